/* Stand-in (stubs/) for the ads SDK: the error reporter; it writes the error to the log. */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class l80 {
  private static final l80 instance = new l80();

  public static l80 c(Context context) {
    return instance;
  }

  public void a(Throwable error, String where) {
    Log.e("Ads", where + ": " + error);
  }
}
