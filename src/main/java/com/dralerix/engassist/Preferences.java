/*
 * Provides the settings screen and a set of static setters that persist app state. onCreate
 * inflates the layout, applies the font, binds the views and fills the installed and latest
 * version labels. It then wires two rows: one asks for storage permissions on Android 6 and later,
 * and the other opens the app store page. Each static setter writes one key to the shared
 * G.preferences with apply() and copies the value into a matching G field. Other classes, such as
 * Splash, can then read current values from G without touching preferences.
 */
package com.dralerix.engassist;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import modules.HelperUiFont;
import modules.ModuleDialog;
import modules.ModuleInfo;

public class Preferences extends ActivityEnhanced {

    /**
     * Identifies this screen's storage permission request when the system reports the user's
     * answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 123;

    private ViewGroup layoutPreferencesUpdateDownloadsList;
    private ViewGroup layoutActivatePermission;
    private ViewGroup layoutPurchaseRecovery;
    private ViewGroup layoutUpdateApp;
    private TextView txtNowVersion;
    private TextView txtLatestVersion;
    private ModuleDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferences);

        // Runs after setContentView so the inflated layout already exists under the decor view.
        HelperUiFont.setFont((ViewGroup) getWindow().getDecorView());
        // Views must be bound before defaultPageCondition and the click listeners below use these
        // fields, or the fields would still be null.
        definePageComponents();
        defaultPageCondition();

        Toolbar myToolbar = findViewById(R.id.appToolbar);
        setSupportActionBar(myToolbar);
        TextView txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText(G.context.getResources().getString(R.string.Setting));

        layoutActivatePermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runtime permissions start at API 23 (Android 6.0), so the check is above
                // LOLLIPOP_MR1 (API 22). On older versions storage access is granted at install,
                // so only a message is shown.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    checkPermission();
                } else {
                    Toast.makeText(G.context, "نسخه اندروید شما کمتر از 6 می باشد", Toast.LENGTH_LONG).show();
                }
            }
        });

        layoutUpdateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appUpdate();
            }
        });


    }

    private void definePageComponents() {
        layoutPreferencesUpdateDownloadsList = findViewById(R.id.layoutPreferencesUpdateDownloadsList);
        layoutActivatePermission = findViewById(R.id.layoutActivatePermission);
        layoutUpdateApp = findViewById(R.id.layoutUpdateApp);
        layoutPurchaseRecovery = findViewById(R.id.layoutPurchaseRecovery);
        txtNowVersion = findViewById(R.id.txtNowVersion);
        txtLatestVersion = findViewById(R.id.txtLatestVersion);
    }

    private void defaultPageCondition() {
        try {
            // Any exception here is caught and printed, and the labels keep their layout text. A
            // null G.appVersionNameAvailable does not throw; string concatenation shows it as the
            // text null.
            txtNowVersion.setText("نسخه فعلی :   " + ModuleInfo.getVersionName());
            txtLatestVersion.setText("آخرین نسخه :   " + G.appVersionNameAvailable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a message when both storage permissions are held, and otherwise requests both
     * together. The rationale check is true only after an earlier denial without "never ask
     * again", so the extra message appears only in that case. The request is made whether or not
     * that message was shown.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //if the permission has been granted
            Toast.makeText(G.context, "دسترسی های مورد نیاز برنامه فعال می باشند", Toast.LENGTH_LONG).show();
        } else {
            //if the app has not accepted the permission previously
            if (ActivityCompat.shouldShowRequestPermissionRationale(G.currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(G.currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(G.context, "دسترسی های مورد نیاز را لطفا تایید فرمایید.", Toast.LENGTH_LONG).show();
            }
            //Requesting the permission
            ActivityCompat.requestPermissions(G.currentActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Stores the remotely announced version code as the available one, then opens
     * G.APP_STORE_ADDRESS with ACTION_VIEW. If no app handles the URI, startActivity throws and a
     * toast is shown instead. The stored code has already been written by that point.
     */
    private void appUpdate() {
        try {
            Preferences.setAppVersionCodeAvailable(G.AppData.VersionCode);
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setData(Uri.parse(G.APP_STORE_ADDRESS));
            startActivity(it);
        } catch (Exception e) {
            Toast.makeText(G.context, G.context.getResources().getString(R.string.CantShowPage), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when getPackageInfo finds the package and false when it throws
     * NameNotFoundException. GET_ACTIVITIES only adds detail to the returned info, which is
     * discarded here.
     */
    public static boolean isPackageInstalled(String packagename) {
        PackageManager pm = G.context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * The setters below all share one pattern. apply() updates the in-memory preferences at once
     * and writes to disk in the background. The G field is then set, so readers of G see the new
     * value immediately. Key strings must stay equal to any code that reads the same keys.
     */
    public static void setIsAppOnReview(boolean status) {
        SharedPreferences.Editor editor = G.preferences.edit();
        editor.putBoolean("isAppOnReview", status);
        editor.apply();
        G.isAppOnReview = status;
    }

    public static void setFirstUse(boolean status) {
        SharedPreferences.Editor editor = G.preferences.edit();
        editor.putBoolean("FIRST_USE", status);
        editor.apply();
        G.firstUse = status;
    }

    public static void setPosNewsRss(int status) {
        SharedPreferences.Editor editor = G.preferences.edit();
        editor.putInt("PosNewsRss", status);
        editor.apply();
        G.PosNewsRss = status;
    }

    /**
     * Splash blocks installed builds whose version code is below this value behind a
     * non-cancelable update dialog.
     */
    public static void setLockUpdateVC(int status) {
        SharedPreferences.Editor editor = G.preferences.edit();
        editor.putInt("LockUpdateVC", status);
        editor.apply();
        G.LockUpdateVC = status;
    }

    /**
     * Splash compares a freshly fetched code with this stored value before overwriting it. For
     * example, a stored 14 and a fetched 15 clear the new-version notice, while a later fetch of
     * 15 leaves the notice alone.
     */
    public static void setAppVersionCodeAvailable(int status) {
        SharedPreferences.Editor editor = G.preferences.edit();
        editor.putInt("APP_VERSION_CODE_AVAILABLE", status);
        editor.apply();
        G.appVersionCodeAvailable = status;
    }

    public static void setAppVOR(String status) {
        SharedPreferences.Editor editor = G.preferences.edit();
        editor.putString("AppVOR", status);
        editor.apply();
        G.AppVOR = status;
    }

    public static void setNewVersionChanges(int status) {
        SharedPreferences.Editor editor = G.preferences.edit();
        editor.putInt("newVersionChanges", status);
        editor.apply();
        G.newVersionChanges = status;
    }

    public static void setNewVersionNotice(boolean status) {
        SharedPreferences.Editor editor = G.preferences.edit();
        editor.putBoolean("NEW_VERSION_NOTICE", status);
        editor.apply();
        G.newVersionNotice = status;
    }

    public static void setNewVersionAvailable(boolean status) {
        SharedPreferences.Editor editor = G.preferences.edit();
        editor.putBoolean("NEW_VERSION_AVAILABLE", status);
        editor.apply();
        G.newVersionAvailable = status;
    }

    public static void setDataBaseVersion(int status) {
        SharedPreferences.Editor editor = G.preferences.edit();
        editor.putInt("DataBaseVersion", status);
        editor.apply();
        G.DataBaseVersion = status;
    }

    public static void setAppVersionNameAvailable(String status) {
        SharedPreferences.Editor editor = G.preferences.edit();
        editor.putString("appVersionNameAvailable", status);
        editor.apply();
        G.appVersionNameAvailable = status;
    }


}
