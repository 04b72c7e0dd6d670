/*
 * Button that swaps between a pressed and a normal background drawable taken from XML attributes
 * or the setters. setBg applies the normal drawable and picks the touch handler: its own swapper
 * when both drawables are set, otherwise the shared Func.onTouchListener. Each setter calls setBg
 * again, so the handler choice follows the current pair.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.fentetro.laio.common.Func;
import com.fentetro.laio.student.R;

public class Widget_Button extends Button {
	Drawable inSrc;
	Drawable outSrc;

	public Widget_Button(Context context) {
		super(context);
		this.setOnTouchListener(Func.onTouchListener);
	}

	public Widget_Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Widget_Button);
		// Attribute index 0 is the pressed drawable and index 1 the normal one.
		inSrc = typedArray.getDrawable(0);
		outSrc = typedArray.getDrawable(1);
		typedArray.recycle();
		setBg();
	}

	private void setBg() {
		if (outSrc != null)
			setBackgroundDrawable(outSrc);
		if (inSrc != null && outSrc != null) {
			setOnTouchListener(onTouchListener);
		} else
			setOnTouchListener(Func.onTouchListener);
	}

	private OnTouchListener onTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				setBackgroundDrawable(inSrc);
			} else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
				setBackgroundDrawable(outSrc);
			}
			// Returning false leaves the event to the button's own handling, so clicks still fire.
			return false;
		}
	};

	public void setInSrc(Drawable inSrc) {
		this.inSrc = inSrc;
		setBg();
	}

	public void setOutSrc(Drawable outSrc) {
		this.outSrc = outSrc;
		setBg();
	}

}
