/*
 * Turns a layout resource id into the binding object for that layout. LAYOUTS first maps the
 * resource id to a local code from 1 to 9. The single-view overload then reads the root view's tag
 * to choose between the plain and the V21 binding class. The View[] overload builds the one layout
 * whose root yields several views. A layout id that is not in the table makes both overloads
 * return null.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallevia.launcher.R;

/**
 * Creates the launcher's binding classes from an inflated layout; the root's tag
 * ("layout/NAME_0" or "layout-v21/NAME_0") picks the plain or the V21 variant.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps each layout resource id to its local code. SparseIntArray.get returns 0 for an absent
     * key, and both lookups treat 0 as "not one of these layouts".
     */
    private static final SparseIntArray LAYOUTS = new SparseIntArray();

    static {
        LAYOUTS.put(R.layout.activity_prime_sub_section, 1);
        LAYOUTS.put(R.layout.activity_prime_sub_section_all, 2);
        LAYOUTS.put(R.layout.activity_prime_sub_section_removead, 3);
        LAYOUTS.put(R.layout.activity_prime_sub_section_unlock_feature, 4);
        LAYOUTS.put(R.layout.activity_prime_sub_section_unlock_theme, 5);
        LAYOUTS.put(R.layout.clock_widget_ios_4x2, 6);
        LAYOUTS.put(R.layout.clock_widget_ios_4x4, 7);
        LAYOUTS.put(R.layout.activity_setting_choose, 8);
        LAYOUTS.put(R.layout.clock_widget_ios, 9);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layoutId gives 0 here and so returns null on the next line.
        int local = LAYOUTS.get(layoutId);
        if (local <= 0) return null;
        Object tag = view.getTag();
        // The tag is the only thing that tells the layout variants apart, so an untagged root is
        // rejected before any binding is built.
        if (tag == null) throw new RuntimeException("view must have a tag");
        // For example, code 2 with the tag "layout-v21/activity_prime_sub_section_all_0" builds
        // the V21 class, and any other tag builds the plain one. Codes 1 and 6 to 8 have a single
        // class, so for them the tag only has to exist.
        boolean v21 = String.valueOf(tag).startsWith("layout-v21/");
        switch (local) {
            case 1:
                return new ActivityPrimeSubSectionBindingImpl(component, view);
            case 2:
                return v21 ? new ActivityPrimeSubSectionAllBindingV21Impl(component, view)
                        : new ActivityPrimeSubSectionAllBindingImpl(component, view);
            case 3:
                return v21 ? new ActivityPrimeSubSectionRemoveadBindingV21Impl(component, view)
                        : new ActivityPrimeSubSectionRemoveadBindingImpl(component, view);
            case 4:
                return v21 ? new ActivityPrimeSubSectionUnlockFeatureBindingV21Impl(component, view)
                        : new ActivityPrimeSubSectionUnlockFeatureBindingImpl(component, view);
            case 5:
                return v21 ? new ActivityPrimeSubSectionUnlockThemeBindingV21Impl(component, view)
                        : new ActivityPrimeSubSectionUnlockThemeBindingImpl(component, view);
            case 6:
                return new ClockWidgetIos4x2BindingImpl(component, view);
            case 7:
                return new ClockWidgetIos4x4BindingImpl(component, view);
            case 8:
                return new ActivitySettingChooseBindingImpl(component, view);
            // Code 9 lands here, because that layout is built only by the View[] overload.
            default:
                return null;
        }
    }

    /**
     * No tag is read here, so the clock face has exactly one binding class.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the single clock face has a merge root (several root views).
        return LAYOUTS.get(layoutId) == 9 ? new ClockWidgetIosBindingImpl(component, views) : null;
    }
}
