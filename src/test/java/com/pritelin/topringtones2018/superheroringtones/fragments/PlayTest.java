/*
 * Robolectric tests of the player's playback controls: row taps, the play/stop toggle, seeking by
 * touch, the stop, next and previous buttons, and the repeat modes. Each test opens the player
 * with every sound lasting 3000 ms and advances time with Host.wait, so the fragment's timers and
 * the media player's completion run on the idled main looper. assertPlaying checks the player's
 * data source against the expected raw sound and checks that only the given row's PlayClip flag is
 * set.
 */
package com.pritelin.topringtones2018.superheroringtones.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pritelin.topringtones2018.superheroringtones.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    PlayerFragment player;
    ListView list;
    SeekBar seekBar;
    View playStop;

    @Before
    public void openPlayer() {
        Host.giveMediaInfo(3000);
        player = Host.openPlayer(Host.main().get());
        list = (ListView) player.getView().findViewById(R.id.grid);
        seekBar = (SeekBar) player.getView().findViewById(R.id.seekBar);
        playStop = player.getView().findViewById(R.id.ButtonPlayStop);
    }

    /**
     * getChildAt indexes the visible children, which match list positions only while the list is
     * scrolled to the top. Idling afterwards runs the work the click queued.
     */
    void tapRow(int position) {
        list.getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    void click(int id) {
        player.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    void assertPlaying(int position, int raw) {
        assertTrue(player.getM_player().isPlaying());
        assertEquals(Host.sound(raw), shadowOf(player.getM_player()).getDataSource());
        for (int i = 0; i < player.pc.length; i++) {
            assertEquals(i == position, player.pc[i].isPlaying);
        }
    }

    @Test
    public void tappedRowPlaysItsClipToTheEndAndTheMarkMoves() {
        tapRow(2);
        assertPlaying(2, R.raw.a3);
        MediaPlayer media = player.getM_player();
        assertEquals(R.drawable.pause, Host.background(playStop));
        // The bar's maximum is the clip duration that Host.giveMediaInfo provided.
        assertEquals(3000, seekBar.getMax());
        assertEquals(player.getResources().getColor(R.color.row_playing), Host.color(list.getChildAt(2)));

        Host.wait(1000);
        assertEquals(1000, seekBar.getProgress());
        // At 3500 ms the 3000 ms clip has ended. The test expects it rewound to 0, the bar reset
        // and the play icon back.
        Host.wait(2500);
        assertFalse(media.isPlaying());
        assertEquals(0, media.getCurrentPosition());
        assertEquals(0, seekBar.getProgress());
        assertEquals(R.drawable.play, Host.background(playStop));

        // Tapping another row is expected to release the previous MediaPlayer, leaving it in state
        // END, while media still points at that old instance.
        tapRow(1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
        Host.wait(500);
        tapRow(3);
        assertPlaying(3, R.raw.a4);
        // Once the mark has moved, the old row's background color is 0 again.
        assertEquals(0, Host.color(list.getChildAt(2)));
    }

    @Test
    public void playStopPausesAndResumesKeepingThePosition() {
        tapRow(0);
        Host.wait(1000);
        // Pauses playback after at least 1000 ms. That position must hold through the next 2000
        // ms, and the bar must match it.
        playStop.performClick();
        int at = player.getM_player().getCurrentPosition();
        Host.wait(2000);
        assertFalse(player.getM_player().isPlaying());
        assertTrue(at >= 1000);
        assertEquals(at, player.getM_player().getCurrentPosition());
        assertEquals(at, seekBar.getProgress());
        assertEquals(R.drawable.play, Host.background(playStop));

        playStop.performClick();
        assertTrue(player.getM_player().isPlaying());
        assertEquals(R.drawable.pause, Host.background(playStop));
        Host.wait(1000);
        assertTrue(player.getM_player().getCurrentPosition() >= at + 1000);

        // a clip started after a pause still rewinds when it ends
        playStop.performClick();
        // A clip started after a pause must still end rewound to 0 after 3500 ms.
        tapRow(1);
        Host.wait(3500);
        assertEquals(0, player.getM_player().getCurrentPosition());
        assertEquals(0, seekBar.getProgress());
    }

    @Test
    public void touchingTheBarSeeksAPlayingClip() {
        tapRow(0);
        long now = SystemClock.uptimeMillis();
        // Touching the middle of a bar whose maximum is 3000 seeks to 1500; another 500 ms of
        // playback then gives 2000.
        float x = seekBar.getWidth() / 2f;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(1500, player.getM_player().getCurrentPosition());
        Host.wait(500);
        assertEquals(2000, player.getM_player().getCurrentPosition());
    }

    @Test
    public void stopButtonStopsAtZero() {
        tapRow(0);
        Host.wait(1000);
        // Stop, unlike pause, rewinds to 0, resets the time text to 00:00 and keeps the position
        // at 0 while time passes.
        click(R.id.media_stop);
        Host.wait(1000);
        assertFalse(player.getM_player().isPlaying());
        assertEquals(0, player.getM_player().getCurrentPosition());
        assertEquals(0, seekBar.getProgress());
        assertEquals("00:00", ((TextView) player.getView().findViewById(R.id.TimeTextView)).getText().toString());
        assertEquals(R.drawable.play, Host.background(playStop));
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() {
        // From row 0, previous wraps to the last of the 88 clips (index 87), and next from there
        // wraps back to 0.
        tapRow(0);
        click(R.id.buttonprevious);
        assertPlaying(87, R.raw.a88);
        click(R.id.buttonnext);
        assertPlaying(0, R.raw.a1);
        click(R.id.buttonnext);
        assertPlaying(1, R.raw.a2);
        click(R.id.buttonprevious);
        assertPlaying(0, R.raw.a1);
    }

    @Test
    public void theRepeatModeDecidesWhatFollowsTheEndOfAClip() {
        // 0: no repeat, the clip stops at 0
        tapRow(2);
        Host.wait(3500);
        assertFalse(player.getM_player().isPlaying());
        assertEquals(0, player.getM_player().getCurrentPosition());

        // 1: repeat all, the next clip plays, and after the last the first
        click(R.id.buttonrepeat);
        assertEquals(R.drawable.repeat_all, Host.background(player.button_repeat));
        // From row 2, three previous clicks pass through 1 and 0 and reach 87.
        click(R.id.buttonprevious);
        click(R.id.buttonprevious);
        click(R.id.buttonprevious);
        assertPlaying(87, R.raw.a88);
        // 3100 ms lets the 3000 ms clip end and the next one start. In repeat-all mode, the end of
        // the last clip wraps to the first.
        Host.wait(3100);
        assertPlaying(0, R.raw.a1);
        Host.wait(3000);
        assertPlaying(1, R.raw.a2);

        // 2: repeat one, the same clip plays again
        click(R.id.buttonrepeat);
        // In repeat-one mode the end of a clip restarts the same clip, so row 1 stays marked.
        Host.wait(3000);
        assertPlaying(1, R.raw.a2);
        // the stop button still ends playback
        click(R.id.media_stop);
        // 4000 ms is longer than a clip, so a restart after stop would show as playing.
        Host.wait(4000);
        assertFalse(player.getM_player().isPlaying());

        // 3: shuffle, a clip picked at random plays, one row marked
        click(R.id.buttonrepeat);
        // Next starts a clip under shuffle, and each 3000 ms wait lets one clip end and a randomly
        // chosen one start.
        click(R.id.buttonnext);
        Set<Integer> played = new HashSet<>();
        for (int end = 0; end < 5; end++) {
            Host.wait(3000);
            for (int i = 0; i < 88; i++) {
                if (player.pc[i].isPlaying) {
                    assertPlaying(i, player.clip_data[i].sound);
                    played.add(i);
                }
            }
        }
        // More than one distinct row over five ends shows the pick is not fixed; playing the same
        // row twice is allowed.
        assertTrue(played.size() > 1);
    }
}
