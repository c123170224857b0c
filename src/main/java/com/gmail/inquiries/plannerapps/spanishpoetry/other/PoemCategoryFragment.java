/*
 * Shows the poems of one category as swipeable pages, opened at the poem whose list position came
 * in the navigation arguments. onCreateView reads the category and position, picks a background
 * image and resets the paging state. onViewCreated attaches the pager adapter, fetches the first
 * batch and listens for page changes. loadData queries poems-db for the category in title order
 * and appends to poetryList, from which the inner adapter builds one SampleFragment per poem. On
 * its first success it jumps to the chosen page, and later batches of 3 follow as the user swipes
 * forward.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.gmail.inquiries.plannerapps.spanishpoetry.R;
import com.gmail.inquiries.plannerapps.spanishpoetry.database.Poem;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;
import java.util.List;

public class PoemCategoryFragment extends Fragment {
    private ViewPager2 viewPager2;
    ScreenSlidePagerAdapter adapter;
    private List<Poem> poetryList;
    /**
     * Cursor for startAfter: the last document fetched so far, or null before the first batch.
     */
    private DocumentSnapshot lastResult;
    /**
     * Prevents overlapping requests. It is false while a request runs, or after an empty batch
     * showed that the category has no more poems.
     */
    private boolean loading = true;
    private FirebaseFirestore db;
    /**
     * True until the first batch arrives and the pager jumps to the chosen poem. It is then
     * cleared so later batches do not move the user back.
     */
    private boolean isPageSet = true;
    private int documentPoemPosition;
    /**
     * Size of the first query, chosen so the tapped poem and the two after it arrive together.
     */
    private int limitValue;
    private String categoryValue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Firestore instance is obtained once per fragment, while the list and cursor are
        // reset for each new view.
        db = FirebaseFirestore.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio, container, false);
        viewPager2 = view.findViewById(R.id.view_pager);
        ImageView backgroundImage  = view.findViewById(R.id.constraint_background);
        poetryList = new ArrayList<>();
        // A view rebuilt from the back stack starts again from the first page and the chosen poem.
        lastResult = null;
        isPageSet = true;
        setHasOptionsMenu(false);
        categoryValue = PoemCategoryFragmentArgs.fromBundle(getArguments()).getCategoryValue();
        // Any category other than these three cases sets no background image here.
        switch (categoryValue) {
            case "love":
                Glide.with(requireActivity())
                        .load(R.drawable.roses)
                        .into(backgroundImage);
                break;
            case "sad":
                Glide.with(requireActivity())
                        .load(R.drawable.intro_page1)
                        .into(backgroundImage);
                break;
            case "more":
                Glide.with(requireActivity())
                        .load(R.drawable.succulent)
                        .into(backgroundImage);
                break;
        }
        documentPoemPosition = PoemCategoryFragmentArgs.fromBundle(getArguments()).getDocumentPoemPosition();
        // For a tapped row 4 this gives 7, so the first query returns indexes 0 to 6 and page 4
        // exists when the jump happens.
        limitValue = documentPoemPosition + 3;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        adapter = new ScreenSlidePagerAdapter(this);
        viewPager2.setAdapter(adapter);
        // Requests the first batch; its success handler moves the pager to documentPoemPosition.
        loadData();
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                position = position + 1;
                // Shifting to one-based counting makes loading fire on zero-based pages 2, 5, 8
                // and so on, unless a request is still running. Each call appends up to 3 poems.
                if (position % 3 == 0 && loading) {
                    loading = false;
                    loadData();
                }
            }
        });
    }


    public void loadData() {
        Query poems;
        // The size of the first query depends on the chosen position. Later queries fetch 3 after
        // the cursor, matching the loading trigger on every third page.
        if (lastResult == null) {
            poems = db.collection("poems-db")
                    .whereEqualTo("category", categoryValue)
                    .orderBy("title", Query.Direction.ASCENDING)
                    .limit(limitValue);
        } else {
            poems = db.collection("poems-db")
                    .whereEqualTo("category", categoryValue)
                    .orderBy("title", Query.Direction.ASCENDING)
                    .startAfter(lastResult)
                    .limit(3);
        }

        poems.get().addOnSuccessListener(queryDocumentSnapshots -> {
            if (!queryDocumentSnapshots.isEmpty()) {
                for (DocumentSnapshot snapshot : queryDocumentSnapshots.getDocuments()) {
                    Poem uiPoem = new Poem(
                            snapshot.getString("title"),
                            snapshot.getString("author"),
                            snapshot.getId()
                    );
                    poetryList.add(uiPoem);
                }
                if (queryDocumentSnapshots.size() > 0) {
                    // Stores the last document as the cursor for the next batch.
                    lastResult = queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.size() - 1);
                }
                // Makes the pager refresh its page count from poetryList so the new poems can be
                // reached.
                adapter.notifyDataSetChanged();
                // Set before the jump, which may land on a trigger page and start the next request.
                loading = true;
                if (isPageSet) {
                    viewPager2.setCurrentItem(documentPoemPosition, false);
                    isPageSet = false;
                }
            } else {
                // An empty batch means the category is exhausted, so page changes stop requesting
                // more.
                loading = false;
            }
        }).addOnFailureListener(e -> {
            // Lets the next trigger page ask again.
            loading = true;
            // The user may have left the screen while the request ran.
            if (isAdded()) {
                Toast.makeText(requireActivity(), getResources().getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private class ScreenSlidePagerAdapter extends FragmentStateAdapter {
        public ScreenSlidePagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            // Builds each page from the document id of the poem at that position in poetryList.
            return SampleFragment.newInstance(poetryList.get(position).getDocId());
        }

        @Override
        public int getItemCount() {
            // The page count follows the list, so it grows after each successful batch.
            return poetryList.size();
        }
    }

}
