/*
 * One-shot global layout listener that runs the start-animation runnable on a layout pass and then
 * unregisters itself from toView's view tree observer.
 */
package com.jallevia.launcher;

import android.view.ViewTreeObserver;

final class Launcher$89 implements ViewTreeObserver.OnGlobalLayoutListener
{
    final Launcher launcher;
    final Runnable startAnimRunnable;
    final AppsCustomizeTabHost toView;
    
    Launcher$89(final Launcher launcher, final Runnable startAnimRunnable, final AppsCustomizeTabHost toView) {
        this.launcher = launcher;
        this.startAnimRunnable = startAnimRunnable;
        this.toView = toView;
    }
    
    @Override
    public final void onGlobalLayout() {
        try {
            this.startAnimRunnable.run();
            // Removal happens only after the runnable returns normally; if it throws, the
            // exception is swallowed and the listener stays registered, so it runs again on the
            // next layout pass.
            this.toView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        catch (Exception ex) {
            try {
                new StringBuilder("onGlobalLayout_").append(ex.getMessage());
            }
            catch (Exception ex2) {}
        }
    }
}
