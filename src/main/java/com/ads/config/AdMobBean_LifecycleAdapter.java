/*
 * Dispatches process lifecycle events to AdMobBean in the form the AndroidX lifecycle library uses
 * for generated observer adapters. ON_START calls onStart and ON_STOP calls onStop, each only when
 * no MethodCallsLogger is given or the logger approves the call. ON_ANY passes and all other
 * events are ignored.
 */
package com.ads.config;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AdMobBean_LifecycleAdapter implements GeneratedAdapter {

    final AdMobBean bean;

    AdMobBean_LifecycleAdapter(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                bean.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                bean.onStop();
            }
            return;
        }
    }
}
