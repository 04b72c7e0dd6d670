/*
 * Shows a horizontally paged ad banner with one dot indicator per page; it advances on a timer and
 * responds to swipes and taps. Pages and dots live in two parallel LinearLayouts filled by
 * setBanners, and the shared index field picks both the visible page and the highlighted dot.
 * Touches on the scroll view go to a GestureDetector. Flings and the timer both move pages through
 * scrollBanner, while a tap sends the page's JSON tag through handler, which opens its target.
 * With no ads, one untagged placeholder page is shown instead.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.model.sys.Ad;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.SkipTools;
import com.fentetro.laio.views.WebViewActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Widget_Banner extends RelativeLayout {
	Context context;
	HorizontalScrollView widget_banner_scrollView;
	LinearLayout widget_banner_layList;
	LinearLayout widget_banner_layIcon;
	/**
	 * Position of the current page in widget_banner_layList and of its dot in
	 * widget_banner_layIcon; it can be left past the end after a refill, so each reader clamps it
	 * back to 0 first.
	 */
	int index = 0;
	int defaultHeight;
	GestureDetector mGestureDetector;
	int autoScrolltime = 5000;

	public Widget_Banner(Context context) {
		super(context);
		this.context = context;
	}

	public Widget_Banner(Context ctx, AttributeSet attr) {
		super(ctx, attr);
		this.context = ctx;
		// The views must be looked up before setBanners(null), which clears and fills them and
		// sets defaultHeight to a quarter of the screen width. The detector is created afterwards,
		// which works because myTouch only reads it when a touch arrives.
		inflate(context, R.layout.widget_banner, this);
		widget_banner_layList = (LinearLayout) this.findViewById(R.id.widget_banner_layList);
		widget_banner_layIcon = (LinearLayout) this.findViewById(R.id.widget_banner_layIcon);
		widget_banner_scrollView = (HorizontalScrollView) this.findViewById(R.id.widget_banner_scrollView);
		widget_banner_scrollView.setOnTouchListener(myTouch);
		setBanners(null);
		mGestureDetector = new GestureDetector(ctx, onGestureListener);
	}

	private OnTouchListener myTouch = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return mGestureDetector.onTouchEvent(event);
		}
	};
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// A tap opens the current page's target only when its tag holds a non-empty JSON
			// string; the placeholder page has no tag, so tapping it does nothing.
			if (index > widget_banner_layList.getChildCount() - 1)
				index = 0;
			if (widget_banner_layList.getChildAt(index).getTag() != null
					&& !((String) widget_banner_layList.getChildAt(index).getTag()).equalsIgnoreCase("")) {
				Message message = handler.obtainMessage();
				message.what = 2;
				message.obj = widget_banner_layList.getChildAt(index).getTag();
				message.sendToTarget();
			}
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Snaps the scroll view back to the left edge of the current page on every drag step,
			// so pages change only by fling or timer; the timer is restarted so the next
			// auto-advance waits a full interval after the drag.
			timer.removeCallbacks(autoScroll);
			if (index > widget_banner_layList.getChildCount() - 1)
				index = 0;
			widget_banner_scrollView.scrollTo(widget_banner_layList.getChildAt(index).getLeft(), widget_banner_layList
					.getChildAt(index).getTop());
			timer.postDelayed(autoScroll, autoScrolltime);
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			timer.removeCallbacks(autoScroll);
			// Horizontal travel of the fling: a finger moving from x=300 to x=100 gives -200,
			// which scrollBanner treats as next page; a positive value goes to the previous page.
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
	int startx, endx;
	Handler timer = new Handler();
	Runnable autoScroll = new Runnable() {

		@Override
		public void run() {
			// Hands off to handler, whose case 1 scrolls and reposts this runnable, so one post
			// keeps a loop running every autoScrolltime ms until stopScroll removes it.
			handler.sendEmptyMessage(1);
		}
	};
	Handler handler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				scrollBanner(-1);
				timer.postDelayed(autoScroll, autoScrolltime);
				break;
			case 2:
				try {
					// If TargetURL was null when the tag was built, org.json's put dropped the
					// key, so getString throws here and the exception is only printed.
					JSONObject js = new JSONObject((String) message.obj);
					String Title = js.getString("Title");
					String Description = js.getString("Description");
					String TargetURL = js.getString("TargetURL");
					
					if (TargetURL.contains("m=0x")) // 如果包含m=0x，则使用SkipTools解析数据
					{
						SkipTools.parseUrlorKey(TargetURL, getContext());
					} else {
						// Non-empty URLs that are not routed through SkipTools open in
						// WebViewActivity under the "url" extra.
						if (TargetURL != null && !TargetURL.equalsIgnoreCase("")) {
							Intent intent = new Intent(getContext(), WebViewActivity.class);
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

	private void scrollBanner(int x) {
		if (index > widget_banner_layList.getChildCount() - 1)
			index = 0;
		((ImageView) widget_banner_layIcon.getChildAt(index)).setImageResource(R.drawable.icon_dot_1);
		// Moves with wrap-around: with 3 pages, index 0 and x>0 goes to 2, and index 2 with x<=0
		// goes to 0.
		if (x > 0) {
			if (index > 0)
				index--;
			else
				index = widget_banner_layList.getChildCount() - 1;
		} else {
			if (index < widget_banner_layList.getChildCount() - 1)
				index++;
			else {
				index = 0;
			}
		}
		((ImageView) widget_banner_layIcon.getChildAt(index)).setScaleType(ImageView.ScaleType.FIT_CENTER);
		((ImageView) widget_banner_layIcon.getChildAt(index)).setImageResource(R.drawable.icon_dot);
		widget_banner_scrollView.smoothScrollTo(widget_banner_layList.getChildAt(index).getLeft(),
				widget_banner_layList.getChildAt(index).getTop());
	}
	
	public void setBanners(List<Ad> list)
	{
		// Pages and dots are cleared together so their child positions stay paired one to one.
		widget_banner_layList.removeAllViews();
		widget_banner_layIcon.removeAllViews();
		if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					Ad ad = list.get(i);
					addBanner(ad.getId(), ad.getTitle(), ad.getDesc(),
							ad.getUrl(), ad.getLink());
					// The page is found again by the same id that addBanner gave it, so the remote
					// image replaces its placeholder.
					ImageView imageView = (ImageView) widget_banner_layList
							.findViewById(0x00030000 * ad.getId());
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					ImageLoaderUtil.displayImage(ad.getUrl(), imageView,R.drawable.stu_index_ad);
				}
				// Auto-scroll starts only for real ads; the placeholder path leaves the timer
				// alone.
				startScroll();
		}else {
			addDefaultBanner();
		}
	}

	public void addBanner(int ID, String Title, String Description, String PicURL, String TargetURL) {

		ImageView banner = new ImageView(context);
		// Page and dot ids are the ad id times two different constants, keeping the page's id
		// apart from its dot's.
		banner.setId(0x00030000 * ID);
		JSONObject js = new JSONObject();
		try {
			js.put("Title", Title);
			js.put("Description", Description);
			js.put("TargetURL", TargetURL);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		banner.setTag(js.toString());
		banner.setImageResource(R.drawable.stu_index_ad);
		banner.setScaleType(ImageView.ScaleType.FIT_XY);
		// Width is the screen width and height is defaultHeight, which was set when the
		// placeholder banner was built.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ConfigallStu.screenWidth, defaultHeight);
		widget_banner_layList.addView(banner, lp);

		ImageView img = new ImageView(context);
		img.setId(0x00040000 * ID);
		img.setImageResource(R.drawable.icon_dot_1);
		img.setScaleType(ImageView.ScaleType.MATRIX);
		widget_banner_layIcon.addView(img);
		// Highlights the dot at index once a dot exists there, so after the first ad the initially
		// current dot shows as selected.
		ImageView curImg = ((ImageView) widget_banner_layIcon.getChildAt(index));
		if (curImg != null) {
			curImg.setImageResource(R.drawable.icon_dot);
		}
	}

	public void addDefaultBanner() {
		index = 0;
		ImageView banner = new ImageView(context);
		Drawable defaultDrawable = getResources().getDrawable(R.drawable.stu_index_ad);
		banner.setImageDrawable(defaultDrawable);
		banner.setScaleType(ImageView.ScaleType.FIT_XY);
		// Integer arithmetic: a 1080-pixel-wide screen gives a height of 270.
		defaultHeight = ConfigallStu.screenWidth * 1 / 4;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ConfigallStu.screenWidth, defaultHeight);
		widget_banner_layList.addView(banner, lp);

		ImageView img = new ImageView(context);
		img.setImageResource(R.drawable.icon_dot_1);
		widget_banner_layIcon.addView(img);
		((ImageView) widget_banner_layIcon.getChildAt(index)).setImageResource(R.drawable.icon_dot);
	}

	
	
	public void stopScroll(){
		if(timer!=null)
			timer.removeCallbacks(autoScroll);
	}
	public void startScroll(){
		if(timer!=null){
			// Clearing first means repeated calls never leave two auto-scroll loops posted at
			// once.
			stopScroll();
			timer.postDelayed(autoScroll, autoScrolltime);
		}
	}
}
