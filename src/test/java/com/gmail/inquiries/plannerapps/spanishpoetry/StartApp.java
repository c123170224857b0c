/*
 * Reads the sample poems from the same resource FirebaseFirestore falls back on, re-dates them and
 * writes them to target/start-poems.json. It then points the data property there, so every query
 * the launch makes reads that copy. After one simulated second, the window's view tree is printed
 * depth-first and drawn into a bitmap, which @GraphicsMode NATIVE fills with real pixels.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Calendar;
import java.util.Iterator;

/**
 * The start, not a test: Robolectric is this app's host here, and this does the host's part.
 * It lays the sample poems on today and the days before it, launches MainActivity, prints the
 * text of the window's visible views and writes a picture of it to target/start.png.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        JSONObject data;
        try (InputStream in = FirebaseFirestore.class.getResourceAsStream("sample-poems.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Each poem gets a day number one lower than the one before, in the order keys() gives: on
        // day 100, three poems get 100, 99 and 98.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        JSONObject poems = data.getJSONObject("poems-db");
        for (Iterator<String> ids = poems.keys(); ids.hasNext(); day--) {
            poems.getJSONObject(ids.next()).put("index_date", day);
        }
        Files.write(Paths.get("target/start-poems.json"), data.toString().getBytes(StandardCharsets.UTF_8));
        // Set before launch, because every query reads the file named here.
        System.setProperty(FirebaseFirestore.DATA_PROPERTY, "target/start-poems.json");

        // setup() takes the activity through create, start and resume, then makes it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the poem load arrive and the window lay itself out again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = activity.getWindow().getDecorView();
        print(window);

        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the window: target/start.png");
    }

    /**
     * Depth first, children in index order. A view that is not VISIBLE is skipped along with all
     * its children, and empty text is not printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
