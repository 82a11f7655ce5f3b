package app.consent;

/** Fehler beim Aktualisieren der Einwilligung oder beim Laden des Formulars. */
public class FormError {
  private final int errorCode;
  private final String message;

  public FormError(int errorCode, String message) {
    this.errorCode = errorCode;
    this.message = message;
  }

  /**
   * The code leads the text, so FormError(3, "timeout") gives "3: timeout".
   */
  public String getMessage() {
    return errorCode + ": " + message;
  }
}
