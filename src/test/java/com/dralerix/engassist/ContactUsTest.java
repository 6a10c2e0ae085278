/*
 * Robolectric tests of the contact form against the local web service that Host.webService starts
 * before each test and stop ends after it. send fills the four fields and presses Send; the reply
 * arrives later, so outcomes are awaited through Host.waitFor on the status text or the stored
 * messages. The tests cover a successful send with the posted fields, the form checks, offline
 * use, recovery after a refused message or a dead connection, the link rows, and the help screen,
 * which shows the same form.
 */
package com.dralerix.engassist;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import project.ActivityContactUs;
import project.ActivityHelp;
import webservice.WebServiceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    /**
     * Texts that txtSend must show after a send succeeds or fails; they are compared exactly.
     */
    private static final String SENT = "پیام شما با موفقیت ارسال شد.";
    private static final String NOT_SENT = "پیام ارسال نشد. دوباره تلاش نمایید.";

    private WebServiceStandIn service;
    private ActivityContactUs contact;

    @Before
    public void start() throws Exception {
        // The service is started before the activity exists, so the form can reach it from its
        // first send.
        service = Host.webService();
        contact = Robolectric.buildActivity(ActivityContactUs.class).setup().get();
    }

    @After
    public void stop() {
        service.stop();
    }

    /**
     * Always uses the same name; only the email, title and note vary between tests.
     */
    private void send(String email, String title, String note) {
        ((EditText) contact.findViewById(R.id.edtName)).setText("Sara");
        ((EditText) contact.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) contact.findViewById(R.id.edtTitle)).setText(title);
        ((EditText) contact.findViewById(R.id.edtNote)).setText(note);
        contact.findViewById(R.id.btnSend).performClick();
    }

    /**
     * Returns null when the view is hidden, so a test can tell a hidden message from an empty one.
     */
    private String text(int id) {
        TextView view = contact.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /**
     * After a failure the NOT_SENT text shows, Send is enabled again and the progress bar is gone,
     * so the user can retry.
     */
    private void assertSendWorksAgain() throws Exception {
        Host.waitFor(() -> NOT_SENT.equals(text(R.id.txtSend)));
        assertTrue(contact.findViewById(R.id.btnSend).isEnabled());
        assertEquals(View.GONE, contact.findViewById(R.id.prgSend).getVisibility());
    }

    @Test
    public void aValidMessageReachesTheServer() throws Exception {
        // Send is disabled from the click until the reply comes back.
        send("sara@example.org", "Bolts", "Please add M24.");
        assertFalse(contact.findViewById(R.id.btnSend).isEnabled());
        Host.waitFor(() -> SENT.equals(text(R.id.txtSend)));
        // The form is posted with the fields name, email, title, body, app_version and os; here
        // the expected title is the typed title after a fixed prefix, and a success clears the
        // note.
        Map<String, String> message = service.messages.get(0);
        assertEquals("Sara", message.get("name"));
        assertEquals("sara@example.org", message.get("email"));
        assertEquals("عنوان : Bolts", message.get("title"));
        assertEquals("Please add M24.", message.get("body"));
        assertEquals("1.1.0", message.get("app_version"));
        assertEquals("Android", message.get("os"));
        assertEquals("", ((EditText) contact.findViewById(R.id.edtNote)).getText().toString());
        assertTrue(contact.findViewById(R.id.btnSend).isEnabled());
    }

    @Test
    public void theFormIsCheckedBeforeSending() throws Exception {
        // An empty note, or one equal to its own hint, counts as no message. An email without "@"
        // is refused, and the progress bar stays hidden because nothing was sent. An empty email
        // is accepted and the message is sent.
        send("sara@example.org", "A", "");
        assertEquals("متن پیام را وارد نمایید.", text(R.id.txtError));
        send("sara@example.org", "A", ((EditText) contact.findViewById(R.id.edtNote)).getHint().toString());
        assertEquals("متن پیام را وارد نمایید.", text(R.id.txtError));
        send("sara.example.org", "A", "Hello");
        assertEquals("پست الکترونیکی مناسب وارد نمایید.", text(R.id.txtError));
        assertEquals(View.GONE, contact.findViewById(R.id.prgSend).getVisibility());
        send("", "A", "Hello");
        // After a valid send the error view is hidden, so text returns null.
        assertEquals(null, text(R.id.txtError));
        Host.waitFor(() -> service.messages.size() == 1);
        assertEquals("A", service.messages.get(0).get("title"));
    }

    @Test
    public void offlineShowsAToastAndSendsNothing() {
        // With no active network, the form shows the Disconnect toast and leaves Send enabled
        // without starting the progress bar.
        ConnectivityManager manager = (ConnectivityManager) contact.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        send("", "", "Hello");
        assertEquals(contact.getString(R.string.Disconnect), ShadowToast.getTextOfLatestToast());
        assertTrue(contact.findViewById(R.id.btnSend).isEnabled());
        assertEquals(View.GONE, contact.findViewById(R.id.prgSend).getVisibility());
    }

    @Test
    public void aRefusedMessageCanBeSentAgain() throws Exception {
        // A note of only spaces passes the form check but is refused: nothing is stored and the
        // NOT_SENT path runs.
        send("", "", "   ");
        assertSendWorksAgain();
        assertTrue(service.messages.isEmpty());
    }

    @Test
    public void aFailedConnectionCanBeSentAgain() throws Exception {
        // Stopping the service first makes the connection itself fail, and the form must recover
        // the same way as after a refusal.
        service.stop();
        send("", "", "Hello");
        assertSendWorksAgain();
    }

    @Test
    public void theLinksOpenTheirPages() {
        // Each link and its expected intent action, matched by index: the email row goes through a
        // chooser, the phone row dials, and the rest view a page.
        int[] links = {R.id.layoutWebsite, R.id.layoutEmail, R.id.layoutTelegram, R.id.btnWebsiteHelp, R.id.layoutTel, R.id.imgAppIcon};
        String[] actions = {Intent.ACTION_VIEW, Intent.ACTION_CHOOSER, Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_DIAL, Intent.ACTION_VIEW};
        for (int i = 0; i < links.length; i++) {
            contact.findViewById(links[i]).performClick();
            assertEquals(actions[i], shadowOf(contact).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void helpOpensWithItsTitle() {
        // The help screen shows the contact form too: Send with empty fields gives the empty-note
        // error, and the website row opens the support page.
        ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class).setup().get();
        assertEquals(help.getString(R.string.ActivityHelp), ((TextView) help.findViewById(R.id.txtToolbarTitle)).getText().toString());
        assertTrue(help.findViewById(R.id.btnSend).isShown());
        help.findViewById(R.id.btnSend).performClick();
        assertEquals("متن پیام را وارد نمایید.", ((TextView) help.findViewById(R.id.txtError)).getText().toString());
        help.findViewById(R.id.layoutWebsite).performClick();
        assertEquals("https://support-site.example/", shadowOf(help).getNextStartedActivity().getDataString());
    }
}
