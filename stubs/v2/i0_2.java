/* Stand-in (stubs/) for the consent SDK: a consent form. It has nothing to show and is dismissed as soon as it is shown. */
package v2;

import android.app.Activity;

import app.consent.ConsentForm;

public final class i0_2 implements ConsentForm {
  private final Activity activity;
  private final OnConsentFormDismissedListener listener;

  public i0_2(Activity activity, OnConsentFormDismissedListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  void a() {
    listener.onDismissed(activity.isFinishing() ? new app.consent.FormError(2, "activity is finishing") : null);
  }
}
