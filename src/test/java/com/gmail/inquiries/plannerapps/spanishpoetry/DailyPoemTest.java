/*
 * Checks the daily poem screen: which day's poem loads and how it is shown, the arrows that browse
 * earlier days, ads on stepping back, the bookmark button with its Room writes, the favorite
 * heart, and sharing. Fixtures come from days, one love poem per day counting back from TODAY, and
 * expected dates come from dateLine. holdBackFirstBackgroundTask replaces the executors that
 * Room's background work runs on.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.widget.Toolbar;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DailyPoemTest extends AppTestBase {

    /**
     * Formats the day daysBack before now in the screen's weekday, month and day pattern, using
     * the default locale so expectations follow the device's language.
     */
    static String dateLine(int daysBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -daysBack);
        return new SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(calendar.getTime());
    }

    private void days(int count) throws Exception {
        // For a count of 3 this writes d0, d1 and d2, dated TODAY, TODAY - 1 and TODAY - 2, titled
        // "Title 0" to "Title 2".
        for (int back = 0; back < count; back++) {
            poem("d" + back, "Title " + back, "Author " + back, "line " + back, TODAY - back, "love");
        }
    }

    @Test
    public void opensWithToolbarNavigationAndDailyPoem() throws Exception {
        days(1);
        MainActivity activity = launch();
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation_view);
        // The bottom bar has four destinations, and the daily poem is selected at start.
        assertEquals(4, navigation.getMenu().size());
        assertEquals(R.id.poemFragment2, navigation.getSelectedItemId());
        assertTrue(screen(activity) instanceof PoemFragment);
        assertEquals(activity.getString(R.string.poem_of_day),
                ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle().toString());
    }

    @Test
    public void showsTodaysPoemWithLineBreaksAndDate() throws Exception {
        poem("a", "Rima XXI", "Gustavo Adolfo Bécquer", "¿Qué es poesía?bbPoesía... eres tú.", TODAY, "love");
        // A poem dated tomorrow is also present, so the test shows today's poem is chosen by its
        // date.
        poem("b", "Otro", "Otro autor", "otro", TODAY + 1, "love");
        MainActivity activity = launch();
        assertEquals("Rima XXI", text(activity, R.id.title_text_view));
        assertEquals("Gustavo Adolfo Bécquer", text(activity, R.id.author_text_view));
        // Each bb in the stored verse must show as a line break.
        assertEquals("¿Qué es poesía?\nPoesía... eres tú.", text(activity, R.id.poem_text_view));
        assertEquals(dateLine(0), text(activity, R.id.date_text_view));
        // Once the poem is shown, the loading spinner is hidden.
        assertFalse(visible(activity, R.id.progress_bar_loading));
    }

    @Test
    public void arrowsBrowseDaysAndEveryThirdStepBackShowsAnAd() throws Exception {
        assumeDaysBefore(2);
        days(3);
        MainActivity activity = launch();
        // Today has no later day, so the forward arrow starts hidden.
        assertFalse(visible(activity, R.id.swipe_right_constraint_layout));

        // One step back shows yesterday's poem and date, and the forward arrow appears.
        tap(activity, R.id.swipe_left_constraint_layout);
        assertEquals("Title 1", text(activity, R.id.title_text_view));
        assertEquals(dateLine(1), text(activity, R.id.date_text_view));
        assertTrue(visible(activity, R.id.swipe_right_constraint_layout));

        tap(activity, R.id.swipe_right_constraint_layout);
        assertEquals("Title 0", text(activity, R.id.title_text_view));
        assertFalse(visible(activity, R.id.swipe_right_constraint_layout));

        // This is the second step back overall and shows no ad; the third, below, shows the first
        // one.
        tap(activity, R.id.swipe_left_constraint_layout);
        assertEquals(0, adsShown());
        tap(activity, R.id.swipe_left_constraint_layout);
        // After three steps back and one forward, the screen is two days back.
        assertEquals("Title 2", text(activity, R.id.title_text_view));
        assertEquals(1, adsShown());

        // Day 1 is as far back as the arrow goes.
        poem("first", "First", "Author", "line", 1, "love");
        SharedPreferences preferences = activity.getSharedPreferences(MainActivity.SHARED_PREFS, 0);
        // There is no idling inside the loop: each click must lower poem_of_the_day at once, or
        // the loop never ends. The queries these clicks start run at the idle below.
        while (preferences.getInt("poem_of_the_day", 0) > 1) {
            activity.findViewById(R.id.swipe_left_constraint_layout).performClick();
        }
        idle();
        // A further step back at day 1 must leave the day at 1.
        tap(activity, R.id.swipe_left_constraint_layout);
        assertEquals(1, preferences.getInt("poem_of_the_day", 0));
        assertEquals("First", text(activity, R.id.title_text_view));
        // Day 1 has a poem, so loading finishes and the spinner hides.
        assertFalse(visible(activity, R.id.progress_bar_loading));
    }

    @Test
    public void aDayWithoutPoemKeepsLoadingAndUnreadableDataSaysSo() throws Exception {
        assumeDaysBefore(1);
        days(1);
        MainActivity activity = launch();
        // Yesterday has no document, so the spinner stays and today's poem remains on screen.
        tap(activity, R.id.swipe_left_constraint_layout);
        assertTrue(visible(activity, R.id.progress_bar_loading));
        assertEquals("Title 0", text(activity, R.id.title_text_view));

        // The returned path is dropped; the teardown removes the property in any case.
        failQueries();
        // Stepping forward queries today, which now fails: a toast appears and the spinner hides.
        tap(activity, R.id.swipe_right_constraint_layout);
        assertEquals(activity.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(visible(activity, R.id.progress_bar_loading));

        // Opened with no poem loaded, there is nothing to share or bookmark; leaving while a query fails is safe.
        MainActivity offline = launch();
        // Clears anything queued earlier, so the assertNull below sees only what share started.
        shadowOf(offline).clearNextStartedActivities();
        tapMenu(offline, R.id.actions_share);
        assertNull(shadowOf(offline).getNextStartedActivity());
        tap(offline, R.id.fab_bookmark);
        assertFalse(offline.getSharedPreferences(MainActivity.SHARED_PREFS, 0)
                .getBoolean(PoemFragment.SHARED_PREFS_BOOKMARK + TODAY, false));
        // Clicked without idling, so its query is still pending when leave destroys the activity;
        // the test passes if nothing throws.
        offline.findViewById(R.id.swipe_left_constraint_layout).performClick();
        leave();
    }

    @Test
    public void bookmarkButtonAddsAndRemovesThePoem() throws Exception {
        assumeDaysBefore(1);
        days(2);
        MainActivity activity = launch();
        FloatingActionButton fab = activity.findViewById(R.id.fab_bookmark);
        // Today's poem starts unbookmarked, which the outlined icon shows.
        assertIcon(activity, R.drawable.ic_round_bookmark_border_w, fab.getDrawable());

        tap(activity, R.id.fab_bookmark);
        assertEquals(activity.getString(R.string.added_to_bookmarks), ShadowToast.getTextOfLatestToast());
        assertIcon(activity, R.drawable.ic_round_bookmark, fab.getDrawable());
        tab(activity, R.id.bookMarkFragment);
        RecyclerView list = activity.findViewById(R.id.recycler_view_home);
        // The insert runs off the main thread, so the list is awaited rather than checked at once.
        await(() -> list.getAdapter().getItemCount() == 1);

        tab(activity, R.id.poemFragment2);
        // Coming back to the tab builds a new button, which must still show today as bookmarked.
        FloatingActionButton shownAgain = activity.findViewById(R.id.fab_bookmark);
        assertIcon(activity, R.drawable.ic_round_bookmark, shownAgain.getDrawable());
        tap(activity, R.id.fab_bookmark);
        assertEquals(activity.getString(R.string.removed_from_bookmarks), ShadowToast.getTextOfLatestToast());
        assertIcon(activity, R.drawable.ic_round_bookmark_border_w, shownAgain.getDrawable());
        tab(activity, R.id.bookMarkFragment);
        await(() -> visible(activity, R.id.text_view_bookmark));

        // Added and removed at once, with the addition's thread the slower: the removal still comes last.
        tab(activity, R.id.poemFragment2);
        // From here on, each background task gets its own thread, and the first one waits 300 ms
        // before running.
        AtomicInteger writing = holdBackFirstBackgroundTask();
        tap(activity, R.id.fab_bookmark);
        tap(activity, R.id.fab_bookmark);
        // Both writes are done, and the list must then be empty, so the delete ran after the
        // insert despite the delay.
        await(() -> writing.get() == 0);
        tab(activity, R.id.bookMarkFragment);
        await(() -> visible(activity, R.id.text_view_bookmark));
        RecyclerView emptied = activity.findViewById(R.id.recycler_view_home);
        assertEquals(0, emptied.getAdapter().getItemCount());

        // Tapped right after a step back, before that day's poem has come, it marks nothing; once it has come, it does.
        tab(activity, R.id.poemFragment2);
        SharedPreferences preferences = activity.getSharedPreferences(MainActivity.SHARED_PREFS, 0);
        // Clicked without idling, so the next tap comes before yesterday's poem arrives; that
        // tap's own idle then loads it.
        activity.findViewById(R.id.swipe_left_constraint_layout).performClick();
        tap(activity, R.id.fab_bookmark);
        assertFalse(preferences.getBoolean(PoemFragment.SHARED_PREFS_BOOKMARK + (TODAY - 1), false));
        // With the poem now loaded, the same tap bookmarks yesterday.
        tap(activity, R.id.fab_bookmark);
        assertTrue(preferences.getBoolean(PoemFragment.SHARED_PREFS_BOOKMARK + (TODAY - 1), false));
    }

    /** Runs each of Room's background tasks on a thread of its own, the first one late; counts those not done. */
    private static AtomicInteger holdBackFirstBackgroundTask() {
        AtomicInteger running = new AtomicInteger();
        AtomicBoolean first = new AtomicBoolean(true);
        DefaultTaskExecutor standard = new DefaultTaskExecutor();
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable task) {
                // Counted before the thread starts, so a caller waiting for zero cannot pass
                // before the task has begun.
                running.incrementAndGet();
                // getAndSet gives the 300 ms wait only to the first task after the override; later
                // tasks start at once.
                long delay = first.getAndSet(false) ? 300 : 0;
                new Thread(() -> {
                    try {
                        Thread.sleep(delay);
                        task.run();
                    } catch (InterruptedException ignored) {
                    } finally {
                        // Placed in finally so the count still drops when the task is interrupted
                        // or throws.
                        running.decrementAndGet();
                    }
                }).start();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                // Main-thread posts keep their default behavior, so LiveData results still arrive
                // on the main looper.
                standard.postToMainThread(runnable);
            }

            @Override
            public boolean isMainThread() {
                return standard.isMainThread();
            }
        });
        return running;
    }

    @Test
    public void heartMarksTheBrowsedDayAndShareSendsThePoem() throws Exception {
        assumeDaysBefore(1);
        days(2);
        MainActivity activity = launch();
        SharedPreferences preferences = activity.getSharedPreferences(MainActivity.SHARED_PREFS, 0);
        tapMenu(activity, R.id.actions_favorite);
        // The heart stores a per-day flag under MainActivity.SHARED_PREFS followed by the day
        // number.
        assertTrue(preferences.getBoolean(MainActivity.SHARED_PREFS + TODAY, false));
        assertIcon(activity, R.drawable.ic_round_heard_red, menuItem(activity, R.id.actions_favorite).getIcon());

        tap(activity, R.id.swipe_left_constraint_layout);
        // The heart follows the browsed day: yesterday is not a favorite, so the outline shows.
        assertIcon(activity, R.drawable.ic_round_heart_border, menuItem(activity, R.id.actions_favorite).getIcon());
        tap(activity, R.id.swipe_right_constraint_layout);
        assertIcon(activity, R.drawable.ic_round_heard_red, menuItem(activity, R.id.actions_favorite).getIcon());
        tapMenu(activity, R.id.actions_favorite);
        // The default is true, so this passes only if the flag was written back as false.
        assertFalse(preferences.getBoolean(MainActivity.SHARED_PREFS + TODAY, true));
        assertIcon(activity, R.drawable.ic_round_heart_border, menuItem(activity, R.id.actions_favorite).getIcon());

        tapMenu(activity, R.id.actions_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share opens a chooser that wraps an ACTION_SEND intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, the author, a blank line, the verse, then two line breaks.
        assertEquals("Title 0\nAuthor 0\n\nline 0\n\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
