/*
 * Shows a splash screen for two seconds while it starts a Firebase Remote Config fetch, plays a
 * sound and initializes Mobile Ads. When the fetch succeeds, it copies the version name, version
 * code and lock code into G.AppData and persists them through the static setters in Preferences.
 * After the delay, goToMain compares the installed version code with G.LockUpdateVC. If the
 * installed code is below it, a non-cancelable dialog offers only update links and then closes the
 * splash; otherwise ActivityRoot starts. The fetch and the timer run independently, so the lock
 * check sees whatever G.LockUpdateVC holds when the timer fires.
 */
package com.dralerix.engassist;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

import listener.OnDialogButtonListener;

import modules.ModuleDialog;
import modules.ModuleInfo;

import project.ActivityRoot;

public class Splash extends Activity {

    /**
     * Delay in milliseconds before goToMain runs.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;

    private TextView txtAppName;
    private TextView txtAppVersion;
    private ModuleDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        txtAppVersion = findViewById(R.id.txtAppVersion);
        txtAppName = findViewById(R.id.txtAppName);

        txtAppName.setTypeface(G.typefaceFontBold);
        txtAppVersion.setTypeface(G.typefaceFontBold);

        // Initialization starts before the timer is posted. The remote fetch it begins is
        // asynchronous, so it may still be running when goToMain fires.
        doInitialize();

        // A Handler built without arguments binds to the current thread's looper, here the main
        // thread, so goToMain runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goToMain();
            }
        }, SPLASH_DISPLAY_LENGTH);

    }

    private void doInitialize() {

        txtAppVersion.setText(getResources().getString(R.string.Version) + " : " + ModuleInfo.getVersionName());

        RemoteConfig();
        playSound();
        MobileAds.initialize(G.context);

    }

    private void playSound() {
        try {
            // create returns null on failure, and the resulting exception is caught below.
            MediaPlayer player = MediaPlayer.create(getBaseContext(), R.raw.splash);
            // The player is released once the sound has played.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToMain() {

        // For example, an installed code of 10 and a lock code of 12 show the dialog, while a lock
        // code of 10 or lower goes straight to ActivityRoot. A lock code of 0, the remote default,
        // never blocks because Android version codes are positive.
        if (ModuleInfo.getVersionCode() < G.LockUpdateVC) {
            new ModuleDialog()
                    .listener(new OnDialogButtonListener() {
                        @Override
                        public void OnDialogButton(int button) {
                            // Yes is the website button, No the app store button
                            if (button == G.DIALOG_BUTTON_YES) {
                                try {
                                    Intent it = new Intent(Intent.ACTION_VIEW);
                                    it.setData(Uri.parse("https://vendor-site.example/app"));
                                    startActivity(it);
                                } catch (Exception e) {
                                    Toast.makeText(G.context, G.context.getResources().getString(R.string.CantShowPage), Toast.LENGTH_LONG).show();
                                }
                            } else if (button == G.DIALOG_BUTTON_NO) {
                                try {
                                    Intent it = new Intent(Intent.ACTION_VIEW);
                                    it.setData(Uri.parse(G.APP_STORE_ADDRESS));
                                    startActivity(it);
                                } catch (Exception e) {
                                    Toast.makeText(G.context, G.context.getResources().getString(R.string.CantShowPage), Toast.LENGTH_LONG).show();
                                }
                            }
                            // Every button press ends the splash, whether or not a page opened. A
                            // locked build therefore never reaches ActivityRoot from this dialog.
                            Splash.this.finish();
                        }
                    })
                    .title(G.context.getResources().getString(R.string.Update))
                    .message(G.context.getResources().getString(R.string.UpdateMessageLock))
                    .btnYes(G.context.getResources().getString(R.string.Website))
                    .btnNo(G.context.getResources().getString(R.string.AppStore))
                    .btnOtherV(View.GONE)
                    .prgV(View.GONE)
                    .cancelable(false)
                    .execute(this);
        } else {
            Intent mainIntent = new Intent(Splash.this, ActivityRoot.class);
            Splash.this.startActivity(mainIntent);
            Splash.this.finish();
        }


    }

    private void RemoteConfig() {

        Log.i("LOG_APP", "RemoteConfig");

        // With a minimum fetch interval of 3600 seconds, a fetch within an hour of the last
        // successful one returns cached values instead of contacting the server.
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // Defaults apply until fetched values are activated. The numeric defaults are read back
        // through getString, so the zeros come back as the string 0.
        HashMap<String, Object> defaults = new HashMap<>();

        defaults.put("version_name", 0);
        defaults.put("version_code", 0);
        defaults.put("update_vc", 0);
        defaults.put("is_show_admob", false);
        defaults.put("is_show_admob_app_open", false);
        defaults.put("is_show_admob_banner", false);
        defaults.put("is_show_admob_interstitial", false);
        defaults.put("is_show_admob_native_advanced", false);
        defaults.put("is_show_admob_rewarded", false);
        defaults.put("is_show_admob_rewarded_interstitial", false);

        mFirebaseRemoteConfig.setDefaultsAsync(defaults);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(Splash.this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {

                            Log.i("LOG_APP", "Remote Config Successful ");

                            G.AppData.VersionName = mFirebaseRemoteConfig.getString("version_name");
                            // parseInt requires both remote values to be decimal integer strings;
                            // the default 0 qualifies.
                            G.AppData.VersionCode = Integer.parseInt(mFirebaseRemoteConfig.getString("version_code"));
                            G.AppData.UpdateVC = Integer.parseInt(mFirebaseRemoteConfig.getString("update_vc"));
                            G.getAppDataComplete = true;
                            // A newly announced version makes the new-version notice due again.
                            if (G.AppData.VersionCode > G.appVersionCodeAvailable) {
                                Preferences.setNewVersionNotice(false);
                            }

                            setPreferences();

                        } else {

                            Log.i("LOG_APP", "Remote Config UnSuccessful ");

                            // On failure, the value logged is the active or default one, not a
                            // freshly fetched one.
                            Log.i("LOG_APP", "APP Version = " + mFirebaseRemoteConfig.getString("version_name"));

                        }
                    }
                });
    }

    private void setPreferences() {

        Preferences.setAppVersionNameAvailable(G.AppData.VersionName);
        Preferences.setAppVersionCodeAvailable(G.AppData.VersionCode);
        Preferences.setLockUpdateVC(G.AppData.UpdateVC);

        Log.i("LOG_APP", "VersionName = " + G.AppData.VersionName);
        Log.i("LOG_APP", "VersionCode = " + G.AppData.VersionCode);
        // This logs the G field that setLockUpdateVC just set, so it matches G.AppData.UpdateVC.
        Log.i("LOG_APP", "UpdateVC = " + G.LockUpdateVC);

    }

    /**
     * Uses the same check as Preferences.isPackageInstalled: NameNotFoundException means the
     * package is absent.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on the splash, and the posted goToMain still runs
        // after the delay.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
