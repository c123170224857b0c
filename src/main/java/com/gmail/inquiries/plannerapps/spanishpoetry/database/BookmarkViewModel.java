/*
 * Connects the bookmark screens to Room. searchFor stores a LIKE pattern, switchMap turns the
 * latest pattern into a live DAO query, and insert and delete are queued off the main thread.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.database;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.List;

/**
 * The bookmarks of the activity's screens. getAllBookmarkedPoems follows the last pattern given
 * to searchFor; writes run one after another, in the order asked, on Room's transaction executor.
 */
public class BookmarkViewModel extends AndroidViewModel {

    private final BookmarkDatabase database;
    private final MutableLiveData<String> pattern = new MutableLiveData<>();
    private final LiveData<List<Bookmark>> bookmarks;

    public BookmarkViewModel(@NonNull Application application) {
        super(application);
        database = BookmarkDatabase.getInstance(application);
        // Until searchFor is first called the pattern has no value, so observers of bookmarks
        // receive nothing. Each new pattern detaches the query made for the previous one.
        bookmarks = Transformations.switchMap(pattern, p -> database.bookmarkDao().search(p));
    }

    public void insert(Bookmark bookmark) {
        // The DAO call is not run on the main thread. Queuing it returns at once, and the live
        // search then picks up the change on its own.
        database.getTransactionExecutor().execute(() -> database.bookmarkDao().insert(bookmark));
    }

    public void delete(Bookmark bookmark) {
        database.getTransactionExecutor().execute(() -> database.bookmarkDao().delete(bookmark));
    }

    public void searchFor(String likePattern) {
        // setValue must be called on the main thread, so searchFor must be called from it too.
        pattern.setValue(likePattern);
    }

    public LiveData<List<Bookmark>> getAllBookmarkedPoems() {
        return bookmarks;
    }
}
