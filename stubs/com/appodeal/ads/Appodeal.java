/*
 * Stand-in for the Appodeal ads SDK, which no registry here serves. There is no ad network here:
 * initialize() only logs, nothing is ever loaded and nothing shows.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.util.Log;

public class Appodeal {

    public static void initialize(Activity activity, String appKey, int adTypes) {
        Log.i("Appodeal", "initialized for ad types " + adTypes + "; no ad network here");
    }

    public static void setBannerViewId(int bannerViewId) {
    }

    public static boolean isLoaded(int adType) {
        return false;
    }

    public static void show(Activity activity, int adType) {
    }
}
