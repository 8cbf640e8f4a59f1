/*
 * Adapts an RX native ad source to the AnyThink custom native adapter, reporting results only
 * through client-side bidding. startBiddingRequest checks showFlag in the local extras, reads the
 * app id from the server extras and initializes RXSDK. Inside the init-success callback it reads
 * the unit id and loads a native ad. Every outcome reaches the supplied ATBiddingListener
 * asynchronously, with a NativeAdWrapper attached on success. The loaded RXNativeAd is kept in a
 * field until destory clears it.
 */
package com.sydevik.lib_ads.mp.native_ad;

import lib.ads.mp.nativead.wrapper.NativeAdWrapper;
import lib.ads.mp.common.log.AdLogger;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.rad.RXError;
import com.rad.RXSDK;
import com.rad.out.RXAdInfo;
import com.rad.out.RXSdkAd;
import com.rad.out.nativead.RXNativeAd;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MPNativeAdAdapter extends CustomNativeAdapter {

    private String TAG = this.getClass().getSimpleName();

    /**
     * Set from the first ad of each successful load and cleared by destory, so it holds only the
     * most recent ad across bidding requests.
     */
    private RXNativeAd mRXNativeAd;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
    }

    @Override
    public void destory() {
        // Only drops this adapter's reference; a NativeAdWrapper already handed to the
        // listener keeps its own reference to the ad.
        mRXNativeAd = null;
    }

    @Override
    public String getNetworkSDKVersion() {
        return null;
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // A missing showFlag key leaves this false, so the request ends as a preload failure
        // below; a present key must hold a Boolean or the cast throws.
        boolean showFlag = false;
        if (localExtra.containsKey("showFlag")) {
            showFlag = (boolean) localExtra.get("showFlag");
            AdLogger.d(TAG,"showFlag:"+showFlag+"   has:"+localExtra.containsKey("showFlag"));
        }
        // Bidding only runs when showFlag is set; otherwise the request is treated as a preload
        if (!showFlag){
            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("is preload"), null);
            return true;
        }
        // Starts empty so that a missing appid, whose requireNonNull throws into the catch, falls
        // through the finally to the appid is empty failure.
        String appId = "";
        try {
            appId = Objects.requireNonNull(serverExtra.get("appid")).toString();
        } catch (Exception e) {
            AdLogger.d(TAG, e.getMessage());
        } finally {
            if (!TextUtils.isEmpty(appId)) {
                // The unit lookup and the load run only after initialization succeeds, so no load
                // is attempted before the SDK is ready.
                RXSDK.INSTANCE.init(appId, new RXSDK.RXSDKInitListener() {
                    @Override
                    public void onSDKInitSuccess() {
                        // Same pattern as the app id: a missing unit entry is logged and leaves
                        // this empty, which yields the unitId is empty failure.
                        String unitId = "";
                        try {
                            unitId = Objects.requireNonNull(serverExtra.get("unit")).toString();
                        } catch (Exception e) {
                            AdLogger.d(TAG, e.getMessage());
                        } finally {
                            if (!TextUtils.isEmpty(unitId)) {
                                RXSDK.INSTANCE.createRXSdkAd().loadNative(context,unitId, 3,0, new RXSdkAd.RXNativeAdListener() {
                                    @Override
                                    public void failure(RXAdInfo rxAdInfo, List<RXError> list) {
                                        AdLogger.d(TAG, "loadNative failure");
                                        for (RXError error:list){
                                            AdLogger.d(TAG,"native on load fail: "+error);
                                        }
                                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("loadNative failure"), null);
                                    }
                                    @Override
                                    public void success(RXAdInfo rxAdInfo, List<? extends RXNativeAd> list) {
                                        AdLogger.d(TAG, "loadNative success");
                                        if (list.size() > 0){
                                            // Only the first ad in the list is stored, wrapped and
                                            // bid; any further ads are ignored.
                                            mRXNativeAd = list.get(0);
                                            NativeAdWrapper nativeAdWrapper = new NativeAdWrapper(mRXNativeAd, context);
                                            // The bid token is the unit id with the current time
                                            // in milliseconds appended, e.g. unit u1 at time 1000
                                            // gives u11000, so repeated bids get distinct tokens;
                                            // the price comes from the ad info and is tagged as
                                            // RMB.
                                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(rxAdInfo.getPrice(), rxAdInfo.getUnitId() + System.currentTimeMillis(), null, ATAdConst.CURRENCY.RMB), nativeAdWrapper);
                                        } else {
                                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("no ad"), null);
                                        }
                                    }
                                });
                            } else {
                                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("unitId is empty"), null);
                            }
                        }
                    }
                    @Override
                    public void onSDKInitFailure(RXError error) {
                        // Initialization failure forwards the SDK's error message as the failure
                        // reason.
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(error.getMsg()), null);
                    }
                });
            } else {
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("appid is empty"), null);
            }
        }
        // Returns true on every path, including preload and failures, because results are reported
        // through the listener rather than the return value.
        return true;
    }

    @Override
    public String getNetworkName() {
        return null;
    }

    @Override
    public String getNetworkPlacementId() {
        return null;
    }

}
