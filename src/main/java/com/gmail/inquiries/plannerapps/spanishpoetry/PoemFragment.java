package com.gmail.inquiries.plannerapps.spanishpoetry;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.gmail.inquiries.plannerapps.spanishpoetry.database.Bookmark;
import com.gmail.inquiries.plannerapps.spanishpoetry.database.BookmarkViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class PoemFragment extends Fragment {

    /**
     * Also the prefix for per-poem favorite flags; poem index 5 gives the key
     * "spanish_poetry_prefs5".
     */
    public static final String SHARED_PREFS = "spanish_poetry_prefs";
    /**
     * Prefix for per-poem bookmark flags, e.g. "spanish_poetry_prefs_bookmarked5". The "_" after
     * the shared prefix keeps these keys apart from the favorite keys, which are followed directly
     * by a digit.
     */
    public static final String SHARED_PREFS_BOOKMARK = "spanish_poetry_prefs_bookmarked";

    /**
     * Renders the date line, e.g. "Tue, Mar 5" in an English locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d",
            Locale.getDefault());

    SharedPreferences preferences;
    FirebaseFirestore db;
    Bookmark currentBookmark;
    /**
     * Day of year, 1 to 365 or 366. The same number is matched against "index_date" in "poems-db".
     */
    int day;

    private ProgressBar progressBarPoem;
    private TextView titleTextView, authorTextView, contentTextView, dateTextView;
    FloatingActionButton fab, fab2;
    ConstraintLayout swipeLeft, swipeRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get today's poem index and save it to sharedPreferences
        db = FirebaseFirestore.getInstance();
        day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        preferences = requireActivity().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        boolean notificationOn = preferences.getBoolean("daily_notification_pref_key", true);

        // Resets the browsed index to today on every creation. This must happen before
        // onViewCreated, which reads it.
        setCurrentPoem(day);

        if (notificationOn) {
            // Schedules the next-day reminder only when the setting is on, which is the default.
            checkSameDay(day);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_daily_poem, container, false);

        progressBarPoem = v.findViewById(R.id.progress_bar_loading);
        titleTextView = v.findViewById(R.id.title_text_view);
        authorTextView = v.findViewById(R.id.author_text_view);
        contentTextView = v.findViewById(R.id.poem_text_view);
        dateTextView = v.findViewById(R.id.date_text_view);
        fab = v.findViewById(R.id.fab_bookmark);
        fab2 = v.findViewById(R.id.fab_un_bookmark);
        swipeLeft = v.findViewById(R.id.swipe_left_constraint_layout);
        swipeRight = v.findViewById(R.id.swipe_right_constraint_layout);

        // Display the options menu
        setHasOptionsMenu(true);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onCreate resets this to today, but the view can be rebuilt without a new onCreate (e.g.
        // returning from the back stack), so this may still hold a past day the user browsed to.
        int poemDay = preferences.getInt("poem_of_the_day", 1);
        String key = SHARED_PREFS_BOOKMARK + poemDay;
        boolean bookmarked = preferences.getBoolean(key, false);

        BookmarkViewModel model = new ViewModelProvider(requireActivity()).get(BookmarkViewModel.class);

        // Get the current poem
        loadPoemOfTheDay(poemDay);
        // The forward arrow is shown only while a past day is displayed.
        if (poemDay != day) {
            swipeRight.setVisibility(View.VISIBLE);
        }

        // Check if the poem is bookmarked and display the appropriate symbol in the fab
        if (bookmarked) {
            fab.setImageResource(R.drawable.ic_round_bookmark);
        } else {
            fab.setImageResource(R.drawable.ic_round_bookmark_border_w);
        }

        swipeLeft.setOnClickListener(swipeLeftView -> {
            // Day 1 is the first poem of the year; there is none before it.
            if (preferences.getInt("poem_of_the_day", 1) <= 1) {
                return;
            }
            progressBarPoem.setVisibility(View.VISIBLE);
            // Get the previous day and subtract 1 from current
            int previousId = preferences.getInt("poem_of_the_day", 1) - 1;
            // Must be stored before loading, because the load's success listener reads
            // "poem_of_the_day" for the bookmark id. apply() updates the in-memory value at once,
            // so that read sees previousId.
            setCurrentPoem(previousId);
            // Load the previous poem
            loadPoemOfTheDay(previousId);
            // Reveal forward arrow
            if (previousId != day) {
                swipeRight.setVisibility(View.VISIBLE);
            }

            // Reset the options menu for the previous day
            requireActivity().invalidateOptionsMenu();

            // Change fab icon
            int historyId = preferences.getInt("poem_of_the_day", 1);
            // This equals previousId, because apply() has already updated the in-memory
            // preferences.
            String historyKey = SHARED_PREFS_BOOKMARK + historyId;
            boolean isItBookmarked = preferences.getBoolean(historyKey, false);

            // If current poem is bookmarked change fab icon
            if (isItBookmarked) {
                fab.setImageResource(R.drawable.ic_round_bookmark);
            } else {
                fab.setImageResource(R.drawable.ic_round_bookmark_border_w);
            }

            // Show an ad every third swipe
            showAppSwipe();
        });

        swipeRight.setOnClickListener(swipeRightView -> {
            progressBarPoem.setVisibility(View.VISIBLE);
            // Get the next day and add 1 to current
            int nextId = preferences.getInt("poem_of_the_day", 1) + 1;
            // Save the next day as current in shared preference
            setCurrentPoem(nextId);
            // Load the next poem accordingly
            loadPoemOfTheDay(nextId);
            // Hide the forward arrow once today is reached
            if (nextId == day) {
                // Hiding the arrow at today means forward navigation never goes past the current
                // day.
                swipeRight.setVisibility(View.GONE);
            }

            // Reset the options menu for the next day
            requireActivity().invalidateOptionsMenu();

            // This equals nextId, for the same reason as in the left-swipe handler.
            int nextPoemId = preferences.getInt("poem_of_the_day", 1);
            String nextKey = SHARED_PREFS_BOOKMARK + nextPoemId;
            boolean isNextPoemBookmarked = preferences.getBoolean(nextKey, false);

            // Change fab icon
            if (isNextPoemBookmarked) {
                fab.setImageResource(R.drawable.ic_round_bookmark);
            } else {
                fab.setImageResource(R.drawable.ic_round_bookmark_border_w);
            }
        });

        fab.setOnClickListener(fabView -> {
            // Get the id of current poem
            int currentPoemId = preferences.getInt("poem_of_the_day", 1);
            // Create a key from current poem id
            String keyFab = SHARED_PREFS_BOOKMARK + currentPoemId;
            // The preference flag, not the database, decides whether a tap adds or removes, so the
            // icon, database row and flag must change together.
            boolean isThisBookmarked = preferences.getBoolean(keyFab, false);
            // Until this day's poem has loaded, currentBookmark is null or holds the poem shown
            // before, so the tap is ignored.
            if (currentBookmark == null || currentBookmark.getDayIndex() != currentPoemId) {
                return;
            }

            // if the bookmarked then remove bookmark
            if (isThisBookmarked) {
                fab.setImageResource(R.drawable.ic_round_bookmark_border_w);
                Toast.makeText(requireActivity(), getResources()
                        .getString(R.string.removed_from_bookmarks), Toast.LENGTH_SHORT).show();
                // currentBookmark is assigned only in loadPoemOfTheDay's success listener, so it
                // reflects the last poem whose load completed.
                model.delete(currentBookmark);
                // Update the boolean to false
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(keyFab, false);
                editor.apply();
            } else {
                fab.setImageResource(R.drawable.ic_round_bookmark);
                Toast.makeText(requireActivity(), getResources().getString(R.string.added_to_bookmarks),
                        Toast.LENGTH_SHORT).show();
                model.insert(currentBookmark);
                // If it is not bookmarked, save it
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(keyFab, true);
                editor.apply();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        int today = preferences.getInt("poem_of_the_day", 1);
        // Append the poem index to the key to make it unique
        String key = SHARED_PREFS + today;
        boolean isLoved = preferences.getBoolean(key, false);

        // Check if the user has set it as favorite display red heart
        if (isLoved) {
            // Relies on the heart being the first item of home_menu. This runs after each
            // invalidateOptionsMenu, so the icon follows the browsed day.
            menu.getItem(0).setIcon(ContextCompat.getDrawable(requireActivity(),
                    R.drawable.ic_round_heard_red));
        } else {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(requireActivity(),
                    R.drawable.ic_round_heart_border));
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actions_share) {
            // Nothing to share until a poem has loaded
            if (currentBookmark == null) {
                return true;
            }
            // Share Spanish poem
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Shared text is the title, the author, a blank line, then the poem.
            sendIntent.putExtra(Intent.EXTRA_TEXT, currentBookmark.getTitle() + "\n"
                    + currentBookmark.getAuthor() + "\n\n" + currentBookmark.getContent() + "\n\n");
            startActivity(Intent.createChooser(sendIntent, getResources()
                    .getString(R.string.share_poem)));
            return true;
        } else if (item.getItemId() == R.id.actions_favorite) {
            int today = preferences.getInt("poem_of_the_day", 1);
            // Favorites exist only as preference flags, separate from the bookmark database.
            String key = SHARED_PREFS + today;
            // Get the poem is favorite value
            boolean isLoved = preferences.getBoolean(key, false);
            // Now set favorite
            SharedPreferences.Editor editor = preferences.edit();
            if (isLoved) {
                // Remove favorite
                editor.putBoolean(key, false);
                editor.apply();
                // Change icon to heart border
                item.setIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_round_heart_border));
            } else {
                editor.putBoolean(key, true);
                editor.apply();
                // Change icon to red heart
                item.setIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_round_heard_red));
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void loadPoemOfTheDay(int index) {
        // The query is asynchronous; the views and currentBookmark change only when results
        // arrive. An empty result leaves the previous poem and the progress bar showing.
        db.collection("poems-db")
                .whereEqualTo("index_date", index)
                .get()
                .addOnSuccessListener(queryDocumentSnapshots -> {

                    if (!queryDocumentSnapshots.isEmpty()) {
                        // The poem for this index was received
                        progressBarPoem.setVisibility(View.GONE);
                        List<DocumentSnapshot> snap = queryDocumentSnapshots.getDocuments();
                        // If several documents share an index, each one overwrites the views and
                        // currentBookmark, so the last one wins.
                        for (DocumentSnapshot d : snap) {
                            titleTextView.setText(d.getString("title"));
                            authorTextView.setText(d.getString("author"));
                            // Each "bb" in the stored verse becomes a line break. requireNonNull
                            // throws if the document has no verse field.
                            String verse = Objects.requireNonNull(d.getString("verse"))
                                    .replace("bb", "\n");
                            contentTextView.setText(verse);
                            // Show the date matching the poem's day of the year
                            Calendar calendar = Calendar.getInstance();
                            // Uses the current year. The lenient Calendar rolls out-of-range
                            // values, so 0 becomes the last day of the previous year.
                            calendar.set(Calendar.DAY_OF_YEAR, index);
                            Date date = new Date(calendar.getTimeInMillis());
                            dateTextView.setText(dateFormat.format(date));
                            // Get the SharedPreferences id
                            int id = preferences.getInt("poem_of_the_day", 1);
                            // Create a Bookmark object to use when (fab) Bookmark button is clicked
                            currentBookmark = new Bookmark(d.getString("title"), d.getString("author"),
                                    verse,index, false);
                            // Create a search term from poem title and author, normalize the string
                            // And remove the Spanish accents and other diacritical marks.
                            // * We will search only for the poem title and author.
                            String searchTerm = d.getString("title") + d.getString("author");
                            // NFD splits accented letters into a base letter plus a combining
                            // mark, and the regex drops the marks. "Canción" + "Autor" becomes
                            // "CancionAutor", with no separator between title and author.
                            String normalizedTerm = Normalizer.normalize(searchTerm,
                                    Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+",
                                    "");
                            // Add the search term to the current bookmark object
                            currentBookmark.setSearchTerm(normalizedTerm);
                            // We will use the id created in shared preference to keep track of
                            // bookmarked items.
                            currentBookmark.setId(id);
                        }
                    }
                })
                .addOnFailureListener(e -> {
                    progressBarPoem.setVisibility(View.GONE);
                    // The user may have left the screen while the query ran.
                    if (isAdded()) {
                        Toast.makeText(requireActivity(), getResources()
                                .getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // Save the date and have it available from any fragments
    private void setCurrentPoem(int poemId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("poem_of_the_day", poemId);
        editor.apply();
    }

    // Check to see if the there is a poem stored already
    private void checkSameDay(int today) {
        // -1 never matches a day of year, so the first run always schedules the reminder.
        int savedToday = preferences.getInt("poem_of_the_day_saved", -1);

        if (savedToday != today) {
            // At this point get the next day's poem so it will be ready for
            // notification
            SharedPreferences.Editor editor = preferences.edit();
            // Saved before the asynchronous fetch, so a second creation on the same day does not
            // schedule again, even if that fetch fails.
            editor.putInt("poem_of_the_day_saved", today);
            editor.apply();
            getNextPoem();
        }
    }

    // Get the next day poem
    private void getNextPoem() {
        // The listener below may run after the fragment has been detached, so it uses this.
        Context context = requireActivity().getApplicationContext();
        // Create an intent
        Intent notifyIntent = new Intent(getActivity(), AlertReceiver.class);

        // On the last day of the year this index may have no document; the empty-result branch
        // then supplies generic text.
        int nextDay = day + 1;

        // Get next poem from DB
        db.collection("poems-db")
                .whereEqualTo("index_date", nextDay)
                .get()
                .addOnSuccessListener(queryDocumentSnapshots -> {
                    if (!queryDocumentSnapshots.isEmpty()) {
                        List<DocumentSnapshot> list = queryDocumentSnapshots.getDocuments();
                        notifyIntent.putExtra("notification_remind_title", list.get(0)
                                .getString("title"));
                        notifyIntent.putExtra("notification_remind_author",
                                list.get(0).getString("author"));
                    } else {
                        notifyIntent.putExtra("notification_remind_title",
                                context.getResources().getString(R.string.poem_of_day));
                        notifyIntent.putExtra("notification_remind_author",
                                context.getResources().getString(R.string.check_out_poem));
                    }

                    // Runs only after the query succeeds.
                    startAlarm(context, notifyIntent);
                });
    }

    private void startAlarm(Context context, Intent intent) {
        // Schedule the notification for 9:00
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds keep their current values. A call at 22:15:40 fires at 09:00:40
        // the next day, and a call at 07:00 still fires tomorrow, not today.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        // Add a day so this notification will be for the next day
        calendar.add(Calendar.DATE, 1);

        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent;
        // Android 12 and later require an explicit mutability flag. The fixed request code 123
        // with FLAG_UPDATE_CURRENT makes a reschedule replace the pending alarm and its extras
        // instead of adding a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent
                    .getBroadcast(context, 123,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT |
                                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent
                    .getBroadcast(context, 123,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // setAndAllowWhileIdle lets the alarm fire during Doze. RTC does not wake a sleeping
        // device, so delivery waits until it wakes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC, calendar.getTimeInMillis(),
                    pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * The counter lives in its own preference file and persists across sessions. Values 0 and 1
     * are incremented and 2 shows an ad and resets, so an ad appears on every third left swipe.
     * The host activity must be MainActivity, or the cast throws.
     */
    private void showAppSwipe() {
        // Display an ad every third swipe
        SharedPreferences sharedPreferences = requireActivity()
                .getSharedPreferences("sp_poetry_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int counter = sharedPreferences.getInt("swipe", 0);

        if (counter <= 1) {
            counter++;
            editor.putInt("swipe", counter);
            editor.apply();
        } else {
            ((MainActivity) requireActivity()).showAd();
            // Reset count
            editor.putInt("swipe", 0);
            editor.apply();
        }
    }
}
