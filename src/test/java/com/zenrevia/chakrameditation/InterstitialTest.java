/*
 * Checks MainActivity's timed interstitial under Robolectric: after 90 seconds of real time the
 * loaded ad must show as a dialog, with set at 1 and a new loaded InterstitialAd in
 * mInterstitialAd, and closing the dialog must bring set back to 0. Destroying the activity must
 * also end its scheduler thread. Both tests read private fields by reflection, so renaming those
 * fields breaks them.
 */
package com.zenrevia.chakrameditation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    @Test
    public void loadedAdShows90sAfterStartAndAFreshOneLoads() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterstitialAd first = ReflectionHelpers.getField(activity, "mInterstitialAd");
        // The stub sets loaded only inside a runnable posted to the main looper, so setup() must
        // already have run it.
        assertTrue(first.isLoaded());

        // MainActivity's scheduler runs on real time and has no other way in.
        Thread.sleep(91_000);
        // Sleeping 91 s passes the 90 s mark by one second; idling then runs what the timer
        // posted, including the new ad's load runnable.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(1, (int) ReflectionHelpers.getField(activity, "set"));
        InterstitialAd next = ReflectionHelpers.getField(activity, "mInterstitialAd");
        // A different instance shows a new ad object was made rather than the first reused.
        assertNotSame(first, next);
        assertTrue(next.isLoaded());

        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, (int) ReflectionHelpers.getField(activity, "set"));
    }

    @Test
    public void destroyStopsTheTimerThread() throws InterruptedException {
        // The scheduler's thread comes from Executors' default factory, named "pool-N-thread-M".
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Leaving out threads alive beforehand keeps pool threads from other tests out of the
            // check.
            if (!before.contains(thread) && thread.getName().startsWith("pool-")) {
                thread.join(1000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }
}
