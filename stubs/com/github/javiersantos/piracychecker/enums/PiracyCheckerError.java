// Stand-in for the licence checker's refusal reasons.
package com.github.javiersantos.piracychecker.enums;

public enum PiracyCheckerError {
  INVALID_INSTALLER_ID("This app has been installed from a source that is not allowed.");

  /** Message. */
  public final String h;

  PiracyCheckerError(String message) {
    this.h = message;
  }
}
