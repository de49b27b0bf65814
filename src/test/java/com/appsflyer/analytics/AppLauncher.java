package com.appsflyer.analytics;

import com.appsflyer.analytics.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command: Robolectric hosts the real app, from its launcher activity on, against the
 * stand-in backend (see TestAppsFlyerApplication). With no arguments it shows the first screen a
 * user meets; with an email and a password it goes through onboarding and signs in on the login
 * screen, as a user would. It prints the screen it reaches and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) {
        System.setProperty("launcher.args", String.join(" ", args));
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String[] args = System.getProperty("launcher.args", "").trim().split("\\s+");
        AppDriver app = args.length == 2 ? new AppDriver().signIn(args[0], args[1]) : new AppDriver().start(SplashActivity.class);
        System.out.println(app.describe());
        new File("target").mkdirs();
        app.screenshot("target/screen.png");
        System.out.println("Screenshot: target/screen.png");
    }
}
