/*
 * Bottom banner container that takes the pre-rendered view from AdManager.nextBannerView, detaches
 * it from any earlier parent and pins itself full width at the bottom of the given root.
 */
package org.cocos2dx.javascript.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.javascript.activity.AppActivity;
import org.cocos2dx.javascript.toutiao.AdManager;

/**
 * 底部横幅：放入已加载的横幅广告，并加载下一个。
 */
public class PopupBannerView extends FrameLayout {

    public PopupBannerView(Context context) {
        super(context);
    }

    public void show(ViewGroup root) {
        View banner = AdManager.nextBannerView;
        // With no banner ready nothing is added, but the next load is still requested.
        if (banner != null) {
            if (banner.getParent() instanceof ViewGroup) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
            addView(banner);
            root.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        // Runs on every show, so a fresh banner is being prepared for the next call.
        AppActivity.onLoadNextBanner();
    }

    public void dismiss() {
        // With no ViewGroup parent nothing happens, so a second dismiss does nothing.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
