package system.meicheng.com.mcsystem.utils;

import android.app.ActivityThread;
import android.content.pm.PackageManager;

/**
 * Tells whether an app is installed. The callers pass no Context, so the application's package
 * manager is used.
 */
public class IsBaiduMapInset {
    public static boolean isInstallByread(String packageName) {
        try {
            ActivityThread.currentApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
