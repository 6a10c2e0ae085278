/*
 * Holds app-wide state in static fields and fills it when the process starts. onCreate loads
 * fonts, copies stored preferences, sets the inflater, creates local folders, computes the pixel
 * size of one dip, builds the databases and opens the shared SQLite connection. Other classes read
 * these statics directly, as the profile adapter does with context and inflater, so onCreate must
 * have run first. attachBaseContext installs MultiDex before any of this runs.
 */
package com.dralerix.engassist;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;

import androidx.multidex.MultiDex;

import java.io.File;
import java.util.ArrayList;

import modules.ModuleDatabase;

import struct.StructAds;
import struct.StructApp;
import struct.StructProfiles;

public class G extends Application {
    //Global
    public static Context context;
    public static LayoutInflater inflater;
    /**
     * Built without a Looper argument, so it binds to the looper of the thread that first loads
     * this class.
     */
    public static final Handler HANDLER = new Handler();
    public static SharedPreferences preferences;
    public static SQLiteDatabase database;
    public static StructProfiles selectedProfile;
    public static long LastAdMobShowMS=0;

    public static Activity currentActivity;
    //Application
    public static String PACKAGE_NAME = "com.dralerix.engassist";
    public static StructApp AppData = new StructApp();
    public static ArrayList<StructAds> Slider = new ArrayList<>();
    public static final String DATABASE_NAME = "EAdb.sqlite";
    public static final int DATABASE_VERSION = 1;
    public static final int DATABASE_SIZE = 0;
    public static final int DOWNLOAD_BUFFER_SIZE = 8192;
    /**
     * Resolved once at class load from the external storage root; only the app and download
     * folders sit under it, while the database, cache, image and temp folders sit under
     * DIR_PACKAGE.
     */
    public static final String DIR_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Built from PACKAGE_NAME at class load, before onCreate replaces it with the value from the
     * context, so this and every path derived from it keep the literal package name.
     */
    public static String DIR_PACKAGE = "/data/data/" + PACKAGE_NAME;
    public static final String DIR_APP = DIR_SDCARD + "/EngineerAssist";
    public static final String DIR_APP_DOWNLOAD = DIR_APP + "/Downloads/";
    public static final String DIR_APP_DATABASE = DIR_PACKAGE + "/databases/";
    public static final String DIR_APP_CACHE = DIR_PACKAGE + "/Caches";
    public static final String DIR_APP_IMAGE = DIR_PACKAGE + "/Caches/Image/";
    public static final String DIR_APP_TEMP = DIR_PACKAGE + "/Caches/Temp/";
    /**
     * Not final, because getPreferencesData overwrites it with the stored value, or with its own
     * default when nothing is stored.
     */
    public static String WEBSITE_WEBSERVICE_COMMAND = "https://app-site.example/api/service.php?action=";
    public static final String WEBSITE_WEBSERVICE_URL = "http://files-host.example/EngineerAssist/Files/";
    public static final String WEBSITE_IMAGE_URL = "http://files-host.example/EngineerAssist/Images/";
    public static final String WEBSITE_DOWNLOAD_URL = "http://files-host.example/EngineerAssist/Downloads/";
    public static final String WEBSITE_APP = "https://app-site.example/";
    public static final String WEBSITE_APP_ADDRESS = "https://app-site.example/app";
    public static final String WEBSITE_APP_HELP = "https://app-site.example/help/";
    public static final String TELEGRAM_SUPPORT_URL = "https://t.me/AppSupportExample";
    public static final String UTM_HELP = "?utm_source=EngineerAssist&utm_medium=Help&utm_campaign=AppToSite";
    public static String GOOGLE_PLAY_APP_ADDRESS;
    /**
     * The chained assignment puts the same store link in GOOGLE_PLAY_APP_ADDRESS; both use
     * PACKAGE_NAME as it stands at class load.
     */
    public static final String APP_STORE_ADDRESS = GOOGLE_PLAY_APP_ADDRESS = "https://play.google.com/store/apps/details?id=" + PACKAGE_NAME;
    public static final int API_ConnectionTimeout = 10000;
    public static final int API_SocketTimeout = 10000;
    public static String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    public static String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    public static String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static String ADMOB_REWARDED_INTERSTITIAL_ID = "YOUR_ADMOB_REWARDED_INTERSTITIAL_ID";
    public static String ADMOB_REWARDVIDEO_ID = "YOUR_ADMOB_REWARDVIDEO_ID";

    public static String ADMOB_NATIVE_ID = "YOUR_ADMOB_NATIVE_ID";

    public static String ADMOB_APP_OPEN_ID = "YOUR_ADMOB_APP_OPEN_ID";

    public static final int DIALOG_BUTTON_YES = 1;
    public static final int DIALOG_BUTTON_NO = 2;
    public static final int DIALOG_BUTTON_OTHER = 3;
    public static final int DIALOG_BUTTON_SHARE = 4;
    public static int ONE_DIP;
    public static Typeface typefaceFont;
    public static Typeface typefaceFontBold;
    public static Typeface typefaceFontLight;
    public static Typeface typefaceFontMedium;
    public static Typeface typefaceFontUltraLight;
    public static Typeface typefaceIcon;
    /**
     * Zero-padded String.format patterns; for example, TimeFormat with 9 and 5 gives "09 : 05".
     */
    public static String TimeFormat = "%02d : %02d";
    public static String DateFormat = "%04d/%02d/%02d";
    public static String DateFullFormat = "%04d/%02d/%02d  %02d:%02d";

    public static String AppVOR;
    public static boolean firstUse;     //Is the first time of application use
    public static boolean newVersionNotice;
    public static boolean newVersionAvailable;     //Is the new Version available
    public static int newVersionChanges;
    public static boolean isAppOnReview;        //Is application on store review

    public static int appVersionCodeAvailable;
    public static String appVersionNameAvailable;


    public static int DataBaseVersion;
    public static int LockUpdateVC;
    public static int PosNewsRss;

    public static int USER_COINS;
    public static double USER_COINS_ACTIVE_UNTIL;
    public static boolean getAppDataComplete=false;
    public static boolean isShowRefereeSubmit = false;
    public static boolean isShowAd =false;
    public static boolean isShowAdMob =false;
    public static int ReferCoinPrize;
    public static int UserCoinPrize;
    public static String ShareText;
    public static int coinsDailyLimit;
    public static int coinsToActive;
    public static int noAdsUserSee;
    public static int noAdsLimit;
    public static int noClickToShowAds;
    public static int adCountShow;
    public static int adSource;
    public static int adEveryHour;
    @Override
    public void onCreate()
    {
        super.onCreate();
        context = getApplicationContext();

        // Fonts are created once here so that all views can share the same Typeface objects.
        typefaceFont = Typeface.createFromAsset(getAssets(), "Fonts/IRANSans.ttf");
        typefaceFontBold = Typeface.createFromAsset(getAssets(), "Fonts/IRANSans_Bold.ttf");
        typefaceFontLight = Typeface.createFromAsset(getAssets(), "Fonts/IRANSans_Light.ttf");
        typefaceFontMedium = Typeface.createFromAsset(getAssets(), "Fonts/IRANSans_Medium.ttf");
        typefaceFontUltraLight = Typeface.createFromAsset(getAssets(), "Fonts/IRANSans_UltraLight.ttf");
        typefaceIcon = Typeface.createFromAsset(getAssets(), "Fonts/FontIcon.ttf");

        // Must be assigned before getPreferencesData, which reads from this field.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        getPreferencesData();

        // PACKAGE_NAME and inflater are set only at this point; reading them earlier gives the
        // literal package name and a null inflater.
        G.PACKAGE_NAME = context.getPackageName();
        G.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // mkdirs also creates missing parent folders and returns false instead of throwing when a
        // folder exists or cannot be made; its result is not checked.
        new File(G.DIR_APP_DOWNLOAD).mkdirs();
        new File(G.DIR_APP_DATABASE).mkdirs();
        new File(G.DIR_APP_CACHE).mkdirs();
        new File(G.DIR_APP_TEMP).mkdirs();
        new File(G.DIR_APP_IMAGE).mkdirs();


        // Rounds the display density to the nearest whole pixel: density 2.75 gives (int)(3.25) =
        // 3, and density 1.5 gives 2.
        G.ONE_DIP = (int) (getResources().getDisplayMetrics().density + 0.5f);

        // BuildDatabases is called before the file is opened; openOrCreateDatabase creates an
        // empty database if no file exists at that path.
        ModuleDatabase.BuildDatabases();
        database = SQLiteDatabase.openOrCreateDatabase(G.DIR_APP_DATABASE + G.DATABASE_NAME, null);
    }
    /**
     * Copies stored values into the static fields, each with a default for a fresh install. First
     * use, the new-version notice and the review state default to true. Counts and version codes
     * default to 0, DataBaseVersion to 1, and strings to empty, except the webservice command.
     */
    private void getPreferencesData()
    {
        G.firstUse = preferences.getBoolean("FIRST_USE", true);
        G.newVersionChanges = preferences.getInt("newVersionChanges", 0);
        G.newVersionNotice = preferences.getBoolean("NEW_VERSION_NOTICE", true);
        G.newVersionAvailable = preferences.getBoolean("NEW_VERSION_AVAILABLE", false);
        G.AppVOR = preferences.getString("AppVOR", "");
        G.isAppOnReview = preferences.getBoolean("isAppOnReview", true);
        G.WEBSITE_WEBSERVICE_COMMAND = preferences.getString("WEBSITE_WEBSERVICE_COMMAND", "https://api-host.example/api/service-ea.php?action=");
        G.appVersionCodeAvailable = preferences.getInt("APP_VERSION_CODE_AVAILABLE", 0);
        G.appVersionNameAvailable = preferences.getString("appVersionNameAvailable", "");
        G.DataBaseVersion = preferences.getInt("DataBaseVersion", 1);
        G.LockUpdateVC = preferences.getInt("LockUpdateVC", 0);
        G.PosNewsRss = preferences.getInt("PosNewsRss", 0);
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // MultiDex.install loads the secondary dex files before other app code runs, which is why
        // it sits here and not in onCreate.
        MultiDex.install(this);
    }
}
