/*
 * Ties the Invoker SDK to this activity's lifecycle: initialize on create with the launch extras,
 * attach while resumed, detach on pause and terminate on destroy.
 */
package com.solmetro.world2;

import android.app.Activity;
import android.os.Bundle;

import net.qualeren.sdk.Invoker;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getExtras();
        // Extras are null when the activity is launched without any, so an empty Bundle is passed
        // instead.
        Invoker.initialize(this, args != null ? args : new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Invoker.attachActivity(this);
    }

    @Override
    protected void onPause() {
        Invoker.detachActivity();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Invoker.terminate();
        super.onDestroy();
    }
}
