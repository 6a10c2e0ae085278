/*
 * Inflates the activity_webview layout as this fragment's view and applies the app font to it
 * through HelperUiFont. It then runs two setup steps whose bodies are empty.
 */
package com.dralerix.engassist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import modules.HelperUiFont;

public class FragmentWebView extends Fragment {

    /**
     * Kept in a field so that the setup methods can reach the root view.
     */
    private ViewGroup layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        layout = (ViewGroup) inflater.inflate(R.layout.activity_webview, container, false);
        HelperUiFont.setFont(layout);
        definePageComponents();
        defaultPageCondition();
        return layout;
    }


    private void definePageComponents()
    {

    }
    private void defaultPageCondition()
    {

    }
}
