/*
 * Square launcher widget with four icon buttons over a blurred wallpaper background: Wi-Fi,
 * vibrate, brightness and a more button. setupViews inflates the layout and binds the vibrate and
 * brightness icons to switch objects that their click listeners toggle. Wi-Fi taps go to the
 * shared Wi-Fi observer, and the more icon opens switch settings. While attached, the widget
 * listens to that observer and swaps the Wi-Fi icon between on and off images. onMeasure makes the
 * grid square and sizes each icon to half its side minus the container's top padding.
 */
package com.jallevia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jallevia.launcher.CellLayout;
import com.jallevia.launcher.R;
import com.jallevia.launcher.blur.BlurDrawable;
import com.jallevia.launcher.util.WifiObserved;
import com.jallevia.switchwidget.switches.BrightnessSwitch;
import com.jallevia.switchwidget.switches.SoundSwitch;

public final class SwitchWidget extends BaseWidget implements WifiObserved.WifiObserver {
    /**
     * Package-visible so its click listener can toggle it.
     */
    BrightnessSwitch brightnessSwitch;
    private ImageView brightnessIcon;
    private BlurDrawable blurBackground;
    private ImageView moreIcon;
    private ViewGroup switchContainer;
    /**
     * Drives the vibrate icon; package-visible for the same reason as brightnessSwitch.
     */
    SoundSwitch vibrateSwitch;
    private ImageView vibrateIcon;
    private ImageView wifiIcon;

    public SwitchWidget(Context context) {
        super(context);
    }

    @Override // com.jallevia.widget.BaseWidget
    protected final void setupViews() {
        super.setupViews();
        LayoutInflater.from(this.context).inflate(R.layout.switch_ios_widget, this.contentView, true);
        this.switchContainer = (ViewGroup) findViewById(R.id.switch_container);
        this.wifiIcon = (ImageView) findViewById(R.id.switch_wifi);
        this.vibrateIcon = (ImageView) findViewById(R.id.switch_vibrate);
        this.brightnessIcon = (ImageView) findViewById(R.id.switch_brightness);
        this.moreIcon = (ImageView) findViewById(R.id.switch_more);
        // Same blur background setup as the clock widget; onLayout keeps the drawable's position
        // in step with this view.
        this.blurBackground = this.context.mBlurWallpaperProvider.createDrawable(getResources().getDimensionPixelSize(R.dimen.widget_background_corner), 3);
        this.contentView.setBackgroundDrawable(this.blurBackground);
        this.moreIcon.setOnClickListener(new OpenSwitchSettingsClickListener(this));
        this.wifiIcon.setOnClickListener(new WifiTapClickListener(this));
        // Each switch object gets its icon before the icon's listener is set, so the switch is
        // ready when the first tap reaches toggle.
        this.vibrateSwitch = new SoundSwitch(this.context);
        this.vibrateSwitch.attachView(this.vibrateIcon);
        this.vibrateIcon.setOnClickListener(new VibrateToggleClickListener(this));
        this.brightnessSwitch = new BrightnessSwitch(this.context);
        this.brightnessSwitch.attachView(this.brightnessIcon);
        this.brightnessIcon.setOnClickListener(new BrightnessToggleClickListener(this));
    }

    @Override // com.jallevia.widget.BaseWidget
    public final String getTitle() {
        return getResources().getString(R.string.switch_widget);
    }

    @Override // android.view.View
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers with the shared observer and sets the icon from the current status right away,
        // so the icon is correct before any change callback arrives.
        WifiObserved.getWifiObserved(this.context).addListener(this);
        // Status 3 selects the on image and any other value the off image, the same rule
        // onWifiChange uses.
        if (WifiObserved.getWifiObserved(this.context).getWifiStatus() == 3) {
            this.wifiIcon.setImageResource(R.drawable.switch_wifi_on);
        } else {
            this.wifiIcon.setImageResource(R.drawable.switch_wifi_off);
        }
    }

    @Override // android.view.View
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listener on detach stops the observer from calling into a view that is no
        // longer attached.
        WifiObserved.getWifiObserved(this.context).removeListener(this);
    }

    @Override // android.view.ViewGroup
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        new StringBuilder("onLayout: ").append(l).append(" ").append(t);
        BlurDrawable blurDrawable = this.blurBackground;
        if (blurDrawable != null) {
            blurDrawable.setPositionX(getX());
            this.blurBackground.setPositionY(getY());
        }
    }

    @Override // android.view.View
    protected final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        ViewGroup.LayoutParams layoutParams = this.contentView.getLayoutParams();
        CellLayout.LayoutParams layoutParams2 = (CellLayout.LayoutParams) getLayoutParams();
        // Same square side as the clock widget: twice the per-cell size on the smaller axis, e.g.
        // 2x2 cells over a 300x400 content give 300.
        int min = Math.min((layoutParams.height / layoutParams2.cellVSpan) * 2, (layoutParams.width / layoutParams2.cellHSpan) * 2);
        // The container is measured first so its padding is settled before the icon size is taken
        // from it.
        this.switchContainer.measure(View.MeasureSpec.makeMeasureSpec(min, 1073741824), View.MeasureSpec.makeMeasureSpec(min, 1073741824));
        // Icon side is half the square minus the container's top padding; a 300px side with 12px
        // padding gives 150 - 12 = 138px.
        int paddingTop = ((int) (min / 2.0f)) - this.switchContainer.getPaddingTop();
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(paddingTop, 1073741824);
        // All four icons share one exact spec, so they come out as equal squares.
        this.wifiIcon.measure(makeMeasureSpec, makeMeasureSpec);
        this.vibrateIcon.measure(makeMeasureSpec, makeMeasureSpec);
        this.brightnessIcon.measure(makeMeasureSpec, makeMeasureSpec);
        this.moreIcon.measure(makeMeasureSpec, makeMeasureSpec);
        // The same size is also written into each icon's layout params, which the parent layout
        // reads when it lays them out.
        ViewGroup.LayoutParams layoutParams3 = this.wifiIcon.getLayoutParams();
        layoutParams3.height = paddingTop;
        layoutParams3.width = paddingTop;
        ViewGroup.LayoutParams layoutParams4 = this.vibrateIcon.getLayoutParams();
        layoutParams4.height = paddingTop;
        layoutParams4.width = paddingTop;
        ViewGroup.LayoutParams layoutParams5 = this.brightnessIcon.getLayoutParams();
        layoutParams5.height = paddingTop;
        layoutParams5.width = paddingTop;
        ViewGroup.LayoutParams layoutParams6 = this.moreIcon.getLayoutParams();
        layoutParams6.height = paddingTop;
        layoutParams6.width = paddingTop;
    }

    @Override // com.jallevia.launcher.util.WifiObserved.WifiObserver
    public final void onWifiChange(int status) {
        // The null check covers a callback that arrives before setupViews has set the icon.
        ImageView imageView = this.wifiIcon;
        if (imageView != null) {
            if (status == 3) {
                imageView.setImageResource(R.drawable.switch_wifi_on);
            } else {
                imageView.setImageResource(R.drawable.switch_wifi_off);
            }
        }
    }
}
