/*
 * Empty FrameLayout whose onDismiss removes it from its parent; it does nothing when there is no
 * ViewGroup parent.
 */
package org.cocos2dx.javascript.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PopupBigGoldView extends FrameLayout {

    public PopupBigGoldView(Context context) {
        super(context);
    }

    public void onDismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
