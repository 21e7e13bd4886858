/*
 * Reports a config load's outcome through one of two methods, success or failure.
 */
package com.solbelor.ads;

public interface ConfigCallback {
    void onSuccess();

    void onFailure();
}
