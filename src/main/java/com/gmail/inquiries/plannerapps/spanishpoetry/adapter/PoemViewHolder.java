/*
 * Inflates one poem_row per holder and fills its two text views in bind. Taps go to the adapter's
 * listener, fetched through a supplier each time.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Supplier;
import androidx.recyclerview.widget.RecyclerView;

import com.gmail.inquiries.plannerapps.spanishpoetry.R;

/**
 * A row showing a poem's title and author; a tap tells the adapter's current listener the row's
 * position.
 */
class PoemViewHolder extends RecyclerView.ViewHolder {

    private final TextView title;
    private final TextView author;

    PoemViewHolder(@NonNull ViewGroup parent, Supplier<OnItemClickedListener> listener) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.poem_row, parent, false));
        title = itemView.findViewById(R.id.title_text_view);
        author = itemView.findViewById(R.id.author_text_view);
        itemView.setOnClickListener(v -> {
            // NO_POSITION means the row is no longer tied to an adapter item, for example during
            // removal. Such taps are dropped, as are taps while no listener is set.
            int position = getBindingAdapterPosition();
            if (listener.get() != null && position != RecyclerView.NO_POSITION) {
                listener.get().onItemClicked(position);
            }
        });
    }

    void bind(String titleText, String authorText) {
        title.setText(titleText);
        author.setText(authorText);
    }
}
