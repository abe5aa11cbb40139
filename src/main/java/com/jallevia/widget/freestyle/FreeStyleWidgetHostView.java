/*
 * Shows a placed free-style widget by drawing its stored shape style in a ShapeView. initView
 * inflates the layout and loads the style from the stored shape id. refresh copies the stored
 * count, name flag, app list and scale percent into the style and view. A receiver for the
 * widget-change action is registered in the constructor and on attach and unregistered on detach,
 * with failures ignored. It calls refresh or initView when the settings screen saves this widget.
 */
package com.jallevia.widget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;

import com.jallevia.launcher.LauncherKKWidgetHostView;
import com.jallevia.launcher.R;
import com.jallevia.widget.freestyle.util.FreeStyleAppInfo;
import com.jallevia.widget.freestyle.util.ShapeFactory;
import com.jallevia.widget.freestyle.util.ShapeView;
import com.jallevia.widget.freestyle.util.WidgetPrefs;

import java.util.List;

public final class FreeStyleWidgetHostView extends LauncherKKWidgetHostView {
    ShapeView.ShapeStyle shapeStyle;
    ShapeView shapeView;
    int widgetId;

    /**
     * There is no intent fallback here: an unknown stored id leaves shapeStyle null and the view
     * empty. widgetId is still set, so a matching broadcast can retry through initView.
     */
    private void loadStyle(int appWidgetId) {
        this.widgetId = appWidgetId;

        int id = WidgetPrefs.getShapeId(getContext(), appWidgetId);

        // stored shape ids map to factory styles 0 and 1
        switch (id) {
            case 101:
                shapeStyle = ShapeFactory.create(getContext(), 0);
                break;
            case 102:
                shapeStyle = ShapeFactory.create(getContext(), 1);
                break;
        }

        if (shapeStyle == null) {
            return;
        }
        shapeStyle.setWidgetId(appWidgetId);
        shapeStyle.load();

        shapeView.setShapeStyle(shapeStyle);

        refresh();
    }

    private int appCount;
    private boolean showAppName;
    private List<FreeStyleAppInfo> appList;
    private int widgetScale;

    /**
     * Field initializers run after super(context) and before the constructor body, so the receiver
     * exists when the constructor registers it.
     */
    private BroadcastReceiver receiver = new FreeStyleWidgetReceiver(this);


	public FreeStyleWidgetHostView(Context context, int appWidgetId) {
		super(context);
		context.registerReceiver(receiver, new IntentFilter("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE"));
		initView(appWidgetId);
	}

    final void initView(int appWidgetId) {
		LayoutInflater.from(getContext()).inflate(R.layout.freestyle_widget_view, this, true);
		shapeView = (ShapeView) findViewById(R.id.shape);
		loadStyle(appWidgetId);
	}

	public final void refresh() {
		if (shapeStyle == null) {
			return;
		}
		
		if (shapeView == null) {
			return;
		}

		// Ids of zero or below are treated as unset and skip the reload.
		if (widgetId <= 0) {
			return;
		}

		appCount = WidgetPrefs.getAppCount(getContext(), widgetId);
		showAppName = WidgetPrefs.getShowAppName(getContext(), widgetId);
		appList = WidgetPrefs.getAppList(getContext(), widgetId, false);
		widgetScale = WidgetPrefs.getWidgetScale(getContext(), widgetId);

		shapeStyle.setCount(appCount);
		shapeStyle.setAppList(appList);
		shapeStyle.setShowAppName(showAppName);

		// The stored scale is a whole percent, so 65 draws at 0.65.
		shapeView.setScale(widgetScale / 100f);
		shapeView.reloadShape();
		shapeView.invalidate();

	}

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            getContext().registerReceiver(receiver, new IntentFilter("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE"));
        } catch (Exception e) {
            // registration errors are ignored
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            // unregistration errors are ignored
        }
    }
}
