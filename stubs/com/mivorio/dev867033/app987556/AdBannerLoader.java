package com.mivorio.dev867033.app987556;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it fills the banner layout with no ad
 * and calls no network.
 */
public final class AdBannerLoader {
    public static void loadAds(Activity activity, LinearLayout bannerLayout, AdConfig.AdPlacements placement) {
        if (bannerLayout != null) {
            bannerLayout.removeAllViews();
        }
    }
}
