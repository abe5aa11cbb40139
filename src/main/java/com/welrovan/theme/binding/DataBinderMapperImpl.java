/*
 * Maps an inflated layout id to its binding object for androidx data binding; only layout h is
 * known.
 */
package com.welrovan.theme.binding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.theme.R;

/**
 * Creates the theme store's binding classes from an inflated layout: only layout h (the live
 * wallpaper screen, ThemeTabBinding) has one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Any other layout has no binding here, so null is returned.
        if (layoutId != R.layout.h) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The root view's tag must be "layout/h_0"; a missing tag or any other tag throws.
        if ("layout/h_0".equals(tag)) {
            return new ThemeTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for h is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here binds several root views.
        return null;
    }
}
