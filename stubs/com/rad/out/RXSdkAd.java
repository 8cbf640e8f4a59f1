// Stand-in for the ad network SDK: serves one native ad for the unit asked, on the main thread.
package com.rad.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rad.RXError;
import com.rad.out.nativead.RXNativeAd;

import java.util.Collections;
import java.util.List;

public class RXSdkAd {

    public void loadNative(Context context, String unitId, int count, int type, RXNativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.success(new RXAdInfo(1.0, unitId), Collections.singletonList(new RXNativeAd())));
    }

    public interface RXNativeAdListener {
        void failure(RXAdInfo info, List<RXError> errors);

        void success(RXAdInfo info, List<? extends RXNativeAd> ads);
    }
}
