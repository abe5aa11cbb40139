/*
 * Builds an Android screen where the user picks which sidebar items are shown and in what order.
 * In onCreate, a semicolon-separated list of item keys is read from PrefsManager into
 * selectedItems, and every known key not in that list goes into unselectedItems. Two RecyclerViews
 * show these lists. Their adapters read the activity's lists directly by position and turn each
 * key into a title and an icon. Each row's button gets a click listener, with the item key stored
 * in the button's tag. The selected list also allows long-press dragging, which is reported to
 * itemMoveListener, and the done and cancel buttons get their own listeners.
 */
package com.jallevia.slidingmenu.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midelor.prefs.PrefsManager;
import com.jallevia.launcher.R;
import com.jallevia.launcher.SwipeMenuRecyclerViewMostUsed;
import com.jallevia.launcher.Utilities;

import java.util.ArrayList;
import java.util.Arrays;

public class SidebarEditActivity extends Activity {

    public static final String CLASS_NAME = SidebarEditActivity.class.getName();
    Toolbar toolbar;
    SwipeMenuRecyclerViewMostUsed selectedRecyclerView;
    RecyclerView unselectedRecyclerView;
    SelectedAdapter selectedAdapter;
    UnselectedAdapter unselectedAdapter;
    
    /**
     * Set once from the "isDark" intent extra. It chooses the theme, the status bar and toolbar
     * colour, the divider drawable, and the row colours in both adapters.
     */
    private boolean isDark = false;

    /**
     * Every key this screen knows, added in a fixed order in onCreate. unselectedItems is built
     * from it, so that order carries over to the unselected list.
     */
    ArrayList<String> allItems = new ArrayList<>();
    /**
     * Keeps the order of the stored config. SelectedAdapter binds rows from it by position, so a
     * change to this list changes what the selected RecyclerView shows.
     */
    ArrayList<String> selectedItems = new ArrayList<>();
    ArrayList<String> unselectedItems = new ArrayList<>();
    /**
     * Built when the field is initialised, with this activity passed in. onCreate attaches it to
     * the selected list, so it receives the drags that long-press enables there.
     */
    private com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener itemMoveListener
            = new ItemMoveListener(this);

    /**
     * Always puts false in the extra, so a screen opened through this method uses the light theme
     * and light colours.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SidebarEditActivity.class);
        intent.putExtra("isDark", false);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme is called before setContentView, so the inflated layout resolves its attributes
        // against the chosen day or night style.
        this.isDark = this.getIntent().getBooleanExtra("isDark", false);
        if(isDark){
            this.setTheme(R.style.controlCenterSettingThemeNight);
        }else{
            this.setTheme(R.style.controlCenterSettingTheme);
        }

        // Android accepts requestWindowFeature only before content is set, so this call must stay
        // ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's default
        // status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            // setStatusBarColor has no effect without this flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.isDark ? Color.parseColor("#ff222222") : Color.parseColor("#ff42a5f5"));
        }

        this.setContentView(R.layout.sidebar_list_cfg_layout);
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setBackgroundColor(this.isDark ? Color.parseColor("#ff222222") : Color.parseColor("#ff42a5f5"));
        // Only one of the two weather keys is added, chosen by the flag. Both adapters give the
        // two keys the same title and icon.
        if (Utilities.IS_OS14_LAUNCHER) {
            allItems.add("weather_os14");
        } else {
            allItems.add("weather");
        }

        allItems.add("recent");
        allItems.add("calendar");
        allItems.add("clock");
        allItems.add("theme");
        allItems.add("wallpaper");
        final String controlItems = PrefsManager.getInstance(this).getSidebarConfig("sidebar_pref_name", "sidebar_list_cfg");
        // Splitting on ";" keeps the stored order. For example, "recent;clock" becomes [recent,
        // clock]. Stored keys that are not in allItems still appear as rows and fall through to
        // the adapters' default branch.
        selectedItems.addAll(Arrays.asList(controlItems.split(";")));
        // unselectedItems is allItems without the selected keys, in allItems order. For example,
        // without the OS14 flag and with selected [recent, clock], it becomes [weather, calendar,
        // theme, wallpaper].
        for (int i = 0; i < allItems.size(); i++) {
            if (!selectedItems.contains(allItems.get(i))) {
                unselectedItems.add(allItems.get(i));
            }
        }
        String str2 = "onCreate: ";
        new StringBuilder(str2).append(allItems.toString());
        new StringBuilder(str2).append(selectedItems.toString());
        new StringBuilder(str2).append(unselectedItems.toString());
        selectedRecyclerView = findViewById(R.id.selected_recyclerview);
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that changes to the adapter's contents do not resize the view itself.
        selectedRecyclerView.setHasFixedSize(true);
        selectedRecyclerView.setNestedScrollingEnabled(false);
        selectedRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        DividerDecoration itemDecoration
                = new DividerDecoration(this.getApplicationContext());
        Drawable itemDecorationDrawable = this.getResources().getDrawable(this.isDark ? R.drawable.select_used_apps_divider_dark : R.drawable.select_used_apps_divider);
        // The subclass's setDrawable also stores this drawable in its own field, which
        // getItemOffsets measures. That replaces the listDivider read in the constructor.
        itemDecoration.setDrawable(itemDecorationDrawable);
        selectedRecyclerView.addItemDecoration(itemDecoration);
        // Dragging is turned on only for the selected list. The unselected list is a plain
        // RecyclerView with no reordering.
        selectedRecyclerView.setLongPressDragEnabled(true);
        selectedRecyclerView.setOnItemMoveListener(itemMoveListener);

        unselectedRecyclerView = findViewById(R.id.unselected_recyclerview);
        unselectedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        unselectedRecyclerView.setHasFixedSize(true);
        unselectedRecyclerView.setNestedScrollingEnabled(false);
        unselectedRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        DividerDecoration unselectedItemDecoration
                = new DividerDecoration(this.getApplicationContext());
        Drawable decorationDrawable = this.getResources().getDrawable(this.isDark ? R.drawable.select_used_apps_divider_dark : R.drawable.select_used_apps_divider);
        unselectedItemDecoration.setDrawable(decorationDrawable);
        unselectedRecyclerView.addItemDecoration(unselectedItemDecoration);

        // Both adapters read the activity's lists rather than copies. Any code that edits those
        // lists must notify the matching adapter before the rows can change.
        selectedAdapter = new SelectedAdapter();
        selectedRecyclerView.setAdapter(selectedAdapter);
        unselectedAdapter = new UnselectedAdapter();
        unselectedRecyclerView.setAdapter(unselectedAdapter);

        final View doneBtn = this.findViewById(R.id.select_used_done);
        final View cancelBtn = this.findViewById(R.id.select_used_cancel);
        cancelBtn.setOnClickListener(new CancelClickListener(this));
        doneBtn.setOnClickListener(new SaveClickListener(this));
    }


    /**
     * Holds the views of one controls_select_item row. The operation view is looked up as an
     * ImageView but stored as a plain View, since the adapter only sets its tag and click
     * listener.
     */
    public static final class SelectedViewHolder extends RecyclerView.ViewHolder {

        public ImageView dragHandle;
        ImageView picture;

        public RelativeLayout content;

        public Context context;
        TextView title;
        View operation;

        public SelectedViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.controls_title);
            this.operation = (ImageView) itemView.findViewById(R.id.controls_operation);
            this.picture = itemView.findViewById(R.id.controls_picture);
            this.dragHandle = itemView.findViewById(R.id.controls_drag);
            this.content = itemView.findViewById(R.id.view_content);
            this.context = itemView.getContext();
        }
    }

    /**
     * The swipe library's adapter splits view creation into two steps: onCreateContentView
     * inflates the row, and onCompatCreateViewHolder receives that view to build the holder.
     */
    final class SelectedAdapter extends com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter<RecyclerView.ViewHolder> {
        final SidebarEditActivity activity = SidebarEditActivity.this;

        @Override
        public RecyclerView.ViewHolder onCompatCreateViewHolder(View contentView, int viewType) {
            return new SelectedViewHolder(contentView);
        }

        @Override
        public View onCreateContentView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.controls_select_item, parent, false);
        }

        @Override
        public int getItemCount() {
            return selectedItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            SelectedViewHolder holder = (SelectedViewHolder) viewHolder;
            if (isDark) {
                holder.content.setBackgroundColor(-15263977);
                holder.title.setTextColor(-1);
            }

            String itemKey = selectedItems.get(position);
            // Turns the key into a title string and an icon. An unknown key hits the default
            // branch and sets nothing, so the row keeps whatever the layout or an earlier binding
            // of a recycled holder left there.
            switch (itemKey) {
                case "weather":
                case "weather_os14":
                    holder.title.setText(R.string.weather_widget);
                    holder.picture.setImageResource(R.drawable.weather_icon);
                    break;
                case "recent":
                    holder.title.setText(R.string.recent_apps);
                    holder.picture.setImageResource(R.drawable.siri_icon);
                    break;
                case "clock":
                    holder.title.setText(R.string.analog_clock_widget);
                    holder.picture.setImageResource(R.drawable.ios_theme_clock);
                    break;
                case "calendar":
                    holder.title.setText(R.string.os_calendar);
                    holder.picture.setImageResource(R.drawable.ios_theme_calendar);
                    break;
                case "theme":
                    holder.title.setText(R.string.theme);
                    holder.picture.setImageResource(R.drawable.desktop_theme);
                    break;
                case "wallpaper":
                    holder.title.setText(R.string.desktop_wallpaper);
                    holder.picture.setImageResource(R.drawable.desktop_wallpaper);
                    break;
                default:
                    break;
            }

            // The item key is stored in the button's tag, and a new listener built from this
            // adapter is attached on every bind.
            holder.operation.setTag(selectedItems.get(position));
            holder.operation.setOnClickListener(new RemoveItemClickListener(this));
        }
    }

    /**
     * Uses the controls_more_item views and has no drag handle. The unselected rows cannot be
     * reordered.
     */
    final class UnselectedViewHolder extends RecyclerView.ViewHolder {

        public Context context;
        public TextView title;
        public ImageView operation, picture;
        public RelativeLayout content;

        public UnselectedViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.controls_title);
            this.operation = itemView.findViewById(R.id.controls_operation);
            this.picture = itemView.findViewById(R.id.controls_picture);
            this.content = itemView.findViewById(R.id.view_content);
            this.context = itemView.getContext();
        }
    }

    /**
     * A plain adapter with no swipe support. It mirrors SelectedAdapter's key-to-title mapping but
     * reads from unselectedItems.
     */
    final class UnselectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final SidebarEditActivity activity = SidebarEditActivity.this;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UnselectedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.controls_more_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return unselectedItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            UnselectedViewHolder holder = (UnselectedViewHolder) viewHolder;
            if (isDark) {
                holder.content.setBackgroundColor(-15263977);
                holder.title.setTextColor(-1);
            }

            String itemKey = unselectedItems.get(position);
            switch (itemKey) {
                case "weather":
                case "weather_os14":
                    holder.title.setText(R.string.weather_widget);
                    holder.picture.setImageResource(R.drawable.weather_icon);
                    break;
                case "recent":
                    holder.title.setText(R.string.recent_apps);
                    holder.picture.setImageResource(R.drawable.siri_icon);
                    break;
                case "clock":
                    holder.title.setText(R.string.analog_clock_widget);
                    holder.picture.setImageResource(R.drawable.ios_theme_clock);
                    break;
                case "calendar":
                    holder.title.setText(R.string.os_calendar);
                    holder.picture.setImageResource(R.drawable.ios_theme_calendar);
                    break;
                case "theme":
                    holder.title.setText(R.string.theme);
                    holder.picture.setImageResource(R.drawable.desktop_theme);
                    break;
                case "wallpaper":
                    holder.title.setText(R.string.desktop_wallpaper);
                    holder.picture.setImageResource(R.drawable.desktop_wallpaper);
                    break;
                default:
                    break;
            }
            holder.operation.setTag(unselectedItems.get(position));
            // Besides the adapter, the listener is given this row's holder.
            holder.operation.setOnClickListener(new AddItemClickListener(this, holder));
        }
    }


    /**
     * A DividerItemDecoration that is always vertical. It keeps its own copy of the divider so it
     * can size each row's bottom gap.
     */
    public final class DividerDecoration extends androidx.recyclerview.widget.DividerItemDecoration {
        private Drawable divider;
        private int orientation;
        /**
         * The attribute list passed to obtainStyledAttributes. Index 0 in the result is the
         * theme's listDivider.
         */
        private final int[] dividerAttrs = new int[]{android.R.attr.listDivider};

        public DividerDecoration(Context context) {
            super(context, VERTICAL);
            // Reads the theme's listDivider as the first divider. The TypedArray is recycled right
            // after the read.
            TypedArray typedArray = context.obtainStyledAttributes(this.dividerAttrs);
            this.divider = typedArray.getDrawable(0);
            if (this.divider == null) {
            }

            typedArray.recycle();
            // 1 is the value of the vertical orientation constant, so the vertical branch of
            // getItemOffsets is the one that runs.
            this.orientation = 1;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (this.divider != null) {
                int position;
                if (this.orientation == 1) {
                    // state.getItemCount() is used here as the item count, so position is the index of the
                    // last item, which gets no spacing.
                    position = state.getItemCount() - 1;
                    if (parent.getChildAdapterPosition(view) < position) {
                        outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
                    } else {
                        outRect.set(0, 0, 0, 0);
                    }
                } else {
                    position = state.getItemCount() - 1;
                    if (parent.getChildAdapterPosition(view) < position) {
                        outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
                    } else {
                        outRect.set(0, 0, 0, 0);
                    }
                }
            } else {
                // With no divider drawable, no row gets any spacing.
                outRect.set(0, 0, 0, 0);
            }
        }

        @Override
        public void setDrawable(Drawable drawable) {
            super.setDrawable(drawable);
            this.divider = drawable;
        }
    }

}
