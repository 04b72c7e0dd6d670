/*
 * An ImageView that shows a bitmap given by URL, looking in three places in turn. First it checks
 * a static in-memory map of soft references keyed by the full URL. Next it checks a file under
 * CACHEPATH named after the last URL path segment. Otherwise it downloads the image on the shared
 * thread pool. A download decodes the stream, writes it to the cache file as PNG and adds it to
 * the map. It then posts the bitmap to a Handler, which sets it on the view.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.fentetro.laio.common.Configall;
import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.common.MyThreadPoolExcutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class AsyncImageView extends ImageView {
    public static final String CACHEPATH = Configall.APP_IMAGE_CACHE_PATH;
    /**
     * Shared by every instance; soft references let the collector reclaim bitmaps, and every read
     * and write locks on the map itself.
     */
    public static HashMap<String, SoftReference<Bitmap>> CACHE_MAP = new HashMap<String, SoftReference<Bitmap>>();
    MyLog myLog = new MyLog(getClass());

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImage(int id) {
        setImageResource(id);
    }

    public void setURL(String url) {
        Bitmap bm = null;
        SoftReference<Bitmap> soft;
        synchronized (CACHE_MAP) {
            soft = CACHE_MAP.get(url);
        }
        // A cleared soft reference yields null, which falls through to the file tier.
        if (soft != null) {
            bm = soft.get();
        }

        if (bm != null) {
            setImageBitmap(bm);
        } else {
            // The file name is the last segment, so "a/b/c.png" becomes "c.png"; two URLs ending
            // in the same segment share one cache file.
            String[] names = url.split("/");
            String name = names[names.length - 1];
            File file = new File(CACHEPATH + name);
            if (file.exists()) {
                // A bitmap read from file is shown but not put into CACHE_MAP, so the memory tier
                // is filled only by downloads.
                bm = BitmapFactory.decodeFile(file.getPath());
                setImageBitmap(bm);
                myLog.e("文件缓存  存在");
            } else {
                myLog.e("文件不存在 开线程去下载");
                // setURL returns at once; the view keeps its current image until the handler
                // delivers the downloaded bitmap.
                MyThreadPoolExcutor.getThreadService().execute(new DownloadBitmapThread(url, name));
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the view, so
     * setImageBitmap runs on that thread, not on the pool thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setImageBitmap((Bitmap) (msg.obj));
        }
    };

    class DownloadBitmapThread implements Runnable {
        private String url;
        private String name;

        public DownloadBitmapThread(String url, String name) {
            this.url = url;
            this.name = name;
        }

        @Override
        public void run() {
            try {
                myLog.e("文件下载...");
                URL u = new URL(url);
                // decodeStream returns null for data it cannot decode; nothing is then cached or
                // shown.
                Bitmap bm = BitmapFactory.decodeStream(u.openStream());
                if (bm == null) {
                    return;
                }
                File imgfile = new File(CACHEPATH + name);
                Log.i("laio", CACHEPATH);
                Log.i("laio", CACHEPATH);
                Log.i("laio", CACHEPATH);
                Log.i("laio", CACHEPATH);
                // Creates the cache directory on first use so that createNewFile and the output
                // stream can succeed.
                if (!imgfile.getParentFile().exists()) {
                    imgfile.getParentFile().mkdirs();
                }
                if (!imgfile.exists()) {
                    imgfile.createNewFile();
                }
                FileOutputStream outputStream = new FileOutputStream(imgfile);
                // Written as PNG, which setURL later decodes from the same path.
                bm.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
                synchronized (CACHE_MAP) {
                    CACHE_MAP.put(url, new SoftReference<Bitmap>(bm));
                }
                Message msg = new Message();
                msg.what = 0;
                msg.obj = bm;
                // The bitmap is handed to the creating thread, because the pool thread must not
                // touch the view.
                handler.sendMessage(msg);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
