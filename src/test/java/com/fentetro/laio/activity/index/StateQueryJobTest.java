/*
 * Checks the status query screen and its five sub-screens, each reached through open(), which
 * clicks a button and opens the intent it started. The first test gets to the screen through
 * SkipTools.parseUrlorKey after login and reads scripted rows from each page. The second test
 * shows that, without verification, a query button leads to VerifyActivity, and that empty info
 * arrays produce the empty-state texts.
 */
package com.fentetro.laio.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.VerifyActivity;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.SkipTools;

import org.junit.Test;

/** 状态查询: 培训进度, 学车历程, 培训记录, 达标信息, 考试查询. */
public class StateQueryJobTest extends UserFlow {

    @Test
    public void queryTrainingStatus() {
        // The key string, with the home activity as context, must start StateQueryActivity.
        SkipTools.parseUrlorKey("m=0x0D", loggedIn(0));
        Activity state = Host.open(started(StateQueryActivity.class));
        assertTrue(shows(state, "培训进度", "学车历程", "培训记录", "达标信息", "考试查询"));
        assertTrue(shows(open(state, R.id.btnTrainProgress), "侧方停车", "3学时"));
        Activity course = open(state, R.id.btnCourse);
        ListView kemu = (ListView) course.findViewById(R.id.lv_kemu);
        // Four subjects are listed; clicking position 1 loads its results table, which needs
        // Host.run before it can be read.
        assertEquals(4, kemu.getAdapter().getCount());
        kemu.performItemClick(null, 1, 1);
        Host.run(1000);
        assertTrue(shows(course.findViewById(R.id.traincourse_tableLayout), "考试成绩", "95"));
        assertTrue(shows(open(state, R.id.btnTrainRecord), "2025-05-01 科目二 2学时"));
        assertTrue(shows(open(state, R.id.btnReachMark), "科目一\u3000已达标 科目二\u3000未达标"));
        assertTrue(shows(open(state, R.id.btnTestQuery), "不合格", "待考"));
    }

    @Test
    public void verifyGateAndEmptyLists() {
        // not verified: each query leads to 实名认证
        Activity state = Host.open(intent(StateQueryActivity.class));
        state.findViewById(R.id.btnTestQuery).performClick();
        started(VerifyActivity.class);

        // Both replies are empty arrays; the two pages are opened directly rather than from the
        // state screen.
        reply("4640", "{\"info\":[]}");
        reply("8712", "{\"info\":[]}");
        assertTrue(shows(Host.open(intent(TrainScheduleActivity.class)), "暂无培训进度"));
        assertTrue(shows(Host.open(intent(ReachMarkActivity.class)), "暂无达标记录"));
    }

    private static Activity open(Activity state, int button) {
        state.findViewById(button).performClick();
        return Host.open(Host.next());
    }
}
