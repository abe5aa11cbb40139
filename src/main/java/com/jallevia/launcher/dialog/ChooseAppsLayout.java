/*
 * A popup panel added to the Launcher's DragLayer, with a title, a list of apps and a "set as
 * default" switch, plus an arrow pointing at the tapped spot. The constructor requires a Launcher
 * context and takes its DragLayer. onFinishInflate finds the children: a tap on the panel
 * background removes the panel, and a tap on the switch row toggles the switch. Callers should
 * call setAdapter before setPosition, because placing the panel above the point reads the list's
 * minimum height.
 */
package com.jallevia.launcher.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.ixlevia.widget.Switch;
import com.jallevia.launcher.DragLayer;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.graphics.TriangleShape;

public class ChooseAppsLayout extends PercentRelativeLayout{
	
	private Launcher mLauncher;
	private View mBottomArrow;
	private View mTopArrow;
	private View mSwitchContainer;
	Switch mSwitch;
	DragLayer mDragLayer;
    private TextView mTitleView;
    private ListView mListView;
    private RelativeLayout mPositionView;

	public ChooseAppsLayout(Context context,AttributeSet attrs,int defStyleAttr){
		super(context,attrs,defStyleAttr);
		// Throws ClassCastException if the context is not a Launcher, and its DragLayer must
		// already exist at inflation.
		mLauncher=(Launcher)context;
		mDragLayer=mLauncher.getDragLayer();
	}
	
	public ChooseAppsLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChooseAppsLayout(Context context) {
		this(context, null);
	}

	/**
	 * Valid only after onFinishInflate has bound mSwitch.
	 */
	public final boolean isSetDefault(){
		return mSwitch.isChecked();
	}
	
	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTitleView =  findViewById(R.id.title);
        mTopArrow = findViewById(R.id.choose_app_top_arrow);
        mBottomArrow = findViewById(R.id.choose_app_bottom_arrow);
        mPositionView =findViewById(R.id.choose_position);
        mListView =findViewById(R.id.list);
        mSwitchContainer =findViewById(R.id.choose_switch_container);
        mSwitch=findViewById(R.id.choose_switch);
        
        // Only clicks that no child consumes reach this listener, so tapping the panel outside its
        // controls dismisses it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	mDragLayer.removeView(ChooseAppsLayout.this);
            }
        });
        
        mSwitchContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	mSwitch.toggle();
            }
        });
    }
	
	
    final public void setAdapter(BaseAdapter adapter,AdapterView.OnItemClickListener listener) {
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(listener);
        // Assumes 56dp rows and counts at most five. At density 2 with 8 items this gives 112*5 =
        // 560 px, and the list height is fixed at 560 so the rest scroll. With 3 items the minimum
        // is 336 px and the height is left alone.
        final int minContentHeight = (int) Utilities.pxFromDp(56, getResources()
                .getDisplayMetrics()) * Math.min(5, adapter.getCount());
        if (adapter.getCount() > 5) {
            mListView.getLayoutParams().height =minContentHeight;
        }
        mListView.setMinimumHeight(minContentHeight);
	}
	
    final public void setPosition(int x,int y){
    	//演算布局和验证位置
        measure(0, 0);
        RelativeLayout.LayoutParams aboveParams = (PercentRelativeLayout.LayoutParams) mPositionView.getLayoutParams();
        // A tap in the right half indents the panel 27.5% of the DragLayer width, otherwise 5%. On
        // a 1080 px wide layer that is 297 px or 54 px.
        aboveParams.leftMargin = x > mDragLayer.getMeasuredWidth() / 2
                ? (int) (mDragLayer.getMeasuredWidth() * .275f)
                : (int) (mDragLayer.getMeasuredWidth() * .05f);
        // A tap in the upper half puts the panel one icon height below y with an upward arrow; the
        // lower half puts it above with a downward arrow.
        if (y < mDragLayer.getMeasuredHeight() / 2) {
            //ShortCut是点到的在下方
            aboveParams.topMargin = y+Launcher.getDeviceProfile().iconSizePx;
            mBottomArrow.setVisibility(GONE);
            int width = getResources().getDimensionPixelSize(
                    R.dimen.deep_shortcuts_arrow_width);
            int height = getResources().getDimensionPixelSize(
                    R.dimen.deep_shortcuts_arrow_height);
            ShapeDrawable arrow = new ShapeDrawable(
                    TriangleShape.create(width, width, false/*向上的*/));
            arrow.getPaint().setColor(Color.WHITE);
            mTopArrow.setBackgroundDrawable(arrow);
            RelativeLayout.LayoutParams arrowParams =
                    (RelativeLayout.LayoutParams) mTopArrow.getLayoutParams();
            // The arrow sits 50 px right of the tap x, regardless of the panel's own left margin.
            arrowParams.leftMargin = x + 50;
            arrowParams.width = width;
            arrowParams.height = height;
        } else {
            mTopArrow.setVisibility(GONE);
            int width =  getResources().getDimensionPixelSize(
                    R.dimen.deep_shortcuts_arrow_width);
            int height =  getResources().getDimensionPixelSize(
                    R.dimen.deep_shortcuts_arrow_height);
            ShapeDrawable arrow = new ShapeDrawable(
                    TriangleShape.create(width, width, true/*向下的*/));
            arrow.getPaint().setColor(Color.WHITE);
            mBottomArrow.setBackgroundDrawable(arrow);
            RelativeLayout.LayoutParams arrowParams =
                    (RelativeLayout.LayoutParams) mBottomArrow.getLayoutParams();
            arrowParams.leftMargin = x+50;
            arrowParams.width = width;
            arrowParams.height = height;
            if (Utilities.ATLEAST_JB_MR2) {
                // Lifts the panel so its bottom clears the icon. For example, y=1500 with title
                // 100, list 560, switch 120, arrow 30 and icon 150 gives a top margin of 540.
                aboveParams.topMargin = y - (mTitleView.getMinHeight() +
                        mListView.getMinimumHeight() +
                        mSwitchContainer.getMeasuredHeight() + height)- Launcher.getDeviceProfile().iconSizePx;
            } else {
                // Older releases use the current and measured heights instead of the
                // minimum-height getters.
                aboveParams.topMargin = y -
                				(mTitleView.getHeight() +
                                mListView.getMeasuredHeight() +
                                mSwitchContainer.getMeasuredHeight() + height)- Launcher.getDeviceProfile().iconSizePx;
            }
        }
    }
    
    /**
     * Hides the set-as-default switch.
     */
    final public void setShowDefault(){
    	// The switch keeps its state, so isSetDefault still reports it while hidden.
    	mSwitchContainer.setVisibility(View.GONE);
    }
    
    
    final public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }
}
