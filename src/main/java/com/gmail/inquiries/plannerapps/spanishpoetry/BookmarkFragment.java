/*
 * Shows the bookmarked poems in a list that a shared BookmarkViewModel keeps filtered by the text
 * in the toolbar search field. onCreateView inflates the layout and finds the views. onViewCreated
 * wires up the adapter, starts a search with an empty pattern and observes the results, which both
 * fill the adapter and replace the poetryList field. Typing in the search box sends a new pattern
 * to the model, and the observer then refreshes the list and toggles the empty message. Tapping an
 * item reads that position from poetryList and navigates to the poem screen with the poem's title,
 * author, content and day index.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gmail.inquiries.plannerapps.spanishpoetry.adapter.BookmarkAdapter;
import com.gmail.inquiries.plannerapps.spanishpoetry.database.Bookmark;
import com.gmail.inquiries.plannerapps.spanishpoetry.database.BookmarkViewModel;

import java.util.ArrayList;
import java.util.List;

public class BookmarkFragment extends Fragment {

    private TextView textViewEmpty;

    private BookmarkViewModel model;
    private BookmarkAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Holds the last list the observer delivered. Item clicks index into it, so it must match what
     * the adapter shows.
     */
    private List<Bookmark> poetryList;

    public BookmarkFragment() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home_bookmark, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view_home);
        textViewEmpty = rootView.findViewById(R.id.text_view_bookmark);
        progressBar = rootView.findViewById(R.id.progress_bar_home);

        // Starts empty and is replaced each time the model emits a result.
        poetryList = new ArrayList<>();

        // Without this call onCreateOptionsMenu is not invoked and the search field never appears.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //RecyclerView
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BookmarkAdapter();

        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);

        // The model is scoped to the activity, so it outlives this fragment's view and is shared
        // with anything else that asks the activity for it.
        model = new ViewModelProvider(requireActivity()).get(BookmarkViewModel.class);

        // This is the same pattern that onQueryTextChange builds from an empty search box.
        model.searchFor("%%");
        model.getAllBookmarkedPoems().observe(getViewLifecycleOwner(), poetryList -> {
            adapter.submitList(poetryList);

            // The lambda parameter shadows the field, so the field has to be assigned through
            // this.
            this.poetryList = poetryList;
            updateView(poetryList.size());
        });

        adapter.setOnItemClickedListener(position -> {
            BookmarkFragmentDirections.ActionBookMarkFragmentToPoemBookmarkFragment action =
                    BookmarkFragmentDirections.actionBookMarkFragmentToPoemBookmarkFragment();
            action.setPoemTitle(poetryList.get(position).getTitle())
                    .setPoemAuthor(poetryList.get(position).getAuthor())
                    .setPoemContent(poetryList.get(position).getContent())
                    .setPoemDate(poetryList.get(position).getDayIndex());

            Navigation.findNavController(view).navigate(action);
        });
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.actions, menu);
        super.onCreateOptionsMenu(menu, inflater);

        SearchView searchView = (SearchView) menu.findItem(R.id.actions_search).getActionView();
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener( new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the handling of a submit to the SearchView itself.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Each change wraps the text in percent signs: "rosa" becomes "%rosa%", and
                // clearing the box gives "%%", the same as the initial search.
                String queryWord = "%" + newText + "%";
                model.searchFor(queryWord);

                return true;
            }
        });
    }

    private void updateView(int size) {
        if (size > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            textViewEmpty.setVisibility(View.GONE);
        }
        else {
            recyclerView.setVisibility(View.GONE); //hide recyclerView
            textViewEmpty.setVisibility(View.VISIBLE); //show TextView
            textViewEmpty.setText(getResources().getString(R.string.no_results));
        }
    }


}
