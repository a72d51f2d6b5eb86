/*
 * Base page whose only content is one TextView holding the activity title; subclasses such as
 * MakeMoneyActivity inherit this layout.
 */
package org.cocos2dx.javascript.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

//只显示页面名称的页面
public class PlainPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView label = new TextView(this);
        label.setText(getTitle());
        setContentView(label);
    }
}
