/*
 * Renders each Clip as a row with its title and image, and highlights the row whose PlayClip flag
 * is set. Playback runs through the PlayerFragment passed in: a row tap calls play, which clears
 * every flag, sets one, hands the clip's raw sound to the fragment and redraws, and step moves
 * relative to the flagged clip, wrapping at both ends. Each row's set_as button stores its clip in
 * chosen and shows one shared QuickAction bar. The bar's item click passes chosen and the action
 * id to setSound, which copies the raw sound into the media store and makes it the system default
 * of that kind.
 */
package com.pritelin.topringtones2018.superheroringtones.adapters;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pritelin.topringtones2018.superheroringtones.R;
import com.pritelin.topringtones2018.superheroringtones.activities.MainActivity;
import com.pritelin.topringtones2018.superheroringtones.fragments.PlayerFragment;
import com.pritelin.topringtones2018.superheroringtones.models.Clip;
import com.pritelin.topringtones2018.superheroringtones.utils.QuickAction;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The clip rows of the player: a tap plays the clip, the row's button shows the quick action bar.
 */
public class ClipAdapter extends ArrayAdapter<Clip> {
    Context context;
    int layoutResourceId;
    Clip[] data;
    PlayerFragment playerFragment;
    public QuickAction quickAction;
    /**
     * The clip whose set_as button was tapped last. The single shared bar reads it when an action
     * is picked, so it must be assigned before the bar is shown.
     */
    Clip chosen;

    public ClipAdapter(Context context, int layoutResourceId, Clip[] data, PlayerFragment playerFragment, MainActivity mainActivity) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
        this.playerFragment = playerFragment;

        // One bar serves every row. The three ids added here are the values setSound compares
        // against, and it treats any id other than ringtone or notification as alarm.
        quickAction = new QuickAction(context);
        quickAction.addActionItem(PlayerFragment.ID_RINGTONE, R.string.ringtone);
        quickAction.addActionItem(PlayerFragment.ID_NOTIFICATION, R.string.notification);
        quickAction.addActionItem(PlayerFragment.ID_ALARM, R.string.alarm);
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(int actionId) {
                setSound(chosen, actionId);
                quickAction.dismiss();
            }
        });
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given. The title, image, background and both listeners are
        // all reset below, so a reused row carries nothing over from its old clip.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        }
        final Clip clip = data[position];
        ((TextView) row.findViewById(R.id.title)).setText(clip.title);
        ((ImageView) row.findViewById(R.id.image)).setImageResource(clip.image);
        // Color 0 is transparent, which clears a highlight left on a recycled row.
        row.setBackgroundColor(clip.playClip.isPlaying ? context.getResources().getColor(R.color.row_playing) : 0);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(position);
            }
        });
        row.findViewById(R.id.set_as).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar's listener reads chosen rather than this row's clip, so the row must
                // record its clip before the bar appears.
                chosen = clip;
                quickAction.show(v);
            }
        });
        return row;
    }

    /**
     * Plays the clip at this position and marks its row.
     */
    public void play(int position) {
        // Clearing every flag first keeps at most one row marked, and step relies on that to find
        // the current clip.
        for (Clip clip : data) {
            clip.playClip.isPlaying = false;
        }
        data[position].playClip.isPlaying = true;
        playerFragment.play(data[position].sound);
        // Makes the list call getView again, so the highlight moves to the new row.
        notifyDataSetChanged();
    }

    /**
     * Plays the clip step rows away from the one that last played, wrapping at both ends.
     */
    public void step(int step) {
        // When no clip is flagged, current starts just outside the list, so step 1 lands on index
        // 0 and step -1 on the last index.
        int current = step > 0 ? -1 : data.length;
        for (int i = 0; i < data.length; i++) {
            if (data[i].playClip.isPlaying) {
                current = i;
            }
        }
        // Adding data.length keeps the dividend non-negative for any step down to -data.length,
        // since Java's % keeps the sign of its left operand. For example, with 88 clips, current 0
        // and step -1: (0 - 1 + 88) % 88 = 87; with current 87 and step 1: (87 + 1 + 88) % 88 = 0.
        play((current + step + data.length) % data.length);
    }

    /**
     * Saves the clip's sound in the media store and makes it the default sound of the action's kind.
     */
    void setSound(Clip clip, int actionId) {
        // Without the write-settings permission, it opens the system screen that grants it for
        // this package and saves nothing.
        if (!Settings.System.canWrite(context)) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + context.getPackageName())));
            return;
        }
        String title = context.getString(clip.title);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, title + ".ogg");
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
        // For the three known ids exactly one of these flags is true.
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, actionId == PlayerFragment.ID_RINGTONE);
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, actionId == PlayerFragment.ID_NOTIFICATION);
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, actionId == PlayerFragment.ID_ALARM);
        ContentResolver resolver = context.getContentResolver();
        // Each call inserts a new media row, even for a clip that was saved before.
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // Try-with-resources closes both streams; the raw sound is copied in 8 KB chunks until
        // read returns no more bytes.
        try (InputStream in = context.getResources().openRawResource(clip.sound);
             OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On a copy failure the exception message is shown and the system default is left
            // unchanged.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Alarm is the fallback for any id that is neither ringtone nor notification.
        int type = RingtoneManager.TYPE_ALARM;
        int kind = R.string.alarm;
        if (actionId == PlayerFragment.ID_RINGTONE) {
            type = RingtoneManager.TYPE_RINGTONE;
            kind = R.string.ringtone;
        } else if (actionId == PlayerFragment.ID_NOTIFICATION) {
            type = RingtoneManager.TYPE_NOTIFICATION;
            kind = R.string.notification;
        }
        RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
        // sound_set is formatted with the kind's name first and then the title, giving for example
        // "Ringtone: Tone 1".
        Toast.makeText(context, context.getString(R.string.sound_set, context.getString(kind), title),
                Toast.LENGTH_SHORT).show();
    }
}
