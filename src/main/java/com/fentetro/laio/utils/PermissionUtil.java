/*
 * Checks runtime permissions and issues a system request only for those not yet granted. Each
 * method returns true when a request was made, and the user's answer then comes back to the
 * activity under the given request code. It returns false when nothing needs asking.
 */
package com.fentetro.laio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * 申请单个权限
     *
     * @param context    上下文
     * @param permission 权限
     * @param code       请求码
     * @return 是否需要申请权限
     */
    public static boolean getPermission(Context context, String permission, int code) {
        boolean needPermission = true;
        if (ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED) {
            // The context is cast to Activity here, so callers must pass an Activity.
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, code);
        } else {
            needPermission = false;
        }
        return needPermission;
    }

    /**
     * 申请多个权限
     *
     * @param context      上下文
     * @param permissiones 所需权限们
     * @param code         请求码
     * @return 是否需要申请权限
     */
    public static boolean getPermissions(Context context, Activity ac, int code, String... permissiones) {
        boolean needPermission = false;
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissiones) {
            // Checks against context but requests through ac, so both should refer to the same
            // app.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        // Only the denied ones are requested, e.g. if camera is granted and location is not, the
        // request holds just location.
        String[] denied = deniedPermissions.toArray(new String[deniedPermissions.size()]);
        // With no permissions passed or all granted, no request is made and false is returned.
        if (denied.length > 0) {
            ActivityCompat.requestPermissions(ac, denied, code);
            needPermission = true;
        }
        return needPermission;
    }
}
