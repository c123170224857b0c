/*
 * Base for Robolectric tests of MainActivity. Each test writes poem documents with poem, starts
 * the activity with launch, drives it with tap, tab and tapMenu, and waits with idle or await,
 * because queries and Room work finish after the call that started them. The @After step removes
 * the fixture property, logs, executor override and bookmark database, so the next test starts
 * empty.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.gmail.inquiries.plannerapps.spanishpoetry.database.BookmarkDatabase;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** What the app's tests share: poems-db fixtures, launching MainActivity, and waiting for it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Read once when the class loads; every day number in the fixtures and preferences is counted
     * from it.
     */
    static final int TODAY = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Every document added so far in this test, keyed by id; a repeated id replaces the earlier
     * document.
     */
    private final JSONObject poems = new JSONObject();
    /**
     * Holds only the most recently launched activity, and leave acts on that one.
     */
    private ActivityController<MainActivity> controller;

    /** Adds a document to poems-db; the words are its search_term. */
    void poem(String id, String title, String author, String verse, int day, String category,
              String... words) throws Exception {
        poems.put(id, new JSONObject().put("title", title).put("author", author).put("verse", verse)
                .put("index_date", day).put("category", category).put("search_term", new JSONArray(words)));
        // Each call writes the whole collection to a fresh file and points the property at it.
        // Poems added after launch are therefore seen by later queries, as the day-one poem in
        // DailyPoemTest is.
        File data = folder.newFile();
        Files.write(data.toPath(), new JSONObject().put("poems-db", poems).toString()
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseFirestore.DATA_PROPERTY, data.getPath());
    }

    @After
    public void forgetDataAndDatabase() throws Exception {
        // Without this, the next test would still read this test's fixture file.
        System.clearProperty(FirebaseFirestore.DATA_PROPERTY);
        ShadowLog.clear();
        // A null delegate restores the default executors after holdBackFirstBackgroundTask has
        // replaced them.
        ArchTaskExecutor.getInstance().setDelegate(null);
        // The database is a process-wide singleton, and Robolectric keeps statics (and here even
        // the database's rows) between tests; Room clears tables only off the main thread.
        Field instance = BookmarkDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        BookmarkDatabase database = (BookmarkDatabase) instance.get(null);
        if (database != null) {
            Thread clear = new Thread(database::clearAllTables);
            clear.start();
            clear.join();
            // Closing the database and then nulling the field makes the next getInstance build a
            // new one.
            database.close();
            instance.set(null, null);
        }
    }

    MainActivity launch() {
        // setup runs create, start and resume and makes the activity visible; the idle then lets
        // the first poem query's result reach the screen.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** The user leaves the app: the last launched activity is destroyed, then what was pending runs. */
    void leave() {
        controller.pause().stop().destroy();
        idle();
    }

    /** Makes every poems-db query fail, as with no network, until the returned data is set again. */
    String failQueries() {
        // Returns the previous path; nothing named missing.json is ever created in the temporary
        // folder.
        return System.setProperty(FirebaseFirestore.DATA_PROPERTY, folder.getRoot() + "/missing.json");
    }

    /** Stepping back needs earlier days of this year, which early January lacks. */
    static void assumeDaysBefore(int days) {
        // With TODAY at 3 and days at 2 the test runs; with TODAY at 2 it is skipped, since two
        // days back would be day 0.
        assumeTrue("no earlier days this year", TODAY > days);
    }

    static void idle() {
        // Advances the paused main looper's clock by 300 ms, running everything posted or due
        // within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Idles the main looper until the condition holds, for background work such as Room's. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds, each idling the looper and then sleeping 20 ms of real time, so
        // background threads get about two seconds before the test fails.
        for (int i = 0; i < 100; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tab(Activity activity, int destination) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(destination);
        idle();
    }

    /**
     * The primary navigation fragment of the NavHostFragment's child manager is the destination
     * now shown.
     */
    static Fragment screen(MainActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static MenuItem menuItem(Activity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().findItem(id);
    }

    /** Taps a toolbar item as a user would. */
    static void tapMenu(Activity activity, int id) {
        // Goes through the activity's own menu dispatch, which also hands the item on to the
        // fragments' menu handlers.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem(activity, id));
        idle();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void assertIcon(Activity activity, int drawable, Drawable shown) {
        Drawable.ConstantState expected = ContextCompat.getDrawable(activity, drawable).getConstantState();
        assertNotNull(expected);
        // Drawables inflated from the same resource share one ConstantState, so equal states mean
        // the same icon resource.
        assertEquals(expected, shown.getConstantState());
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static int adsShown() {
        // Counts log lines under the InterstitialAd tag. ShadowLog is cleared after each test, so
        // the count covers only the current test.
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }
}
