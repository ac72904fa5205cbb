/*
 * Checks MusicActivity when it is opened with the same intent a MainActivity button starts: the
 * image and six texts of that chakra's row, play, pause and resume of its MediaPlayer when the
 * image is tapped, and release of the player on back and on recreate. Playback runs on
 * ShadowMediaPlayer, whose position moves with the main looper's clock, so idleFor advances
 * listening time. The tests read the activity's audio field directly.
 */
package com.zenrevia.chakrameditation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    @Before
    public void hostKnowsTheAudio() {
        // Every data source gets a 10 000 ms track with no preparation delay, so the 3000 ms
        // position reached below stays inside the track.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    /** Opens the chakra screen with the intent that MainActivity's button starts. */
    private static MusicActivity open(int buttonId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Building from the intent the click started ties these tests to the extras MainActivity
        // really sends.
        return Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
    }

    private static int imageId(MusicActivity activity) {
        ImageView image = activity.findViewById(R.id.imageShow);
        // The resource the drawable was created from tells the play image apart from the pause
        // image.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Each array holds one entry per chakra row; e.g. row 6 expects the seventh item of heading1
     * in the heading1 view.
     */
    private static void assertTexts(MusicActivity activity, int row) {
        int[] arrays = {R.array.heading1, R.array.description1, R.array.heading2,
                R.array.description2, R.array.heading3, R.array.description3};
        int[] views = {R.id.heading1, R.id.description1, R.id.heading2, R.id.description2,
                R.id.heading3, R.id.description3};
        for (int i = 0; i < arrays.length; i++) {
            String text = ((TextView) activity.findViewById(views[i])).getText().toString();
            assertEquals(activity.getResources().getStringArray(arrays[i])[row], text);
        }
    }

    @Test
    public void showsPlayImageAndTextsOfItsRow() {
        MusicActivity root = open(R.id.root);
        assertEquals(R.drawable.rootplay, imageId(root));
        assertTexts(root, 6);

        // This intent has no flagString; the test expects row 0's texts even though the audio and
        // images are heart's.
        Intent noRow = new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class)
                .putExtra("flag", R.raw.heart).putExtra("flagPlay", R.drawable.heartplay)
                .putExtra("flagPause", R.drawable.heartpause);
        assertTexts(Robolectric.buildActivity(MusicActivity.class, noRow).setup().get(), 0);
    }

    @Test
    public void tapsPlayPauseAndResumeItsAudio() {
        MusicActivity activity = open(R.id.heart);
        ShadowMediaPlayer player = shadowOf(activity.audio);
        assertEquals(R.raw.heart, player.getSourceResId());

        activity.findViewById(R.id.imageShow).performClick();
        assertTrue(activity.audio.isPlaying());
        assertEquals(R.drawable.heartpause, imageId(activity));
        // Two seconds of looper time play 2000 ms; after the pause, two more idle seconds must
        // leave it at 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        activity.findViewById(R.id.imageShow).performClick();
        assertFalse(activity.audio.isPlaying());
        assertEquals(R.drawable.heartplay, imageId(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2000, activity.audio.getCurrentPosition());

        activity.findViewById(R.id.imageShow).performClick();
        assertTrue(activity.audio.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 3000 proves resume continued from the paused 2000 ms instead of restarting at 0.
        assertEquals(3000, activity.audio.getCurrentPosition());
    }

    @Test
    public void backFinishesAndReleasesPlayer() {
        MusicActivity activity = open(R.id.crown);
        ShadowMediaPlayer player = shadowOf(activity.audio);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // ShadowMediaPlayer records END once release() has been called on the player.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());

        ActivityController<MusicActivity> rotated =
                Robolectric.buildActivity(MusicActivity.class, activity.getIntent()).setup();
        player = shadowOf(rotated.get().audio);
        // The player was captured before recreate, so END here shows the old instance is released
        // on destruction too, not only on back.
        rotated.recreate();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }
}
