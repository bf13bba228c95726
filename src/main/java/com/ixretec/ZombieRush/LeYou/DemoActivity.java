/*
 * Launcher screen of the game. onCreate inflates the demo layout, gets the manager for the app key
 * and asks it once for an inter-push ad. Every button press then calls show() on that same AD
 * object, so a press can only show what the ad has already built.
 */
package com.ixretec.ZombieRush.LeYou;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ixretec.ZombieRush.uc.R;
import com.ixretec.interpush.ad.iface.AD;
import com.ixretec.interpush.utils.IxreTecManager;

/**
 * The launcher: sets the ad SDK up and shows its inter-push ad when the button is pressed.
 */
public class DemoActivity extends Activity {
    private static final String APP_KEY = "ZombieRush-uc";
    private AD ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        // interPush is called once, with a null argument, and the result is kept for all later
        // clicks.
        ad = IxreTecManager.getManager(this, APP_KEY).interPush(null);
        findViewById(R.id.inter_ad_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.show();
            }
        });
    }
}
