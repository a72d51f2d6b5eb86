/*
 * Coin text drawn at size 32 with a black shadow, centered in whatever root it is shown in.
 */
package org.cocos2dx.javascript.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 获得金币的飘字：显示 +num，约 2 秒后移除。
 */
public class WindowView extends TextView {
    public WindowView(Context context, int type, int num, int offset) {
        super(context);
        setText("+" + num);
        setTextSize(32);
        setTextColor(Color.rgb(0xFF, 0xC1, 0x07));
        setShadowLayer(4, 0, 0, Color.BLACK);
    }

    public void show(final ViewGroup root) {
        root.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The removal is posted through this view and runs 2000 ms after show adds it.
        postDelayed(() -> root.removeView(this), 2000);
    }
}
