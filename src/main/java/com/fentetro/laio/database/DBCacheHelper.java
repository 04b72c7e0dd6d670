/*
 * Opens the local cache database laio_cache.db and creates its image-cache and message tables the
 * first time it is opened. One shared instance is handed out, and MsgAdaper reads and writes the
 * message table through it.
 */
package com.fentetro.laio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地可写缓存库：图片缓存表 laio_imagecache 和消息表 MsgList。
 */
public class DBCacheHelper extends SQLiteOpenHelper {
    private static DBCacheHelper instance;

    public static synchronized DBCacheHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps this long-lived singleton from holding on to an
            // activity.
            instance = new DBCacheHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DBCacheHelper(Context context) {
        super(context, "laio_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table laio_imagecache(Id INTEGER PRIMARY KEY AUTOINCREMENT, UUID TEXT, ImgType TEXT,"
                + " ImgName TEXT, UpdateTime TEXT)");
        db.execSQL("create table MsgList(_id INTEGER PRIMARY KEY AUTOINCREMENT, FromM TEXT, ToM TEXT, ShowName TEXT,"
                + " Msg TEXT, Time TEXT, LocalTime TEXT, isRead INTEGER DEFAULT 0, isSend INTEGER DEFAULT 0, Key TEXT,"
                + " Type INTEGER, TagName TEXT)");
    }

    /**
     * Raising the version in the constructor calls this, and it leaves the existing tables
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
