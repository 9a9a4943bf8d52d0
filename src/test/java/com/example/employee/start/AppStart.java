package com.example.employee.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start (README): runs the app from its launcher against the server stand-in, takes the steps
 * in -Dstart.steps (";"-separated: "click=ID_OR_TEXT", "FIELD_ID=TEXT", "back"), prints the
 * visible texts of each screen reached and saves a picture of the last one to
 * target/start/screen.png. -Dstart.log=true also prints the server's requests and answers.
 * Not a test (surefire does not pick it up by name); run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppWalk walk = new AppWalk();
        walk.server.log = Boolean.getBoolean("start.log");
        try {
            show(walk.launch(), "launch");
            // With no -Dstart.steps the split gives one empty step, which the blank check below
            // skips, so only the launch screen is printed.
            for (String step : System.getProperty("start.steps", "").split(";")) {
                if (!step.trim().isEmpty()) show(walk.step(step), step.trim());
            }
            File png = walk.png(new File(System.getProperty("basedir", "."), "target/start/screen.png"));
            System.out.println("[start] picture: " + png.getAbsolutePath());
        } finally {
            walk.close();
        }
    }

    private static void show(AppWalk walk, String step) {
        System.out.println("[start] " + step + " -> " + walk.screen().getClass().getName());
        for (String t : walk.texts()) System.out.println("    " + t.replace("\n", " / "));
        if (walk.toast() != null) System.out.println("    (toast) " + walk.toast());
    }
}
