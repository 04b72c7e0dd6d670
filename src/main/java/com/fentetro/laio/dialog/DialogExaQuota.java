/*
 * Shows a full-width list of exam batches anchored near the bottom of the screen, built from a
 * list of info items. Each row shows the batch date and the ground in parentheses, through an
 * inner BaseAdapter that reuses row views with a view holder. Tapping a row passes that info to
 * the registered ItemClickedListener and then dismisses the dialog, while the cancel button or a
 * touch outside only dismisses it.
 */
package com.fentetro.laio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetro.laio.data.index.ExabatData.info;
import com.fentetro.laio.student.R;

import java.util.List;

/**
 * 考场体检配额dialog
 */
public class DialogExaQuota extends Dialog
{
    private ListView     listView;
    /**
     * Rows the adapter reads; only the constructor that takes a list sets this.
     */
    private List<info>   data;
    private Context      context;
    /**
     * Optional; without it, tapping a row only dismisses the dialog.
     */
    private ItemClickedListener listener;

    public DialogExaQuota( @NonNull Context context,List<info> data )
    {
        // Always uses the from_up_bg style, whatever theme the caller might want.
        super(context, R.style.from_up_bg);
        this.context = context;
        this.data = data;
        init(context);
    }

    public DialogExaQuota( @NonNull Context context, @StyleRes int themeResId )
    {
        super(context, themeResId);
        init(context);
    }

    public void setOnitemClick(ItemClickedListener listener)
    {
        this.listener = listener;
    }
    private void init( final Context context )
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        View view = View.inflate(context, R.layout.dialog_exa_quota, null);
        setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // Setting y to the full screen height with full width pushes the window toward the bottom
        // edge.
        lp.y = dm.heightPixels;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Applies the changed attributes to the window directly.
        onWindowAttributesChanged(lp);
        listView = (ListView)view.findViewById(R.id.listView);
        listView.requestFocus();
        listView.setAdapter(new MyTypeAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id )
            {
                // Reads the item through the adapter, so the position maps straight onto data.
                info data = (info)listView.getAdapter().getItem(position);
                if (listener!=null)
                {
                    // The listener runs before dismiss, while the dialog is still showing.
                    listener.onItemListener(data);
                }
                DialogExaQuota.this.dismiss();
            }
        });
        TextView mbtnCancel = (TextView)view.findViewById(R.id.btn_cancel);
        mbtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v )
            {
                DialogExaQuota.this.dismiss();
            }
        });
    }

    public void setOnDialogbtonClick(View.OnClickListener onDialogbtonClick)
    {
    }

    class MyTypeAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            // The row count follows the list live, so a list changed before the next layout shows
            // its new size.
            return data.size();
        }
        @Override
        public info getItem( int position )
        {
            return data.get(position);
        }
        @Override
        public long getItemId( int position )
        {
            return position;
        }
        @Override
        public View getView( int position, View convertView, ViewGroup parent )
        {

            final info item = getItem(position);
            ViewHolder holder;
            // A new row is inflated and its two text views looked up only once. Recycled rows
            // reuse the holder stored in the view's tag.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_exa, null);
                holder.tv_batchdate = (TextView)convertView.findViewById(R.id.tv_batchdate);
                holder.tv_ground = (TextView)convertView.findViewById(R.id.tv_ground);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.tv_batchdate.setText(item.BatchDate);
            // A Ground of X shows as "(X)", and a null Ground shows as "(null)" because of string
            // concatenation.
            holder.tv_ground.setText("("+item.Ground+")");
            return convertView;
        }

        private class ViewHolder
        {
            TextView tv_batchdate;
            TextView tv_ground;
        }
    }

    /**
     * Callback for the chosen batch; the dialog dismisses itself right after it returns.
     */
    public interface ItemClickedListener
    {
        void onItemListener(info exabatData);
    }
}
