/*
 * Drives the home library, the category pager and search through Robolectric, over poems that the
 * base class's poem helper writes into the data FirebaseFirestore reads. library(n) seeds the
 * poems and opens the home tab; list finds the recycler view, and tapRow clicks a row once it is
 * laid out. Paging is checked only through item counts: the list shows 10 and adds 5 per load, and
 * the pager adds 3. After failQueries, requests fail, as the toasts show; the value it returns is
 * put back into the data property to let the next request through.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.gmail.inquiries.plannerapps.spanishpoetry.other.PoemCategoryFragment;
import com.gmail.inquiries.plannerapps.spanishpoetry.other.PoemSearchFragment;
import com.gmail.inquiries.plannerapps.spanishpoetry.other.SearchFragment;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LibraryTest extends AppTestBase {

    /** Love poems "Love 00", "Love 01", ... written in reverse order, and one sad poem. */
    private MainActivity library(int love) throws Exception {
        // %02d keeps text order equal to number order ("Love 09" before "Love 10"). Writing from
        // the highest number down means the asserted title order cannot come from the order of
        // writing.
        for (int i = love - 1; i >= 0; i--) {
            // The "bb" is shown as a line break: poem 7's verse reads "verse 7\nend" in the pager.
            poem("love" + i, String.format("Love %02d", i), "Author " + i, "verse " + i + "bbend", 1, "love", "amor");
        }
        // Only this poem carries "pena", so a search for it finds one poem. "amor" matches this
        // poem and every love poem: 13 in library(12).
        poem("sad", "Sad 00", "Sad author", "sad verse", 2, "sad", "pena", "amor");
        MainActivity activity = launch();
        tab(activity, R.id.homeFragment);
        return activity;
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recycler_view_home);
    }

    /**
     * RecyclerView keeps view holders only for rows that are laid out, so the row is scrolled into
     * view and idle lets the layout run first; otherwise findViewHolderForAdapterPosition gives
     * null.
     */
    private static void tapRow(MainActivity activity, int position) {
        list(activity).scrollToPosition(position);
        idle();
        list(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void loveTabListsByTitleAndLoadsFiveMoreAtTheEnd() throws Exception {
        MainActivity activity = library(16);
        assertEquals(10, list(activity).getAdapter().getItemCount());
        assertEquals("Love 00", text(activity, R.id.title_text_view));

        // A scroll far past the end reaches the last row, and that is what asks for the next page.
        list(activity).scrollBy(0, 100000);
        idle();
        assertEquals(15, list(activity).getAdapter().getItemCount());
        // The last page holds the one poem left, and the end of the category loads nothing more.
        for (int scroll = 0; scroll < 2; scroll++) {
            list(activity).scrollBy(0, 100000);
            idle();
        }
        assertEquals(16, list(activity).getAdapter().getItemCount());
        // The last row is Love 15, so title order holds across all pages.
        assertEquals("Love 15", ((TextView) list(activity).findViewHolderForAdapterPosition(15).itemView
                .findViewById(R.id.title_text_view)).getText().toString());
        tapRow(activity, 3);
        assertTrue(screen(activity) instanceof PoemCategoryFragment);
    }

    @Test
    public void eachTabAsksAgainForAPageThatFailedAndLeavingWhileOneFailsIsSafe() throws Exception {
        String[] categories = {"love", "sad", "more"};
        for (String category : categories) {
            for (int i = 0; i < 16; i++) {
                poem(category + i, String.format("%s %02d", category, i), "Author", "verse", 1, category);
            }
        }
        for (int tab = 0; tab < categories.length; tab++) {
            MainActivity activity = launch();
            tab(activity, R.id.homeFragment);
            ((ViewPager2) activity.findViewById(R.id.library_pager)).setCurrentItem(tab, false);
            idle();
            // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, which
            // here is the tab's position.
            View page = screen(activity).getChildFragmentManager().findFragmentByTag("f" + tab).requireView();
            RecyclerView list = page.findViewById(R.id.recycler_view_home);
            assertEquals(10, list.getAdapter().getItemCount());

            String data = failQueries();
            // The next page is asked for while queries fail: a toast is shown and the spinner is
            // hidden again.
            list.scrollBy(0, 100000);
            idle();
            assertEquals(activity.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, page.findViewById(R.id.progress_bar_home).getVisibility());
            System.setProperty(FirebaseFirestore.DATA_PROPERTY, data);
            // A small scroll back, then to the end, makes the list reach its end anew. 15 items
            // show that the failed page is asked for again, not skipped.
            list.scrollBy(0, -100);
            list.scrollBy(0, 100000);
            idle();
            assertEquals(15, list.getAdapter().getItemCount());

            failQueries();
            list.scrollBy(0, -100);
            list.scrollBy(0, 100000);
            leave();
            // The data property is global to the JVM, so it is put back before the next tab's
            // launch.
            System.setProperty(FirebaseFirestore.DATA_PROPERTY, data);
        }
    }

    @Test
    public void categoryPagerOpensAtTheTappedPoemAndLoadsMore() throws Exception {
        MainActivity activity = library(16);
        tapRow(activity, 7);
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        assertEquals(7, pager.getCurrentItem());
        assertEquals(10, pager.getAdapter().getItemCount());
        View page = screen(activity).getChildFragmentManager().findFragmentByTag("f7").requireView();
        assertEquals("Love 07", ((TextView) page.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals("Author 7", ((TextView) page.findViewById(R.id.author_text_view)).getText().toString());
        assertEquals("verse 7\nend", ((TextView) page.findViewById(R.id.poem_text_view)).getText().toString());

        // Back and forth over a page that loads more, before the poems come: they are added once.
        pager.setCurrentItem(8, false);
        pager.setCurrentItem(7, false);
        pager.setCurrentItem(8, false);
        idle();
        // Page 8, the next to last of 10, asks for more; the pager adds 3 at a time, so the count
        // is 13.
        assertEquals(13, pager.getAdapter().getItemCount());

        // A request that failed is made again at the next such page; leaving while one fails is safe.
        String data = failQueries();
        // Page 11 is now the next to last of 13, so it asks for more, and that request fails.
        pager.setCurrentItem(11, false);
        idle();
        assertEquals(activity.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
        System.setProperty(FirebaseFirestore.DATA_PROPERTY, data);
        // Leaving page 11 and coming back reaches it again, and the 3 remaining poems arrive: 16.
        pager.setCurrentItem(10, false);
        pager.setCurrentItem(11, false);
        idle();
        assertEquals(16, pager.getAdapter().getItemCount());
        failQueries();
        // Page 14 is the next to last of 16 and asks again while queries fail; leave() follows
        // with no idle.
        pager.setCurrentItem(14, false);
        leave();
    }

    @Test
    public void searchListsPoemsWithTheKeywordAndOpensOne() throws Exception {
        MainActivity activity = library(12);
        ((SearchView) menuItem(activity, R.id.actions_search).getActionView()).setQuery("pena", true);
        idle();
        assertTrue(screen(activity) instanceof SearchFragment);
        assertEquals(1, list(activity).getAdapter().getItemCount());
        tapRow(activity, 0);
        assertTrue(screen(activity) instanceof PoemSearchFragment);
        assertEquals("Sad 00", text(activity, R.id.title_text_view));
        assertEquals("Sad author", text(activity, R.id.author_text_view));
        assertEquals("sad verse", text(activity, R.id.poem_text_view));
        activity.onBackPressed();
        idle();
        assertTrue(screen(activity) instanceof SearchFragment);
        assertEquals(0, adsShown());

        tab(activity, R.id.homeFragment);
        ((SearchView) menuItem(activity, R.id.actions_search).getActionView()).setQuery("amor", true);
        idle();
        // "amor" matches 13 poems here, 12 love and the sad one; the first page shows 10.
        assertEquals(10, list(activity).getAdapter().getItemCount());
        tab(activity, R.id.homeFragment);
        ((SearchView) menuItem(activity, R.id.actions_search).getActionView()).setQuery("nadie", true);
        idle();
        assertTrue(visible(activity, R.id.text_view_home));

        // A search that fails stops loading; leaving while one fails is safe.
        tab(activity, R.id.homeFragment);
        failQueries();
        ((SearchView) menuItem(activity, R.id.actions_search).getActionView()).setQuery("amor", true);
        idle();
        assertEquals(activity.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(visible(activity, R.id.progress_bar_home));
        // A second failing search is started and its fragment transaction is run at once, so
        // leave() comes while that search is still loading.
        tab(activity, R.id.homeFragment);
        ((SearchView) menuItem(activity, R.id.actions_search).getActionView()).setQuery("amor", true);
        screen(activity).getParentFragmentManager().executePendingTransactions();
        leave();
    }
}
