package com.jallevia.launcher;

import com.jallevia.launcher.hideapps.App;
import com.jallevia.launcher.util.WordLocaleUtils;

import android.content.ComponentName;
import android.text.TextUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Orders selected apps first, then by the title's first letter through a collator, then by
 * component name as a tie-break.
 */
final class ChoseAppsActivity$2 implements Comparator<Object> {

	/**
	 * Matches by flattened component name only, ignoring any user field App may hold.
	 */
	private static int indexOfComponent(ArrayList<App> apps, ComponentName cn) {
		int i = 0;
		for(App app : apps) {
			if(TextUtils.equals(cn.flattenToString(), app.getComponentName())){
				return i;
			}
			i++;
		}
		return -1;
	}
	final ChoseAppsActivity activity;

    ChoseAppsActivity$2(ChoseAppsActivity choseappsactivity) {
        super();
        activity = choseappsactivity;
    }

    public final int compare(Object obj, Object obj1) {
        AppInfo object1 = (AppInfo) obj;
        AppInfo object2 = (AppInfo) obj1;
        int mark = 0;
        if (object1 == null || object2 == null) {
            return mark;
        }

        Collator collator = Collator.getInstance();
        boolean isSelected1 = false;
        boolean isSelected2 = false;
        // An empty list counts as no selection, so ordering falls back to titles alone.
        if(activity.mSelectApps != null && !activity.mSelectApps.isEmpty()){
            isSelected1 = activity.mSelectApps.indexOf(object1.componentName) >= 0;
            isSelected2 = activity.mSelectApps.indexOf(object2.componentName) >= 0;

        }else if(activity.mSelectAppsWithUser != null && !activity.mSelectAppsWithUser.isEmpty()){
            isSelected1 = indexOfComponent(activity.mSelectAppsWithUser,object1.componentName) >= 0;
            isSelected2 = indexOfComponent(activity.mSelectAppsWithUser,object2.componentName) >= 0;
        }
        if (isSelected1 && !isSelected2) {
            //选中的放前面
            return -1;
        } else if(isSelected2 && !isSelected1){
            return 1;
        }

       String firstStr = "";
       String secondStr = "";
       if (object1.title != null) {
            firstStr = object1.title.toString().trim();
        }
       if (firstStr.length() == 0){
           firstStr = "";
       }else if(!firstStr.substring(0, 1).matches("[a-zA-Z]+")){
           firstStr = WordLocaleUtils.getIntance().getFirstLetter(firstStr);
       }

        if (object2.title != null) {
            secondStr = object2.title.toString().trim();
        }
        if (secondStr.length() == 0){
            secondStr = "";
        }else if(!secondStr.substring(0, 1).matches("[a-zA-Z]+")){
            secondStr = WordLocaleUtils.getIntance().getFirstLetter(secondStr);
        }
        mark = collator.compare(firstStr, secondStr);
        // Falls back to the component name so that equal titles still get a fixed order.
        if(0 == mark){
            mark = object1.componentName.compareTo(object2.componentName);
        }
        return mark;
    }
}
