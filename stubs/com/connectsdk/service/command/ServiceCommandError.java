// Stand-in for the Connect SDK's com.connectsdk.service.command.ServiceCommandError: a failed
// command or connection, with a code and a message.
package com.connectsdk.service.command;

public class ServiceCommandError extends Error {
  private final int code;

  public ServiceCommandError(int code, String message) {
    super(message);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
