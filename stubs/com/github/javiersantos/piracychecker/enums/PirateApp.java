// Stand-in for the licence checker's description of a piracy app found on the device.
package com.github.javiersantos.piracychecker.enums;

public class PirateApp {

  public final String name;

  public final String packageName;

  public PirateApp(String name, String packageName) {
    this.name = name;
    this.packageName = packageName;
  }
}
