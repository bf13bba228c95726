/*
 * Checks how PhoneInfoHandler and the display helpers derive device identifiers, battery, network,
 * location, memory, storage and screen facts. Each test feeds values through Robolectric shadows
 * of the system services and asserts the result. The device id test adds sources one at a time,
 * showing which one wins. The two screen tests run the same queries on the default portrait phone
 * and on a landscape xlarge tablet set through qualifiers.
 */
package com.ixretec.interpush.utils.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.ixretec.interpush.entity.ADSize;
import com.ixretec.interpush.utils.display.ScreenModeHandler;
import com.ixretec.interpush.utils.display.SizeHelper;
import com.ixretec.interpush.utils.display.TerminalTypeHandler;
import com.ixretec.interpush.utils.display.WindowSizeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

/** Device information and the display helpers. */
@RunWith(RobolectricTestRunner.class)
public class PhoneInfoHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Makes WifiManager report this MAC in its current connection info.
     */
    private void setMac(String mac) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress(mac);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void deviceIdTakesTheFirstSourceThatIsThereAndOnlyIdFollowsIt() {
        setMac("m1");
        // With only a MAC available, the id is "awifi" plus the MAC. OnlyId is 32 lower-case hex
        // digits.
        assertEquals("awifim1", PhoneInfoHandler.getDeviceID(app));
        String onlyId = PhoneInfoHandler.OnlyId(app);
        assertTrue(onlyId.matches("[0-9a-f]{32}"));

        // This MAC is not accepted as a source, so getDeviceID falls back to "aid" plus getUUID,
        // which returns the same value on repeated calls.
        setMac("02:00:00:00:00:00");
        String uuid = PhoneInfoHandler.getUUID(app);
        assertEquals("aid" + uuid, PhoneInfoHandler.getDeviceID(app));
        assertEquals(uuid, PhoneInfoHandler.getUUID(app));
        // OnlyId changes when the device id changes.
        assertNotEquals(onlyId, PhoneInfoHandler.OnlyId(app));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei1");
        // With READ_PHONE_STATE granted and an IMEI set, "aimei" plus the IMEI wins over the UUID.
        assertEquals("aimeiimei1", PhoneInfoHandler.getDeviceID(app));
    }

    @Test
    public void batteryNetworkAndLocation() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        app.sendStickyBroadcast(battery);
        // The percent is level over scale times 100, so 45 of 50 gives 90. Both values come from
        // the sticky ACTION_BATTERY_CHANGED broadcast, and a charging status makes
        // isBatteryInCharge true.
        assertEquals(90, PhoneInfoHandler.getBatteryPercent(app));
        assertTrue(PhoneInfoHandler.isBatteryInCharge(app));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A connected wifi network gives 3.
        assertEquals(3, PhoneInfoHandler.getNetEnv(app));
        // With no active network, the SIM state and the telephony network type decide the result:
        // LTE gives 2 and UMTS gives 1.
        shadowOf(cm).setActiveNetworkInfo(null);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(2, PhoneInfoHandler.getNetEnv(app));
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
        assertEquals(1, PhoneInfoHandler.getNetEnv(app));

        // Without location permission the result is not null; it holds "0.0" for lat and "0" for
        // time.
        PhoneInfoHandler.Location none = PhoneInfoHandler.getLocation(app);
        assertEquals("0.0", none.lat);
        assertEquals("0", none.time);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(121.25);
        fix.setTime(1000);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        PhoneInfoHandler.Location here = PhoneInfoHandler.getLocation(app);
        assertEquals("31.5", here.lat);
        assertEquals("121.25", here.lng);
        // The fix time of 1000 ms comes back as the string "1000", and the coordinates as their
        // double strings.
        assertEquals("1000", here.time);
    }

    @Test
    public void memoryStorageAndSize() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 123456;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // getmem_UNUSED returns availMem unchanged. getmem_TOLAL takes no context, so only a
        // positive value is asserted.
        assertEquals(123456, PhoneInfoHandler.getmem_UNUSED(app));
        assertTrue(PhoneInfoHandler.getmem_TOLAL() > 0);

        String dir = app.getCacheDir().getAbsolutePath();
        ShadowStatFs.registerStats(dir, 100, 50, 10);
        // The available size is available blocks times block size: 10 × 4096 = 40960, where 4096
        // is the block size of Robolectric's StatFs shadow.
        assertEquals(10L * 4096, PhoneInfoHandler.getAvailableSize(dir));

        // The result matches the pixel diagonal divided by 160 times the third argument:
        // sqrt(1080² + 1920²) ≈ 2202.9, and 2202.9 / 480 ≈ 4.59.
        assertEquals(4.59, PhoneInfoHandler.getDeviceInch(1080, 1920, 3), 0.01);
        assertEquals(0, TerminalTypeHandler.getTerminalType(1080, 1920, 3));
        // At 1600×2560 and 1, the same rule gives about 3018.9 / 160 ≈ 18.9 inches, and type 1
        // instead of 0.
        assertEquals(1, TerminalTypeHandler.getTerminalType(1600, 2560, 1));
        // A size that fits within 1080×1920 is kept. Larger sizes shrink with their aspect kept:
        // 2000×1000 is bound by width (1080 / 2000 = 0.54, giving 1080×540), and 1000×4000 by
        // height (1920 / 4000 = 0.48, giving 480×1920).
        ADSize fits = SizeHelper.getBenefitSize(100, 50, 1080, 1920);
        assertEquals(100, fits.getWidth());
        ADSize wide = SizeHelper.getBenefitSize(2000, 1000, 1080, 1920);
        assertEquals(1080, wide.getWidth());
        assertEquals(540, wide.getHeight());
        ADSize tall = SizeHelper.getBenefitSize(1000, 4000, 1080, 1920);
        assertEquals(480, tall.getWidth());
        assertEquals(1920, tall.getHeight());
    }

    @Test
    public void aPortraitPhoneScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(PhoneInfoHandler.isPhoneInLandscape(activity));
        // Portrait gives screen mode 1 and device type 0; the landscape tablet below gives 0 and
        // 1.
        assertEquals(1, ScreenModeHandler.getScreenMode(activity));
        assertEquals(0, WindowSizeUtils.getDeviceType(activity));
        assertFalse(PhoneInfoHandler.isFullScreen(activity));
        // isFullScreen reads the window's current flags, so a flag added after creation is seen.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue(PhoneInfoHandler.isFullScreen(activity));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void aLandscapeTabletScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(PhoneInfoHandler.isPhoneInLandscape(activity));
        assertEquals(0, ScreenModeHandler.getScreenMode(activity));
        assertEquals(1, WindowSizeUtils.getDeviceType(activity));
    }
}
