/*
 * Contact form screen: collects name, email, title and message, checks them, and sends them with
 * app and device details to a support web service; it also opens web, mail, chat, dialer and store
 * targets from tapped views. onCreate binds views, resets the status views and wires the send
 * button and focus listeners. A send click runs defaultPageCondition, then getContactUs, which
 * fills the Name/Email/Title/Note fields and the Error flag, and only when Error is false calls
 * sentContactUs, which reads those fields into the request. Response callbacks update the progress
 * bar, send button and status text through runnables posted to G.HANDLER.
 */
package project;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.dralerix.engassist.ActivityEnhanced;
import com.dralerix.engassist.G;
import com.dralerix.engassist.R;

import java.util.HashMap;

import modules.Commands;
import modules.HelperUiFont;
import modules.ModuleInfo;
import modules.ModuleWebServiceVolley;

import org.json.JSONObject;

public class ActivityContactUs extends ActivityEnhanced {

    private TextView      txtError, txtSend;
    private TextView      txtIconName,txtIconNote,txtIconEmail,txtIconTitle;
    private Button        btnSend;
    private EditText      edtName, edtEmail, edtNote,edtTitle;
    private ProgressBar   prgSend;

    /**
     * Filled by getContactUs from the edit fields and read by sentContactUs as request parameters,
     * so getContactUs must run first.
     */
    private String Name, Email, Note , Title ;

    /**
     * Set from ModuleInfo in sentContactUs; if that lookup throws they keep earlier values, and a
     * null is sent as the text "null" through the "" + concatenation.
     */
    private String AppVersion,MobileInfo,AndroidVersion;
    private String Date;

    /**
     * Result of the latest getContactUs call: the send click reads Error to decide whether to
     * send, and ErrorText holds the newline-joined messages shown in txtError.
     */
    private boolean Error;
    private String ErrorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        HelperUiFont.setFont((ViewGroup) this.getWindow().getDecorView());

        // Views must be bound before defaultPageCondition and the listeners below touch them, or
        // those calls would hit null fields.
        definePageComponents();

        defaultPageCondition();

        Toolbar toolbar = findViewById(R.id.appToolbar);
        setSupportActionBar(toolbar);
        TextView txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText(G.context.getResources().getString(R.string.ContactUs));

        // Each click hides stale error, status and progress views, then validates; the request
        // goes out only when validation left Error false.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                defaultPageCondition();
                getContactUs();
                if (!Error)
                {
                    sentContactUs();
                }
            }
        });

        // Each of the four focus listeners recolours the icon beside its field: the selected
        // colour while focused, the other colour when focus leaves.
        edtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                {
                    txtIconName.setTextColor(G.context.getResources().getColor(R.color.Icon_Selected));
                }
                else
                {
                    txtIconName.setTextColor(G.context.getResources().getColor(R.color.Icon_NotSelected));
                }

            }
        });

        edtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                {
                    txtIconEmail.setTextColor(G.context.getResources().getColor(R.color.Icon_Selected));
                }
                else
                {
                    txtIconEmail.setTextColor(G.context.getResources().getColor(R.color.Icon_NotSelected));
                }

            }
        });

        edtTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                {
                    txtIconTitle.setTextColor(G.context.getResources().getColor(R.color.Icon_Selected));
                }
                else
                {
                    txtIconTitle.setTextColor(G.context.getResources().getColor(R.color.Icon_NotSelected));
                }

            }
        });

        edtNote.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                {
                    txtIconNote.setTextColor(G.context.getResources().getColor(R.color.Icon_Selected));
                }
                else
                {
                    txtIconNote.setTextColor(G.context.getResources().getColor(R.color.Icon_NotSelected));
                }

            }
        });

    }


    /**
     * Reads the four fields, appends one message per failed check to ErrorText and sets Error; an
     * exception while reading a field, such as a null hint, counts as a failed check for that
     * field. Example: email "abc" with an empty note gives two messages on two lines and Error
     * true.
     */
    private void getContactUs()
    {
        Error = false;
        ErrorText = "";

        try {
            Name = edtName.getText().toString();
            if ((!Name.equals("")) && (Name.equals(edtName.getHint().toString())))
            {
                Error = false;
            }
        } catch (Exception ex) {
            ErrorText = newLine(ErrorText) + "نام و نام خانوادگی را وارد نمایید.";
            Error = true;
        }

        try {
            Email = edtEmail.getText().toString();
            // Email is optional: an empty value or the hint text passes, while any other value
            // without '@' adds the email message; "abc" fails, "a@b" passes.
            if ((!Email.equals("")) && (!Email.equals(edtEmail.getHint().toString()))){
                if ((!Email.equals(""))&&(!Email.contains("@"))){
                    ErrorText = newLine(ErrorText) + "پست الکترونیکی مناسب وارد نمایید.";
                    Error = true;
                }
            }
        } catch (Exception ex) {
            ErrorText = newLine(ErrorText) + "پست الکترونیکی مناسب وارد نمایید.";
            Error = true;
        }

        try {
            Title = edtTitle.getText().toString();
            // Titles of two or more characters get a label prefix; an empty or one-character title
            // is sent as typed.
            if (Title.length() > 1){
                Title = "عنوان : " + Title;
            }
        } catch (Exception ex) {
            ErrorText = newLine(ErrorText) + "عنوان مناسب وارد نمایید.";
            Error = true;
        }

        try {
            Note = edtNote.getText().toString();
            // The message body is required: empty text or text equal to the hint adds the body
            // message.
            if ((Note.equals(""))||(Note.equals(edtNote.getHint().toString())))
            {
                ErrorText = newLine(ErrorText) + "متن پیام را وارد نمایید.";
                Error = true;
            }
        } catch (Exception ex) {
            ErrorText = newLine(ErrorText) + "متن پیام را وارد نمایید.";
            Error = true;
        }

        // The error view shows all collected messages at once, or is hidden when every check
        // passed.
        if (Error)
        {
            txtError.setText(ErrorText);
            txtError.setVisibility(View.VISIBLE);
        }
        else
        {
            txtError.setVisibility(View.GONE);
        }

    }

    /**
     * Appends a newline only when there is already text, so messages are separated without a
     * leading blank line: "" stays "", "A" becomes "A\n".
     */
    private String newLine (String Old)
    {
        if (!Old.equals(""))
        {
            Old += "\n";
        }
        return Old;
    }


    /**
     * Dispatches on the tapped view's id to open a web page, mail chooser, chat link, dialer or
     * store page; any other id falls to default and does nothing.
     */
    public void onClick(View view)
    {

        switch (view.getId())
        {
            default: {
                break;
            }

            case R.id.layoutWebsite:
            {
                // When no app can open the link the exception is only logged, so the tap has no
                // visible effect.
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support-site.example/"));
                    startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return;
            }
            case R.id.layoutEmail:
            {
                // The address is set both in the mailto URI and as EXTRA_EMAIL, and the chooser
                // lets the user pick the mail app.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@support-site.example", null));
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ "support@support-site.example"});
                startActivity(Intent.createChooser(intent, "Send Email..."));
                return;
            }
            case R.id.layoutTelegram:
            {
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://t.me/support_channel"));
                    startActivity(intent);
                }
                catch (Exception e)
                {
                    // For the chat link a failure is reported to the user with a toast instead of
                    // a log.
                    Toast.makeText(G.context, G.context.getResources().getString(R.string.CantShowPage), Toast.LENGTH_LONG).show();
                }
                return;
            }
            case R.id.btnWebsiteHelp:
            {
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support-site.example/help/"));
                    startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return;
            }
            case R.id.layoutTel:
            {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:00000000000"));
                startActivity(intent);
                return;
            }
            case R.id.imgAppIcon:
            {
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(G.APP_STORE_ADDRESS));
                    startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return;
            }
        }
    }






    /**
     * Binds every view field from the layout; the other methods of this class rely on these being
     * non-null.
     */
    private void definePageComponents() {

        txtError = findViewById(R.id.txtError);
        txtSend = findViewById(R.id.txtSend);

        txtIconName= findViewById(R.id.txtIconName);
        txtIconNote= findViewById(R.id.txtIconNote);
        txtIconEmail= findViewById(R.id.txtIconEmail);
        txtIconTitle= findViewById(R.id.txtIconTitle);

        btnSend = findViewById(R.id.btnSend);

        edtName = findViewById(R.id.edtName);
        edtEmail = findViewById(R.id.edtEmail);
        edtNote = findViewById(R.id.edtNote);
        edtTitle = findViewById(R.id.edtTitle);

        prgSend = findViewById(R.id.prgSend);

    }

    /**
     * Resets the page to its idle state by hiding the error text, status text and progress bar;
     * called on create and before each send.
     */
    private void defaultPageCondition() {

        txtError.setVisibility(View.GONE);
        txtSend.setVisibility(View.GONE);

        prgSend.setVisibility(View.GONE);

    }

    private void sentContactUs() {

        // A network status below 2 stops the send with a toast and leaves the button enabled;
        // otherwise the progress bar shows and the button is disabled until a callback re-enables
        // it.
        if (Commands.readNetworkStatus() < 2) {
            Toast.makeText(G.context, G.context.getResources().getString(R.string.Disconnect), Toast.LENGTH_LONG).show();
            return;
        } else {
            prgSend.setVisibility(View.VISIBLE);
            btnSend.setEnabled(false);
        }

        try {
            AppVersion = ModuleInfo.getVersionName();
            MobileInfo =  ModuleInfo.getDeviceName();
            AndroidVersion =  ModuleInfo.getAndroidVersion();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        ModuleWebServiceVolley.Listener listener = new ModuleWebServiceVolley.Listener() {
            @Override
            public void onDataSend(boolean isSent) { }
            @Override
            public void onDataReceive(final String data) {
                // A null response is ignored.
                if (data != null) {
                    try {
                        // Progress and button are restored before parsing, so they reset even when
                        // parsing fails below.
                        G.HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                prgSend.setVisibility(View.GONE);
                                btnSend.setEnabled(true);
                            }
                        });
                        Log.i("LOG", "sentContactUs = " + data);
                        JSONObject jsnObject = new JSONObject(data);
                        // The reply's "msg" field is read as a string and parsed as an integer;
                        // only 25 counts as success, which shows the success text and clears title
                        // and body while keeping name and email for a next message. Any other
                        // number shows the failure text.
                        if (Integer.parseInt(jsnObject.getString("msg"))==25){
                            G.HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    txtSend.setText("پیام شما با موفقیت ارسال شد.");
                                    txtSend.setTextColor(Color.parseColor("#19BC01"));
                                    txtSend.setVisibility(View.VISIBLE);
                                    edtTitle.setText("");
                                    edtNote.setText("");
                                }
                            });
                        }else {
                            G.HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    txtSend.setText("پیام ارسال نشد. دوباره تلاش نمایید.");
                                    txtSend.setTextColor(Color.parseColor("#FF0000"));
                                    txtSend.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } catch (Exception ex) {
                        // Malformed JSON, a missing "msg" or a non-numeric value lands here and
                        // shows the same failure text.
                        G.HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                txtSend.setText("پیام ارسال نشد. دوباره تلاش نمایید.");
                                txtSend.setTextColor(Color.parseColor("#FF0000"));
                                txtSend.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(int code) {
                // On a failed request the progress bar and button are restored and the failure
                // text shown, all in one posted runnable.
                G.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        prgSend.setVisibility(View.GONE);
                        btnSend.setEnabled(true);
                        txtSend.setText("پیام ارسال نشد. دوباره تلاش نمایید.");
                        txtSend.setTextColor(Color.parseColor("#FF0000"));
                        txtSend.setVisibility(View.VISIBLE);
                    }
                });
            }
        };

        ModuleWebServiceVolley webServiceVolley = new ModuleWebServiceVolley();
        HashMap<String, String> dictParam = new HashMap<>();
        // Request parameters: the form values from getContactUs plus fixed app and OS markers and
        // the device details gathered above.
        dictParam.put("userToken", "1");
        dictParam.put("name", Name);
        dictParam.put("email", Email);
        dictParam.put("title", Title);
        dictParam.put("body", Note);
        dictParam.put("app", "1");
        dictParam.put("app_version", "" + AppVersion);
        dictParam.put("mobile_info", "" + MobileInfo);
        dictParam.put("os", "Android");
        dictParam.put("os_version", "" + AndroidVersion);

        // The endpoint is the base command address with "/Support/" appended; the builder gets
        // arguments, listener and both timeouts before read() is called.
        final String address = G.WEBSITE_WEBSERVICE_COMMAND + "/" + "Support" + "/";
        webServiceVolley.url(address).inputArguments(dictParam).listener(listener).connectionTimeout(G.API_ConnectionTimeout).socketTimeout(G.API_SocketTimeout).read();
    }
}
