/*
 * Classifies the device as tablet (1) or phone (0) by its screen diagonal in inches.
 */
package com.ixretec.interpush.utils.display;

import com.ixretec.interpush.utils.IxreTecDebug;
import com.ixretec.interpush.utils.other.PhoneInfoHandler;

/**
 * 获取手机终端类型 <p>
 * 尺寸分为：手机，平板
 * </p>
 */
public class TerminalTypeHandler {
    private final static String TAG=TerminalTypeHandler.class.getSimpleName();
    
    /**
     * 获取手机终端类型<p>
     * 弊端：没有加入其它系列的机型判断 (注意：可能出现误判)<p>
     * 
     * @param screenWidth 相对于横屏模式下的手机宽度
     * @param screenHeight 相对于横屏模式下的手机高度
     * @param density 设备的像素密度
     * @return 平板返回1，手机返回0
     */
    public static int getTerminalType(int screenWidth , int screenHeight ,float density) {
        // The inch value is truncated to an int before the test, so 6.9 inches counts as 6 and
        // yields phone, while 7.0 or more yields tablet.
        int sideLenght=(int)PhoneInfoHandler.getDeviceInch(screenWidth, screenHeight, density);
        IxreTecDebug.v(TAG, "获取到的屏幕物理尺寸为:"+sideLenght);
        if(sideLenght>=7) {
            return 1;
        } else {
            return 0;
        }
    }
}
