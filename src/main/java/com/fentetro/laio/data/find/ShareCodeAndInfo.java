/*
 * Holds an invite code with its link, the plain share text and the text shown on the share page.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

public class ShareCodeAndInfo extends BaseData {
    public String invitecode;// 邀请码

    public String inviteurl;// 连接地址

    public String shareinfo;// 分享文字内容

    public String invitehtml;// 显示在分享页中 分享文字内容
}
