/*
 * Shows a banner ad and seven chakra buttons, each of which opens MusicActivity with four int
 * extras: a raw audio resource, an index into the string arrays that MusicActivity reads, and a
 * play and a pause drawable. onCreate also loads an interstitial through prepareAd and starts a
 * single-thread scheduler whose periodic task hops to the UI thread to show that interstitial when
 * it is loaded and none is open, then loads a fresh one. prepareAd must run before the first tick,
 * because the tick dereferences mInterstitialAd. onDestroy shuts the scheduler down so no further
 * ticks are started.
 */
package com.zenrevia.chakrameditation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {

    private AdView mAdView;
    /**
     * Replaced by a new instance on every prepareAd call; it is only touched from onCreate and
     * from runOnUiThread, so all access stays on the main thread.
     */
    private InterstitialAd mInterstitialAd;
    Button crown;
    Button thirdEye;
    Button throat;
    Button heart;
    Button solar;
    Button sacral;
    Button root;
    /**
     * 1 while an interstitial is open and 0 otherwise; the listener writes it and the tick reads
     * it, so a tick that lands while an ad is still on screen does not show another.
     */
    private int set = 0;
    private ScheduledExecutorService scheduler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //Ads
        mAdView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Chakra buttons
        crown = findViewById(R.id.crown);
        thirdEye = findViewById(R.id.thirdEye);
        throat = findViewById(R.id.throat);
        heart = findViewById(R.id.heart);
        solar = findViewById(R.id.solar);
        sacral = findViewById(R.id.sacral);
        root = findViewById(R.id.root);
        crown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent crownActivity = new Intent(MainActivity.this, MusicActivity.class);
                // MusicActivity indexes six string arrays with flagString, so these values, crown
                // 0 through root 6, must stay within the length of each of those arrays.
                crownActivity.putExtra("flag",R.raw.crown);
                crownActivity.putExtra("flagString",0);
                crownActivity.putExtra("flagPlay",R.drawable.crownplay);
                crownActivity.putExtra("flagPause",R.drawable.crownpause);
                startActivity(crownActivity);
            }
        });
        thirdEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent thirdEyeActivity = new Intent(MainActivity.this, MusicActivity.class);
                thirdEyeActivity.putExtra("flag",R.raw.thirdeye);
                thirdEyeActivity.putExtra("flagString",1);
                thirdEyeActivity.putExtra("flagPlay",R.drawable.thirdeyeplay);
                thirdEyeActivity.putExtra("flagPause",R.drawable.thirdeyepause);
                startActivity(thirdEyeActivity);

            }
        });
        throat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent throatActivity = new Intent(MainActivity.this, MusicActivity.class);
                throatActivity.putExtra("flag",R.raw.throat);
                throatActivity.putExtra("flagString",2);
                throatActivity.putExtra("flagPlay",R.drawable.throatplay);
                throatActivity.putExtra("flagPause",R.drawable.throatpause);
                startActivity(throatActivity);

            }
        });
        heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent heartActivity = new Intent(MainActivity.this, MusicActivity.class);
                heartActivity.putExtra("flag",R.raw.heart);
                heartActivity.putExtra("flagString",3);
                heartActivity.putExtra("flagPlay",R.drawable.heartplay);
                heartActivity.putExtra("flagPause",R.drawable.heartpause);
                startActivity(heartActivity);

            }
        });
        solar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent solarActivity = new Intent(MainActivity.this, MusicActivity.class);
                solarActivity.putExtra("flag",R.raw.solar);
                solarActivity.putExtra("flagString",4);
                solarActivity.putExtra("flagPlay",R.drawable.solarplay);
                solarActivity.putExtra("flagPause",R.drawable.solarpause);
                startActivity(solarActivity);

            }
        });
        sacral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sacralActivity = new Intent(MainActivity.this, MusicActivity.class);
                sacralActivity.putExtra("flag",R.raw.sacral);
                sacralActivity.putExtra("flagString",5);
                sacralActivity.putExtra("flagPlay",R.drawable.sacralplay);
                sacralActivity.putExtra("flagPause",R.drawable.sacralpause);
                startActivity(sacralActivity);

            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rootActivity = new Intent(MainActivity.this, MusicActivity.class);
                rootActivity.putExtra("flag",R.raw.root);
                rootActivity.putExtra("flagString",6);
                rootActivity.putExtra("flagPlay",R.drawable.rootplay);
                rootActivity.putExtra("flagPause",R.drawable.rootpause);
                startActivity(rootActivity);

            }
        });

        //InterstitialAd
        prepareAd();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first run comes 90 s after onCreate, then every 90 s until onDestroy stops it.
        scheduler.scheduleAtFixedRate(new Runnable() {
            public void run() {
                Log.i("hello", "world");
                // The scheduler thread only logs; the ad work and the set flag are handled on the
                // main thread, like everything else in this activity.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is attached on every tick because the prepareAd call at the
                        // end of the previous tick left a new instance without one.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdOpened() {
                                set = 1;
                            }
                            @Override
                            public void onAdClosed() {
                                set = 0;
                            }
                        });
                        // Example: at 90 s the ad is loaded and set is 0, so it shows and
                        // onAdOpened sets 1; if it is still open at 180 s, set is 1 and this tick
                        // only logs.
                        if (mInterstitialAd.isLoaded() && set == 0) {
                            mInterstitialAd.show();
                        } else {
                            Log.d("TAG", " Interstitial not loaded");
                        }
                        // A new instance is loaded on every tick, whether or not one was shown;
                        // the shown instance keeps its listener, so closing it still resets set to
                        // 0 for later ticks.
                        prepareAd();
                    }
                });
            }
        }, 90, 90, TimeUnit.SECONDS);

    }
    @Override
    protected void onDestroy() {
        // shutdownNow cancels the periodic task, so no tick is scheduled once the activity is
        // gone.
        scheduler.shutdownNow();
        super.onDestroy();
    }
    /**
     * Builds and starts loading a fresh interstitial, overwriting the field without reusing the
     * previous instance.
     */
    public void prepareAd(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
