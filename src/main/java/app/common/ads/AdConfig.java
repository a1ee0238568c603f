/*
 * Holds process-wide state in mutable static fields. The values last as long as the process, and
 * any class can overwrite them.
 */
package app.common.ads;

/**
 * Settings shared by every screen: the ad switch and ids, and the app picked in the app list.
 */
public class AdConfig {
    public static boolean adsEnabled = true;
    public static String interstitialPlacementId = "";
    public static String unityGameId = "";
    /**
     * Package name of the app tapped in the app list; the detail, chart and timer screens read it.
     */
    public static String selectedPackage = "";
}
