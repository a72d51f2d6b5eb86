/*
 * Robolectric tests for the download dialog flow, the per-download resume counters kept in
 * preferences, and the default dialog factory. Every test works through one Robolectric activity.
 * show() requests a dialog and returns the latest one built, so comparing instances shows whether
 * a new dialog was made.
 */
package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import com.ss.android.socialbase.appdownloader.model.DialogHandle;
import com.ss.android.socialbase.appdownloader.model.DownloadModel;
import com.ss.android.socialbase.appdownloader.dialog.AbstractDialogConfig;
import com.ss.android.socialbase.appdownloader.dialog.DefaultDialogFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void continueCancelAndBack() {
        AlertDialog first = show();
        assertTrue(first.isShowing());
        // While a dialog is showing, a second request must reuse it rather than stack another.
        assertSame(first, show()); // one shows: nothing new
        click(first, AlertDialog.BUTTON_POSITIVE);
        // The positive button enqueues a system download. The shadow keeps it as request 0, with
        // the URL and title taken from the model given to show().
        DownloadManager.Request request = shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(0);
        assertEquals("http://a/app.apk", shadowOf(request).getUri().toString());
        assertEquals("app", shadowOf(request).getTitle());

        // Positive, negative and back must each leave the dialog so that the next request builds a
        // fresh one.
        AlertDialog second = show();
        assertNotSame(first, second);
        click(second, AlertDialog.BUTTON_NEGATIVE);
        AlertDialog third = show();
        assertNotSame(second, third);
        third.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNotSame(third, show());
    }

    @Test
    public void resumeRecordsSavedAndReadBack() throws Exception {
        SharedPreferences prefs = activity.getSharedPreferences("download_resume_records", Context.MODE_PRIVATE);
        // A record that is not JSON is stored under id 9 before Config loads, to check that
        // loading passes over it.
        prefs.edit().putString("9", "not json").commit();
        Config first = new Config(activity);
        // Each record call returns the count after incrementing it: 1 and then 2 for failed
        // resumes of id 5. Uninstall resumes are counted separately and start at 1.
        assertEquals(1, first.recordFailedResume(5));
        assertEquals(2, first.recordFailedResume(5));
        assertEquals(1, first.recordUninstallResume(5));
        // The save is asynchronous, so this polls for up to 100 × 20 ms until the uninstall count
        // appears in the stored JSON for id 5.
        for(int i = 0; i < 100 && !prefs.getString("5", "").contains("\"show_coun_uninstall_resume\":1"); i++) {
            Thread.sleep(20);
        }

        // A fresh Config reads the saved record back, so the counts continue at 3 and 2 instead of
        // restarting.
        Config next = new Config(activity);
        assertEquals(3, next.recordFailedResume(5));
        assertEquals(2, next.recordUninstallResume(5));
        assertEquals(1, next.recordFailedResume(9)); // the unreadable record was skipped
    }

    @Test
    public void defaultFactoryAsWritten() throws Exception {
        DefaultDialogFactory factory = new DefaultDialogFactory();
        assertNull(factory.createDialogBuilder(activity));
        assertTrue(factory.isDialogEnabled());
        assertFalse(factory.shouldSkipDialog());
        Constructor<?> wrapper = Class.forName(DefaultDialogFactory.class.getName() + "$DialogWrapper").getConstructor(AlertDialog.Builder.class);
        wrapper.setAccessible(true);
        // Reflection reaches the nested wrapper. With a null builder, show does nothing and the
        // handle reports not showing; with a real builder it reports showing at once.
        DialogHandle none = (DialogHandle) wrapper.newInstance((Object) null);
        none.show();
        assertFalse(none.isShowing());
        assertTrue(((DialogHandle) wrapper.newInstance(new AlertDialog.Builder(activity))).isShowing());
    }

    private AlertDialog show() {
        DownloadDialogManager.show(activity, new DownloadModel("http://a/app.apk", "app"));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static class Config extends AbstractDialogConfig {
        Config(Context context) {
            super(context);
        }
    }
}
