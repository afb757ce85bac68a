// Stand-in for the union SDK's entry point: it logs what the game tells it; custom data and login
// answer later, with a network connection successfully and without one with a failure. The quit
// screen is a plain dialog.
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.model.UserInfo;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class HNCUnionSDK {

    private static final String TAG = HNCUnionSDK.class.getSimpleName();

    public static void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "onMainActivityCreate " + activity.getLocalClassName());
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions));
    }

    public static void requestCustomData(final Activity activity, final IHNCustomListener listener) {
        Log.i(TAG, "requestCustomData");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isNetworkConnected(activity)) {
                    // No game server stands behind this stand-in, so it holds no custom data.
                    listener.onSuccess("{}");
                } else {
                    listener.onFail("requestCustomData failed: no network connection");
                }
            }
        });
    }

    public static void login(final Activity activity, final IHNELoginResultListener listener) {
        Log.i(TAG, "login");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isNetworkConnected(activity)) {
                    listener.onFailure("no network connection");
                    return;
                }
                // A guest keeps the id that this device was first given.
                SharedPreferences sp = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
                String userId = sp.getString("guestId", null);
                if (userId == null) {
                    userId = UUID.randomUUID().toString();
                    sp.edit().putString("guestId", userId).apply();
                }
                listener.onSuccess(new UserInfo(userId, "Guest"));
            }
        });
    }

    public static void jumpSpecialArea(Activity activity) {
        Log.i(TAG, "jumpSpecialArea");
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, String> data) {
        Log.i(TAG, "reportUserGameInfoData " + data);
    }

    public static void onEvent(Activity activity, String name) {
        Log.i(TAG, "onEvent " + name);
    }

    public static void onEventObject(Activity activity, String name, Map<String, String> map) {
        Log.i(TAG, "onEventObject " + name + " " + map);
    }

    public static void onEventValue(Activity activity, String name, Map<String, String> map, int value) {
        Log.i(TAG, "onEventValue " + name + " " + map + " " + value);
    }

    public static void quit(Activity activity, final IHNQuitResultListener listener) {
        Log.i(TAG, "quit");
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onQuit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
