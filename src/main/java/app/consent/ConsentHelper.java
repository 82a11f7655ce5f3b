/*
 * Reaches consent objects through c1_2.a(context): b() yields the ConsentManager and c() the s0_2
 * form loader. loadConsentForm checks canRequestAds first and builds and hands over an i0_2 form
 * only when ads cannot be requested yet. showPrivacyOptionsForm passes its activity and listener
 * straight to the loader.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;

import v2.c1_2;
import v2.i0_2;
import v2.s0_2;
import v2.w1_2;

public abstract class ConsentHelper {

  /**
   * Get a reference to the ConsentManager.
   */
  public static ConsentManager getConsentManager(Context context) {
    return c1_2.a(context).b();
  }

  /**
   * Calls the listener with no error right away when
   * {@link ConsentManager#canRequestAds()} is true; otherwise hands a new form to the
   * loader.
   */
  public static void loadConsentForm(Activity activity,
                                     ConsentForm.OnConsentFormDismissedListener
                                     onConsentFormDismissedListener) {
    ConsentManager consentManager = c1_2.a(activity).b();
    if (consentManager.canRequestAds()) {
      onConsentFormDismissedListener.onDismissed(null);
    } else {
      s0_2 formLoader = c1_2.a(activity).c();
      w1_2.a();
      i0_2 consentFormImpl = new i0_2(activity, onConsentFormDismissedListener);
      // The same listener is used twice: it is stored inside the new i0_2 and also passed, as a
      // method reference, as the loader's second argument.
      formLoader.b(consentFormImpl, onConsentFormDismissedListener::onDismissed);
    }
  }

  public static void showPrivacyOptionsForm(Activity activity,
                                            ConsentForm.OnConsentFormDismissedListener listener) {
    c1_2.a(activity).c().e(activity, listener);
  }

  public interface FormLoadListener {
    void onFormLoaded(ConsentForm form);
  }

  public interface FormDismissListener {
    void onDismissed(FormError formError);
  }
}
