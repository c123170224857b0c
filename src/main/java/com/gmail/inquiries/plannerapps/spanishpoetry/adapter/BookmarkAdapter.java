/*
 * Feeds a RecyclerView with Bookmark rows. Callers hand whole lists to submitList, and DiffUtil
 * works out which rows were added, removed or changed. Each row is a PoemViewHolder that reports
 * taps to whatever listener is set at that moment.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.gmail.inquiries.plannerapps.spanishpoetry.database.Bookmark;

import java.util.Objects;

/** Rows of bookmarked poems, given through submitList. */
public class BookmarkAdapter extends ListAdapter<Bookmark, PoemViewHolder> {

    private OnItemClickedListener listener;

    public BookmarkAdapter() {
        super(new DiffUtil.ItemCallback<Bookmark>() {
            @Override
            public boolean areItemsTheSame(@NonNull Bookmark oldItem, @NonNull Bookmark newItem) {
                // Rows count as the same item when their primary keys match, so a bookmark
                // replaced under the same id is treated as an update, not as a removal plus an
                // insertion.
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull Bookmark oldItem, @NonNull Bookmark newItem) {
                // Only title and author are compared because they are all a row shows; a change to
                // content or day alone does not rebind the row.
                return Objects.equals(oldItem.getTitle(), newItem.getTitle())
                        && Objects.equals(oldItem.getAuthor(), newItem.getAuthor());
            }
        });
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PoemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The supplier reads the field when a tap happens, so a listener set after rows exist
        // still gets their taps.
        return new PoemViewHolder(parent, () -> listener);
    }

    @Override
    public void onBindViewHolder(@NonNull PoemViewHolder holder, int position) {
        holder.bind(getItem(position).getTitle(), getItem(position).getAuthor());
    }
}
