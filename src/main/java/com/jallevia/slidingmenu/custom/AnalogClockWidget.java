/*
 * Draws four analog dials for fixed GMT offsets and keeps their hands turning while the view is
 * attached and visible. The constructor inflates the four-dial layout, resolves the clock app
 * intent and sends taps on the card and on each second hand to launchClockApp. ClockUpdater reads
 * the current time once per run and rotates each dial's hour, minute and second hands, labelling
 * each dial with its whole-hour difference from the device's zone. Attach, detach and window
 * visibility changes post or remove that updater and call registerReceivers or
 * unregisterReceivers, whose flag keeps start and stop from being applied twice. The screen on/off
 * receiver is registered separately, once per attach.
 */
package com.jallevia.slidingmenu.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.databinding.ClockWidgetIos4x2Binding;
import com.jallevia.widget.BaseWidget;
import com.jallevia.widget.clock.ClockAppResolver;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A BaseWidget card whose content view holds the data-bound four-dial layout; handler and
 * clockUpdater belong to the thread that built the view.
 */
public final class AnalogClockWidget 
extends BaseWidget {

    /**
     * Registered only when hideSeconds is set, for time tick, time set and zone change broadcasts;
     * otherwise scheduleTick posts a ClockTickRunnable instead.
     */
    private final BroadcastReceiver timeTickReceiver = new ClockTimeReceiver(this);

    /**
     * Registered in onAttachedToWindow for screen on and off broadcasts and unregistered in
     * onDetachedFromWindow.
     */
    private final BroadcastReceiver screenReceiver = new ClockScreenReceiver(this);

    /**
     * Keeps a second attach from registering screenReceiver again, and lets detach unregister only
     * when it is registered, since unregisterReceiver throws for a receiver that is not
     * registered.
     */
    boolean screenReceiverRegistered;

    /** Whether to hide the seconds hand and update only once per minute. */
    private boolean hideSeconds = false;

    /**
     * Set by registerReceivers and cleared by unregisterReceivers; onAttachedToWindow and
     * onWindowVisibilityChanged both call registerReceivers, and this flag stops the second call
     * from registering or scheduling again.
     */
    private boolean receiversRegistered;

    /**
     * Last runnable posted by scheduleTick, kept so unregisterReceivers can remove it from the
     * view's queue.
     */
    private Runnable tickRunnable;

    /**
     * Screen size in pixels from the default display, read once in the constructor.
     */
    int screenWidth;

    int screenHeight;

    /** Handler to make the clock tick. */
    Handler handler;

    /** Runnable for updating clock. */
    Runnable clockUpdater;
    
    /**
     * Six dp converted to pixels in the constructor; onMeasure subtracts three of these from the
     * dial height when it works out the gaps.
     */
    private int spacing;
    
    /**
     * Set in the constructor; onMeasure checks it for null before sizing the dials.
     */
    ClockWidgetIos4x2Binding binding;

    /**
     * Resolved once in the constructor; launchClockApp does nothing while it is null.
     */
    private Intent launchIntent;

    public AnalogClockWidget(Context context) {
        super(context);
        
        DisplayMetrics dm = new DisplayMetrics();
        
        WindowManager mWindowManager = (WindowManager) 
        		context.getSystemService(Context.WINDOW_SERVICE);
        
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        
        screenWidth = dm.widthPixels;
        
        screenHeight = dm.heightPixels;
        
        // Inflates into contentView with attachToRoot true, so the dials become its children and
        // the returned binding gives later access to each hand.
        binding = (ClockWidgetIos4x2Binding) androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(this.context),
                R.layout.clock_widget_ios_4x2, contentView, true);
		
		contentView.setPrimaryColor(0xff1C1C1D);
		
		contentView.setSecondaryColor(0xff1C1C1D);
                
        spacing = Utilities.pxFromDp(6, getResources().getDisplayMetrics());
        
        clockUpdater = new ClockUpdater();
        
        // Binds to the constructing thread's looper, so clockUpdater runs on that thread.
        handler = new Handler();
        
        launchIntent = ClockAppResolver.resolveIntent(context);
        
        // Taps on the card and on each of the four second hands all end in launchClockApp.
        setOnClickListener(new ClockLaunchListener(this));
        
        ClockSecondClickListener launchClockClickListener = new ClockSecondClickListener(this);
        
        binding.clockSecond1.setOnClickListener(launchClockClickListener);
        binding.clockSecond2.setOnClickListener(launchClockClickListener);
        binding.clockSecond3.setOnClickListener(launchClockClickListener);
        binding.clockSecond4.setOnClickListener(launchClockClickListener);
        
        // The base widget's footer is hidden for this card.
        footer.setVisibility(View.GONE);
    }
    
    /**
     * Posts per-second ticking, or, when hideSeconds is set, registers for the once-a-minute time
     * tick plus clock and zone changes; does nothing while already registered.
     */
    final void registerReceivers() {
        if (!receiversRegistered) {
        	
            if (hideSeconds) {
                IntentFilter filter = new IntentFilter();
                
                filter.addAction(Intent.ACTION_TIME_TICK);
                
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                
                // Passing getHandler() delivers the broadcasts on the view's handler rather than
                // the default main thread.
                getContext().registerReceiver(timeTickReceiver, 
                		filter, null, getHandler()
				);
                
            } else {
                scheduleTick();
            }
            
            receiversRegistered = true;
        }
    }
    
    /**
     * Undoes registerReceivers for whichever mode hideSeconds selects; a call while not registered
     * does nothing.
     */
    final void unregisterReceivers() {
        if (receiversRegistered) {
            if (hideSeconds) {
                try {
                	
                    getContext().unregisterReceiver(timeTickReceiver);
                    
                } catch (Exception e) {
                	
                    // If unregistering throws, any pending tick runnable is still removed before
                    // the flag is cleared.
                    if (tickRunnable != null) {
                        removeCallbacks(tickRunnable);
                    }
                    
                }
            } else if (tickRunnable != null) {
                removeCallbacks(tickRunnable);
            }
            
            receiversRegistered = false;
        }
    }
    
    /**
     * Each call posts a new ClockTickRunnable to the view's message queue and replaces the stored
     * reference, so only the latest one can be removed later.
     */
    private void scheduleTick() {
        tickRunnable = new ClockTickRunnable(this);
        
        post(tickRunnable);
    }
    
    @Override 
    public final String getTitle() {
        return getResources().getString(R.string.analog_clock_widget);
    }

    /**
     * Any exception from startActivity is swallowed, so a tap whose target cannot be started has
     * no effect.
     */
    protected final void launchClockApp() {
        if (launchIntent != null) {
            try {
                getContext().startActivity(launchIntent);
                
            } catch (Exception e){}
            
        }
    }
    
    @Override 
    public final void applyTheme() {
        super.applyTheme();
        
        // After the base theme, dials 1 and 3 get the dark artwork and dials 2 and 4 the light
        // artwork.
        binding.clockDial1.setImageResource(R.drawable.clock_ios_background_dark);
        
        binding.clockDial3.setImageResource(R.drawable.clock_ios_background_dark);
        
        binding.clockHour1.setImageResource(R.drawable.clock_ios_hour_dark);
        
        binding.clockHour3.setImageResource(R.drawable.clock_ios_hour_dark);
        
        binding.clockMinute1.setImageResource(R.drawable.clock_ios_minute_dark);
        
        binding.clockMinute3.setImageResource(R.drawable.clock_ios_minute_dark);
        
        binding.clockSecond1.setImageResource(R.drawable.clock_ios_second_dark);
        
        binding.clockSecond3.setImageResource(R.drawable.clock_ios_second_dark);
        
        binding.clockDial2.setImageResource(R.drawable.clock_ios_background_light);
        
        binding.clockDial4.setImageResource(R.drawable.clock_ios_background_light);
        
        binding.clockHour2.setImageResource(R.drawable.clock_ios_hour_light);
        
        binding.clockHour4.setImageResource(R.drawable.clock_ios_hour_light);
        
        binding.clockMinute2.setImageResource(R.drawable.clock_ios_minute_light);
        
        binding.clockMinute4.setImageResource(R.drawable.clock_ios_minute_light);
        
        binding.clockSecond2.setImageResource(R.drawable.clock_ios_second_light);
        
        binding.clockSecond4.setImageResource(R.drawable.clock_ios_second_light);
    }

    @Override 
    protected final void onAttachedToWindow() {
        // Posting the updater at once draws the current time as soon as the view is attached,
        // before any tick arrives.
        if (handler != null && clockUpdater != null) {
            handler.post(clockUpdater);
        }
    	
        registerReceivers();
        
        IntentFilter screenIntentFilter = new IntentFilter();
        
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        
        // The filter is built on each attach, but the receiver is registered only if it is not
        // already, matching the single unregister in onDetachedFromWindow.
        if (!screenReceiverRegistered) {
            getContext().registerReceiver(screenReceiver, screenIntentFilter);
            
            screenReceiverRegistered = true;
        }
        
        super.onAttachedToWindow();
    }

    @Override 
    protected final void onDetachedFromWindow() {
        // Stops ticking and receivers before the view leaves the window, then drops any queued
        // clockUpdater so it cannot run on a detached view.
        unregisterReceivers();
        
        if (screenReceiverRegistered) {
            getContext().unregisterReceiver(screenReceiver);
            
            screenReceiverRegistered = false;
        }
        
        if (handler != null && clockUpdater != null) {
            handler.removeCallbacks(clockUpdater);
        }
        
        super.onDetachedFromWindow();
    }

    @Override 
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In the sidebar's list the height is left open: the card of four dials is half as tall
        // as it is wide (4x2 cells), so its dials and labels stay inside it.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // For example, an open height with width 1080 becomes an exact height of 540.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 2, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int measuredHeight = getMeasuredHeight();
        
        int measuredWidth = getMeasuredWidth();
        
        // contentView is sized to exactly the measured widget, pinned to the top and centred
        // horizontally, then measured with exact specs.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        
		lp.height = measuredHeight;
		
		lp.width = measuredWidth;
		
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		
		int childWidthMeasureSpec = View.MeasureSpec
				.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);
		
		int childheightMeasureSpec = View.MeasureSpec
				.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
		
		contentView.measure(childWidthMeasureSpec, childheightMeasureSpec);
        
        if (binding != null) {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            
            // The dials take the card below its title row.
            int height = params.height - headerView.getMeasuredHeight();
            
            int width = params.width;
            
            // The smaller side limits dial size, so wide cards are bounded by height and narrow
            // ones by width.
            int availableHeight = Math.min(height, width);
            
            params = binding.iosClockParent.getLayoutParams();

            params.width = width;

            params.height = height;

            binding.iosClockParent.measure(
            		MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 
            		MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
			);

            // spare horizontal space beside the four dials, split into five gaps
            int gap = (width - (availableHeight - (spacing * 3)) / 2 * 4) / 5;

            // Each container keeps its bottom padding; only left, top and right are rewritten.
            int paddingBottom = binding.iosClockContainer1.getPaddingBottom();

            // Example: width 1000, height 400 and spacing 18 give (400 - 54) / 2 * 4 = 692 for the
            // dials and gap (1000 - 692) / 5 = 61; the outer edges get 61 and the neighbouring
            // pairs give 15 + 45, 30 + 30 and 45 + 15, so all five gaps come out near 61 after
            // integer division.
            binding.iosClockContainer1.setPadding(
            		gap, 
            		gap, 
                    gap / 4, 
                    paddingBottom
            );

            binding.iosClockContainer2.setPadding(
            		gap / 4 * 3, 
            		gap,
                    gap / 2, 
                    paddingBottom
			);

            binding.iosClockContainer3.setPadding(
            		gap / 2, 
            		gap,
                    gap / 4 * 3, 
                    paddingBottom
			);

            binding.iosClockContainer4.setPadding(
            		gap / 4, 
                    gap,
                    gap, 
                    paddingBottom
			);
        }

    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        // Only VISIBLE and GONE act; INVISIBLE leaves the updater and receivers as they are, and a
        // repeated VISIBLE does not register twice because registerReceivers checks its flag.
        if (VISIBLE == visibility 
        		&& handler != null 
        		&& clockUpdater != null) {
        	
            handler.post(clockUpdater);
            
            registerReceivers();
            
        } else if (GONE == visibility 
        		&& clockUpdater != null 
        		&& handler != null) {
        	
            unregisterReceivers();
            
            handler.removeCallbacks(clockUpdater);
        }
        
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * One run sets all four dials: run stamps the current instant and the device's whole-hour
     * offset, and updateHands uses both for each dial so every label refers to the same moment. A
     * run draws once and does not post itself again.
     */
    final class ClockUpdater 
    implements Runnable {

    	/**
    	 * Instant of the current run, used to look up each zone's offset at that moment.
    	 */
    	long lastMillis;
    	
        /**
         * Device zone offset in whole hours at lastMillis; integer division drops any half hour,
         * so +5:30 counts as 5.
         */
        long offsetHours;
        
        /**
         * An empty zone id uses the device's own calendar and a zero label; otherwise the named
         * zone's calendar is used and the label is that zone's whole-hour offset minus
         * offsetHours.
         */
        private void updateHands(String timeZoneId, View hourHand, View minuteHand,
                View secondHand, TextView timeZoneTextView) {
            int hour;
            
            int minute;
            
            int second;
            
            // hours relative to the local time zone
            long relativeOffset;
            
            if (TextUtils.isEmpty(timeZoneId)) {
                
            	// Calendar.HOUR runs 0 to 11, so each hour is 30 degrees on the dial.
            	hour = Calendar.getInstance().get(Calendar.HOUR);
                
            	minute = Calendar.getInstance().get(Calendar.MINUTE);
                
            	second = Calendar.getInstance().get(Calendar.SECOND);
                
            	relativeOffset = 0L;
                
            } else {
                
            	TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
                
            	Calendar calendar = Calendar.getInstance(timeZone);
                
            	hour = calendar.get(Calendar.HOUR);
                
            	minute = calendar.get(Calendar.MINUTE);
                
            	second = calendar.get(Calendar.SECOND);
                
            	// Example: a device at GMT+1 with zone GMT+9 gives 9 - 1 = 8, and with zone GMT-7
            	// gives -8.
            	relativeOffset = timeZone.getOffset(lastMillis) / 3600000L - offsetHours;
                
            }

            // Without seconds the hour hand moves half a degree per minute: 3:30 gives 90 + 15 =
            // 105 degrees and a minute hand at 180.
            if (hideSeconds) {
            	
                hourHand.setRotation(
                		hour * 30 + (minute / 2.0f)
    			);
                
                minuteHand.setRotation(
                		minute * 6
        		);
                
            } else {
            	
                // With seconds the hour and minute hands also creep between minutes: 3:30:30 gives
                // the hour hand 105.25, the minute hand 183 and the second hand 180 degrees.
                float secondValue = second;
                
                hourHand.setRotation(
                		hour * 30 + (minute / 2.0f) 
                				+ (secondValue / 120.0f)
    			);
                
                minuteHand.setRotation(
                		minute * 6 
                		+ (secondValue / 10.0f)
    			);
                
                secondHand.setRotation(
                		second * 6
        		);
                
            }
            
            // Positive values get a plus sign, negative ones carry their own minus and zero has
            // none, giving "+8Hour", "-8Hour" or "0Hour".
            timeZoneTextView.setText((relativeOffset > 0 ? "+" : "") + relativeOffset + "Hour");
        }
        
        @Override 
        public final void run() {
        	
            lastMillis = System.currentTimeMillis(); //for timezone adjust
            
            offsetHours = Calendar
            		.getInstance()
            		.getTimeZone()
            		.getOffset(lastMillis) / 3600000L;
            
            // Dial 1 shows GMT-7, dial 2 GMT+9, dial 3 GMT+10 and dial 4 GMT+2; the views passed
            // in each call must belong to the same dial.
            updateHands("GMT-7:00", binding.clockHour1, binding.clockMinute1,
                    binding.clockSecond1, binding.iosClockOffsetTv1);
            
            updateHands("GMT+9:00", binding.clockHour2, binding.clockMinute2,
                    binding.clockSecond2, binding.iosClockOffsetTv2);
            
            updateHands("GMT+10:00", binding.clockHour3, binding.clockMinute3,
                    binding.clockSecond3, binding.iosClockOffsetTv3);
            
            updateHands("GMT+2:00", binding.clockHour4, binding.clockMinute4,
                    binding.clockSecond4, binding.iosClockOffsetTv4);
        }
    }
}
