package com.zalnozo.flashalert.ultis;

import com.zalnozo.flashalert.datamodel.OnAdsCloseListener;

/**
 * Holds the close listener that the AdMob and Mintegral full-screen helpers share.
 */
public class AdsBaseUtils {
    protected static OnAdsCloseListener mOnAdsCloseListener;
}
