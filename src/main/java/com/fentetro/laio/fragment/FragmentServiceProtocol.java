/*
 * Adapts the inherited protocol view for hosts that pass request values as fragment arguments and
 * listen on a public Handler.
 */
package com.fentetro.laio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 服务协议，与 FragmentOrderServiceProtocol 相同；旧版详情页另用 setArguments 传请求参数、
 * sendView(View) 和 sendBackMsg（页面高度变化发 2，重新显示发 8）
 */
public class FragmentServiceProtocol extends FragmentOrderServiceProtocol {
	public Handler sendBackMsg;

	public FragmentServiceProtocol() {
		// Replaces the inherited mHandler, so every message the base class sends to it becomes
		// message 2 for the host, whatever its content.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (sendBackMsg != null)
					sendBackMsg.sendEmptyMessage(2);
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		if (b != null)
			loadData(b.getInt("ReqType"), b.getInt("ProtocolType"), b.getInt("Type"), b.getInt("Id"),
					b.getInt("ClassType", -1));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && sendBackMsg != null)
			sendBackMsg.sendEmptyMessage(8);
	}

	public void sendView(View optionView) {
		// Passes 3 as the second argument of the inherited two-argument sendView.
		sendView(optionView, 3);
	}
}
