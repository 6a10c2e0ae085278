/*
 * Shows the standard sizes of one section family and, once a size is picked, fills a details panel
 * with that size's dimensions and properties. onCreate reads a family code from the launching
 * intent and hands that family's list to Commands.transferProfileListData. It then binds the
 * views, wraps the same list in an AdapterProfileListView and preselects list index 1. Picking a
 * row calls Commands.transferProfileData with the family key and the row index, then reads the
 * result from the shared G.selectedProfile. Each refresh hides every property row first, and
 * filltxtValueProfile then reveals only the rows whose values are present.
 */
package project;

import adapter.AdapterProfileListView;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dralerix.engassist.ActivityEnhanced;
import com.dralerix.engassist.G;
import com.dralerix.engassist.R;

import java.util.ArrayList;

import modules.Commands;

import struct.StructProfiles;

/**
 * Screen for one section family per launch; in this class profileTypeCode is written only during
 * onCreate, so showing another family means starting the activity again with a different
 * PROFILE_TYPE extra.
 */
public class ActivityProfilesDetails extends ActivityEnhanced
{
    /**
     * The two family pictures set in setAdapterProfileData; for codes 8 and 9 the second view is
     * cleared and shows nothing.
     */
    private ImageView imgProfileView1 , imgProfileView2 ;
    /**
     * Each txtValueProfile_X holds one labelled value line and sits inside the layoutProfile_X row
     * with the same suffix; the two sets are paired by suffix and must be kept in step when a
     * property is added.
     */
    private TextView txtSelectProfile , txtProfileName , txtProfileType,
            txtValueProfile_h , txtValueProfile_hH , txtValueProfile_b , txtValueProfile_s , txtValueProfile_t ,
            txtValueProfile_r , txtValueProfile_r1 , txtValueProfile_r2 , txtValueProfile_c , txtValueProfile_h2c ,
            txtValueProfile_A , txtValueProfile_G , txtValueProfile_e , txtValueProfile_ex , txtValueProfile_ey ,
            txtValueProfile_tana , txtValueProfile_w , txtValueProfile_v1 , txtValueProfile_Ix , txtValueProfile_Sx ,
            txtValueProfile_rx , txtValueProfile_Iy , txtValueProfile_Sy , txtValueProfile_ry , txtValueProfile_Iz ,
            txtValueProfile_rz , txtValueProfile_In , txtValueProfile_Sn , txtValueProfile_rn ,txtValueProfile_Xm ,
            txtValueProfile_a1 , txtValueProfile_rt , txtValueProfile_Aa , txtValueProfile_Ixa , txtValueProfile_Sxa ,
            txtValueProfile_Ab , txtValueProfile_Ixb , txtValueProfile_Sxb , txtValueProfile_d , txtValueProfile_P ,
            txtValueProfile_boltDs , txtValueProfile_boltS , txtValueProfile_boltE , txtValueProfile_boltK ,
            txtValueProfile_boltK1 , txtValueProfile_boltDw , txtValueProfile_boltC , txtValueProfile_boltB1, txtValueProfile_boltB2, txtValueProfile_boltXb;
    /**
     * Public and raw-typed; built in setAdapterProfileData around the current family's list, so it
     * is null until that runs, which is why onResume checks it.
     */
    public ArrayAdapter adapter;
    /**
     * Hidden at start; tapping layoutSelectProfile shows it and any item tap hides it again.
     */
    private ListView listViewProfile;
    /**
     * The rows of the details panel; hideLayoutProfile hides all of them and filltxtValueProfile
     * shows each one again only when its value is present. layoutSelectProfile is the tappable
     * selector, not a property row.
     */
    private ViewGroup layoutSelectProfile ,
            layoutProfile_h , layoutProfile_hH , layoutProfile_b , layoutProfile_s , layoutProfile_t , layoutProfile_r ,
            layoutProfile_r1 , layoutProfile_r2 , layoutProfile_c , layoutProfile_h2c , layoutProfile_A , layoutProfile_G ,
            layoutProfile_e , layoutProfile_ex , layoutProfile_ey , layoutProfile_tana , layoutProfile_w , layoutProfile_v1 ,
            layoutProfile_Ix , layoutProfile_Sx , layoutProfile_rx , layoutProfile_Iy , layoutProfile_Sy , layoutProfile_ry ,
            layoutProfile_Iz , layoutProfile_rz , layoutProfile_In , layoutProfile_Sn , layoutProfile_rn ,layoutProfile_Xm ,
            layoutProfile_a1 , layoutProfile_rt , layoutProfile_Aa , layoutProfile_Ixa , layoutProfile_Sxa ,
            layoutProfile_Ab , layoutProfile_Ixb , layoutProfile_Sxb , layoutProfile_d , layoutProfile_P ,
            layoutProfile_boltDs , layoutProfile_boltS , layoutProfile_boltE , layoutProfile_boltK ,
            layoutProfile_boltK1 , layoutProfile_boltDw , layoutProfile_boltC , layoutProfile_boltB1, layoutProfile_boltB2, layoutProfile_boltXb;

    /**
     * Key passed to Commands.transferProfileData; it can differ from the label on screen, as code
     * 4 uses "TTT" here but shows "T". setAdapterProfileData overwrites it from profileTypeCode.
     */
    public String profileType = "IPE";
    /**
     * Family code, expected in 1..14; getProfileData and setAdapterProfileData each map it to a
     * list and key, and the two mappings must agree. getProfileData turns any other code into 1.
     */
    public int profileTypeCode = 1 ;
    /**
     * Short family name used in the details heading; several codes share one name, such as 5 and 6
     * both giving "L" and 10 and 11 both giving "Box". Set only by getProfileData.
     */
    private String profileName;

    /**
     * One list per family; only the list matching profileTypeCode is cleared and handed on to be
     * loaded, and the others are left untouched.
     */
    private ArrayList<StructProfiles> IPE = new ArrayList<>();
    private ArrayList<StructProfiles> INP = new ArrayList<>();
    private ArrayList<StructProfiles> IPB = new ArrayList<>();
    private ArrayList<StructProfiles> UNP = new ArrayList<>();
    private ArrayList<StructProfiles> AngleEqualLeg = new ArrayList<>();
    private ArrayList<StructProfiles> AngleUnequalLeg = new ArrayList<>();
    private ArrayList<StructProfiles> SquareTube = new ArrayList<>();
    private ArrayList<StructProfiles> RectangularTube = new ArrayList<>();
    private ArrayList<StructProfiles> RoundTube = new ArrayList<>();

    private ArrayList<StructProfiles> CPE = new ArrayList<>();
    private ArrayList<StructProfiles> ZZZ = new ArrayList<>();
    private ArrayList<StructProfiles> TTT = new ArrayList<>();

    private ArrayList<StructProfiles> Rebar = new ArrayList<>();
    private ArrayList<StructProfiles> Bolt = new ArrayList<>();

    /**
     * Registers this screen as G.currentActivity each time it comes to the front, and refreshes
     * the list if the adapter exists.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        G.currentActivity = this;
        // After a normal onCreate the adapter is already set; the null check covers the case where
        // onCreate did not reach setAdapterProfileData.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profiles_details);
        Toolbar toolbar = findViewById(R.id.appToolbar);
        setSupportActionBar(toolbar);
        TextView txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        // The title text is read from resources through the shared G.context rather than through
        // this activity.
        txtToolbarTitle.setText(G.context.getResources().getString(R.string.ActivityProfilesDetails));


        // Without a PROFILE_TYPE extra, getProfileData is not called: profileTypeCode keeps its
        // default of 1, so the IPE branch is used later, but the IPE list is not loaded here and
        // profileName stays unset.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("PROFILE_TYPE")) {
                profileTypeCode = bundle.getInt("PROFILE_TYPE");
                // Running this before the view lookups is fine, because getProfileData touches
                // only the lists and profileName, never a view.
                getProfileData(profileTypeCode);
            }
        }

        // Must come before hideLayoutProfile, setAdapterProfileData and every later view call,
        // since those use fields assigned here; calling them earlier would throw
        // NullPointerException.
        definePageComponents();
        // Starts with every property row hidden, so the panel stays empty until a profile is
        // filled in.
        hideLayoutProfile();

        listViewProfile.setVisibility(View.GONE);
        // The selector row only opens the list; the item click handler closes it.
        layoutSelectProfile.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                listViewProfile.setVisibility(View.VISIBLE);
            }
        });





        // Sets the label, pictures, profileType key and adapter for profileTypeCode; it must run
        // before setAdapter below, which would otherwise receive null.
        setAdapterProfileData();

        // The same adapter object is refreshed later in onResume and defaultPageCondition.
        listViewProfile.setAdapter(adapter);
        listViewProfile.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Rows left from the previous selection are hidden first, because
                // filltxtValueProfile only turns rows on and never turns them off.
                hideLayoutProfile();
                listViewProfile.setVisibility(View.GONE);

                // Position 0 resets the selector and heading without loading any data, so every
                // row stays hidden; a positive position loads the profile at that index.
                if (position == 0)
                {
                    txtSelectProfile.setText("- - -");
                    txtProfileName.setText(R.string.Profile_Details);

                }else if(position > 0)
                {
                    // The list position is passed unchanged as the index for the current family
                    // key, so list order and data order must match; tapping the third row, for
                    // example, sends position 2.
                    Commands.transferProfileData(profileType, position);

                    // The result is read from the shared G.selectedProfile; if it is null, the
                    // rows stay hidden and both labels keep their previous text.
                    if (G.selectedProfile != null)
                    {
                        txtSelectProfile.setText("" + G.selectedProfile.name);
                        // The heading joins the family short name and the size name, so
                        // profileName "IPE" and name "200" give "IPE 200  Details", with two
                        // spaces before Details.
                        txtProfileName.setText(profileName + " " + G.selectedProfile.name + "  Details");
                        filltxtValueProfile();
                    }
                }
            }
        });

        adapter.notifyDataSetChanged();
        // Preselects index 1 so the panel opens filled rather than empty; this needs the views,
        // profileType and adapter that were set above.
        defaultPageCondition();

    }

    /**
     * Clears the list for the given code, hands it with its string key to
     * Commands.transferProfileListData and records the short heading name. The cleared list is the
     * same object the adapter is later built on, so whatever that call puts in it is what the list
     * view shows.
     */
    private void getProfileData(int profileTypeCode)
    {
        switch (profileTypeCode)
        {
            case 1:
                IPE.clear();
                profileName ="IPE";
                Commands.transferProfileListData(IPE, "IPE");
                break;
            case 2:
                IPB.clear();
                profileName ="IPB";
                Commands.transferProfileListData(IPB, "IPB");
                break;
            case 3:
                INP.clear();
                profileName ="INP";
                Commands.transferProfileListData(INP, "INP");
                break;
            case 4:
                TTT.clear();
                profileName ="T";
                Commands.transferProfileListData(TTT, "TTT");
                break;
            case 5:
                AngleEqualLeg.clear();
                profileName ="L";
                Commands.transferProfileListData(AngleEqualLeg, "AngleEqualLeg");
                break;
            case 6:
                AngleUnequalLeg.clear();
                profileName ="L";
                Commands.transferProfileListData(AngleUnequalLeg, "AngleUnequalLeg");
                break;
            case 7:
                UNP.clear();
                profileName ="UNP";
                Commands.transferProfileListData(UNP, "UNP");
                break;
            case 8:
                CPE.clear();
                profileName ="CPE";
                Commands.transferProfileListData(CPE, "CPE");
                break;
            case 9:
                ZZZ.clear();
                profileName ="Z";
                Commands.transferProfileListData(ZZZ, "ZZZ");
                break;
            case 10:
                SquareTube.clear();
                profileName ="Box";
                Commands.transferProfileListData(SquareTube, "SquareTube");
                break;
            case 11:
                RectangularTube.clear();
                profileName ="Box";
                Commands.transferProfileListData(RectangularTube, "RectangularTube");
                break;
            case 12:
                RoundTube.clear();
                profileName ="Tube";
                Commands.transferProfileListData(RoundTube, "RoundTube");
                break;
            case 13:
                Rebar.clear();
                profileName ="Rebar";
                Commands.transferProfileListData(Rebar, "Rebar");
                break;
            case 14:
                Bolt.clear();
                profileName ="Bolt";
                Commands.transferProfileListData(Bolt, "Bolt");
                break;
            // Any other code, zero included, is treated as IPE, and profileTypeCode is rewritten
            // to 1 so that setAdapterProfileData then takes its IPE branch instead of leaving the
            // adapter unset.
            default:
                IPE.clear();
                profileName ="IPE";
                this.profileTypeCode = 1 ;
                Commands.transferProfileListData(IPE, "IPE");
        }

    }
    /**
     * Maps profileTypeCode to the profileType key, the family label on screen, two pictures and a
     * new adapter over that family's list. The keys here must match the ones used in
     * getProfileData; code 9, for example, uses "ZZZ" in both places while its label reads "Z". A
     * code outside 1..14 matches no branch, but profileTypeCode is 1 whenever getProfileData has
     * not run, and getProfileData turns any other code into 1.
     */
    private void setAdapterProfileData()
    {
        if(profileTypeCode == 1)
        {
            profileType = "IPE";
            txtProfileType.setText("IPE");
            imgProfileView1.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_img_ipe));
            imgProfileView2.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_img_ipe_3d));
            adapter = new AdapterProfileListView(IPE);
        }else if(profileTypeCode == 2)
        {
            profileType = "IPB";
            txtProfileType.setText("IPB");
            imgProfileView1.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_ipb));
            imgProfileView2.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_ipb_3d));
            adapter = new AdapterProfileListView(IPB);
        }else if(profileTypeCode == 3)
        {
            profileType = "INP";
            txtProfileType.setText("INP");
            imgProfileView1.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_inp));
            imgProfileView2.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_inp_3d));
            adapter = new AdapterProfileListView(INP);
        }else if(profileTypeCode == 4)
        {
            // Key and label differ here: the data lookups use "TTT", while the user sees "T".
            profileType = "TTT";
            txtProfileType.setText("T");
            imgProfileView1.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_t));
            imgProfileView2.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_t_3d));
            adapter = new AdapterProfileListView(TTT);
        }else if(profileTypeCode == 5)
        {
            profileType = "AngleEqualLeg";
            txtProfileType.setText("L");
            imgProfileView1.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_leq));
            imgProfileView2.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_leq_3d));
            adapter = new AdapterProfileListView(AngleEqualLeg);
        }else if(profileTypeCode == 6)
        {
            profileType = "AngleUnequalLeg";
            txtProfileType.setText("L");
            imgProfileView1.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_luneq));
            imgProfileView2.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_luneq_3d));
            adapter = new AdapterProfileListView(AngleUnequalLeg);
        }else if(profileTypeCode == 7)
        {
            profileType = "UNP";
            txtProfileType.setText("UNP");
            imgProfileView1.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_unp));
            imgProfileView2.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_unp_3d));
            adapter = new AdapterProfileListView(UNP);
        }else if(profileTypeCode == 8)
        {
            profileType = "CPE";
            txtProfileType.setText("CPE");
            imgProfileView1.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_cpe));
            // This family has one picture; the second view is cleared so that no picture from the
            // layout remains.
            imgProfileView2.setImageDrawable(null);
            adapter = new AdapterProfileListView(CPE);
        }else if(profileTypeCode == 9)
        {
            profileType = "ZZZ";
            txtProfileType.setText("Z");
            imgProfileView1.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_z));
            imgProfileView2.setImageDrawable(null);
            adapter = new AdapterProfileListView(ZZZ);
        }else if(profileTypeCode == 10)
        {
            // Square and rectangular tubes share the "BOX" label but keep separate keys and lists.
            profileType = "SquareTube";
            txtProfileType.setText("BOX");
            imgProfileView1.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_box));
            imgProfileView2.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_box_3d));
            adapter = new AdapterProfileListView(SquareTube);
        }else if(profileTypeCode == 11)
        {
            profileType = "RectangularTube";
            txtProfileType.setText("BOX");
            imgProfileView1.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_rectbox));
            imgProfileView2.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_rectbox_3d));
            adapter = new AdapterProfileListView(RectangularTube);
        }else if(profileTypeCode == 12)
        {
            profileType = "RoundTube";
            txtProfileType.setText("TUBE");
            imgProfileView1.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_tube));
            imgProfileView2.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_tube_3d));
            adapter = new AdapterProfileListView(RoundTube);
        }else if(profileTypeCode == 13)
        {
            profileType = "Rebar";
            txtProfileType.setText("Rebar");
            imgProfileView1.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_rebar));
            imgProfileView2.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_rebar_3d));
            adapter = new AdapterProfileListView(Rebar);
        } else if(profileTypeCode == 14)
        {
            profileType = "Bolt";
            txtProfileType.setText("Bolt");
            imgProfileView1.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_bolt));
            imgProfileView2.setImageDrawable(G.context.getResources().getDrawable(R.drawable.profile_bolt_3d));
            adapter = new AdapterProfileListView(Bolt);
        }
    }

    /**
     * Fills in and shows the rows whose value is present in G.selectedProfile and leaves the
     * others as they were, so callers hide all rows first. A numeric value counts as present only
     * when it is greater than zero, so 0 and negative values keep the row hidden; the bolt fields
     * Ds, S, E, K and C are checked against null instead. For a profile with a positive h and an
     * hH of 0, the h row reads "h (mm) = " followed by the value, and the H row stays hidden.
     * G.selectedProfile must be non-null here, and both callers check that.
     */
    private void filltxtValueProfile()
    {
        // Lengths near the top are labelled in mm, while e, ex, ey, w, v1 and several lines
        // further down are labelled in cm; the label only names the unit, and no value is
        // converted.
        if(G.selectedProfile.h > 0)
        {
            txtValueProfile_h.setText("h (mm) = " + G.selectedProfile.h);
            layoutProfile_h.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.hH > 0)
        {
            txtValueProfile_hH.setText("H (mm) = " + G.selectedProfile.hH);
            layoutProfile_hH.setVisibility(View.VISIBLE);
        }
        // d and P are handled out of display order, which is harmless because each row's position
        // comes from the layout, not from the order of these calls.
        if(G.selectedProfile.d > 0)
        {
            // Html.fromHtml returns a Spanned, and concatenating it into a String keeps only its
            // characters. So entities such as &sup2; or &#8321; end up as plain superscript or
            // subscript characters, not as styled text.
            txtValueProfile_d.setText("d "+ Html.fromHtml("(mm) = ") + G.selectedProfile.d);
            layoutProfile_d.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.P > 0)
        {
            txtValueProfile_P.setText("P "+ Html.fromHtml("(cm) = ") + G.selectedProfile.P);
            layoutProfile_P.setVisibility(View.VISIBLE);
        }

        if(G.selectedProfile.b > 0)
        {
            txtValueProfile_b.setText("b (mm) = " + G.selectedProfile.b);
            layoutProfile_b.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.s > 0)
        {
            txtValueProfile_s.setText("s (mm) = " + G.selectedProfile.s);
            layoutProfile_s.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.t > 0)
        {
            txtValueProfile_t.setText("t (mm) = " + G.selectedProfile.t);
            layoutProfile_t.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.r > 0)
        {
            txtValueProfile_r.setText("r (mm) = " + G.selectedProfile.r);
            layoutProfile_r.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.r1 > 0)
        {
            txtValueProfile_r1.setText("r"+ Html.fromHtml("&#8321;")+" (mm) = " + G.selectedProfile.r1);
            layoutProfile_r1.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.r2 > 0)
        {
            txtValueProfile_r2.setText("r"+ Html.fromHtml("&#8322;")+" (mm) = " + G.selectedProfile.r2);
            layoutProfile_r2.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.c > 0)
        {
            txtValueProfile_c.setText("c (mm) = " + G.selectedProfile.c);
            layoutProfile_c.setVisibility(View.VISIBLE);
        }
        // h2c is shown as its own stored value; nothing here computes it from h and c.
        if(G.selectedProfile.h2c > 0)
        {
            txtValueProfile_h2c.setText("h-2c (mm) = " + G.selectedProfile.h2c);
            layoutProfile_h2c.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.A > 0)
        {
            txtValueProfile_A.setText("A "+ Html.fromHtml("(cm&sup2;) = ") + G.selectedProfile.A);
            layoutProfile_A.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.G > 0)
        {
            txtValueProfile_G.setText("G (kg/m) = " + G.selectedProfile.G);
            layoutProfile_G.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.e > 0)
        {
            txtValueProfile_e.setText("e (cm) = " + G.selectedProfile.e);
            layoutProfile_e.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.ex > 0)
        {
            txtValueProfile_ex.setText("ex (cm) = " + G.selectedProfile.ex);
            layoutProfile_ex.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.ey > 0)
        {
            txtValueProfile_ey.setText("ey (cm) = " + G.selectedProfile.ey);
            layoutProfile_ey.setVisibility(View.VISIBLE);
        }
        // This line carries no unit, unlike every other row.
        if(G.selectedProfile.tana > 0)
        {
            txtValueProfile_tana.setText("tan"+Html.fromHtml("&alpha;")+" = " + G.selectedProfile.tana);
            layoutProfile_tana.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.w > 0)
        {
            txtValueProfile_w.setText("w (cm) = " + G.selectedProfile.w);
            layoutProfile_w.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.v1 > 0)
        {
            txtValueProfile_v1.setText("v"+Html.fromHtml("&#8321;")+" (cm) = " + G.selectedProfile.v1);
            layoutProfile_v1.setVisibility(View.VISIBLE);
        }
        // Ix, Sx and rx are each tested on their own, so a profile with Sx equal to 0 shows the Ix
        // and rx rows without the Sx row.
        if(G.selectedProfile.Ix > 0)
        {
            txtValueProfile_Ix.setText("Ix "+Html.fromHtml("(cm&#8308;) = ") + G.selectedProfile.Ix);
            layoutProfile_Ix.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.Sx > 0)
        {
            txtValueProfile_Sx.setText("Sx "+Html.fromHtml("(cm&sup3;) = ") + G.selectedProfile.Sx);
            layoutProfile_Sx.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.rx > 0)
        {
            txtValueProfile_rx.setText("rx (cm) = " + G.selectedProfile.rx);
            layoutProfile_rx.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.Iy > 0)
        {
            txtValueProfile_Iy.setText("Iy "+Html.fromHtml("(cm&#8308;) = ") + G.selectedProfile.Iy);
            layoutProfile_Iy.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.Sy > 0)
        {
            txtValueProfile_Sy.setText("Sy "+Html.fromHtml("(cm&sup3;) = ") + G.selectedProfile.Sy);
            layoutProfile_Sy.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.ry > 0)
        {
            txtValueProfile_ry.setText("ry (cm) = " + G.selectedProfile.ry);
            layoutProfile_ry.setVisibility(View.VISIBLE);
        }
        // The z and n axis labels join two fromHtml results into one String, a letter part and a
        // unit part; the z axis has only Iz and rz rows, with no section modulus line.
        if(G.selectedProfile.Iz > 0)
        {
            txtValueProfile_Iz.setText("I"+Html.fromHtml("&zeta;")+Html.fromHtml(" (cm&#8308;) = ") + G.selectedProfile.Iz);
            layoutProfile_Iz.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.rz > 0)
        {
            txtValueProfile_rz.setText("r"+Html.fromHtml("&zeta;")+" (cm) = " + G.selectedProfile.rz);
            layoutProfile_rz.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.In > 0)
        {
            txtValueProfile_In.setText("I"+Html.fromHtml("&eta;")+Html.fromHtml("(cm&#8308;) = ") + G.selectedProfile.In);
            layoutProfile_In.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.Sn > 0)
        {
            txtValueProfile_Sn.setText("S"+Html.fromHtml("&eta;")+Html.fromHtml("(cm&sup3;) = ") + G.selectedProfile.Sn);
            layoutProfile_Sn.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.rn > 0)
        {
            txtValueProfile_rn.setText("r"+Html.fromHtml("&eta;")+" (cm) = " + G.selectedProfile.rn);
            layoutProfile_rn.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.Xm > 0)
        {
            txtValueProfile_Xm.setText("X"+Html.fromHtml("&#8344;")+" (cm) = " + G.selectedProfile.Xm);
            layoutProfile_Xm.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.a1 > 0)
        {
            txtValueProfile_a1.setText("a"+Html.fromHtml("&#8321;")+" (mm) = " + G.selectedProfile.a1);
            layoutProfile_a1.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.rt > 0)
        {
            txtValueProfile_rt.setText("r"+Html.fromHtml("&Tau;")+" (mm) = " + G.selectedProfile.rt);
            layoutProfile_rt.setVisibility(View.VISIBLE);
        }
        // Aa, Ixa and Sxa form one set and Ab, Ixb and Sxb a parallel set with the same units, and
        // each value is shown only when it is positive.
        if(G.selectedProfile.Aa > 0)
        {
            txtValueProfile_Aa.setText("Aa "+Html.fromHtml("(cm&sup2;) = ") + G.selectedProfile.Aa);
            layoutProfile_Aa.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.Ixa > 0)
        {
            txtValueProfile_Ixa.setText("Ixa "+Html.fromHtml("(cm&#8308;) = ") + G.selectedProfile.Ixa);
            layoutProfile_Ixa.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.Sxa > 0)
        {
            txtValueProfile_Sxa.setText("Sxa "+Html.fromHtml("(cm&sup3;) = ") + G.selectedProfile.Sxa);
            layoutProfile_Sxa.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.Ab > 0)
        {
            txtValueProfile_Ab.setText("Ab "+Html.fromHtml("(cm&sup2;) = ") + G.selectedProfile.Ab);
            layoutProfile_Ab.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.Ixb > 0)
        {
            txtValueProfile_Ixb.setText("Ixb "+Html.fromHtml("(cm&#8308;) = ") + G.selectedProfile.Ixb);
            layoutProfile_Ixb.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.Sxb > 0)
        {
            txtValueProfile_Sxb.setText("Sxb "+Html.fromHtml("(cm&sup3;) = ") + G.selectedProfile.Sxb);
            layoutProfile_Sxb.setVisibility(View.VISIBLE);
        }
        // These bolt values are references tested only for null, so any non-null value, zero
        // included, shows its row and is appended through its string form.
        if(G.selectedProfile.boltDs != null)
        {
            txtValueProfile_boltDs.setText("Ds "+Html.fromHtml("(mm) = ") + G.selectedProfile.boltDs);
            layoutProfile_boltDs.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.boltS != null)
        {
            txtValueProfile_boltS.setText("S "+Html.fromHtml("(mm) = ") + G.selectedProfile.boltS);
            layoutProfile_boltS.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.boltE != null)
        {
            txtValueProfile_boltE.setText("E "+Html.fromHtml("(mm) = ") + G.selectedProfile.boltE);
            layoutProfile_boltE.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.boltK != null)
        {
            txtValueProfile_boltK.setText("K "+Html.fromHtml("(mm) = ") + G.selectedProfile.boltK);
            layoutProfile_boltK.setVisibility(View.VISIBLE);
        }
        // K1, Dw, B1, B2 and Xb are compared with zero and follow the greater-than-zero rule,
        // unlike the null-checked bolt fields next to them.
        if(G.selectedProfile.boltK1 > 0)
        {
            txtValueProfile_boltK1.setText("K1 "+Html.fromHtml("(mm) = ") + G.selectedProfile.boltK1);
            layoutProfile_boltK1.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.boltDw > 0)
        {
            txtValueProfile_boltDw.setText("Dw "+Html.fromHtml("(mm) = ") + G.selectedProfile.boltDw);
            layoutProfile_boltDw.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.boltC != null)
        {
            txtValueProfile_boltC.setText("C "+Html.fromHtml("(mm) = ") + G.selectedProfile.boltC);
            layoutProfile_boltC.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.boltB1 > 0)
        {
            txtValueProfile_boltB1.setText("B "+Html.fromHtml("(mm) = ") + G.selectedProfile.boltB1);
            layoutProfile_boltB1.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.boltB2 > 0)
        {
            txtValueProfile_boltB2.setText("B "+Html.fromHtml("(mm) = ") + G.selectedProfile.boltB2);
            layoutProfile_boltB2.setVisibility(View.VISIBLE);
        }
        if(G.selectedProfile.boltXb > 0)
        {
            txtValueProfile_boltXb.setText("Xb "+Html.fromHtml("(mm) = ") + G.selectedProfile.boltXb);
            layoutProfile_boltXb.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Hides every property row and pairs with filltxtValueProfile, which only makes rows visible.
     * A row added to the layout must also be added here, or it would keep showing a value from a
     * previous selection. View.GONE also frees the row's space, so the visible rows close up.
     */
    private void hideLayoutProfile()
    {
        layoutProfile_h.setVisibility(View.GONE);
        layoutProfile_hH.setVisibility(View.GONE);
        layoutProfile_b.setVisibility(View.GONE);
        layoutProfile_s.setVisibility(View.GONE);
        layoutProfile_t.setVisibility(View.GONE);
        layoutProfile_r.setVisibility(View.GONE);
        layoutProfile_r1.setVisibility(View.GONE);
        layoutProfile_r2.setVisibility(View.GONE);
        layoutProfile_c.setVisibility(View.GONE);
        layoutProfile_h2c.setVisibility(View.GONE);
        layoutProfile_A.setVisibility(View.GONE);
        layoutProfile_G.setVisibility(View.GONE);
        layoutProfile_e.setVisibility(View.GONE);
        layoutProfile_ex.setVisibility(View.GONE);
        layoutProfile_ey.setVisibility(View.GONE);
        layoutProfile_tana.setVisibility(View.GONE);
        layoutProfile_w.setVisibility(View.GONE);
        layoutProfile_v1.setVisibility(View.GONE);
        layoutProfile_Ix.setVisibility(View.GONE);
        layoutProfile_Sx.setVisibility(View.GONE);
        layoutProfile_rx.setVisibility(View.GONE);
        layoutProfile_Iy.setVisibility(View.GONE);
        layoutProfile_Sy.setVisibility(View.GONE);
        layoutProfile_ry.setVisibility(View.GONE);
        layoutProfile_Iz.setVisibility(View.GONE);
        layoutProfile_rz.setVisibility(View.GONE);
        layoutProfile_In.setVisibility(View.GONE);
        layoutProfile_Sn.setVisibility(View.GONE);
        layoutProfile_rn.setVisibility(View.GONE);
        layoutProfile_Xm.setVisibility(View.GONE);
        layoutProfile_a1.setVisibility(View.GONE);
        layoutProfile_rt.setVisibility(View.GONE);
        layoutProfile_Aa.setVisibility(View.GONE);
        layoutProfile_Ixa.setVisibility(View.GONE);
        layoutProfile_Sxa.setVisibility(View.GONE);
        layoutProfile_Ab.setVisibility(View.GONE);
        layoutProfile_Ixb.setVisibility(View.GONE);
        layoutProfile_Sxb.setVisibility(View.GONE);
        layoutProfile_d.setVisibility(View.GONE);
        layoutProfile_P.setVisibility(View.GONE);
        layoutProfile_boltDs.setVisibility(View.GONE);
        layoutProfile_boltS.setVisibility(View.GONE);
        layoutProfile_boltE.setVisibility(View.GONE);
        layoutProfile_boltK.setVisibility(View.GONE);
        layoutProfile_boltK1.setVisibility(View.GONE);
        layoutProfile_boltDw.setVisibility(View.GONE);
        layoutProfile_boltC.setVisibility(View.GONE);
        layoutProfile_boltB1.setVisibility(View.GONE);
        layoutProfile_boltB2.setVisibility(View.GONE);
        layoutProfile_boltXb.setVisibility(View.GONE);

    }
    /**
     * Looks up every view by id in activity_profiles_details, which setContentView must load
     * first. An id missing from that layout returns null, and the first setText or setVisibility
     * on that field throws.
     */
    private void definePageComponents()
    {
        txtSelectProfile = findViewById(R.id.txtSelectProfile);
        listViewProfile = findViewById(R.id.listViewProfile);
        layoutSelectProfile = findViewById(R.id.layoutSelectProfile);
        txtProfileType = findViewById(R.id.txtProfileType);
        imgProfileView1 = findViewById(R.id.imgProfileView1);
        imgProfileView2 = findViewById(R.id.imgProfileView2);
        txtProfileName = findViewById(R.id.txtProfileName);

        // The row and value lookups follow the same order as the field declarations, which makes
        // it easier to match a new property across the fields, these lookups, hideLayoutProfile
        // and filltxtValueProfile.
        layoutProfile_h = findViewById(R.id.layoutProfile_h);
        layoutProfile_hH = findViewById(R.id.layoutProfile_hH);
        layoutProfile_b = findViewById(R.id.layoutProfile_b);
        layoutProfile_s = findViewById(R.id.layoutProfile_s);
        layoutProfile_t = findViewById(R.id.layoutProfile_t);
        layoutProfile_r = findViewById(R.id.layoutProfile_r);
        layoutProfile_r1 = findViewById(R.id.layoutProfile_r1);
        layoutProfile_r2 = findViewById(R.id.layoutProfile_r2);
        layoutProfile_c = findViewById(R.id.layoutProfile_c);
        layoutProfile_h2c = findViewById(R.id.layoutProfile_h2c);
        layoutProfile_A = findViewById(R.id.layoutProfile_A);
        layoutProfile_G = findViewById(R.id.layoutProfile_G);
        layoutProfile_e = findViewById(R.id.layoutProfile_e);
        layoutProfile_ex = findViewById(R.id.layoutProfile_ex);
        layoutProfile_ey = findViewById(R.id.layoutProfile_ey);
        layoutProfile_tana = findViewById(R.id.layoutProfile_tana);
        layoutProfile_w = findViewById(R.id.layoutProfile_w);
        layoutProfile_v1 = findViewById(R.id.layoutProfile_v1);
        layoutProfile_Ix = findViewById(R.id.layoutProfile_Ix);
        layoutProfile_Sx = findViewById(R.id.layoutProfile_Sx);
        layoutProfile_rx = findViewById(R.id.layoutProfile_rx);
        layoutProfile_Iy = findViewById(R.id.layoutProfile_Iy);
        layoutProfile_Sy = findViewById(R.id.layoutProfile_Sy);
        layoutProfile_ry = findViewById(R.id.layoutProfile_ry);
        layoutProfile_Iz = findViewById(R.id.layoutProfile_Iz);
        layoutProfile_rz = findViewById(R.id.layoutProfile_rz);
        layoutProfile_In = findViewById(R.id.layoutProfile_In);
        layoutProfile_Sn = findViewById(R.id.layoutProfile_Sn);
        layoutProfile_rn = findViewById(R.id.layoutProfile_rn);
        layoutProfile_Xm = findViewById(R.id.layoutProfile_Xm);
        layoutProfile_a1 = findViewById(R.id.layoutProfile_a1);
        layoutProfile_rt = findViewById(R.id.layoutProfile_rt);
        layoutProfile_Aa = findViewById(R.id.layoutProfile_Aa);
        layoutProfile_Ixa = findViewById(R.id.layoutProfile_Ixa);
        layoutProfile_Sxa = findViewById(R.id.layoutProfile_Sxa);
        layoutProfile_Ab = findViewById(R.id.layoutProfile_Ab);
        layoutProfile_Ixb = findViewById(R.id.layoutProfile_Ixb);
        layoutProfile_Sxb = findViewById(R.id.layoutProfile_Sxb);
        layoutProfile_d = findViewById(R.id.layoutProfile_d);
        layoutProfile_P = findViewById(R.id.layoutProfile_P);
        layoutProfile_boltDs = findViewById(R.id.layoutProfile_boltDs);
        layoutProfile_boltS = findViewById(R.id.layoutProfile_boltS);
        layoutProfile_boltE = findViewById(R.id.layoutProfile_boltE);
        layoutProfile_boltK = findViewById(R.id.layoutProfile_boltK);
        layoutProfile_boltK1 = findViewById(R.id.layoutProfile_boltK1);
        layoutProfile_boltDw = findViewById(R.id.layoutProfile_boltDw);
        layoutProfile_boltC = findViewById(R.id.layoutProfile_boltC);
        layoutProfile_boltB1 = findViewById(R.id.layoutProfile_boltB1);
        layoutProfile_boltB2 = findViewById(R.id.layoutProfile_boltB2);
        layoutProfile_boltXb = findViewById(R.id.layoutProfile_boltXb);



        txtValueProfile_h = findViewById(R.id.txtValueProfile_h);
        txtValueProfile_hH = findViewById(R.id.txtValueProfile_hH);
        txtValueProfile_b = findViewById(R.id.txtValueProfile_b);
        txtValueProfile_s = findViewById(R.id.txtValueProfile_s);
        txtValueProfile_t = findViewById(R.id.txtValueProfile_t);
        txtValueProfile_r = findViewById(R.id.txtValueProfile_r);
        txtValueProfile_r1 = findViewById(R.id.txtValueProfile_r1);
        txtValueProfile_r2 = findViewById(R.id.txtValueProfile_r2);
        txtValueProfile_c = findViewById(R.id.txtValueProfile_c);
        txtValueProfile_h2c = findViewById(R.id.txtValueProfile_h2c);
        txtValueProfile_A = findViewById(R.id.txtValueProfile_A);
        txtValueProfile_G = findViewById(R.id.txtValueProfile_G);
        txtValueProfile_e = findViewById(R.id.txtValueProfile_e);
        txtValueProfile_ex = findViewById(R.id.txtValueProfile_ex);
        txtValueProfile_ey = findViewById(R.id.txtValueProfile_ey);
        txtValueProfile_tana = findViewById(R.id.txtValueProfile_tana);
        txtValueProfile_w = findViewById(R.id.txtValueProfile_w);
        txtValueProfile_v1 = findViewById(R.id.txtValueProfile_v1);
        txtValueProfile_Ix = findViewById(R.id.txtValueProfile_Ix);
        txtValueProfile_Sx = findViewById(R.id.txtValueProfile_Sx);
        txtValueProfile_rx = findViewById(R.id.txtValueProfile_rx);
        txtValueProfile_Iy = findViewById(R.id.txtValueProfile_Iy);
        txtValueProfile_Sy = findViewById(R.id.txtValueProfile_Sy);
        txtValueProfile_ry = findViewById(R.id.txtValueProfile_ry);
        txtValueProfile_Iz = findViewById(R.id.txtValueProfile_Iz);
        txtValueProfile_rz = findViewById(R.id.txtValueProfile_rz);
        txtValueProfile_In = findViewById(R.id.txtValueProfile_In);
        txtValueProfile_Sn = findViewById(R.id.txtValueProfile_Sn);
        txtValueProfile_rn = findViewById(R.id.txtValueProfile_rn);
        txtValueProfile_Xm = findViewById(R.id.txtValueProfile_Xm);
        txtValueProfile_a1 = findViewById(R.id.txtValueProfile_a1);
        txtValueProfile_rt = findViewById(R.id.txtValueProfile_rt);
        txtValueProfile_Aa = findViewById(R.id.txtValueProfile_Aa);
        txtValueProfile_Ixa = findViewById(R.id.txtValueProfile_Ixa);
        txtValueProfile_Sxa = findViewById(R.id.txtValueProfile_Sxa);
        txtValueProfile_Ab = findViewById(R.id.txtValueProfile_Ab);
        txtValueProfile_Ixb = findViewById(R.id.txtValueProfile_Ixb);
        txtValueProfile_Sxb = findViewById(R.id.txtValueProfile_Sxb);
        txtValueProfile_d = findViewById(R.id.txtValueProfile_d);
        txtValueProfile_P = findViewById(R.id.txtValueProfile_P);
        txtValueProfile_boltDs = findViewById(R.id.txtValueProfile_boltDs);
        txtValueProfile_boltS = findViewById(R.id.txtValueProfile_boltS);
        txtValueProfile_boltE = findViewById(R.id.txtValueProfile_boltE);
        txtValueProfile_boltK = findViewById(R.id.txtValueProfile_boltK);
        txtValueProfile_boltK1 = findViewById(R.id.txtValueProfile_boltK1);
        txtValueProfile_boltDw = findViewById(R.id.txtValueProfile_boltDw);
        txtValueProfile_boltC = findViewById(R.id.txtValueProfile_boltC);
        txtValueProfile_boltB1 = findViewById(R.id.txtValueProfile_boltB1);
        txtValueProfile_boltB2 = findViewById(R.id.txtValueProfile_boltB2);
        txtValueProfile_boltXb = findViewById(R.id.txtValueProfile_boltXb);


    }
    /**
     * Selects index 1 of the current family at start-up, as an item tap at position 1 would, but
     * without hiding the list or rows first; that works because onCreate has already hidden them.
     */
    private void defaultPageCondition()
    {
        // Index 1 matches the first data row in the click handler, where position 0 is treated as
        // the empty choice.
        Commands.transferProfileData(profileType, 1);

        // If G.selectedProfile is null after the call, every row stays hidden, and the selector
        // and heading keep the text they already had.
        if (G.selectedProfile != null)
        {
            txtSelectProfile.setText("" + G.selectedProfile.name);
            txtProfileName.setText(profileName + " " + G.selectedProfile.name + "  Details");
            filltxtValueProfile();
        }

        // The adapter is set by this point, since setAdapterProfileData ran earlier in onCreate
        // and matched profileTypeCode.
        adapter.notifyDataSetChanged();


    }





}
