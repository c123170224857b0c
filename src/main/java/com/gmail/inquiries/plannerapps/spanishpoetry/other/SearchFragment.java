/*
 * Lists up to ten poems whose "search_term" array contains the keyword passed in
 * SearchFragmentArgs, and opens a poem when its row is tapped. onCreateView binds the views,
 * creates the empty list and reads the keyword. onViewCreated wires the RecyclerView to an adapter
 * over that same list, starts the query and registers the click handler. The query callback
 * appends to the shared list and then notifies the adapter, so the list must be the instance the
 * adapter was given. A tap maps the row index back to its list entry and navigates to the poem
 * screen with that poem's document ID.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gmail.inquiries.plannerapps.spanishpoetry.R;
import com.gmail.inquiries.plannerapps.spanishpoetry.adapter.MyAdapter;
import com.gmail.inquiries.plannerapps.spanishpoetry.database.Poem;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment{


    /**
     * Package-visible, unlike the other fields.
     */
    FirebaseFirestore db;
    private RecyclerView recyclerView;
    private MyAdapter adapter;
    private ProgressBar progressBar;
    private TextView noResults;
    private List<Poem> poetryList;
    private String searchKeyword;

    public SearchFragment() {
        // empty constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Enables options-menu callbacks for this fragment.
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = v.findViewById(R.id.recycler_view_home);
        progressBar = v.findViewById(R.id.progress_bar_home);
        noResults = v.findViewById(R.id.text_view_home);
        // A fresh list is created each time the view is created, so results from an earlier view
        // are not repeated when the fragment returns from the back stack.
        poetryList = new ArrayList<>();
        db = FirebaseFirestore.getInstance();
        SearchFragmentArgs safeArgs = SearchFragmentArgs.fromBundle(getArguments());
        // With no keyword argument, the query runs for the default "No results found".
        searchKeyword = safeArgs.getSearchKeyword();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new MyAdapter(poetryList);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
        // whereArrayContains matches a document whose "search_term" array holds an element equal
        // to the keyword. For example, "luna" matches ["luna", "mar"] but not ["lunar"]. limit(10)
        // caps the results at ten.
        db.collection("poems-db")
                .whereArrayContains("search_term", searchKeyword)
                .limit(10)
                .get().addOnSuccessListener(documentSnapshot -> {
                    // The progress bar is hidden on both success branches, and on failure.
                    if (!documentSnapshot.isEmpty()){
                        progressBar.setVisibility(View.GONE);
                        List<DocumentSnapshot> documentSnapshotList = documentSnapshot.getDocuments();
                        for (DocumentSnapshot snapshot : documentSnapshotList){
                            // The snapshot ID is kept in each Poem so the click handler can pass
                            // it on for the full-text fetch.
                            poetryList
                                    .add(new Poem(snapshot.getString("title"),
                                            snapshot.getString("author"),
                                            snapshot.getId()));
                        }
                        // Needed because rows were added to the list directly rather than through
                        // the adapter.
                        adapter.notifyDataSetChanged();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        noResults.setVisibility(View.VISIBLE);
                    }
                }).addOnFailureListener(e -> {
                    progressBar.setVisibility(View.GONE);
                    // The user may have left the screen while the query ran.
                    if (isAdded()) {
                        Toast.makeText(requireActivity(),
                                getResources().getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
                    }
                });

        // The index comes from the adapter and is used against poetryList, so both must be the
        // same list in the same order.
        adapter.setOnItemClickedListener(i -> {
            Poem p = poetryList.get(i);
            String docId = p.getDocId();
            // Setting the ID replaces the "nothing" default the poem screen would otherwise read.
            NavDirections directions = SearchFragmentDirections.actionSearchFragmentToPoemSearchFragment()
                    .setDocumentPoemID(docId);
            Navigation.findNavController(view).navigate(directions);
        });
    }

}
