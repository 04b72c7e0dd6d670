/*
 * Requests a service protocol document for given ids and shows its HTML in a web view, falling
 * back to a bundled asset page. Parameters come from a constructor or from loadData, and both end
 * in getProtocalData. That method sends command 10503 with ClassType when a class type is set, and
 * 10502 without it. Replies pass through messageBack to parseProtocolData, which caches the result
 * and calls loadView. The height callback stretches the page to the space left in the scroll
 * parent and posts message 0 to mHandler when content overflows or a later load finishes.
 */
package com.fentetro.laio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseFragment;
import com.fentetro.laio.data.BaseResponseStatusData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.JasonScrollView;
import com.fentetro.laio.widget.JasonWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单服务协议
 *
 */
public class FragmentOrderServiceProtocol extends BaseFragment {
	private View view;
	public Handler mHandler;
	private JasonWebView webView;
	private BaseResponseStatusData mProtocalData;
	private int ReqType;// 协议类型 0 通过报名参数备案号查询 1通过报班信息备案号查询
	private int ProtocolType;// 协议类型 1学员 2教练 3培训机构 4系统
	private int Type;// 备案类型 1-学员 2-教练 3-培训机构(返费保，退费保)
	private int Id;// 受检对象编号 学员编号/教练用户编号/机构编号
	/**
	 * -1 means no class type: the field is left out of the request and command 10502 is used
	 * instead of 10503.
	 */
	private int ClassType = -1;// 报班类型 1-基础班 2-提高班 3-强化班 4-复习班
	private int proType = 3;
	/**
	 * The last data handed to loadView, including a null value.
	 */
	BaseResponseStatusData mBaseData;
	private View mOptionView;

	boolean flag = false;

	// ProtocolType：1别名学车服务协议 2别名驾考服务协议 3别名双方免责协议
	public FragmentOrderServiceProtocol() {
	}

	/**
	 * Leaves ClassType at -1, so the first request uses command 10502.
	 */
	public FragmentOrderServiceProtocol(int reqType, int protocolType, int type, int id) {
		ReqType = reqType;
		ProtocolType = protocolType;
		Type = type;
		Id = id;
	}

	public FragmentOrderServiceProtocol(int reqType, int protocolType, int type, int id, int classType) {
		ReqType = reqType;
		ProtocolType = protocolType;
		Type = type;
		Id = id;
		ClassType = classType;
	}

	/**
	 * Both commands share one reply format and are parsed the same way.
	 */
	@Override
	public void messageBack(int commandid, String content) {
		super.messageBack(commandid, content);
		switch (commandid) {
		case 10502:
		case 10503:
			parseProtocolData(content);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated once, so initView, and with it the first request, runs only on the first view
		// creation.
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_service_protocol, null);
			initView();
		}
		return view;
	}

	public void loadData(int reqType, int protocolType, int type, int id, int classType) {
		ReqType = reqType;
		ProtocolType = protocolType;
		Type = type;
		Id = id;
		ClassType = classType;
		getProtocalData();
	}

	/**
	 * ClassType is not reset here, so a class type set earlier still selects command 10503.
	 */
	public void loadData(int reqType, int protocolType, int type, int id) {
		ReqType = reqType;
		ProtocolType = protocolType;
		Type = type;
		Id = id;
		getProtocalData();
	}

	public void initView() {
		webView = (JasonWebView) view.findViewById(R.id.webView);
		// A cached reply is redrawn directly instead of being requested again.
		if (mProtocalData == null)
			getProtocalData();
		else
			loadView(mProtocalData);

		webView.requestFocus();
		webView.getSettings().setDefaultFontSize(14); // 设置文字的大小
		webView.setJasonWebViewBack(new JasonWebView.IJasonWebViewBack() {

			@Override
			public int onLoadOverAndChangeSize(View v, int contentH) {
				// Same rule as the guarantee fragment: message 0 is sent when content is taller
				// than the space left, or, after the first pass, once loading is over.
				int h = JasonScrollView.getScrollParentH(mOptionView)
						- (mOptionView != null ? mOptionView.getHeight() : 0);
				if (h < contentH) {
					if (mHandler != null)
						mHandler.sendEmptyMessage(0);
				} else if (flag && webView.isloadOver)
					if (mHandler != null)
						mHandler.sendEmptyMessage(0);
				flag = true;
				return (Math.max(contentH, h));
			}
		});

	}

	public void loadView(BaseResponseStatusData data) {
		mBaseData = data;
		if (mBaseData != null) {
			Log.w("协议>>loadView>>>ProtocolType=" + ProtocolType, mBaseData.toString());
			if (mBaseData.Code == 1 && !TextUtils.isEmpty(mBaseData.Content))
				webView.loadDataWithBaseURL("", mBaseData.Content, "text/html", "UTF-8", "");
			else
				webView.loadUrl("file:///android_asset/index.html");
		} else {
			webView.loadUrl("file:///android_asset/index.html");
		}
	}

	/**
	 * 获取协议数据
	 */
	private void getProtocalData() {
		JSONObject jsonObject = new JSONObject();
		short commandid = 0;
		try {
			jsonObject.put("ReqType", ReqType);
			jsonObject.put("ProtocolType", ProtocolType);
			JSONArray FindList = new JSONArray();
			JSONObject FindListObj = new JSONObject();
			FindListObj.put("Type", Type);
			FindListObj.put("Id", Id);
			// Example: Type 1, Id 7, ClassType 2 sends FindList [{"Type":1,"Id":7,"ClassType":2}]
			// as command 10503; with ClassType -1 the entry is {"Type":1,"Id":7} sent as 10502.
			if (ClassType != -1) {
				FindListObj.put("ClassType", ClassType);// 增值协议
				commandid = 10503;
			} else {
				commandid = 10502;
			}
			FindList.put(FindListObj);
			jsonObject.put("FindList", FindList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.w("协议>>请求数据>>>", "ProtocolType=" + ProtocolType + ", Classtype= " + ClassType);
		DataLoadTask.getInstance().loadData(commandid, jsonObject.toString(), this);
	}

	/**
	 * 解析协议
	 *
	 * @param content
	 */
	private void parseProtocolData(String content) {
		Log.w("协议(外)=" + ProtocolType, content);
		// Kept so that initView can redraw without a new request; a null parse leaves the view
		// untouched.
		mProtocalData = JSON.parseObject(content, BaseResponseStatusData.class);
		if (mProtocalData != null) {
			Log.w("协议(内)=" + ProtocolType, mProtocalData.toString());
			loadView(mProtocalData);
		}
	}

	public void sendView(View optionView, int proType) {
		mOptionView = optionView;
		this.proType = proType;
	}
}
