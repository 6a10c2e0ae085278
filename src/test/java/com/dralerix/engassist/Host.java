package com.dralerix.engassist;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import webservice.WebServiceStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app as the host started it, the web-service stand-in, waiting on
 * background work and the dialogs shown.
 */
final class Host {

    static G app() {
        return (G) RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the web-service stand-in on a free port and points the app at it through the stored
     * preference, which the app reads back when it starts again.
     */
    static WebServiceStandIn webService() throws IOException {
        WebServiceStandIn service = new WebServiceStandIn(0);
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("WEBSITE_WEBSERVICE_COMMAND", service.command()).commit();
        app().onCreate();
        return service;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static Dialog dialog(int title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView txtTitle = dialog.findViewById(R.id.txtDialogTitle);
            if (dialog.isShowing() && txtTitle.getText().toString().equals(app().getString(title))) {
                return dialog;
            }
        }
        return null;
    }
}
