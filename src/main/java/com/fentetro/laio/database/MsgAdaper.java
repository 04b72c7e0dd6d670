/*
 * Runs raw SQL on the message table through the shared DBCacheHelper, as a single instance.
 */
package com.fentetro.laio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

/**
 * 消息表 MsgList 的读写；查询返回的游标由调用方关闭，所以这里不关库。
 */
public class MsgAdaper {
    private static MsgAdaper instance;
    private DBCacheHelper helper;

    public static synchronized MsgAdaper getInstance(Context context) {
        if (instance == null) {
            instance = new MsgAdaper(context);
        }
        return instance;
    }

    private MsgAdaper(Context context) {
        helper = DBCacheHelper.getInstance(context);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        // SQLiteOpenHelper keeps the database it opened, so each call reuses the same connection.
        return helper.getWritableDatabase().rawQuery(sql, selectionArgs);
    }

    public void exeSQL(String sql, String[] selectionArgs) {
        try {
            helper.getWritableDatabase().execSQL(sql, selectionArgs);
        } catch (SQLException e) {
            // SQL errors are only printed; the caller is not told that the statement failed.
            e.printStackTrace();
        }
    }
}
