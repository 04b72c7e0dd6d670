package com.fentetro.sdk.widget.phone;

import android.graphics.Bitmap;

/**
 * 选图完成的回调；取消或读图失败时 bitmap 为 null。
 */
public interface Iphoto {
    /**
     * Cropping and scaling are applied only as the Photo settings ask.
     */
    void complete(Bitmap bitmap);
}
