/*
 * Robolectric tests drive the launcher activity Bash and the screens it reaches: the launch
 * counter kept under openTimes in the MillionaireData preferences, the rating prompt shown when
 * that counter is seeded to 10, the navigation drawer, and the Faberlic and about screens. Helpers
 * find a view by its visible text, follow a click to the activity it starts, and read or seed
 * preference values. Seeding has to happen before launch() so that the activity reads the seeded
 * count in onCreate. Each test expects the counter to start at zero, as the first test asserts.
 */
package com.valrevo.millionerinsyry;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BashTest {

    /**
     * Searches the whole decor view, so views inside the drawer and toolbar are found as well as
     * views in the content area.
     */
    static View find(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Fails unless exactly one view matches, with the text as the message, so an ambiguous
        // label stops the test instead of clicking an arbitrary view.
        assertEquals(text, 1, views.size());
        return views.get(0);
    }

    /** Clicks the control with that text and opens the screen it starts. */
    static <T extends Activity> T follow(Activity from, String button, Class<T> screen) {
        find(from, button).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees the next start;
        // if the click started nothing, the following line fails on null.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Building the target from the captured intent passes its extras through, and setup()
        // drives it to the resumed state.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Mode 0 is private mode; a key that was never written reads as 0, which the counter test
     * relies on.
     */
    static int stored(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MillionaireData", 0).getInt(key, 0);
    }

    /**
     * commit() writes before returning, so an activity built right after this call reads the new
     * value.
     */
    static void store(String key, int value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MillionaireData", 0).edit().putInt(key, value).commit();
    }

    /**
     * Resolving the launcher intent first also checks that the manifest makes Bash the launcher
     * activity; if nothing resolves, the lookup throws before the activity is built.
     */
    private Bash launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(Bash.class.getName(), app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        Bash bash = Robolectric.buildActivity(Bash.class, main).setup().get();
        // Runs work posted to the main looper during startup, so a dialog or counter update posted
        // there is visible to the assertions.
        shadowOf(getMainLooper()).idle();
        return bash;
    }

    private AlertDialog promptOnTenth() {
        // With 10 stored, the next launch is the one that must show the prompt; the assertion
        // below fails if no dialog is showing.
        store("openTimes", 10);
        launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startShowsHomeAndCountsLaunches() {
        Bash bash = launch();
        assertNotNull(bash.findViewById(R.id.drawer_layout));
        assertEquals(1, stored("openTimes"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingPromptLaterOrAlreadyRated() {
        AlertDialog dialog = promptOnTenth();
        assertEquals(dialog.getContext().getString(R.string.bashYyldyzTitle), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(dialog.getContext().getString(R.string.bashYyldyz), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button resets the counter to 0, so counting starts over.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, stored("openTimes"));

        dialog = promptOnTenth();
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        // The neutral button leaves the counter at 11, after which a launch neither prompts nor
        // counts.
        assertEquals(11, stored("openTimes"));
        // Clears the recorded latest dialog, so the following assertNull sees only dialogs from
        // the new launch.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(11, stored("openTimes"));
    }

    @Test
    public void ratingPromptOpensStoreOrWebPage() {
        press(promptOnTenth(), DialogInterface.BUTTON_POSITIVE);
        Application app = RuntimeEnvironment.getApplication();
        // The positive button starts a view intent for the market URI and also leaves the counter
        // at 11.
        assertEquals(Uri.parse("market://details?id=com.valrevo.millionerinsyry"), shadowOf(app).getNextStartedActivity().getData());
        assertEquals(11, stored("openTimes"));

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.valrevo.millionerinsyry");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With a handler registered only for the web URI and activity checking on, starting the
        // market intent throws ActivityNotFoundException, so the prompt is expected to fall back
        // to the web page.
        shadowOf(app).checkActivities(true);
        press(promptOnTenth(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(web, shadowOf(app).getNextStartedActivity().getData());
    }

    /** DrawerLayout animates in computeScroll(), which nothing calls without drawing. */
    private static void settle(DrawerLayout drawer) {
        // Lets delayed main-looper work run for one second of simulated time; computeScroll then
        // moves the drawer, and the final idle runs anything that posts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void drawerOpensClosesOnBackAndStartsChapter() {
        Bash bash = launch();
        DrawerLayout drawer = bash.findViewById(R.id.drawer_layout);
        find(bash, "Okamak").performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Back while the drawer is open must close the drawer without finishing the activity.
        bash.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(bash.isFinishing());

        ((NavigationView) bash.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.b0_15, 0);
        Intent chapter = shadowOf(bash).getNextStartedActivity();
        assertEquals(Okamak.class.getName(), chapter.getComponent().getClassName());
        assertEquals("0_15", chapter.getStringExtra("ID"));
    }

    @Test
    public void advertiserPageCallsOnlyWithPermission() {
        Faberlic faberlic = follow(launch(), "Faberlic", Faberlic.class);

        // While CALL_PHONE is denied, the click must request that permission, and whatever it
        // starts must not be ACTION_CALL.
        shadowOf(faberlic).denyPermissions(Manifest.permission.CALL_PHONE);
        find(faberlic, "Jaň etmek").performClick();
        assertNotEquals(Intent.ACTION_CALL, shadowOf(faberlic).getNextStartedActivity().getAction());
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(faberlic).getLastRequestedPermission().requestedPermissions);

        // Once the permission is granted, the same click places the call directly, with the number
        // as a tel URI.
        shadowOf(faberlic).grantPermissions(Manifest.permission.CALL_PHONE);
        find(faberlic, "Jaň etmek").performClick();
        Intent call = shadowOf(faberlic).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:+99300000000"), call.getData());

        shadowOf(getMainLooper()).idle();
        // The toolbar up item finishes the screen rather than starting another one.
        shadowOf(faberlic).clickMenuItem(android.R.id.home);
        assertTrue(faberlic.isFinishing());
    }

    @Test
    public void aboutScreenShowsItsText() {
        BizBarada screen = follow(launch(), "Biz barada", BizBarada.class);
        // find() fails unless the bizBarada text appears in exactly one view.
        find(screen, screen.getString(R.string.bizBarada));
    }
}
