/*
 * Runs a list of commands against the app that AppTestBase starts, and after each command prints
 * what has newly appeared: started intents and the activities they open, content views, dialogs,
 * toasts and notifications. Any command other than pause, resume and wait is matched to a public
 * ClientFunction method and invoked. Activities opened along the way join pages, so later reports
 * scan them too. The seen set and the toasts counter keep each item from printing twice across
 * reports.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: the app started under Robolectric, its host here, then driven by lines as the game
 * script and the host would drive it. Run it as the README says:
 * -Dlines="getSecond 3;openVideoAd 1 100" or -Dfile=FILE (a line each); also pause, resume, wait N.
 */
public class AppStart extends AppTestBase {
    /**
     * Keyed on identity, not equals, so each view, decor view and notification object prints once,
     * on the first report that finds it.
     */
    private final Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<Activity> pages = new ArrayList<>();
    private int toasts;

    @Test
    public void run() throws Exception {
        String file = System.getProperty("file");
        // With neither property set, this is a list of one empty string, which calls nothing but
        // still gives a report.
        List<String> lines = file != null ? Files.readAllLines(Paths.get(file))
                : List.of(System.getProperty("lines", "").split(";"));
        pages.add(activity);
        report("start");
        for (String line : lines) {
            // A limit of 2 keeps all the arguments in one string: "openVideoAd 1 100" gives
            // "openVideoAd" and "1 100".
            String[] words = line.trim().split("\\s+", 2);
            if (words[0].equals("pause")) {
                controller.pause();
            } else if (words[0].equals("resume")) {
                controller.resume();
            } else if (words[0].equals("wait")) {
                // The real sleep lets work on other threads finish; idle then moves the main
                // looper's clock on by the same seconds, so delayed posts fall due.
                Thread.sleep(Integer.parseInt(words[1]) * 1000L);
                idle(Integer.parseInt(words[1]));
            } else if (!words[0].isEmpty()) {
                call(words[0], words.length > 1 ? words[1] : "");
            }
            report(line.trim());
        }
    }

    private void call(String name, String rest) throws Exception {
        for (Method method : ClientFunction.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // A one-parameter method gets the whole rest unsplit, spaces included; otherwise rest
            // is split on whitespace, and an empty rest means no arguments.
            String[] args = types.length == 1 ? new String[] {rest} : rest.isEmpty() ? new String[0] : rest.split("\\s+");
            // The first method in getMethods order whose name and count match is called, so
            // overloads with equal counts are not told apart.
            if (method.getName().equals(name) && types.length == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = types[i] == int.class ? Integer.valueOf(args[i]) : args[i];
                }
                // int parameters are parsed and every other parameter gets the raw string; the
                // null receiver means only static methods can be called.
                method.invoke(null, values);
                return;
            }
        }
        System.out.println("no such call: " + name);
    }

    private void report(String line) {
        System.out.println("> " + line);
        idle(0);
        // An index loop is used because pages grows inside the loop, so new activities are scanned
        // in this same pass.
        for (int i = 0; i < pages.size(); i++) {
            Activity page = pages.get(i);
            for (Intent intent; (intent = shadowOf(page).getNextStartedActivity()) != null; ) {
                System.out.println("  activity: " + intent + " " + intent.getExtras());
                if (intent.getComponent() != null) {
                    Class<? extends Activity> type;
                    try {
                        type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    } catch (ClassNotFoundException e) {
                        continue;
                    }
                    // Built through its start-up lifecycle with the same intent, so it sees the
                    // extras.
                    pages.add(Robolectric.buildActivity(type, intent).setup().get());
                    idle(0);
                }
            }
            for (int c = 0; c < content(page).getChildCount(); c++) {
                show("view", content(page).getChildAt(c));
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            show("dialog", dialog.getWindow().getDecorView());
        }
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            // Only the latest toast's text can be read, so two toasts since the last report print
            // that same text twice.
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (seen.add(n)) {
                System.out.println("  notification: " + n.extras.get(Notification.EXTRA_TITLE) + " "
                        + n.extras.get(Notification.EXTRA_TEXT));
            }
        }
    }

    private void show(String kind, View view) {
        if (seen.add(view)) {
            System.out.println("  " + kind + ": " + view.getClass().getSimpleName() + " [" + texts(view).trim() + "]");
        }
    }
}
