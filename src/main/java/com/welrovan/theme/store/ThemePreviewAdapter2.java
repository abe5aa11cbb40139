/*
 * Binds theme cards for a grid, sizing each card from the screen width and column count and
 * choosing a preview through a chain of fallbacks. For a local theme it first draws a preview from
 * the theme package's resources, then its app icon on a randomly picked color, then a placeholder;
 * a preview file on disk then replaces that result. Online themes load their URL through Picasso,
 * and the remaining cases match fixed built-in package names to bundled drawables. Bitmaps, icons
 * and colors are cached per package for the adapter's life. getView records the applied item so
 * that updateItem can clear its flag later, and recycle releases the context, inflater and items,
 * after which getCount reports zero.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.welrovan.theme.R;
import com.da.config.util.ConfigInitializer;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.BitmapLoader;
import com.welrovan.theme.store.util.ThemeFileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ThemePreviewAdapter2 extends BaseAdapter
{
  /**
   * Shown while remote previews load and whenever no other preview could be produced.
   */
  private static final int PLACEHOLDER_RES = R.drawable.y;
  /**
   * Drawable names tried in order when the theme package gives no usable name through its
   * theme_preview1 string resource.
   */
  public static final String[] PREVIEW_NAMES = { "theme_preview1", "theme_preview", "preview", "preview1", "themepreview" };

  /**
   * Background colors for icon-only cards; one is picked at random per package and kept in
   * iconColors, so the card keeps its color when it is rebound.
   */
  private final Integer[] BG_COLORS;
  Context context;
  /**
   * Keys are the package name for resource previews and the package name plus "#preview" for file
   * previews; each value is a one-slot array, so an entry can exist while its bitmap is still
   * null.
   */
  private HashMap<String, Bitmap[]> bitmapCache;
  private int columnCount;
  private HashMap<String, Bitmap> iconCache;
  HashMap<String, Integer> iconColors;
  private int itemHeight;
  private List<ThemeInfo> items;
  private int itemWidth;
  protected LayoutInflater inflater;
  private PackageManager packageManager;
  /**
   * The last item getView bound with isApplied set, together with its position; the position stays
   * -1 until such an item is bound.
   */
  private ThemeInfo selectedItem;
  private int selectedPosition;
  /**
   * Only chooses the Picasso request priority: false gives HIGH and true gives LOW.
   */
  private boolean skipCache;

  public ThemePreviewAdapter2(Context context, List<ThemeInfo> items)
  {
    this.BG_COLORS = new Integer[] { Integer.valueOf(-9122305), Integer.valueOf(-1379187), Integer.valueOf(-80821), Integer.valueOf(-1399809) };
    this.skipCache = false;
    this.selectedPosition = -1;
    this.context = context;
    this.bitmapCache = new HashMap();
    this.iconCache = new HashMap();
    this.iconColors = new HashMap();
    this.packageManager = this.context.getPackageManager();
    this.items = items;
    this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.columnCount = this.context.getResources().getInteger(R.integer.b);
    // Width equals the screen width minus 14dp gaps on each side of every column, divided by the
    // column count; e.g. a 1080px screen at density 3 with 3 columns gives (1080 - 14*4*3) / 3 =
    // 304px.
    this.itemWidth = ((int)((ConfigInitializer.screenWidth - 14 * (1 + this.columnCount) * ConfigInitializer.density) / this.columnCount));
    // Height is 1.78 times the width, e.g. 304px wide gives (int)541.12 = 541px.
    this.itemHeight = ((int)(1.78F * this.itemWidth));
  }

  private Bitmap loadPreview(int position, String path)
  {
    // The "#preview" suffix keeps a file preview from colliding with the resource preview stored
    // under the bare package name.
    String key = ((ThemeInfo)this.items.get(position)).packageName + "#preview";
    Bitmap[] bitmaps = (Bitmap[])this.bitmapCache.get(key);
    if (bitmaps == null)
    {
      bitmaps = new Bitmap[1];
      this.bitmapCache.put(key, bitmaps);
    }
    if (bitmaps[0] == null)
    {
      // A null slot is decoded again on every bind until a decode succeeds, with the card width
      // and height passed as the target size.
      bitmaps[0] = BitmapLoader.decodeFile(path, this.itemWidth, this.itemHeight);
      // Drop preview files that cannot be decoded
      if (bitmaps[0] == null)
      {
        try
        {
          new File(path).delete();
        }
        catch (Exception e)
        {
        }
      }
    }
    return bitmaps[0];
  }

  private Bitmap loadPackagePreview(String packageName)
  {
    // packageContext is created only when the cache has no entry yet, so a cached entry whose slot
    // is null is returned as null without another decode.
    Bitmap[] bitmaps = (Bitmap[])this.bitmapCache.get(packageName);
    Context packageContext = null;
    if (bitmaps == null)
    {
      if (this.items == null)
        return null;
      try
      {
        packageContext = this.context.createPackageContext(packageName, 2);
      }
      catch (PackageManager.NameNotFoundException e)
      {
        // An unknown package falls back to this app's own context, so the preview is looked up in
        // this app's resources instead.
        packageContext = this.context;
      }
      if (packageContext == null)
        return null;
      bitmaps = new Bitmap[1];
      this.bitmapCache.put(packageName, bitmaps);
    }
    if ((bitmaps[0] == null) && (packageContext != null))
    {
      Resources resources = packageContext.getResources();
      Resources lookupResources = packageContext.getResources();
      // First looks up a string resource that names the preview drawable, then tries PREVIEW_NAMES
      // in order; drawableId stays 0 if none of them is found.
      int nameId = lookupResources.getIdentifier("theme_preview1", "string", packageContext.getPackageName());
      int drawableId;
      if (nameId > 0)
        drawableId = lookupResources.getIdentifier(lookupResources.getString(nameId), "drawable", packageContext.getPackageName());
      else
        drawableId = 0;
      if (drawableId == 0)
      {
        for (int i = 0; i < PREVIEW_NAMES.length; i++)
        {
          drawableId = lookupResources.getIdentifier(PREVIEW_NAMES[i], "drawable", packageContext.getPackageName());
          if (drawableId > 0)
            break;
        }
      }
      bitmaps[0] = BitmapLoader.decodeResource(resources, drawableId, this.itemWidth, this.itemHeight);
    }
    return bitmaps[0];
  }

  public final void updateItem(int position, ThemeInfo themeInfo)
  {
    // Replaces the item only when the position is inside the list; the item getView last saw as
    // applied then has its flag cleared and is written back to its old position.
    if (themeInfo != null)
      if (position < this.items.size())
        this.items.set(position, themeInfo);
    // selectedPosition is set only in getView, so this step is skipped until an applied card has
    // been bound.
    if (this.selectedPosition != -1)
    {
      this.selectedItem.isApplied = false;
      this.items.set(this.selectedPosition, this.selectedItem);
    }
    notifyDataSetChanged();
  }

  @Override
  public final int getCount()
  {
    // A recycled adapter has null items and reports zero rows.
    if (this.items != null)
      return this.items.size();
    return 0;
  }

  @Override
  public final Object getItem(int position)
  {
    return (ThemeInfo)this.items.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View itemView = convertView;
    if (itemView == null)
      itemView = this.inflater.inflate(R.layout.o, parent, false);
    ThemeInfo themeInfo = (ThemeInfo)this.items.get(position);
    ImageView previewView = (ImageView)itemView.findViewById(R.id.H);
    // Both the preview and its applied overlay are forced to the computed card size on every bind,
    // including for recycled rows.
    ViewGroup.LayoutParams previewParams = previewView.getLayoutParams();
    previewParams.width = this.itemWidth;
    previewParams.height = this.itemHeight;
    previewView.setLayoutParams(previewParams);
    TextView nameView = (TextView)itemView.findViewById(R.id.G);
    RelativeLayout appliedLayout = (RelativeLayout)itemView.findViewById(R.id.t);
    ViewGroup.LayoutParams appliedParams = appliedLayout.getLayoutParams();
    appliedParams.width = this.itemWidth;
    appliedParams.height = this.itemHeight;
    appliedLayout.setLayoutParams(appliedParams);
    // Each path through the try leaves with break bindPreview, so the placeholder after the catch
    // blocks is set only when an exception or an OutOfMemoryError escapes the steps inside.
    bindPreview:
    {
      try
      {
        // Clears any icon background left behind on a recycled view.
        previewView.setBackgroundDrawable(null);
        if (!themeInfo.isOnlineTheme)
        {
          Bitmap packagePreview = loadPackagePreview(themeInfo.packageName);
          // Cancels any pending Picasso load into this recycled view, so a late download cannot
          // overwrite the local image.
          Picasso.with(this.context).cancelRequest(previewView);
          if (packagePreview != null)
          {
            previewView.setScaleType(ImageView.ScaleType.FIT_XY);
            previewView.setImageBitmap(packagePreview);
          }
          else
          {
            // No preview in the package: show its icon on a colored background
            Bitmap icon = (Bitmap)this.iconCache.get(themeInfo.packageName);
            // The icon is fetched from the package manager only on a cache miss, and it is cached
            // after it is first drawn.
            if ((icon == null) && (this.packageManager != null))
            {
              try
              {
                ApplicationInfo applicationInfo = this.packageManager.getPackageInfo(themeInfo.packageName, 0).applicationInfo;
                if (applicationInfo != null)
                {
                  Drawable iconDrawable = applicationInfo.loadIcon(this.packageManager);
                  if (iconDrawable != null)
                    icon = ((BitmapDrawable)iconDrawable).getBitmap();
                }
              }
              catch (Exception e)
              {
              }
            }
            if (icon != null)
            {
              Integer color = (Integer)this.iconColors.get(themeInfo.packageName);
              if (color == null)
              {
                // Math.random() * 4.0 lies in [0, 4), so the cast gives an index from 0 to 3; e.g.
                // 2.7 picks the third color.
                color = this.BG_COLORS[(int)(Math.random() * 4.0D)];
                this.iconColors.put(themeInfo.packageName, color);
              }
              previewView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.n));
              ((GradientDrawable)previewView.getBackground()).setColor(color.intValue());
              previewView.setImageBitmap(icon);
              previewView.setScaleType(ImageView.ScaleType.CENTER);
              this.iconCache.put(themeInfo.packageName, icon);
            }
            else
            {
              previewView.setImageResource(PLACEHOLDER_RES);
            }
          }
        }
        // A local preview file takes priority over the package preview or icon drawn above and
        // replaces it.
        if ((ThemeFileUtil.exists(themeInfo.previewPath)) && (!themeInfo.isOnlineTheme))
        {
          Picasso.with(this.context).cancelRequest(previewView);
          previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          try
          {
            Bitmap fileBitmap = loadPreview(position, themeInfo.previewPath);
            if (fileBitmap == null)
            {
              previewView.setImageResource(PLACEHOLDER_RES);
              // The file that cannot be decoded is removed, so the next bind does not try to
              // decode it again.
              ThemeFileUtil.removeFile(themeInfo.previewPath);
              break bindPreview;
            }
            previewView.setImageDrawable(new BitmapDrawable(fileBitmap));
            break bindPreview;
          }
          catch (OutOfMemoryError e)
          {
            // Memory ran out while decoding, so a collection is requested and the card falls back
            // to the placeholder.
            System.gc();
            previewView.setImageResource(PLACEHOLDER_RES);
            break bindPreview;
          }
        }
        // Reached by online themes and by local themes that have no preview file on disk.
        if (themeInfo.previewUrl != null)
        {
          previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          RequestCreator request = Picasso.with(this.context).load(themeInfo.previewUrl).placeholder(PLACEHOLDER_RES);
          // Priority is HIGH while skipCache is false and LOW otherwise; the placeholder shows
          // until the download completes.
          request.priority(!this.skipCache ? Picasso.Priority.HIGH : Picasso.Priority.LOW);
          request.into(previewView);
          break bindPreview;
        }
        // With no remote URL, any pending download is stopped before a bundled drawable is loaded
        // by its resource name.
        Picasso.with(this.context).cancelRequest(previewView);
        // Both this fixed package name and this app's own package name plus ".Native" map to the
        // same bundled preview.
        if (("com.oro.launcher.Native".equals(themeInfo.packageName)) || ((this.context.getPackageName() + ".Native").equals(themeInfo.packageName)))
        {
          previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          Picasso.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_native", "drawable", this.context.getPackageName())).placeholder(PLACEHOLDER_RES).into(previewView);
          break bindPreview;
        }
        if ("com.oro.launcher.o".equals(themeInfo.packageName))
        {
          previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          Picasso.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_o", "drawable", this.context.getPackageName())).placeholder(PLACEHOLDER_RES).into(previewView);
          break bindPreview;
        }
        if ("com.oro.launcher.o.round".equals(themeInfo.packageName))
        {
          previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          Picasso.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_o_round", "drawable", this.context.getPackageName())).placeholder(PLACEHOLDER_RES).into(previewView);
          break bindPreview;
        }
        if ("com.oro.launcher.o.teardrop".equals(themeInfo.packageName))
        {
          previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          Picasso.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_o_teardrop", "drawable", this.context.getPackageName())).placeholder(PLACEHOLDER_RES).into(previewView);
          break bindPreview;
        }
        if ("com.oro.launcher.o.square".equals(themeInfo.packageName))
        {
          previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          Picasso.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_o_teardrop", "drawable", this.context.getPackageName())).placeholder(PLACEHOLDER_RES).into(previewView);
          break bindPreview;
        }
        if ("com.oro.launcher.o.s8".equals(themeInfo.packageName))
        {
          previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          Picasso.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_s8", "drawable", this.context.getPackageName())).placeholder(PLACEHOLDER_RES).into(previewView);
          break bindPreview;
        }
        if ("com.oro.launcher.o.s8_no_unity".equals(themeInfo.packageName))
        {
          previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          Picasso.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_s8_no_unity", "drawable", this.context.getPackageName())).placeholder(PLACEHOLDER_RES).into(previewView);
          break bindPreview;
        }
        if ("com.oro.launcher.o.ios".equals(themeInfo.packageName))
        {
          previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          Picasso.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_ios", "drawable", this.context.getPackageName())).placeholder(PLACEHOLDER_RES).into(previewView);
          break bindPreview;
        }
        // This branch keeps whatever scale type was set earlier in the bind or left on the
        // recycled view.
        if ("launcher.novel.launcher.app.v2.PhoneNative".equals(themeInfo.packageName))
        {
          Picasso.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_phone_native", "drawable", this.context.getPackageName())).placeholder(PLACEHOLDER_RES).into(previewView);
        }
        // A local theme that matches none of the names keeps the image set by the package preview
        // or icon step.
        break bindPreview;
      }
      catch (OutOfMemoryError e)
      {
        System.gc();
      }
      catch (Exception e)
      {
      }
      previewView.setImageResource(PLACEHOLDER_RES);
    }
    // The listener is rebound on every call, so a recycled row opens the theme it now shows.
    previewView.setOnClickListener(new ThemeApplyClickListener(this, themeInfo, position));
    nameView.setText(themeInfo.name);
    itemView.setTag(themeInfo.packageName);
    if (themeInfo.isApplied)
    {
      appliedLayout.setVisibility(View.VISIBLE);
      // Records the applied card for updateItem; if several items are flagged, the last one bound
      // wins.
      this.selectedPosition = position;
      this.selectedItem = themeInfo;
    }
    else
    {
      appliedLayout.setVisibility(View.GONE);
    }
    return itemView;
  }

  public final void recycle()
  {
    this.context = null;
    this.inflater = null;
    // Each ThemeInfo is recycled before the list is cleared, and the caller's list is emptied too
    // because the adapter holds the list it was given rather than a copy.
    Iterator iterator = this.items.iterator();
    while (iterator.hasNext())
      ((ThemeInfo)iterator.next()).recycle();
    this.items.clear();
    this.items = null;
  }
}
