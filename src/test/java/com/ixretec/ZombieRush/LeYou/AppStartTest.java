/*
 * Robolectric end-to-end test. It starts a stub ad server from a JSON file, puts its address into
 * the interpush.url property that Constants.url reads, and starts the activity. The test presses
 * the ad button until the ad view appears, waits for its image, checks the ad name and draws the
 * window into a PNG. Finally the SDK and the server are stopped.
 */
package com.ixretec.ZombieRush.LeYou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import adserver.AdServer;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixretec.ZombieRush.uc.R;
import com.ixretec.interpush.TestSupport;
import com.ixretec.interpush.utils.IxreTecManager;
import com.leyo.sdk.QdSdk;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The README's start: the app as the host starts it, the button pressed, the screen saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void appStartsAndTheButtonShowsTheAd() throws Exception {
        AdServer server = new AdServer(new File("stubs/ads/ads.json"), 0);
        // Set before the activity is built, so the SDK's first request already goes to the stub.
        System.setProperty("interpush.url", server.url());
        try {
            // The test application must be MyApplication, and the host SDK must hold that same
            // instance.
            assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
            assertSame(RuntimeEnvironment.getApplication(), QdSdk.getInstance_2().getApplication());

            final DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
            final View button = activity.findViewById(R.id.inter_ad_1);
            // The button is clicked on every pass because show() does nothing until the reply has
            // built the ad view. Once the view is attached, its name text view can be found.
            TestSupport.until(() -> button.performClick() && activity.findViewById(R.id.inter_push_name_text) != null);
            // The image comes from a second request made after the view exists, so it is awaited
            // separately.
            TestSupport.until(() -> ((ImageView) activity.findViewById(R.id.inter_push_view_frame)).getDrawable() != null);
            // The expected name is that of the first ad in the stub file, since only the first ad
            // is shown.
            assertEquals("Tower Siege",
                    ((TextView) activity.findViewById(R.id.inter_push_name_text)).getText().toString());

            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and native graphics mode makes the
            // drawing produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png);
        } finally {
            // Shuts the SDK down before the server, so late requests are rejected instead of
            // reaching a stopped server.
            IxreTecManager.destory();
            server.stop();
        }
    }
}
