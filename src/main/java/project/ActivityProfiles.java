/*
 * Shows a screen of fourteen profile entries and opens ActivityProfilesDetails for whichever one
 * the user taps, passing that entry's integer code under the extra PROFILE_TYPE. onCreate inflates
 * activity_profiles, applies HelperUiFont to the whole window and sets up the toolbar. It then
 * looks up each entry's container and image and attaches a click listener to every container, plus
 * one to the T image. Every listener builds its intent on G.currentActivity and starts it from
 * there. On each resume, the fourteen images get the btn_main background and an 8 dp padding
 * converted to pixels, so the view lookup must finish before listeners or restyling touch the
 * fields.
 */
package project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.dralerix.engassist.ActivityEnhanced;
import com.dralerix.engassist.G;
import com.dralerix.engassist.R;

import modules.HelperUiFont;

/**
 * Subclass of ActivityEnhanced; both overridden lifecycle methods call through to super so the
 * base class still does its part of each step.
 */
public class ActivityProfiles extends ActivityEnhanced
{

    private ViewGroup layoutAdTop;

    //PageComponents
    ViewGroup layoutProfilesIPE;
    ImageView imgProfilesIPE;
    ViewGroup layoutProfilesIPB;
    ImageView imgProfilesIPB;
    ViewGroup layoutProfilesINP;
    ImageView imgProfilesINP;

    /**
     * T is the only entry whose image gets its own listener as well as its container; for every
     * other entry only the ViewGroup field is wired to a click.
     */
    ViewGroup layoutProfilesT;
    ImageView imgProfilesT;
    ViewGroup layoutProfilesLEqual;
    ImageView imgProfilesLEqual;
    ViewGroup layoutProfilesLUnEqual;
    ImageView imgProfilesLUnEqual;

    ViewGroup layoutProfilesUNP;
    ImageView imgProfilesUNP;
    ViewGroup layoutProfilesCPE;
    ImageView imgProfilesCPE;
    ViewGroup layoutProfilesZ;
    ImageView imgProfilesZ;

    ViewGroup layoutProfilesSquareBox;
    ImageView imgProfilesSquareBox;
    ViewGroup layoutProfilesRectBox;
    ImageView imgProfilesRectBox;
    ViewGroup layoutProfilesTube;
    ImageView imgProfilesTube;

    ViewGroup layoutProfilesRebar;
    ImageView imgProfilesRebar;

    ViewGroup layoutProfilesBolt;
    ImageView imgProfilesBolt;

    private ViewGroup layoutMain;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Called first, before setContentView; an Activity override of onCreate that skips super
        // makes Android throw SuperNotCalledException.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profiles);

        // Runs after setContentView so the decor view already holds the inflated layout when the
        // font helper walks it; called earlier, the page's own views would not be in the tree yet.
        HelperUiFont.setFont((ViewGroup)this.getWindow().getDecorView());

        //----------------------------------------------------------------------------------------------------------
        //Toolbar
        Toolbar toolbar = findViewById(R.id.appToolbar);
        // Makes the toolbar act as the action bar, while the visible title is written into
        // txtToolbarTitle on the next lines rather than set through the action bar.
        setSupportActionBar(toolbar);

        TextView txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        // The title string is read through G.context's resources instead of this activity's, using
        // the ActivityProfiles string resource.
        txtToolbarTitle.setText(  G.context.getResources().getString( R.string.ActivityProfiles));

        // Must come before the listener blocks: until definePageComponents fills the fields they
        // are null, and each setOnClickListener call would throw NullPointerException.
        definePageComponents();
        defaultPageCondition();

        //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
        //IPE
        layoutProfilesIPE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The intent is built on G.currentActivity and started from it rather than from
                // this activity, so that field must hold a running activity when the tap arrives;
                // if it is null the click throws NullPointerException.
                Intent intent = new Intent(G.currentActivity, ActivityProfilesDetails.class);
                // Codes run from 1 for IPE to 14 for Bolt, in the order of the sections below, and
                // each code belongs to exactly one entry, so changing a number changes the value
                // ActivityProfilesDetails receives for that entry.
                intent.putExtra("PROFILE_TYPE", 1);
                G.currentActivity.startActivity(intent);
            }
        });
        //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
        //IPB
        layoutProfilesIPB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(G.currentActivity, ActivityProfilesDetails.class);
                intent.putExtra("PROFILE_TYPE", 2);
                G.currentActivity.startActivity(intent);
            }
        });
        //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
        //INP
        layoutProfilesINP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(G.currentActivity, ActivityProfilesDetails.class);
                intent.putExtra("PROFILE_TYPE", 3);
                G.currentActivity.startActivity(intent);
            }
        });
        //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
        //T
        imgProfilesT.setOnClickListener(new View.OnClickListener() {
            // Setting a listener makes the T image clickable, so taps on the image are handled
            // here instead of by the layoutProfilesT listener below; both send code 4, so the user
            // sees the same result either way.
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(G.currentActivity, ActivityProfilesDetails.class);
                intent.putExtra("PROFILE_TYPE", 4);
                G.currentActivity.startActivity(intent);
            }
        });
        layoutProfilesT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(G.currentActivity, ActivityProfilesDetails.class);
                intent.putExtra("PROFILE_TYPE", 4);
                G.currentActivity.startActivity(intent);
            }
        });
        //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
        //L Equal
        layoutProfilesLEqual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(G.currentActivity, ActivityProfilesDetails.class);
                // The equal-leg and unequal-leg L entries are separate, with codes 5 and 6.
                intent.putExtra("PROFILE_TYPE", 5);
                G.currentActivity.startActivity(intent);
            }
        });
        //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
        //L UnEqual
        layoutProfilesLUnEqual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(G.currentActivity, ActivityProfilesDetails.class);
                intent.putExtra("PROFILE_TYPE", 6);
                G.currentActivity.startActivity(intent);
            }
        });
        //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
        //UNP
        layoutProfilesUNP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(G.currentActivity, ActivityProfilesDetails.class);
                intent.putExtra("PROFILE_TYPE", 7);
                G.currentActivity.startActivity(intent);
            }
        });
        //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
        //CPE
        layoutProfilesCPE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(G.currentActivity, ActivityProfilesDetails.class);
                intent.putExtra("PROFILE_TYPE", 8);
                G.currentActivity.startActivity(intent);
            }
        });
        //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
        //Z
        layoutProfilesZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(G.currentActivity, ActivityProfilesDetails.class);
                intent.putExtra("PROFILE_TYPE", 9);
                G.currentActivity.startActivity(intent);
            }
        });
        //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
        //SQUARE BOX
        layoutProfilesSquareBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(G.currentActivity, ActivityProfilesDetails.class);
                // Square box, rectangular box and tube take the consecutive codes 10, 11 and 12.
                intent.putExtra("PROFILE_TYPE", 10);
                G.currentActivity.startActivity(intent);
            }
        });
        //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
        //RECT BOX
        layoutProfilesRectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(G.currentActivity, ActivityProfilesDetails.class);
                intent.putExtra("PROFILE_TYPE", 11);
                G.currentActivity.startActivity(intent);
            }
        });
        //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
        //TUBE
        layoutProfilesTube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(G.currentActivity, ActivityProfilesDetails.class);
                intent.putExtra("PROFILE_TYPE", 12);
                G.currentActivity.startActivity(intent);
            }
        });
        //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
        //Rebar
        layoutProfilesRebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(G.currentActivity, ActivityProfilesDetails.class);
                intent.putExtra("PROFILE_TYPE", 13);
                G.currentActivity.startActivity(intent);
            }
        });
        //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
        //Bolt
        layoutProfilesBolt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(G.currentActivity, ActivityProfilesDetails.class);
                // Bolt holds the highest code, 14; a new entry needs a number not used above, or
                // two entries would open ActivityProfilesDetails with the same code.
                intent.putExtra("PROFILE_TYPE", 14);
                G.currentActivity.startActivity(intent);
            }
        });
        //---------------------------------------------------------------------------------------------------------------------------------------------------------------------

    }

    //================================================================================================================================
    private void definePageComponents()
    {
        // findViewById returns null for an id that is not in activity_profiles, and attaching the
        // listener in onCreate would then fail. A ViewGroup field throws ClassCastException if the
        // view found is not a container. Every id here must exist in that layout with a
        // matching type.
        layoutProfilesIPE = findViewById(R.id.layoutProfilesIPE);
        layoutProfilesIPB = findViewById(R.id.layoutProfilesIPB);
        layoutProfilesINP = findViewById(R.id.layoutProfilesINP);
        layoutProfilesT = findViewById(R.id.layoutProfilesT);
        layoutProfilesLEqual = findViewById(R.id.layoutProfilesLEqual);
        layoutProfilesLUnEqual = findViewById(R.id.layoutProfilesLUnEqual);
        layoutProfilesUNP = findViewById(R.id.layoutProfilesUNP);
        layoutProfilesCPE = findViewById(R.id.layoutProfilesCPE);
        layoutProfilesZ = findViewById(R.id.layoutProfilesZ);
        layoutProfilesSquareBox = findViewById(R.id.layoutProfilesSquareBox);
        layoutProfilesRectBox = findViewById(R.id.layoutProfilesRectBox);
        layoutProfilesTube = findViewById(R.id.layoutProfilesTube);
        layoutProfilesRebar = findViewById(R.id.layoutProfilesRebar);
        layoutProfilesBolt = findViewById(R.id.layoutProfilesBolt);
//-----------------------------------------------------------------------
        imgProfilesIPE = findViewById(R.id.imgProfilesIPE);
        // Images use the same names with an img prefix; doPremiumUser dereferences every one of
        // them on each resume, so a missing image id shows up as a NullPointerException in
        // onResume rather than here.
        imgProfilesIPB = findViewById(R.id.imgProfilesIPB);
        imgProfilesINP = findViewById(R.id.imgProfilesINP);
        imgProfilesT = findViewById(R.id.imgProfilesT);
        imgProfilesLEqual = findViewById(R.id.imgProfilesLEqual);
        imgProfilesLUnEqual = findViewById(R.id.imgProfilesLUnEqual);
        imgProfilesUNP = findViewById(R.id.imgProfilesUNP);
        imgProfilesCPE = findViewById(R.id.imgProfilesCPE);
        imgProfilesZ = findViewById(R.id.imgProfilesZ);
        imgProfilesSquareBox = findViewById(R.id.imgProfilesSquareBox);
        imgProfilesRectBox = findViewById(R.id.imgProfilesRectBox);
        imgProfilesTube = findViewById(R.id.imgProfilesTube);
        imgProfilesRebar = findViewById(R.id.imgProfilesRebar);
        imgProfilesBolt = findViewById(R.id.imgProfilesBolt);
    }

    //================================================================================================================================
    private void doPremiumUser()
    {
        float sizeInDP       = 8;
        // density is the display's dp-to-pixel factor, 1.0 on a 160 dpi baseline screen and larger
        // on denser screens.
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5f before the int cast rounds to the nearest pixel instead of truncating. For
        // density 1.33125, 8 × 1.33125 = 10.65, plus 0.5 gives 11.15, which casts to 11; without
        // the 0.5 it would be 10. At density 3 the result is exactly 24.
        int dps = (int) ((sizeInDP * scale) + 0.5f);

        // Padding is set after the background because setBackgroundResource can replace the view's
        // padding with the drawable's own padding; the setPadding call that follows then overrides
        // it with the computed value.
        imgProfilesIPE.setBackgroundResource(R.drawable.btn_main);
        imgProfilesIPE.setPadding(dps, dps, dps, dps);

        imgProfilesIPB.setBackgroundResource(R.drawable.btn_main);
        imgProfilesIPB.setPadding(dps, dps, dps, dps);

        imgProfilesINP.setBackgroundResource(R.drawable.btn_main);
        imgProfilesINP.setPadding(dps, dps, dps, dps);

        imgProfilesT.setBackgroundResource(R.drawable.btn_main);
        imgProfilesT.setPadding(dps, dps, dps, dps);

        imgProfilesLEqual.setBackgroundResource(R.drawable.btn_main);
        imgProfilesLEqual.setPadding(dps, dps, dps, dps);

        imgProfilesLUnEqual.setBackgroundResource(R.drawable.btn_main);
        imgProfilesLUnEqual.setPadding(dps, dps, dps, dps);

        imgProfilesUNP.setBackgroundResource(R.drawable.btn_main);
        imgProfilesUNP.setPadding(dps, dps, dps, dps);

        imgProfilesCPE.setBackgroundResource(R.drawable.btn_main);
        imgProfilesCPE.setPadding(dps, dps, dps, dps);

        imgProfilesZ.setBackgroundResource(R.drawable.btn_main);
        imgProfilesZ.setPadding(dps, dps, dps, dps);

        imgProfilesSquareBox.setBackgroundResource(R.drawable.btn_main);
        imgProfilesSquareBox.setPadding(dps, dps, dps, dps);

        imgProfilesRectBox.setBackgroundResource(R.drawable.btn_main);
        imgProfilesRectBox.setPadding(dps, dps, dps, dps);

        imgProfilesTube.setBackgroundResource(R.drawable.btn_main);
        imgProfilesTube.setPadding(dps, dps, dps, dps);

        imgProfilesRebar.setBackgroundResource(R.drawable.btn_main);
        imgProfilesRebar.setPadding(dps, dps, dps, dps);

        // Bolt is the last of the fourteen images; an image added to the page needs its own pair
        // of calls here, or it keeps whatever styling the layout gives it.
        imgProfilesBolt.setBackgroundResource(R.drawable.btn_main);
        imgProfilesBolt.setPadding(dps, dps, dps, dps);

    }

    //================================================================================================
    private void defaultPageCondition()
    {
        
    }

    //===================================================================================================================================
    private void showToast(String msg)
    {
        // Built on G.context rather than this activity, with the short display duration.
        Toast.makeText( G.context, msg, Toast.LENGTH_SHORT).show();
    }


    //===================================================================================================================================
    @Override
    protected void onResume()
    {
        // Runs on every resume, including the first one right after onCreate, so the image fields
        // are already filled; repeating it on later resumes just sets the same background and
        // padding again. It is called before super.onResume, so the styling is applied before the
        // base class's resume step runs.
        doPremiumUser();
        super.onResume();
    }

}
