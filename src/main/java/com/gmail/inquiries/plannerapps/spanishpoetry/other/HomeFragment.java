/*
 * Builds the library screen. A ViewPager2 holds three category fragments, TabLayoutMediator labels
 * its tabs, and a toolbar search navigates on submit to the search screen with the query as its
 * searchKeyword argument. The title array, the page count and createFragment's cases must agree on
 * order and count.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.gmail.inquiries.plannerapps.spanishpoetry.R;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * The library: one tab per category (love, sad, more), and a search box whose keyword opens the
 * search results.
 */
public class HomeFragment extends Fragment {

    /**
     * Index i labels page i, and the array's length is also the page count, so adding a tab means
     * adding a case to createFragment as well.
     */
    private static final int[] TAB_TITLES = {R.string.tab_love, R.string.tab_sad, R.string.tab_more};

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        ViewPager2 pager = view.findViewById(R.id.library_pager);
        // Passing this ties the pages to this fragment's child fragment manager and lifecycle.
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 0:
                        return new LibraryFragment1();
                    case 1:
                        return new LibraryFragment2();
                    // Any position past 1 gets LibraryFragment3; with three titles that is only
                    // position 2.
                    default:
                        return new LibraryFragment3();
                }
            }

            @Override
            public int getItemCount() {
                return TAB_TITLES.length;
            }
        });
        new TabLayoutMediator(view.findViewById(R.id.tab_layout), pager,
                (tab, position) -> tab.setText(TAB_TITLES[position])).attach();
        // Without this call the fragment's onCreateOptionsMenu is never run, and the search box
        // never appears.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.actions, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // The item's action view is cast to the AppCompat SearchView, so the menu must declare
        // that class for it.
        SearchView searchView = (SearchView) menu.findItem(R.id.actions_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Navigation.findNavController(requireView()).navigate(
                        HomeFragmentDirections.actionHomeFragmentToSearchFragment().setSearchKeyword(query));
                // Returning true consumes the submit, so SearchView does not also run its default
                // action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling; results open
                // only on submit.
                return false;
            }
        });
    }
}
