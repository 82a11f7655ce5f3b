/*
 * Decides once, at build time, whether ads may be requested. The answer is true when q1_2.b()
 * holds, when the test device list contains q1_2.a(context), or when debug mode is set. That
 * result and the builder's tag count are frozen into an immutable ConsentInfo.
 */
package app.consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import v2.q1_2;

public class ConsentInfo {
  private final boolean canRequestAds;
  private final int tagValue;

  private ConsentInfo(boolean canRequestAds, ConsentInfoBuilder builder) {
    this.canRequestAds = canRequestAds;
    this.tagValue = builder.tagCount;
  }

  public int getTagValue() {
    return tagValue;
  }

  public boolean isCanRequestAds() {
    return canRequestAds;
  }

  /**
   * Builder class for ConsentInfo.
   */
  public static class ConsentInfoBuilder {
    private final Context context;
    private final List testDeviceIds = new ArrayList();
    private int tagCount = 0;
    private boolean debugMode;

    public ConsentInfoBuilder(Context context) {
      // Only the application context is kept, so the builder does not hold on to an activity
      // passed in.
      this.context = context.getApplicationContext();
    }

    public ConsentInfo build() {
      boolean canRequestAds =
          q1_2.b()
              || testDeviceIds.contains(q1_2.a(context))
              || this.debugMode;
      return new ConsentInfo(canRequestAds, this);
    }
  }
}
