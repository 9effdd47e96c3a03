// Stand-in for the licence checker. It always refuses: start() tells the callback that the
// installer is not allowed; the callback's allow method is never called.
package com.github.javiersantos.piracychecker;

import android.content.Context;

import androidx.fragment.app.p_2;

import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;

public class PiracyChecker {

  public final Context context;

  /** Callback. */
  public PiracyCheckerCallback a;

  /** Dialog shown by the checker, if any. */
  public p_2 s;

  public PiracyChecker(Context context, PiracyCheckerCallback callback) {
    this.context = context;
    this.a = callback;
  }

  public void start() {
    if (a != null) {
      a.a(PiracyCheckerError.INVALID_INSTALLER_ID, null);
    }
  }

  /** Stops the checker. */
  public void a() {
  }
}
