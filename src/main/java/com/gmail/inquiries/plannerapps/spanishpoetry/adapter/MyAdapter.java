/*
 * Shows Poem rows from a list it holds but never fills. Count and binding read that list directly,
 * so the RecyclerView sees changes only after the caller notifies it.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gmail.inquiries.plannerapps.spanishpoetry.database.Poem;

import java.util.List;

/**
 * Rows of poems from "poems-db". The list is the caller's own: it adds to it and calls
 * notifyDataSetChanged.
 */
public class MyAdapter extends RecyclerView.Adapter<PoemViewHolder> {

    /**
     * This is the caller's list object itself, not a copy, so the caller's additions appear here.
     */
    private final List<Poem> poems;
    private OnItemClickedListener listener;

    public MyAdapter(List<Poem> poems) {
        this.poems = poems;
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PoemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is read at tap time, so setOnItemClickedListener may be called after rows
        // are created.
        return new PoemViewHolder(parent, () -> listener);
    }

    @Override
    public void onBindViewHolder(@NonNull PoemViewHolder holder, int position) {
        holder.bind(poems.get(position).getTitle(), poems.get(position).getAuthor());
    }

    @Override
    public int getItemCount() {
        // Reports the list's current size; items added without notifying leave the RecyclerView
        // out of step with it.
        return poems.size();
    }
}
