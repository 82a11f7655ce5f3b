/* Stand-in (stubs/) for the consent SDK: checks that forms are made on the main thread. */
package v2;

import android.os.Looper;

public final class w1_2 {
  public static void a() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("consent forms must be created on the main thread");
    }
  }
}
