package com.jallevia.launcher.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An icon theme (icon pack) package: its appfilter (which drawable stands for which app
 * component) and its drawable list (the icons it offers, in order, under category headers
 * "&lt;&gt;title"). Each file is read from the package's res/xml or, failing that, its assets.
 * Also the theme colours of the settings screens.
 */
public class ThemeUtil {
    /** Marks a category header in the drawable list. */
    public static final String CATEGORY_PREFIX = "<>";

    private final boolean mLoadComponentMap;
    private String mPackageName;
    private Resources mResources;
    /** component ("package/class") to drawable name. */
    private final HashMap<String, String> mComponentDrawables = new HashMap<String, String>();
    /** drawable name to component. */
    private final HashMap<String, String> mDrawableComponents = new HashMap<String, String>();
    private final ArrayList<String> mDrawableList = new ArrayList<String>();
    /** The icon backgrounds of the appfilter's &lt;iconback img1=".." img2=".."/&gt;. */
    private final ArrayList<String> mIconBacks = new ArrayList<String>();

    /**
     * @param loadComponentMap true to read only the appfilter (to theme app icons), false to also
     *                         read the drawable list (to choose an icon by hand)
     */
    public ThemeUtil(boolean loadComponentMap) {
        mLoadComponentMap = loadComponentMap;
    }

    /** Loads the theme package; throws when it is not installed. */
    public synchronized void setThemePackage(Context context, String packageName) throws Exception {
        // Resolved before anything is cleared: a package that is not installed throws and leaves
        // the previous theme loaded.
        Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
        mPackageName = packageName;
        mResources = resources;
        mComponentDrawables.clear();
        mDrawableComponents.clear();
        mDrawableList.clear();
        mIconBacks.clear();
        XmlPullParser parser = openXml(resources, "appfilter");
        if (parser != null) {
            readAppFilter(parser);
        }
        // true means the appfilter alone. The drawable list is read only for hand-picking an icon.
        if (!mLoadComponentMap) {
            parser = openXml(resources, "drawable");
            if (parser != null) {
                readDrawableList(parser);
            }
        }
    }

    private XmlPullParser openXml(Resources resources, String name) {
        // Looks in res/xml first. getIdentifier gives 0 when the package has no such resource.
        int id = resources.getIdentifier(name, "xml", mPackageName);
        if (id > 0) {
            return resources.getXml(id);
        }
        try {
            InputStream in = resources.getAssets().open(name + ".xml");
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "UTF-8");
            return parser;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads &lt;item component="ComponentInfo{pkg/cls}" drawable="name"/&gt; entries and the
     * &lt;iconback&gt; images.
     */
    private void readAppFilter(XmlPullParser parser) throws Exception {
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG && "iconback".equals(parser.getName())) {
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    // Takes every attribute whose name starts with "img" (img1, img2, ...) in
                    // attribute order.
                    if (parser.getAttributeName(i).startsWith("img")) {
                        mIconBacks.add(parser.getAttributeValue(i));
                    }
                }
                continue;
            }
            if (type != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                continue;
            }
            String component = parser.getAttributeValue(null, "component");
            String drawable = parser.getAttributeValue(null, "drawable");
            if (TextUtils.isEmpty(component) || TextUtils.isEmpty(drawable)) {
                continue;
            }
            if (component.startsWith("ComponentInfo{") && component.endsWith("}")) {
                // Strips the wrapper: "ComponentInfo{com.a/com.a.Main}" becomes
                // "com.a/com.a.Main".
                component = component.substring("ComponentInfo{".length(), component.length() - 1);
            }
            // A string without a "/" does not parse and the item is skipped.
            ComponentName cn = ComponentName.unflattenFromString(component);
            if (cn != null) {
                // Stored in flattened form, so "com.a/.Main" and "com.a/com.a.Main" share one key.
                // For a repeated component, the later drawable wins.
                mComponentDrawables.put(cn.flattenToString(), drawable);
                // A drawable used for several components keeps only the last of them here.
                mDrawableComponents.put(drawable, cn.flattenToString());
            }
        }
    }

    /** Reads &lt;category title="..."/&gt; and &lt;item drawable="name"/&gt; entries in order. */
    private void readDrawableList(XmlPullParser parser) throws Exception {
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            if ("category".equals(parser.getName())) {
                String title = parser.getAttributeValue(null, "title");
                // An untitled category becomes the bare "<>" header.
                mDrawableList.add(CATEGORY_PREFIX + (title == null ? "" : title));
            } else if ("item".equals(parser.getName())) {
                String drawable = parser.getAttributeValue(null, "drawable");
                if (!TextUtils.isEmpty(drawable)) {
                    mDrawableList.add(drawable);
                }
            }
        }
    }

    /** The theme's icons in order, with category headers; empty when the theme lists none. */
    public synchronized ArrayList<String> getDrawableList() {
        // Returns a copy, so callers cannot change the loaded list.
        return new ArrayList<String>(mDrawableList);
    }

    /** Every drawable of the appfilter, mapped to the component it themes. */
    public synchronized HashMap<String, String> getDrawableHashMap() {
        return new HashMap<String, String>(mDrawableComponents);
    }

    /** The theme's icon for the component, or null when no theme is set or it has none. */
    public synchronized Drawable getThemeIcon(Context context, ComponentName componentName) {
        if (mResources == null || componentName == null) {
            return null;
        }
        // Looked up in the same flattened form that readAppFilter stores.
        String name = mComponentDrawables.get(componentName.flattenToString());
        if (name == null) {
            return null;
        }
        int id = mResources.getIdentifier(name, "drawable", mPackageName);
        if (id <= 0) {
            return null;
        }
        try {
            return mResources.getDrawable(id, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * The theme's icon background for an app (one of its backgrounds, the same one for the same
     * app; the first for null), or null when the theme has none.
     */
    public synchronized Drawable getIconBackgroundDrawable(ComponentName componentName) {
        if (mResources == null || mIconBacks.isEmpty()) {
            return null;
        }
        // Clearing the sign bit keeps the index non-negative. For example, hashCode -1 becomes
        // 2147483647, which with 2 backgrounds picks index 1.
        int index = componentName == null ? 0 : (componentName.hashCode() & 0x7fffffff) % mIconBacks.size();
        int id = mResources.getIdentifier(mIconBacks.get(index), "drawable", mPackageName);
        if (id <= 0) {
            return null;
        }
        try {
            return mResources.getDrawable(id, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static int resolveColor(Context context, int attr, int fallback) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            // The array is recycled in finally, even when reading the colour throws.
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }

    /** The colorPrimary of the context's theme. */
    public static int getColorPrimary(Context context) {
        // The opaque fallback is used when the theme does not define the attribute.
        return resolveColor(context, android.R.attr.colorPrimary, 0xFF2196F3);
    }

    /** The colorAccent of the context's theme (tints popups on old platforms). */
    public static int getColorAttr(Context context) {
        return resolveColor(context, android.R.attr.colorAccent, 0xFF2196F3);
    }
}
