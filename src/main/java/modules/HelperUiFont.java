/*
 * Walks a view tree depth first, recursing into each nested ViewGroup, and gives every TextView a
 * typeface chosen by its tag.
 */
package modules;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralerix.engassist.G;

public class HelperUiFont {

    public static void setFont(ViewGroup group)
    {
        int count = group.getChildCount();
        View v;
        for(int i = 0; i < count; i++)
        {
            v = group.getChildAt(i);
            if(v instanceof ViewGroup)
                setFont((ViewGroup)v);
            else if(v instanceof TextView)
            {
                // The tag must be a String or null, because any other tag object fails this cast.
                String tag = (String)v.getTag();

                // Tags match without regard to case, and "icon" also sets text size 18. A missing
                // or unrecognised tag falls back to G.typefaceFont.
                if(tag != null && tag.equalsIgnoreCase("icon")) {
                    ((TextView) v).setTypeface(G.typefaceIcon);
                    ((TextView) v).setTextSize(18);
                } else if (tag != null && tag.equalsIgnoreCase("bold")) {
                    ((TextView) v).setTypeface(G.typefaceFontBold);
                } else if (tag != null && tag.equalsIgnoreCase("medium")) {
                    ((TextView) v).setTypeface(G.typefaceFontMedium);
                } else if (tag != null && tag.equalsIgnoreCase("light")) {
                    ((TextView) v).setTypeface(G.typefaceFontLight);
                } else if (tag != null && tag.equalsIgnoreCase("ultralight")) {
                    ((TextView) v).setTypeface(G.typefaceFontUltraLight);
                } else {
                    ((TextView) v).setTypeface(G.typefaceFont);
                }


            }
        }
    }
}
