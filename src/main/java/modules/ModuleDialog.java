/*
 * Builds and shows the app's standard dialog from settings gathered by chained setters. execute
 * inflates R.layout.dialog without a platform title, applies the font to the whole window, then
 * fills in the title, the message, the progress bar and the three buttons before showing it. Every
 * element starts visible and the dialog starts cancelable, so a caller only sets what differs. A
 * button press first dismisses the dialog, then passes the button's number to the listener.
 */
package modules;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dralerix.engassist.G;
import com.dralerix.engassist.R;

import listener.OnDialogButtonListener;

/**
 * Chained builder of the app's dialog: a title, a message, a progress bar and the Yes, No and
 * Other buttons. A button press reports its number to the listener and closes the dialog.
 */
public class ModuleDialog {

    private OnDialogButtonListener listener;
    private String title;
    private String message;
    private String btnYes;
    private String btnNo;
    /**
     * These visibilities take the View constants (VISIBLE, INVISIBLE, GONE) and are passed
     * straight to setVisibility.
     */
    private int btnOtherV = View.VISIBLE;
    private int btnNoV = View.VISIBLE;
    private int prgV = View.VISIBLE;
    private boolean cancelable = true;
    /**
     * The default of 0 keeps the layout's text size; only a positive value is applied, in sp, as
     * setTextSize(float) reads it.
     */
    private int messageFontSize;

    public ModuleDialog listener(OnDialogButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public ModuleDialog title(String title) {
        this.title = title;
        return this;
    }

    public ModuleDialog message(String message) {
        this.message = message;
        return this;
    }

    public ModuleDialog btnYes(String btnYes) {
        this.btnYes = btnYes;
        return this;
    }

    public ModuleDialog btnNo(String btnNo) {
        this.btnNo = btnNo;
        return this;
    }

    public ModuleDialog btnOtherV(int btnOtherV) {
        this.btnOtherV = btnOtherV;
        return this;
    }

    public ModuleDialog btnNoV(int btnNoV) {
        this.btnNoV = btnNoV;
        return this;
    }

    public ModuleDialog prgV(int prgV) {
        this.prgV = prgV;
        return this;
    }

    /**
     * A dialog that is not cancelable ignores Back and taps outside it.
     */
    public ModuleDialog cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ModuleDialog messageFontSize(int messageFontSize) {
        this.messageFontSize = messageFontSize;
        return this;
    }

    /**
     * The texts and flags are read at this call, so later setter calls don't change the shown
     * dialog; the listener field, though, is read only when a button is pressed.
     */
    public void execute(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        // Must come before setContentView, which the platform requires for window features; it
        // leaves the layout's txtDialogTitle as the only title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        dialog.setCancelable(cancelable);
        // Runs after setContentView, so the inflated layout's views are in the tree handed to
        // HelperUiFont.
        HelperUiFont.setFont((ViewGroup) dialog.getWindow().getDecorView());

        ((TextView) dialog.findViewById(R.id.txtDialogTitle)).setText(title);
        TextView txtMessage = dialog.findViewById(R.id.txtDialogMessage);
        txtMessage.setText(message);
        if (messageFontSize > 0) {
            txtMessage.setTextSize(messageFontSize);
        }
        dialog.findViewById(R.id.prgDialog).setVisibility(prgV);
        // Yes is always visible; only No and Other can be hidden. Other gets a null text, so it
        // always keeps the word from the layout.
        setButton(dialog, R.id.btnDialogYes, btnYes, View.VISIBLE, G.DIALOG_BUTTON_YES);
        setButton(dialog, R.id.btnDialogNo, btnNo, btnNoV, G.DIALOG_BUTTON_NO);
        setButton(dialog, R.id.btnDialogOther, null, btnOtherV, G.DIALOG_BUTTON_OTHER);
        dialog.show();
    }

    /**
     * A null text keeps the layout's word on the button.
     */
    private void setButton(final Dialog dialog, int id, String text, int visibility, final int button) {
        Button btn = dialog.findViewById(id);
        if (text != null) {
            btn.setText(text);
        }
        btn.setVisibility(visibility);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes first and does not depend on the listener, so the dialog closes
                // even when none is set.
                dialog.dismiss();
                if (listener != null) {
                    listener.OnDialogButton(button);
                }
            }
        });
    }
}
