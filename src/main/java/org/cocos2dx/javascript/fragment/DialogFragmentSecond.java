/*
 * Builds an Activity-bound Dialog with a close icon and a tv_down text. Each control calls its own
 * listener before dismissing. The close setter takes DialogFragmentFirst.CloseActivityListener, so
 * one host object can serve both dialogs. Both setters must be called before their controls are
 * tapped, and the back key dismisses without either callback. onStart uses the stored activity to
 * set the window width to 85% of the screen.
 */
package org.cocos2dx.javascript.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ldf.kgh.lx.live.R;

public class DialogFragmentSecond extends Dialog {

    private Activity activity;
    private ImageView iv_close;
    private TextView tv_down;

    public DialogFragmentSecond(Activity activity) {
        super(activity);
        // The stored activity is used later in onStart to read the display metrics.
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_second, null);
        setContentView(view);

        //设置监听返回键关闭对话框
        setOnKeyListener(new OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction()
                        == KeyEvent.ACTION_DOWN)) {
                    //对话框消失
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        //点击外面不能退出
        setCanceledOnTouchOutside(false);
        //背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tv_down = view.findViewById(R.id.tv_down);
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs setCloseActivityListener to have been called first; the callback runs
                // before dismiss.
                mCloseActivityListener.CloseActivityListener();
                dismiss();
            }
        });
        tv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs setDownActivityListener to have been called first; the callback runs
                // before dismiss.
                mDownActivityListener.DownActivityListener();
                dismiss();
            }
        });
    }

    private DownActivityListener mDownActivityListener;


    public void setDownActivityListener(DownActivityListener DownActivityListener) {
        this.mDownActivityListener = DownActivityListener;
    }

    /**
     * Declared with DialogFragmentFirst's interface rather than the nested one below, so callers
     * must pass that type.
     */
    private DialogFragmentFirst.CloseActivityListener mCloseActivityListener;


    public void setCloseActivityListener(DialogFragmentFirst.CloseActivityListener CloseActivityListener) {
        this.mCloseActivityListener = CloseActivityListener;
    }
    /**
     * Resizes the window each time the dialog starts; a 1080 px display gives a 918 px width, and
     * the height wraps the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        //按照屏幕宽度设置Dialog的宽度
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getWindow();
        int width = (int) (dm.widthPixels * 0.85);
        //height:根据子View计算出来
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    public interface CloseActivityListener {
        void CloseActivityListener();

    }
    public interface DownActivityListener {
        void DownActivityListener();
    }
}
