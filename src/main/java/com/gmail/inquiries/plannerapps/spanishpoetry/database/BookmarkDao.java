/*
 * Room access to the bookmarks table: insert-or-replace by primary key, delete by primary key, and
 * a live search over searchTerm.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BookmarkDao {

    /** Bookmarking a day again replaces its row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Bookmark bookmark);

    @Delete
    void delete(Bookmark bookmark);

    /**
     * The pattern is used as given, so callers supply their own % wildcards. The returned LiveData
     * re-runs the query whenever the table changes.
     */
    @Query("SELECT * FROM bookmarks WHERE searchTerm LIKE :pattern")
    LiveData<List<Bookmark>> search(String pattern);
}
