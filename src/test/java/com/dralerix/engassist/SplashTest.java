/*
 * Tests the Splash screen. It shows the app version, plays a sound, then after exactly 2 s starts
 * ActivityRoot and finishes. If the stored lock is above the running version code, a
 * non-cancelable update dialog shows instead. A successful Remote Config fetch stores the version
 * name, code and lock so they survive a restart, while a failed fetch stores nothing. The fetch
 * source is set through a system property and cleared after each test.
 */
package com.dralerix.engassist;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import project.ActivityRoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @After
    public void noSource() {
        // Clearing the property makes later fetches fail as offline fetches do, so a source set in
        // one test never reaches the next.
        System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY);
    }

    @Test
    public void leadsToTheMainScreenAfterTwoSeconds() {
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Each media source gets empty media info so the shadow player can prepare and start.
        // Every created player is recorded so the last one's state can be checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(splash.getString(R.string.Version) + " : 1.1.0", ((TextView) splash.findViewById(R.id.txtAppVersion)).getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(sounds.size() - 1).getState());
        // 1900 ms is just short of the 2 s delay, so nothing has started yet; the next 100 ms
        // reaches 2000 ms and the launch fires.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityRoot.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void showsTheLockDialogBelowTheStoredLock() {
        // A lock one above BuildConfig.VERSION_CODE leaves the running version below it, which
        // keeps Splash from going on to the main screen.
        Preferences.setLockUpdateVC(BuildConfig.VERSION_CODE + 1);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Dialog dialog = Host.dialog(R.string.Update);
        assertNotNull(dialog);
        // The dialog is not cancelable, so back does not close it.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.btnDialogNo).performClick();
        assertEquals(G.APP_STORE_ADDRESS, shadowOf(splash).getNextStartedActivity().getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storesTheFetchedRemoteConfig() throws Exception {
        File source = File.createTempFile("remote", ".properties");
        // Three keys are mapped onto G fields, as the checks after the restart show: version_name
        // to appVersionNameAvailable, version_code to appVersionCodeAvailable, and update_vc to
        // LockUpdateVC.
        Files.writeString(source.toPath(), "version_name=1.2.0\nversion_code=20230101\nupdate_vc=20200101\n");
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, source.toURI().toString());
        Robolectric.buildActivity(Splash.class).setup();
        // The fetch runs on its own executor, so the test polls until G holds the fetched code.
        Host.waitFor(() -> G.appVersionCodeAvailable == 20230101);

        // The restart makes G read the values back from storage, which proves they were written,
        // not only set in memory.
        Host.app().onCreate();
        assertEquals("1.2.0", G.appVersionNameAvailable);
        assertEquals(20230101, G.appVersionCodeAvailable);
        assertEquals(20200101, G.LockUpdateVC);
        assertTrue(G.getAppDataComplete);
        assertFalse(G.newVersionNotice);
    }

    @Test
    public void aFailedFetchStoresNothing() throws Exception {
        // This static field may still be true from an earlier test, so it is reset before the
        // fetch.
        G.getAppDataComplete = false;
        Robolectric.buildActivity(Splash.class).setup();
        // With no source property the fetch fails on its executor thread. The sleep gives it time,
        // and idling the looper runs the failure callback before the checks.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        Host.app().onCreate();
        assertEquals(0, G.appVersionCodeAvailable);
        assertEquals("", G.appVersionNameAvailable);
        assertFalse(G.getAppDataComplete);
        // After a failed fetch and a restart the flags are the reverse of a successful fetch:
        // getAppDataComplete is false and newVersionNotice is true.
        assertTrue(G.newVersionNotice);
    }
}
