package org.cocos2dx.javascript.activity;

//设置界面
public class SetActivity extends PlainPageActivity {
}
