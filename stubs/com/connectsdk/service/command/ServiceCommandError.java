// Stand-in for the Connect SDK's com.connectsdk.service.command.ServiceCommandError: a failed
// command or connection (only its type is used; no connection is made here).
package com.connectsdk.service.command;

public class ServiceCommandError extends Error {
}
