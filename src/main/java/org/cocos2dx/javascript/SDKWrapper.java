/*
 * Keeps one shared wrapper that makes the channel SDKs named in the application meta-data and
 * forwards the activity's lifecycle to them. init reads the class names, makes each class through
 * its argument-free constructor, calls its init, and hands it the stored game view if there is
 * one. setGLSurfaceView stores the view and passes it to the SDKs already made, so each SDK gets
 * the view whichever of the two calls comes first. Every other method forwards its call to the
 * kept SDKs in the order their names appear.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the activity's lifecycle to the channel SDKs, beside the union SDK that AppActivity calls
 * itself. The channel SDKs' class names stand comma separated in the manifest's meta-data
 * "sdk_classes".
 */
public class SDKWrapper {

    private static final String TAG = SDKWrapper.class.getSimpleName();
    private static final String SDK_CLASSES_KEY = "sdk_classes";
    /**
     * Made on the first getInstance call and then returned to every caller, so the list and the
     * view outlive a single activity.
     */
    private static SDKWrapper mInstance;
    /**
     * Holds, in manifest order, only the SDKs whose construction and init both finished without an
     * exception; init empties it before refilling it.
     */
    private final List<SDKInterface> sdkClasses = new ArrayList<>();
    private GLSurfaceView mGLSurfaceView;

    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public void init(Context context) {
        // Each onCreate makes the channel SDKs anew for the newest activity.
        sdkClasses.clear();
        // The empty default yields no SDK, because "".split(",") gives one empty entry, which the
        // check below skips. For "a.B, ,c.D" the trimmed entries are "a.B", "" and "c.D", so two
        // classes are made.
        String classNames = AppActivity.getMetaDataFromApplication(context, SDK_CLASSES_KEY, "");
        for (String entry : classNames.split(",")) {
            String className = entry.trim();
            if (TextUtils.isEmpty(className)) {
                continue;
            }
            try {
                // An unknown name, a class without a reachable argument-free constructor, or a
                // class that does not implement SDKInterface throws here and is logged below. An
                // Error, such as one from a failing static initializer, is not an Exception and
                // escapes the catch.
                SDKInterface sdk = (SDKInterface) Class.forName(className).getDeclaredConstructor().newInstance();
                sdk.init(context);
                // Cocos2dxActivity's onCreate sets the view before init, so a new SDK gets it here.
                if (mGLSurfaceView != null) {
                    sdk.setGLSurfaceView(mGLSurfaceView, context);
                }
                sdkClasses.add(sdk);
            } catch (Exception e) {
                Log.e(TAG, "channel SDK " + className + " not made", e);
            }
        }
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        mGLSurfaceView = view;
        for (SDKInterface sdk : sdkClasses) {
            sdk.setGLSurfaceView(view, context);
        }
    }

    /**
     * Exceptions from an SDK are not caught in any forwarder, so an SDK that throws keeps the SDKs
     * after it in the list from getting that call.
     */
    public void onStart() {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onStart();
        }
    }

    public void onResume() {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onResume();
        }
    }

    public void onPause() {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onPause();
        }
    }

    public void onStop() {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onStop();
        }
    }

    public void onRestart() {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onRestart();
        }
    }

    public void onDestroy() {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onConfigurationChanged(newConfig);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onSaveInstanceState(outState);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onBackPressed() {
        for (SDKInterface sdk : sdkClasses) {
            sdk.onBackPressed();
        }
    }
}
