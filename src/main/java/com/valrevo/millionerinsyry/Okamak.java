/*
 * Shows one chapter: the "ID" extra is turned into string resource names for the title and text,
 * one of three ad images is picked at random, and the stored text size and day/night colours are
 * applied from the "MillionaireData" preferences. The options menu shares the chapter as plain
 * text, grows or shrinks the text, flips the colour scheme and goes back. textSize mirrors the
 * stored value for the size actions, while the colour toggle rereads its stored flag each time.
 * titleText and contentText are set once in onCreate and feed the share action.
 */
package com.valrevo.millionerinsyry;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Random;

public class Okamak extends AppCompatActivity{

    /**
     * Filled once in onCreate and reused by the share action.
     */
    public String titleText, contentText;
    public ImageView adzImage;
    public ScrollView scrollView;
    public TextView okamakTitleTextView, okamakContentTextView;
    /**
     * randomAdz indexes adzlar and lies in 0..2; textSize mirrors the stored "textSize" value and
     * changes in step with it.
     */
    public int randomAdz, textSize;

    SharedPreferences sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_okamak);

        Toolbar toolbar = findViewById(R.id.toolbarOkamak);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        String tekstID = intent.getStringExtra("ID");

        // For ID "0_3" the names are t0_3 and c0_3; getIdentifier returns 0 when no string has
        // that name, and getString then throws Resources.NotFoundException.
        titleText = getString(getResources().getIdentifier("t" + tekstID, "string", getPackageName()));
        contentText = getString(getResources().getIdentifier("c" + tekstID, "string", getPackageName()));

        adzImage = findViewById(R.id.adzImage);

        // nextInt(3) yields 0, 1 or 2, matching the three entries below, so the bound and the
        // array length must change together.
        randomAdz = new Random().nextInt(3);
        int[] adzlar = new int[] { R.drawable.fab1, R.drawable.fab2, R.drawable.fab3 };
        adzImage.setImageResource(adzlar[randomAdz]);

        scrollView = findViewById(R.id.scrollView);
        okamakTitleTextView = findViewById(R.id.okamakTitleTextView);
        okamakContentTextView = findViewById(R.id.okamakContentTextView);

        toolbar.setTitle("Deýl Karnegi");
        toolbar.setSubtitle(titleText);

        textSize = loadData("textSize");
        // 0 stands for a missing key, since loadData defaults to 0; storing 16 means later reads
        // find a real size.
        if (textSize == 0){
            textSize = 16;
            saveData("textSize", 16);
        }

        okamakTitleTextView.setText(titleText);
        // Only the content view takes the stored size here; the size actions below set it on the
        // title as well.
        okamakContentTextView.setTextSize(textSize);
        okamakContentTextView.setText(contentText);



        int gunMode = loadData("gijeGundiz");
        // 0, which includes a flag that was never saved, gives black text on white; any other
        // value gives white on black.
        if (gunMode == 0){
            okamakTitleTextView.setTextColor(getResources().getColor(R.color.black));
            okamakContentTextView.setTextColor(getResources().getColor(R.color.black));
            scrollView.setBackgroundColor(getResources().getColor(R.color.white));
        }else {
            okamakTitleTextView.setTextColor(getResources().getColor(R.color.white));
            okamakContentTextView.setTextColor(getResources().getColor(R.color.white));
            scrollView.setBackgroundColor(getResources().getColor(R.color.black));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.okamak, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.action_paylash:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The subject carries the chapter title after a fixed prefix, and the body carries
                // the full chapter text.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Millioneriň syry - " + titleText);
                sendIntent.putExtra(Intent.EXTRA_TEXT, contentText);
                startActivity(sendIntent);
                return true;
            case R.id.action_ulaltmak:
                // No upper limit is applied. The new size is saved before it is shown.
                textSize++;
                saveData("textSize", textSize);
                okamakContentTextView.setTextSize(textSize);
                okamakTitleTextView.setTextSize(textSize);
                return true;
            case R.id.action_kicheltmek:
                // The size stops at 1, as onCreate treats 0 as unset and restores 16.
                if (textSize > 1) textSize--;
                saveData("textSize", textSize);
                okamakContentTextView.setTextSize(textSize);
                okamakTitleTextView.setTextSize(textSize);
                return true;
            case R.id.action_gijegundiz:
                // The flag is reread from storage rather than kept in a field; 0 becomes 1 and any
                // other value becomes 0, and the colours are set to match the new value.
                int gunMode = loadData("gijeGundiz");
                if (gunMode == 0){
                    saveData("gijeGundiz", 1);
                    okamakTitleTextView.setTextColor(getResources().getColor(R.color.white));
                    okamakContentTextView.setTextColor(getResources().getColor(R.color.white));
                    scrollView.setBackgroundColor(getResources().getColor(R.color.black));
                }else {
                    saveData("gijeGundiz", 0);
                    okamakTitleTextView.setTextColor(getResources().getColor(R.color.black));
                    okamakContentTextView.setTextColor(getResources().getColor(R.color.black));
                    scrollView.setBackgroundColor(getResources().getColor(R.color.white));
                }
                return true;
            case android.R.id.home:
                // Up acts like back.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void adzClick(View view) {
        // The ad image opens the same Faberlic screen as the start screen's button.
        Intent intent = new Intent(getApplicationContext(), Faberlic.class);
        startActivity(intent);
    }

    public void adzInfoClick(View view) {
        Intent intent = new Intent(getApplicationContext(), AdzInfo.class);
        startActivity(intent);
    }

    void saveData(String key, int value){
        sPref = getSharedPreferences("MillionaireData", MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putInt(key, value);
        // Same store as the start screen uses; commit finishes the write before the views are
        // updated.
        editor.commit();
    }

    int loadData(String key){
        sPref = getSharedPreferences("MillionaireData", MODE_PRIVATE);
        // A missing key reads as 0, which callers treat as an unset size or as day mode.
        return sPref.getInt(key, 0);
    }
}
