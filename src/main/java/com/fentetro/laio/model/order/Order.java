package com.fentetro.laio.model.order;

import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Count of new orders shown on the order tab.
 */
public class Order {
    /**
     * Static and shared by the whole process.
     */
    public static int ORDER_NEW_CNT = 0;

    private int cnt;

    /**
     * 获取订单条数; the reply arrives as 10326.
     */
    public static void getNewCnt(IResponseListener act) {
        // The request carries no body.
        DataLoadTask.getInstance().loadData((short) 10326, null, act);
    }

    // Unparsable text gives a count of 0.
    public static Order prase(String json) {
        Order o = new Order();
        try {
            // A missing Cnt also gives 0, and unparsable text is swallowed, so 0 cannot tell no
            // new orders from a bad reply.
            o.cnt = new JSONObject(json).optInt("Cnt");
        } catch (JSONException e) {
        }
        return o;
    }

    public int getCnt() {
        return cnt;
    }
}
