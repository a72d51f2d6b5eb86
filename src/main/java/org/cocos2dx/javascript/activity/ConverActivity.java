/*
 * Reads the accumulated bonus stored under ALLBONUS and shows it in a bonus dialog fragment, with
 * this activity's finish as the dialog's close action.
 */
package org.cocos2dx.javascript.activity;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.javascript.fragment.DialogFragmentBonus;
import org.cocos2dx.javascript.utils.SPUtils;

//兑换成功：显示累计奖励，关闭弹窗即关闭页面
public class ConverActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is the float 0f, so the cast matches the type the value is expected to be
        // stored as.
        float allBonus = (float) SPUtils.get(this, "ALLBONUS", 0f);
        DialogFragmentBonus dialog = DialogFragmentBonus.newInstance(String.valueOf(allBonus));
        dialog.setCloseActivityListener(this::finish);
        // Uses the platform fragment manager, so the dialog must be an android.app fragment.
        dialog.show(getFragmentManager(), "bonus");
    }
}
