/*
 * Shows a looping image carousel. A horizontal scroll view holds one screen-wide image per banner,
 * with matching rows of titles and indicator dots. setBanners rebuilds all three rows and stores
 * each banner's title, description and target as a JSON string in the image's tag. Flings move one
 * banner left or right, and a timer advances one banner every 5000 ms through a Handler message. A
 * tap decodes the current banner's tag and opens its target, either through SkipTools or in
 * WebViewActivity. Only the two-argument constructor inflates the layout and finds the child views
 * that the other methods use.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.SkipTools;
import com.fentetro.laio.views.WebViewActivity;
import com.fentetro.laio.views.experience.StrategyAndTrendsData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Top_Banner extends RelativeLayout {
    HorizontalScrollView top_banner_scrollView;
    LinearLayout top_banner_layList;
    LinearLayout top_banner_layIcon;
    LinearLayout top_banner_layText;
    /**
     * Position of the current banner in top_banner_layList, also used as the index of the
     * highlighted dot in top_banner_layIcon.
     */
    int index = 0;
    // 自动循环
    int autoScrolltime = 5000;
    /**
     * Set by addDefaultBanner to half the screen width. The constructor triggers it through
     * setBanners(null), so real banners added later reuse that height; a width of 1080 gives 540.
     */
    int defaultHeight;

    Context context;

    public Top_Banner(Context context) {
        super(context);
        this.context = context;
    }

    public Top_Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.top_banner, this, true);

        top_banner_layList = (LinearLayout) findViewById(R.id.top_banner_layList);
        top_banner_layIcon = (LinearLayout) findViewById(R.id.top_banner_layIcon);
        top_banner_layText = (LinearLayout) findViewById(R.id.top_banner_layText);
        top_banner_scrollView = (HorizontalScrollView) findViewById(R.id.top_banner_scrollView);

        top_banner_scrollView.setOnTouchListener(myTouch);
        // Starts with a single placeholder banner; the gesture detector is created next, before
        // any touch can reach myTouch.
        setBanners(null);
        mGestureDetector = new GestureDetector(context, onGestureListener);
    }

    private OnTouchListener myTouch = new OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            return mGestureDetector.onTouchEvent(event);
        }
    };
    GestureDetector mGestureDetector;
    /**
     * startx records the x position of each touch-down.
     */
    int startx;
    int endx;

    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap acts only when the current banner's tag is a non-empty string. The placeholder
            // banner has no tag, so tapping it does nothing.
            if (top_banner_layList.getChildAt(index).getTag() != null
                    && !((String) top_banner_layList.getChildAt(index)
                    .getTag()).equalsIgnoreCase("")) {
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = top_banner_layList.getChildAt(index).getTag();
                message.sendToTarget();
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // A drag cancels the pending auto-advance, clamps index, and snaps the view back to
            // the current banner, so dragging alone never changes banners. The timer is then
            // restarted.
            timer.removeCallbacks(autoScroll);
            if (index > top_banner_layList.getChildCount() - 1) {
                index = 0;
            }
            top_banner_scrollView.scrollTo(top_banner_layList.getChildAt(index)
                    .getLeft(), top_banner_layList.getChildAt(index).getTop());
            timer.postDelayed(autoScroll, autoScrolltime);
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            timer.removeCallbacks(autoScroll);
            // Horizontal distance of the fling: a positive value (left to right) goes to the
            // previous banner, and a negative or zero value goes to the next.
            int x = (int) e2.getX() - (int) e1.getX();
            scrollBanner(x);
            timer.postDelayed(autoScroll, autoScrolltime);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            startx = (int) e.getX();
            return false;
        }
    };

    /**
     * Resets the old dot, moves index with wraparound, highlights the new dot and smooth-scrolls
     * to that banner. For example, with 3 banners, index 2 and x = -1, index wraps to 0.
     */
    private void scrollBanner(int x) {
        if (index > top_banner_layList.getChildCount() - 1) {
            index = 0;
        }
        ((ImageView) top_banner_layIcon.getChildAt(index))
                .setImageResource(R.drawable.icon_dot_1);
        if (x > 0) {
            if (index > 0) {
                index -= 1;
            } else {
                index = top_banner_layList.getChildCount() - 1;
            }
        } else {
            if (index < top_banner_layList.getChildCount() - 1) {
                index += 1;
            } else {
                index = 0;
            }
        }
        ((ImageView) top_banner_layIcon.getChildAt(index))
                .setScaleType(ImageView.ScaleType.FIT_XY);
        ((ImageView) top_banner_layIcon.getChildAt(index))
                .setImageResource(R.drawable.icon_dot);
        top_banner_scrollView.smoothScrollTo(
                top_banner_layList.getChildAt(index).getLeft(),
                top_banner_layList.getChildAt(index).getTop());
    }

    /**
     * Both handlers post to the thread that created the view, so scrollBanner runs on the UI
     * thread.
     */
    Handler timer = new Handler(); // 自动滚动定时器
    Runnable autoScroll = new Runnable() {
        public void run() {
            // The auto-advance goes through message 1 on handler, not a direct call.
            handler.sendEmptyMessage(1);
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // -1 means move forward; reposting keeps the loop running until stopScroll
                    // removes it.
                    scrollBanner(-1);
                    timer.postDelayed(autoScroll, autoScrolltime);
                    break;

                case 2:
                    try {
                        // A null Title, Description or TargetURL given to addBanner leaves that
                        // key out of the JSON. getString then throws, the exception is logged
                        // below, and the tap is ignored.
                        JSONObject js = new JSONObject((String) msg.obj);
                        js.getString("Title");
                        js.getString("Description");
                        String TargetURL = js.getString("TargetURL");
                        // Targets containing "m=0x" are passed to SkipTools. Any other non-empty
                        // target opens WebViewActivity with the "url" extra.
                        if (TargetURL.contains("m=0x")) {
                            SkipTools.parseUrlorKey(TargetURL,
                                    getContext());
                        } else {
                            if (TargetURL != null
                                    && !TargetURL.equalsIgnoreCase("")) {
                                Intent intent = new Intent(getContext(),
                                        WebViewActivity.class);
                                intent.putExtra("url", TargetURL);
                                context.startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Removes every view from the three rows and resets index and scroll position before
     * rebuilding. A null or empty list shows only the placeholder and does not call startScroll.
     */
    public void setBanners(List<StrategyAndTrendsData> list) {
        top_banner_layList.removeAllViews();
        top_banner_layIcon.removeAllViews();
        top_banner_layText.removeAllViews();
        index = 0;
        top_banner_scrollView.scrollTo(0, 0);

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                StrategyAndTrendsData ad = list.get(i);
                addBanner(ad.getId(), ad.getTitle(), ad.getShowTime(),
                        ad.getImgURL(), ad.getKey());
                // The view is found by the id that addBanner set; banner id 2 gives 196608 × 2 =
                // 393216. Two banners with the same id resolve to the first match.
                ImageView imageView = (ImageView) top_banner_layList.findViewById((3 << 16) * ad.getId());
                ImageLoaderUtil.displayImage(ad.getImgURL(), imageView,
                        R.drawable.stu_strategy_trends_ad);

            }
            // Calls stopScroll first, so only one pending auto-advance exists.
            startScroll();
        } else {
            addDefaultBanner();
        }

    }

    /**
     * 添加Banner
     */
    public void addBanner(int ID, String Title, String Description,
                          String PicURL, String TargetURL) {
        // 添加图片

        ImageView banner = new ImageView(context);
        // Banner images use ID × (3<<16), titles ID × (5<<16) and dots ID × (4<<16). This keeps
        // the three rows' ids apart; ID 1 gives 196608, 327680 and 262144.
        banner.setId((3 << 16) * ID);
        JSONObject js = new JSONObject();
        try {
            js.put("Title", Title);
            js.put("Description", Description);
            js.put("TargetURL", TargetURL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The onSingleTapUp handler and message 2 read this JSON string back from the tag.
        banner.setTag(js.toString());
        banner.setImageResource(R.drawable.stu_index_ad);
        banner.setScaleType(ImageView.ScaleType.FIT_XY);
        // Each banner is one screen wide, so scrolling to a child's left edge shows exactly one
        // banner.
        LayoutParams lp = new LayoutParams(
                ConfigallStu.screenWidth,
                defaultHeight);
        top_banner_layList.addView(banner, lp);

        // 添加文字
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                ConfigallStu.screenWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView title = new TextView(context);
        title.setId((5 << 16) * ID);
        title.setText(" " + Title);
        title.setSingleLine();
        title.setTextColor(Color.WHITE);
        title.setLayoutParams(ll);
        top_banner_layText.addView(title);
        // 添加小图片

        ImageView img = new ImageView(context);
        img.setId((4 << 16) * ID);
        img.setImageResource(R.drawable.icon_dot_1);
        img.setScaleType(ImageView.ScaleType.MATRIX);
        top_banner_layIcon.addView(img);

        // After each addition the dot at index (0 right after setBanners) is highlighted again, so
        // the first dot appears active.
        ImageView curImg = ((ImageView) top_banner_layIcon.getChildAt(index));

        if (curImg != null) {
            curImg.setImageResource(R.drawable.icon_dot);
        }
    }

    /**
     * 添加默认banner，高度为屏幕宽度的一半
     */
    public void addDefaultBanner() {
        index = 0;
        // 添加图片

        ImageView banner = new ImageView(context);
        Drawable defaultDrawable = getResources().getDrawable(
                R.drawable.stu_strategy_trends_ad);
        banner.setImageDrawable(defaultDrawable);
        banner.setScaleType(ImageView.ScaleType.FIT_XY);
        // The height is half the screen width; a width of 720 gives 360.
        defaultHeight = ConfigallStu.screenWidth * 4 / 8;
        LayoutParams lp = new LayoutParams(
                ConfigallStu.screenWidth, defaultHeight);
        top_banner_layList.addView(banner, lp);

        // 添加文字
        TextView title = new TextView(context);
        title.setText(" ");
        title.setSingleLine();
        title.setTextColor(Color.WHITE);
        top_banner_layText.addView(title);
        // 添加小图片

        ImageView img = new ImageView(context);
        img.setImageResource(R.drawable.icon_dot_1);
        top_banner_layIcon.addView(img);

        ((ImageView) top_banner_layIcon.getChildAt(index))
                .setImageResource(R.drawable.icon_dot);
    }

    /**
     * 停止自动循环
     */
    public void stopScroll() {
        // Removes every pending autoScroll post.
        if (timer != null) {
            timer.removeCallbacks(autoScroll);
        }
    }

    /**
     * 重启自动循环
     */
    public void startScroll() {
        if (timer != null) {
            // Clearing the queue first means repeated startScroll calls do not stack several
            // timers.
            stopScroll();
            timer.postDelayed(autoScroll, autoScrolltime);
        }
    }

}
