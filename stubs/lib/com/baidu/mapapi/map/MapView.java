package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Baidu map SDK's map view. No map tiles are drawn (nothing outside this machine
 * is reached): it shows the point it is centred on as text, "纬度 lat，经度 lng", and keeps it for
 * getLatitude / getLongitude.
 */
public class MapView extends TextView {

    private double latitude;
    private double longitude;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Centres the map on this point. */
    public void setCenter(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        setText("纬度 " + latitude + "，经度 " + longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Nothing is held that needs releasing. */
    public void onDestroy() {
    }
}
