/*
 * Follows an exam-place application from the home tile. The quota screen shows the school,
 * pickBatch chooses a date and room from a dialog list, the quota list shows coaches, and
 * submitting one adds a record. The record screen lists the new record first, and cancelling it
 * removes it from the adapter while the screen stays open. The second test covers the guard when
 * no batch is chosen, an empty quota reply that hides the screen, and a full-quota reply that
 * closes the list.
 */
package com.fentetro.laio.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.student.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 考试申请: home tile → batch → quota list → apply; records and cancel. */
public class ExamApplyJobTest extends UserFlow {

    @Test
    public void applyFromHomeTileAndSeeRecord() {
        tap(loggedIn(0), "考试申请");
        Activity quota = Host.open(started(ExaQuotaActivity.class));
        assertEquals("示例驾校", text(quota, R.id.tv_schname));
        // The label of dialog position 1 is copied into tv_infolist.
        pickBatch(quota, 1);
        assertEquals("2025-07-08(二号考场)", text(quota, R.id.tv_infolist));
        quota.findViewById(R.id.tv_qlist).performClick();

        // Host.next() is the intent started by tv_qlist.
        RecyclerView rv = (RecyclerView) Host.open(Host.next()).findViewById(R.id.recyclerView_carlist);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Both the adapter count and the child count are checked, so every item must also be laid
        // out as a row.
        assertEquals(2, rv.getChildCount());
        View row = rv.getChildAt(0);
        assertEquals("王教练(川A1001学)", text(row, R.id.tvitme_data));
        click(row.findViewById(R.id.tvitme_sub));
        // Success is shown as a prompt, not as a toast.
        assertEquals("提交成功！", prompt());

        // 申请记录: the new application (QuotaId 11) is listed first; cancelling removes it
        Activity records = Host.open(intent(ExaRecordActivity.class));
        RecyclerView rrv = (RecyclerView) records.findViewById(R.id.recyclerView_carlist);
        assertEquals(2, rrv.getAdapter().getItemCount());
        assertEquals(2, rrv.getChildCount());
        // 记录是所选批次的：2025-07-08 二号考场 科目二
        assertTrue(shows(rrv.getChildAt(0), "2025-07-08", "二号考场", "科目二"));
        click(rrv.getChildAt(0).findViewById(R.id.tv_cancel));
        ok("取消成功！");
        assertEquals(1, rrv.getAdapter().getItemCount());
        assertFalse(records.isFinishing());
    }

    @Test
    public void applyNeedsBatchAndNoQuotaClosesScreen() {
        Activity quota = Host.open(intent(ExaQuotaActivity.class));
        quota.findViewById(R.id.tv_qlist).performClick();
        assertEquals("请选择要申请的日期和考场", toast());
        // Without a batch chosen the list screen is never started, so Host.next() is null.
        assertNull(Host.next());

        // A Code 0 reply with empty Content brings up a fixed prompt and hides the root layout
        // instead of finishing the screen.
        reply("4657", "{\"Code\":0,\"Content\":\"\"}");
        Activity none = Host.open(intent(ExaQuotaActivity.class));
        assertEquals("驾校暂未发布考试申请名额，请稍后重试！", prompt());
        assertEquals(View.GONE, none.findViewById(R.id.ll_rootview).getVisibility());

        reply("4658", "{\"Code\":0,\"Content\":\"名额已满\"}");
        // quota is the first screen opened in this test; it is still used after the second one was
        // opened.
        pickBatch(quota, 0);
        quota.findViewById(R.id.tv_qlist).performClick();
        Activity list = Host.open(Host.next());
        // A refusal on 4658 shows its Content and finishes the list screen.
        ok("名额已满");
        assertTrue(list.isFinishing());
    }

    private static void pickBatch(Activity quota, int position) {
        // The item click passes no row view and uses position as both the position and the id.
        quota.findViewById(R.id.tv_infolist).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, position, position);
    }
}
