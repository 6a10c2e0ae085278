/*
 * Reads the app's version name and code from the PackageManager entry for its own package, and the
 * device's maker, model and Android release from Build.
 */
package modules;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dralerix.engassist.G;

/**
 * The installed app's version, as the manifest gives it, and the device it runs on.
 */
public class ModuleInfo {

    public static String getVersionName()
    {
        return getPackageInfo().versionName;
    }

    public static int getVersionCode()
    {
        return getPackageInfo().versionCode;
    }

    public static String getDeviceName()
    {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getAndroidVersion()
    {
        return Build.VERSION.RELEASE;
    }

    /**
     * Looks up this app's own package; NameNotFoundException is rethrown as an unchecked
     * IllegalStateException, so callers need no try block.
     */
    private static PackageInfo getPackageInfo()
    {
        try {
            return G.context.getPackageManager().getPackageInfo(G.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
