/*
 * Runs the start screen: a navigation drawer lists chapters, and picking one starts Okamak with a
 * chapter ID string in the "ID" extra. Each time the screen is created it reads a launch counter
 * from the "MillionaireData" preferences. Below 10 it raises the counter; at 10 it shows a rating
 * dialog whose buttons write the counter back. Other buttons open the drawer or start other
 * screens. The preferences file and the saveData/loadData pair match those in Okamak, so both
 * screens read and write one store.
 */
package com.valrevo.millionerinsyry;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Acts as its own drawer listener, so onNavigationItemSelected receives every tap on a drawer
 * item.
 */
public class Bash extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Reassigned by each saveData and loadData call, so it holds nothing that matters between
     * calls.
     */
    SharedPreferences sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bash);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Ask for a rating on the eleventh launch
        int openTimes = loadData("openTimes");
        // openTimes goes 0..10, one step per launch, so the dialog first appears on the eleventh
        // launch. It reappears on every launch while the value stays 10, which happens after a
        // dismissal. 11 matches neither branch, so the positive and neutral buttons stop the prompt
        // for good. 0 restarts the count.
        if (openTimes < 10){
            openTimes++;
            saveData("openTimes", openTimes);
        }else if(openTimes == 10){
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.bashYyldyz))
                    .setTitle(getResources().getString(R.string.bashYyldyzTitle))
                    .setPositiveButton("5 ýyldyz goýmak", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Saving 11 before launching the store means the prompt stays off even
                            // if neither store launch below starts.
                            saveData("openTimes", 11);
                            try {
                                // The market scheme opens the store app; when no app handles it,
                                // ActivityNotFoundException sends the same listing to the web URL
                                // instead.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.valrevo.millionerinsyry")));
                            } catch(ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.valrevo.millionerinsyry")));
                            }
                        }
                    })
                    .setNeutralButton("Eýýäm goýdum", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveData("openTimes", 11);
                        }
                    })
                    .setNegativeButton("Soň goýmakçy", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // From 0 the next ten launches climb back to 10, so the dialog returns
                            // on the eleventh launch after this one.
                            saveData("openTimes", 0);
                        }
                    }).show();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; only with the drawer shut does it leave the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so the options menu has no items, though returning true still lets
        // it be shown.
        return true;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Any item id not matched below keeps this default, so a drawer entry outside b0_1..b0_15
        // opens chapter 0_0.
        String chapterID = "0_0";

        int id = item.getItemId();

        // Each b0_N id maps to the ID with the same suffix: b0_7 gives "0_7", from which Okamak
        // builds the resource names t0_7 and c0_7.
        if (id == R.id.b0_1) {
            chapterID = "0_1";
        } else if (id == R.id.b0_2) {
            chapterID = "0_2";
        } else if (id == R.id.b0_3) {
            chapterID = "0_3";
        } else if (id == R.id.b0_4) {
            chapterID = "0_4";
        } else if (id == R.id.b0_5) {
            chapterID = "0_5";
        } else if (id == R.id.b0_6) {
            chapterID = "0_6";
        } else if (id == R.id.b0_7) {
            chapterID = "0_7";
        } else if (id == R.id.b0_8) {
            chapterID = "0_8";
        } else if (id == R.id.b0_9) {
            chapterID = "0_9";
        } else if (id == R.id.b0_10) {
            chapterID = "0_10";
        } else if (id == R.id.b0_11) {
            chapterID = "0_11";
        } else if (id == R.id.b0_12) {
            chapterID = "0_12";
        } else if (id == R.id.b0_13) {
            chapterID = "0_13";
        } else if (id == R.id.b0_14) {
            chapterID = "0_14";
        } else if (id == R.id.b0_15) {
            chapterID = "0_15";
        }

        Intent intent = new Intent(getApplicationContext(), Okamak.class);
        intent.putExtra("ID", chapterID);
        startActivity(intent);

        // Returning true marks the item as handled; the drawer is not closed here.
        return true;
    }

    public void buttonOkamakClick(View view) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Opens the drawer only when it is shut, so a tap while it is open does nothing.
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    public void buttonFaberlicClick(View view) {
        Intent intent = new Intent(getApplicationContext(), Faberlic.class);
        startActivity(intent);
    }

    public void buttonBizBaradaClick(View view) {
        startActivity(new Intent(getApplicationContext(), BizBarada.class));
    }

    void saveData(String key, int value){
        sPref = getSharedPreferences("MillionaireData", MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putInt(key, value);
        // commit writes synchronously and its boolean result is ignored; the value is stored
        // before the caller goes on, for example before the store is launched.
        editor.commit();
    }

    int loadData(String key){
        sPref = getSharedPreferences("MillionaireData", MODE_PRIVATE);
        // A missing key reads as 0, so on a first launch the count starts at 0.
        return sPref.getInt(key, 0);
    }
}
