/*
 * Adds nothing to its superclass; it only exposes the Activity constructor under this package.
 */
package com.fentetro.laio.widget.slidingMenu;

import android.app.Activity;

/**
 * 侧滑菜单，同com.fentetro.sdk.widget.menu.slidingmenu.SlidingMenu。
 */
public class SlidingMenu extends com.fentetro.sdk.widget.menu.slidingmenu.SlidingMenu {

    public SlidingMenu(Activity activity) {
        super(activity);
    }
}
