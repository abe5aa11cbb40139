/*
 * Maps data binding layout ids to binding classes for one layout. That layout becomes a
 * PicMotionActivityBinding when its root view carries the expected tag. The base adapters mapper
 * is listed as a dependency so the data binding framework can consult it too.
 */
package com.tortadex;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortadex.databinding.PicMotionActivityBinding;

import java.util.ArrayList;
import java.util.List;

public final class PicMotionDataBinderMapper extends DataBinderMapper {
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        // 1 is an index used by the switch below; unregistered layouts read back as 0 from the
        // SparseIntArray.
        layoutIds.put(R.layout.a, 1);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(1);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // A tag that does not match is rejected with an exception rather than a null
                    // return.
                    if ("layout/activity_pic_motion_0".equals(tag)) {
                        return new PicMotionActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pic_motion is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // For several root views, a registered layout only has its first view's tag checked; no
        // binding is made and null is returned.
        if (localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
