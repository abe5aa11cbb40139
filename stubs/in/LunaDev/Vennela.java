// Stand-in for the in.LunaDev.Vennela library (not served): the settings screen calls Luna(activity)
// before it is created; the stand-in notes the screen once per process and changes nothing.
package in.LunaDev;

import android.app.Activity;
import android.util.Log;

public class Vennela {
    private static boolean noted;

    public static void Luna(Activity activity) {
        if (noted || activity == null) return;
        noted = true;
        Log.i("Vennela", "started from " + activity.getClass().getName());
    }
}
