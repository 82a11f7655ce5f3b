package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.adrequest.AdRequestBuilder;

/** Startet das Laden einer App-Open-Anzeige. */
public abstract class AppOpenLoader {

    /** Antwort auf einen Ladeauftrag. */
    public interface LoadCallback {
        void onAdLoaded(AppOpenLoader ad);

        void onAdFailedToLoad(String error);
    }

    // Der Auftrag läuft später auf dem Hauptthread; die Antwort kommt über den Callback.
    public static void load(Context context, String adUnitId, AdRequestBuilder request, int requestCode, LoadCallback callback) {
        // Posting returns at once, even on the main thread. The task runs only after the current
        // message finishes, so nothing is loaded yet when load returns.
        new Handler(Looper.getMainLooper()).post(new AppOpenLoadTask(context, adUnitId, request, requestCode, callback));
    }
}
