/*
 * Holds the views of layout activity_agweather, each looked up once by id when the binding is
 * made, so that a weather screen reaches them as fields. inflate gives the root no parent, so the
 * caller attaches getRoot() itself, for example with setContentView.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.norbelia.total.R;

/** View binding of layout activity_agweather. */
public final class ActivityAgweatherBinding {
    /**
     * The inflated root, handed out by getRoot.
     */
    private final View rootView;
    public final Toolbar agToolbar;
    /**
     * Typed as a plain View, so this id may belong to any kind of view in the layout.
     */
    public final View rvLookOtherWeather;
    public final FrameLayout flAAAD;
    /**
     * Seven text views for the weather values and their labels.
     */
    public final TextView realTimeTemperatureTv, realTimeHighLowTemperatureTv, weatherDescTv, locationNameTv,
            lastUpdateTimeTv, airQualityTv, winTv;
    public final LinearLayout llLocationName;

    /**
     * Private, so a binding comes only from inflate. findViewById gives null for any id the layout
     * lacks.
     */
    private ActivityAgweatherBinding(View rootView) {
        this.rootView = rootView;
        agToolbar = rootView.findViewById(R.id.ag_toolbar);
        rvLookOtherWeather = rootView.findViewById(R.id.rv_look_other_weather);
        flAAAD = rootView.findViewById(R.id.fl_AAAD);
        realTimeTemperatureTv = rootView.findViewById(R.id.real_time_temperature_tv);
        realTimeHighLowTemperatureTv = rootView.findViewById(R.id.real_time_high_low_temperature_tv);
        weatherDescTv = rootView.findViewById(R.id.weather_desc_tv);
        locationNameTv = rootView.findViewById(R.id.location_name_tv);
        lastUpdateTimeTv = rootView.findViewById(R.id.last_update_time_tv);
        airQualityTv = rootView.findViewById(R.id.air_quality_tv);
        winTv = rootView.findViewById(R.id.win_tv);
        llLocationName = rootView.findViewById(R.id.ll_location_name);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityAgweatherBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a container, and layout_width
        // and layout_height on the root tag take effect only once the caller adds it somewhere.
        return new ActivityAgweatherBinding(inflater.inflate(R.layout.activity_agweather, null, false));
    }
}
