// Stand-in for the ad network SDK: its entry point; init always succeeds, on the main thread.
package com.rad;

import android.os.Handler;
import android.os.Looper;

import com.rad.out.RXSdkAd;

public final class RXSDK {

    public static final RXSDK INSTANCE = new RXSDK();

    private RXSDK() {
    }

    public void init(String appId, RXSDKInitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onSDKInitSuccess);
    }

    public RXSdkAd createRXSdkAd() {
        return new RXSdkAd();
    }

    public interface RXSDKInitListener {
        void onSDKInitSuccess();

        void onSDKInitFailure(RXError error);
    }
}
