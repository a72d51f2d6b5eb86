/*
 * Every argument, such as the view, intent or bundle, is dropped; only the method name reaches the
 * log.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Cocos2d-x template's SDKWrapper: it relays the activity's lifecycle to no SDK,
 * only logging each call under the tag "SDKWrapper".
 */
public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();

    public static SDKWrapper getInstance() {
        return instance;
    }

    private void relay(String event) {
        Log.d("SDKWrapper", event);
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) { relay("setGLSurfaceView"); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { relay("onActivityResult"); }
    public void onBackPressed() { relay("onBackPressed"); }
    public void onConfigurationChanged(Configuration newConfig) { relay("onConfigurationChanged"); }
    public void onDestroy() { relay("onDestroy"); }
    public void onNewIntent(Intent intent) { relay("onNewIntent"); }
    public void onPause() { relay("onPause"); }
    public void onRestart() { relay("onRestart"); }
    public void onRestoreInstanceState(Bundle state) { relay("onRestoreInstanceState"); }
    public void onResume() { relay("onResume"); }
    public void onSaveInstanceState(Bundle state) { relay("onSaveInstanceState"); }
    public void onStart() { relay("onStart"); }
    public void onStop() { relay("onStop"); }
}
