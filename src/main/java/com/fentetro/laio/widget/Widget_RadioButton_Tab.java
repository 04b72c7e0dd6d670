/*
 * Hosts a row of five radio buttons inflated from a layout, each paired with a TextView indicator.
 * It shows the indicator of the checked button and hides the other four. Every checked-state
 * change goes through onCheckedChanged. That method reads all five buttons rather than its
 * arguments, turns the first checked one into a 1-based position, and toggles the five indicators
 * to match.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentetro.laio.student.R;

public class Widget_RadioButton_Tab extends LinearLayout implements
		RadioButton.OnCheckedChangeListener {
	public Context context;
	private View view;
	private RadioButton rbProDetail;
	private RadioButton rbCoachInfo;
	private RadioButton rbServiceStandard;
	private RadioButton rbRefundRule;
	private RadioButton rbStudentGuarantee;
	private TextView view1;
	private TextView view2;
	private TextView view3;
	private TextView view4;
	private TextView view5;
	/**
	 * position is 1-based once any button has been seen checked; 0 means none has, and it matches
	 * no case in the switch.
	 */
	private int position = 0;

	public Widget_RadioButton_Tab(Context context,
			AttributeSet set) {
		super(context, set);
	}

	/**
	 * Only this constructor inflates the layout and calls init; the attribute constructors leave
	 * every view field null.
	 */
	public Widget_RadioButton_Tab(Context context) {
		super(context);
		// The layout is inflated into this widget, so its radio buttons are shown and take taps.
		view = LayoutInflater.from(context).inflate(
				R.layout.layout_trainpro_detail_radiogroup, this);
		init();
	}

	public Widget_RadioButton_Tab(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * init must run after the inflate, since every lookup goes through view.
	 */
	private void init() {
		rbProDetail = (RadioButton) view.findViewById(R.id.rbn_prodetail);
		rbCoachInfo = (RadioButton) view.findViewById(R.id.rbn_coachinfo);
		rbServiceStandard = (RadioButton) view.findViewById(R.id.rbn_service);
		rbRefundRule = (RadioButton) view.findViewById(R.id.rbn_refund);
		rbStudentGuarantee = (RadioButton) view
				.findViewById(R.id.rbn_protection);

		rbProDetail.setOnCheckedChangeListener(this);
		rbCoachInfo.setOnCheckedChangeListener(this);
		rbServiceStandard.setOnCheckedChangeListener(this);
		rbRefundRule.setOnCheckedChangeListener(this);
		rbStudentGuarantee.setOnCheckedChangeListener(this);

		rbProDetail.setTag(view1);
		rbCoachInfo.setTag(view2);
		rbServiceStandard.setTag(view3);
		rbRefundRule.setTag(view4);
		rbStudentGuarantee.setTag(view5);

		// These lookups fill the indicator fields that onCheckedChanged toggles.
		view1 = (TextView) view.findViewById(R.id.view1);
		view2 = (TextView) view.findViewById(R.id.view2);
		view3 = (TextView) view.findViewById(R.id.view3);
		view4 = (TextView) view.findViewById(R.id.view4);
		view5 = (TextView) view.findViewById(R.id.view5);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Runs for the button losing its check as well as the one gaining it; because it reads the
		// live states, both calls end in the same display.
		Log.i("RadioButtonTab", "被按下啦...");

		// Each call rewrites the button tags with their 1-based positions, replacing whatever init
		// stored.
		rbProDetail.setTag(1);
		rbCoachInfo.setTag(2);
		rbServiceStandard.setTag(3);
		rbRefundRule.setTag(4);
		rbStudentGuarantee.setTag(5);
		// The first checked button in this fixed order decides position; if none is checked,
		// position keeps its previous value and that indicator is shown again.
		if (rbProDetail.isChecked()) {
			position = 1;
			Log.i("RadioButtonTab", "rbProDetail 被选中");
		} else if (rbCoachInfo.isChecked()) {
			position = 2;
			Log.i("RadioButtonTab", "rbCoachInfo 被选中");

		} else if (rbServiceStandard.isChecked()) {
			position = 3;
			Log.i("RadioButtonTab", "rbServiceStandard 被选中");

		} else if (rbRefundRule.isChecked()) {
			position = 4;
			Log.i("RadioButtonTab", "rbRefundRule 被选中");

		} else if (rbStudentGuarantee.isChecked()) {
			position = 5;
			Log.i("RadioButtonTab", "rbStudentGuarantee 被选中");
		}

		// INVISIBLE rather than GONE keeps each hidden indicator's space, so the row does not
		// shift when the selection moves.
		switch (position) {
		case 1:
			view1.setVisibility(View.VISIBLE);
			view2.setVisibility(View.INVISIBLE);
			view3.setVisibility(View.INVISIBLE);
			view4.setVisibility(View.INVISIBLE);
			view5.setVisibility(View.INVISIBLE);
			Log.i("RadioButtonTab", "position = 0被点击");
			break;
		case 2:
			view1.setVisibility(View.INVISIBLE);
			view2.setVisibility(View.VISIBLE);
			view3.setVisibility(View.INVISIBLE);
			view4.setVisibility(View.INVISIBLE);
			view5.setVisibility(View.INVISIBLE);
			Log.i("RadioButtonTab", "position = 1被点击");

			break;
		case 3:
			view1.setVisibility(View.INVISIBLE);
			view2.setVisibility(View.INVISIBLE);
			view3.setVisibility(View.VISIBLE);
			view4.setVisibility(View.INVISIBLE);
			view5.setVisibility(View.INVISIBLE);
			Log.i("RadioButtonTab", "position = 2被点击");

			break;
		case 4:
			view1.setVisibility(View.INVISIBLE);
			view2.setVisibility(View.INVISIBLE);
			view3.setVisibility(View.INVISIBLE);
			view4.setVisibility(View.VISIBLE);
			view5.setVisibility(View.INVISIBLE);
			Log.i("RadioButtonTab", "position = 3被点击");

			break;
		case 5:
			view1.setVisibility(View.INVISIBLE);
			view2.setVisibility(View.INVISIBLE);
			view3.setVisibility(View.INVISIBLE);
			view4.setVisibility(View.INVISIBLE);
			view5.setVisibility(View.VISIBLE);
			Log.i("RadioButtonTab", "position = 4被点击");

		default:
			break;
		}
	}

	/**
	 * Callback shape carrying a tab position to whoever implements it.
	 */
	public interface TitleTabChangeListener {
		void onTitleTabChangeListener(int position);
	}

}
