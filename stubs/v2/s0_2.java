/* Stand-in (stubs/) for the consent SDK: loads consent forms and shows them. */
package v2;

import android.app.Activity;

import app.consent.ConsentForm;
import app.consent.ConsentHelper;

public final class s0_2 {
  private final c1_2 info;

  s0_2(c1_2 info) {
    this.info = info;
  }

  // Shows the loaded form; a form is only needed while the consent is still required.
  public void b(i0_2 form, ConsentHelper.FormDismissListener failure) {
    if (info.getConsentStatus() != app.consent.ConsentManager.ConsentStatus.REQUIRED) {
      failure.onDismissed(new app.consent.FormError(3, "no consent form required"));
      return;
    }
    form.a();
  }

  // Privacy options: a form that is dismissed at once.
  public void e(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
    new i0_2(activity, listener).a();
  }
}
