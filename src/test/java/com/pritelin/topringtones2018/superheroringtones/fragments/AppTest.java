/*
 * Robolectric tests of the entry button opening and closing the player, the rows of the clip list,
 * and the ad positions of AdmobExpressAdapterWrapper. Each test first gives every media source a
 * 3000 ms duration through Host, then launches MainActivity and opens the player by tapping its
 * entry button.
 */
package com.pritelin.topringtones2018.superheroringtones.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.pritelin.topringtones2018.superheroringtones.R;
import com.pritelin.topringtones2018.superheroringtones.activities.MainActivity;
import com.pritelin.topringtones2018.superheroringtones.expressads.AdmobExpressAdapterWrapper;
import com.pritelin.topringtones2018.superheroringtones.models.Clip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void entryScreenOpensThePlayerWhichListsTheClipsAndGoesBack() {
        Host.giveMediaInfo(3000);
        MainActivity activity = Host.main().get();
        View entree = activity.findViewById(R.id.entree);
        assertEquals(View.VISIBLE, entree.getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));

        Host.openPlayer(activity);
        ListView list = (ListView) activity.findViewById(R.id.grid);
        ListAdapter rows = list.getAdapter();
        // As opened, the list shows exactly the 88 clips and no ad rows.
        assertEquals(88, rows.getCount());
        for (int i = 0; i < 88; i++) {
            View row = rows.getView(i, null, list);
            Clip clip = (Clip) rows.getItem(i);
            assertEquals(activity.getString(clip.title), ((TextView) row.findViewById(R.id.title)).getText().toString());
            // Every row is expected to show the same image, s1.
            assertEquals(R.drawable.s1, shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        }

        TextView time = (TextView) activity.findViewById(R.id.TimeTextView);
        assertEquals("00:00", time.getText().toString());
        assertEquals("fonts/digital_7.ttf", shadowOf(time.getTypeface()).getFontDescription().getFamilyName());

        // The settings button is expected to remove the player fragment and show the entry button
        // again. The looper is idled so that the fragment commit runs.
        activity.findViewById(R.id.settings).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.entree).getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void adRowsFollowTheWrapperSettings() {
        Host.giveMediaInfo(3000);
        PlayerFragment player = Host.openPlayer(Host.main().get());
        AdmobExpressAdapterWrapper rows = player.adapterWrapper;
        ListView list = (ListView) player.getView().findViewById(R.id.grid);

        // two ads at most, the first at 1, then one after every 3 clips
        rows.setLimitOfAds(2);
        rows.setNoOfDataBetweenAds(3);
        rows.setFirstAdIndex(1);
        // 88 clips plus two ads: the first at 1, the second at 1 + 4 = 5, and the limit of 2 stops
        // a third.
        assertEquals(90, rows.getCount());
        assertEquals(player.clip_data[0], rows.getItem(0));
        assertTrue(rows.getView(1, null, list) instanceof AdView);
        assertEquals(player.clip_data[3], rows.getItem(4));
        assertNull(rows.getItem(5));
        assertEquals(player.clip_data[4], rows.getItem(6));
        assertEquals(player.clip_data[87], rows.getItem(89));

        // no ad where fewer clips than its index come before it
        rows.setFirstAdIndex(89);
        // An ad at 89 would need 89 clips before it, so with 88 clips none fits. Index 88 fits
        // exactly one ad, placed after the last clip.
        assertEquals(88, rows.getCount());
        rows.setFirstAdIndex(88);
        assertEquals(89, rows.getCount());
        assertNull(rows.getItem(88));
    }
}
