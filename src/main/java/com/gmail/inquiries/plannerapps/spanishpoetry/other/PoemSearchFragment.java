/*
 * Shows one poem, fetched by its Firestore document ID from the "poems-db" collection, with its
 * title, author and verse text. onCreate gets the Firestore instance. onCreateView binds the views
 * and reads the ID from PoemSearchFragmentArgs. onViewCreated issues the read, so it depends on
 * both earlier steps having run. The progress bar is hidden and the text filled in only when the
 * read succeeds.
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

public class PoemSearchFragment extends Fragment {

    private FirebaseFirestore db;
    private TextView textView;
    private ProgressBar progressBarPoem;
    private String documentPoemID;
    private TextView titleTextView;
    private TextView authorTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = FirebaseFirestore.getInstance();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_poem_daily, container, false);
        textView = v.findViewById(R.id.poem_text_view);
        titleTextView = v.findViewById(R.id.title_text_view);
        authorTextView = v.findViewById(R.id.author_text_view);
        progressBarPoem = v.findViewById(R.id.progress_bar_poem);
        // fromBundle calls methods on the Bundle, so the fragment must have been given arguments.
        // A missing ID falls back to "nothing".
        PoemSearchFragmentArgs safeArgs = PoemSearchFragmentArgs.fromBundle(getArguments());
        documentPoemID = safeArgs.getDocumentPoemID();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The listener runs asynchronously after the view exists and writes into the view fields
        // set in onCreateView.
        db.collection("poems-db")
                .document(documentPoemID)
                .get().addOnCompleteListener(task -> {
                    if (task.isSuccessful()){
                        progressBarPoem.setVisibility(View.GONE);
                        DocumentSnapshot documentSnapshot = task.getResult();
                        titleTextView.setText(documentSnapshot.getString("title"));
                        authorTextView.setText(documentSnapshot.getString("author"));
                        // The stored verse marks line breaks with "bb": "una rosa bb una flor"
                        // becomes "una rosa " and " una flor" on separate lines. requireNonNull
                        // throws if the document has no verse field.
                        String lines = Objects.requireNonNull(documentSnapshot.getString("verse")).replace("bb", "\n");
                        textView.setText(lines);
                    }
                });
    }
}
