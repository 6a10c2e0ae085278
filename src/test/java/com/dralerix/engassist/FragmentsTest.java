/*
 * Robolectric tests for two things: the main screen's image slider and FragmentWebView. Before
 * each test, Host.webService starts a fresh WebServiceStandIn and restarts the app pointed at it.
 * G.Slider is emptied before and after each test, so slides added in one test never reach another.
 * Slides must be in G.Slider before ActivityRoot is set up, because the visibility checks run
 * right after setup.
 */
package com.dralerix.engassist;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.daimajia.slider.library.SliderLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import project.ActivityHelp;
import project.ActivityRoot;
import struct.StructAds;
import webservice.WebServiceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    /**
     * A new service is made for each test on a free port, and stop() shuts it down so the next
     * test can start its own.
     */
    private WebServiceStandIn service;

    @Before
    public void start() throws Exception {
        // This restarts the app through onCreate with the new service address, so it must run
        // before any activity is built.
        service = Host.webService();
        G.Slider.clear();
    }

    @After
    public void stop() {
        service.stop();
        G.Slider.clear();
    }

    @Test
    public void aSlideClickOpensItsLinkAndIsReported() throws Exception {
        StructAds slide = new StructAds();
        slide.code = 7;
        slide.image = "slide.png";
        slide.link = "https://example.org/offer";
        // The slide goes in before the activity is built, since the slider-or-image choice is
        // checked straight after setup.
        G.Slider.add(slide);
        ActivityRoot root = Robolectric.buildActivity(ActivityRoot.class).setup().get();
        SliderLayout slider = root.findViewById(R.id.slider);
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.imgSlider).getVisibility());

        slider.getCurrentSlider().getView().performClick();
        Intent opened = shadowOf(root).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(slide.link, opened.getDataString());
        // The click is reported asynchronously, so the test idles the main looper and polls for up
        // to 10 s. It waits until the service has counted exactly one click under the form code
        // "7".
        Host.waitFor(() -> service.clicks.getOrDefault("7", 0) == 1);
    }

    @Test
    public void theSliderHidesWithoutSlides() {
        ActivityRoot root = Robolectric.buildActivity(ActivityRoot.class).setup().get();
        assertEquals(View.GONE, root.findViewById(R.id.slider).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.imgSlider).getVisibility());
    }

    @Test
    public void webViewFragmentInflatesItsLayout() {
        ActivityHelp host = Robolectric.buildActivity(ActivityHelp.class).setup().get();
        FragmentWebView fragment = new FragmentWebView();
        // commitNow attaches the fragment at once, so getView is already set when the check below
        // runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.getView() instanceof FrameLayout);
    }
}
