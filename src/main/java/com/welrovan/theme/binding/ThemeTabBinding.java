/*
 * Holds the image, ThemeTab and ViewPager of a theme tab layout for a subclass that fills them;
 * passing 0 to ViewDataBinding means no observable fields are watched.
 */
package com.welrovan.theme.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.theme.store.ThemeTab;

public abstract class ThemeTabBinding extends ViewDataBinding {
  public final ImageView image;

  public final ThemeTab themeTab;

  public final ViewPager viewPager;

  protected ThemeTabBinding(Object _bindingComponent, View _root,
      ImageView image, ThemeTab themeTab, ViewPager viewPager) {
    super(_bindingComponent, _root, 0);
    this.image = image;
    this.themeTab = themeTab;
    this.viewPager = viewPager;
  }
}
