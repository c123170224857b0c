/*
 * Checks the bookmark list end to end. Two days' poems are bookmarked from the daily screen, and
 * the list is then searched, opened and edited, with await covering Room's background writes and
 * live queries.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BookmarksTest extends AppTestBase {

    /** Bookmarks today's poem and yesterday's with the daily screen's button, then opens the list. */
    private MainActivity bookmarkTwoDays() throws Exception {
        // Needs a yesterday within this year, because poem b is dated TODAY - 1.
        assumeDaysBefore(1);
        poem("a", "Canción de otoño", "Rubén Darío", "Juventud, divino tesoro,bbya te vas", TODAY, "sad");
        poem("b", "Rima XXI", "Bécquer", "Poesía... eres tú.", TODAY - 1, "love");
        MainActivity activity = launch();
        tap(activity, R.id.fab_bookmark);
        // The left arrow steps back to yesterday, so the second bookmark made is poem b.
        tap(activity, R.id.swipe_left_constraint_layout);
        tap(activity, R.id.fab_bookmark);
        tab(activity, R.id.bookMarkFragment);
        return activity;
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recycler_view_home);
    }

    @Test
    public void listsFiltersAndOpensBookmarks() throws Exception {
        MainActivity activity = bookmarkTwoDays();
        await(() -> list(activity).getAdapter().getItemCount() == 2);
        SearchView search = (SearchView) menuItem(activity, R.id.actions_search).getActionView();

        // Unaccented lowercase input must still match "Canción de otoño".
        search.setQuery("cancion", false);
        await(() -> list(activity).getAdapter().getItemCount() == 1);
        // A query with no match shows the empty-state text and hides the list.
        search.setQuery("zzz", false);
        await(() -> visible(activity, R.id.text_view_bookmark));
        assertFalse(visible(activity, R.id.recycler_view_home));
        search.setQuery("ruben", false);
        // Child count, unlike adapter count, waits until the row is laid out and can be clicked.
        await(() -> visible(activity, R.id.recycler_view_home) && list(activity).getChildCount() == 1);

        list(activity).getChildAt(0).performClick();
        idle();
        assertTrue(screen(activity) instanceof PoemBookmarkFragment);
        assertEquals("Canción de otoño", text(activity, R.id.title_text_view));
    }

    @Test
    public void bookmarkedPoemShowsItsArgumentsAndCanBeRemoved() throws Exception {
        MainActivity activity = bookmarkTwoDays();
        await(() -> list(activity).getChildCount() == 2);
        // Query order is not fixed, so the first title view found decides which row holds "Rima
        // XXI".
        int row = text(activity, R.id.title_text_view).equals("Rima XXI") ? 0 : 1;
        list(activity).getChildAt(row).performClick();
        idle();
        assertEquals("Rima XXI", text(activity, R.id.title_text_view));
        assertEquals("Bécquer", text(activity, R.id.author_text_view));
        assertEquals("Poesía... eres tú.", text(activity, R.id.poem_text_view));
        // Poem b is dated one day back, so the date line is yesterday's.
        assertEquals(DailyPoemTest.dateLine(1), text(activity, R.id.date_text_view));
        assertFalse(visible(activity, R.id.swipe_left_constraint_layout));
        assertIcon(activity, R.drawable.ic_round_bookmark,
                ((ImageView) activity.findViewById(R.id.fab_bookmark)).getDrawable());

        tap(activity, R.id.fab_bookmark);
        assertEquals(activity.getString(R.string.removed_from_bookmarks), ShadowToast.getTextOfLatestToast());
        // The default is true, so this passes only if the day's bookmark flag was actually written
        // as false.
        assertFalse(activity.getSharedPreferences(MainActivity.SHARED_PREFS, 0)
                .getBoolean(PoemFragment.SHARED_PREFS_BOOKMARK + (TODAY - 1), true));

        activity.onBackPressed();
        idle();
        // Going back from the opened bookmark logs exactly one interstitial ad.
        assertEquals(1, adsShown());
        assertTrue(screen(activity) instanceof BookmarkFragment);
        await(() -> list(activity).getAdapter().getItemCount() == 1);
    }
}
