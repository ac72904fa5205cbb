/*
 * Plays one chakra track and shows its texts, both chosen by the extras MainActivity sends.
 * onCreate fills six text views from six string arrays at the same flagString index, shows the
 * play drawable, and creates a MediaPlayer for the raw resource. Tapping the image toggles between
 * start and pause and swaps the drawable, with check recording which one the next tap does. The
 * completion listener resets both when the track ends, and the player is released on exit.
 */
package com.zenrevia.chakrameditation;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MusicActivity extends AppCompatActivity {
    TextView heading1;
    TextView description1;
    TextView heading2;
    TextView description2;
    TextView heading3;
    TextView description3;
    ImageView imageShow;
    int audioId;
    int flagPlay;
    int flagPause;
    MediaPlayer audio;
    /**
     * 0 means the next tap starts playback, 1 means it pauses.
     */
    int check = 0;
    int flagString;
    String[] heading1String;
    String[] description1String;
    String[] heading2String;
    String[] description2String;
    String[] heading3String;
    String[] description3String;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Bundle.getInt returns 0 for a missing key, so a missing flagString would select the
        // first entry of every array.
        Bundle activityData = getIntent().getExtras();
        audioId = activityData.getInt("flag");
        flagString = activityData.getInt("flagString");
        flagPlay = activityData.getInt("flagPlay");
        flagPause = activityData.getInt("flagPause");
        imageShow = findViewById(R.id.imageShow);
        heading1 = findViewById(R.id.heading1);
        description1 = findViewById(R.id.description1);
        heading2 = findViewById(R.id.heading2);
        description2 = findViewById(R.id.description2);
        heading3 = findViewById(R.id.heading3);
        description3 = findViewById(R.id.description3);

        heading1String = getResources().getStringArray(R.array.heading1);
        description1String = getResources().getStringArray(R.array.description1);
        heading2String = getResources().getStringArray(R.array.heading2);
        description2String = getResources().getStringArray(R.array.description2);
        heading3String = getResources().getStringArray(R.array.heading3);
        description3String = getResources().getStringArray(R.array.description3);
        imageShow.setImageResource(flagPlay);
        // Every array is read at the same index, so flagString 3 shows the fourth entry of each;
        // each array needs an entry for every index MainActivity sends, 0 to 6.
        heading1.setText(heading1String[flagString]);
        description1.setText(description1String[flagString]);
        heading2.setText(heading2String[flagString]);
        description2.setText(description2String[flagString]);
        heading3.setText(heading3String[flagString]);
        description3.setText(description3String[flagString]);

        // create returns a prepared player, so the first tap can call start directly.
        audio = MediaPlayer.create(this, audioId);
        audio.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Resetting the drawable and check means the next tap calls start, which on a
                // completed player plays the track again from the beginning.
                imageShow.setImageResource(flagPlay);
                check = 0;
            }
        });
        imageShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(check == 0){
                audio.start();
                imageShow.setImageResource(flagPause);
                check = 1;
                }else{
                    audio.pause();
                    imageShow.setImageResource(flagPlay);
                    check = 0;
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back releases the player at once, after the activity has begun finishing.
        audio.release();
    }
    @Override
    protected void onDestroy() {
        // Any other way out, such as Home then system destruction or rotation, releases it here.
        audio.release();
        super.onDestroy();
    }
}
