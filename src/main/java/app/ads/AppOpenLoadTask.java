/*
 * Holds everything one load needs in final fields so the work can run later as a Runnable. run
 * builds a fresh request from requestFactory and passes it, with the unit id, request code and
 * callback, to a new dm, then calls its a().
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.dm;
import com.google.android.gms.internal.ads.l80;

import app.adrequest.AdRequestBuilder;

/** Lädt eine App-Open-Anzeige. */
public final class AppOpenLoadTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequestBuilder requestFactory;
    public final int requestCode;
    public final AppOpenLoader.LoadCallback loadCallback;

    public AppOpenLoadTask(Context context, String adUnitId, AdRequestBuilder requestFactory, int requestCode, AppOpenLoader.LoadCallback loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.requestFactory = requestFactory;
        this.requestCode = requestCode;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void run() {
        try {
            new dm(context, adUnitId, requestFactory.build(), requestCode, loadCallback).a();
        } catch (IllegalStateException e) {
            l80.c(context).a(e, "AppOpenAd.load");
        }
    }
}
