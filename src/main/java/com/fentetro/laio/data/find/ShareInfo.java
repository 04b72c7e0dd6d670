/*
 * Holds one share text string in info; ShareContentData keeps lists of these.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

public class ShareInfo extends BaseData{
    public String info;//分享内容
}
