/*
 * Checks employee features across the home screen, attendance, the profile photo and the web
 * tiles, signing in through the UI in setUp. Picker results from the camera, the gallery and the
 * cropper are fed back with Robolectric's shadowOf(...).receiveResult, and what the app uploaded
 * is compared byte for byte with what the server stored or serves. Web pages are fetched directly
 * with the cookies the app's WebViews hold.
 */
package com.example.employee.attendance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.view.View;
import android.widget.TextView;

import com.example.employee.server.StandInServer;
import com.example.employee.start.AppWalk;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Employee jobs: the home badge, the month picker and the other calls they reach. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeFixesTest {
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

    /** The home's "!" and the calendar's count of abnormal days follow the days the calendar marks 异常, past workdays with no record among them. */
    @Test
    public void homeMarksTheAbnormalAttendanceThatTheCalendarCounts() throws Exception {
        // The mark is read before leaving home, so it can be compared with the calendar's count.
        boolean marked = walk.texts().contains("!");
        walk.steps("click=考勤管理;click=排班考勤");
        int days = Collections.frequency(walk.texts(), "异常");
        assertTrue(walk.texts().toString(), walk.texts().contains("异常签到" + days + "天"));
        // The home mark shows exactly when the calendar counts at least one abnormal day.
        assertEquals(walk.texts().toString(), marked, days > 0);
    }

    /** Drags a picker by dy pixels with a finger. */
    static void drag(View v, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        // Down, move and up 20 ms apart at x = 10, starting at y = 100; a positive dy drags the
        // wheel downward.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }

    @Test
    public void theScheduleMonthPickerChangesTheYear() throws Exception {
        walk.steps("click=考勤管理;click=排班考勤;click=left_ry");
        // 50 dp is converted to pixels so the drag moves the wheel by the same amount at any
        // density; dragging down shows the previous year.
        drag(walk.reach("year", false), 50 * walk.screen().getResources().getDisplayMetrics().density);
        walk.step("click=确定");
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        assertEquals(year + "", ((TextView) walk.screen().findViewById(com.example.employee.R.id.year)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signsInWithAPhotoThatIsUploadedFirst() throws Exception {
        walk.step("click=ly_setting");
        Activity signIn = walk.screen();
        // External storage must read as mounted for the sign-in screen to take a camera photo.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        walk.step("click=add_im");
        File photo = new File(signIn.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), StandInServer.png("#3366CC"));
        // The camera result comes back as the file's URI, as a capture app would return it.
        shadowOf(signIn).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AttendanceJobsTest.onWifi();
        walk.step("click=bn");
        assertTrue(walk.texts().toString(), walk.texts().contains("签到成功"));
        JsonObject images = walk.server.state.getAsJsonObject("attendanceJobs").getAsJsonObject("images");
        // The server keeps the upload base64-encoded under key "1", and it must match the photo's
        // bytes exactly.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Base64.getDecoder().decode(images.get("1").getAsString()));
    }

    @Test
    public void theCroppedAvatarIsUploadedAndServedAsTheUsers() throws Exception {
        Activity home = walk.screen();
        walk.step("click=home_im_label");
        File picked = new File(home.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), StandInServer.png("#3366CC"));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        walk.settle();
        // Returning a picked image makes the app start a cropper, whose "output" extra names the
        // file the crop is written to.
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra("output");
        // A second colour tells the cropped image apart from the picked one, so the check below
        // proves the crop is uploaded and not the original.
        Files.write(new File(output.getPath()).toPath(), StandInServer.png("#CC3366"));
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", BitmapFactory.decodeFile(output.getPath())));
        walk.settle();
        // The avatar is fetched from the server by username, as other clients would load it.
        try (InputStream in = new URL(walk.server.url() + "/HSSCM/app/employeeInfo/getImageById.do?username=zhangsan").openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(output.getPath()).toPath()), in.readAllBytes());
        }
    }

    /** The page at url, fetched with the cookie that the app's web views hold for it. */
    static String page(String url) throws Exception {
        URLConnection c = new URL(url).openConnection();
        String cookie = CookieManager.getInstance().getCookie(url);
        // Without a cookie the request goes out bare, as a signed-out browser would send it.
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theOfficeAndTravelTilesOpenTheirSignedInPages() throws Exception {
        walk.step("click=办公系统");
        String office = shadowOf((WebView) walk.view("web_view")).getLastLoadedUrl();
        // The office tile loads the server's /oa/ page in the in-app WebView.
        assertEquals(walk.server.url() + "/oa/", office);
        assertTrue(page(office).contains("<li>报销单审批</li><li>采购申请审批</li>"));
        walk.steps("back;click=差旅出行");
        String travel = shadowOf((WebView) walk.view("web_view")).getLastLoadedUrl();
        String first = page(travel);
        // The travel page greets the signed-in user by name, which proves the WebView's cookie
        // carries the session.
        assertTrue(first, first.contains("张三，欢迎使用差旅出行"));
    }
}
