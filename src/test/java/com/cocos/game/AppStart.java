package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// The app's start in Robolectric, as Android runs it: the manifest's Application (MainApplication), then
// AppActivity through create, start and resume, then a link through onNewIntent. The scripts that reach
// the game print as "evalString: ...". Not a test: README's start command runs it.
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class AppStart {
    private static String link = "https://example.com/wake";

    public static void main(String[] args) {
        if (args.length > 0) {
            link = args[0];
        }
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("The start stopped: " + failure.getException());
            failure.getException().printStackTrace(System.out);
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        System.out.println("MainApplication started");
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("AppActivity resumed");
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Link handed to onNewIntent: " + link);
    }
}
