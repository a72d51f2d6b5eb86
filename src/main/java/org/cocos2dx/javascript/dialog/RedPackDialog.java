/*
 * Untitled dialog from dialog_red_pack showing the gold as a plus amount; the close icon and the
 * video button both forward to the listener given by setOnClickRedPackListener.
 */
package org.cocos2dx.javascript.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.ldf.kgh.lx.live.R;

/**
 * 红包弹窗：金币数，关闭与看视频两个按钮。
 */
public class RedPackDialog extends Dialog {
    private OnClickRedPackListener mListener;

    public RedPackDialog(Context context, int gold) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_red_pack);
        ((TextView) findViewById(R.id.tv_gold)).setText("+" + gold);
        // The listener is looked up on each click, so it must be set before the user taps.
        findViewById(R.id.iv_close).setOnClickListener(v -> mListener.onCloseClick());
        findViewById(R.id.tv_video).setOnClickListener(v -> mListener.onVideClick());
    }

    /**
     * Returns this so the setter can be chained right after the constructor.
     */
    public RedPackDialog setOnClickRedPackListener(OnClickRedPackListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnClickRedPackListener {
        void onCloseClick();

        void onVideClick();
    }
}
