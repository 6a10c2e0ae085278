/*
 * Tests the profile catalogue. Each ActivityProfiles tile starts ActivityProfilesDetails with a
 * PROFILE_TYPE extra from 1 to 14. The details screen lists that family's sizes and opens on the
 * first one. Picking a size fills its value rows and keeps rows with no value hidden. The helpers
 * build the details screen for a type code, read a text or a visibility, and pick a list row
 * through the select control. Row 0 of a list is the "- - -" entry that clears the selection, so
 * sizes start at row 1.
 */
package com.dralerix.engassist;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import project.ActivityProfiles;
import project.ActivityProfilesDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    /**
     * Builds and sets up the details activity from an intent that carries the type code, the same
     * way a tile click starts it.
     */
    private static ActivityProfilesDetails details(int type) {
        Intent intent = new Intent(Host.app(), ActivityProfilesDetails.class).putExtra("PROFILE_TYPE", type);
        return Robolectric.buildActivity(ActivityProfilesDetails.class, intent).setup().get();
    }

    private static String text(ActivityProfilesDetails details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private static boolean shown(ActivityProfilesDetails details, int id) {
        return details.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Opens the list through the select row, clicks the given position and checks that the list
     * closes again.
     */
    private static void pick(ActivityProfilesDetails details, int position) {
        ListView list = details.findViewById(R.id.listViewProfile);
        details.findViewById(R.id.layoutSelectProfile).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        list.performItemClick(null, position, position);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void eachTileStartsTheDetailsWithItsCode() {
        ActivityProfiles profiles = Robolectric.buildActivity(ActivityProfiles.class).setup().get();
        // Tiles are listed in type-code order, so index i must start the details with code i + 1:
        // IPE is 1 and Bolt is 14. The T tile is an image view, not a layout.
        int[] tiles = {R.id.layoutProfilesIPE, R.id.layoutProfilesIPB, R.id.layoutProfilesINP, R.id.imgProfilesT,
                R.id.layoutProfilesLEqual, R.id.layoutProfilesLUnEqual, R.id.layoutProfilesUNP, R.id.layoutProfilesCPE,
                R.id.layoutProfilesZ, R.id.layoutProfilesSquareBox, R.id.layoutProfilesRectBox, R.id.layoutProfilesTube,
                R.id.layoutProfilesRebar, R.id.layoutProfilesBolt};
        for (int i = 0; i < tiles.length; i++) {
            profiles.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(profiles).getNextStartedActivity();
            assertEquals(ActivityProfilesDetails.class.getName(), started.getComponent().getClassName());
            assertEquals(i + 1, started.getIntExtra("PROFILE_TYPE", 0));
        }
    }

    @Test
    public void everyFamilyListsItsSizesAndShowsTheFirst() {
        for (int type = 1; type <= 14; type++) {
            ActivityProfilesDetails details = details(type);
            ListView list = details.findViewById(R.id.listViewProfile);
            // At least four rows means the reset row plus at least three sizes, and the list
            // starts closed.
            assertTrue(list.getAdapter().getCount() >= 4);
            assertEquals(View.GONE, list.getVisibility());
            // Row 1 holds the first size because row 0 is the reset entry, and the screen opens
            // with that size selected.
            TextView firstRow = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txtProfileName);
            assertEquals(firstRow.getText().toString(), text(details, R.id.txtSelectProfile));
            // Each family shows its G row, or for bolts the Dw row, so values are filled in as
            // soon as the screen opens.
            assertTrue(shown(details, R.id.layoutProfile_G) || shown(details, R.id.layoutProfile_boltDw));
        }
    }

    @Test
    public void pickingASizeShowsItsValuesAndRowZeroResets() {
        // Type 7 is the UNP tile. It opens at size 80; picking row 3 gives 120, with h = 120.0 mm
        // and Xm = 3.03 cm.
        ActivityProfilesDetails details = details(7);
        assertEquals("80", text(details, R.id.txtSelectProfile));
        assertEquals("h (mm) = 80.0", text(details, R.id.txtValueProfile_h));
        pick(details, 3);
        assertEquals("120", text(details, R.id.txtSelectProfile));
        assertEquals("UNP 120  Details", text(details, R.id.txtProfileName));
        assertEquals("h (mm) = 120.0", text(details, R.id.txtValueProfile_h));
        // The replace turns a subscript m in the label into a plain m, so the comparison does not
        // depend on how the label is written.
        assertEquals("Xm (cm) = 3.03", text(details, R.id.txtValueProfile_Xm).replace('\u2098', 'm'));
        assertTrue(shown(details, R.id.layoutProfile_Xm));
        // UNP 120 has no hH value, so that row stays hidden.
        assertEquals(View.GONE, details.findViewById(R.id.layoutProfile_hH).getVisibility());

        // Row 0 resets the screen: the select text becomes "- - -", the title goes back to
        // Profile_Details, and value rows such as h are hidden.
        pick(details, 0);
        assertEquals("- - -", text(details, R.id.txtSelectProfile));
        assertEquals(details.getString(R.string.Profile_Details), text(details, R.id.txtProfileName));
        assertEquals(View.GONE, details.findViewById(R.id.layoutProfile_h).getVisibility());
    }

    @Test
    public void absentValuesStayHiddenAfterAnotherPick() {
        // Type 5 is the equal-leg angle tile. Its sizes have w but no h, and row 2 is 60x60x6.
        ActivityProfilesDetails details = details(5);
        assertTrue(shown(details, R.id.layoutProfile_w));
        assertEquals(View.GONE, details.findViewById(R.id.layoutProfile_h).getVisibility());
        pick(details, 2);
        assertEquals("60x60x6", text(details, R.id.txtSelectProfile));
        assertTrue(shown(details, R.id.layoutProfile_In));
        assertEquals(View.GONE, details.findViewById(R.id.layoutProfile_h).getVisibility());
        // Rows hidden for the first size must stay hidden after another pick, so a pick never
        // shows a row that has no value.
        assertEquals(View.GONE, details.findViewById(R.id.layoutProfile_Sy).getVisibility());
    }

    @Test
    public void boltsShowTheirObjectValues() {
        // Type 14 is bolts, and row 2 is M12. Its Ds and K show two values joined by " - ", Dw
        // shows one value, and it has no Xb value.
        ActivityProfilesDetails details = details(14);
        pick(details, 2);
        assertEquals("M12", text(details, R.id.txtSelectProfile));
        assertEquals("Ds (mm) = 11.73 - 12", text(details, R.id.txtValueProfile_boltDs));
        assertEquals("K (mm) = 7.32 - 7.68", text(details, R.id.txtValueProfile_boltK));
        assertEquals("Dw (mm) = 16.63", text(details, R.id.txtValueProfile_boltDw));
        assertEquals(View.GONE, details.findViewById(R.id.layoutProfile_boltXb).getVisibility());
    }

    @Test
    public void anUnknownTypeFallsBackToIpe() {
        // A code outside 1 to 14 shows the IPE list opened at 80 and sets profileTypeCode to 1.
        ActivityProfilesDetails details = details(99);
        assertEquals("IPE", text(details, R.id.txtProfileType));
        assertEquals("80", text(details, R.id.txtSelectProfile));
        assertEquals(1, details.profileTypeCode);
    }
}
