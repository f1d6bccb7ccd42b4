/*
 * Robolectric tests that drive the static Invoker facade and check what reaches a shared
 * DispatchListener, which records the last result code and Bundle in fields. Main-looper work is
 * flushed with idle() before each check, and each test ends by terminating Invoker so that the
 * next test starts uninitialized.
 */
package net.qualeren.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.*;

import com.solmetro.world2.MainActivity;
import net.qualeren.sdk.listener.DispatchListener;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InvokerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * 99 is not a real result code, so if it is still 99, the listener never ran.
     */
    private int code = 99;
    private Bundle result;
    private final DispatchListener listener = (c, r) -> { code = c; result = r; };

    @After
    public void tearDown() {
        Invoker.terminate();
    }

    private int dispatch(String action) {
        Intent intent = new Intent(action);
        Invoker.startActivity(intent, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // This is non-zero only when the detached path added NEW_TASK to this same intent.
        return intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK;
    }

    private void broadcast() {
        Invoker.invoke(new Intent("net.qualeren.sdk.TEST"), listener);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Invoker.isAvailable());
        app.pause().stop().destroy();
        assertFalse(Invoker.isAvailable());
    }

    @Test
    public void initialize() {
        Bundle unset = new Bundle();
        InvokerImpl sdk = Invoker.initialize(activity, unset);
        // An unset apk-channel is filled in with 1, and a second initialize returns the existing
        // instance.
        assertEquals(1, unset.getInt("apk-channel"));
        assertSame(sdk, Invoker.initialize(activity, new Bundle()));
        Invoker.terminate();
        Bundle given = new Bundle();
        given.putInt("apk-channel", 7);
        Invoker.initialize(activity, given);
        assertEquals(7, given.getInt("apk-channel"));
        Invoker.terminate();
        Invoker.testInitialize(activity);
        // Two StatService log entries are expected by this point.
        assertEquals(2, ShadowLog.getLogsForTag("StatService").size());
    }

    @Test
    public void terminate() {
        Invoker.testInitialize(activity);
        // This call is never idled before terminate, and the check below expects its listener not
        // to run either.
        Invoker.startActivity(new Intent("pending"), listener);
        Invoker.terminate();
        assertNull(Invoker.getInstance());
        dispatch("late");
        broadcast();
        assertEquals(99, code);
        // Initialization works again after terminate.
        assertNotNull(Invoker.testInitialize(activity));
    }

    @Test
    public void startActivity() {
        Invoker.testInitialize(activity);
        Invoker.attachActivity(activity);
        assertEquals(0, dispatch("attached"));
        assertEquals(Activity.RESULT_OK, code);
        Invoker.detachActivity();
        assertNotEquals(0, dispatch("detached"));
        // Makes starting an unresolvable intent throw ActivityNotFoundException, which the
        // implementation turns into RESULT_CANCELED.
        shadowOf(activity.getApplication()).checkActivities(true);
        dispatch("unmatched");
        assertEquals(Activity.RESULT_CANCELED, code);
    }

    @Test
    public void invoke() {
        Invoker.testInitialize(activity);
        broadcast();
        // No receiver is registered yet, so the broadcast keeps its initial RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, code);
        activity.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // This ordered-broadcast receiver sets the result code and extras that the final
                // receiver passes to the listener.
                setResultCode(Activity.RESULT_OK);
                getResultExtras(true).putString("reply", "done");
            }
        }, new IntentFilter("net.qualeren.sdk.TEST"), Context.RECEIVER_EXPORTED);
        broadcast();
        assertEquals(Activity.RESULT_OK, code);
        assertEquals("done", result.getString("reply"));
    }
}
