/*
 * Shows a scrolling list of love-category poems, fetched from the Firestore collection poems-db in
 * title order and appended page by page. onViewCreated wires up the list, requests the first page
 * and adds a scroll listener that asks for the next page once the last row is on screen. loadData
 * queries after the cursor in lastResult and appends the results to poetryList. The loading flag
 * allows one request at a time and stops requests after an empty page. Tapping a row navigates
 * with the love category and that row's position.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gmail.inquiries.plannerapps.spanishpoetry.R;
import com.gmail.inquiries.plannerapps.spanishpoetry.adapter.MyAdapter;
import com.gmail.inquiries.plannerapps.spanishpoetry.database.Poem;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;
import java.util.List;

public class LibraryFragment1 extends Fragment {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private MyAdapter adapter;
    private List<Poem> poetryList;
    /**
     * Last document of the newest page, used as the startAfter cursor; null makes the next
     * loadData fetch the first page.
     */
    private DocumentSnapshot lastResult;
    /**
     * True while a scroll-triggered request may start. False while one is running, or after an
     * empty page showed that no poems remain.
     */
    private boolean loading = true;
    FirebaseFirestore db;

    public LibraryFragment1() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = view.findViewById(R.id.recycler_view_home);
        progressBar = view.findViewById(R.id.progress_bar_home);
        // A new list for each new view, so a view rebuilt from the back stack starts out empty.
        poetryList = new ArrayList<>();
        db = FirebaseFirestore.getInstance();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built over poetryList, which loadData appends to before notifying the
        // adapter.
        adapter = new MyAdapter(poetryList);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
        // Fetches the first page at once; the scroll listener only asks for later pages.
        loadData();
        // A tap opens the category pager at that row's poem.
        adapter.setOnItemClickedListener(position -> Navigation.findNavController(view).navigate(
                R.id.action_homeFragment_to_audioFragment, new PoemCategoryFragmentArgs.Builder()
                        .setCategoryValue("love").setDocumentPoemPosition(position).build().toBundle()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll can reach the end of the list, so upward scrolls are
                // ignored.
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleitem = layoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        // True once the last row is visible. With 10 rows, the first visible row
                        // at index 4 and 6 rows on screen, 4 + 6 = 10, which meets the total of
                        // 10.
                        if ((visibleItemCount + firstVisibleitem) >= totalItemCount) {
                            // Cleared before the request so further scroll events cannot start a
                            // second one. It is set back to true when a non-empty page arrives or
                            // the request fails.
                            loading = false;
                            progressBar.setVisibility(View.VISIBLE);
                            loadData();
                        }
                    }
                }
            }
        });
    }

    public void loadData() {
        Query poems;
        // The first page takes 10 poems. Each later page takes 5 more, starting after the last
        // document already shown.
        if (lastResult == null) {
            poems = db.collection("poems-db")
                    .whereEqualTo("category", "love")
                    .orderBy("title", Query.Direction.ASCENDING)
                    .limit(10);
        } else {
            poems = db.collection("poems-db")
                    .whereEqualTo("category", "love")
                    .orderBy("title", Query.Direction.ASCENDING)
                    .startAfter(lastResult)
                    .limit(5);
        }
        poems.get().addOnSuccessListener(queryDocumentSnapshots -> {
            if (!queryDocumentSnapshots.isEmpty()) {
                progressBar.setVisibility(View.GONE);
                for (DocumentSnapshot snapshot : queryDocumentSnapshots.getDocuments()) {
                    Poem uiPoem = new Poem(
                            snapshot.getString("title"),
                            snapshot.getString("author"),
                            snapshot.getId()
                    );
                    poetryList.add(uiPoem);
                }
                if (queryDocumentSnapshots.size() > 0) {
                    // Keeps the page's last document as the cursor for the next startAfter query.
                    lastResult = queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.size() - 1);
                }
                adapter.notifyDataSetChanged();
                // Turns scroll loading back on now that the page is in the list.
                loading = true;
            } else {
                progressBar.setVisibility(View.GONE);
                // An empty page means nothing remains after the cursor; leaving the flag false
                // stops any further scroll requests for this view.
                loading = false;
            }
        }).addOnFailureListener(e -> {
            progressBar.setVisibility(View.GONE);
            // Lets the next scroll to the end ask for this page again.
            loading = true;
            // The user may have left the screen while the request ran.
            if (isAdded()) {
                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cursor so a rebuilt view, whose list starts empty, fetches from the first
        // page rather than after poems it no longer holds.
        lastResult = null;
    }

}
