package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.cocos2dx.javascript.activity.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

/** The app as it joins itself: the stand-in servers up before PigApplication starts, AppActivity built. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.startAsProxy();
    }

    @Before
    public void startActivity() {
        // scripts is static and outlives each test, so it is emptied here and a test sees only its
        // own scripts.
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Runs the main-looper tasks that are already due after start-up.
        idle(0);
    }

    protected static void idle(int seconds) {
        // Advances the paused main looper's clock, running every task due by then; with 0, only
        // tasks already due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static ViewGroup content(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /** The last child of the activity's content view of that class, or null. */
    protected static <T extends View> T child(Activity activity, Class<T> type) {
        ViewGroup content = content(activity);
        // Searched from the end, so the most recently added match wins.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        return null;
    }

    /** The texts of all TextViews under view, in order. */
    protected static String texts(View view) {
        if (view instanceof android.widget.TextView) {
            // Each text is followed by a space, so a dialog holding "¥5元" and "关闭" gives "¥5元 关闭
            // "; children are walked depth-first, in order.
            return ((android.widget.TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
