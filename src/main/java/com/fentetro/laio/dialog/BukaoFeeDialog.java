/*
 * Shows a fee dialog for a student make-up exam. init inflates the layout, sizes the window and
 * binds the text views, and setData then fills them from a StuBukaoFeeData. The subject, amount,
 * service and fee views are filled only when the data's Code is 1. The caller supplies the confirm
 * action through setOnButtonClickListener, while the cancel view always dismisses, and showDialog
 * dismisses a showing instance before showing it again.
 */
package com.fentetro.laio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentetro.laio.data.index.StuBukaoFeeData;
import com.fentetro.laio.student.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 补考弹窗
 */

public class BukaoFeeDialog extends Dialog
{
    
    private TextView tv_stuname, tv_stucartype, tv_stuschool, tv_stunum, tv_stuamount, tv_stuservice, tv_subfee, tv_cancel, tv_neg, tv_stusubname;
    
    private View view;
    
    public BukaoFeeDialog(@NonNull Context context)
    {
        // A theme of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }
    
    public BukaoFeeDialog(@NonNull Context context, @StyleRes int themeResId)
    {
        super(context, themeResId);
        init(context);
    }
    
    protected BukaoFeeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
        init(context);
    }
    
    private void init( Context context )
    {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_bukao_feepay, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //获取屏幕宽、高用
        DisplayMetrics dm = new DisplayMetrics();
        // The context must be an Activity, because any other Context fails this cast.
        WindowManager wm = ( (Activity)context ).getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = getWindow().getAttributes(); //获取对话框当前的参数值
        // On a 1080-pixel-wide screen this gives 648 pixels, and the height keeps its current
        // value.
        lp.width = (int)( dm.widthPixels * 0.6 ); //宽度为屏幕宽度的60% 
        getWindow().setAttributes(lp);
        // requestWindowFeature was called above before this, because Android rejects window
        // feature requests once content has been set.
        getWindow().setContentView(view);
        tv_stuname = (TextView)view.findViewById(R.id.tv_stuname);
        tv_stucartype = (TextView)view.findViewById(R.id.tv_stucartype);
        tv_stuschool = (TextView)view.findViewById(R.id.tv_stuschool);
        tv_stusubname = (TextView)view.findViewById(R.id.tv_stusubname);
        tv_stuamount = (TextView)view.findViewById(R.id.tv_stuamount);
        tv_stuservice = (TextView)view.findViewById(R.id.tv_stuservice);
        tv_stunum = (TextView)view.findViewById(R.id.tv_stunum);
        tv_subfee = (TextView)view.findViewById(R.id.tv_subfee);
        tv_cancel = (TextView)view.findViewById(R.id.tv_cancel);
        tv_neg = (TextView)view.findViewById(R.id.tv_neg);
        tv_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                BukaoFeeDialog.this.dismiss();
            }
        });
    }
    
    public void setData( StuBukaoFeeData data )
    {
        // Null or empty strings become "", so text from an earlier setData is always overwritten.
        tv_stuname.setText(TextUtils.isEmpty(data.StuName) ? "" : data.StuName);
        tv_stucartype.setText(TextUtils.isEmpty(data.StuCarType) ? "" : data.StuCarType);
        tv_stuschool.setText(TextUtils.isEmpty(data.SchName) ? "" : data.SchName);
        tv_stunum.setText(TextUtils.isEmpty(data.StuIDCardNum) ? "" : data.StuIDCardNum);
        if (data.Code == 1)
        {
            tv_stusubname.setText(data.TestSubName);
        }
        //计算发票金额
        if (data.Code == 1)
        {
            // When the total is positive and the service amount is not negative, the invoice
            // amount is the total minus the service amount. Any other case shows the raw total.
            if (data.TotalAmount > 0 && data.ServiceAmount >= 0)
            {
                // Building BigDecimal from the string form keeps the decimal digits as written, so
                // 120.3 minus 20.1 gives exactly 100.2 with no binary rounding residue.
                BigDecimal totalAmount = new BigDecimal(data.TotalAmount.toString());
                BigDecimal serviceAmount = new BigDecimal(data.ServiceAmount.toString());
                double invoiceAmount = totalAmount.subtract(serviceAmount).doubleValue();
                // Always shows two decimals, so 100.2 becomes "100.20". Because of the #, a value
                // below 1 such as 0.5 shows as ".50".
                DecimalFormat format = new DecimalFormat("#.00");
                String result = format.format(invoiceAmount);
                tv_stuamount.setText(result);
            }
            else
            {
                tv_stuamount.setText(String.valueOf(data.TotalAmount));
            }
        }
        if (data.Code == 1)
        {
            // ServicePayObj 0 shows the service amount, or "0.00" when it is not positive. A value
            // of 1 hides the view, and any other value leaves its visibility unchanged.
            if (data.ServicePayObj == 0)
            {
                tv_stuservice.setText(data.ServiceAmount > 0 ? String.valueOf(data.ServiceAmount) : "0.00");
                tv_stuservice.setVisibility(View.VISIBLE);
            }
            else if (1 == data.ServicePayObj)
            {
                tv_stuservice.setVisibility(View.GONE);
            }
        }
        if (data.Code == 1)
        {
            // The fee view shows the full total, not the invoice amount computed above.
            tv_subfee.setText(data.TotalAmount > 0 ? String.valueOf(data.TotalAmount) : "0.00");
        }
    }
    
    public void setOnButtonClickListener( View.OnClickListener listener )
    {
        if (tv_neg != null)
        {
            // This replaces any listener set earlier on the confirm view, and the dialog stays
            // open unless the listener dismisses it.
            tv_neg.setOnClickListener(listener);
        }
    }
    
    public void showDialog()
    {
        // Dismissing first means a repeated call shows the dialog again from a dismissed state.
        if (isShowing())
        {
            this.dismiss();
        }
        this.show();
    }
}
