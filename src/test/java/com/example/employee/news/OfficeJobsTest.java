package com.example.employee.news;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.example.employee.BookActivity;
import com.example.employee.book.BookContactActivity;
import com.example.employee.book.BookDetialActivity;
import com.example.employee.getui.DemoIntentService;
import com.example.employee.help.HelpActivity;
import com.example.employee.meaasge.MessageContentActivity;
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
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The office jobs from the home screen: news, address book, feedback, messages, recruit (on a tall phone, so whole lists show). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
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

    /** Help and the message list are screens that no other screen of the app starts: open them from home. */
    private void open(Class<? extends Activity> screen, String title) throws Exception {
        walk.screen().startActivity(new Intent(walk.screen(), screen).putExtra("title", title));
        walk.settle();
        assertEquals(screen, walk.screen().getClass());
    }

    private String page() {
        return shadowOf((WebView) walk.view("web")).getLastLoadedUrl();
    }

    /** The news tabs answer a touch, not a click. */
    private void tap(String text) throws Exception {
        View tab = (View) walk.view(text).getParent();
        long t = SystemClock.uptimeMillis();
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        walk.settle();
    }

    @Test
    public void readsANewsItemFromTheList() throws Exception {
        walk.step("click=新闻资讯");
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("全部", "通知公告", "年终总结会通知", "员工体检安排")));
        walk.step("click=员工体检安排");
        assertEquals(NewsCenterDetialActivity.class, walk.screen().getClass());
        assertTrue(page(), page().endsWith("/HSSCM/app/news/newsDetails.do?id=3"));
    }

    @Test
    public void findsAColleagueByCompanyAndDepartment() throws Exception {
        walk.steps("click=信息查询;click=通讯录;click=集团总部;click=财务部;click=李四");
        assertEquals(BookDetialActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("李四", "集团总部", "财务部", "会计", "13800000002")));
    }

    @Test
    public void addsASearchedColleagueToFrequentContacts() throws Exception {
        walk.steps("click=信息查询;click=通讯录");
        walk.view("help_ry_search").performClick(); // a list header: a tap on it is its own click
        walk.settle().steps("search_ed=赵;click=im_search;click=赵六;click=add");
        assertEquals(BookContactActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("王五", "赵六")));
    }

    @Test
    public void picksFrequentContactsFromADepartmentKeepingTheOthers() throws Exception {
        walk.steps("click=信息查询;click=通讯录");
        walk.view("book_ry_two").performClick();
        walk.settle().steps("click=add;click=集团总部;click=财务部;click=李四;click=title_text_right");
        assertEquals("添加成功", walk.toast());
        assertEquals(BookContactActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("王五", "李四")));
        assertFalse(walk.texts().toString(), walk.texts().contains("张三"));
    }

    @Test
    public void removesAFrequentContact() throws Exception {
        walk.steps("click=信息查询;click=通讯录");
        walk.view("book_ry_two").performClick();
        walk.settle();
        assertTrue(walk.texts().toString(), walk.texts().contains("王五"));
        walk.steps("click=title_text_right;click=王五;click=title_text_right");
        assertEquals(BookActivity.class, walk.screen().getClass());
        walk.view("book_ry_two").performClick();
        walk.settle();
        assertEquals(BookContactActivity.class, walk.screen().getClass());
        assertFalse(walk.texts().toString(), walk.texts().contains("王五"));
    }

    @Test
    public void submitsAFeedbackAndSeesItInTheHistory() throws Exception {
        open(HelpActivity.class, null);
        walk.steps("click=tv_back;feedback_content=通讯录搜索不到离职同事;feedback_contact=13800000001;click=feedback_submit");
        assertEquals("反馈成功", walk.toast());
        assertEquals(HelpActivity.class, walk.screen().getClass());
        walk.steps("click=tv_back;click=commonright_send");
        assertEquals(FeedbackhistoryActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("通讯录搜索不到离职同事", "未回复", "考勤打卡页面加载较慢")));
        walk.step("click=通讯录搜索不到离职同事");
        assertEquals(FeedbackhistoryinfoActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), walk.texts().contains("通讯录搜索不到离职同事"));
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        open(FeedbackActivity.class, null);
        walk.step("click=feedback_submit");
        assertEquals("请填写反馈内容", walk.toast());
        assertEquals(FeedbackActivity.class, walk.screen().getClass());
    }

    @Test
    public void listsTheMessagesOfOneKind() throws Exception {
        open(MessageContentActivity.class, "系统消息");
        assertTrue(walk.texts().toString(), walk.texts().contains("系统升级通知"));
        assertFalse(walk.texts().toString(), walk.texts().contains("薪资发放"));
    }

    @Test
    public void aNewsPushOpensThatArticle() throws Exception {
        PushManager.getInstance().deliverPayload(RuntimeEnvironment.getApplication(), "t1", "m1",
                "{\"model\":\"news\",\"id\":\"2\"}".getBytes("UTF-8"));
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DemoIntentService.class, push).create().startCommand(0, 1);
        walk.settle();
        assertEquals(NewsCenterDetialActivity.class, walk.screen().getClass());
        assertTrue(page(), page().endsWith("newsDetails.do?id=2"));
    }

    @Test
    public void theRecruitTabOpensTheRecruitList() throws Exception {
        walk.step("click=新闻资讯");
        tap("招聘");
        assertEquals(RecruitActivity.class, walk.screen().getClass());
        assertTrue(page(), page().endsWith("/HSSCM/app/employment/gorecruitList.do?userId=1"));
    }
}
