/*
 * Callback that receives a dispatch's result code and an optional result Bundle.
 */
package net.qualeren.sdk.listener;

import android.os.Bundle;

public interface DispatchListener {
    void onFinished(int resultCode, Bundle result);
}
