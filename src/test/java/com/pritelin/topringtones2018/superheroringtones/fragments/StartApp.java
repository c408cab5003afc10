package com.pritelin.topringtones2018.superheroringtones.fragments;

import android.widget.ListView;
import android.widget.TextView;

import com.pritelin.topringtones2018.superheroringtones.R;
import com.pritelin.topringtones2018.superheroringtones.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric (not part of the test run): launches MainActivity,
 * opens the player, plays the first clip and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Host.giveMediaInfo(3000);
        MainActivity activity = Host.main().get();
        System.out.println("Entry screen: button \"" + ((TextView) activity.findViewById(R.id.entree)).getText() + "\"");

        PlayerFragment player = Host.openPlayer(activity);
        ListView list = (ListView) activity.findViewById(R.id.grid);
        list.getChildAt(0).performClick();
        System.out.println("Player: time " + ((TextView) activity.findViewById(R.id.TimeTextView)).getText()
                + ", " + list.getCount() + " clips, playing the first: " + player.getM_player().isPlaying());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText());
        }
    }
}
