package com.jallevia.launcher;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevia.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * An open folder: its editable name over the pages of its apps. Apps can be started from it,
 * dragged out of it or dropped into it; the folder's icon shows what it holds.
 */
public class Folder extends LinearLayout implements DropTarget, FolderInfo.FolderListener,
        View.OnClickListener, View.OnLongClickListener {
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
    private boolean mDeleteFolderOnDropCompleted;
    private View mCurrentDragView;
    private final Rect mTempRect = new Rect();

    public Folder(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mLauncher = (Launcher) context;
        setOnClickListener(this);
    }

    /** Builds a closed folder: its name field and its pages. */
    static Folder fromXml(Launcher launcher) {
        Folder folder = new Folder(launcher);
        DeviceProfile grid = Launcher.getDeviceProfile();
        folder.mFolderName = new FolderEditText(launcher);
        folder.mFolderName.setFolder(folder);
        folder.mFolderName.setGravity(Gravity.CENTER);
        folder.mFolderName.setTextColor(Color.WHITE);
        folder.mFolderName.setBackgroundColor(Color.TRANSPARENT);
        folder.mFolderName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        folder.mFolderName.setSingleLine(true);
        folder.mFolderName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        folder.mFolderName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                folder.doneEditingFolderName$1385ff();
                return true;
            }
        });
        folder.mFolderName.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !folder.isOnlyRead) folder.mIsEditingName = true;
            }
        });
        folder.addView(folder.mFolderName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int columns = Math.max(1, grid.folderNumColumns);
        int rows = Math.max(1, Math.min(4, (int) grid.numRows - 1));
        FrameLayout panel = new FrameLayout(launcher);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(grid.iconSizePx / 2f);
        bg.setColor(SettingData.getFolderBackgroundColor(launcher));
        panel.setBackground(bg);
        folder.mFolderPagedView = new FolderPagedView(launcher, columns, rows);
        panel.addView(folder.mFolderPagedView, new FrameLayout.LayoutParams(-1, -1));
        int width = Math.min(grid.availableWidthPx, columns * grid.cellWidthPx + 2 * grid.edgeMarginPx);
        int height = rows * grid.cellHeightPx + 2 * grid.edgeMarginPx;
        LayoutParams lp = new LayoutParams(width, height);
        lp.topMargin = grid.edgeMarginPx;
        folder.addView(panel, lp);
        folder.mFolderView = panel;
        return folder;
    }

    public void setDragController(DragController dragController) {
        mDragController = dragController;
    }

    /** Shows the apps of {@code info} and follows its later changes. */
    void bind(FolderInfo info) {
        if (mInfo != null) {
            mInfo.removeListener(this);
        }
        mInfo = info;
        ArrayList<ShortcutInfo> items = new ArrayList<ShortcutInfo>(info.contents);
        Collections.sort(items, new Comparator<ShortcutInfo>() {
            @Override
            public int compare(ShortcutInfo a, ShortcutInfo b) {
                return (a.cellY * 100 + a.cellX) - (b.cellY * 100 + b.cellX);
            }
        });
        ArrayList<View> views = new ArrayList<View>();
        for (ShortcutInfo item : items) {
            views.add(createItemView(item));
        }
        mFolderPagedView.arrangeChildren(views);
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
        if (mItemsInvalidated) {
            mItemsInReadingOrder.clear();
            mItemsInReadingOrder.addAll(mFolderPagedView.getItemsInReadingOrder());
            mItemsInvalidated = false;
        }
        return mItemsInReadingOrder;
    }

    /** Sorts {@code items} A-Z and gives them consecutive cells. */
    void placeInReadingOrder(ArrayList<ShortcutInfo> items) {
        Collections.sort(items, new Comparator<ShortcutInfo>() {
            @Override
            public int compare(ShortcutInfo a, ShortcutInfo b) {
                return String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
            }
        });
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
            LauncherModel.moveItemInDatabase(mLauncher, item, mInfo.id, 0, item.cellX, item.cellY);
        }
    }

    /** The panel colour (App Library folders use white). */
    public void setFolderBackgroud(int color) {
        if (mFolderView.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) mFolderView.getBackground()).setColor(color);
        }
    }

    // ---------------------------------------------------------------- open and close

    /** Scales the folder up from its icon. */
    void animateOpen() {
        if (getParent() == null) {
            return;
        }
        mState = STATE_ANIMATING;
        startScaleX = 0.3f;
        startScaleY = 0.3f;
        startAlpha = 0f;
        if (mFolderIcon != null && mFolderIcon.isAttachedToWindow()) {
            int[] icon = new int[2];
            mLauncher.getDragLayer().getDescendantCoordRelativeToSelf(mFolderIcon, icon);
            View parent = (View) getParent();
            startTranslationX = icon[0] + mFolderIcon.getWidth() / 2f - parent.getWidth() / 2f;
            startTranslationY = icon[1] + mFolderIcon.getHeight() / 2f - parent.getHeight() / 2f;
        } else {
            startTranslationX = 0;
            startTranslationY = 0;
        }
        setVisibility(VISIBLE);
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
        ValueAnimator anim = ValueAnimator.ofFloat(1f, 0f);
        anim.setDuration(200);
        anim.addUpdateListener(new FolderScaleUpdateListener2(this));
        anim.addListener(new FolderCloseAnimatorListener(this, false));
        anim.start();
    }

    /** Runs when the close animation ends: the folder leaves the drag layer. */
    static void access$800(Folder folder) {
        ViewGroup parent = (ViewGroup) folder.getParent();
        if (parent != null) {
            parent.removeView(folder);
        }
        if (folder.mDragController != null) {
            folder.mDragController.removeDropTarget(folder);
        }
        if (folder.mFolderIcon != null) {
            folder.mFolderIcon.setVisibility(VISIBLE);
            CellLayout parentLayout = folder.mLauncher.mWorkspace.getParentCellLayoutForView(folder.mFolderIcon);
            if (parentLayout != null) {
                parentLayout.clearFolderLeaveBehind();
            }
        }
        folder.mFolderPagedView.setCurrentPage(0);
    }

    /** Runs when the open animation ends: the name field can take focus. */
    static void access$600(Folder folder) {
        folder.setFocusable(true);
        folder.mFolderName.setFocusableInTouchMode(!folder.isOnlyRead);
    }

    /** Runs after a drop into the folder completed: a deferred removal of the folder is done. */
    static void access$1302$14660905(Folder folder) {
        folder.mDeleteFolderOnDropCompleted = false;
    }

    /** Moves the empty cell {@code empty} to {@code target} by shifting the apps between them. */
    static void access$1100(Folder folder, int[] empty, int[] target) {
        int columns = folder.mContent.getCountX();
        folder.mFolderPagedView.realTimeReorder(empty[1] * columns + empty[0], target[1] * columns + target[0]);
        folder.mEmptyCell[0] = target[0];
        folder.mEmptyCell[1] = target[1];
    }

    void completeRunnable() {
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
        mInfo.setTitle(name);
        LauncherModel.updateItemInDatabase(mLauncher, mInfo);
        mIsEditingName = false;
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
        if (isOnlyRead || mDragController == null || !(v.getTag() instanceof ShortcutInfo)) {
            return false;
        }
        mCurrentDragView = v;
        int[] loc = new int[2];
        mLauncher.getDragLayer().getDescendantCoordRelativeToSelf(v, loc);
        mDragController.startDrag(v, this, loc[0] + v.getWidth() / 2, loc[1] + v.getHeight() / 2);
        mLauncher.closeFolder();
        return true;
    }

    /**
     * The end of a drag that started here: an app dropped elsewhere leaves the folder; a folder
     * left with one app becomes that app again.
     */
    void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        if (success && target != this && d.dragInfo instanceof ShortcutInfo) {
            mInfo.remove((ShortcutInfo) d.dragInfo);
            if (mInfo.contents.size() <= 1) {
                replaceFolderWithFinalItem();
            }
        }
        mCurrentDragView = null;
    }

    /** A folder with one app left: the app takes the folder's cell and the folder goes. */
    private void replaceFolderWithFinalItem() {
        CellLayout cellLayout = mLauncher.mWorkspace.getParentCellLayoutForView(mFolderIcon);
        if (cellLayout == null) {
            return;
        }
        cellLayout.removeView(mFolderIcon);
        if (mInfo.contents.size() == 1) {
            ShortcutInfo last = mInfo.contents.get(0);
            mInfo.remove(last);
            LauncherModel.addOrMoveItemInDatabase(mLauncher, last, mInfo.container, mInfo.screenId, mInfo.cellX, mInfo.cellY);
            mLauncher.mWorkspace.addInScreenFromBind(mLauncher.createShortcut(last), mInfo.container, mInfo.screenId,
                    mInfo.cellX, mInfo.cellY, 1, 1);
        }
        LauncherModel.deleteItemFromDatabase(mLauncher, mInfo);
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return !isOnlyRead && d.dragInfo instanceof ShortcutInfo && mState == STATE_OPEN;
    }

    @Override
    public void onDragEnter(DragObject d) {
    }

    @Override
    public void onDragOver(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject d) {
    }

    @Override
    public void onDrop(DragObject d) {
        ShortcutInfo item = (ShortcutInfo) d.dragInfo;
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
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).getTag() == item) views.remove(i);
        }
        mFolderPagedView.arrangeChildren(views);
        mContent = mFolderPagedView.getCurrentCellLayout();
        mItemsInvalidated = true;
        notifyAppLibrary();
    }

    @Override
    public void onTitleChanged(CharSequence title) {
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
