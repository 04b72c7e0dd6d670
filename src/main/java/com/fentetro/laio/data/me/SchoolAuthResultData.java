/*
 * Holds one result reply: a primitive Code and its Content text.
 */
package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

public class SchoolAuthResultData extends BaseData {
    public int Code; // 代码（1.成功 2.失败）
    public String Content; // 描述
}
