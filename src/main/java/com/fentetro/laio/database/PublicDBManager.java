/*
 * Opens a versioned SQLite file, fills it from a bundled SQL script when the file is first
 * created, and then serves reads from it. Callers take the shared instance. query and queryById
 * block and return mapped rows. The queryList overloads run the same query on a pool thread and
 * hand the list to a DBCallBack on the main thread. Each row is first built as a fastjson object
 * keyed by column name and then converted to the requested class.
 */
package com.fentetro.laio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.fentetro.laio.common.MyThreadPoolExcutor;
import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.data.db.DistrictData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础数据库（城市、区县、车型、科目、模块等），首次打开时执行 assets/laio_public.sql 建表填数。
 * 行按列名映射到数据类；列表查询在后台执行，结果在界面线程交给 DBCallBack。
 */
public class PublicDBManager extends SQLiteOpenHelper {
    /**
     * Set once by getInstance and never cleared, so every caller shares one helper and its
     * connection.
     */
    private static PublicDBManager instance;
    private Context context;
    /**
     * Bound to the main looper, so queryList results reach callbacks on the UI thread whichever
     * pool thread ran the query.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized PublicDBManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the long-lived singleton
            // does not hold on to an activity.
            instance = new PublicDBManager(context.getApplicationContext());
        }
        return instance;
    }

    private PublicDBManager(Context context) {
        super(context, "laio_public.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs inside the transaction SQLiteOpenHelper opens around onCreate. Any exception
        // therefore leaves the database unversioned, and the script runs again on the next open.
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(context.getAssets().open("laio_public.sql"), "UTF-8"));
            String line;
            while ((line = r.readLine()) != null) {
                // Only lines whose first characters are "--" are dropped; an indented comment, or
                // one after a statement, stays in the text.
                if (!line.startsWith("--")) {
                    sb.append(line).append('\n');
                }
            }
            r.close();
        } catch (IOException e) {
            // A missing or unreadable script aborts creation instead of leaving empty tables.
            throw new RuntimeException(e);
        }
        // The text is cut at every semicolon because execSQL runs one statement. The blank piece
        // after the last statement is skipped.
        for (String sql : sb.toString().split(";")) {
            if (sql.trim().length() > 0) {
                db.execSQL(sql);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 表编号对应的表名 */
    private static String table(int tableId) {
        // Maps the numeric ids callers use to table names. Any other id throws
        // IllegalArgumentException before a query is built or a task is queued.
        switch (tableId) {
            case 2:
                return "laio_carmodel";
            case 3:
                return "laio_cartype";
            case 4:
                return "laio_city";
            case 10:
                return "laio_district";
            case 15:
                return "laio_testsub";
            case 21:
                return "laio_module";
            default:
                throw new IllegalArgumentException("unknown table " + tableId);
        }
    }

    public <T> void queryList(Class<T> cls, int tableId, DBCallBack<T> callBack) {
        queryList(cls, table(tableId), null, null, callBack);
    }

    public <T> void queryList(Class<T> cls, int tableId, String where, String[] args, DBCallBack<T> callBack) {
        queryList(cls, table(tableId), where, args, callBack);
    }

    public <T> void queryList(Class<T> cls, String table, DBCallBack<T> callBack) {
        queryList(cls, table, null, null, callBack);
    }

    /** where 可带 order by */
    public <T> void queryList(final Class<T> cls, String table, String where, final String[] args,
                              final DBCallBack<T> callBack) {
        // The table name and where text become part of the SQL, and only args are bound, one per ?
        // in where. E.g. table laio_city with where "Hot = ?" gives "select * from laio_city where
        // Hot = ?".
        final String sql = "select * from " + table + (where == null ? "" : " where " + where);
        MyThreadPoolExcutor.getThreadService().execute(new Runnable() {
            @Override
            public void run() {
                // If the query throws, the task ends here and callBack is never invoked.
                final List<T> list = query(cls, sql, args);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onCallBackList(list);
                    }
                });
            }
        });
    }

    /** 城市下的区县（直辖市按省级前两位） */
    public void getDistrictByCity(CityData city, DBCallBack<DistrictData> callBack) {
        String dm = city.getDM();
        // Entries with Proid 0 match on the first two DM characters and others on the first four.
        // E.g. DM 320100 with a non-zero Proid gives pattern 3201%. A DM shorter than that length
        // makes substring throw.
        String prefix = dm.substring(0, city.getProid() == 0 ? 2 : 4);
        // The city's own DM is excluded because it also starts with the prefix.
        queryList(DistrictData.class, 10, "IsDel = 0 and DM like ? and DM <> ? order by DM",
                new String[]{prefix + "%", dm}, callBack);
    }

    /** 按主键同步查询，columns 为空时取全部列；没有时返回 null */
    public <T> T queryById(Class<T> cls, int tableId, int id, String[] columns) {
        // Blocks the calling thread, and on first use getReadableDatabase also runs onCreate.
        Cursor c = getReadableDatabase().query(table(tableId), columns, "Id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        List<T> list = toList(cls, c);
        return list.isEmpty() ? null : list.get(0);
    }

    /** 同步执行查询语句（如 SqlUtils 里的），每行映射为 cls */
    public <T> List<T> query(Class<T> cls, String sql, String[] args) {
        return toList(cls, getReadableDatabase().rawQuery(sql, args));
    }

    /**
     * Reads the cursor to its end and closes it, so the caller hands over ownership of the cursor.
     */
    private static <T> List<T> toList(Class<T> cls, Cursor c) {
        List<T> list = new ArrayList<T>();
        while (c.moveToNext()) {
            JSONObject row = new JSONObject();
            for (int i = 0; i < c.getColumnCount(); i++) {
                // Integers are read as long and floats as double. NULL and BLOB columns are never
                // put into the row, so the matching field keeps its default.
                switch (c.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        row.put(c.getColumnName(i), c.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        row.put(c.getColumnName(i), c.getDouble(i));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        row.put(c.getColumnName(i), c.getString(i));
                        break;
                }
            }
            list.add(row.toJavaObject(cls));
        }
        c.close();
        return list;
    }
}
