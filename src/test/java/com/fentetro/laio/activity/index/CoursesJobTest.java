/*
 * Exercises the course list and the two actions on its rows. open() starts the list from the home
 * tile through an ActivityController, so the tests can pause, resume and recreate the same
 * instance. back() uses pause and resume to make the list reload. Row 0 holds the help entry and
 * row 1 a finished training that can be evaluated. The evaluation test checks each local check in
 * turn before request 9297 is sent. The help test checks request 10311, that a complaint already
 * filed is locked when the form is reopened, and that an order id of 0 is refused.
 */
package com.fentetro.laio.activity.index;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.find.CoachEvaluateActivity;
import com.fentetro.laio.data.me.TrainOperation;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.order.OrderNeeHelperActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J20 我的课程: training list, evaluate a finished training, ask for help (complaint). */
public class CoursesJobTest extends UserFlow {
    /**
     * Kept as a controller rather than a plain activity so its lifecycle can still be driven after
     * setup.
     */
    private ActivityController<OrderKeChengFtActivity> courses;
    /**
     * Found once in open() and reused after back(), so the rows read later come from the reloaded
     * list.
     */
    private ListView lv;

    @Before
    public void open() {
        tap(loggedIn(0), "我的课程");
        // The intent recorded from the home tile is handed to the controller so the activity gets
        // the same extras; setup runs create through resume.
        courses = Robolectric.buildActivity(OrderKeChengFtActivity.class, started(OrderKeChengFtActivity.class)).setup();
        // Gives the list request time to be answered before any row is read.
        Host.run(1000);
        lv = listIn(courses.get(), R.id.pulltorefreshlist);
    }

    /** Back on the course list (it reloads when it shows again). */
    private void back() {
        // Pausing and resuming without finishing stands in for coming back from a child screen.
        courses.pause().resume();
        Host.run(1000);
    }

    @Test
    public void recreatedScreenKeepsOneList() {
        courses.recreate();
        Host.run(1000);
        // The content container must hold exactly one child after recreate; a second child would
        // mean the list was attached again on top of the restored one.
        assertEquals(1, ((ViewGroup) courses.get().findViewById(R.id.content)).getChildCount());
    }

    @Test
    public void evaluateFinishedTraining() {
        // 2 hours 0 minutes here must match the 120 minutes shown on the evaluation screen.
        assertEquals("已完成培训，培训时长：2小时0分钟", text(row(lv, 1), R.id.tv_state));
        click(row(lv, 1).findViewById(R.id.btn_pingjia));
        Activity eva = Host.open(started(CoachEvaluateActivity.class));
        assertEquals("120分钟", text(eva, R.id.tv_used_time));
        tap(eva, "提交评价");
        assertEquals("请至少选择一项评价内容", toast());
        RatingBar stars = (RatingBar) eva.findViewById(R.id.s1);
        // A rating of 0 with one tag chosen gets past the first check and fails the score check,
        // so the two checks are tested one at a time.
        stars.setRating(0);
        tap(eva, "耐心");
        tap(eva, "提交评价");
        assertEquals("请给教练打分后再提交吧", toast());
        stars.setRating(4);
        tap(eva, "提交评价");
        ok("评价成功");
        assertTrue(eva.isFinishing());
        JSONObject req = sent(9297);
        assertEquals("O202504200001", req.getString("OrderNum"));
        assertEquals(4, req.getIntValue("TrainCivilTeach"));
        // The tag 耐心 is sent as code "02" inside MarkList.
        assertEquals("[{\"DM\":\"02\"}]", req.getString("MarkList"));
        back();
        assertEquals(View.GONE, row(lv, 1).findViewById(R.id.btn_pingjia).getVisibility());
    }

    @Test
    public void askForHelpOnce() {
        click(row(lv, 0).findViewById(R.id.tv_helpe));
        Activity form = Host.open(started(OrderNeeHelperActivity.class));
        click(form.findViewById(R.id.btn_bottom_one));
        // A submit with no reason chosen is answered with a dialog, while success is answered with
        // a toast.
        ok("请选择内容");
        tap(form, "车辆问题");
        click(form.findViewById(R.id.btn_bottom_one));
        assertEquals("提交成功", toast());
        assertTrue(form.isFinishing());
        assertEquals(2, sent(10311).getIntValue("ComplaintId"));

        back();
        click(row(lv, 0).findViewById(R.id.tv_helpe));
        form = Host.open(started(OrderNeeHelperActivity.class));
        // findViewById(2) finds the option because the radio buttons use the complaint id as their
        // view id, the same 2 sent as ComplaintId.
        RadioButton filed = (RadioButton) form.findViewById(2);
        assertTrue(filed.isChecked());
        assertFalse(filed.isEnabled());
        assertFalse(form.findViewById(R.id.btn_bottom_one).isEnabled());

        TrainOperation.TrainStuMy none = new TrainOperation.TrainStuMy();
        none.setOrderId(0);
        // An order id of 0 is refused as soon as the form opens: a toast appears and the form
        // finishes.
        form = Host.open(intent(OrderNeeHelperActivity.class).putExtra("param_key", none));
        assertEquals("订单无效", toast());
        assertTrue(form.isFinishing());
    }
}
