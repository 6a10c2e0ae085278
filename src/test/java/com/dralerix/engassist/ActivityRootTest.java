/*
 * Robolectric tests of the root screen: its profile tiles, its bottom tabs, the two-press exit on
 * Back, the drawer, and the dialogs for version changes, first use and a newer announced version.
 * Each test that depends on stored settings prepares Preferences and G before open, because the
 * root acts on them while it is being set up. start resets the G fields that tests change, so
 * every test begins without slides and with the remote data marked as not loaded.
 */
package com.dralerix.engassist;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import project.ActivityContactUs;
import project.ActivityHelp;
import project.ActivityProfiles;
import project.ActivityProfilesDetails;
import project.ActivityRoot;
import project.FragmentMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityRootTest {

    private ActivityController<ActivityRoot> controller;
    private ActivityRoot root;

    /**
     * Clears G's slide list and marks the remote-config fetch as not done, so no test sees slides
     * or app data left by another test.
     */
    @Before
    public void start() {
        G.Slider.clear();
        G.getAppDataComplete = false;
    }

    private void open() {
        // setup runs create, start, postCreate, resume and visible, so any dialog raised while the
        // screen opens already exists when this returns.
        controller = Robolectric.buildActivity(ActivityRoot.class).setup();
        root = controller.get();
    }

    /**
     * ShadowDialog also keeps dialogs that were dismissed, so only the ones still showing are
     * counted.
     */
    private int dialogsShown() {
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown += dialog.isShowing() ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void profileTilesStartTheDetailsWithTheirType() {
        open();
        root.findViewById(R.id.layoutProfile_Inp).performClick();
        Intent started = shadowOf(root).getNextStartedActivity();
        assertEquals(ActivityProfilesDetails.class.getName(), started.getComponent().getClassName());
        // The Inp tile passes PROFILE_TYPE 3 and IPE passes 1; a missing extra would read as the
        // default 0 and fail here.
        assertEquals(3, started.getIntExtra("PROFILE_TYPE", 0));
        root.findViewById(R.id.layoutProfile_Ipe).performClick();
        assertEquals(1, shadowOf(root).getNextStartedActivity().getIntExtra("PROFILE_TYPE", 0));
    }

    @Test
    public void eachTabSwapsInAFragmentUnderItsTagAndTitle() {
        open();
        AHBottomNavigation tabs = root.findViewById(R.id.bottomNavigationBar);
        TextView title = root.findViewById(R.id.txtToolbarTitle);
        // Expected values for tab positions 0 to 4, matched by index: the fragment tag, the
        // toolbar title and whether the toolbar is visible, which is false only for Store and Me.
        String[] tags = {"Store", "Calendar", "Me", "MaterialPrice", "Main"};
        int[] titles = {R.string.ActivityStore, R.string.ActivityCalendar, R.string.ActivityMe, R.string.ActivityPrice, R.string.AppName};
        boolean[] toolbar = {false, true, false, true, true};
        for (int position = 0; position < tags.length; position++) {
            tabs.setCurrentItem(position);
            // Runs pending main-thread work, such as the fragment transaction the tab change
            // commits, before the fragment is looked up.
            ShadowLooper.idleMainLooper();
            Fragment shown = root.getSupportFragmentManager().findFragmentById(R.id.fragMain);
            // Every tab shows a FragmentMain; only the tag tells the tabs apart.
            assertTrue(shown instanceof FragmentMain);
            assertEquals(tags[position], shown.getTag());
            assertEquals(root.getString(titles[position]), title.getText().toString());
            assertEquals(toolbar[position], root.findViewById(R.id.toolbar).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() {
        open();
        // The first press only shows the CloseAppNote toast and keeps the screen open.
        root.onBackPressed();
        assertFalse(root.isFinishing());
        assertEquals(root.getString(R.string.CloseAppNote), ShadowToast.getTextOfLatestToast());
        // Two seconds later the first press has expired, so the press at 2 s counts as a new first
        // press, and the press right after it finishes the screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        root.onBackPressed();
        assertFalse(root.isFinishing());
        root.onBackPressed();
        assertTrue(root.isFinishing());
    }

    /**
     * The host draws nothing, so the drawer's slide is stepped to its end here.
     */
    private static void settle(DrawerLayout drawer) {
        // One second of looper time covers the slide; computeScroll then applies where the
        // drawer's scroller ended, and the last idle runs the work this posts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void drawerItemsAndBackCloseTheOpenDrawer() {
        open();
        DrawerLayout drawer = root.findViewById(R.id.drawerLayout);
        TextView version = root.findViewById(R.id.txtAppVersion);
        // The label joins the Version string, " : " and the build's version name.
        assertEquals(root.getString(R.string.Version) + " : 1.1.0", version.getText().toString());
        root.findViewById(R.id.txtSlidingMenu).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        root.findViewById(R.id.layoutSMHome).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // Drawer items matched by index to the screens they start; each item must also close the
        // drawer. The drawer is opened without animation, so no settle is needed before the click.
        int[] items = {R.id.layoutSMProfiles, R.id.layoutSMContactUs, R.id.layoutSMHelp, R.id.layoutSMSetting};
        Class<?>[] screens = {ActivityProfiles.class, ActivityContactUs.class, ActivityHelp.class, Preferences.class};
        for (int i = 0; i < items.length; i++) {
            drawer.openDrawer(Gravity.START, false);
            root.findViewById(items[i]).performClick();
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            assertEquals(screens[i].getName(), shadowOf(root).getNextStartedActivity().getComponent().getClassName());
        }

        // With the drawer open, Back only closes it: the screen does not finish and no exit toast
        // appears.
        drawer.openDrawer(Gravity.START, false);
        root.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(root.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void versionChangesAndFirstUseDialogsShowOnce() {
        // On a first run both the version-changes and the welcome dialogs appear, and G is updated
        // to the current version code with first use off, so a pause and resume adds no dialog.
        open();
        assertNotNull(Host.dialog(R.string.NewVersionChanges));
        assertNotNull(Host.dialog(R.string.Welcome));
        assertEquals(BuildConfig.VERSION_CODE, G.newVersionChanges);
        assertFalse(G.firstUse);
        int shown = dialogsShown();
        controller.pause().resume();
        assertEquals(shown, dialogsShown());
    }

    @Test
    public void newVersionDialogShowsOncePerAnnouncedVersion() {
        // The remote version is set one above the installed build, with the notice not yet shown
        // and the fetch marked done, before open reads them.
        Preferences.setFirstUse(false);
        Preferences.setNewVersionChanges(BuildConfig.VERSION_CODE);
        G.AppData.VersionCode = BuildConfig.VERSION_CODE + 1;
        G.getAppDataComplete = true;
        Preferences.setNewVersionNotice(false);
        open();
        Dialog dialog = Host.dialog(R.string.UpdateTitle);
        assertNotNull(dialog);
        // The update dialog ignores Back, and its Yes button opens G.APP_STORE_ADDRESS.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btnDialogYes).performClick();
        assertEquals(G.APP_STORE_ADDRESS, shadowOf(root).getNextStartedActivity().getDataString());
        // After Yes dismissed it, a resume must not raise the dialog again for the same announced
        // version.
        controller.pause().resume();
        assertEquals(0, dialogsShown());
    }
}
