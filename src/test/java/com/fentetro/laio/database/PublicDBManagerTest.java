/*
 * Checks PublicDBManager.queryById on TestSubData under Robolectric's application. Id 2 yields the
 * record whose getMC is 科目二, and id 99 yields null rather than throwing.
 */
package com.fentetro.laio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fentetro.laio.data.db.TestSubData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 基础库按编号查科目：有的返回，没有的为 null。 */
@RunWith(RobolectricTestRunner.class)
public class PublicDBManagerTest {

    @Test
    public void testSubjectByIdAndUnknownId() {
        PublicDBManager db = PublicDBManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("科目二", db.queryById(TestSubData.class, 15, 2, null).getMC());
        assertNull(db.queryById(TestSubData.class, 15, 99, null));
    }
}
