/*
 * Holds one process-wide InvokerImpl and routes lifecycle and dispatch calls to it. initialize
 * builds it once: it starts ACRA crash reporting, fills in the channel from manifest metadata when
 * the caller passed none, runs the stats setup unless debug is on, creates the instance and sets
 * up SharePlus, logging how long each step took. attachActivity, detachActivity and terminate act
 * only while an instance exists. startActivity and invoke do nothing unless isAvailable passes.
 * terminate clears the instance, so a later initialize builds a fresh one.
 */
package net.qualeren.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;

import net.qualeren.sdk.listener.DispatchListener;
import net.qualeren.sdk.shareplus.SharePlus;
import net.qualeren.sdk.shareplus.SharePlusInterface;

public class Invoker extends InvokerImpl {
    protected Invoker(Context srcContext, Bundle initArgs) {

        super(srcContext, initArgs);
    }

    private static final String TAG = Invoker.class.getName();
    /**
     * Shared singleton; it stays null before initialize, after terminate, or when the API level
     * check rejects the device.
     */
    private static InvokerImpl instance = null;

    public static InvokerImpl getInstance() {

        return instance;
    }

    public static InvokerImpl initialize(Context srcContext, Bundle initArgs) {
        return initialize(srcContext, initArgs, null);
    }

    public static InvokerImpl initialize(Context srcContext, Bundle initArgs, SharePlusInterface.ShareChecker shareChecker) {
        Log.d(TAG, "initialize");

        // Below API level 9 this returns null without building anything, so callers must handle a
        // null result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            Log.e(TAG, "android version: " + Build.VERSION.SDK_INT + " not supported");
            return null;
        }

        if (instance == null) {
            long startTime = System.currentTimeMillis();

            ACRAConfiguration acraConfig = new ACRAConfiguration();
            // The cast requires srcContext to be an Activity; any other Context throws
            // ClassCastException here.
            Activity activity = (Activity) srcContext;
            ACRA.init(activity.getApplication(), acraConfig);

            long midTime = System.currentTimeMillis();
            Log.d(TAG, "ACRA init time: " + (midTime - startTime));

            // get channel id
            if (0 == initArgs.getInt("apk-channel")) {
                // A missing "apk-channel" key also reads as 0 and triggers this lookup; if the
                // lookup throws or the metadata lacks the key, 0 is stored.
                int channelId = 0;
                try {
                    ApplicationInfo ai = srcContext.getPackageManager().getApplicationInfo(srcContext.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle metaData = ai.metaData;
                    if (metaData != null) {
                        channelId = metaData.getInt("AIPAISDK_CHANNEL");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                initArgs.putInt("apk-channel", channelId);
            }

            // A missing "debug-enable" key reads as false, so the stats setup runs by default; a
            // missing "gameid" becomes the string "0".
            if (!initArgs.getBoolean("debug-enable")) {
                String gameId = String.valueOf(initArgs.getInt("gameid"));
                String channel = String.valueOf(initArgs.getInt("apk-channel"));
                qualeren.sharep.i.f statIntf = new qualeren.sharep.i.f();
                statIntf.a(activity.getApplication(), gameId, channel);
            }

            instance = new InvokerImpl(srcContext, initArgs);

            long invokerTime = System.currentTimeMillis();
            Log.d(TAG, "Invoker init time: " + (invokerTime - midTime));

            // shareplus
            SharePlus.setup(srcContext, initArgs, shareChecker);

            long endTime = System.currentTimeMillis();
            Log.d(TAG, "SharePlus init time: " + (endTime - invokerTime));
        }

        return instance;
    }

    public static void terminate() {
        Log.d(TAG, "terminate");

        if (instance != null) {
            // SharePlus is torn down before the instance it was set up after, reversing the order
            // used in initialize.
            SharePlus.teardown();

            instance.tearDown();
            instance = null;
        }
    }

    public static void attachActivity(Activity activity) {
        Log.d(TAG, "attachActivity");

        if (instance != null) {
            // SharePlus is resumed here and paused in detachActivity, so the two should be called
            // in pairs from the host's own resume and pause.
            SharePlus.onResume();

            instance.attachAct(activity);
        }
    }

    public static void detachActivity() {
        Log.d(TAG, "detachActivity");

        if (instance != null) {
            SharePlus.onPause();

            instance.detachAct();
        }
    }

    /**
     * All three must hold; a live instance whose dispatcher or package context is still null makes
     * the dispatch methods silently skip.
     */
    public static boolean isAvailable() {
        return (instance != null
                && instance.getDispatcher() != null
                && instance.getPackageContext() != null
        );
    }

    public static void startActivity(Intent intent, DispatchListener listener) {

        if (isAvailable())
            instance.startActivityImpl(intent, listener);
    }

    public static void invoke(Intent intent, DispatchListener listener) {

        if (isAvailable())
            instance.invokeImpl(intent, listener);
    }

    /**
     * Uses game id 5555 with debug on, so the stats setup is skipped; if an instance already
     * exists, that one is returned and this bundle is ignored.
     */
    public static InvokerImpl testInitialize(Context srcContext) {
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", 5555);
        bundle.putBoolean("update-enable", false);
        bundle.putBoolean("update-silent", false);
        bundle.putBoolean("debug-enable", true);

        return Invoker.initialize(srcContext, bundle);
    }
}
