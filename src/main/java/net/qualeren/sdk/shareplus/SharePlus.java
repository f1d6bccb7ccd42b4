/*
 * Static holder for a context, init arguments and a ShareChecker, all set by setup, plus a resumed
 * flag that onResume and onPause toggle. teardown resets all four to null and false.
 */
package net.qualeren.sdk.shareplus;

import android.content.Context;
import android.os.Bundle;

public class SharePlus {
    private static Context context;
    private static Bundle initArgs;
    private static SharePlusInterface.ShareChecker shareChecker;
    private static boolean resumed;

    public static void setup(Context srcContext, Bundle args, SharePlusInterface.ShareChecker checker) {
        context = srcContext;
        initArgs = args;
        shareChecker = checker;
    }

    public static void teardown() {
        context = null;
        initArgs = null;
        shareChecker = null;
        resumed = false;
    }

    public static void onResume() {

        resumed = true;
    }

    public static void onPause() {

        resumed = false;
    }
}
