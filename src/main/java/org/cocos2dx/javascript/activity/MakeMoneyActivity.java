/*
 * Plain page that keeps its live instance in a static field, so the static showPopw can float a
 * coin amount over it from anywhere.
 */
package org.cocos2dx.javascript.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import org.cocos2dx.javascript.dialog.WindowView;

//赚钱页面
public class MakeMoneyActivity extends PlainPageActivity {
    private static MakeMoneyActivity sActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points at this instance, so a newer page created
        // before this one is destroyed stays registered.
        if (sActivity == this) {
            sActivity = null;
        }
    }

    //领取猪币弹窗，页面未打开时不显示
    public static void showPopw(int money) {
        if (sActivity != null) {
            // The popup is added to the window's content view.
            ViewGroup root = sActivity.findViewById(android.R.id.content);
            new WindowView(sActivity, 1, money, 0).show(root);
        }
    }
}
