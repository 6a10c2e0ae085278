/*
 * Help screen that builds the complete contact page through the parent's onCreate and then
 * replaces the toolbar title.
 */
package project;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dralerix.engassist.G;
import com.dralerix.engassist.R;

/**
 * Help screen: reuses the contact-us screen, links included, and only changes the toolbar title.
 */
public class ActivityHelp extends ActivityContactUs {
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.appToolbar);
        setSupportActionBar(toolbar);
        ((TextView)findViewById(R.id.txtToolbarTitle)).setText(G.context.getResources().getString(R.string.ActivityHelp));
        // Being private, this resolves to the method declared here, not the parent's; the parent
        // already bound its views during super.onCreate.
        definePageComponents();
        hideLayouts();
    }

    private void definePageComponents()
    {
    }

    private void hideLayouts()
    {
    }
}
