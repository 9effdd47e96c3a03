// Stand-in for the billing library's reasons logged with a failed call.
package com.google.android.gms.internal.play_billing;

public enum zzjd {
  MISSING_RESULT_FROM_EXECUTE_ASYNC
}
