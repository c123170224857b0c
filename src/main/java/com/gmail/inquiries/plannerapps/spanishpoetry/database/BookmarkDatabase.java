/*
 * Builds the Room database file bookmark_database once per process and hands out that single
 * instance and its DAO.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {Bookmark.class}, version = 1, exportSchema = false)
public abstract class BookmarkDatabase extends RoomDatabase {

    private static BookmarkDatabase instance;

    public abstract BookmarkDao bookmarkDao();

    // Synchronized so two threads cannot each build a database. The application context keeps the
    // singleton from holding on to an activity.
    public static synchronized BookmarkDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    BookmarkDatabase.class, "bookmark_database").build();
        }
        return instance;
    }
}
