/*
 * Keeps the application context and a main-thread Handler, and runs two kinds of dispatch that
 * each report back through a DispatchListener: starting an activity and sending an ordered
 * broadcast. attachAct and detachAct set which activity, if any, launches intents, and tearDown
 * drops queued work.
 */
package net.qualeren.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import net.qualeren.sdk.listener.DispatchListener;

public class InvokerImpl {
    private final Context packageContext;
    /**
     * Both dispatch paths deliver their listener calls on the main thread through this handler.
     */
    private final Handler dispatcher = new Handler(Looper.getMainLooper());
    private Activity activity;

    InvokerImpl(Context srcContext, Bundle initArgs) {
        packageContext = srcContext.getApplicationContext();
    }

    public Handler getDispatcher() {
        return dispatcher;
    }

    public Context getPackageContext() {
        return packageContext;
    }

    public void attachAct(Activity activity) {
        this.activity = activity;
    }

    public void detachAct() {
        activity = null;
    }

    public void tearDown() {
        // Discards queued startActivityImpl posts, so their listeners never fire after teardown.
        dispatcher.removeCallbacksAndMessages(null);
        activity = null;
    }

    public void startActivityImpl(Intent intent, DispatchListener listener) {
        dispatcher.post(() -> {
            int resultCode = Activity.RESULT_OK;
            try {
                if (activity != null) {
                    activity.startActivity(intent);
                } else {
                    // Starting an activity from a non-activity context needs NEW_TASK, and
                    // addFlags also changes the caller's intent.
                    packageContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } catch (ActivityNotFoundException e) {
                resultCode = Activity.RESULT_CANCELED;
            }
            listener.onFinished(resultCode, null);
        });
    }

    public void invokeImpl(Intent intent, DispatchListener listener) {
        // The initial code is RESULT_CANCELED, so if no receiver changes it, the listener gets
        // CANCELED and null extras.
        packageContext.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent data) {
                listener.onFinished(getResultCode(), getResultExtras(false));
            }
        }, dispatcher, Activity.RESULT_CANCELED, null, null);
    }
}
