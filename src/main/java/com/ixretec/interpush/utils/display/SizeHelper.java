/*
 * Fits an image inside the screen while keeping its aspect ratio.
 */
package com.ixretec.interpush.utils.display;

import com.ixretec.interpush.entity.ADSize;

/**
 * 宽高计算工具包
 */
public class SizeHelper {
    
    /**
     * 获取最优的合适的尺寸大小
     */
    public static ADSize getBenefitSize(int width,int height,int screenWidth,int screenHeight){
        ADSize imageSize;
        if (width<=screenWidth&&height<=screenHeight){
            imageSize=new ADSize(width, height);
        }else{
            // If the image is too large on either side, it is scaled to full screen height first,
            // and to full width if that is still too wide. E.g. 2000x1000 on 1080x1920 gives ratio
            // 2 and width 3840, which exceeds 1080, so the result is 1080x540.
            float ratio=(width*1.0f)/(height*1.0f);
            int mWidth = (int) (screenHeight * ratio);
            if (mWidth > screenWidth) {
                int mHeight = (int) (screenWidth / ratio);
                imageSize=new ADSize(screenWidth, mHeight);
            } else {
                imageSize=new ADSize(mWidth, screenHeight);
            }
        }
        return imageSize;
      }
}
