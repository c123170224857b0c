/*
 * Hosts the app's navigation, wiring one NavController to both the toolbar and the bottom
 * navigation bar, with four destinations treated as top level so they show no up arrow. At startup
 * it reads the preferences file to decide whether to ask for notification permission, counts
 * launches toward a rate-the-app dialog kept in a second preferences file, and starts ad loading.
 * The banner is sized and loaded only after the ad container's first layout pass. An interstitial
 * is preloaded and shown through showAd when the user backs out of the bookmarked-poem screen,
 * after which another is requested.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    NavHostFragment navHostFragment;
    private NavController navController;
    public static final String SHARED_PREFS = "spanish_poetry_prefs";

    private InterstitialAd interstitial;
    private static final String AD_UNIT_ID_INT = "ca-app-pub-0000000000000000/0000000002";
    private static final String AD_UNIT_ID_BAN = "ca-app-pub-0000000000000000/0000000001";
    private AdView adView;
    FrameLayout adContainerView;
    SharedPreferences preferences;
    /**
     * Guards the global layout listener, which fires on every layout pass, so the banner is sized
     * and loaded only once.
     */
    private boolean initialLayoutComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar icons are requested only when the app is forced into day mode, so they
        // stay readable on a light bar.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.activity_main);

        preferences = getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Daily notifications default to on; onRequestPermissionsResult writes false here when the
        // permission is refused, so later launches do not ask again.
        boolean enabled = preferences.getBoolean("daily_notification_pref_key", true);

        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The cast and getNavController rely on the layout set just above declaring a
        // NavHostFragment under nav_host_fragment.
        navController = navHostFragment.getNavController();

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // The title is blanked; requireNonNull fails fast if the toolbar was not installed as the
        // action bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle("");

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_view);
        adContainerView = findViewById(R.id.ad_container);

        // TOP LEVEL FRAGMENTS
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.poemFragment2, R.id.bookMarkFragment, R.id.settingsFragment, R.id.homeFragment)
                .build();

        // NAV CONTROLLER FOR TOP LEVEL FRAGMENTS
        NavigationUI.setupWithNavController(
                toolbar,
                navController,
                appBarConfiguration);

        NavigationUI.setupWithNavController(
                bottomNavigationView,
                navController);

        if(enabled){
            checkNotificationPermission();
        }

        // Start the Mobile Ads SDK.
        MobileAds.initialize(this, initializationStatus -> {
        });

        rateAppDialogCount();

        // The interstitial is requested early so one may be ready when showAd runs; the AdView is
        // attached now but gets its unit id and size only in loadBanner.
        loadInterstitial();
        adView = new AdView(this);
        adContainerView.addView(adView);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        () -> {
                            if (!initialLayoutComplete) {
                                initialLayoutComplete = true;
                                loadBanner();
                            }
                        });
    }

    /**
     * Tracks launches in the "sp_poetry_preference" file. The counter defaults to 5, so a fresh
     * install reads 5, 6 and 7 on its first three launches, storing 6, 7 and 8, and the fourth
     * launch reads 8 and shows the dialog. Past 7 the counter stops changing, so the dialog
     * returns on each launch until counter_shown becomes false.
     */
    private void rateAppDialogCount() {
        SharedPreferences mPreferences = getSharedPreferences("sp_poetry_preference", MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();

        int App_Launch_Count = mPreferences.getInt("counter", 5);
        boolean Show_Count_Dialog = mPreferences.getBoolean("counter_shown", true);

        // Count launches until the threshold is passed, then show the rate dialog
        if (App_Launch_Count <= 7) {
            editor.putInt("counter", App_Launch_Count + 1);
            editor.apply();
        } else if (Show_Count_Dialog) {
            showRateDialog();
        }

    }

    /**
     * The dialog cannot be dismissed without a choice, and each of its three buttons writes to the
     * same file rateAppDialogCount reads.
     */
    private void showRateDialog() {
        MaterialAlertDialogBuilder ratingDialog =
                new MaterialAlertDialogBuilder(MainActivity.this,
                        R.style.MaterialAlertDialog_rounded);

        View ratingView = getLayoutInflater().inflate(R.layout.rate_it_dialog, null);
        ratingDialog.setView(ratingView);

        ratingDialog.setTitle(getResources().getString(R.string.enjoying_app));
        ratingDialog.setCancelable(false);
        // Rating sets counter_shown false, ending the prompts for good, then opens the store
        // listing through a market URI.
        ratingDialog.setPositiveButton(getResources().getString(R.string.okay), (dialog, i) -> {

            SharedPreferences sharedPref = getSharedPreferences("sp_poetry_preference", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("counter_shown", false);
            editor.apply();

            Intent intent =
                    new Intent(
                            Intent.ACTION_VIEW, Uri.parse("market://details?" + "id=com.gmail.inquiries.plannerapps.spanishpoetry"));

            startActivity(intent);
        });
        // "Later" resets the counter to 0, so eight more launches reading 0 through 7 only
        // increment it and the ninth shows the dialog again.
        ratingDialog.setNegativeButton(getResources().getString(R.string.later), (dialogInterface, i) -> {
            SharedPreferences sharedPref = getSharedPreferences("sp_poetry_preference", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("counter", 0);
            editor.apply();
        });
        // "Never" ends the prompts like the positive button but opens nothing.
        ratingDialog.setNeutralButton(getResources().getString(R.string.never), (dialogInterface, i) -> {
            SharedPreferences sharedPref = getSharedPreferences("sp_poetry_preference", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("counter_shown", false);
            editor.apply();
        });
        ratingDialog.create().show();
    }

    /**
     * The AdView needs its unit id and size set before loadAd is called.
     */
    private void loadBanner(){
        adView.setAdUnitId(AD_UNIT_ID_BAN);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent units for an anchored adaptive
     * banner; for example 1080 px at density 2.75 is 392.7, truncated to 392 by the int cast.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Loading is asynchronous: the field keeps its previous value until a callback fires, then
     * holds the new ad or null on failure.
     */
    private void loadInterstitial(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,AD_UNIT_ID_INT, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitial = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitial = null;
            }
        });
    }

    /**
     * Shows the preloaded ad only if one has arrived, skipping silently otherwise, and always
     * starts a new load for the next call.
     */
    public void showAd(){
        if (interstitial != null) {
            interstitial.show(MainActivity.this);
        }
        loadInterstitial();
    }


    /**
     * Below Android 13 notifications need no runtime permission, so the channel is created
     * directly; on 13 and above it is created only once granted, here or in
     * onRequestPermissionsResult. Request code 1 must match the check there.
     */
    private void checkNotificationPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Ask for POST_NOTIFICATION permission for Android 13 and above
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            }else {
                createNotificationChannel();
            }
        } else {
            createNotificationChannel();
        }
    }

    /**
     * Channels exist only from Android 8.0; notifications must name "ChannelID" to post on this
     * channel.
     */
    private void createNotificationChannel() {
        // Creating Channel for Android version 8.0 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("ChannelID", "Reminder Notification", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Create channel if permission granted for android 13 and above and if permission denied display toast message
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createNotificationChannel();
            } else {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.enable_permission), Toast.LENGTH_SHORT).show();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("daily_notification_pref_key", false);
                editor.apply();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Backing out of the bookmarked-poem screen triggers the interstitial before normal back
        // navigation; requireNonNull assumes a current destination exists.
        if(Objects.requireNonNull(navController.getCurrentDestination()).getId() == R.id.poemBookmarkFragment){
            showAd();
        }
        super.onBackPressed();
    }
}
