/*
 * Holds the shared state of one ad placement (network, unit ids, type, load state and timestamps)
 * and default, logging-only versions of load, readiness and lookup that network subclasses
 * override. Subclasses call onAdLoadSucceeded when a request fills, which counts the fill and
 * stamps the time that isExpired measures from. The nested AdConfig turns a parsed configuration
 * into the matching subclass, or into null when the configuration is unusable.
 */
package com.ads.config;

import android.content.Context;
import android.text.TextUtils;

import com.da.config.util.ErrorLogger;

public class BaseAd {
    public String source = "fb";
    String unitId;
    String backupUnitId;
    String placement = "Boost";
    public String adType = "interstitial";
    /**
     * One of none, loading, suc or fail. Subclasses start a new request only from none, fail or an
     * expired suc.
     */
    public String loadState = "none";
    protected long loadTime = -1;
    /**
     * Despite its name, it is set when an ad finishes loading. The value -1 means nothing has
     * loaded yet, and isExpired treats that as expired.
     */
    public long showTime = -1;
    public boolean enabled = true;
    /**
     * When set, subclasses forward readiness and lookup to this ad and skip their own loading.
     */
    protected BaseAd parentAd;
    protected AdListener listener;
    public void loadAd(Context context) {
        ErrorLogger.log();
    }
    public final void setParentAd(BaseAd baseAd) {
        parentAd = baseAd;
    }

    /**
     * Stores the listener on both this ad and its parent, so callbacks reach it whichever instance
     * shows the ad.
     */
    public final void setListener(AdListener adListener) {
        if (parentAd != null) {
            parentAd.setListener(adListener);
        }
        listener = adListener;
    }
    public void setType(String type) {
        adType = type;
    }
    public boolean canShow() {
        ErrorLogger.log();
        return false;
    }
    public Object getAd() {
        ErrorLogger.log();
        return null;
    }
    public void updateAd(Context context) {
        ErrorLogger.log();
    }
    /**
     * Adds one to the daily filled-request counter before marking the ad ready.
     */
    public final void onAdLoadSucceeded() {
        AdManager.incrementPrefCount(AdManager.application, "daily_req_ad_filled");
        loadState = "suc";
        ErrorLogger.log();
        showTime = System.currentTimeMillis();
        if (TextUtils.equals(placement, "setting") || TextUtils.equals(placement, "edit_mode")) {
            System.currentTimeMillis();
        }
    }
    // A loaded ad is treated as expired after one hour
    protected final boolean isExpired() {
        return showTime < 0 || (System.currentTimeMillis() - showTime > 3600000L);
    }

    @Override
    public String toString() {
        return " place:" + placement +
                " source:" + source +
                " Type:" + adType +
                " pid:" + unitId;
    }

    protected static final class AdConfig {
        String type;
        String unitId;
        String backupUnitId;
        String placement;
        String adType;
        boolean enabled;

        /**
         * zmob configs skip the empty checks and need a numeric unitId. For example, "123" gives
         * zoneId 123, while "abc" makes parseInt throw and build return null. Other types need all
         * four strings non-empty and unitId not "0", and only admob or fb produce an ad.
         */
        final BaseAd build() {
            if (TextUtils.equals(type, "zmob")) {
                ZmobAd ad = new ZmobAd();
                ad.unitId = unitId;
                try {
                    ad.zoneId = Integer.parseInt(unitId);
                } catch (Exception e) {
                    return null;
                }
                ad.source = type;
                ad.placement = placement;
                ad.setType(adType);
                ad.enabled = enabled;
                return ad;
            }
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(unitId) || TextUtils.isEmpty(placement) || TextUtils.isEmpty(adType)
            || TextUtils.equals(unitId, "0")) {
                return null;
            }
            BaseAd ad;
            if (TextUtils.equals(type, "admob")) {
                ad = new AdMobBean();
            } else if (TextUtils.equals(type, "fb")){
                ad = new FacebookAd();
            } else {
                return null;
            }

            ad.unitId = unitId;

            // A backup id that is empty or "0" leaves backupUnitId null, which the app-open code
            // reads as no backup.
            if (!TextUtils.isEmpty(backupUnitId) && !TextUtils.equals(backupUnitId, "0")) {
                ad.backupUnitId = backupUnitId;
            }
            ad.source = type;
            ad.placement = placement;
            // setType goes through the subclass override, so an admob app_open config registers
            // for lifecycle events here.
            ad.setType(adType);
            ad.enabled = enabled;
            return ad;
        }
    }
}
