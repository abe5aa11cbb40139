/*
 * Footer row of the settings list with rate and share actions. onBindView wires both ripple
 * buttons. When Utilities.IS_IOS_LAUNCHER is set and the device has a navigation bar, it also
 * enlarges the footer's bottom padding. The rate action opens a square dialog offering feedback by
 * email, a store rating, or cancel. The share action sends a plain-text message with the app's
 * store link to any app that accepts it.
 */
package com.jallevia.launcher.setting.sub;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.util.UIUtil;
import com.example.search.view.RippleView;

public class FootMenuPreference extends Preference {
    private View mContentView;

    public FootMenuPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FootMenuPreference(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FootMenuPreference(Context context) {
        super(context);
    }

    /**
     * 显示评分对话框
     */
    private void showRateDialog(final Context context) {
        // The context must be an Activity, because its layout inflater is used; any other context
        // makes the cast fail.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        View dialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.setting_rate_dialog, null);
        int width = windowManager.getDefaultDisplay().getWidth();
        RelativeLayout dialogLayout = (RelativeLayout) dialogView.findViewById(R.id.setting_rate_dialog);
        LinearLayout bottomLayout = (LinearLayout) dialogView.findViewById(R.id.setting_rate_bottom);
        TextView feedbackView = (TextView) dialogView.findViewById(R.id.setting_rate_feedback);
        TextView rateView = (TextView) dialogView.findViewById(R.id.setting_rate_rate);
        ImageView cancelView = (ImageView) dialogView.findViewById(R.id.setting_rate_cancel);

        // 对话框为屏幕宽度90%的正方形，底部栏占其高度的14%
        ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();
        // For example, a width of 1080 px gives a 972 px square dialog and a bottom bar of
        // (int)(972 × 0.14) = 136 px.
        layoutParams.height = layoutParams.width = (int) (width * 0.9F);
        bottomLayout.getLayoutParams().height = (int) (layoutParams.height * 0.14F);

        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setView(dialogView);
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action closes the dialog before launching, so the dialog is gone whether or
                // not the launch succeeds.
                dialog.dismiss();
                try {
                    // The empty mailto URI opens an email app with no address filled in; if no app
                    // handles it, the tap only closes the dialog.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // The market scheme opens an installed store app at this package's page; if
                    // none handles it, the same page opens as a web URL.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.removeBackground();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        try {
            this.mContentView = ((View) view.getParent());

            if (Utilities.IS_IOS_LAUNCHER) {
                LinearLayout footLayout = (LinearLayout) view.findViewById(R.id.footmenu_layout);
                if (footLayout != null) {
                    if (UIUtil.checkDeviceHasNavigationBar(this.getContext())) {
                        int paddingLeft = footLayout.getPaddingLeft();
                        int paddingRight = footLayout.getPaddingRight();
                        // 有导航栏时留出底部空间
                        int paddingBottom = Utilities.pxFromDp(40, getContext().getResources().getDisplayMetrics());

                        // Only the bottom padding changes: it is set to 40 dp in pixels, replacing
                        // the earlier value rather than adding to it, while left, right and top
                        // stay as they were.
                        footLayout.setPadding(paddingLeft, footLayout.getPaddingTop(), paddingRight, paddingBottom);
                    }
                }
            }

            RippleView rateLayout = (RippleView) view.findViewById(R.id.rate_layout);
            // Buttons missing from the layout are skipped, and each action runs from the ripple
            // view's onComplete callback rather than a plain click.
            if(rateLayout != null){
                rateLayout.setRippleListener(new RippleView.RippleListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        showRateDialog(getContext());
                    }
                });
            }

            RippleView shareLayout = (RippleView) view.findViewById(R.id.share_layout);
            if(shareLayout != null){
                shareLayout.setRippleListener(new RippleView.RippleListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        // The shared text is the share_know string, a blank line, and then the
                        // store web link for this package.
                        String text = getContext().getString(R.string.share_know)
                                + "\n"
                                + "\n https://play.google.com/store/apps/details?id=" + getContext().getPackageName();

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                        sendIntent.setType("text/plain");
                        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(sendIntent);
                    }
                });
            }

        } catch (NullPointerException e) {
            // A NullPointerException anywhere in binding ends setup silently, so any button not
            // yet reached gets no listener.
            return;
        }
    }
}
