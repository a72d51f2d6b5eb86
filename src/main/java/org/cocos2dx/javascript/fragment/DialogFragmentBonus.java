/*
 * Shows a non-cancelable dialog fragment with a money amount and two close controls. Each close
 * control notifies a registered CloseActivityListener and then dismisses the dialog. The amount
 * goes from newInstance into the arguments bundle, is read back in onCreate and is shown in
 * onCreateView. onStart then sets the window width to 85% of the screen and lets the height follow
 * the content. setCloseActivityListener must be called before either close control is tapped,
 * because both click handlers call the listener directly. The back key dismisses without calling
 * the listener.
 */
package org.cocos2dx.javascript.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ldf.kgh.lx.live.R;

public class DialogFragmentBonus extends DialogFragment {

    private TextView tv_bonus;
    private ImageView iv_close;
    private TextView tv_close;

    private String money;

    /**
     * Passes the amount as a fragment argument instead of a constructor parameter, so the
     * framework can restore it when it recreates the fragment.
     */
    public static DialogFragmentBonus newInstance(String money) {
        DialogFragmentBonus fragment = new DialogFragmentBonus();
        //Bundle的作用：
        //1.用来在存储一些UI当前状态的值，它的存储形式是键值对集合，在销毁 Activity（如屏幕旋转）时
        //系统就会根据生命周期的顺序将Bundle传入onCreate()，这样就能根据保存的值来重新恢复初始值
        //2.传递数据，类似Intent类
        //这里主要利用第2点
        Bundle args = new Bundle();
        args.putString("money", money);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the dialog's default cancel on back or an outside touch; the key listener set
        // in onCreateView handles back itself.
        setCancelable(false);
        Bundle arg = getArguments();
        // If no arguments were set, money stays null and the label reads "null元".
        if (arg != null) {
            money = arg.getString("money");
        }
    }

    @Override
    //LayoutInflater inflater: 将 XML 中的控件实例化为一个 View 对象
    //ViewGroup container：代表fragment的父view
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Consumes only the back key's down event, and returning true stops the dialog's
                // own back handling; every other key event returns false and passes through.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() ==
                        KeyEvent.ACTION_DOWN)) {
                    dismiss();//设置监听返回键关闭对话框
                    return true;
                } else {
                    return false;
                }
            }
        });
        //设置无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_bonus, container);
        tv_bonus = view.findViewById(R.id.tv_bonus);
        tv_close = view.findViewById(R.id.tv_close);
        iv_close = view.findViewById(R.id.iv_close);
        // For example, money "8.8" shows as "8.8元".
        tv_bonus.setText(money+"元");
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first and the dialog is dismissed afterwards; a listener must
                // already be set at this point.
                mCloseActivityListener.CloseActivityListener();
                dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCloseActivityListener.CloseActivityListener();
                dismiss();
            }
        });
        return view;
    }

    /**
     * 拷贝文本到剪贴板
     */
    public void onClickCopy(String url) {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(url);
        Toast.makeText(getContext(), "已复制微信号", Toast.LENGTH_SHORT).show();
    }

    private CloseActivityListener mCloseActivityListener;


    public void setCloseActivityListener(CloseActivityListener CloseActivityListener) {
        this.mCloseActivityListener = CloseActivityListener;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and in that case the
        // resize is skipped.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            //按照屏幕宽度设置Dialog的宽度
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            // The width is 85% of the display width, truncated; a 1080 px display gives 918 px.
            int width = (int) (dm.widthPixels * 0.85);
            //height:根据子View计算出来
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    /**
     * Called by both the tv_close and iv_close clicks, just before the dialog dismisses.
     */
    public interface CloseActivityListener {
        void CloseActivityListener();
    }
}
