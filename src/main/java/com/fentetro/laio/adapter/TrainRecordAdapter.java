/*
 * Adapts training-record entries to a pull-to-refresh list through hooks of
 * AbsPullListViewAdapter. One hook inflates each row view, one binds its TextView into a holder,
 * and one fills the text from the entry as HTML. doReslut turns a JSON response into entries for
 * addListData.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.data.index.TrainRecordData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.pulltorefresh.PullToRefreshListView;

public class TrainRecordAdapter extends
        AbsPullListViewAdapter<TrainRecordData.TrainingInfoData, TrainRecordAdapter.ViewHolder> {

    public TrainRecordAdapter(Context context,
                              PullToRefreshListView pull_lv) {
        super(context, pull_lv);
    }

    @Override
    public void setEmptytip(String s) {
        super.setEmptytip(s);
    }

    public class ViewHolder {
        TextView txtTrainRecord;
    }

    @Override
    public View createItemView() {
        View view = mInflater.inflate(R.layout.activity_train_record_item, null);
        return view;
    }

    @Override
    public ViewHolder setItemHolder(View convertview) {
        ViewHolder holder = new ViewHolder();
        holder.txtTrainRecord = (TextView) convertview.findViewById(R.id.txtTrainRecord);
        return holder;
    }

    @Override
    public void setItemViewContent(ViewHolder holder, TrainRecordData.TrainingInfoData data, int position) {
        // When the entry or its TrainingInfo is null, the text view is left unchanged.
        if (data != null && data.TrainingInfo != null) {
            // Each "&nbsp;" is swapped for an ideographic space (U+3000) before the text is parsed
            // as HTML.
            holder.txtTrainRecord.setText(Html.fromHtml(data.TrainingInfo.replace("&nbsp;", "\u3000")));
        }
    }

    @Override
    public void doReslut(int resultId, String result) {
        // The resultId is not examined; the result must parse as a TrainRecordData, whose info
        // list and more flag are passed on together.
        TrainRecordData data = JSON.parseObject(result, TrainRecordData.class);
        addListData(data.info, data.more);
    }

}
