/*
 * Builds a modal dialog where the user picks a cancellation reason from a list or types one, then
 * passes the final reason text and reason id to a registered listener. builder() creates the
 * Dialog, so it must run before show() or dismiss(). Tapping a row marks it as the only checked
 * item and records its id and text. The confirm button then settles on a final reason, falling
 * back to the typed text or to a row that was already checked. Checked flags are written into the
 * list taken from ConfigallStu, so they belong to that referenced list, not to this dialog.
 */
package com.fentetro.laio.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetro.laio.adapter.Adapter.BaseQuickAdapter;
import com.fentetro.laio.adapter.zuche.CancelReasonAdapter;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.data.zuche.CancelReasonBean;
import com.fentetro.laio.student.R;

import java.util.List;

public class CancelOrderDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private ImageView img_close;
    private RecyclerView recyclerView;
    private EditText edt_reason;
    private TextView btn_order_cancel;
    private CancelReasonAdapter cancelReasonAdapter;
    private int id;
    /**
     * Holds the same list object as ConfigallStu.list_reason, so setChecked calls here change the
     * items in that list itself.
     */
    private List<CancelReasonBean.ReasonListBean> list_reason = ConfigallStu.list_reason;

    /**
     * An empty reason means that onClick should use the text typed into edt_reason.
     */
    private String reason = "";

    public CancelOrderDialog(Context context) {
        this.context = context;
    }

    public CancelOrderDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_cancel_order_dialog, null);
        // 获取自定义Dialog布局中的控件
        img_close = (ImageView) view.findViewById(R.id.img_close);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_reason);

        edt_reason = (EditText) view.findViewById(R.id.edt_reason);
        btn_order_cancel = (TextView) view.findViewById(R.id.btn_order_cancel);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        cancelReasonAdapter = new CancelReasonAdapter(R.layout.item_cancel_reason, list_reason);
        recyclerView.setAdapter(cancelReasonAdapter);
        cancelReasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: only the tapped position is checked and every other row is
                // unchecked, and the adapter is then refreshed.
                for (int i = 0; i < list_reason.size(); i++) {
                    if (i == position) {
                        id = list_reason.get(i).getId();
                        list_reason.get(i).setChecked(true);
                        // For reason id 6 the stored reason is cleared, so on confirm the trimmed
                        // text from edt_reason is sent instead of the row's text.
                        if (id == 6) {
                            reason = "";
                        } else {
                            reason = list_reason.get(i).getReason();
                        }
                    } else {
                        list_reason.get(i).setChecked(false);
                    }
                }
                cancelReasonAdapter.notifyDataSetChanged();
            }
        });
        btn_order_cancel.setOnClickListener(this);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.MoneyDialogStyle);
        // Back and outside touches do not close the dialog; only the close icon or a dismiss()
        // call from the caller does.
        dialog.setCancelable(false);
        dialog.setContentView(view);

        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public CancelOrderDialog setOnOrderCancelClickListener(OnOrderCancelClickListener listener) {
        onOrderCancelClickListener = listener;
        return this;
    }

    private OnOrderCancelClickListener onOrderCancelClickListener = null;

    public interface OnOrderCancelClickListener {
        void onOrderCancelClick(View view, String editText, int reasonId);
    }

    @Override
    public void onClick(View view) {
        // Without a listener the confirm tap does nothing, and the dialog is not dismissed here in
        // either case.
        if (onOrderCancelClickListener != null) {
            if (TextUtils.isEmpty(reason)) {
                reason = edt_reason.getText().toString().trim();
            }
            // If no row was tapped, id is still 0, so a row that was already checked in the list
            // supplies the id and text, and the last checked row wins. For example, an item with
            // id 3 that is still checked gives id 3 and its reason, replacing any typed text.
            if (id == 0) {
                for (int i = 0; i < list_reason.size(); i++) {
                    if (list_reason.get(i).isChecked()) {
                        id = list_reason.get(i).getId();
                        reason = list_reason.get(i).getReason();
                    }
                }
            }
            onOrderCancelClickListener.onOrderCancelClick(view, reason, id);
        }
    }
}
