/*
 * Wraps an EditText inflated from R.layout.widget_input and passes three layout attributes to it.
 * The layout must hold an EditText with id widget_input_edtContent; otherwise mEdtContent is null
 * and the first setHint call throws.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fentetro.laio.student.R;

/**
 * 输入框控件；布局中的android:hint、android:maxLength、android:inputType作用于内部的输入框。
 */
public class Widget_Input extends LinearLayout {
    // 须按属性id升序
    private static final int[] ATTRS = { android.R.attr.hint, android.R.attr.maxLength, android.R.attr.inputType };
    private EditText mEdtContent;

    public Widget_Input(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_input, this, true);
        mEdtContent = (EditText) findViewById(R.id.widget_input_edtContent);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // A missing hint gives null, which shows no hint.
        mEdtContent.setHint(a.getString(0));
        if (a.hasValue(1)) {
            setMaxLenght(a.getInt(1, 0));
        }
        if (a.hasValue(2)) {
            mEdtContent.setInputType(a.getInt(2, 0));
        }
        a.recycle();
    }

    public EditText getEditText() {
        return mEdtContent;
    }

    public String getText() {
        return mEdtContent.getText().toString();
    }

    public void setText(String text) {
        mEdtContent.setText(text);
    }

    public void setHintText(String hint) {
        mEdtContent.setHint(hint);
    }

    /**
     * Replaces every existing filter on the field with one length limit. With a length of 5, typed
     * or pasted characters beyond the fifth are dropped.
     */
    public void setMaxLenght(int length) {
        mEdtContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
    }

    /** 输入框不再获取焦点（只读显示） */
    public void setOnFocusChangeListener() {
        // Makes the field non-focusable, so it cannot be edited by typing. Nothing in this class
        // makes it focusable again.
        mEdtContent.setOnFocusChangeListener(null);
        mEdtContent.setFocusable(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mEdtContent.setEnabled(enabled);
    }
}
