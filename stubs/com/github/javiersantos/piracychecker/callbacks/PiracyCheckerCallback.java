// Stand-in for the licence checker's callback: a(...) hears a refusal, b() an allowed install.
package com.github.javiersantos.piracychecker.callbacks;

import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;

public abstract class PiracyCheckerCallback {

  public abstract void a(PiracyCheckerError error, PirateApp app);

  public abstract void b();
}
