/*
 * Shows a first-run terms screen inside a launcher layout and hands the screen over to another
 * view once its button's ripple finishes. After inflation it finds its child views, wires the
 * button listener and builds the detail text with two clickable, recoloured, underlined words that
 * each open a document through a VIEW intent. The host calls setBrother and setSlidingMenuView,
 * and setLauncher with a Launcher instance whenever Utilities.IS_IOS_LAUNCHER is set, before the
 * button is pressed, because the listener reads those fields when it dismisses the screen.
 * Dismissing also clears the first-run flag and, on a background runner, derives light or dark
 * colour settings from the wallpaper palette.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.example.search.view.RippleView;
import com.jallevia.async.AsyncRunner;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AutoChangeColorUtil;
import com.jallevia.slidingmenu.lib.SlidingMenu;

public class LauncherLoadingTermsView extends RelativeLayout{
    private View logo;
    private RippleView go;
    private TextView title, detail;
	/**
	 * View made visible in place of this screen when it is dismissed; setBrother hides it until
	 * then.
	 */
	View brother;
	Activity mLauncher;
    SlidingMenu mSlidingMenu;
	
	public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();	
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		logo = (View) findViewById(R.id.terms_logo);
		go = (RippleView) findViewById(R.id.terms_go);
		// Scale is applied at draw time only, so the button keeps its laid-out bounds but is drawn
		// at 90% size.
		go.setScaleX(0.9f);
		go.setScaleY(0.9f);
		title = (TextView) findViewById(R.id.terms_title);
		detail = (TextView) findViewById(R.id.terms_detail);

		// Runs after the ripple animation completes, so dismissal waits for the touch feedback to
		// finish.
		go.setRippleListener(new RippleView.RippleListener() {

			@Override
			public void onComplete(RippleView rippleView) {
				// Hide delay in milliseconds: 0 normally, 500 when the guide activity is started,
				// so this screen goes away only after the guide has been launched with no
				// transition.
				int delay = 0;
				if (Utilities.IS_IOS_LAUNCHER) {
					if (((Launcher) mLauncher).mSidebarGuide != null) {
						((Launcher) mLauncher).mSidebarGuide.setVisibility(
								View.VISIBLE);
					}

					Intent intent = new Intent(mLauncher, IOSGuideActivity.class);
					// The result returns to mLauncher's onActivityResult tagged with
					// REQUEST_CODE_SELECT_APPS.
					mLauncher.startActivityForResult(intent, REQUEST_CODE_SELECT_APPS);
					mLauncher.overridePendingTransition(0, 0);
					delay = 500;
				}
				
				// Handler() binds to the calling thread's Looper, so the hide runs on that thread
				// after delay.
				new Handler().postDelayed(new Runnable() {
	                
	                @Override
	                public void run() {
	                	setVisibility(View.GONE);
	                	if (brother != null) {
	                		brother.setVisibility(View.VISIBLE);
	                		
	                		// Reached only when a brother view exists; without one the screen is
	                		// simply hidden.
	                		if (mSlidingMenu != null)
	                        	mSlidingMenu.showContent(true);
	                	}
	                }
	            }, delay);

				// the following is for the next loading again
				SettingData.setIsFirstRunWelcome(getContext(), false);
				
				// Palette extraction reads the wallpaper, so it runs off the calling thread.
				AsyncRunner.execute(new Runnable() {
					
					@Override
					public void run() {
						// Colours are derived only in automatic colour mode with night mode off;
						// otherwise saved settings stay as they are.
						if (SettingData.getColorModeAuto(getContext()) && !SettingData.getNightModeEnable(getContext())) {
				            Palette mDarkVibrantSwatch = AutoChangeColorUtil.getWallpaperPalette(getContext());
				            if (mDarkVibrantSwatch != null) {
				            	String current;
				            	// The result is kept as the string "true" for a super-light
				            	// palette and "false" for every other case.
				            	if (AutoChangeColorUtil.isSuperLight(mDarkVibrantSwatch)) {
				            		current = "true";
				            	} else if (AutoChangeColorUtil.isSuperDark(mDarkVibrantSwatch)){
				            		current = "false";
				            	} else {
				            		current = "false";
				            	}

				            	String wallPaper = SettingData.getWallpaperIsLight(getContext());
				            	// Settings are written only when no value is stored or the stored
				            	// value differs, so an unchanged wallpaper leaves the saved
				            	// colours untouched.
				            	if(wallPaper == null || !wallPaper.equals(current)){
					            	if (current.equals("true")){
										// The weather icon flag is written through the application
										// context rather than this view's context.
										SettingData.setWeatherIcon(LauncherApplication.getContext(), true);
					            		SettingData.setPageIndicatorColor(getContext(), getResources().getColor(R.color.wallpaper_change_light));
					            		SettingData.setDesktopIconLabelColor(getContext(), getResources().getColor(R.color.wallpaper_change_light));
					            		SettingData.setDrawerBgColorStyle(getContext(),"Dark");
					            		SettingData.setWallpaperIsLight(getContext(), current);
					            	}else{
										SettingData.setWeatherIcon(LauncherApplication.getContext(), false);
					            		SettingData.setPageIndicatorColor(getContext(), getResources().getColor(R.color.wallpaper_change_dark));
					            		SettingData.setDesktopIconLabelColor(getContext(), getResources().getColor(R.color.wallpaper_change_dark));
					            		SettingData.setDrawerBgColorStyle(getContext(),"Dark");
					            		SettingData.setWallpaperIsLight(getContext(), current);
					            	}
				            	}
				            }
						}
					}
				});
				
			}
		});
		
		// The string resource must contain "Terms" and "Privacy" literally; otherwise indexOf
		// returns -1 and setSpan throws IndexOutOfBoundsException.
		String t = getContext().getResources().getString(R.string.native_show);
        SpannableStringBuilder style=new SpannableStringBuilder(t); 
        int start=0;
        int end=0;
        
        ClickableSpan clickableSpan1 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.putExtra("type", "loadRemoteDoc");
                Uri content_url = Uri.parse("http://launcher.example/terms");
                intent.setData(content_url);
                getContext().startActivity(intent);
            }

        };
        
        // For t = "Read Terms and Privacy", start is 5 and end is 10, covering exactly the word.
        start = t.indexOf("Terms");
        end = start+"Terms".length();
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link and styling.
        style.setSpan(clickableSpan1, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(0x80ffffff),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // color
        style.setSpan(new UnderlineSpan(),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // underline
        
        ClickableSpan clickableSpan2 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
            	Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.putExtra("type", "loadRemoteDoc");
                Uri content_url = Uri.parse("http://launcher.example/privacy");
                intent.setData(content_url);
                getContext().startActivity(intent);
            }

        };
        
        start = t.indexOf("Privacy");
        end = start+"Privacy".length();
        style.setSpan(clickableSpan2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(0x80ffffff),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // color
        style.setSpan(new UnderlineSpan(),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // underline
        
        // Without LinkMovementMethod the TextView does not dispatch touches to
        // ClickableSpan.onClick.
        detail.setMovementMethod(LinkMovementMethod.getInstance());
        detail.setText(style);		

	}
	
	/**
	 * Hides b immediately, so b must not be null.
	 */
	public final void setBrother(View b) {
		brother = b;
		brother.setVisibility(View.GONE);	
	}
	
	public final void setLauncher(Activity l) {
	    mLauncher = l;
	}
	
	public final void setSlidingMenuView(SlidingMenu slidingMenu) {
	    mSlidingMenu = slidingMenu;
	}
    
    /**
     * Request code passed to startActivityForResult when the guide activity is launched.
     */
    public static int REQUEST_CODE_SELECT_APPS = 0x661;
}
