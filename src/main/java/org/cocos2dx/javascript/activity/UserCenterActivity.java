/*
 * Shows the jsonStr intent extra as raw text in a single TextView.
 */
package org.cocos2dx.javascript.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

//个人中心：显示收到的用户信息
public class UserCenterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView info = new TextView(this);
        // A missing extra gives null, which leaves the TextView empty.
        info.setText(getIntent().getStringExtra("jsonStr"));
        setContentView(info);
    }
}
