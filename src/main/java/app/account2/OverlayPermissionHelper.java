/*
 * Reports whether the app may draw overlay windows. It relies on Settings.canDrawOverlays, and on
 * releases below SDK 27 it falls back to briefly adding a zero-size view when that check says no.
 */
package app.account2;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

public class OverlayPermissionHelper {

    public static boolean canDrawOverlay(Context context) {
        int version = Build.VERSION.SDK_INT;
        // From SDK 27 the settings answer is final and no probe is attempted.
        if (version >= 27) {
            return Settings.canDrawOverlays(context);
        }
        if (Settings.canDrawOverlays(context)) {
            return true;
        }
        // Older releases may report the permission wrongly, so try adding a real overlay view
        try {
            ViewManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (mgr == null) {
                return false;
            }
            View viewToAdd = new View(context);
            WindowManager.LayoutParams params;
            // The window-type argument of LayoutParams changes at SDK 26, so the probe uses one
            // value from 26 up and another below it.
            if (version >= 26) {
                params = new WindowManager.LayoutParams(0, 0, 2038, 24, -2);
            } else {
                params = new WindowManager.LayoutParams(0, 0, 2003, 24, -2);
            }
            viewToAdd.setLayoutParams(params);
            mgr.addView(viewToAdd, params);
            // The view is removed right after adding it, so no view stays attached afterwards. Any
            // exception from adding or removing ends in the catch and yields false.
            mgr.removeView(viewToAdd);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
