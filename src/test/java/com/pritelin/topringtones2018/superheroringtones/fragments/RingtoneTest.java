/*
 * Robolectric tests of setting a clip as ringtone, notification or alarm through a row's quick
 * action bar, and of how long the bar stays shown. showBar taps a row's set_as button and returns
 * the newest popup window. choose clicks the bar button whose text matches. assertDefault reads
 * back the system default for a type and compares its bytes with the raw sound. The tests also
 * check that without the write-settings permission only the permission screen is requested, and
 * that pausing the activity closes the bar.
 */
package com.pritelin.topringtones2018.superheroringtones.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pritelin.topringtones2018.superheroringtones.R;
import com.pritelin.topringtones2018.superheroringtones.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
    ActivityController<MainActivity> controller;
    PlayerFragment player;
    Context context;

    @Before
    public void openPlayer() {
        Host.giveMediaInfo(3000);
        controller = Host.main();
        player = Host.openPlayer(controller.get());
        context = controller.get();
    }

    /** Taps the row's button and returns the bar it shows. */
    PopupWindow showBar(int row) {
        ((ListView) player.getView().findViewById(R.id.grid)).getChildAt(row).findViewById(R.id.set_as).performClick();
        // The bar's PopupWindow is created inside QuickAction, so the test reaches it through
        // Robolectric's record of the latest popup.
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bar.isShowing());
        assertEquals(1, player.adapter.quickAction.isOn);
        return bar;
    }

    static void choose(PopupWindow bar, String action) {
        ViewGroup actions = (ViewGroup) bar.getContentView();
        // Three buttons are expected, one each for ringtone, notification and alarm, matching the
        // items added in ClipAdapter's constructor.
        assertEquals(3, actions.getChildCount());
        for (int i = 0; i < actions.getChildCount(); i++) {
            Button button = (Button) actions.getChildAt(i);
            // Buttons are matched by their visible text, so the string resources must resolve to
            // the English words the tests pass in.
            if (button.getText().toString().equals(action)) {
                button.performClick();
            }
        }
    }

    void assertDefault(int type, int raw) throws IOException {
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, type);
        // Resolves the default URI that setSound stored and reads the bytes that were copied into
        // the media store.
        try (InputStream saved = context.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(context.getResources().openRawResource(raw).readAllBytes(), saved.readAllBytes());
        }
    }

    @Test
    public void rowButtonSetsTheClipAsRingtone() throws IOException {
        PopupWindow bar = showBar(0);
        choose(bar, "Ringtone");
        assertDefault(RingtoneManager.TYPE_RINGTONE, R.raw.a1);
        // The toast joins the kind's name and the clip's title string.
        assertEquals("Ringtone: Tone 1", ShadowToast.getTextOfLatestToast());
        assertFalse(bar.isShowing());
        assertEquals(0, player.adapter.quickAction.isOn);
    }

    @Test
    public void notificationAndAlarmAndAskingForTheRightToWriteSettings() throws IOException {
        choose(showBar(1), "Notification");
        choose(showBar(2), "Alarm");
        assertDefault(RingtoneManager.TYPE_NOTIFICATION, R.raw.a2);
        assertDefault(RingtoneManager.TYPE_ALARM, R.raw.a3);
        // Setting the notification and alarm defaults must leave the ringtone default unset.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));

        // Denying WRITE_SETTINGS through AppOpsManager makes canWrite return false, as the next
        // line asserts.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(Settings.System.canWrite(context));
        choose(showBar(3), "Ringtone");
        // setSound is expected to open the system permission screen and write no default.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void pausingThePlayerDismissesAShownBar() {
        PopupWindow bar = showBar(0);
        // Pausing the activity is expected to close the shown bar and reset isOn to 0.
        controller.pause();
        assertFalse(bar.isShowing());
        assertEquals(0, player.adapter.quickAction.isOn);
    }
}
