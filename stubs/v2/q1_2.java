/* Stand-in (stubs/) for the consent SDK: device checks. An emulator or a test host counts as a test device; the
 * device id is a hash of the Android id. */
package v2;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class q1_2 {
  public static boolean b() {
    String fingerprint = String.valueOf(Build.FINGERPRINT);
    return fingerprint.startsWith("generic") || fingerprint.contains("emulator") || fingerprint.contains("robolectric");
  }

  public static String a(Context context) {
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return Integer.toHexString(String.valueOf(id).hashCode()).toUpperCase();
  }
}
