// Stand-in for the union SDK's ad: a load answers later, ready with a network connection and failed
// without one; a shown ad is only logged, as no ad network is behind it.
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

public class HNAd {

    private static final String TAG = HNAd.class.getSimpleName();
    private final Activity mActivity;
    private final IHNAdListener mListener;
    private final HNAdType mType;
    private boolean mReady;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType type) {
        mActivity = activity;
        mListener = listener;
        mType = type;
        Log.i(TAG, mType + " created");
    }

    public void loadAd(String adId) {
        Log.i(TAG, mType + " loadAd " + adId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isNetworkConnected(mActivity)) {
                    mReady = true;
                    mListener.onAdReady();
                } else {
                    mListener.onAdFailed(new HNAdError(-1, "no network connection"));
                }
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void showAd(String adId) {
        if (!mReady) {
            loadAd(adId);
            return;
        }
        Log.i(TAG, mType + " showAd " + adId);
        mListener.onAdShow();
        if (mType == HNAdType.BANNER || mType == HNAdType.FEED) {
            setVisibility(true);
            return;
        }
        // Interstitials and videos play through and close; each is shown once.
        if (mType == HNAdType.REWARDVIDEO) {
            mListener.onAdReward();
        }
        mReady = false;
        mListener.onAdDismissed();
    }

    public void setVisibility(boolean visible) {
        Log.i(TAG, mType + " setVisibility " + visible);
    }

    public void onStart() {
        Log.i(TAG, mType + " onStart");
    }

    public void onResume() {
        Log.i(TAG, mType + " onResume");
    }

    public void onPause() {
        Log.i(TAG, mType + " onPause");
    }

    public void onStop() {
        Log.i(TAG, mType + " onStop");
    }

    public void onRestart() {
        Log.i(TAG, mType + " onRestart");
    }

    public void onDestroy() {
        Log.i(TAG, mType + " onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, mType + " onNewIntent " + intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, mType + " onConfigurationChanged");
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, mType + " onSaveInstanceState");
    }

    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
