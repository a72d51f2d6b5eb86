/*
 * Checks how AdManager hands feed-ad views to its listener, using the stub ad SDK, and how three
 * dialogs show their text, size themselves and close. The calls list records listener invocations
 * in order, so each dialog test can check both which listeners ran and that the back key ran none.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.ldf.kgh.lx.live.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.fragment.DialogFragmentFirst;
import org.cocos2dx.javascript.fragment.DialogFragmentHelp;
import org.cocos2dx.javascript.fragment.DialogFragmentSecond;
import org.cocos2dx.javascript.toutiao.AdManager;
import org.junit.Test;

public class FeedAdAndDialogsTest extends AppTestBase {
    private final List<String> calls = new ArrayList<>();

    private int width85() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 480-pixel-wide display gives 408; the cast truncates.
        return (int) (dm.widthPixels * 0.85);
    }

    private static boolean back(Dialog dialog) {
        // Only a key-down event is sent, and the result says whether the dialog consumed it.
        return dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void feedAdGoesToListenerOrWaitsForOne() {
        AdManager ads = AdManager.Ins();
        ads.clearPigGoldXinxiAd(activity);
        assertFalse(ads.isPigGoldViewAdSet);
        // Lets the stub's posted load answer while no listener is set, so its view is kept in
        // pigGoldViewAd.
        idle(0);
        View kept = ads.pigGoldViewAd;
        List<View> got = new ArrayList<>();
        ads.setPigGoldCallbackLisener(got::add);
        // The kept view is handed over when the listener is set; List.of rejects null, so this
        // line also fails if no view was kept.
        assertEquals(List.of(kept), got);
        ads.loadPigGoldXinxiAd(activity);
        idle(0);
        // With a listener in place, a new load goes straight to it as a fresh view.
        assertEquals(2, got.size());
        assertNotSame(kept, got.get(1));
        ads.clearPigGoldXinxiAd(activity);
        assertNull(ads.pigGoldXinxiLisener);
        assertNull(kept.getParent());
    }

    @Test
    public void helpDialogShowsMoneyAndCloses() {
        DialogFragmentHelp help = DialogFragmentHelp.newInstance("5");
        help.show(activity.getFragmentManager(), "help");
        activity.getFragmentManager().executePendingTransactions();
        Dialog dialog = help.getDialog();
        assertEquals("¥5元 关闭 ", texts(dialog.getWindow().getDecorView()));
        assertEquals(width85(), dialog.getWindow().getAttributes().width);
        assertTrue(back(dialog));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void firstDialogNotifiesThenDismisses() {
        DialogFragmentFirst first = new DialogFragmentFirst(activity);
        first.setCloseActivityListener(() -> calls.add("close"));
        first.show();
        first.findViewById(R.id.tv_close).performClick();
        assertEquals(List.of("close"), calls);
        assertFalse(first.isShowing());
        first.show();
        // The back key dismisses the dialog without calling the listener, so calls still holds one
        // entry.
        assertTrue(back(first));
        assertFalse(first.isShowing());
        assertEquals(1, calls.size());
    }

    @Test
    public void secondDialogHasCloseAndDownload() {
        DialogFragmentSecond second = new DialogFragmentSecond(activity);
        second.setCloseActivityListener(() -> calls.add("close"));
        second.setDownActivityListener(() -> calls.add("down"));
        second.show();
        assertEquals(width85(), second.getWindow().getAttributes().width);
        second.findViewById(R.id.iv_close).performClick();
        // Shown again because the close click dismissed it.
        second.show();
        second.findViewById(R.id.tv_down).performClick();
        assertEquals(List.of("close", "down"), calls);
        assertFalse(second.isShowing());
    }
}
