/*
 * Reports the screen orientation as a number, 0 for landscape and 1 for anything else, using
 * PhoneInfoHandler.isPhoneInLandscape.
 */
package com.ixretec.interpush.utils.display;

import android.content.Context;

import com.ixretec.interpush.utils.other.PhoneInfoHandler;

/**
 * 屏幕模式获取工具 <p>建议结合{@link PhoneInfoHandler}使用</p>
 */
public class ScreenModeHandler {

    /**
     * 获取当前手机的屏幕模式
     * 
     * @param context
     * @return 横屏返回0，否则返回1
     */
    public static int getScreenMode(Context context) {
        int screenMode;
        if(PhoneInfoHandler.isPhoneInLandscape(context)) {
            screenMode = 0;
        } else {
            screenMode = 1;
        }
        return screenMode;
    }
}
