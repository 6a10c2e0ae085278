/*
 * Checks that HelperUiFont.setFont reaches TextViews inside nested groups and picks each typeface
 * from the view's tag. "ICON" gets G.typefaceIcon at 18 sp. "bold", "Medium", "light" and
 * "ultralight" get their matching weights. An unknown tag or no tag gets G.typefaceFont.
 */
package com.dralerix.engassist;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import modules.HelperUiFont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class HelperUiFontTest {

    @Test
    public void eachTagGetsItsTypefaceInNestedGroups() {
        LinearLayout root = new LinearLayout(Host.app());
        LinearLayout nested = new LinearLayout(Host.app());
        root.addView(nested);
        // The last, null tag checks that a view with no tag still gets G.typefaceFont.
        String[] tags = {"ICON", "bold", "Medium", "light", "ultralight", "other", null};
        TextView[] views = new TextView[tags.length];
        for (int i = 0; i < tags.length; i++) {
            views[i] = new TextView(Host.app());
            views[i].setTag(tags[i]);
            nested.addView(views[i]);
        }
        HelperUiFont.setFont(root);
        assertSame(G.typefaceIcon, views[0].getTypeface());
        // Text size is compared in pixels: 18 sp times scaledDensity, for example 18 px at a
        // scaledDensity of 1, within 0.01.
        assertEquals(18f * Host.app().getResources().getDisplayMetrics().scaledDensity, views[0].getTextSize(), 0.01f);
        assertSame(G.typefaceFontBold, views[1].getTypeface());
        assertSame(G.typefaceFontMedium, views[2].getTypeface());
        assertSame(G.typefaceFontLight, views[3].getTypeface());
        assertSame(G.typefaceFontUltraLight, views[4].getTypeface());
        assertSame(G.typefaceFont, views[5].getTypeface());
        assertSame(G.typefaceFont, views[6].getTypeface());
    }
}
