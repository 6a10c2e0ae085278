/*
 * Checks the Preferences screen in three steps. An available version stored before a restart shows
 * next to the current 1.1.0. Tapping the update row opens G.APP_STORE_ADDRESS and stores
 * G.AppData.VersionCode as the available code. The permission row requests write and read storage
 * access, in that order.
 */
package com.dralerix.engassist;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void showsTheVersionsStoredBeforeARestartAndOpensTheStore() {
        Preferences.setAppVersionNameAvailable("1.2.0");
        // Restarting the app makes it read back the stored version name before the screen is
        // built.
        Host.app().onCreate();
        Preferences settings = Robolectric.buildActivity(Preferences.class).setup().get();
        assertEquals("نسخه فعلی :   1.1.0", ((TextView) settings.findViewById(R.id.txtNowVersion)).getText().toString());
        assertEquals("آخرین نسخه :   1.2.0", ((TextView) settings.findViewById(R.id.txtLatestVersion)).getText().toString());

        G.AppData.VersionCode = 20230101;
        settings.findViewById(R.id.layoutUpdateApp).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(G.APP_STORE_ADDRESS, store.getDataString());
        // A second restart reads the code back from storage, so the check shows the click stored
        // it and did not only set the field in memory.
        Host.app().onCreate();
        assertEquals(20230101, G.appVersionCodeAvailable);

        settings.findViewById(R.id.layoutActivatePermission).performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(settings).getLastRequestedPermission().requestedPermissions);
    }
}
