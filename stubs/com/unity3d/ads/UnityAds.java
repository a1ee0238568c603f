package com.unity3d.ads;

import android.app.Activity;

/**
 * Stand-in for the Unity Ads SDK, which is not served here: it is never ready, so no ad shows.
 */
public class UnityAds {

    /** No ad ever finishes here, so no state is reported. */
    public enum FinishState {
    }

    /** No error is ever reported here. */
    public enum UnityAdsError {
    }

    /**
     * The listener is never called here, unlike in the real SDK.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
    }

    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity) {
    }
}
