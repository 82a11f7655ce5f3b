package app.consent;

/** Ein geladenes Einwilligungsformular. */
public interface ConsentForm {

  /**
   * Implement this to learn when the form closes, and test formError for null before reading it.
   */
  interface OnConsentFormDismissedListener {

    /** The error is null when the form closed normally. */
    void onDismissed(FormError formError);
  }
}
