/*
 * Drives the office screens end to end under Robolectric through AppWalk after logging in. It
 * covers the news list and detail, the address book and its frequent contacts, feedback through
 * the help screen, a news push and the recruit tab. Pages shown in a WebView are checked by the
 * URL the shadow last loaded, not by their content. The news-tab test reaches into
 * NewsCenterActivity's top_list and new_list to fire taps before any answer arrives, then settles
 * once and checks each tab's rows.
 */
package com.example.employee.news;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.example.employee.BookActivity;
import com.example.employee.book.BookContactActivity;
import com.example.employee.book.BookDetialActivity;
import com.example.employee.getui.DemoIntentService;
import com.example.employee.help.HelpActivity;
import com.example.employee.recruit.RecruitActivity;
import com.example.employee.start.AppWalk;
import com.igexin.sdk.PushManager;
import com.sytalix.supplierapp.feedback.FeedbackActivity;
import com.sytalix.supplierapp.feedback.FeedbackhistoryActivity;
import com.sytalix.supplierapp.feedback.FeedbackhistoryinfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The office jobs from the home screen: news, address book, feedback, recruit. */
@RunWith(RobolectricTestRunner.class)
public class OfficeJobsTest {
    AppWalk walk;

    @Before
    public void setUp() throws Exception {
        walk = new AppWalk();
        walk.launch().steps("click=tv_agree;login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn");
    }

    @After
    public void tearDown() {
        walk.close();
    }

    /** Help, from the personal centre's row 帮助中心. */
    private void help() throws Exception {
        // The help screen is reached through 信息查询 and its 帮助中心 row.
        walk.steps("click=信息查询;click=帮助中心");
        assertEquals(HelpActivity.class, walk.screen().getClass());
    }

    private String page() {
        // Works only while the current screen has a WebView with the id web.
        return shadowOf((WebView) walk.view("web")).getLastLoadedUrl();
    }

    @Test
    public void readsANewsItemFromTheList() throws Exception {
        walk.step("click=新闻资讯");
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("全部", "通知公告", "年终总结会通知", "员工体检安排")));
        walk.step("click=员工体检安排");
        assertEquals(NewsCenterDetialActivity.class, walk.screen().getClass());
        // 员工体检安排 is news id 3.
        assertTrue(page(), page().endsWith("/HSSCM/app/news/newsDetails.do?id=3"));
    }

    @Test
    public void eachNewsTabKeepsItsOwnNewsWhenTheNextTabIsTappedBeforeTheyArrive() throws Exception {
        walk.step("click=新闻资讯");
        NewsCenterActivity news = (NewsCenterActivity) walk.screen();
        // Tabs 1 and 2 get a touch-up each with no settle between, so both requests are pending
        // when the answers come.
        for (int tab = 1; tab <= 2; tab++) {
            ((View) news.top_list.get(tab).get("v")).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        walk.settle();
        // Tab 1 holds only its own news and tab 2 only its own, rather than one tab getting the
        // other's answer.
        assertEquals(Arrays.asList("3"), ids(news.new_list.get(1)));
        assertEquals(Arrays.asList("1", "2"), ids(news.new_list.get(2)));
    }

    private static java.util.List<String> ids(java.util.List<java.util.Map<String, String>> rows) {
        // Keeps the rows' order, one id per row.
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (java.util.Map<String, String> row : rows) ids.add(row.get("id"));
        return ids;
    }

    @Test
    public void findsAColleagueByCompanyAndDepartment() throws Exception {
        // Company, then department, then the colleague.
        walk.steps("click=信息查询;click=通讯录;click=集团总部;click=财务部;click=李四");
        assertEquals(BookDetialActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("李四", "集团总部", "财务部", "会计", "13800000002")));
    }

    @Test
    public void addsASearchedColleagueToFrequentContacts() throws Exception {
        walk.steps("click=信息查询;click=通讯录");
        walk.press("搜索");
        // Searches for 赵 and adds 赵六 from the results.
        walk.steps("search_ed=赵;click=im_search;click=赵六;click=添加为常用联系人");
        assertEquals(BookContactActivity.class, walk.screen().getClass());
        // The seeded 王五 is kept beside the new contact.
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("王五", "赵六")));
    }

    @Test
    public void picksFrequentContactsFromADepartmentKeepingTheOthers() throws Exception {
        walk.steps("click=信息查询;click=通讯录");
        walk.press("常用联系人");
        // Adds 李四 picked from 财务部 to the list.
        walk.steps("click=添加;click=集团总部;click=财务部;click=李四;click=添加");
        assertEquals("添加成功", walk.toast());
        assertEquals(BookContactActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("王五", "李四")));
        // Only the picked colleague was added.
        assertFalse(walk.texts().toString(), walk.texts().contains("张三"));
    }

    @Test
    public void removesAFrequentContact() throws Exception {
        walk.steps("click=信息查询;click=通讯录");
        walk.press("常用联系人");
        assertTrue(walk.texts().toString(), walk.texts().contains("王五"));
        // Edit mode, pick 王五, delete; the screen returns to the address book.
        walk.steps("click=编辑;click=王五;click=删除");
        assertEquals(BookActivity.class, walk.screen().getClass());
        // Reopened, the frequent list no longer shows the deleted contact.
        walk.press("常用联系人");
        assertEquals(BookContactActivity.class, walk.screen().getClass());
        assertFalse(walk.texts().toString(), walk.texts().contains("王五"));
    }

    @Test
    public void submitsAFeedbackAndSeesItInTheHistory() throws Exception {
        help();
        // Sends a filled feedback and returns to help.
        walk.steps("click=意见反馈;feedback_content=通讯录搜索不到离职同事;feedback_contact=13800000001;click=提交");
        assertEquals("反馈成功", walk.toast());
        assertEquals(HelpActivity.class, walk.screen().getClass());
        walk.steps("click=意见反馈;click=历史反馈");
        assertEquals(FeedbackhistoryActivity.class, walk.screen().getClass());
        // The new entry shows as unanswered beside the seeded 考勤打卡页面加载较慢.
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("通讯录搜索不到离职同事", "未回复", "考勤打卡页面加载较慢")));
        walk.step("click=通讯录搜索不到离职同事");
        assertEquals(FeedbackhistoryinfoActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), walk.texts().contains("通讯录搜索不到离职同事"));
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        help();
        // Submit with nothing typed is refused.
        walk.steps("click=意见反馈;click=提交");
        assertEquals("请填写反馈内容", walk.toast());
        assertEquals(FeedbackActivity.class, walk.screen().getClass());
    }

    @Test
    public void aNewsPushOpensThatArticle() throws Exception {
        // The payload asks for news item 2.
        PushManager.getInstance().deliverPayload(RuntimeEnvironment.getApplication(), "t1", "m1",
                "{\"model\":\"news\",\"id\":\"2\"}".getBytes("UTF-8"));
        // The push starts a service; its intent is taken here and the service is run by hand with
        // create and startCommand.
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DemoIntentService.class, push).create().startCommand(0, 1);
        // Settling lets the activity the service started come up.
        walk.settle();
        assertEquals(NewsCenterDetialActivity.class, walk.screen().getClass());
        assertTrue(page(), page().endsWith("newsDetails.do?id=2"));
    }

    @Test
    public void theRecruitTabOpensTheRecruitList() throws Exception {
        walk.step("click=新闻资讯");
        walk.tap("招聘");
        assertEquals(RecruitActivity.class, walk.screen().getClass());
        // The recruit list is opened for userId 1.
        assertTrue(page(), page().endsWith("/HSSCM/app/employment/gorecruitList.do?userId=1"));
    }
}
