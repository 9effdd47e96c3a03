// Stand-in for the app's build of the Connect SDK's com.connectsdk.discovery.provider.SSDPDiscoveryProvider.
// Only its static cast-target tag is read by the app: the protocol tag ("lg", "samsung", ...) used
// when the app has none of its own; empty until something sets it.
package com.connectsdk.discovery.provider;

public class SSDPDiscoveryProvider {
  public static String openTVCastAppFromLGConnect = "";
}
