/*
 * Wraps a platform Dialog around a vertical layout built in code: a title, a message, a content
 * frame, a list and a button row, each hidden until a setter fills it. Setters return the same
 * instance so they can be chained, and show() must come after them for anything to appear. Builder
 * keeps its options in fields and applies them all in build(), reaching into the private views to
 * set colours, a single-choice list and button handlers that run ButtonCallback and then dismiss.
 * mSelectedIndex is shared: list taps write it, while the positive button and getSelectedIndex
 * read it.
 */
package com.jallevia.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The app's dialog: a title, a message or a content view, an optional list and up to three
 * buttons, set by chained calls. {@link Builder} and {@link ButtonCallback} serve the callers
 * written against the material-dialogs API; both kinds build the same dialog.
 */
public class MaterialDialog {
    private final Context mContext;
    private final Dialog mDialog;
    /**
     * The dialog's own layout. After setView swaps it out of the window, the views below stay
     * built but are no longer on screen.
     */
    private final LinearLayout mRoot;
    private final TextView mTitle;
    private final TextView mMessage;
    private final FrameLayout mContent;
    private final ListView mList;
    private final LinearLayout mButtons;
    private final Button mNegative;
    private final Button mNeutral;
    private final Button mPositive;
    /**
     * Position of the last tapped list item, or the initial pick set by Builder; -1 when neither
     * has happened.
     */
    private int mSelectedIndex = -1;

    public MaterialDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16dp to pixels; at density 2.0, pad is 32 and the bottom padding is 16.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setPadding(pad, pad, pad, pad / 2);
        mRoot.setBackgroundColor(Color.WHITE);
        // The order of addView calls fixes the on-screen order, top to bottom: title, message,
        // content, list, buttons.
        mTitle = addText(18);
        mMessage = addText(15);
        mContent = new FrameLayout(context);
        mRoot.addView(mContent);
        mList = new ListView(context);
        mList.setVisibility(View.GONE);
        mRoot.addView(mList);
        mButtons = new LinearLayout(context);
        mButtons.setGravity(android.view.Gravity.END);
        mRoot.addView(mButtons);
        // The buttons are added negative, neutral, positive, so with END gravity the positive
        // button ends up rightmost.
        mNegative = addButton();
        mNeutral = addButton();
        mPositive = addButton();
        mDialog.setContentView(mRoot);
    }

    /**
     * setTextSize(float) takes sp. The view starts hidden and only becomes visible through
     * setTitle or setMessage.
     */
    private TextView addText(float size) {
        TextView view = new TextView(mContext);
        view.setTextSize(size);
        view.setTextColor(Color.BLACK);
        view.setVisibility(View.GONE);
        mRoot.addView(view);
        return view;
    }

    private Button addButton() {
        Button button = new Button(mContext);
        button.setVisibility(View.GONE);
        mButtons.addView(button);
        return button;
    }

    public MaterialDialog setTitle(int resId) {
        return setTitle(mContext.getText(resId));
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        return setMessage(mContext.getText(resId));
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
        return this;
    }

    /** Puts the view below the title and message, above the buttons. */
    public MaterialDialog setContentView(View view) {
        // Clearing the frame first makes a repeated call replace the view instead of stacking a
        // second one.
        mContent.removeAllViews();
        mContent.addView(view);
        return this;
    }

    /** Replaces the whole dialog body, title and buttons included, by the view. */
    public MaterialDialog setView(View view) {
        // Once this runs, the title, message, list and button setters no longer change what is
        // shown, because their views have left the window.
        mDialog.setContentView(view);
        return this;
    }

    /** Shows the items as a list; a tap on one is handed to the listener. */
    public MaterialDialog setItems(CharSequence[] items, AdapterView.OnItemClickListener listener) {
        // Uses the plain one-line row, with no check marks, unlike Builder's single-choice list.
        mList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, items));
        // Each tap records the position, runs the listener while the dialog is still showing, and
        // then always closes the dialog.
        mList.setOnItemClickListener((parent, view, position, id) -> {
            mSelectedIndex = position;
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
            dismiss();
        });
        mList.setVisibility(View.VISIBLE);
        return this;
    }

    /** A null listener makes the button just close the dialog. */
    public MaterialDialog setPositiveButton(int textId, View.OnClickListener listener) {
        return setButton(mPositive, mContext.getText(textId), listener);
    }

    public MaterialDialog setNegativeButton(int textId, View.OnClickListener listener) {
        return setButton(mNegative, mContext.getText(textId), listener);
    }

    public MaterialDialog setNeutralButton(int textId, View.OnClickListener listener) {
        return setButton(mNeutral, mContext.getText(textId), listener);
    }

    private MaterialDialog setButton(Button button, CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // A non-null listener replaces the default dismissal, so the dialog stays open unless that
        // listener dismisses it.
        button.setOnClickListener(listener != null ? listener : v -> dismiss());
        return this;
    }

    public MaterialDialog setBackground(Drawable background) {
        mDialog.getWindow().setBackgroundDrawable(background);
        return this;
    }

    /** Leaves only what the content draws itself. */
    public void removeBackground() {
        // Clearing the root's white fill alone would still leave the window's default background,
        // so the window is also made transparent.
        mRoot.setBackground(null);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
        return this;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        mDialog.setOnKeyListener(listener);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    /** The index picked in a single-choice list, or -1. */
    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public Context getContext() {
        return mContext;
    }

    /** The platform dialog that shows this one. */
    public Dialog getDialog() {
        return mDialog;
    }

    public Window getWindow() {
        return mDialog.getWindow();
    }

    public View findViewById(int id) {
        return mDialog.findViewById(id);
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public MaterialDialog show() {
        // Returns this so that construction, setters and show() can be one chain.
        mDialog.show();
        return this;
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /** The buttons' callbacks of a dialog made by {@link Builder}; each does nothing unless overridden. */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }
    }

    /** Told of the item picked in a single-choice list; true accepts the pick. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /** Sets a dialog up step by step, in the material-dialogs style. */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        /**
         * These title and content colours apply to LIGHT only; with DARK, build() uses white and
         * light grey instead.
         */
        private int titleColor = Color.BLACK;
        private int contentColor = Color.DKGRAY;
        /**
         * The positive button's colour applies under either theme.
         */
        private int positiveColor = Color.rgb(0x00, 0x7A, 0xFF);
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence neutralText;
        private boolean cancelable = true;
        private ButtonCallback callback;
        private CharSequence[] items;
        /**
         * -1 leaves every row unchecked at the start.
         */
        private int selectedIndex = -1;
        private ListCallbackSingleChoice singleChoiceCallback;
        private boolean alwaysCallSingleChoiceCallback;
        private Theme theme = Theme.LIGHT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int resId) {
            title = context.getText(resId);
            return this;
        }

        public Builder titleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder content(int resId) {
            content = context.getText(resId);
            return this;
        }

        public Builder contentColor(int color) {
            contentColor = color;
            return this;
        }

        public Builder positiveText(int resId) {
            positiveText = context.getText(resId);
            return this;
        }

        public Builder negativeText(int resId) {
            negativeText = context.getText(resId);
            return this;
        }

        public Builder neutralText(int resId) {
            neutralText = context.getText(resId);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder items(int arrayRes) {
            // getTextArray keeps styled labels; the array then goes through the varargs overload.
            return items(context.getResources().getTextArray(arrayRes));
        }

        public Builder positiveColor(int color) {
            positiveColor = color;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        /** Marks selectedIndex as picked and tells the callback of each new pick. */
        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            // Takes effect only when items have also been set, since build() sets up the list only
            // for non-null items.
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        /** Tells the single-choice callback at each tap rather than only when positive is pressed. */
        public Builder alwaysCallSingleChoiceCallback() {
            alwaysCallSingleChoiceCallback = true;
            return this;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public MaterialDialog build() {
            final MaterialDialog dialog = new MaterialDialog(context);
            // Replaces the white that the constructor gave the root.
            int background = theme == Theme.DARK ? Color.rgb(0x30, 0x30, 0x30) : Color.WHITE;
            dialog.mRoot.setBackgroundColor(background);
            // A title or content left null keeps its view hidden.
            if (title != null) {
                dialog.setTitle(title);
                dialog.mTitle.setTextColor(theme == Theme.DARK ? Color.WHITE : titleColor);
            }
            if (content != null) {
                dialog.setMessage(content);
                dialog.mMessage.setTextColor(theme == Theme.DARK ? Color.LTGRAY : contentColor);
            }
            dialog.setCancelable(cancelable);
            if (items != null) {
                // Seeding the index with the initial pick means pressing positive without any tap
                // still reports that pick to the callback.
                dialog.mSelectedIndex = selectedIndex;
                // Single-choice mode with the single-choice row layout draws a check on the marked
                // row.
                dialog.mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                dialog.mList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
                if (selectedIndex >= 0) {
                    dialog.mList.setItemChecked(selectedIndex, true);
                }
                // Unlike setItems, a tap here never dismisses. The callback runs on the tap only
                // when alwaysCallSingleChoiceCallback is set or there is no positive button;
                // otherwise it waits for the positive press.
                dialog.mList.setOnItemClickListener((parent, view, position, id) -> {
                    dialog.mSelectedIndex = position;
                    // For example, with positiveText set and the flag off, tapping row 2 only
                    // stores 2, and a later positive press reports row 2.
                    if (singleChoiceCallback != null && (alwaysCallSingleChoiceCallback || positiveText == null)) {
                        singleChoiceCallback.onSelection(dialog, view, position, items[position]);
                    }
                });
                dialog.mList.setVisibility(View.VISIBLE);
            }
            if (positiveText != null) {
                // setButton leaves the text colour alone, so the colour must be set here.
                dialog.mPositive.setTextColor(positiveColor);
                dialog.setButton(dialog.mPositive, positiveText, v -> {
                    // itemView is null because no row was tapped. With the flag on, the callback
                    // already ran on each tap, so it is skipped here.
                    if (singleChoiceCallback != null && !alwaysCallSingleChoiceCallback && dialog.mSelectedIndex >= 0) {
                        singleChoiceCallback.onSelection(dialog, null, dialog.mSelectedIndex, items[dialog.mSelectedIndex]);
                    }
                    if (callback != null) {
                        // Every button of a built dialog runs its callback first and then
                        // dismisses.
                        callback.onPositive(dialog);
                    }
                    dialog.dismiss();
                });
            }
            if (negativeText != null) {
                dialog.setButton(dialog.mNegative, negativeText, v -> {
                    if (callback != null) {
                        callback.onNegative(dialog);
                    }
                    dialog.dismiss();
                });
            }
            if (neutralText != null) {
                dialog.setButton(dialog.mNeutral, neutralText, v -> {
                    if (callback != null) {
                        callback.onNeutral(dialog);
                    }
                    dialog.dismiss();
                });
            }
            return dialog;
        }

        public MaterialDialog show() {
            // Builds and shows in one step, returning the dialog that is now showing.
            return build().show();
        }
    }
}
