/*
 * Turns the helper's list of app-list items into RecyclerView rows, each a bare TextView styled in
 * code. Every method reads mHelper.getAppListItems() again, so the counts, view types and bindings
 * agree only while that list stays the same between calls. Items of type 0 get a bold header
 * holding their section text. Items of any other type get a padded, clickable row with their app's
 * title and icon, and these items must carry an appInfo.
 */
package com.jallevia.launcher.allapps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.AppInfo;
import com.jallevia.launcher.Launcher;

/**
 * The rows of the alphabetical app list: section headers (view type 0, a letter) and apps (an icon
 * and a name, tagged with their AppInfo so that a tap reaches the click listener with the app).
 */
public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final AppListItemHelper mHelper;
    /**
     * Attached to every app row when the row is created; a tap hands over the view, whose tag
     * holds the app bound last.
     */
    private final View.OnClickListener mListener;

    public AppListAdapter(Context context, AppListItemHelper helper, View.OnClickListener listener) {
        mContext = context;
        mHelper = helper;
        mListener = listener;
    }

    /** A section header row. */
    static final class SectionViewHolder extends RecyclerView.ViewHolder {
        SectionViewHolder(TextView view) {
            super(view);
        }
    }

    /** An app row. */
    static final class AppViewHolder extends RecyclerView.ViewHolder {
        AppViewHolder(TextView view) {
            super(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mHelper.getAppListItems().get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Paddings and sizes are given in dp and scaled by density: at density 2.0 the 16 dp left
        // padding becomes 32 px.
        float density = mContext.getResources().getDisplayMetrics().density;
        TextView view = new TextView(mContext);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(Color.WHITE);
        // Only 0 makes a header; any other value falls through to an app row.
        if (viewType == 0) {
            view.setPadding((int) (16 * density), (int) (8 * density), 0, (int) (4 * density));
            view.setTypeface(Typeface.DEFAULT_BOLD);
            return new SectionViewHolder(view);
        }
        view.setPadding((int) (16 * density), (int) (6 * density), 0, (int) (6 * density));
        // The drawer's text size of the settings (DrawerPrefActivity).
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, Launcher.getDeviceProfile().drawerTextSize);
        view.setCompoundDrawablePadding((int) (12 * density));
        // Attached once per created view; rebinding changes only the tag, so a recycled row still
        // reaches the listener with its current app.
        view.setOnClickListener(mListener);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppListItemHelper.AppListItem item = mHelper.getAppListItems().get(position);
        TextView view = (TextView) holder.itemView;
        // The holder class was fixed by the view type when the view was made, so it decides how to
        // bind; header items use only their section.
        if (holder instanceof SectionViewHolder) {
            view.setText(item.section);
            return;
        }
        AppInfo app = item.appInfo;
        view.setText(app.title);
        view.setTag(app);
        // The icon is 40 dp square (120 px at density 3.0), set as bounds because
        // setCompoundDrawables draws a drawable at its own bounds.
        int size = (int) (40 * mContext.getResources().getDisplayMetrics().density);
        if (app.iconBitmap != null) {
            BitmapDrawable icon = new BitmapDrawable(mContext.getResources(), app.iconBitmap);
            icon.setBounds(0, 0, size, size);
            view.setCompoundDrawables(icon, null, null, null);
        } else {
            // Needed because views are recycled: an app without a bitmap would otherwise keep the
            // icon of the app bound to this view before.
            view.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        return mHelper.getAppListItems().size();
    }
}
