/*
 * Initializes the QdSdk singleton with this Application when the app process starts.
 */
package com.ixretec.ZombieRush.LeYou;

import android.app.Application;

import com.leyo.sdk.QdSdk;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        QdSdk.getInstance_2().init(this);
    }

}
