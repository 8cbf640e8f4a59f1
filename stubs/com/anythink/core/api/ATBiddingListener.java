// Stand-in for the ad mediation host SDK: the client-side bidding listener.
package com.anythink.core.api;

public interface ATBiddingListener {

    void onC2SBiddingResultWithCache(ATBiddingResult result, BaseAd ad);
}
