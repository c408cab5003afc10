package com.pritelin.topringtones2018.superheroringtones.fragments;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.pritelin.topringtones2018.superheroringtones.R;
import com.pritelin.topringtones2018.superheroringtones.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/**
 * The host's part under Robolectric, whose media player decodes nothing: every clip is given a
 * duration, and a new player an idle data source so that it answers getDuration.
 */
public class Host {

    public static void giveMediaInfo(int durationMs) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(DataSource.toDataSource("idle")));
    }

    /** What the host's media player reads for a raw sound. */
    public static DataSource sound(int raw) {
        return DataSource.toDataSource("android.resource://com.pritelin.topringtones2018.superheroringtones/" + raw);
    }

    /** Taps the entry screen's button, which opens the player. */
    public static PlayerFragment openPlayer(MainActivity activity) {
        activity.findViewById(R.id.entree).performClick();
        shadowOf(getMainLooper()).idle();
        return (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Launches MainActivity on its entry screen. */
    public static ActivityController<MainActivity> main() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static void wait(int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    public static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    public static int color(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }
}
