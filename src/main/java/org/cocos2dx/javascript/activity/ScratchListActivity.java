package org.cocos2dx.javascript.activity;

//刮刮卡列表
public class ScratchListActivity extends PlainPageActivity {
}
