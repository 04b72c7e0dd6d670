/*
 * Inflates every layout resource listed in the generated R.layout, each into a fresh FrameLayout
 * under a set-up plain Activity. Each failure's name and exception are collected, so one assertion
 * reports them all at once.
 */
package com.fentetro.laio.student;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout inflates, with the view classes it names (custom widgets included). */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<String>();
        for (Field f : R.layout.class.getFields()) {
            try {
                // Giving a real parent with attachToRoot true lets layouts whose root is <merge>
                // inflate, since merge requires both.
                inflater.inflate(f.getInt(null), new FrameLayout(activity), true);
            } catch (Exception e) {
                failed.add(f.getName() + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
