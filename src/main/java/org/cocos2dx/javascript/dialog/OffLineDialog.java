/*
 * Untitled dialog from dialog_offline showing the gold with a plus sign, the remaining video count
 * and a feed ad slot. Both buttons forward to the listener set by setOnClickOffDialogListener. The
 * constructor also registers an AdManager callback that puts each delivered ad view into the slot,
 * and dismissing asks AdManager to clear that feed ad.
 */
package org.cocos2dx.javascript.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ldf.kgh.lx.live.R;

import org.cocos2dx.javascript.toutiao.AdManager;

/**
 * 离线收益弹窗：金币、剩余视频次数、信息流广告，关闭与看视频两个按钮。
 */
public class OffLineDialog extends Dialog {
    private OnClickOffDialogListener mListener;

    public OffLineDialog(final Context context, String gold, String times) {
        super(context);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_offline);
        ((TextView) findViewById(R.id.tv_gold)).setText("+" + gold);
        ((TextView) findViewById(R.id.tv_times)).setText("剩余视频次数：" + times);
        // The listener is read at click time, so it must be set before a button is tapped; with
        // none set, a tap throws NullPointerException.
        findViewById(R.id.iv_close).setOnClickListener(v -> mListener.onCloseClick());
        findViewById(R.id.tv_video).setOnClickListener(v -> mListener.onVideClick());
        final FrameLayout adContainer = findViewById(R.id.fl_ad);
        AdManager.Ins().setPigGoldCallbackLisener(new AdManager.AdLoadCallBack() {
            @Override
            public void onSec(View view) {
                // A view still attached elsewhere is detached first, since addView rejects a child
                // that already has a parent.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // Emptying the slot first keeps at most one ad view in it when the callback fires
                // again.
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });
        setOnDismissListener(d -> AdManager.Ins().clearPigGoldXinxiAd(context));
    }

    public OffLineDialog setOnClickOffDialogListener(OnClickOffDialogListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnClickOffDialogListener {
        void onCloseClick();

        void onVideClick();
    }
}
