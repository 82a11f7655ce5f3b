/* Stand-in (stubs/) for the consent SDK: the consent information of this device. No consent server is reached:
 * an update takes what the request's ConsentInfo says (a test device may always request ads), a
 * form is needed otherwise. */
package v2;

import android.app.Activity;
import android.content.Context;

import app.consent.ConsentManager;
import app.consent.ConsentRequest;

public final class c1_2 implements ConsentManager {
  private static c1_2 instance;
  private final s0_2 loader = new s0_2(this);
  private ConsentStatus status = ConsentStatus.UNKNOWN;
  boolean canRequestAds;

  public static synchronized c1_2 a(Context context) {
    if (instance == null) {
      instance = new c1_2();
    }
    return instance;
  }

  public ConsentManager b() {
    return this;
  }

  public s0_2 c() {
    return loader;
  }

  @Override
  public boolean canRequestAds() {
    return canRequestAds;
  }

  @Override
  public ConsentStatus getConsentStatus() {
    return status;
  }

  @Override
  public void requestInfoUpdate(Activity activity, ConsentRequest consentRequest,
                                DismissListener dismissListener, InfoUpdateListener infoUpdateListener) {
    if (consentRequest.getRequestInfo() == null) {
      infoUpdateListener.onInfoUpdated(new app.consent.FormError(1, "request without consent info"));
      return;
    }
    canRequestAds = canRequestAds || consentRequest.getRequestInfo().isCanRequestAds();
    status = canRequestAds ? ConsentStatus.NOT_REQUIRED : ConsentStatus.REQUIRED;
    dismissListener.onDismissed();
  }

  @Override
  public void reset() {
    status = ConsentStatus.UNKNOWN;
    canRequestAds = false;
  }
}
