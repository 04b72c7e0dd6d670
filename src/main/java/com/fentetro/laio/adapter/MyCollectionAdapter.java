/*
 * Lists the coaches the user has collected and lets the user remove them. Pages come from doReslut
 * as a paged response. Tapping a row opens the coach detail screen with the row's MasterUUID, and
 * the cancel button sends request 5441 through DataLoadTask. A row leaves the list only after the
 * server answers with code 1 and the user confirms the prompt, and the hosting activity is told at
 * that point. mContext is cast to BaseStuActivity throughout, so the adapter must be created with
 * such an activity.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.me.CoachInfoNewActivity;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.data.BasePageResponseData;
import com.fentetro.laio.data.BaseResponseStatusData;
import com.fentetro.laio.data.me.MyCollectionData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.ResponseListener;
import com.fentetro.laio.widget.pulltorefresh.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionAdapter extends AbsPullListViewAdapter<MyCollectionData, MyCollectionAdapter.ViewHolder> {
    /**
     * Always -1 here, and sent as the Type field of each delete request.
     */
    private int Type = -1;

    public MyCollectionAdapter(Context context, PullToRefreshListView pullRefreshView) {
        super(context, pullRefreshView);
    }

    @Override
    public void onPullItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, CoachInfoNewActivity.class);
        // The coach id travels under param_key, and 5 is the request code the activity sees in its
        // result callback.
        intent.putExtra("param_key", getItem(position).MasterUUID);
        ((BaseStuActivity) mContext).startActivityForResult(intent, 5);
    }

    @Override
    public View createItemView() {
        View view = mInflater.inflate(R.layout.activity_my_collection_list_item, null);
        return view;
    }

    @Override
    public ViewHolder setItemHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.imgCoachHead = (ImageView) convertView.findViewById(R.id.img_CoachHead);
        holder.txtMasterName = (TextView) convertView.findViewById(R.id.txtMasterName);
        holder.txtSchoolName = (TextView) convertView.findViewById(R.id.txtSchoolName);
        holder.btnCancle = (Button) convertView.findViewById(R.id.btn_cancle);
        return holder;
    }

    @Override
    public void setItemViewContent(ViewHolder holder, final MyCollectionData data, final int position) {
        if (data != null) {
            ImageLoaderUtil.displayImage(data.MasterPicURL, holder.imgCoachHead, R.drawable.icon_default_head);
            holder.txtMasterName.setText(data.MasterName);
            holder.txtSchoolName.setText(data.SchoolName);
            // A new listener is set on every bind, so a recycled button captures the current row's
            // data and position.
            holder.btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteCollection(data.MasterUUID, Type, position);
                    // Stored for the response callback, which passes this field to
                    // removeCoachCollection once the row is gone.
                    deleteMasterUUID = data.MasterUUID;
                }
            });
        }
    }


    /**
     * 取消收藏
     */
    String deleteMasterUUID = "";

    public void DeleteCollection(String MasterUUID, final int Type, final int position) {
        JSONObject jsonObject = new JSONObject();
        // A failed put is only printed, and the request is still sent with whatever fields were
        // added.
        try {
            jsonObject.put("MasterUUID", MasterUUID);
            jsonObject.put("Type", Type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((BaseStuActivity) mContext).showWaitDialog();
        // Request 5441 carries MasterUUID and Type; the wait dialog is closed whatever the
        // response is, and only code 1 removes the row.
        DataLoadTask.getInstance().loadData((short) 5441, jsonObject.toString(),
                new ResponseListener() {
                    @Override
                    public void messageBack(int status, String msg) {
                        ((BaseStuActivity) mContext).closeWaitDialog();
                        // If parsing yields null, neither branch below runs and no prompt appears.
                        BaseResponseStatusData data = JSON.parseObject(msg, new TypeReference<BaseResponseStatusData>() {
                        });
                        // Failure codes show the server's Content as a plain prompt and leave the
                        // list untouched.
                        if (data != null && data.Code != 1) {
                            ((BaseStuActivity) mContext).showPrompt(data.Content);
                        } else if (data != null) {
                            ((BaseStuActivity) mContext).showPrompt(data.Content,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Removal waits for the prompt's button and uses the
                                            // position captured when the row was bound.
                                            mList.remove(position);
                                            notifyDataSetChanged();
                                            ((BaseStuActivity) mContext).removeCoachCollection(deleteMasterUUID);
                                        }
                                    });
                        }
                    }
                });

    }

    @Override
    public void doReslut(int status, String msg) {
        // The anonymous TypeReference keeps the MyCollectionData element type, so info parses into
        // typed items. Then info and more go to addListData.
        BasePageResponseData<MyCollectionData> data = JSON.parseObject(msg,
                new TypeReference<BasePageResponseData<MyCollectionData>>() {
                });
        addListData(data.info, data.more);
    }

    public class ViewHolder {
        ImageView imgCoachHead;
        TextView txtMasterName;
        TextView txtSchoolName;
        Button btnCancle;
    }

}
