/*
 * Immutable value holding the title and author a row shows, plus the docId used to fetch the full
 * poem.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.database;

/**
 * A row of the library and search lists: a poem's title and author, and the id of its document in
 * "poems-db", which opens the whole poem.
 */
public class Poem {

    private final String title;
    private final String author;
    private final String docId;

    public Poem(String title, String author, String docId) {
        this.title = title;
        this.author = author;
        this.docId = docId;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDocId() {
        return docId;
    }
}
