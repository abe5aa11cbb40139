/*
 * Holds the views of one layout as public final fields for direct access, including the
 * ConstraintLayout root. A subclass finds the views and passes them to the protected constructor,
 * which stores them unchanged. No data variables are tracked.
 */
package com.jallevia.launcher.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySettingChooseBinding extends ViewDataBinding {
    public final LinearLayout appLock;
    public final FrameLayout frameLayout;
    public final LinearLayout iconTheme;
    public final LinearLayout linearLayout;
    public final LinearLayout managerDesktop;
    public final LinearLayout selectBatch;
    public final LinearLayout selectCreateFolder;
    public final LinearLayout settingChooseLauncher;
    public final ConstraintLayout settingChooseTotal;
    public final TextView title;
    /**
     * Parameters are in alphabetical field order, and a subclass must pass views in exactly this
     * order; several share the LinearLayout type, so a swap would compile and bind the wrong
     * views.
     */
    protected ActivitySettingChooseBinding(Object _bindingComponent, View _root,
        LinearLayout appLock, FrameLayout frameLayout,
        LinearLayout iconTheme, LinearLayout linearLayout, LinearLayout managerDesktop,
        LinearLayout selectBatch, LinearLayout selectCreateFolder,
        LinearLayout settingChooseLauncher, ConstraintLayout settingChooseTotal,
        TextView title) {
        // The 0 means ViewDataBinding watches no observable local fields.
        super(_bindingComponent, _root, 0);
        this.appLock = appLock;
        this.frameLayout = frameLayout;
        this.iconTheme = iconTheme;
        this.linearLayout = linearLayout;
        this.managerDesktop = managerDesktop;
        this.selectBatch = selectBatch;
        this.selectCreateFolder = selectCreateFolder;
        this.settingChooseLauncher = settingChooseLauncher;
        this.settingChooseTotal = settingChooseTotal;
        this.title = title;
    }
}
