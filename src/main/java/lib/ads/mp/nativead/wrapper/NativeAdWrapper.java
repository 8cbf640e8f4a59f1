package lib.ads.mp.nativead.wrapper;

import android.content.Context;

import com.anythink.core.api.BaseAd;
import com.rad.out.nativead.RXNativeAd;

/**
 * The native ad handed to the mediation host with a bid; holds the network's ad.
 */
public class NativeAdWrapper extends BaseAd {

    private final RXNativeAd mRXNativeAd;
    private final Context mContext;

    public NativeAdWrapper(RXNativeAd rxNativeAd, Context context) {
        mRXNativeAd = rxNativeAd;
        mContext = context;
    }
}
