package com.fentetro.laio.activity.index;

import static com.fentetro.laio.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetro.laio.Host;
import com.fentetro.laio.student.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J26 考试申请: home tile → batch → quota list → apply; records and cancel. */
@RunWith(RobolectricTestRunner.class)
public class ExamApplyJobTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void applyFromHomeTileAndSeeRecord() {
        Activity index = loginOnIndex();
        View tile = find(index.getWindow().getDecorView(), "考试申请");
        assertEquals(View.VISIBLE, tile.getVisibility());
        tile.performClick();
        Intent next = Host.next();
        assertEquals(ExaQuotaActivity.class.getName(), next.getComponent().getClassName());

        Activity quota = Host.open(next);
        assertEquals("示例驾校", text(quota, R.id.tv_schname));
        pickBatch(quota, 1);
        assertEquals("2025-07-08(二号考场)", text(quota, R.id.tv_infolist));
        quota.findViewById(R.id.tv_qlist).performClick();

        Activity list = Host.open(Host.next());
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerView_carlist);
        assertEquals(2, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals("王教练(川A1001学)", ((TextView) row.findViewById(R.id.tvitme_data)).getText().toString());
        row.findViewById(R.id.tvitme_sub).performClick();
        Host.run(1000);
        assertEquals("提交成功！", prompt());

        // 申请记录: the new application (QuotaId 11) is listed first; cancelling removes it
        Activity records = Host.open(new Intent(app, ExaRecordActivity.class));
        RecyclerView rrv = (RecyclerView) records.findViewById(R.id.recyclerView_carlist);
        assertEquals(2, rrv.getAdapter().getItemCount());
        rrv.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        Host.run(1000);
        assertEquals("取消成功！", prompt());
        okPrompt();
        assertEquals(1, rrv.getAdapter().getItemCount());
        assertFalse(records.isFinishing());
    }

    @Test
    public void applyNeedsBatchAndNoQuotaClosesScreen() throws Exception {
        Activity quota = Host.open(new Intent(app, ExaQuotaActivity.class));
        quota.findViewById(R.id.tv_qlist).performClick();
        assertEquals("请选择要申请的日期和考场", ShadowToast.getTextOfLatestToast());
        assertNull(Host.next());

        reply("4657", "{\"Code\":0,\"Content\":\"\"}");
        Activity none = Host.open(new Intent(app, ExaQuotaActivity.class));
        assertEquals("驾校暂未发布考试申请名额，请稍后重试！", prompt());
        assertEquals(View.GONE, none.findViewById(R.id.ll_rootview).getVisibility());

        reply("4658", "{\"Code\":0,\"Content\":\"名额已满\"}");
        pickBatch(quota, 0);
        quota.findViewById(R.id.tv_qlist).performClick();
        Activity list = Host.open(Host.next());
        assertEquals("名额已满", prompt());
        okPrompt();
        assertTrue(list.isFinishing());
    }

    private static void pickBatch(Activity quota, int position) {
        quota.findViewById(R.id.tv_infolist).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, position, position);
    }
}
