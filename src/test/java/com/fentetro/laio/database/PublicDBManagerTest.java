package com.fentetro.laio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.data.db.DistrictData;
import com.fentetro.laio.data.db.TestSubData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** 基础库的城市、区县、科目查询和消息表读写。 */
@RunWith(RobolectricTestRunner.class)
public class PublicDBManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static class Box<T> extends DBCallBack<T> {
        List<T> list;

        @Override
        public void onCallBackList(List<T> list) {
            this.list = list;
        }
    }

    private static <T> List<T> await(Box<T> box) throws InterruptedException {
        for (int i = 0; i < 250 && box.list == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return box.list;
    }

    @Test
    public void defaultCityAndItsDistricts() throws Exception {
        PublicDBManager db = PublicDBManager.getInstance(context);
        Box<CityData> cities = new Box<CityData>();
        db.queryList(CityData.class, 4, "DM = ?", new String[]{"510100"}, cities);
        CityData city = await(cities).get(0);
        assertEquals("成都市", city.getMC());

        Box<DistrictData> districts = new Box<DistrictData>();
        db.getDistrictByCity(city, districts);
        List<DistrictData> list = await(districts);
        assertEquals(11, list.size());
        for (DistrictData d : list) {
            assertTrue(d.getDM().startsWith("5101"));
        }
    }

    @Test
    public void testSubjectByIdAndUnknownId() {
        PublicDBManager db = PublicDBManager.getInstance(context);
        assertEquals("科目二", db.queryById(TestSubData.class, 15, 2, null).getMC());
        assertNull(db.queryById(TestSubData.class, 15, 99, null));
    }

    @Test
    public void messageWrittenThenRead() {
        MsgAdaper msg = MsgAdaper.getInstance(context);
        msg.exeSQL("insert into MsgList(FromM, ToM, ShowName, Msg, Time, LocalTime, Type) values (?,?,?,?,?,?,?)",
                new String[]{"sys", "u1", "优惠促销", "本周报名立减", "2024-05-01 10:00", "2024-05-01 10:00", "13"});
        msg.exeSQL("update MsgList set isRead=1 where ToM like ? and Type=?", new String[]{"u1", "13"});
        Cursor c = msg.rawQuery("select * from MsgList where ToM like ? and Type=? order by _id desc",
                new String[]{"u1", "13"});
        assertTrue(c.moveToFirst());
        assertEquals("本周报名立减", c.getString(c.getColumnIndex("Msg")));
        assertEquals(1, c.getInt(c.getColumnIndex("isRead")));
        c.close();
    }
}
