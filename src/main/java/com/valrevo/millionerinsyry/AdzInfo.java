/*
 * Displays a screen whose content comes only from the activity_adz_info layout; the activity adds
 * no behaviour beyond inflating it.
 */
package com.valrevo.millionerinsyry;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Tells about the ad that Okamak shows.
 */
public class AdzInfo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adz_info);
    }
}
