package com.sytalix.finance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.employee.start.AppWalk;
import com.google.gson.JsonObject;
import com.sytalix.finance.main.classroom.ClassRoomActivity;
import com.sytalix.finance.main.classroom.ClassRoomDetialActivity;
import com.sytalix.finance.mine.bill.AccountListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The finance module's tabs and its 我的 rows, reached from the 我的钱包 tile, against the finance server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class FinanceJobsTest {
    AppWalk walk;
    JsonObject account;

    @Before
    public void setUp() throws Exception {
        walk = new AppWalk();
        account = walk.server.find("accounts", "phone", "E1001");
        walk.launch().steps("click=tv_agree;login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn;click=我的钱包");
    }

    @After
    public void tearDown() {
        walk.close();
    }

    /** Types the trade password on the password dialog's keypad. */
    private void pay(String digits) throws Exception {
        for (char d : digits.toCharArray()) {
            View key = walk.view(String.valueOf(d));
            while (!(key.getParent() instanceof AdapterView)) key = (View) key.getParent();
            key.performClick();
        }
        walk.settle();
    }

    /** Opens the home tab and scrolls its list to the row (1 to 4, after the banner; the classroom headlines follow the last). */
    private void homeTab(int row) throws Exception {
        walk.tap("ly_main");
        ListView list = (ListView) walk.view("listView");
        list.setSelection(row);
        walk.settle();
    }

    private boolean shows(String text) {
        return walk.texts().contains(text);
    }

    @Test
    public void homeTabShowsTheRatesAndTheClassroomHeadlines() throws Exception {
        homeTab(1);
        assertTrue(walk.texts().toString(), walk.texts().containsAll(java.util.Arrays.asList("活期", "3.0", "定期", "4.5", "贷款", "12.00")));
        homeTab(4);
        assertTrue(walk.texts().toString(), shows("[课堂]定期理财怎么选"));
    }

    @Test
    public void classroomArticleCountsLooksAndTakesOneLike() throws Exception {
        homeTab(4);
        walk.step("click=核心企业入驻");
        assertEquals(ClassRoomActivity.class, walk.screen().getClass());
        walk.step("click=什么是活期理财");
        assertEquals(ClassRoomDetialActivity.class, walk.screen().getClass());
        assertEquals("11", text("look"));
        assertEquals("0", text("read"));
        walk.step("click=im");
        assertEquals("1", text("read"));
        assertEquals("12", text("look"));
    }

    @Test
    public void billsRowIsLabelledByWhatItOpens() throws Exception {
        walk.step("click=账单");
        assertEquals(AccountListActivity.class, walk.screen().getClass());
    }

    private String text(String id) {
        return ((android.widget.TextView) walk.view(id)).getText().toString();
    }
}
