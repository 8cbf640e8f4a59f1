/*
 * Runs the app by hand. home() can point external storage at a chosen directory, grants access,
 * opens the home screen, and waits for the junk size to appear. It then prints the score, the junk
 * size and the visible function titles, and draws the screen into target/home.png. bid() acts as
 * the mediation host: it fills server extras from system properties, asks MPNativeAdAdapter for a
 * bid, and prints the bidding result delivered to its callback.
 */
package com.galmerex.clean;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATBiddingResult;
import com.galmerex.TestHost;
import com.sydevik.lib_ads.mp.native_ad.MPNativeAdAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start, run by hand (its name keeps it out of `mvn test`):
 * mvn test -Dtest=RunApp#home [-Dstorage=DIR]   starts the app on the home screen and saves target/home.png
 * mvn test -Dtest=RunApp#bid -Dappid=A -Dunit=U plays the ad mediation host for MPNativeAdAdapter
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class RunApp {

    @Rule
    public final TestHost host = new TestHost();

    @Test
    public void home() throws Exception {
        String storage = System.getProperty("storage");
        // An empty -Dstorage= value is ignored, and the default storage is kept.
        if (storage != null && !storage.isEmpty()) {
            ShadowEnvironment.setExternalStorageDirectory(new File(storage).getAbsoluteFile().toPath());
        }
        host.grantStorage();
        HomeActivity home = host.home();
        // The junk size becomes visible once the scan result is shown.
        TestHost.waitFor(() -> home.tvJunkSize.getVisibility() == View.VISIBLE);
        System.out.println("score: " + home.tvProgress.getText());
        System.out.println("junk: " + home.tvJunkSize.getText());
        // Only rows the list has laid out are children, so only visible titles are printed.
        for (int i = 0; i < home.rvFunction.getChildCount(); i++) {
            TextView title = home.rvFunction.getChildAt(i).findViewById(R.id.tvTitle);
            System.out.println("function: " + title.getText());
        }

        View root = home.getWindow().getDecorView();
        // NATIVE graphics mode makes the drawing real. The w360dp-h720dp qualifier fixes the decor
        // view's size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory that Maven runs in.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/home.png");
    }

    @Test
    public void bid() {
        Map<String, Object> serverExtra = new HashMap<>();
        // Keys are added only when set, so an absent property leaves its key out instead of
        // storing null.
        if (System.getProperty("appid") != null) serverExtra.put("appid", System.getProperty("appid"));
        if (System.getProperty("unit") != null) serverExtra.put("unit", System.getProperty("unit"));
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("showFlag", true);
        // A one-slot array lets the callback lambda store the result.
        ATBiddingResult[] outcome = new ATBiddingResult[1];
        new MPNativeAdAdapter().startBiddingRequest(host.app,
                serverExtra, localExtra, (result, ad) -> outcome[0] = result);
        // Runs callbacks that were posted to the main looper, so the result can be read.
        shadowOf(Looper.getMainLooper()).idle();
        ATBiddingResult r = outcome[0];
        System.out.println(r.isSuccess
                ? "bid: success price=" + r.price + " token=" + r.token + " currency=" + r.currency
                : "bid: failure " + r.errorMsg);
    }
}
