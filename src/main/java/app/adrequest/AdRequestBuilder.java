package app.adrequest;

/** Baut die Anfrage für eine Anzeige. */
public class AdRequestBuilder {

  /**
   * Each call returns a new request, and nothing is shared between calls.
   */
  public AdRequest build() {
    return new AdRequest();
  }

  /** Eine fertige, unveränderliche Anzeigenanfrage. */
  public static final class AdRequest {
    /**
     * The constructor is private, so build is the only way to get an instance.
     */
    private AdRequest() {}
  }
}
