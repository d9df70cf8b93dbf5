/*
 * Checks whether the app holds runtime permissions grouped as BoardColumn items, where each item
 * lists alternative permission names. The permissions declared in the manifest are read once
 * through PackageManager and kept in a static set for the rest of the process. hasPermissions
 * either limits its checks to those declared permissions or tests every alternative.
 * canDrawOverlays forwards to the platform overlay setting.
 */
package app.permission;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** Helpers to check the app's permissions */
public class PermissionUtils {

    /**
     * Filled by the first getRequestedPermissions call and returned unchanged afterwards, so every
     * caller gets the same set object.
     */
    private static Set<String> cachedPermissions;

    @NonNull
    public static Set<String> getRequestedPermissions(@NonNull Context context) {
        if (cachedPermissions != null) {
            return cachedPermissions;
        }

        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // A package with no uses-permission entries reports a null array; an empty set is
            // cached so that later calls skip the lookup.
            if (packageInfo.requestedPermissions == null) {
                return cachedPermissions = new HashSet<>(0);
            }

            cachedPermissions = new HashSet<>(packageInfo.requestedPermissions.length);
            cachedPermissions.addAll(Arrays.asList(packageInfo.requestedPermissions));

            return cachedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("cannot find current app?!");
        }
    }

    /**
     * Uses the declared-only mode, so a permission the manifest does not declare cannot fail this
     * check.
     */
    public static boolean hasAllPermissions(@NonNull Context context, @Nullable Collection<BoardColumn> permissionItems) {
        return hasPermissions(context, true, permissionItems);
    }

    public static boolean hasPermissions(@NonNull Context context, boolean onlyRequestedPermission, @Nullable Collection<BoardColumn> permissionItems) {
        // Null or empty input counts as all granted.
        if (permissionItems == null || permissionItems.isEmpty()) {
            return true;
        }
        if (onlyRequestedPermission) {
            Set<String> requestedPermissions = getRequestedPermissions(context);
            // An item with no alternative declared in the manifest is skipped entirely. For
            // example, with alternatives {A, B} and only B declared, only B is checked, and a
            // denial of B returns false.
            for (BoardColumn item : permissionItems) {
                // only the first alternative declared in the manifest is checked
                for (String permission : item.permissions) {
                    if (permission != null && requestedPermissions.contains(permission)) {
                        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                            return false;
                        }
                        break;
                    }
                }
            }
        } else {
            // Here each item needs at least one granted alternative, declared or not; an item
            // whose list is empty or all null fails.
            for (BoardColumn item : permissionItems) {
                boolean granted = false;
                for (String permission : item.permissions) {
                    if (permission != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                        granted = true;
                        break;
                    }
                }
                if (!granted) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * TargetApi only silences lint; Settings.canDrawOverlays exists from API 23, so callers on
     * older devices must check the version before calling.
     */
    @TargetApi(23)
    public static boolean canDrawOverlays(@NonNull Context context) {
        return Settings.canDrawOverlays(context);
    }

}
