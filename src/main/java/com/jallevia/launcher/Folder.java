package com.jallevia.launcher;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.widget.SimpleDropDownAdapter;
import com.jallevia.launcher.widget.SimpleSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * An open folder: its editable name over the pages of its apps. Apps can be started from it,
 * dragged out of it or dropped into it; the folder's icon shows what it holds.
 */
public class Folder extends LinearLayout implements DropTarget, FolderInfo.FolderListener,
        View.OnClickListener, View.OnLongClickListener {
    /**
     * acceptDrop needs STATE_OPEN. onDropCompleted defers its work while the state is
     * STATE_ANIMATING.
     */
    static final int STATE_NONE = -1;
    static final int STATE_SMALL = 0;
    static final int STATE_ANIMATING = 1;
    static final int STATE_OPEN = 2;

    /** Told when the apps of an App Library folder change, to redraw its preview. */
    public interface updateAppLibraryFolderListener {
        void updateAppLibraryFolder(ArrayList<View> items);
    }

    public Launcher mLauncher;
    public FolderInfo mInfo;
    public FolderIcon mFolderIcon;
    public FolderEditText mFolderName;
    /** The panel holding the pages (its layer type is reset after the open animation). */
    public View mFolderView;
    /** The row of the colour button, the name and the add button and menu, hidden while an app is dragged. */
    View mFolderHeader;
    public FolderPagedView mFolderPagedView;
    /** The page on view; used where only one page is asked for. */
    public CellLayout mContent;
    public int mState = STATE_NONE;
    public boolean isOSAppLibraryFolder;
    /** Apps of a read-only folder (App Library categories) can't be dragged out or renamed. */
    public boolean isOnlyRead;
    public updateAppLibraryFolderListener updateAppLibraryFolderListener;
    public Runnable onCompleteRunnable;
    public final ArrayList<View> mItemsInReadingOrder = new ArrayList<View>();
    public boolean mItemsInvalidated;
    public int[] mEmptyCell = new int[2];
    public int[] mTargetCell = new int[2];
    public int mEmptyCellRank;
    public int mTargetRank;
    public TimeInterpolator mInterpolator = new DecelerateInterpolator(1.5f);
    public TimeInterpolator mAlphaInterpolator = new AccelerateInterpolator();
    public float startScaleX;
    public float startScaleY;
    public float startTranslationX;
    public float startTranslationY;
    public float startAlpha;
    private DragController mDragController;
    private boolean mIsEditingName;
    private final OnAlarmListener mReorderAlarmListener = new FolderReorderAlarmListener(this);
    private final Runnable mReorderAlarm = new Runnable() {
        @Override
        public void run() {
            // The listener moves views, so the reading order is marked stale afterwards.
            mReorderAlarmListener.onAlarm$3626bca0();
            mItemsInvalidated = true;
        }
    };
    private View mCurrentDragView;
    private final Rect mTempRect = new Rect();

    public Folder(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The context must be a Launcher, or this cast throws.
        mLauncher = (Launcher) context;
        // A tap on the folder itself, beside the panel, closes it (see onClick).
        setOnClickListener(this);
    }

    /**
     * Builds a closed folder from its layout: the colour button, the name field, the add button
     * and the menu over the panel with the pages.
     */
    static Folder fromXml(Launcher launcher) {
        Folder folder = new Folder(launcher);
        DeviceProfile grid = Launcher.getDeviceProfile();
        launcher.getLayoutInflater().inflate(R.layout.user_folder, folder, true);
        folder.mFolderName = (FolderEditText) folder.findViewById(R.id.folder_name);
        folder.mFolderName.setFolder(folder);
        folder.mFolderName.setHint(R.string.folder_default_name);
        folder.mFolderName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                // Any editor action, such as done or enter, ends editing of the name.
                folder.doneEditingFolderName$1385ff();
                return true;
            }
        });
        folder.mFolderName.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Read-only folders never enter name editing, so taps on their apps still launch
                // them.
                if (hasFocus && !folder.isOnlyRead) folder.mIsEditingName = true;
            }
        });
        folder.mFolderHeader = folder.findViewById(R.id.folder_header);
        View add = folder.findViewById(R.id.folder_add);
        add.setOnClickListener(new FolderAddClickListener(folder));
        add.setOnTouchListener(new FolderIconTouchListener(launcher));
        View color = folder.findViewById(R.id.folder_background_color);
        color.setOnClickListener(new FolderBackgroundColorClickListener(folder));
        color.setOnTouchListener(new FolderIconTouchListener(launcher));
        ((SimpleSpinner) folder.findViewById(R.id.folder_menu)).setOnDropDownListener(new FolderDropDownListener(folder));
        // There is at least one column. Rows are one fewer than on the home grid, from 1 to 4. For
        // example, 6 home rows give 4, and 2 give 1.
        int columns = Math.max(1, grid.folderNumColumns);
        int rows = Math.max(1, Math.min(4, (int) grid.numRows - 1));
        FrameLayout panel = (FrameLayout) folder.findViewById(R.id.folder_content);
        // mutate gives this panel its own background, so setFolderBackgroud colours only this
        // folder.
        panel.getBackground().mutate();
        folder.mFolderPagedView = new FolderPagedView(launcher, columns, rows);
        panel.addView(folder.mFolderPagedView, new FrameLayout.LayoutParams(-1, -1));
        // The width is capped at the available width. For example, 4 × 180 + 2 × 16 = 752 px
        // becomes 720 px on a 720 px wide display.
        int width = Math.min(grid.availableWidthPx, columns * grid.cellWidthPx + 2 * grid.edgeMarginPx);
        int height = rows * grid.cellHeightPx + 2 * grid.edgeMarginPx;
        LayoutParams lp = new LayoutParams(width, height);
        lp.topMargin = grid.edgeMarginPx;
        panel.setLayoutParams(lp);
        // The header row is as wide as the panel.
        folder.mFolderHeader.getLayoutParams().width = width;
        // A long press on the panel or beside it opens the edit mode, as on the pages.
        panel.setOnLongClickListener(new DesktopLongClickListener3(launcher));
        folder.setOnLongClickListener(new DesktopLongClickListener4(launcher));
        folder.mFolderView = panel;
        return folder;
    }

    public void setDragController(DragController dragController) {
        mDragController = dragController;
    }

    /** Shows the apps of {@code info} and follows its later changes. */
    void bind(FolderInfo info) {
        // The previous info is no longer followed, so its changes can't reach this view.
        if (mInfo != null) {
            mInfo.removeListener(this);
        }
        mInfo = info;
        // The list is copied so sorting leaves info.contents in its order.
        ArrayList<ShortcutInfo> items = new ArrayList<ShortcutInfo>(info.contents);
        Collections.sort(items, new Comparator<ShortcutInfo>() {
            @Override
            public int compare(ShortcutInfo a, ShortcutInfo b) {
                // This orders by row, then by column, as long as cellX stays under 100. For
                // example, (2, 1) gives 102 and comes before (0, 2), which gives 200.
                return (a.cellY * 100 + a.cellX) - (b.cellY * 100 + b.cellX);
            }
        });
        ArrayList<View> views = new ArrayList<View>();
        for (ShortcutInfo item : items) {
            views.add(createItemView(item));
        }
        mFolderPagedView.arrangeChildren(views);
        // mContent is read after arrangeChildren, which may rebuild the pages.
        mContent = mFolderPagedView.getCurrentCellLayout();
        mItemsInvalidated = true;
        setFolderName(info.title);
        info.addListener(this);
    }

    private void setFolderName(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            mFolderName.setText("");
            mFolderName.setHint(R.string.folder_default_name);
        } else {
            mFolderName.setText(title);
        }
        // A read-only folder's name can't be changed.
        mFolderName.setEnabled(!isOnlyRead);
    }

    private View createItemView(ShortcutInfo item) {
        BubbleTextView v = new BubbleTextView(getContext());
        v.applyFromShortcutInfo(item, mLauncher.mIconCache);
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        return v;
    }

    /** The app views in reading order, rebuilt when the items changed. */
    public ArrayList<View> getItemsInReadingOrder() {
        // The list is rebuilt only after a change marked it stale.
        if (mItemsInvalidated) {
            mItemsInReadingOrder.clear();
            mFolderPagedView.iterateOverItems(new FolderReadingOrderCollector(this));
            mItemsInvalidated = false;
        }
        return mItemsInReadingOrder;
    }

    /** The view of {@code item} in this folder, or null. */
    View getViewForInfo(ShortcutInfo item) {
        return mFolderPagedView.iterateOverItems(new FolderItemMatchOperator(this, item));
    }

    /** Sorts {@code items} A-Z and gives them consecutive cells. */
    void placeInReadingOrder(ArrayList<ShortcutInfo> items) {
        Collections.sort(items, new Comparator<ShortcutInfo>() {
            @Override
            public int compare(ShortcutInfo a, ShortcutInfo b) {
                return String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
            }
        });
        // Item i goes to (i % columns, i / columns). With 4 columns, item 5 goes to (1, 1). Only
        // memory changes here; updateItemLocationsInDatabaseBatch saves the cells.
        int columns = Math.max(1, mContent.getCountX());
        for (int i = 0; i < items.size(); i++) {
            items.get(i).cellX = i % columns;
            items.get(i).cellY = i / columns;
        }
        bind(mInfo);
    }

    /** Saves the cell of every app of the folder. */
    void updateItemLocationsInDatabaseBatch() {
        for (ShortcutInfo item : mInfo.contents) {
            // Apps of a folder have the folder's id as their container and screen 0.
            LauncherModel.moveItemInDatabase(mLauncher, item, mInfo.id, 0, item.cellX, item.cellY);
        }
    }

    /** The panel colour (App Library folders use white). */
    public void setFolderBackgroud(int color) {
        // Backgrounds other than a GradientDrawable keep their colour.
        if (mFolderView.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) mFolderView.getBackground()).setColor(color);
        }
    }

    // ---------------------------------------------------------------- open and close

    /** Scales the folder up from its icon. */
    void animateOpen() {
        // A folder not yet in the drag layer can't animate and stays closed.
        if (getParent() == null) {
            return;
        }
        mState = STATE_ANIMATING;
        // The folder grows from 30% of its size, fully transparent.
        startScaleX = 0.3f;
        startScaleY = 0.3f;
        startAlpha = 0f;
        if (mFolderIcon != null && mFolderIcon.isAttachedToWindow()) {
            int[] icon = new int[2];
            mLauncher.getDragLayer().getDescendantCoordRelativeToSelf(mFolderIcon, icon);
            View parent = (View) getParent();
            // The offset runs from the parent's centre to the icon's centre. With an icon at x =
            // 100 and width 80 (centre 140) in a 720 px parent (centre 360), it is -220. This
            // assumes the folder is centred in its parent.
            startTranslationX = icon[0] + mFolderIcon.getWidth() / 2f - parent.getWidth() / 2f;
            startTranslationY = icon[1] + mFolderIcon.getHeight() / 2f - parent.getHeight() / 2f;
        } else {
            // With no icon on screen, the folder grows from the centre.
            startTranslationX = 0;
            startTranslationY = 0;
        }
        setVisibility(VISIBLE);
        // The colour picked in the folder (none or the default picked: the panel's own colour).
        int color = SettingData.getFolderBackgroundColor(mLauncher);
        if (!isOSAppLibraryFolder) {
            // An alpha of 0 means no colour was picked.
            setFolderBackgroud(Color.alpha(color) != 0 ? color : getResources().getColor(R.color.folder_panel));
        }
        // A read-only folder (App Library suggestions) shows only its name.
        int controls = isOnlyRead ? GONE : VISIBLE;
        findViewById(R.id.folder_add).setVisibility(controls);
        findViewById(R.id.folder_background_color).setVisibility(controls);
        SimpleSpinner menu = (SimpleSpinner) findViewById(R.id.folder_menu);
        menu.setVisibility(controls);
        // Add apps, sort A-Z, the cover of the folder's icon (App Library folders have no icon), colour.
        ArrayList<SimpleDropDownAdapter.DropDownItem> items = new ArrayList<SimpleDropDownAdapter.DropDownItem>();
        // Ids 0 to 3 name the entries for FolderDropDownListener. Id 2 is missing when there is no
        // icon, so ids are not positions.
        items.add(new SimpleDropDownAdapter.DropDownItem(0, mLauncher.getString(R.string.folder_menu_add), true, R.drawable.menu_create_folder));
        items.add(new SimpleDropDownAdapter.DropDownItem(1, mLauncher.getString(R.string.folder_menu_sort), true, R.drawable.menu_drawersetting));
        if (mFolderIcon != null) {
            items.add(new SimpleDropDownAdapter.DropDownItem(2, mLauncher.getString(R.string.folder_menu_cover), true, R.drawable.menu_drawersetting));
        }
        items.add(new SimpleDropDownAdapter.DropDownItem(3, mLauncher.getString(R.string.folder_menu_color), true, R.drawable.menu_drawersetting));
        menu.setSpinnerAdapter(new SimpleDropDownAdapter(mLauncher, items));
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(250);
        anim.addUpdateListener(new FolderScaleUpdateListener(this));
        anim.addListener(new FolderOpenAnimatorListener(this));
        AnimatorSet set = LauncherAnimUtils.createAnimatorSet();
        set.play(anim);
        set.addListener(new FolderLayerTypeAnimatorListener(this));
        set.start();
    }

    /** Scales the folder back into its icon, then takes it off the screen. */
    void animateClosed() {
        if (getParent() == null) {
            return;
        }
        // The close animation runs from 1 back to 0, and the listener calls onCloseComplete when
        // it ends.
        ValueAnimator anim = ValueAnimator.ofFloat(1f, 0f);
        anim.setDuration(200);
        anim.addUpdateListener(new FolderScaleUpdateListener2(this));
        anim.addListener(new FolderCloseAnimatorListener(this, false));
        anim.start();
    }

    /** Runs when the close animation ends: the folder leaves the drag layer. */
    static void onCloseComplete(Folder folder) {
        ViewGroup parent = (ViewGroup) folder.getParent();
        if (parent != null) {
            parent.removeView(folder);
        }
        if (folder.mDragController != null) {
            folder.mDragController.removeDropTarget(folder);
        }
        if (folder.mFolderIcon != null) {
            folder.mFolderIcon.setVisibility(VISIBLE);
            // The icon shows a colour picked while the folder was open.
            folder.mFolderIcon.setPreviewBackground(folder.mInfo);
            CellLayout parentLayout = folder.mLauncher.mWorkspace.getParentCellLayoutForView(folder.mFolderIcon);
            if (parentLayout != null) {
                parentLayout.clearFolderLeaveBehind();
            }
        }
        // A folder opened again starts on its first page.
        folder.mFolderPagedView.setCurrentPage(0);
        // A drop that ended while the folder closed is completed now.
        Launcher.postToHandler(folder.mLauncher, new FolderCompleteRunnable(folder));
    }

    /** Runs when the open animation ends: the name field can take focus. */
    static void onOpenComplete(Folder folder) {
        folder.setFocusable(true);
        // Read-only folders keep the name field unfocusable.
        folder.mFolderName.setFocusableInTouchMode(!folder.isOnlyRead);
    }

    /** Runs after a deferred drop completed: it is not run again. */
    static void clearOnCompleteRunnable(Folder folder) {
        folder.onCompleteRunnable = null;
    }

    /** Moves the empty cell {@code empty} to {@code target} by shifting the apps between them. */
    static void realTimeReorder(Folder folder, int[] empty, int[] target) {
        // Rank = row × columns + column. With 4 columns, (1, 2) is rank 9.
        int columns = folder.mContent.getCountX();
        folder.mFolderPagedView.realTimeReorder(empty[1] * columns + empty[0], target[1] * columns + target[0]);
        folder.mEmptyCell[0] = target[0];
        folder.mEmptyCell[1] = target[1];
    }

    void completeRunnable() {
        // The field is cleared before running, so the runnable can't run twice if it leads back
        // here.
        if (onCompleteRunnable != null) {
            Runnable r = onCompleteRunnable;
            onCompleteRunnable = null;
            r.run();
        }
    }

    void sendCustomAccessibilityEvent$4f708078(String text) {
        if (isAttachedToWindow()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            event.getText().add(text);
            try {
                requestSendAccessibilityEvent(this, event);
            } catch (IllegalStateException e) {
                // accessibility is off
            }
        }
    }

    boolean isEditingName() {
        return mIsEditingName;
    }

    void dismissEditingName() {
        doneEditingFolderName$1385ff();
    }

    /** Saves the typed name as the folder's title and hides the keyboard. */
    public void doneEditingFolderName$1385ff() {
        if (isOnlyRead) {
            return;
        }
        String name = mFolderName.getText().toString().trim();
        // A blank name never replaces the current one.
        if (name.isEmpty()) {
            // A blank name keeps the folder's name (the default name for a folder without one).
            name = TextUtils.isEmpty(mInfo.title) ? getContext().getString(R.string.folder_default_name) : mInfo.title.toString();
        }
        mInfo.setTitle(name);
        // The title is saved each time editing ends, even when it did not change.
        LauncherModel.updateItemInDatabase(mLauncher, mInfo);
        mIsEditingName = false;
        setFolderName(name);
        mFolderName.clearFocus();
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mFolderName.getWindowToken(), 0);
        }
    }

    // ---------------------------------------------------------------- taps and drags

    @Override
    public void onClick(View v) {
        if (v == this) {
            // A tap beside the panel closes the folder.
            mLauncher.closeFolder();
            return;
        }
        // While the name is being edited, a tap on an app only ends the editing and launches
        // nothing.
        if (mIsEditingName) {
            doneEditingFolderName$1385ff();
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            mLauncher.startActivitySafely(v, ((ShortcutInfo) tag).intent, tag);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Read-only folders, taps with no drag controller and non-app views start no drag.
        if (isOnlyRead || mDragController == null || !(v.getTag() instanceof ShortcutInfo)) {
            return false;
        }
        mCurrentDragView = v;
        // The empty cell and the target both start at the dragged app's rank.
        mEmptyCellRank = getItemsInReadingOrder().indexOf(v);
        mTargetRank = mEmptyCellRank;
        int[] loc = new int[2];
        mLauncher.getDragLayer().getDescendantCoordRelativeToSelf(v, loc);
        // The drag starts from the centre of the app, in drag layer coordinates.
        mDragController.startDrag(v, this, loc[0] + v.getWidth() / 2, loc[1] + v.getHeight() / 2);
        // The buttons fade while the app is dragged; the folder stays open until it leaves it.
        Animation hide = AnimationUtils.loadAnimation(mLauncher, android.R.anim.fade_out);
        hide.setAnimationListener(new FolderViewHideAnimationListener(this, mFolderHeader));
        mFolderHeader.startAnimation(hide);
        return true;
    }

    /**
     * The end of a drag that started here: an app dropped elsewhere leaves the folder; a folder
     * left with one app becomes that app again.
     */
    void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        if (mState == STATE_ANIMATING) {
            // The folder is still closing: the drop completes once it is closed.
            onCompleteRunnable = new FolderDropCompletionRunnable(this, target, d, isFlingToDelete, success);
            return;
        }
        // A pending reorder is cancelled so it can't move apps after the drop.
        removeCallbacks(mReorderAlarm);
        mFolderHeader.clearAnimation();
        mFolderHeader.setVisibility(VISIBLE);
        // Only a successful drop on another target takes the app out of this folder.
        if (success && target != this && d.dragInfo instanceof ShortcutInfo) {
            mInfo.remove((ShortcutInfo) d.dragInfo);
            // At most one app left means zero or one; both end the folder.
            if (mInfo.contents.size() <= 1) {
                replaceFolderWithFinalItem();
            }
        }
        mCurrentDragView = null;
    }

    /** A folder with one app left: the app takes the folder's cell and the folder goes. */
    private void replaceFolderWithFinalItem() {
        CellLayout cellLayout = mLauncher.mWorkspace.getParentCellLayoutForView(mFolderIcon);
        // If the icon is not on a page, the folder stays as it is.
        if (cellLayout == null) {
            return;
        }
        cellLayout.removeView(mFolderIcon);
        // An empty folder only loses its icon and its database row.
        if (mInfo.contents.size() == 1) {
            ShortcutInfo last = mInfo.contents.get(0);
            mInfo.remove(last);
            // The last app takes the folder's container, screen and cell, in the database and on
            // the page.
            LauncherModel.addOrMoveItemInDatabase(mLauncher, last, mInfo.container, mInfo.screenId, mInfo.cellX, mInfo.cellY);
            mLauncher.mWorkspace.addInScreenFromBind(mLauncher.createShortcut(last), mInfo.container, mInfo.screenId,
                    mInfo.cellX, mInfo.cellY, 1, 1);
        }
        LauncherModel.deleteItemFromDatabase(mLauncher, mInfo);
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        // Only apps are taken, only into an open folder that is not read-only.
        return !isOnlyRead && d.dragInfo instanceof ShortcutInfo && mState == STATE_OPEN;
    }

    @Override
    public void onDragEnter(DragObject d) {
    }

    /** An app of this folder held over another moves there after a short pause. */
    @Override
    public void onDragOver(DragObject d) {
        if (mCurrentDragView == null) {
            return;
        }
        ArrayList<View> items = getItemsInReadingOrder();
        for (int rank = 0; rank < items.size(); rank++) {
            View v = items.get(rank);
            if (v.isShown()) {
                mLauncher.getDragLayer().getDescendantRectRelativeToSelf(v, mTempRect);
                // The target changes only over a different app. The move runs 250 ms after the
                // last change of target.
                if (mTempRect.contains(d.x, d.y) && rank != mTargetRank) {
                    mTargetRank = rank;
                    removeCallbacks(mReorderAlarm);
                    postDelayed(mReorderAlarm, 250);
                }
            }
        }
    }

    /** An app dragged out of the panel closes the folder, so that it can be dropped on the pages. */
    @Override
    public void onDragExit(DragObject d) {
        getHitRectRelativeToDragLayer(mTempRect);
        // Leaving only the header or the margin around it does not count; the hit rect is the
        // panel.
        if (!mTempRect.contains(d.x, d.y) && mState == STATE_OPEN) {
            removeCallbacks(mReorderAlarm);
            mLauncher.closeFolder();
        }
    }

    @Override
    public void onDrop(DragObject d) {
        ShortcutInfo item = (ShortcutInfo) d.dragInfo;
        // An app already in the folder has its cells changed by the reorder; only the new order is
        // saved.
        if (mInfo.contents.contains(item)) {
            // Moved inside the folder: the new order is saved.
            mItemsInvalidated = true;
            updateItemLocationsInDatabaseBatch();
            return;
        }
        // A new app goes after the last one. With 4 columns and 6 apps, it lands at (2, 1). Its
        // row is saved before mInfo.add, which rebuilds the pages through onAdd.
        int rank = mInfo.contents.size();
        int columns = Math.max(1, mContent.getCountX());
        item.cellX = rank % columns;
        item.cellY = rank / columns;
        LauncherModel.addOrMoveItemInDatabase(mLauncher, item, mInfo.id, 0, item.cellX, item.cellY);
        mInfo.add(item);
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(mFolderView, outRect);
    }

    // ---------------------------------------------------------------- FolderInfo.FolderListener

    @Override
    public void onAdd(ShortcutInfo item) {
        // An added app goes at the end of the current order.
        ArrayList<View> views = new ArrayList<View>(mFolderPagedView.getItemsInReadingOrder());
        views.add(createItemView(item));
        mFolderPagedView.arrangeChildren(views);
        mContent = mFolderPagedView.getCurrentCellLayout();
        mItemsInvalidated = true;
        notifyAppLibrary();
    }

    @Override
    public void onRemove(ShortcutInfo item) {
        ArrayList<View> views = new ArrayList<View>(mFolderPagedView.getItemsInReadingOrder());
        // If no view matches, the list is left unchanged.
        views.remove(getViewForInfo(item));
        mFolderPagedView.arrangeChildren(views);
        mContent = mFolderPagedView.getCurrentCellLayout();
        mItemsInvalidated = true;
        notifyAppLibrary();
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        // The name being typed is not overwritten.
        if (!mIsEditingName) {
            setFolderName(title);
        }
    }

    @Override
    public void onItemsChanged() {
        mItemsInvalidated = true;
    }

    private void notifyAppLibrary() {
        if (isOSAppLibraryFolder && updateAppLibraryFolderListener != null) {
            updateAppLibraryFolderListener.updateAppLibraryFolder(getItemsInReadingOrder());
        }
    }
}
