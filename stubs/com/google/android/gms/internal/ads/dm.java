/* Stand-in (stubs/) for the ads SDK: an app-open ad load. No ad server is reached and no ad is made: the load
 * checks its arguments and answers the callback that no ad could be filled. */
package com.google.android.gms.internal.ads;

import android.content.Context;

import app.adrequest.AdRequestBuilder;
import app.ads.AppOpenLoader;

public final class dm {
  private final String adUnitId;
  private final AdRequestBuilder.AdRequest request;
  private final AppOpenLoader.LoadCallback callback;

  public dm(Context context, String adUnitId, AdRequestBuilder.AdRequest request, int requestCode, AppOpenLoader.LoadCallback callback) {
    this.adUnitId = adUnitId;
    this.request = request;
    this.callback = callback;
  }

  public void a() {
    if (adUnitId == null || adUnitId.isEmpty() || request == null) {
      throw new IllegalStateException("ad unit id and request are required");
    }
    callback.onAdFailedToLoad("No fill for " + adUnitId + ": no ad server in this build");
  }
}
