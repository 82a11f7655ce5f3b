/*
 * Contract for consent state: canRequestAds is what ConsentHelper checks before loading a form,
 * and requestInfoUpdate reports back through two callbacks, one of which carries a FormError.
 */
package app.consent;

import android.app.Activity;

public interface ConsentManager {

  boolean canRequestAds();

  ConsentStatus getConsentStatus();

  void requestInfoUpdate(Activity activity, ConsentRequest consentRequest,
                         DismissListener dismissListener,
                         InfoUpdateListener infoUpdateListener);

  void reset();

  interface InfoUpdateListener {

    void onInfoUpdated(FormError formError);
  }

  interface DismissListener {

    void onDismissed();
  }

  enum ConsentStatus {
    UNKNOWN,

    NOT_REQUIRED,

    REQUIRED
  }
}
