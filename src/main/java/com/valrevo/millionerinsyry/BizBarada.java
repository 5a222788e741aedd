/*
 * Displays a screen whose content comes only from the activity_biz_barada layout; the activity
 * adds no behaviour beyond inflating it.
 */
package com.valrevo.millionerinsyry;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * "About us" screen, started from the home screen.
 */
public class BizBarada extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_barada);
    }
}
