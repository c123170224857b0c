/*
 * Room entity for the bookmarks table. It holds its own copy of a poem's title, author, text and
 * day, so the bookmark screens can show it from the local database alone.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A bookmarked poem. The id is the poem's day number, so one day has at most one row.
 * searchTerm is title and author joined without accents; the bookmark search matches it.
 */
@Entity(tableName = "bookmarks")
public class Bookmark {

    @PrimaryKey
    private int id;
    private final String title;
    private final String author;
    private final String content;
    private final int dayIndex;
    private final boolean selected;
    /**
     * Not a constructor parameter; Room and callers fill it through setSearchTerm. A row saved
     * while it is null never matches the DAO's LIKE search.
     */
    private String searchTerm;

    public Bookmark(String title, String author, String content, int dayIndex, boolean selected) {
        this.title = title;
        this.author = author;
        this.content = content;
        this.dayIndex = dayIndex;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }
}
