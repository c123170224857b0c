/*
 * Shows one poem as a card, loading its title, author and verse from the "poems-db" collection by
 * a document ID passed through newInstance. newInstance stores the ID in the arguments Bundle
 * under "arg_id", so the value survives when the system recreates the fragment. onCreateView reads
 * the ID back, and onViewCreated starts the fetch. The views update only when the read succeeds.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gmail.inquiries.plannerapps.spanishpoetry.R;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Objects;

public class SampleFragment extends Fragment {

    private FirebaseFirestore db;
    private TextView textView;
    private ProgressBar progressBarPoem;
    private String poemID;
    private TextView titleTextView;
    private TextView authorTextView;

    /**
     * onCreateView reads "arg_id" from the arguments, so an instance made with the bare
     * constructor has no arguments to read.
     */
    static SampleFragment newInstance(String id) {
        SampleFragment f = new SampleFragment();
        Bundle args = new Bundle();
        args.putString("arg_id", id);
        // Arguments, unlike fields, are restored when the system recreates the fragment.
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = FirebaseFirestore.getInstance();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_card, container, false);
        textView = v.findViewById(R.id.poem_text_view);
        titleTextView = v.findViewById(R.id.title_text_view);
        authorTextView = v.findViewById(R.id.author_text_view);
        progressBarPoem = v.findViewById(R.id.progress_bar_poem);
        // Read here because onViewCreated, which runs after this method, needs the ID for the
        // document lookup.
        poemID = getArguments().getString("arg_id");
        // Leaves this fragment with no contribution to the options menu.
        setHasOptionsMenu(false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

            db.collection("poems-db")
                    .document(poemID)
                    .get().addOnCompleteListener(task -> {
                if (task.isSuccessful()){
                    progressBarPoem.setVisibility(View.GONE);
                    DocumentSnapshot documentSnapshot = task.getResult();
                    titleTextView.setText(documentSnapshot.getString("title"));
                    authorTextView.setText(documentSnapshot.getString("author"));
                    // Each "bb" in the stored verse becomes a line break, so "mar bb cielo"
                    // displays as two lines. requireNonNull throws if the verse field is missing.
                    String lines = Objects.requireNonNull(documentSnapshot.getString("verse")).replace("bb", "\n");
                    textView.setText(lines);
                }
            });
    }
}
