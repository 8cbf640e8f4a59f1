/*
 * Robolectric tests that call MPNativeAdAdapter.startBiddingRequest with chosen extras and check
 * what reaches its bidding listener. The bid helper records every listener call and idles the main
 * looper before the asserts run. One test expects a priced success, and the other expects three
 * ordered failures and then that destory clears the loaded ad.
 */
package com.sydevik.lib_ads.mp.native_ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.BaseAd;

import lib.ads.mp.nativead.wrapper.NativeAdWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MPNativeAdAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Index i of results and ads holds the i-th listener call. JUnit builds a new instance for
     * each test, so both lists start empty.
     */
    private final List<ATBiddingResult> results = new ArrayList<>();
    private final List<BaseAd> ads = new ArrayList<>();

    /**
     * A null appid or unit, or a false showFlag, leaves that key out of the extras entirely rather
     * than storing null or false.
     */
    private void bid(MPNativeAdAdapter adapter, boolean showFlag, String appid, String unit) {
        Map<String, Object> server = new HashMap<>();
        if (appid != null) server.put("appid", appid);
        if (unit != null) server.put("unit", unit);
        Map<String, Object> local = new HashMap<>();
        if (showFlag) local.put("showFlag", true);
        assertTrue(adapter.startBiddingRequest(context, server, local, (result, ad) -> {
            results.add(result);
            ads.add(ad);
        }));
        // Runs the callbacks posted to the main looper, so the lists are filled before the asserts
        // read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void successfulBid() {
        bid(new MPNativeAdAdapter(), true, "app1", "u1");
        assertEquals(1, results.size());
        ATBiddingResult r = results.get(0);
        assertTrue(r.isSuccess);
        assertTrue(r.price > 0);
        assertTrue(r.token.startsWith("u1"));
        assertTrue(ads.get(0) instanceof NativeAdWrapper);
    }

    @Test
    public void failuresAndDestory() throws Exception {
        MPNativeAdAdapter adapter = new MPNativeAdAdapter();
        bid(adapter, false, "app1", "u1");
        bid(adapter, true, null, "u1");
        bid(adapter, true, "app1", null);
        // The order matches the three bids above, and each failure also passes a null ad.
        String[] msgs = {"is preload", "appid is empty", "unitId is empty"};
        for (int i = 0; i < msgs.length; i++) {
            assertFalse(results.get(i).isSuccess);
            assertEquals(msgs[i], results.get(i).errorMsg);
            assertNull(ads.get(i));
        }

        bid(adapter, true, "app1", "u1");
        // The field is private, so it is read by reflection, and a rename makes getDeclaredField
        // throw.
        Field field = MPNativeAdAdapter.class.getDeclaredField("mRXNativeAd");
        field.setAccessible(true);
        assertNotNull(field.get(adapter));
        adapter.destory();
        assertNull(field.get(adapter));
    }
}
