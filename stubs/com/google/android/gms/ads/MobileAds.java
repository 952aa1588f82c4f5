// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private static InitializationStatus status;

    /** Completes later on the main thread, as the SDK does. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Ignores the context and always completes with an empty status; nothing is actually set
        // up.
        new Handler(Looper.getMainLooper()).post(() -> {
            status = new InitializationStatus();
            listener.onInitializationComplete(status);
        });
    }

    /** Null until an initialization has completed. */
    public static InitializationStatus getInitializationStatus() {
        return status;
    }
}
