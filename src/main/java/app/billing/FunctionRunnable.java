package app.billing;

import D1.a_2;

/** Runnable that calls a function; kind 8 runs a BillingUiTask. */
public final class FunctionRunnable implements Runnable {

  public final a_2 function;

  public final int kind;

  public FunctionRunnable(a_2 function, int kind) {
    this.function = function;
    this.kind = kind;
  }

  @Override
  public void run() {
    function.a();
  }
}
