/*
 * Robolectric tests for Okamak, which is opened with an ID extra: for ID 0_7, the title, content
 * and toolbar subtitle come from strings t0_7 and c0_7. Text size and day or night colours are
 * kept under the textSize and gijeGundiz preference keys, so a second open() reads what the first
 * one wrote. Menu items change the size by one, toggle the colours and share the chapter, while
 * the ad image and its info link start other screens.
 */
package com.valrevo.millionerinsyry;

import static android.os.Looper.getMainLooper;
import static com.valrevo.millionerinsyry.BashTest.find;
import static com.valrevo.millionerinsyry.BashTest.follow;
import static com.valrevo.millionerinsyry.BashTest.stored;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkamakTest {

    private Okamak open(String id) {
        // The ID extra is the only input the activity gets, and setup() runs it to resumed, so it
        // has already read its stored preferences.
        Okamak okamak = Robolectric.buildActivity(Okamak.class, new Intent().putExtra("ID", id)).setup().get();
        shadowOf(getMainLooper()).idle();
        return okamak;
    }

    /**
     * getTextSize returns pixels, so the expected value converts sp with the activity's own
     * display metrics and matches on any test density.
     */
    private static float sp(Okamak okamak, int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, okamak.getResources().getDisplayMetrics());
    }

    private static void assertColors(Okamak okamak, int text, int background) {
        assertEquals(text, okamak.okamakTitleTextView.getCurrentTextColor());
        assertEquals(text, okamak.okamakContentTextView.getCurrentTextColor());
        // The background is read from the scroll view and must be a ColorDrawable, or the cast
        // fails.
        assertEquals(background, ((ColorDrawable) okamak.scrollView.getBackground()).getColor());
    }

    @Test
    public void showsChapterAndLeavesOnUp() {
        Okamak okamak = open("0_7");
        assertEquals(okamak.getString(R.string.t0_7), okamak.okamakTitleTextView.getText().toString());
        assertEquals(okamak.getString(R.string.c0_7), okamak.okamakContentTextView.getText().toString());
        Toolbar toolbar = okamak.findViewById(R.id.toolbarOkamak);
        // The toolbar title is fixed, while the subtitle repeats the chapter title.
        assertEquals("Deýl Karnegi", toolbar.getTitle().toString());
        assertEquals(okamak.getString(R.string.t0_7), toolbar.getSubtitle().toString());
        assertNotNull(okamak.adzImage.getDrawable());

        shadowOf(okamak).clickMenuItem(android.R.id.home);
        assertTrue(okamak.isFinishing());
    }

    @Test
    public void textSizeIsStoredAndChangedByOne() {
        Okamak okamak = open("0_1");
        // A first open stores the default of 16.
        assertEquals(16, stored("textSize"));
        assertEquals(sp(okamak, 16), okamak.okamakContentTextView.getTextSize(), 0.01f);

        // Trace: 16 plus one is 17, and two decreases give 15; both text views follow each change.
        shadowOf(okamak).clickMenuItem(R.id.action_ulaltmak);
        assertEquals(17, stored("textSize"));
        assertEquals(sp(okamak, 17), okamak.okamakTitleTextView.getTextSize(), 0.01f);
        shadowOf(okamak).clickMenuItem(R.id.action_kicheltmek);
        shadowOf(okamak).clickMenuItem(R.id.action_kicheltmek);
        assertEquals(15, stored("textSize"));
        assertEquals(sp(okamak, 15), okamak.okamakTitleTextView.getTextSize(), 0.01f);
        assertEquals(sp(okamak, 15), okamak.okamakContentTextView.getTextSize(), 0.01f);

        // A fresh open reads the stored 15 instead of the default.
        assertEquals(sp(okamak, 15), open("0_1").okamakContentTextView.getTextSize(), 0.01f);
    }

    @Test
    public void nightModeTogglesAndIsKept() {
        Okamak okamak = open("0_1");
        // Stored 0 means black text on white, and toggling stores 1 with white text on black.
        assertColors(okamak, Color.BLACK, Color.WHITE);
        shadowOf(okamak).clickMenuItem(R.id.action_gijegundiz);
        assertEquals(1, stored("gijeGundiz"));
        assertColors(okamak, Color.WHITE, Color.BLACK);

        // The reopened screen keeps night colours, and toggling again returns to 0.
        okamak = open("0_1");
        assertColors(okamak, Color.WHITE, Color.BLACK);
        shadowOf(okamak).clickMenuItem(R.id.action_gijegundiz);
        assertEquals(0, stored("gijeGundiz"));
        assertColors(okamak, Color.BLACK, Color.WHITE);
    }

    @Test
    public void sharesChapterText() {
        Okamak okamak = open("0_2");
        shadowOf(okamak).clickMenuItem(R.id.action_paylash);
        Intent send = shadowOf(okamak).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The subject joins a fixed prefix to the chapter title, and the body is the chapter
        // content alone.
        assertEquals("Millioneriň syry - " + okamak.getString(R.string.t0_2), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(okamak.getString(R.string.c0_2), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adOpensAdvertiserAndAdInfo() {
        Okamak okamak = open("0_1");
        // Clicking the ad image starts Faberlic directly.
        okamak.adzImage.performClick();
        assertEquals(Faberlic.class.getName(), shadowOf(okamak).getNextStartedActivity().getComponent().getClassName());

        // The "Reklama barada" control leads to AdzInfo, which must show the adzInfo text exactly
        // once.
        AdzInfo screen = follow(okamak, "Reklama barada", AdzInfo.class);
        find(screen, screen.getString(R.string.adzInfo));
    }
}
