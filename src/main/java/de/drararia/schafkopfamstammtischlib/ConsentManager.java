/*
 * Wraps a consent SDK manager in a process-wide singleton that checks consent status, starts the
 * consent flow and opens the privacy options form. requestConsent first asks the SDK for a consent
 * information update. Only when that update succeeds does it load the consent form. Either way the
 * caller's listener is called once with a FormError: from the failed update, or from the form once
 * loading finishes.
 */
package de.drararia.schafkopfamstammtischlib;

import android.app.Activity;
import android.content.Context;

import app.consent.ConsentForm;
import app.consent.ConsentHelper;
import app.consent.ConsentInfo;
import app.consent.ConsentRequest;
import app.consent.FormError;

/**
 * Wraps the consent SDK's ConsentManager and routes both its request-failure and its form-result
 * callbacks to a single listener.
 */
public final class ConsentManager {

    /**
     * Called for both outcomes of requestConsent, so the callback alone does not say whether the
     * update failed or the form finished.
     */
    public interface ConsentResultListener {
        void onResult(FormError error);
    }

    private static ConsentManager instance;

    /**
     * Holds the SDK manager obtained once in the constructor; every instance method below
     * delegates to it.
     */
    private final app.consent.ConsentManager consentInformation;

    private ConsentManager(Context context) {
        consentInformation = ConsentHelper.getConsentManager(context);
    }

    /**
     * Lazily creates the only instance. Only the context of the first call is used, and later
     * calls return that instance whatever context they pass.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    private static void dispatchFormError(ConsentResultListener listener, FormError error) {
        listener.onResult(error);
    }

    /**
     * Consent info is built from the given activity. showConsentForm runs only in the success
     * callback of requestInfoUpdate, so the form is never loaded before the update finishes.
     */
    public void requestConsent(Activity activity, ConsentResultListener listener) {
        ConsentInfo params = new ConsentInfo.ConsentInfoBuilder(activity).build();
        ConsentRequest request = new ConsentRequest.ConsentRequestBuilder()
                .setRequestInfo(params)
                .build();

        consentInformation.requestInfoUpdate(
                activity,
                request,
                () -> showConsentForm(activity, listener),
                (error) -> dispatchFormError(listener, error)
        );
    }

    private static void showConsentForm(Activity activity, ConsentResultListener listener) {
        ConsentHelper.loadConsentForm(activity, (error) -> dispatchFormResult(listener, error));
    }

    private static void dispatchFormResult(ConsentResultListener listener, FormError error) {
        listener.onResult(error);
    }

    /**
     * True only when the SDK status equals REQUIRED; every other status, including unknown, gives
     * false.
     */
    public boolean isConsentRequired() {
        return consentInformation.getConsentStatus() == app.consent.ConsentManager.ConsentStatus.REQUIRED;
    }

    public void reset() {
        consentInformation.reset();
    }

    /**
     * Passes the listener straight to the SDK helper; this class does not watch for the dismissal.
     */
    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentHelper.showPrivacyOptionsForm(activity, listener);
    }
}
