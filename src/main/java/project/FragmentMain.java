/*
 * Builds the home screen content: it inflates fragment_main, logs a Firebase Analytics event and
 * fills an image slider from the shared G.Slider list. Each slide loads its image from a remote
 * path built from the slide's image name. A click on a slide whose link is longer than 10
 * characters opens the link and reports the slide's code to the updateAds web-service command. The
 * slider auto-cycles between onResume and onStop, and imgSlider is shown only while the slider is
 * hidden.
 */
package project;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralerix.engassist.G;
import com.dralerix.engassist.R;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import modules.HelperUiFont;
import modules.ModuleWebServiceVolley;

import struct.StructAds;

public class FragmentMain extends Fragment {

    private View layout;
    private SliderLayout slider;
    private ViewGroup layoutMain;
    private ImageView imgSlider, imgDownload;
    private TextView txtAppUpdate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        layout = inflater.inflate(R.layout.fragment_main, container, false);

        HelperUiFont.setFont((ViewGroup) layout);

        // Must run before sliderShow and onResume, which read slider and imgSlider from the fields
        // it assigns.
        definePageComponents();
        defaultPageCondition();
        sliderShow();

        return layout;
    }

    private void sliderShow() {
        // An empty slide list hides the slider; onResume then shows imgSlider in its place.
        if (G.Slider.size() == 0) {
            slider.setVisibility(View.GONE);
        } else {
            slider.setVisibility(View.VISIBLE);
            // Declared final so that each click listener captures its own slide.
            for (final StructAds slide : G.Slider) {
                DefaultSliderView sliderView = new DefaultSliderView(G.context);
                sliderView.image("http://www.app-maker.example/App/Files/" + slide.image)
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                                // Links of 10 characters or fewer, such as an empty string, make
                                // the click do nothing. The report is sent only if startActivity
                                // returns without throwing, and any exception is dropped silently.
                                if (slide.link.length() > 10) {

                                    try {
                                        Intent _intent = new Intent(Intent.ACTION_VIEW);
                                        _intent.setData(Uri.parse(slide.link));
                                        startActivity(_intent);

                                        ModuleWebServiceVolley webService = new ModuleWebServiceVolley();
                                        HashMap<String, String> args = new HashMap<>();
                                        args.put("code", slide.code + "");
                                        webService.url(G.WEBSITE_WEBSERVICE_COMMAND + "updateAds")
                                                .inputArguments(args)
                                                .connectionTimeout(G.API_ConnectionTimeout)
                                                .socketTimeout(G.API_SocketTimeout)
                                                .read();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });
                slider.addSlider(sliderView);
            }
            slider.setPresetTransformer(SliderLayout.Transformer.Default);
            slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            slider.setCustomAnimation(new DescriptionAnimation());
            // Each slide stays for 5500 ms before auto-cycling moves on.
            slider.setDuration(5500);
            slider.startAutoCycle();
        }
    }

    private void definePageComponents() {
        layoutMain = layout.findViewById(R.id.layoutMain);
        slider = layout.findViewById(R.id.slider);
        imgSlider = layout.findViewById(R.id.imgSlider);

        imgDownload = layout.findViewById(R.id.imgDownload);
        txtAppUpdate = layout.findViewById(R.id.txtAppUpdate);
    }

    private void defaultPageCondition() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(G.context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "FragMain");
        mFirebaseAnalytics.logEvent("FragMain", bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the FragMain event again, so the first display logs it twice: once from
        // onCreateView and once here. Each later resume adds one more.
        defaultPageCondition();
        // Restarts cycling that onStop halted. The visibility check keeps imgSlider and the slider
        // from showing together.
        slider.startAutoCycle();
        if (slider.getVisibility() == View.GONE)
            imgSlider.setVisibility(View.VISIBLE);
        else
            imgSlider.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        slider.stopAutoCycle();
        super.onStop();
    }
}
