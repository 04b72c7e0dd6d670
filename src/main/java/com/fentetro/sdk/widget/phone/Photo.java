/*
 * Picks one image and returns it as a Bitmap. The builder setters store options.
 * setCompleteListener adds or reuses a tagged headless PickFragment, hands it this Photo, and
 * launches the ACTION_GET_CONTENT picker through it. The fragment's onActivityResult passes the
 * Uri to onPicked, which decodes it, optionally crops and scales, and calls the listener. The
 * listener gets null on cancel or any decode failure.
 */
package com.fentetro.sdk.widget.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.io.InputStream;

/**
 * 从相册选一张图片，可按比例居中裁剪并缩放到指定大小，完成后回调 Iphoto。
 * 用法：Photo.create(act).setCrop(true).setWidth(w).setHeight(h)...setCompleteListener(l)，
 * setCompleteListener 时打开相册；结果由挂在界面上的无界面 Fragment 接收。
 */
public class Photo {
    /**
     * The request code that PickFragment matches to recognize its own result.
     */
    private static final int REQUEST_PICK = 0x70;
    private static final String TAG = "sdk_photo";

    private final FragmentActivity act;
    private boolean crop;
    private int width;
    private int height;
    private int aspectX;
    private int aspectY;
    private Iphoto listener;

    private Photo(Activity act) {
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        this.act = (FragmentActivity) act;
    }

    public static Photo create(Activity act) {
        return new Photo(act);
    }

    public Photo setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public Photo setWidth(int width) {
        this.width = width;
        return this;
    }

    public Photo setHeight(int height) {
        this.height = height;
        return this;
    }

    public Photo setAspectX(int aspectX) {
        this.aspectX = aspectX;
        return this;
    }

    public Photo setAspectY(int aspectY) {
        this.aspectY = aspectY;
        return this;
    }

    /** 设置回调并打开相册 */
    public Photo setCompleteListener(Iphoto listener) {
        this.listener = listener;
        PickFragment f = (PickFragment) act.getSupportFragmentManager().findFragmentByTag(TAG);
        if (f == null) {
            f = new PickFragment();
            // commitNow attaches the fragment synchronously, which must happen before
            // startActivityForResult is called on it.
            act.getSupportFragmentManager().beginTransaction().add(f, TAG).commitNow();
        }
        // The latest Photo replaces any earlier pending one, so only it receives the result.
        f.photo = this;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        f.startActivityForResult(i, REQUEST_PICK);
        return this;
    }

    private void onPicked(Uri uri) {
        Bitmap bmp = null;
        if (uri != null) {
            try {
                bmp = decode(uri);
            } catch (Exception e) {
                // Any exception leaves bmp null, and the listener still runs.
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.complete(bmp);
        }
    }

    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        InputStream in = act.getContentResolver().openInputStream(uri);
        // This bounds-only pass fills outWidth and outHeight without decoding pixels. It consumes
        // the stream, so the stream is reopened for the real decode.
        BitmapFactory.decodeStream(in, null, o);
        in.close();
        // 按目标大小取样，避免读入过大的原图
        o.inSampleSize = 1;
        if (width > 0 && height > 0) {
            // Halves while the result stays at or above the target. Example: 4000x3000 with target
            // 900x600 goes to 2, then 4. At 8 the width 500 is below 900, so inSampleSize stays 4,
            // giving about 1000x750.
            while (o.outWidth / (o.inSampleSize * 2) >= width && o.outHeight / (o.inSampleSize * 2) >= height) {
                o.inSampleSize *= 2;
            }
        }
        o.inJustDecodeBounds = false;
        in = act.getContentResolver().openInputStream(uri);
        Bitmap src = BitmapFactory.decodeStream(in, null, o);
        in.close();
        if (src == null || !crop) {
            return src;
        }
        // 按 aspectX:aspectY 居中裁剪
        int w = src.getWidth();
        int h = src.getHeight();
        // Without both aspect values no trimming happens, but scaling to width and height still
        // applies.
        if (aspectX > 0 && aspectY > 0) {
            // Cross-multiplies in long to compare ratios without overflow. Example: 1000x750 at
            // 1:1 trims w to 750, giving a 750x750 area taken from x offset 125.
            if ((long) w * aspectY > (long) h * aspectX) {
                w = (int) ((long) h * aspectX / aspectY);
            } else {
                h = (int) ((long) w * aspectY / aspectX);
            }
        }
        Bitmap out = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
        if (width > 0 && height > 0) {
            // Scales to exactly width x height, whatever aspect the crop has.
            out = Bitmap.createScaledBitmap(out, width, height, true);
        }
        return out;
    }

    /** 接收相册返回结果的无界面 Fragment */
    public static class PickFragment extends Fragment {
        Photo photo;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_PICK && photo != null) {
                Photo p = photo;
                // Cleared before the callback so a repeated result cannot be delivered to the same
                // Photo twice.
                photo = null;
                // Null is passed when the result is not OK or carries no data.
                p.onPicked(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
            }
        }
    }
}
