package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

public class OrdCancleData extends BaseData {
    /**
     * Primitive int, so a value that is never set reads as 0, which none of the codes 1 to 3 use.
     */
    public int Code; // 代码（1 允许 2减费 3不允许撤销订单）
    public String Content; // 说明
}
