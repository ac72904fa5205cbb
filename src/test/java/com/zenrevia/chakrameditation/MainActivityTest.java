/*
 * Checks MainActivity's start screen under Robolectric: the launcher intent must resolve to it,
 * all seven chakra buttons must be visible with text, the banner must have been asked to load, and
 * each button must start MusicActivity with four int extras.
 */
package com.zenrevia.chakrameditation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The index order is the contract: position i must match row i of the extras table and the
     * flagString value i.
     */
    private static final int[] BUTTONS = {R.id.crown, R.id.thirdEye, R.id.throat, R.id.heart,
            R.id.solar, R.id.sacral, R.id.root};

    @Test
    public void launcherOpensSevenButtonsAndLoadedBanner() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the activity the manifest marks as launcher; a null result fails with a
        // NullPointerException on the next line.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int id : BUTTONS) {
            Button button = activity.findViewById(id);
            // isShown is true only if the button and all its ancestors are visible and attached to
            // a window.
            assertTrue(button.isShown());
            assertFalse(button.getText().toString().isEmpty());
        }
        // The AdView stub sets "Ad" only inside loadAd, so this text proves loadAd was called on
        // that banner.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView1)).getText().toString());
    }

    @Test
    public void eachButtonOpensMusicWithItsFourExtras() {
        // Each row is {audio, play image, pause image} for the button at the same index, e.g. row
        // 3 is heart, whose flagString is expected to be 3.
        int[][] extras = {{R.raw.crown, R.drawable.crownplay, R.drawable.crownpause},
                {R.raw.thirdeye, R.drawable.thirdeyeplay, R.drawable.thirdeyepause},
                {R.raw.throat, R.drawable.throatplay, R.drawable.throatpause},
                {R.raw.heart, R.drawable.heartplay, R.drawable.heartpause},
                {R.raw.solar, R.drawable.solarplay, R.drawable.solarpause},
                {R.raw.sacral, R.drawable.sacralplay, R.drawable.sacralpause},
                {R.raw.root, R.drawable.rootplay, R.drawable.rootpause}};
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int row = 0; row < BUTTONS.length; row++) {
            activity.findViewById(BUTTONS[row]).performClick();
            // Pops the queued intent, so each loop turn sees only what this click started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(MusicActivity.class.getName(), intent.getComponent().getClassName());
            // A default of -1 makes a missing extra fail, even for row 0, whose expected
            // flagString is 0.
            assertEquals(extras[row][0], intent.getIntExtra("flag", -1));
            assertEquals(row, intent.getIntExtra("flagString", -1));
            assertEquals(extras[row][1], intent.getIntExtra("flagPlay", -1));
            assertEquals(extras[row][2], intent.getIntExtra("flagPause", -1));
        }
    }
}
