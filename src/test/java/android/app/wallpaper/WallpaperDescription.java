package android.app.wallpaper;

/**
 * Test-only: an Android 16 class that Robolectric 4.18's WallpaperManager shadow names in its
 * method signatures; the API 35 runtime lacks it, so WallpaperManager can't load without it.
 */
public final class WallpaperDescription {
}
