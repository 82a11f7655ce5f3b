/*
 * Immutable request assembled by ConsentRequestBuilder, whose three fields the constructor copies.
 * Only requestInfo has a setter, so underAge and hashedId keep the Java defaults of false and
 * null.
 */
package app.consent;

public class ConsentRequest {
  private final boolean underAge;
  private final String hashedId;
  private final ConsentInfo requestInfo;

  private ConsentRequest(ConsentRequestBuilder builder) {
    this.underAge = builder.underAge;
    this.hashedId = builder.hashedId;
    this.requestInfo = builder.requestInfo;
  }

  public ConsentInfo getRequestInfo() {
    return requestInfo;
  }

  public boolean isUnderAge() {
    return underAge;
  }

  public final String getHashedId() {
    return hashedId;
  }

  /**
   * Builder class for ConsentRequest.
   */
  public static final class ConsentRequestBuilder {
    private boolean underAge;
    private String hashedId;
    private ConsentInfo requestInfo;

    public ConsentRequest build() {
      // Each call copies the builder's current values into a new, separate request.
      return new ConsentRequest(this);
    }

    public ConsentRequestBuilder setRequestInfo(ConsentInfo info) {
      this.requestInfo = info;
      return this;
    }
  }
}
