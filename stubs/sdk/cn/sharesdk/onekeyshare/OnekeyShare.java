// Stand-in for the one-key share panel (an outside service that can't be had here): the setters
// keep their values and show() shares nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
    String title, titleUrl, text, url, comment, site, siteUrl, notificationTitle;
    int notificationIcon;
    boolean ssoDisabled;

    public void disableSSOWhenAuthorize() { ssoDisabled = true; }
    public void setNotification(int icon, String title) { notificationIcon = icon; notificationTitle = title; }
    public void setTitle(String title) { this.title = title; }
    public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
    public void setText(String text) { this.text = text; }
    public void setUrl(String url) { this.url = url; }
    public void setComment(String comment) { this.comment = comment; }
    public void setSite(String site) { this.site = site; }
    public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }

    public void show(Context context) {
    }
}
