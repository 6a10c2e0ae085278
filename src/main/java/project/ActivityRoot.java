/*
 * Hosts the main screen: a bottom navigation bar, a toolbar and a drawer at the START edge, all
 * around one fragment container. onCreate and every tab selection store a new FragmentMain in
 * setFragment and then call goToFragment with a per-tab tag, so setFragment is shared state that
 * is written just before each swap. onClick and onClickSlidingMenu branch on the clicked view's id
 * and start other activities through G.currentActivity. Each onResume runs the version-changes
 * notice, then the new-version notice and the first-use dialog, gated by values in G and persisted
 * through Preferences.
 */
package project;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.dralerix.engassist.ActivityEnhanced;
import com.dralerix.engassist.G;
import com.dralerix.engassist.Preferences;
import com.dralerix.engassist.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import listener.OnDialogButtonListener;

import modules.HelperUiFont;
import modules.ModuleDialog;
import modules.ModuleInfo;

public class ActivityRoot extends ActivityEnhanced {

    AHBottomNavigation bottomNavigationBar;
    /**
     * Set true by the first back press and cleared by a runnable 2000 ms later. While it is true,
     * a further back press exits instead of showing the hint again.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private ViewGroup layoutSMEarnCoin, layoutLogin, layoutLogout;
    private ViewGroup toolbar;
    /**
     * Holds an ad only from onAdLoaded until the ad is shown. A load failure or the shown callback
     * sets it back to null.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Every assignment in this class creates a new FragmentMain, so a tab switch never reuses an
     * earlier instance.
     */
    private Fragment setFragment;
    private TextView txtToolbarTitle, txtIconSlidingMenu, txtAppVersion;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.root);
        // Runs after setContentView because the decor view's child hierarchy exists only once the
        // layout is inflated.
        HelperUiFont.setFont((ViewGroup) getWindow().getDecorView());

        // Order matters: defaultPageCondition uses bottomNavigationBar, which definePageComponents
        // assigns. defineSlidingMenuComponents assigns drawerLayout, which the click listener
        // below and onBackPressed read.
        definePageComponents();
        defaultPageCondition();
        defineSlidingMenuComponents();
        // goToFragment reads setFragment, so it must be assigned before every call.
        setFragment = new FragmentMain();
        // Uses the same tag as the default tab case, so the first screen matches what selecting
        // tab 4 would load.
        goToFragment("Main");

        txtIconSlidingMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });

    }

    private void definePageComponents() {
        bottomNavigationBar = findViewById(R.id.bottomNavigationBar);
        txtIconSlidingMenu = findViewById(R.id.txtSlidingMenu);
        toolbar = findViewById(R.id.toolbar);
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        // The menu icon is drawn as text, so its size is given in sp (26) instead of as an image
        // dimension.
        txtIconSlidingMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
    }

    private void defaultPageCondition() {
        defaultBottomNavigationBarCondition();
    }

    private void defaultBottomNavigationBarCondition() {
        AHBottomNavigationItem item_root = new AHBottomNavigationItem(R.string.RootPage, R.drawable.icon_home, R.color.White);
        AHBottomNavigationItem item_materialPrice = new AHBottomNavigationItem(R.string.ActivityPrice, R.drawable.icon_price, R.color.White);
        AHBottomNavigationItem item_AH_me = new AHBottomNavigationItem(R.string.ActivityMe, R.drawable.icon_me, R.color.White);
        AHBottomNavigationItem item_computationCalendar = new AHBottomNavigationItem(R.string.ActivityCalendar, R.drawable.icon_calendar, R.color.White);
        AHBottomNavigationItem item_AH_Store = new AHBottomNavigationItem(R.string.Store, R.drawable.icon_store, R.color.White);

        // Items are added in reverse of their declaration, which gives positions 0 Store, 1
        // Calendar, 2 Me, 3 Price and 4 Root. The switch in the tab listener depends on this
        // order.
        bottomNavigationBar.addItem(item_AH_Store);
        bottomNavigationBar.addItem(item_computationCalendar);
        bottomNavigationBar.addItem(item_AH_me);
        bottomNavigationBar.addItem(item_materialPrice);
        bottomNavigationBar.addItem(item_root);

        bottomNavigationBar.setBehaviorTranslationEnabled(false);
        bottomNavigationBar.setColored(false);
        bottomNavigationBar.setAccentColor(Color.parseColor("#000000"));// select
        bottomNavigationBar.setInactiveColor(Color.parseColor("#9E9E9E"));// Un selected

        bottomNavigationBar.setTitleTypeface(G.typefaceFont);
        // The active title is 10 sp and inactive titles are 0 sp, which together with
        // SHOW_WHEN_ACTIVE leaves only the selected tab labelled.
        bottomNavigationBar.setTitleTextSizeInSp(10, 0);
        bottomNavigationBar.setForceTint(true);
        bottomNavigationBar.setTranslucentNavigationEnabled(true);
        bottomNavigationBar.setTitleState(AHBottomNavigation.TitleState.SHOW_WHEN_ACTIVE);
        // Selects position 4 (Root). The tab listener is attached only after this call, and
        // onCreate loads the Main fragment itself.
        bottomNavigationBar.setCurrentItem(4);
        bottomNavigationBar.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Each case sets the toolbar visibility and title before it swaps the fragment.
                // Store (0) and Me (2) hide the toolbar, and the others show it. Position 4, and
                // any position not listed, falls to default and loads the "Main" tag. Returning
                // true accepts the selection.
                switch (position) {
                    case 0:
                        toolbar.setVisibility(View.GONE);
                        txtToolbarTitle.setText(R.string.ActivityStore);
                        setFragment = new FragmentMain();
                        goToFragment("Store");
                        break;
                    case 1:
                        toolbar.setVisibility(View.VISIBLE);
                        txtToolbarTitle.setText(R.string.ActivityCalendar);
                        setFragment = new FragmentMain();
                        goToFragment("Calendar");
                        break;
                    case 2:
                        toolbar.setVisibility(View.GONE);
                        txtToolbarTitle.setText(R.string.ActivityMe);
                        setFragment = new FragmentMain();
                        goToFragment("Me");
                        break;
                    case 3:
                        toolbar.setVisibility(View.VISIBLE);
                        txtToolbarTitle.setText(R.string.ActivityPrice);
                        setFragment = new FragmentMain();
                        goToFragment("MaterialPrice");
                        break;
                    default:
                        toolbar.setVisibility(View.VISIBLE);
                        txtToolbarTitle.setText(R.string.AppName);
                        setFragment = new FragmentMain();
                        goToFragment("Main");
                        break;
                }
                return true;
            }
        });
        bottomNavigationBar.setOnNavigationPositionListener(new AHBottomNavigation.OnNavigationPositionListener() {

            @Override
            public void onPositionChange(int y) {
            }
        });
    }

    /**
     * Maps the clicked profile tile's id to a numeric type and opens ActivityProfilesDetails with
     * it as the PROFILE_TYPE extra. For example, layoutProfile_T gives 4 and layoutProfile_Bolt
     * gives 14. Any id not listed, including a tile without its own case, sends 1. The intent is
     * built and started through G.currentActivity, not through this activity.
     */
    public void onClick(View view) {
        int profileType;
        Intent _intent = new Intent(G.currentActivity, ActivityProfilesDetails.class);
        switch (view.getId()) {
            case R.id.layoutProfile_Inp:
                profileType = 3;
                break;
            case R.id.layoutProfile_Ipb:
                profileType = 2;
                break;
            case R.id.layoutProfile_L_Equal:
                profileType = 5;
                break;
            case R.id.layoutProfile_L_Unequal:
                profileType = 6;
                break;
            case R.id.layoutProfile_T:
                profileType = 4;
                break;
            case R.id.layoutProfile_Unp:
                profileType = 7;
                break;
            case R.id.layoutProfile_Cpe:
                profileType = 8;
                break;
            case R.id.layoutProfile_Z:
                profileType = 9;
                break;
            case R.id.layoutProfile_Square_Box:
                profileType = 10;
                break;
            case R.id.layoutProfile_Rect_Box:
                profileType = 11;
                break;
            case R.id.layoutProfile_Tube:
                profileType = 12;
                break;
            case R.id.layoutProfile_Rebar:
                profileType = 13;
                break;
            case R.id.layoutProfile_Bolt:
                profileType = 14;
                break;
            default:
                profileType = 1;
                break;
        }
        _intent.putExtra("PROFILE_TYPE", profileType);
        G.currentActivity.startActivity(_intent);
    }

    /**
     * Initializes MobileAds and requests an interstitial. Nothing here waits for initialization to
     * finish; the ad is shown from onAdLoaded as soon as the load completes, hosted by
     * G.currentActivity.
     */
    private void showAd() {
        Log.i("LOG_APP", "showAd");
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        
        InterstitialAd.load(this,"ca-app-pub-3940256099942544/1033173712", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Stored on the activity so that the shown callback below can clear it.
                        // After that the next call must load a new ad.
                        ActivityRoot.this.mInterstitialAd = interstitialAd;
                        Log.i("LOG_APP", "onAdLoaded");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("LOG_APP", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("LOG_APP", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                ActivityRoot.this.mInterstitialAd = null;
                                Log.d("LOG_APP", "The ad was shown.");
                            }
                        });
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(G.currentActivity);
                        } else {
                            Log.d("LOG_APP", "The interstitial ad wasn't ready yet.");
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Logs the load error message and clears the reference, so no stale ad
                        // object is kept after a failed load.
                        Log.i("LOG_APP", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    private void defineSlidingMenuComponents() {
        drawerLayout = findViewById(R.id.drawerLayout);
        txtAppVersion = findViewById(R.id.txtAppVersion);

        // Builds the label as the localized Version string, " : ", and the version name, for
        // example "Version : 2.1".
        String strVersion = getResources().getString(R.string.Version) + " : " + ModuleInfo.getVersionName();
        txtAppVersion.setText(strVersion);
    }

    /**
     * Home, header and footer only close the drawer; the other items close it and open their
     * screen. Any other id is ignored.
     */
    public void onClickSlidingMenu(View view) {
        switch (view.getId()) {
            case R.id.layoutSMHome:
            case R.id.layoutSMHeader:
            case R.id.layoutSMFooter:
                closeSlidingMenu();
                break;
            case R.id.layoutSMProfiles:
                goToActivity(ActivityProfiles.class);
                break;
            case R.id.layoutSMContactUs:
                goToActivity(ActivityContactUs.class);
                break;
            case R.id.layoutSMHelp:
                goToActivity(ActivityHelp.class);
                break;
            case R.id.layoutSMSetting:
                goToActivity(Preferences.class);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when the drawer at the START edge is open, and does nothing otherwise.
     */
    private void closeSlidingMenu() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Closes the drawer before starting the target, so the drawer is not left open behind it. It
     * starts the activity through G.currentActivity, like the other launchers here.
     */
    private void goToActivity(Class _class) {
        closeSlidingMenu();
        Intent _intent = new Intent(G.currentActivity, _class);
        G.currentActivity.startActivity(_intent);
    }

    /**
     * Shows a long toast using the application context G.context rather than this activity.
     */
    private void showToast(String message) {
        Toast.makeText(G.context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Replaces whatever fragment is in fragMain with setFragment under the given tag. commit() is
     * asynchronous, so the swap takes effect after the current main-thread work, not inside this
     * call.
     */
    private void goToFragment(String _tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragMain, setFragment, _tag);
        ft.commit();
    }

    /**
     * The persisted first-use flag is cleared before the dialog is shown, so leaving the dialog
     * without a choice does not bring it back through this preference. Yes (INoticed) does
     * nothing. No (Help) opens the help page, and a failure to open it only shows a toast.
     */
    private void isFirstUse() {
        if (G.firstUse) {
            Preferences.setFirstUse(false);

            // Only the Yes and No buttons are visible; the other button and the progress view are
            // hidden.
            new ModuleDialog().listener(new OnDialogButtonListener() {
                @Override
                public void OnDialogButton(int button) {
                    switch (button) {
                        case G.DIALOG_BUTTON_YES:

                            break;
                        case G.DIALOG_BUTTON_NO:
                            try {
                                Intent _intent = new Intent(Intent.ACTION_VIEW);
                                // Opened with ACTION_VIEW. If no activity can handle it,
                                // startActivity throws and the catch below shows the CantShowPage
                                // toast.
                                _intent.setData(Uri.parse("https://app-maker.example/help/"));
                                startActivity(_intent);
                            } catch (Exception e) {
                                Toast.makeText(G.context, G.context.getResources().getString(R.string.CantShowPage), Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            }).title(G.context.getResources().getString(R.string.Welcome))
                    .message(G.context.getResources().getString(R.string.FirstUse_Message))
                    .btnOtherV(View.GONE)
                    .prgV(View.GONE)
                    .btnYes(G.context.getResources().getString(R.string.INoticed))
                    .btnNo(G.context.getResources().getString(R.string.Help))
                    .execute(this);
        }
    }

    /**
     * Shows the update dialog at most once, when the app data has finished loading and the
     * published version code is higher. It is skipped while G.firstUse is set, so on a first run
     * this notice does not stack with the welcome dialog that onResume opens next.
     */
    private void noticeNewVersion() {

        if (G.firstUse)
            return;

        if (!(G.getAppDataComplete)) {

        } else if (!G.newVersionNotice) {

            // Compares the installed version code with the one from the loaded app data. For
            // example, installed 12 and published 13 show the dialog, and 13 against 13 does
            // nothing. The notice flag is persisted before the dialog opens, so it is not shown
            // again through this preference.
            if (ModuleInfo.getVersionCode() < G.AppData.VersionCode) {
                Preferences.setNewVersionNotice(true);

                OnDialogButtonListener onDialogButtonListener = new OnDialogButtonListener() {
                    @Override
                    public void OnDialogButton(int button) {
                        switch (button) {
                            case G.DIALOG_BUTTON_YES:
                                try {
                                    Intent _intent = new Intent(Intent.ACTION_VIEW);
                                    // Yes opens G.APP_STORE_ADDRESS with ACTION_VIEW. A failure to
                                    // start it shows the CantShowPage toast instead of ending the
                                    // activity.
                                    _intent.setData(Uri.parse(G.APP_STORE_ADDRESS));
                                    startActivity(_intent);
                                } catch (Exception e) {
                                    Toast.makeText(G.context, G.context.getResources().getString(R.string.CantShowPage), Toast.LENGTH_LONG).show();
                                }
                                break;
                            case G.DIALOG_BUTTON_NO:

                                break;
                        }
                    }
                };

                // The dialog is not cancelable, so the user must choose Update (Yes) or INoticed
                // (No).
                new ModuleDialog().listener(onDialogButtonListener)
                        .title(G.context.getResources().getString(R.string.UpdateTitle))
                        .message(G.context.getResources().getString(R.string.UpdateMessage))
                        .btnYes(G.context.getResources().getString(R.string.Update))
                        .btnNo(G.context.getResources().getString(R.string.INoticed))
                        .btnOtherV(View.GONE)
                        .prgV(View.GONE)
                        .cancelable(false)
                        .execute(this);
            }
        }
    }

    /**
     * Shows the what's-new dialog when the stored last-seen version code is below the installed
     * one. For example, stored 11 and installed 12 show it once and then store 12, so later
     * resumes skip it until the version code rises again.
     */
    private void noticeNewVersionChanges() {
        if (G.newVersionChanges < ModuleInfo.getVersionCode()) {
            OnDialogButtonListener onDialogButtonListener = new OnDialogButtonListener() {
                @Override
                public void OnDialogButton(int button) {
                }
            };
            // Only the Yes (INoticed) button is visible, and its listener does nothing, so the
            // dialog is purely informational. The message is set to 14 via messageFontSize.
            new ModuleDialog().listener(onDialogButtonListener)
                    .title(G.context.getResources().getString(R.string.NewVersionChanges))
                    .message(G.context.getResources().getString(R.string.NewVersionChangesDes))
                    .btnOtherV(View.GONE)
                    .btnNoV(View.GONE)
                    .prgV(View.GONE)
                    .messageFontSize(14)
                    .btnYes(G.context.getResources().getString(R.string.INoticed))
                    .execute(this);
            // Saved right after the dialog is started, not from a button press, so the notice
            // counts as seen even if the dialog is left without tapping a button.
            Preferences.setNewVersionChanges(ModuleInfo.getVersionCode());
        }
    }

    /**
     * Back closes an open START drawer first. Otherwise a second press within 2000 ms exits, and a
     * single press only shows a hint.
     */
    @Override
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }

        if (doubleBackToExitPressedOnce) {
            try {
                // finishAffinity, available from JELLY_BEAN on, finishes this activity and the
                // ones below it with the same affinity in the task. Older versions only finish
                // this one. Any exception is printed, and super.onBackPressed still runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    finishAffinity();
                else
                    finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onBackPressed();
            return;
        }
        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.CloseAppNote), Toast.LENGTH_SHORT).show();
        // Posted on the shared G.HANDLER; after 2000 ms the flag resets, so a second press later
        // than that only shows the hint again.
        G.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs every resume, so each dialog relies on its own stored value to appear once.
        // noticeNewVersion and isFirstUse share one try block whose catch is empty, so an
        // exception in noticeNewVersion also skips isFirstUse.
        noticeNewVersionChanges();
        try {
            noticeNewVersion();
            isFirstUse();

        } catch (Exception e) {
        }

    }
}
