package com.example.employee.start;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.example.employee.http.MyHttp;
import com.example.employee.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * Walks the app under Robolectric as a person would: starts the server stand-in, points the app's
 * server setting at it, launches the manifest's launcher activity, follows each activity that the
 * app starts (handing a finished screen's result back to the one that asked for it), and takes input for the screen reached (text for a field, a view to click). It acts
 * only where a person can: each view is first brought into sight as a person's scroll would, and is
 * refused, naming the screen and the view, when it is not shown, has no size, lies outside the
 * window or (for a click, tap or press) shows neither a text nor a picture. With -Dwalk.pictures=DIR
 * each step's screen is saved as a picture in DIR/walkNN (one folder a walk).
 */
public class AppWalk {
    public final StandInServer server;
    final Application app = RuntimeEnvironment.getApplication();
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final AtomicInteger tasks = new AtomicInteger();
    final ExecutorService pool = Executors.newCachedThreadPool();
    static final AtomicInteger walks = new AtomicInteger();
    final int walkNo = walks.incrementAndGet();
    int shots;
    /** What the app started outside itself (a call, the browser), in order. */
    public final List<Intent> outside = new ArrayList<>();

    public AppWalk() throws Exception {
        server = StandInServer.start();
        // The app's server setting: the "ip" preference, which the app applies to both modules.
        app.getSharedPreferences("uesr_msg", 0).edit().putString("ip", server.url()).commit();
        // The device grants what the manifest asks for; AsyncTasks run on counted threads.
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) shadowOf(app).grantPermissions(asked);
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            tasks.incrementAndGet();
            pool.execute(() -> {
                try {
                    r.run();
                } finally {
                    tasks.decrementAndGet();
                }
            });
        });
    }

    /**
     * Ends the walk as the app's process would end: the activities are destroyed, so that what
     * they started and stop in onDestroy (the banners' scroll threads) doesn't run on into the
     * next test.
     */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                if (i == stack.size() - 1) stack.get(i).pause().stop();
                stack.get(i).destroy();
            } catch (RuntimeException e) {
                System.out.println("[walk] closing " + stack.get(i).get().getClass().getSimpleName() + ": " + e);
            }
        }
        server.stop();
        pool.shutdownNow();
        // the headers a silent re-login put on the app's shared client end with its process
        MyHttp.client.removeAllHeaders();
    }

    /** Starts the manifest's MAIN/LAUNCHER activity and settles. */
    public AppWalk launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, ri.activityInfo.name);
        start(main);
        return settle();
    }

    @SuppressWarnings("unchecked")
    void start(Intent intent) throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // An open singleTask screen comes back with the intent and those above it finish, as on a device.
        boolean singleTask = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        for (int i = stack.size() - 1; i >= 0 && singleTask; i--) {
            if (stack.get(i).get().getClass() != c) continue;
            top().pause().stop();
            while (stack.size() > i + 1) {
                ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
                gone.get().finish();
                gone.destroy();
            }
            top().restart().newIntent(intent).resume();
            return;
        }
        if (!stack.isEmpty()) top().pause().stop();
        stack.add(Robolectric.buildActivity(c, intent).setup());
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** The activity on screen. */
    public Activity screen() {
        return top().get();
    }

    /**
     * Runs the main thread, follows started activities and drops finished ones, until the server,
     * the background tasks and the main thread have been quiet for a while.
     */
    public AppWalk settle() throws Exception {
        // moved: when a screen last came or went; what it started (a call handed to a pool thread
        // not yet running) is given 300 ms to show.
        long moved = System.currentTimeMillis(), end = moved + 30000;
        int frames = 0;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                moved = System.currentTimeMillis();
                continue;
            }
            if (next != null) outside.add(next);
            boolean dropped = false;
            for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    if (i < stack.size()) {
                        gone.destroy();
                    } else {
                        gone.pause();
                        top().restart();
                        answer(gone.get());
                        // A screen that the result finishes is not brought back first, as on a device.
                        if (!screen().isFinishing()) top().resume();
                        gone.stop().destroy();
                    }
                    dropped = true;
                }
            }
            if (dropped) {
                moved = System.currentTimeMillis();
                continue;
            }
            if (System.currentTimeMillis() - moved > 300 && tasks.get() == 0 && !clientsBusy()
                    && server.quietFor(300) && shadowOf(Looper.getMainLooper()).isIdle()) {
                // Draw a frame as a device would: what moves only when drawn (a pager's scroll) moves on.
                if (frame() && ++frames < 40) continue;
                return this;
            }
            Thread.sleep(20);
        }
        System.out.println("[walk] still busy after 30 s");
        return this;
    }

    /** Hands a finished screen's result to the screen that started it for one, as the system does. */
    private void answer(Activity done) throws Exception {
        Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        Method asked = ShadowInstrumentation.class.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
        asked.setAccessible(true);
        Object request;
        try {
            request = asked.invoke(instrumentation, done.getIntent());
        } catch (InvocationTargetException notStartedByTheApp) {
            return;
        }
        Field code = request.getClass().getDeclaredField("requestCode");
        code.setAccessible(true);
        if (code.getInt(request) >= 0) shadowOf(screen()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Draws the screen and a showing dialog once; true when that started more work on the main thread. */
    private boolean frame() {
        for (View root : roots()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
        return !shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * True while a call of the app's HTTP clients runs: MyHttp's pool, or an OkHttp call thread. A
     * call thread that the finance HttpTool parked in Looper.loop() (to toast a refusal) never ends
     * and is not counted.
     */
    private static boolean clientsBusy() {
        ExecutorService p = MyHttp.client.getThreadPool();
        if (p instanceof ThreadPoolExecutor && ((ThreadPoolExecutor) p).getActiveCount() > 0) return true;
        Thread[] all = new Thread[Thread.activeCount() + 16];
        for (int i = Thread.enumerate(all) - 1; i >= 0; i--) {
            if (all[i].getName().startsWith("OkHttp http") && !inLooper(all[i])) return true;
        }
        return false;
    }

    private static boolean inLooper(Thread t) {
        for (StackTraceElement e : t.getStackTrace()) {
            if (e.getClassName().equals("android.os.Looper") && e.getMethodName().contains("loop")) return true;
        }
        return false;
    }

    /** One step: "click=NAME" clicks the view with id NAME or showing the text NAME; "NAME=TEXT" types into the field NAME; "back". */
    public AppWalk step(String step) throws Exception {
        step = step.trim();
        if (step.isEmpty()) return this;
        if (step.equals("back")) {
            screen().onBackPressed();
        } else if (step.startsWith("click=")) {
            click(step.substring(6));
        } else {
            String[] kv = step.split("=", 2);
            ((TextView) reach(kv[0], false)).setText(kv.length > 1 ? kv[1] : "");
        }
        settle();
        String dir = System.getProperty("walk.pictures");
        if (dir != null) png(new File(dir, String.format("walk%02d/%03d %s.png", walkNo, ++shots, step.replaceAll("[^\\w\\u4e00-\\u9fff=.-]", "_"))));
        return this;
    }

    public AppWalk steps(String steps) throws Exception {
        for (String s : steps.split(";")) step(s);
        return this;
    }

    private void click(String name) {
        View v = reach(name, true);
        for (View p = v; p != null && p.getParent() instanceof View; p = (View) p.getParent()) {
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int pos = list.getPositionForView(p);
                list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** The view on screen (or in a showing dialog) with id name, else the one showing text name. */
    public View view(String name) {
        View v = find(name);
        if (v != null) return v;
        // Not among the rows laid out: scroll the shown lists through, as a person looking for it would.
        List<View> lists = new ArrayList<>();
        for (View root : roots()) lists(root, lists);
        for (View list : lists) {
            int count = list instanceof AbsListView ? ((AbsListView) list).getCount() : ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
            for (int pos = 0; pos < count; pos++) {
                if (list instanceof AbsListView) ((AbsListView) list).setSelection(pos);
                else ((RecyclerView) list).scrollToPosition(pos);
                shadowOf(Looper.getMainLooper()).idle();
                if ((v = find(name)) != null) return v;
            }
        }
        throw new IllegalArgumentException("no view '" + name + "' on " + screen().getClass().getSimpleName() + ": " + texts());
    }

    /** Of the views with id or text name, the first on screen (a ViewPager keeps its other pages' copies off screen), else the first. */
    private View find(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            matches(root, id, name, found);
            for (View v : found) if (v.isShown() && v.getGlobalVisibleRect(new Rect())) return v;
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static void matches(View v, int id, String text, List<View> out) {
        if (id != 0 && v.getId() == id || v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) matches(((ViewGroup) v).getChildAt(i), id, text, out);
        }
    }

    private static void lists(View v, List<View> out) {
        if (!v.isShown()) return;
        if (v instanceof AbsListView || v instanceof RecyclerView) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * The view named as in view(name), brought into sight as a person's scroll would (by its scroll
     * view or list parent); refused unless a person can see it and, for a touch, tell what it is.
     */
    public View reach(String name, boolean touch) {
        return check(view(name), name, touch);
    }

    private View check(View v, String name, boolean touch) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = v.getRootView();
        String why = !v.isShown() ? "is not shown"
                : v.getWidth() == 0 || v.getHeight() == 0 ? "is " + v.getWidth() + " x " + v.getHeight() + " px"
                : !v.getGlobalVisibleRect(new Rect()) || at[0] >= window.getWidth() || at[1] >= window.getHeight()
                        || at[0] + v.getWidth() <= 0 || at[1] + v.getHeight() <= 0 ? "lies outside the window"
                : touch && !labelled(v) ? "shows neither a text nor a picture" : null;
        if (why != null) throw new IllegalStateException(screen().getClass().getSimpleName() + ": '" + name + "' " + why);
        return v;
    }

    /** True when the view or a shown child shows a text (or hint) or a picture, not a plain colour or shape. */
    private static boolean labelled(View v) {
        if (!v.isShown()) return false;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().toString().trim().length() > 0 || t.getHint() != null && t.getHint().length() > 0) return true;
            for (Drawable d : t.getCompoundDrawables()) if (d != null) return true;
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) return true;
        if (v instanceof CompoundButton && ((CompoundButton) v).getButtonDrawable() != null) return true;
        Drawable bg = v.getBackground() == null ? null : v.getBackground().getCurrent();
        if (bg != null && !(bg instanceof ColorDrawable) && !(bg instanceof GradientDrawable)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (labelled(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** The windows of the dialogs showing over the screen, latest first, then the screen's. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Context c = d.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && c == screen() && !roots.contains(d.getWindow().getDecorView())) roots.add(d.getWindow().getDecorView());
        }
        roots.add(screen().getWindow().getDecorView());
        return roots;
    }

    /** The texts shown on the screen (and a showing dialog), in view order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Saves a picture of the screen and the dialogs showing over it (the build runs Robolectric's native graphics). */
    public File png(File file) throws Exception {
        View decor = screen().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        List<View> dialogs = roots();
        for (int i = dialogs.size() - 2; i >= 0; i--) {
            View top = dialogs.get(i);
            canvas.save();
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Taps the middle of the view named as in view(name) with a finger down and up, sent through its
     * window as a person's touch is, for views (or their containers) that listen to touches, not clicks.
     */
    public AppWalk tap(String name) throws Exception {
        View v = reach(name, true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        return settle();
    }

    /** Types digits on a showing password dialog's keypad. */
    public AppWalk pay(String digits) throws Exception {
        for (char d : digits.toCharArray()) {
            View key = reach(String.valueOf(d), true);
            while (!(key.getParent() instanceof AdapterView)) key = (View) key.getParent();
            key.performClick();
        }
        return settle();
    }

    /** Clicks the part with id part of the list row that shows text (a row's own radio or button). */
    public AppWalk press(String text, String part) throws Exception {
        View row = view(text);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        check(row.findViewById(app.getResources().getIdentifier(part, "id", app.getPackageName())), part, true).performClick();
        return settle();
    }

    /** Holds a finger on the view named as in view(name): a long press of it, or of the list row it is in. */
    public AppWalk hold(String name) throws Exception {
        View v = reach(name, true);
        for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
            if (p.isLongClickable() || p.getParent() instanceof AdapterView) {
                v = p;
                break;
            }
        }
        v.performLongClick();
        return settle();
    }

    /** Clicks the nearest view holding the text that has its own click listener (a list row's part). */
    public AppWalk press(String text) throws Exception {
        View v = reach(text, true);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        return settle();
    }
}
