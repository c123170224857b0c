/*
 * Callback the poem adapters use to report which row position was tapped.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.adapter;

/** Told the adapter position of the row that was tapped. */
public interface OnItemClickedListener {
    void onItemClicked(int position);
}
