/*
 * Groups ShareChecker, an empty type whose instance SharePlus.setup stores.
 */
package net.qualeren.sdk.shareplus;

public interface SharePlusInterface {
    interface ShareChecker {
    }
}
