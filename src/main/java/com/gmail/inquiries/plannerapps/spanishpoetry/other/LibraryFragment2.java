/*
 * Lists sad-category poems from the Firestore collection poems-db, sorted by title, and grows the
 * list as the user scrolls. onViewCreated sets up the RecyclerView, loads the first page and adds
 * a scroll listener that calls loadData again when the final row appears. Each call queries after
 * the document in lastResult and adds its poems to poetryList. The loading flag keeps requests
 * from overlapping and ends paging after an empty result. A tap on a row navigates with the sad
 * category and that row's position.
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

public class LibraryFragment2 extends Fragment {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private MyAdapter adapter;
    private List<Poem> poetryList;
    /**
     * Cursor for startAfter, holding the last document of the latest page; null means the next
     * query starts at the first poem.
     */
    private DocumentSnapshot lastResult;
    /**
     * Allows a new scroll-triggered request only while true. It is false during a request and
     * after an empty page ended the list.
     */
    private boolean loading = true;
    FirebaseFirestore db;

    public LibraryFragment2() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = view.findViewById(R.id.recycler_view_home);
        progressBar = view.findViewById(R.id.progress_bar_home);
        // Recreated with each view, so returning from the back stack begins with an empty list.
        poetryList = new ArrayList<>();
        db = FirebaseFirestore.getInstance();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built over poetryList, which loadData fills before each notify call.
        adapter = new MyAdapter(poetryList);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
        // Requests the first page directly; later pages come only from the scroll listener.
        loadData();
        // A tap opens the category pager at that row's poem.
        adapter.setOnItemClickedListener(position -> Navigation.findNavController(view).navigate(
                R.id.action_homeFragment_to_audioFragment, new PoemCategoryFragmentArgs.Builder()
                        .setCategoryValue("sad").setDocumentPoemPosition(position).build().toBundle()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Ignores upward scrolls, which cannot bring the last row into view.
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleitem = layoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        // Checks that the last row is showing. For example, 15 rows with the first
                        // visible at index 9 and 6 on screen gives 9 + 6 = 15, which is at least
                        // 15.
                        if ((visibleItemCount + firstVisibleitem) >= totalItemCount) {
                            // Blocks repeat requests from later scroll events until a non-empty
                            // page or a failure resets the flag to true.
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
        // The first request fetches 10 poems. Later requests fetch 5 after the cursor, so the list
        // grows 10, 15, 20 and so on.
        if (lastResult == null) {
            poems = db.collection("poems-db")
                    .whereEqualTo("category", "sad")
                    .orderBy("title", Query.Direction.ASCENDING)
                    .limit(10);
        } else {
            poems = db.collection("poems-db")
                    .whereEqualTo("category", "sad")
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
                    // The last document of this page becomes the cursor for the next request.
                    lastResult = queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.size() - 1);
                }
                adapter.notifyDataSetChanged();
                // Scroll loading may run again because the page has been added.
                loading = true;
            } else {
                progressBar.setVisibility(View.GONE);
                // Nothing comes after the cursor, so loading stays off and scrolling asks for no
                // more pages.
                loading = false;
            }
        }).addOnFailureListener(e -> {
            progressBar.setVisibility(View.GONE);
            // Lets the next scroll to the end ask for this page again.
            loading = true;
            // The user may have left the screen while the request ran.
            if (isAdded()) {
                Toast.makeText(requireActivity(), getResources().getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the cursor because the next view starts with an empty list and has to fetch from
        // the first page again.
        lastResult = null;
    }

}
