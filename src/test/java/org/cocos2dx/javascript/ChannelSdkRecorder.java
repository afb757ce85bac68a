/*
 * Records by name each lifecycle call that SDKWrapper forwards, in arrival order, and keeps the
 * last game view it was handed. Both are static because SDKWrapper makes this class by reflection,
 * so the test reads the results without holding the instance. The test's setUp clears them.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for a channel SDK named in the manifest: it records what SDKWrapper hands it.
 */
public class ChannelSdkRecorder implements SDKInterface {

    /**
     * Each entry is the name of one forwarded call, and repeated calls are added again.
     */
    static final List<String> calls = new ArrayList<>();
    static GLSurfaceView view;

    @Override public void init(Context context) { calls.add("init"); }
    /**
     * Only the view is kept here; unlike every other method, this one adds no name to calls.
     */
    @Override public void setGLSurfaceView(GLSurfaceView v, Context context) { view = v; }
    @Override public void onStart() { calls.add("onStart"); }
    @Override public void onResume() { calls.add("onResume"); }
    @Override public void onPause() { calls.add("onPause"); }
    @Override public void onStop() { calls.add("onStop"); }
    @Override public void onRestart() { calls.add("onRestart"); }
    @Override public void onDestroy() { calls.add("onDestroy"); }
    @Override public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }
    @Override public void onConfigurationChanged(Configuration newConfig) { calls.add("onConfigurationChanged"); }
    @Override public void onSaveInstanceState(Bundle outState) { calls.add("onSaveInstanceState"); }
    @Override public void onRestoreInstanceState(Bundle savedInstanceState) { calls.add("onRestoreInstanceState"); }
    @Override public void onBackPressed() { calls.add("onBackPressed"); }
}
