/*
 * Shows a popup for a six-character payment password. show builds the view on its first call only,
 * then reuses it. Typed edits in the EditText are mirrored into a separate password string, one
 * character per display box. Submit passes the password to the listener only when all six boxes
 * are filled, then clears it and closes the popup.
 */
package com.fentetro.laio.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentetro.laio.student.R;
import com.fentetro.sdk.widget.popupwindow.NsPopupwindow;

public class PayPasswordPopupwindow implements View.OnClickListener {

	private Context con;

	/**
	 * The box count also sets the password length; both the input limit and the submit check use
	 * it.
	 */
	private TextView[] passwordTexts = new TextView[6];

	private TextView closeBtn, subBtn;

	private NsPopupwindow popupwindow;

	private EditText edit;

	/**
	 * Kept apart from the EditText and rebuilt from each edit's change, then drawn into the boxes.
	 */
	private String password = "";

	// 输入法
	InputMethodManager imm;

	public PayPasswordPopupwindow(Context con) {
		this.con = con;
	}

	/**
	 * 显示
	 */
	public void show() {
		// Views and watcher are created once; later calls only show the existing popup.
		if (popupwindow == null) {
			int gap = con.getResources().getDimensionPixelOffset(R.dimen.app_gap);
			View v = LayoutInflater.from(con).inflate(R.layout.pay_laio_password_dialog, null);
			closeBtn = (TextView) v.findViewById(R.id.close_btn);
			subBtn = (TextView) v.findViewById(R.id.sub_btn);

			closeBtn.setOnClickListener(this);
			subBtn.setOnClickListener(this);

			passwordTexts[0] = (TextView) v.findViewById(R.id.p1);
			passwordTexts[1] = (TextView) v.findViewById(R.id.p2);
			passwordTexts[2] = (TextView) v.findViewById(R.id.p3);
			passwordTexts[3] = (TextView) v.findViewById(R.id.p4);
			passwordTexts[4] = (TextView) v.findViewById(R.id.p5);
			passwordTexts[5] = (TextView) v.findViewById(R.id.p6);

			edit = (EditText) v.findViewById(R.id.edit);
			edit.setOnClickListener(this);
			edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// before > 0 drops that many characters from the end; "1234" with one
					// character removed becomes "123", and characters inserted by the same edit
					// are not added.
					boolean isDel = before > 0;// 是否是删除
					if (isDel) {
						if (password.length() >= before) {
							password = password.substring(0, password.length() - before);
						}
					} else {
						// Appends only while fewer than six; "12345" plus a pasted "678" becomes
						// "12345678", then is cut to "123456".
						if (password.length() < passwordTexts.length) {
							String ads = s.toString().substring(start, start + count);
							password += ads;
							if (password.length() > passwordTexts.length) {
								password = password.substring(0, passwordTexts.length);
							}
						}
					}

					// An empty field always resets the password, keeping the two in step.
					if (s.length() <= 0) {
						password = "";
					}

					setText(password);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			lp.setMargins(gap, 0, gap, 0);

			popupwindow = NsPopupwindow.getInstence(con, v, lp);
		}
		popupwindow.show();
		// Toggles the soft keyboard each time the popup is shown.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 填充密码
	 * 
	 * @param password
	 */
	private void setText(String password) {
		// Fills boxes left to right and blanks the rest; "12" shows "1", "2" and four empty boxes.
		char[] c = password.toCharArray();
		for (int i = 0; i < passwordTexts.length; i++) {
			if (i < c.length) {
				passwordTexts[i].setText(c[i] + "");
			} else {
				passwordTexts[i].setText("");
			}
		}
	}

	/**
	 * 关闭
	 */
	public void close() {
		// Does nothing if show was never called.
		if (popupwindow != null) {
			popupwindow.close();
		}
	}

	public void setOnSubmitListener(OnSubmitListener listener) {
		this.listener = listener;
	}

	private OnSubmitListener listener;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_btn:
			close();
			// Clearing the field fires onTextChanged with empty text, which resets password too.
			edit.setText("");
			break;
		case R.id.sub_btn:
			// The password can never exceed six characters, so this rejects anything shorter than
			// exactly six.
			if (password.length() < passwordTexts.length) {// 限制输入
				Toast.makeText(con, "密码不符合要求", Toast.LENGTH_SHORT).show();
				break;
			}
			if (listener != null) {
				listener.submit(password);
			}
			// The EditText is cleared as well as password, so the next input starts from an
			// empty field and empty digit boxes.
			password = "";
			edit.setText("");
			close();
			break;
		case R.id.edit:
			// Keeps the cursor at the end so deletions remove the last character, matching how
			// password is trimmed.
			edit.setSelection(edit.getText().length());
			break;
		default:
			break;
		}
	}

	public interface OnSubmitListener {
		void submit(String pwd);
	}
}
