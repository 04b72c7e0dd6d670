/*
 * Wraps create, read, update and delete access to the laio_imagecache table, where each row holds
 * an Id, a UUID, an image type, an image name and an update time. Every public method calls
 * open(), runs one statement and then calls close(), so callers never manage the connection
 * themselves. The helper comes from DBCacheHelper.getInstance using the application context, not
 * the context passed to the constructor. list, query, insert, exeSQL and the two update methods
 * catch their errors and report them to CrashHandler, while the two delete methods let errors
 * reach the caller.
 */
package com.fentetro.laio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fentetro.laio.common.CrashHandler;
import com.fentetro.laio.common.MyStudentApplication;
import com.fentetro.laio.data.ImageCacheData;

import java.util.ArrayList;
import java.util.List;

public class ImageCacheAdaper
{
    /**
     * Current connection; it is null between calls because every method closes it when finished.
     */
    SQLiteDatabase db;
    /**
     * Kept for callers, but the helper is built from the application context instead of this one.
     */
    Context context;
    DBCacheHelper helper;
    
    public ImageCacheAdaper(Context context)
    {
        this.context = context;
        helper = DBCacheHelper.getInstance(MyStudentApplication.context);
    }
    
    /**
     * Reuses a connection that is still open and only asks the helper for a writable database when
     * db is null or closed.
     */
    public void open()
    {
        if (db == null || !db.isOpen())
        {
            db = helper.getWritableDatabase();
        }
    }
    
    /**
     * Resetting db to null after closing makes the next open() take the null branch and fetch a
     * fresh database.
     */
    public void close()
    {
        if (null != db)
        {
            db.close();
            db = null;
        }
    }
    
    /**
     * Reads every row into ImageCacheData objects in cursor order. An empty table gives an empty
     * list, while any exception gives null, so callers must tell the two apart.
     */
    public List<ImageCacheData> list()
    {
        List<ImageCacheData> list = null;
        try
        {
            open();
            list = new ArrayList<ImageCacheData>();
            String sql = "select * from laio_imagecache";
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext())
            {
                // Columns are looked up by name on each row, so the mapping does not depend on the
                // table's column order.
                int Id = cursor.getInt(cursor.getColumnIndex("Id"));
                String UUID = cursor.getString(cursor.getColumnIndex("UUID"));
                String ImgType = cursor.getString(cursor.getColumnIndex("ImgType"));
                String ImgName = cursor.getString(cursor.getColumnIndex("ImgName"));
                String UpdateTime = cursor.getString(cursor.getColumnIndex("UpdateTime"));
                ImageCacheData temp = new ImageCacheData(Id, UUID, ImgType, ImgName, UpdateTime);
                list.add(temp);
            }
            close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            CrashHandler.getInstance().reportError(e);
            // Drops any rows collected before the failure, so a partial list is never returned.
            list = null;
        }
        return list;
    }
    
    /**
     * 插入
     * 
     * @param UUID
     *            用户UUID标志
     * @param ImgType
     *            图片类型
     * @param ImgName
     *            图片名称
     * @param UpdateTime
     *            图片更新时间，用于区分最新图片
     * @return 参数为空时返回0，出错返回-1，否则返回新行的Id
     */
    public long insert(String UUID, String ImgType, String ImgName, String UpdateTime)
    {
        // Stays 0 when any argument is null, so a return of 0 means no insert was attempted.
        long temp = 0;
        if (null != UUID && null != ImgType && null != ImgName && null != UpdateTime)
        {
            try
            {
                ContentValues values = new ContentValues();
                values.put("UUID", UUID);
                values.put("ImgType", ImgType);
                values.put("ImgName", ImgName);
                values.put("UpdateTime", UpdateTime);
                open();
                // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails
                // without throwing.
                temp = db.insert("laio_imagecache", null, values);
                close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                CrashHandler.getInstance().reportError(e);
                temp = -1;
            }
        }
        return temp;
    }
    
    /**
     * 删除
     * 
     * @param Id
     */
    public boolean delete(long Id)
    {
        // There is no try/catch here, so a database error goes to the caller instead of
        // CrashHandler.
        open();
        // Returns true only when at least one row with that Id was removed.
        int res = db.delete("laio_imagecache", "Id = " + Id, null);
        close();
        return res > 0;
    }
    
    /**
     * 删除
     * 
     * @param UUID
     *            用户UUID至或者车图
     * @param ImgType
     *            用户 0,车图1
     */
    public boolean delete(String UUID, String ImgType)
    {
        // Null arguments skip the database and return false. Otherwise the result is true when one
        // or more rows matching both UUID and ImgType were removed, and errors propagate as in the
        // other delete.
        boolean temp = true;
        if (null != UUID && null != ImgType)
        {
            open();
            int res =
                db.delete("laio_imagecache", "UUID = ? and ImgType = ? ", new String[] { UUID, ImgType });
            temp = res > 0;
            close();
        }
        else
        {
            temp = false;
        }
        return temp;
    }
    
    /**
     * 按主键查询
     * 
     * @param Id
     * @return 查到的记录，没有时返回null
     */
    public ImageCacheData query(long Id)
    {
        try
        {
            open();
            String sql = "select * from laio_imagecache where Id = ?";
            Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(Id) });
            // With no matching row, control falls through to close() and the method returns null.
            // With matches, only the first row is read.
            if (null != cursor && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                int id = cursor.getInt(cursor.getColumnIndex("Id"));
                String userId = cursor.getString(cursor.getColumnIndex("UUID"));
                String ImageType = cursor.getString(cursor.getColumnIndex("ImgType"));
                String ImageName = cursor.getString(cursor.getColumnIndex("ImgName"));
                String UpdateTime = cursor.getString(cursor.getColumnIndex("UpdateTime"));
                ImageCacheData temp = new ImageCacheData(id, userId, ImageType, ImageName, UpdateTime);
                // Closing before the early return keeps every successful path paired with an
                // open().
                close();
                return temp;
            }
            close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            CrashHandler.getInstance().reportError(e);
        }
        return null;
    }
    
    /**
     * 查询
     * 
     * @param UUID
     *            用户UUID至或者车图
     * @param ImgType
     *            用户 0,车图1
     */
    public ImageCacheData query(String UUID, String ImgType)
    {
        // Stays null for null arguments, for no match and for an error, so null is the only
        // failure signal.
        ImageCacheData temp = null;
        if (null != UUID && null != ImgType)
        {
            try
            {
                open();
                String sql = "select * from laio_imagecache where UUID = ? and ImgType = ? ";
                Cursor cursor = db.rawQuery(sql, new String[] { UUID, ImgType });
                if (null != cursor && cursor.getCount() > 0)
                {
                    cursor.moveToFirst();
                    int id = cursor.getInt(cursor.getColumnIndex("Id"));
                    String ImageName = cursor.getString(cursor.getColumnIndex("ImgName"));
                    String UpdateTime = cursor.getString(cursor.getColumnIndex("UpdateTime"));
                    // Reuses the UUID and ImgType that were passed in, since the where clause
                    // guarantees the row holds those values.
                    temp = new ImageCacheData(id, UUID, ImgType, ImageName, UpdateTime);
                    close();
                    return temp;
                }
                close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                CrashHandler.getInstance().reportError(e);
            }
        }
        return temp;
    }
    
    /**
     * 执行一条SQL语句
     * 
     * @param sql
     *            SQL语句
     * @param selectionArgs
     *            参数
     */
    public void exeSQL(String sql, String[] selectionArgs)
    {
        // Runs any non-query statement with bound arguments. Only SQLException is caught, so other
        // runtime exceptions reach the caller.
        try
        {
            open();
            db.execSQL(sql, selectionArgs);
            close();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            CrashHandler.getInstance().reportError(e);
        }
    }
    
    /**
     * 更新
     * 
     * @param Id
     *            主键
     * @param UUID
     *            用户UUID标志
     * @param ImgType
     *            图片类型
     * @param ImgName
     *            图片名称
     * @param UpdateTime
     *            图片更新时间，用于区分最新图片
     */
    public boolean update(long Id, String UUID, String ImgType, String ImgName, String UpdateTime)
    {
        // Remains false when an argument is null, when no row has this Id, or when the update
        // throws.
        boolean temp = false;
        if (null != UUID && null != ImgType && null != ImgName && null != UpdateTime)
        {
            try
            {
                ContentValues values = new ContentValues();
                values.put("UUID", UUID);
                values.put("ImgType", ImgType);
                values.put("ImgName", ImgName);
                values.put("UpdateTime", UpdateTime);
                open();
                // All four columns are overwritten, so callers must pass the current values of any
                // column they do not mean to change.
                int res = db.update("laio_imagecache", values, "Id = " + Id, null);
                temp = res > 0;
                close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                CrashHandler.getInstance().reportError(e);
            }
        }
        return temp;
    }
    
    /**
     * 更新
     * 
     * @param UUID
     *            用户UUID标志
     * @param ImgType
     *            图片类型
     * @param ImgName
     *            图片名称
     * @param UpdateTime
     *            图片更新时间，用于区分最新图片
     */
    public boolean update(String UUID, String ImgType, String ImgName, String UpdateTime)
    {
        // Every path overwrites this value: false for null arguments or an error, and otherwise
        // whether any row matched.
        boolean temp = true;
        if (null != UUID && null != ImgType && null != ImgName && null != UpdateTime)
        {
            try
            {
                ContentValues values = new ContentValues();
                values.put("UUID", UUID);
                values.put("ImgType", ImgType);
                values.put("ImgName", ImgName);
                values.put("UpdateTime", UpdateTime);
                open();
                int res =
                    db.update("laio_imagecache", values, "UUID = ? and ImgType = ? ", new String[] { UUID, ImgType });
                temp = res > 0;
                close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                CrashHandler.getInstance().reportError(e);
                temp = false;
            }
        }
        else
        {
            temp = false;
        }
        return temp;
    }
}
