package com.fentetro.laio.activity.index;

import static com.fentetro.laio.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.fentetro.laio.Host;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.activity.VerifyActivity;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.SkipTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J28 状态查询: 培训进度, 学车历程, 培训记录, 达标信息, 考试查询. */
@RunWith(RobolectricTestRunner.class)
public class StateQueryJobTest {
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
    public void queryTrainingStatus() {
        Activity index = loginOnIndex();
        SkipTools.parseUrlorKey("m=0x0D", index);
        Activity state = Host.open(Host.next());
        assertEquals(StateQueryActivity.class, state.getClass());

        assertTrue(shown(state, R.id.btnTrainProgress).containsAll(List.of("侧方停车", "3学时")));
        Activity course = open(state, R.id.btnCourse);
        ListView kemu = (ListView) course.findViewById(R.id.lv_kemu);
        assertEquals(4, kemu.getAdapter().getCount());
        kemu.performItemClick(null, 1, 1);
        Host.run(1000);
        assertTrue(Host.texts(course.findViewById(R.id.traincourse_tableLayout)).containsAll(List.of("考试成绩", "95")));
        assertTrue(shown(state, R.id.btnTrainRecord).contains("2025-05-01 科目二 2学时"));
        assertTrue(shown(state, R.id.btnReachMark).contains("科目一\u3000已达标 科目二\u3000未达标"));
        assertTrue(shown(state, R.id.btnTestQuery).containsAll(List.of("不合格", "待考")));
    }

    @Test
    public void gatesAndEmptyLists() throws Exception {
        SkipTools.parseUrlorKey("m=0x0D", Host.open(new Intent(app, StateQueryActivity.class)));
        assertEquals(LoginActivity.class.getName(), Host.next().getComponent().getClassName());
        // not verified: each query leads to 实名认证
        Activity state = Host.open(new Intent(app, StateQueryActivity.class));
        state.findViewById(R.id.btnTestQuery).performClick();
        assertEquals(VerifyActivity.class.getName(), Host.next().getComponent().getClassName());

        reply("4640", "{\"info\":[]}");
        reply("8712", "{\"info\":[]}");
        assertTrue(Host.texts(Host.open(new Intent(app, TrainScheduleActivity.class)).getWindow().getDecorView()).contains("暂无培训进度"));
        assertTrue(Host.texts(Host.open(new Intent(app, ReachMarkActivity.class)).getWindow().getDecorView()).contains("暂无达标记录"));
    }

    private static Activity open(Activity state, int button) {
        state.findViewById(button).performClick();
        return Host.open(Host.next());
    }

    private static List<String> shown(Activity state, int button) {
        return Host.texts(open(state, button).getWindow().getDecorView());
    }
}
