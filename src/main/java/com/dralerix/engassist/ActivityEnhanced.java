package com.dralerix.engassist;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen but Splash. Each screen registers itself as G.currentActivity when it is
 * created and again on every resume, so starts and permission requests go through the front one.
 */
public class ActivityEnhanced extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        G.currentActivity = this;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        G.currentActivity = this;
    }
}
