/*
 * Compound view that inflates a layout with four image slots and fills them with icons taken from
 * a list of views. setData works on a shallow copy of the list, so dropping the first three
 * entries leaves the caller's list unchanged. The fourth through seventh entries show their icons.
 * Any entries past those are ignored, and slots with no entry are hidden.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public class OSAppLibraryInnerFolder extends ConstraintLayout {
    private ArrayList<ImageView> imgs;
    private ImageView appOne;
    private ImageView appTwo;
    private ImageView appThree;
    private ImageView appFour;

    private Context mContext;
    public OSAppLibraryInnerFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        imgs = new ArrayList<>();
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.folder_os_app_library_inner,this);
        appOne = findViewById(R.id.app_library_inner_folder_1);
        appTwo = findViewById(R.id.app_library_inner_folder_2);
        appThree = findViewById(R.id.app_library_inner_folder_3);
        appFour = findViewById(R.id.app_library_inner_folder_4);
        imgs.add(appOne);
        imgs.add(appTwo);
        imgs.add(appThree);
        imgs.add(appFour);
    }

    /**
     * The list must hold at least three views, or remove(0) throws IndexOutOfBoundsException.
     * Every view that ends up in a visible slot must be a BubbleTextView, or the cast throws
     * ClassCastException.
     */
    public final void setData(ArrayList<View> infos) {
        ArrayList<View> copy = (ArrayList<View>) infos.clone();
        // the first three items are not shown in the inner preview
        copy.remove(0);
        copy.remove(0);
        copy.remove(0);
        // Example: with five views the copy keeps two, so slots 0 and 1 show icons while slots 2
        // and 3 are hidden.
        for (int i = 0; i < imgs.size(); i++) {
            if (copy.size() > i) {
                imgs.get(i).setVisibility(VISIBLE);
                imgs.get(i).setBackgroundDrawable(((BubbleTextView) copy.get(i)).getIcon());
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the other icons keep
                // their positions.
                imgs.get(i).setVisibility(INVISIBLE);
            }
        }
    }
}
