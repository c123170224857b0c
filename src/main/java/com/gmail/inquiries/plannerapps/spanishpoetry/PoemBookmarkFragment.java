/*
 * Displays one poem passed in through navigation arguments and lets the user bookmark, favorite or
 * share it. Per-poem state lives in the "spanish_poetry_prefs" file, keyed by a prefix plus the
 * poem's day number: the bookmark flag under SHARED_PREFS_BOOKMARK and the favorite flag under
 * SHARED_PREFS. Views and arguments are captured in onCreateView, then onViewCreated fills the
 * views, builds a Bookmark for the poem and wires the button that toggles both the flag and the
 * database row through BookmarkViewModel. The options menu shows the favorite state and builds
 * share text from that Bookmark.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.gmail.inquiries.plannerapps.spanishpoetry.database.Bookmark;
import com.gmail.inquiries.plannerapps.spanishpoetry.database.BookmarkViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PoemBookmarkFragment extends Fragment {

    /**
     * Same file name MainActivity opens, so both read and write one preferences store.
     */
    public static final String SHARED_PREFS = "spanish_poetry_prefs";
    /**
     * Used only as a key prefix, not a file name: day 45 gives the key
     * "spanish_poetry_prefs_bookmarked45".
     */
    public static final String SHARED_PREFS_BOOKMARK = "spanish_poetry_prefs_bookmarked";
    SharedPreferences preferences;

    private ProgressBar progressBarPoem;
    private TextView titleTextView, authorTextView, contentTextView,
            dateTextView;
    private String poemTitle, poemAuthor, poemContent;
    /**
     * Day of the year the poem belongs to; it drives the date label, the Bookmark id and every
     * preferences key here.
     */
    private int poemDate;
    ConstraintLayout swipeLeft, swipeRight;
    /**
     * Formats like "Mon, Mar 3" in the device locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d", Locale.getDefault());
    FloatingActionButton fab;
    Bookmark currentBookmark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = requireActivity().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_poem, container, false);

        progressBarPoem = view.findViewById(R.id.progress_bar_loading);
        titleTextView = view.findViewById(R.id.title_text_view);
        authorTextView = view.findViewById(R.id.author_text_view);
        contentTextView = view.findViewById(R.id.poem_text_view);
        dateTextView = view.findViewById(R.id.date_text_view);
        fab = view.findViewById(R.id.fab_bookmark);
        swipeLeft = view.findViewById(R.id.swipe_left_constraint_layout);
        swipeRight = view.findViewById(R.id.swipe_right_constraint_layout);

        // Each call re-parses the same argument bundle through the generated args class.
        poemTitle = PoemBookmarkFragmentArgs.fromBundle(getArguments()).getPoemTitle();
        poemAuthor = PoemBookmarkFragmentArgs.fromBundle(getArguments()).getPoemAuthor();
        poemContent = PoemBookmarkFragmentArgs.fromBundle(getArguments()).getPoemContent();
        poemDate = PoemBookmarkFragmentArgs.fromBundle(getArguments()).getPoemDate();

        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are never
        // called.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Read once only to pick the initial icon; the click handler rereads the flag.
        boolean bookmarked = preferences.getBoolean(SHARED_PREFS_BOOKMARK + poemDate, false);

        BookmarkViewModel bookmarkViewModel = new ViewModelProvider(requireActivity()).get(BookmarkViewModel.class);

        // The layout is the daily-poem one; the poem arrives complete, so the loading bar and
        // swipe areas are hidden.
        progressBarPoem.setVisibility(View.GONE);
        swipeRight.setVisibility(View.GONE);
        swipeLeft.setVisibility(View.GONE);

        //set title, author and content
        titleTextView.setText(poemTitle);
        authorTextView.setText(poemAuthor);
        contentTextView.setText(poemContent);

        // sets date to the poem's day of the year
        Calendar cal = Calendar.getInstance();
        // Sets the day within the current year, so day 32 shows February 1 and day 60 shows Feb 29
        // or Mar 1 depending on leap year.
        cal.set(Calendar.DAY_OF_YEAR, poemDate);
        Date currentDay = new Date(cal.getTimeInMillis());
        dateTextView.setText(dateFormat.format(currentDay));

        currentBookmark = new Bookmark(poemTitle,poemAuthor, poemContent, poemDate, false);
        String mixedTitleAuthor = poemTitle + poemAuthor;
        // Title and author are joined, decomposed with NFD and stripped of combining accents, so
        // "Canción" plus "Niño" becomes "CancionNino".
        String normalizedTitleAuthor = Normalizer.normalize(mixedTitleAuthor, Normalizer.Form.NFD);
        String pattern = "\\p{InCombiningDiacriticalMarks}+";
        currentBookmark.setSearchTerm(normalizedTitleAuthor.replaceAll(pattern, ""));
        // The id is the day number, so the Bookmark inserted here and the one deleted later for
        // the same poem share an id.
        currentBookmark.setId(poemDate);
        if(bookmarked){
            fab.setImageResource(R.drawable.ic_round_bookmark);
        }else{
            fab.setImageResource(R.drawable.ic_round_bookmark_border_w);
        }

        fab.setOnClickListener(view1 -> {
            // Reads the flag at click time rather than the earlier bookmarked value, so repeated
            // taps alternate between delete and insert and keep icon, database row and flag in
            // step.
            if(preferences.getBoolean(SHARED_PREFS_BOOKMARK + poemDate, false)){
                fab.setImageResource(R.drawable.ic_round_bookmark_border_w);
                Toast.makeText(requireActivity(), getResources().getString(R.string.removed_from_bookmarks), Toast.LENGTH_SHORT).show();
                bookmarkViewModel.delete(currentBookmark);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(SHARED_PREFS_BOOKMARK + poemDate, false);
                editor.apply();
            }else{
                fab.setImageResource(R.drawable.ic_round_bookmark);
                Toast.makeText(requireActivity(), getResources().getString(R.string.added_to_bookmarks), Toast.LENGTH_SHORT).show();
                bookmarkViewModel.insert(currentBookmark);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(SHARED_PREFS_BOOKMARK + poemDate, true);
                editor.apply();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.home_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // The favorite flag uses the SHARED_PREFS prefix, e.g. "spanish_poetry_prefs45", separate
        // from the bookmark flag; the first item of home_menu shows it as a filled or outlined
        // heart.
        if (preferences.getBoolean(SHARED_PREFS + poemDate, false)) {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_round_heard_red));
        } else {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_round_heart_border));
        }
        super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.actions_share) {
            // Share text is title, author and content separated by blank lines, sent as plain text
            // through a chooser.
            String poemShare = currentBookmark.getTitle() + "\n"
                    + currentBookmark.getAuthor() + "\n\n"
                    + currentBookmark.getContent() + "\n\n";
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, poemShare);
            startActivity(Intent.createChooser(i, getResources().getString(R.string.share_poem)));
            return true;
        }
        if (item.getItemId() == R.id.actions_favorite) {
            // Flips the favorite flag and swaps the icon directly on the tapped item, so the menu
            // need not be rebuilt.
            boolean favPoem = preferences.getBoolean(SHARED_PREFS + poemDate, false);

            SharedPreferences.Editor editor = preferences.edit();
            if (favPoem) {
                editor.putBoolean(SHARED_PREFS + poemDate, false);
                editor.apply();
                item.setIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_round_heart_border));
            } else {
                editor.putBoolean(SHARED_PREFS + poemDate, true);
                editor.apply();
                item.setIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_round_heard_red));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
