package com.unity3d.ads;

/**
 * Stand-in for the Unity Ads SDK, which is not served here: it is never ready, so no ad shows.
 */
public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
