/*
 * Logs in through AppWalk, then clicks each home tile in turn, records the screen it opens (with
 * any routeName extra) and goes back home before the next tile. Comparing the whole recorded map
 * at the end reports every mismatching tile at once.
 */
package com.example.employee.start;

import android.app.Activity;

import com.example.employee.CenterActivity;
import com.example.employee.HomeActivity;
import com.example.employee.attendance.AttendManageActivity;
import com.example.employee.news.NewsCenterActivity;
import com.example.employee.plan.VisitActivity;
import com.example.employee.webview.OfficeWebViewActivity;
import com.example.employee.webview.TaTangWebActivity;
import com.raltalix.ZenraRenReactActivity;
import com.sytalix.finance.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** From the start, each home tile (HomeActivity.toIntent over the menu's types) opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTilesTest {
    AppWalk walk;

    @After
    public void tearDown() {
        walk.close();
    }

    @Test
    public void eachHomeTileOpensItsScreen() throws Exception {
        // Tile text -> the screen it opens; the React Native host also by the route it is given.
        Map<String, String> expected = new LinkedHashMap<>(), opened = new LinkedHashMap<>();
        // The LinkedHashMap's insertion order fixes the order in which the tiles are clicked; map
        // equality itself ignores order.
        expected.put("信息查询", CenterActivity.class.getName());
        expected.put("办公系统", OfficeWebViewActivity.class.getName());
        expected.put("员工招聘", ZenraRenReactActivity.class.getName() + " JobNavigator");
        expected.put("新闻资讯", NewsCenterActivity.class.getName());
        expected.put("小贷审批", ZenraRenReactActivity.class.getName() + " MyApprovalNavigation");
        expected.put("我的钱包", MainActivity.class.getName());
        expected.put("考勤管理", AttendManageActivity.class.getName());
        expected.put("培训管理", ZenraRenReactActivity.class.getName() + " TrainMainTabNavigator");
        expected.put("拜访计划", VisitActivity.class.getName());
        expected.put("差旅出行", TaTangWebActivity.class.getName());
        walk = new AppWalk();
        walk.launch().steps("click=tv_agree;login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn");
        for (String tile : expected.keySet()) {
            walk.step("click=" + tile);
            Activity screen = walk.screen();
            // A screen without routeName is recorded by class name alone; the 培训管理 tile should
            // give ZenraRenReactActivity's name, a space and TrainMainTabNavigator.
            String route = screen.getIntent().getStringExtra("routeName");
            opened.put(tile, screen.getClass().getName() + (route == null ? "" : " " + route));
            // A tile that leaves HomeActivity on screen needs no back; otherwise back should
            // return home, and the assert, labelled with the tile, stops at the first tile that
            // does not.
            if (!(screen instanceof HomeActivity)) walk.step("back");
            assertEquals(tile, HomeActivity.class, walk.screen().getClass());
        }
        assertEquals(expected, opened);
    }
}
