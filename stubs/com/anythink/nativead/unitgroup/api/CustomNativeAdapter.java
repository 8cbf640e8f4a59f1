// Stand-in for the ad mediation host SDK: the base of a custom native ad adapter.
package com.anythink.nativead.unitgroup.api;

import android.content.Context;

import com.anythink.core.api.ATBiddingListener;

import java.util.Map;

public abstract class CustomNativeAdapter {

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract void destory();

    public abstract String getNetworkSDKVersion();

    public abstract boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener);

    public abstract String getNetworkName();

    public abstract String getNetworkPlacementId();
}
