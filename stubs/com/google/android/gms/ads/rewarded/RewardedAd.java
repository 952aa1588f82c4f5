// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only what the app calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** A blank rewarded ad: a load always hands one back, and a show runs through to its reward and close. */
public class RewardedAd {

    private FullScreenContentCallback callback;

    /**
     * Ignores the unit id and request; unlike the SDK, the load never fails.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs showed, impression, a reward of 1 and dismissal in one main-loop pass, with no ad
     * screen.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback c = callback != null ? callback : new FullScreenContentCallback() {};
            c.onAdShowedFullScreenContent();
            c.onAdImpression();
            rewardListener.onUserEarnedReward(new RewardItem() {
                public int getAmount() {
                    return 1;
                }

                public String getType() {
                    return "";
                }
            });
            c.onAdDismissedFullScreenContent();
        });
    }
}
