/*
 * Confirmation dialog that tells the user how much money the refund rules will deduct. The close
 * icon and the cancel button only dismiss it. The confirm button dismisses it and then notifies a
 * registered listener. builder() creates the Dialog and must run before show().
 */
package com.fentetro.laio.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetro.laio.student.R;

public class ReturnMoneyDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private ImageView img_close;
    private TextView txt_return_money;
    private TextView btn_return_confirm;
    private TextView btn_return_cancel;
    private String money;

    public ReturnMoneyDialog(Context context,String money) {
        this.context = context;
        this.money=money;
    }

    public ReturnMoneyDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_return_money_dialog, null);
        // 获取自定义Dialog布局中的控件
        img_close = (ImageView) view.findViewById(R.id.img_close);
        txt_return_money = (TextView) view.findViewById(R.id.txt_return_money);
        btn_return_cancel = (TextView) view.findViewById(R.id.btn_return_cancel);
        btn_return_confirm = (TextView) view.findViewById(R.id.btn_return_confirm);

        // The amount is placed into a fixed message; a money value of "20" shows "按照退款规则将扣除20元！".
        txt_return_money.setText("按照退款规则将扣除" + money + "元！");
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_return_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_return_confirm.setOnClickListener(this);
        // This second listener on img_close replaces the first one, with the same dismiss
        // behaviour.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.MoneyDialogStyle);
        // Unlike the cancel-order dialog, back and outside touches can close this one.
        dialog.setCancelable(true);
        dialog.setContentView(view);

        return this;
    }

    public void show() {
        dialog.show();
    }

    public ReturnMoneyDialog setOnOrderCancelReturnClickListener(OnOrderCancelReturnClickListener listener) {
        onOrderCancelClickListener = listener;
        return this;
    }

    private OnOrderCancelReturnClickListener onOrderCancelClickListener = null;

    public interface OnOrderCancelReturnClickListener {
        void onOrderCancelReturnClick(View view);
    }

    @Override
    public void onClick(View view) {
        // Without a listener the confirm tap is ignored and the dialog stays open.
        if (onOrderCancelClickListener != null) {
            // The dialog is dismissed before the callback runs, so the callback sees it already
            // closed.
            dialog.dismiss();
            onOrderCancelClickListener.onOrderCancelReturnClick(view);
        }
    }
}
