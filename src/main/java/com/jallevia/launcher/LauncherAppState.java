package com.jallevia.launcher;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

/**
 * The launcher's process-wide state: the model, the icon cache, the grid of this display and
 * the content provider. LauncherApplication gives it the context first.
 */
public class LauncherAppState {
    private static Context sContext;
    private static LauncherAppState INSTANCE;
    private static LauncherProvider sLauncherProvider;

    private final IconCache mIconCache;
    private final LauncherModel mModel;
    private DynamicGrid mDynamicGrid;

    /**
     * Makes the instance on first use. setApplicationContext must have run first, or the
     * constructor throws.
     */
    public static LauncherAppState getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LauncherAppState();
        }
        return INSTANCE;
    }

    /** The instance if one was made already, else null. */
    public static LauncherAppState getInstanceNoCreate() {
        return INSTANCE;
    }

    /**
     * Sets the application the state belongs to. A different application (only a test makes one
     * after another) drops the state of the previous one.
     */
    public static void setApplicationContext(Context context) {
        Context appContext = context.getApplicationContext();
        // Compared by identity, so repeated calls with the same application keep the existing
        // state.
        if (sContext != appContext) {
            sContext = appContext;
            // The next getInstance builds a fresh state on the new context; the old instance is
            // not reused.
            INSTANCE = null;
            sLauncherProvider = null;
        }
    }

    public Context getContext() {
        return sContext;
    }

    /**
     * Order matters: the context check, then the provider, then the cache and the model that use
     * it.
     */
    private LauncherAppState() {
        if (sContext == null) {
            throw new IllegalStateException("LauncherAppState inited before app context set");
        }
        // The provider picks its tables (LauncherSettings.Favorites.init) when it starts: it starts
        // before the model builds any of their URIs.
        getLauncherProvider();
        mIconCache = new IconCache(sContext);
        mModel = new LauncherModel(this, mIconCache);
        // Installs, updates and removals of apps reach the model through LauncherApps.
        LauncherApps launcherApps = (LauncherApps) sContext.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        if (launcherApps != null) {
            // Callbacks come on the main thread; the model moves each package change to its worker
            // thread.
            launcherApps.registerCallback(mModel.getPackageCallback(), new Handler(Looper.getMainLooper()));
        }
    }

    /** Drops the model's listening to app changes when the process ends. */
    public void onTerminate() {
        // Must be the same callback object that was registered in the constructor, or nothing is
        // unregistered.
        LauncherApps launcherApps = (LauncherApps) sContext.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        if (launcherApps != null) {
            launcherApps.unregisterCallback(mModel.getPackageCallback());
        }
    }

    /** Hands the model the Launcher that shows it (null when it goes); the model binds to it. */
    LauncherModel setLauncher(LauncherModel.Callbacks launcher) {
        mModel.initialize(launcher);
        return mModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    static void setLauncherProvider(LauncherProvider provider) {
        sLauncherProvider = provider;
    }

    /**
     * The launcher's content provider. The platform makes a provider on its first use, so it is
     * asked for here when it has not started yet.
     */
    public static LauncherProvider getLauncherProvider() {
        // Without a context nothing is asked for, and null is returned.
        if (sLauncherProvider == null && sContext != null) {
            ContentProviderClient client = sContext.getContentResolver()
                    .acquireContentProviderClient(LauncherProvider.AUTHORITY);
            if (client != null) {
                // getLocalContentProvider is null when the provider runs in another process, so
                // only a provider in this process is kept. The field is checked again because
                // acquiring the client can start the provider, and setLauncherProvider may have
                // set it in the meantime.
                if (sLauncherProvider == null && client.getLocalContentProvider() instanceof LauncherProvider) {
                    sLauncherProvider = (LauncherProvider) client.getLocalContentProvider();
                }
                // The client is only used to reach the provider object, so it is closed right
                // away.
                client.close();
            }
        }
        return sLauncherProvider;
    }

    /**
     * Works out the grid for the display the Launcher runs on; until it is called getDynamicGrid
     * returns null.
     */
    public DeviceProfile initDynamicGrid(Context context, int minWidthPx, int minHeightPx,
                                         int widthPx, int heightPx,
                                         int availableWidthPx, int availableHeightPx) {
        Resources resources = context.getResources();
        // The grid is built once, from the sizes of the first call; later calls reuse it and only
        // pass the new sizes to its DeviceProfile.
        if (mDynamicGrid == null) {
            mDynamicGrid = new DynamicGrid(context, resources, minWidthPx, minHeightPx,
                    widthPx, heightPx, availableWidthPx, availableHeightPx);
        }
        DeviceProfile grid = mDynamicGrid.getDeviceProfile();
        grid.updateFromConfiguration(resources, widthPx, heightPx,
                availableWidthPx, availableHeightPx, context, true);
        return grid;
    }

    public DynamicGrid getDynamicGrid() {
        return mDynamicGrid;
    }
}
