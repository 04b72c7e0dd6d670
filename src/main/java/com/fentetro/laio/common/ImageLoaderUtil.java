/*
 * Holds the display option sets and routes every display call to the library's singleton through
 * one overload. base() turns on memory and disk caching and EXIF rotation. The big set decodes at
 * exact view size in full colour, while small() samples down and uses RGB_565, which takes two
 * bytes a pixel instead of four. The overloads that take a resource id build a new option set on
 * each call, showing that image while loading, for an empty url and on failure.
 */
package com.fentetro.laio.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/** Image display through Universal-Image-Loader (initialised in MyStudentApplication). */
public class ImageLoaderUtil {
    private static final DisplayImageOptions mDefaultOptions = base().build();
    private static final DisplayImageOptions mBigOptions = base().imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    public static DisplayImageOptions mDisplaySmallActivity = small().build();
    // 启动页广告：只存磁盘，下次启动可直接显示
    public static DisplayImageOptions mDisplayAdvertisementOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

    private static DisplayImageOptions.Builder base() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true);
    }

    private static DisplayImageOptions.Builder small() {
        return base().imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565);
    }

    private static DisplayImageOptions.Builder withDefault(DisplayImageOptions.Builder b, int resId) {
        return b.showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId);
    }

    public static void displayImage(String url, ImageView iv) {
        displayImage(url, iv, mDefaultOptions);
    }

    /** defaultResId shows while loading, for an empty url and on failure. */
    public static void displayImage(String url, ImageView iv, int defaultResId) {
        displayImage(url, iv, withDefault(base(), defaultResId).build());
    }

    public static void displayImage(String url, ImageView iv, DisplayImageOptions options) {
        // ImageLoader.init in MyStudentApplication.onCreate must have run before the first call.
        ImageLoader.getInstance().displayImage(url, iv, options);
    }

    public static void displayBigSizeImage(String url, ImageView iv) {
        displayImage(url, iv, mBigOptions);
    }

    public static void displaySmallSizeImage(String url, ImageView iv) {
        displayImage(url, iv, mDisplaySmallActivity);
    }

    /**
     * Uses the same sampling as displaySmallSizeImage, plus the placeholder image.
     */
    public static void displayIndexSmallSizeImage(String url, ImageView iv, int defaultResId) {
        displayImage(url, iv, withDefault(small(), defaultResId).build());
    }
}
