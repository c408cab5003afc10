/*
 * Exercises the sleep-timer flow in a Robolectric run: setup opens the player and clicks the first
 * grid entry, choose() drives a timer-list round trip, and each test then lets time pass and
 * checks the countdown text, the timer button's drawable and whether the clip still plays. The
 * static MainActivity.TIMER is 0 while the list is open, 1 after an accepted choice and 0 again
 * after a cancelled one.
 */
package com.pritelin.topringtones2018.superheroringtones.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.pritelin.topringtones2018.superheroringtones.R;
import com.pritelin.topringtones2018.superheroringtones.activities.MainActivity;
import com.pritelin.topringtones2018.superheroringtones.activities.TimerItemsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    MainActivity main;
    PlayerFragment player;
    TextView time;

    /**
     * Runs before each test, so every test begins with the clip started from the first row of the
     * grid.
     */
    @Before
    public void playAClip() {
        Host.giveMediaInfo(120_000);
        main = Host.main().get();
        player = Host.openPlayer(main);
        time = (TextView) main.findViewById(R.id.TimeTextView);
        ((ListView) main.findViewById(R.id.grid)).getChildAt(0).performClick();
    }

    /** Taps the timer button, then the choice at this position of the list, or back when it is -1. */
    TimerItemsActivity choose(int position) {
        // TIMER is expected to read 0 right after the tap, while the list activity has been
        // requested but not answered.
        main.findViewById(R.id.button_set_timer).performClick();
        assertEquals(0, MainActivity.TIMER);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The list is built from the exact intent main started, so it sees the same extras main
        // sent.
        TimerItemsActivity list = Robolectric.buildActivity(TimerItemsActivity.class, started.intent).setup().get();
        if (position < 0) {
            list.onBackPressed();
        } else {
            ListView times = (ListView) list.findViewById(R.id.times);
            times.performItemClick(times.getChildAt(position), position, position);
        }
        assertTrue(list.isFinishing());
        // Hands the list's result back to main; without this main never learns the choice and the
        // countdown would not change.
        shadowOf(main).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return list;
    }

    @Test
    public void chosenCountdownStopsThePlayingClip() {
        TimerItemsActivity list = choose(0);
        // The list holds nine entries, positions 0 to 8; choice 0 returns a time extra of 0 and
        // shows 00:30.
        assertEquals(9, ((ListView) list.findViewById(R.id.times)).getCount());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(0, shadowOf(list).getResultIntent().getIntExtra("time", -1));
        assertEquals("00:30", time.getText().toString());
        assertEquals(R.drawable.timer_actif, Host.background(player.button_set_timer));
        assertEquals(1, MainActivity.TIMER);

        // 10.5 s in, the text reads 00:20; 20 s later (30.5 s total) the clip is stopped and
        // rewound to 0.
        Host.wait(10_500);
        assertEquals("00:20", time.getText().toString());
        assertTrue(player.getM_player().isPlaying());
        Host.wait(20_000);
        assertFalse(player.getM_player().isPlaying());
        assertEquals(0, player.getM_player().getCurrentPosition());
        assertEquals("00:00", time.getText().toString());
        assertEquals(R.drawable.timer_inactif, Host.background(player.button_set_timer));
    }

    @Test
    public void backLeavesTheRunningTimerAsItWas() {
        choose(2);
        Host.wait(2_500);
        TimerItemsActivity list = choose(-1);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
        assertEquals(0, MainActivity.TIMER);
        Host.wait(1_000);
        // The countdown set by choice 2 outlives the cancelled visit, reading 04:57 about 3.5 s
        // after it was set.
        assertEquals("04:57", time.getText().toString());
    }

    @Test
    public void endlessAndOffStartNoCountdown() {
        // Choice 7 shows --:-- and choice 8 shows 00:00; after 61 s and 31 s the clip still plays.
        choose(7);
        Host.wait(61_000);
        assertEquals("--:--", time.getText().toString());
        assertTrue(player.getM_player().isPlaying());

        choose(8);
        Host.wait(31_000);
        assertEquals("00:00", time.getText().toString());
        assertTrue(player.getM_player().isPlaying());
    }
}
