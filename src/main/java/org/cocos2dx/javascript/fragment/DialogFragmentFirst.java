/*
 * Builds a plain Dialog bound to an Activity, inflating its layout and wiring it inside the
 * constructor. It also makes the window background transparent and ignores touches outside the
 * dialog. Its single close text calls the CloseActivityListener set through
 * setCloseActivityListener and then dismisses. The back key dismisses without calling it. The
 * listener must be set before the close text is tapped.
 */
package org.cocos2dx.javascript.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ldf.kgh.lx.live.R;

public class DialogFragmentFirst extends Dialog {

    private Activity activity;
    private CloseActivityListener mCloseActivityListener;
    private TextView tv_close;

    public DialogFragmentFirst(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_first, null);
        // Everything is set up in the constructor, so the dialog is ready for show() as soon as it
        // is built.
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
        tv_close = view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fails if setCloseActivityListener has not been called before this click.
                mCloseActivityListener.CloseActivityListener();
                dismiss();
            }
        });
    }

    public void setCloseActivityListener(CloseActivityListener CloseActivityListener) {
        this.mCloseActivityListener = CloseActivityListener;
    }

    /**
     * Adds nothing beyond the superclass, so unlike DialogFragmentSecond the window keeps the size
     * from its layout.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * DialogFragmentSecond also uses this interface type for its own close callback.
     */
    public interface CloseActivityListener {
        void CloseActivityListener();
    }
}
