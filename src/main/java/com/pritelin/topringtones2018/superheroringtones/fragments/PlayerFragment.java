/*
 * Shows a list of sound clips with ads mixed in, plays the chosen clip with a single MediaPlayer,
 * and drives play/pause, stop, next/previous, a four-state repeat mode, a seek bar and a sleep
 * countdown. onCreateView builds the PlayClip slots and the clip list with its adapters, then
 * wires the buttons. play(resourceId) swaps in a new player for a raw resource, and a one-second
 * Handler loop keeps the seek bar in step with it. A duration picked in TimerItemsActivity comes
 * back through onActivityResult and becomes a CounterClass countdown that calls stop when it ends.
 * onDestroyView cancels the loop and the countdown, then releases the player.
 */
package com.pritelin.topringtones2018.superheroringtones.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pritelin.topringtones2018.superheroringtones.R;
import com.pritelin.topringtones2018.superheroringtones.activities.MainActivity;
import com.pritelin.topringtones2018.superheroringtones.activities.TimerItemsActivity;
import com.pritelin.topringtones2018.superheroringtones.adapters.ClipAdapter;
import com.pritelin.topringtones2018.superheroringtones.expressads.AdmobExpressAdapterWrapper;
import com.pritelin.topringtones2018.superheroringtones.models.Clip;
import com.pritelin.topringtones2018.superheroringtones.models.PlayClip;
import com.pritelin.topringtones2018.superheroringtones.utils.QuickAction;

import java.util.Random;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

@SuppressLint("New Api")
@TargetApi(9)
public class PlayerFragment extends Fragment {
    /**
     * Passed to MainActivity.backFragment by the settings button to pick the screen to go back to.
     */
    public static final int ENTREE = 0;

    //some constants to perform operations on sound item
    public static final int ID_RINGTONE = 1;
    public static final int ID_NOTIFICATION = 2;
    public static final int ID_ALARM = 3;
    /**
     * Request code used by openTimerItems when it starts the picker, and checked again in
     * onActivityResult.
     */
    public static final int TIME_REQUEST = 1;
    /**
     * Static, so one value is shared by every instance; initListViewItems sets it on each view
     * creation.
     */
    public static int MAX_ID;
    /**
     * Reset to 1 every time the view is created.
     */
    private static int countAd;
    /**
     * Holds the clip rows; adapterWrapper wraps it for the list, and the next/previous buttons and
     * the completion listener move through it with step and play.
     */
    public ClipAdapter adapter;
    private GridView m_grid;
    public SeekBar seekBar;
    public Button buttonPlayStop;
    public Button stop;
    public Button settings;
    public int currentFragment;
    private Button m_contextMenuCaller;
    private Button cancel;
    private String time;

    /**
     * Repeat mode: 0 no repeat, 1 repeat all, 2 repeat one, 3 shuffle. The repeat button cycles
     * it, and the completion listener set in play reads it.
     */
    public int STATUS_REPEAT_BUTTON;
    ImageView music_playing;
    public Button button_next, button_set_timer;
    public Button button_previous, button_repeat;
    NumberPicker np;
    /**
     * Its length bounds the random index that shuffle mode picks.
     */
    Clip[] clip_data;
    /**
     * One PlayClip per slot; initListViewItems attaches slots 0 to 87 to the clips.
     */
    PlayClip[] pc;

    private ListView listView;
    private View view;
    /**
     * Countdown length in milliseconds chosen from the picker. 0 means no timer, 1 means the
     * "--:--" mode in which no countdown is started, and any other value is counted down.
     */
    private long millisInFuture;
    /**
     * Built when the fragment is constructed, while millisInFuture is still 0. onActivityResult
     * replaces it, and until then stop, onActivityResult and onDestroyView cancel this instance.
     */
    CounterClass timer = new CounterClass(millisInFuture, 1000);
    private TextView TimeTextView;
    /**
     * Only cancelled and restarted in onCreateView, and only when it is not null.
     */
    private CountDownTimer mCountDownTimer;
    private String[] mTimes;
    /**
     * Only one player exists at a time. play releases it and replaces it with a new one, so the
     * reference changes on every clip, and onDestroyView releases the last one.
     */
    private MediaPlayer m_player;
    QuickAction quickAction;
    int resourceId;
    int result_timer;
    /**
     * Holds "pause" after the user pauses and "stop" otherwise. The progress loop reads it to tell
     * a user pause apart from a clip that ended or was stopped.
     */
    String is_pause_stop = "stop";
    /**
     * Carries the one-second progress callbacks. onDestroyView clears its whole queue.
     */
    private final Handler handler = new Handler();
/**
 * Wraps adapter so that native express ads of a computed size are mixed into the list.
 */
AdmobExpressAdapterWrapper adapterWrapper;
    Timer updateAdsTimer;
    /**
     * The order of steps matters here: initListViewItems must run before the settings listener is
     * set, because that is where settings is looked up. initViews must run after m_player exists,
     * because it reads the player's duration.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Puts the host activity's window into full screen while this fragment is shown.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        view = inflater.inflate(R.layout.fragment_player, container, false);

        // Creates 104 slots, though the clip list uses only indices 0 to 87. They must exist
        // before initListViewItems hands them to the clips.
        pc = new PlayClip[104];

        /*
          init Object Playclip;
         */

        for (int i = 0; i < pc.length; i++) {
            pc[i] = new PlayClip();
        }
        /*
          display clips;
         */

        initListViewItems();
        // A bare player with no data source. It only serves initViews and the null checks until
        // play replaces it.
        m_player = new MediaPlayer();

        // The digital font used for the countdown text.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/digital_7.ttf");

        this.TimeTextView = (TextView) view.findViewById(R.id.TimeTextView);

        stop = (Button) view.findViewById(R.id.media_stop);

        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stop();
            }
        });

        this.TimeTextView.setText("00:00");
        this.TimeTextView.setTypeface(font);

        // Starts with no countdown length until the picker returns one.
        millisInFuture = 0;
        button_set_timer = (Button) view.findViewById(R.id.button_set_timer);

        button_next = (Button) view.findViewById(R.id.buttonnext);
        button_previous = (Button) view.findViewById(R.id.buttonprevious);
        button_repeat = (Button) view.findViewById(R.id.buttonrepeat);
        music_playing = (ImageView) view.findViewById(R.id.is_playing);


        button_set_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Set to 0 while the picker is open; onActivityResult sets it back to 1 on
                // RESULT_OK.
                MainActivity.TIMER = 0;
                openTimerItems();
            }
        });

        button_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves one row forward in the adapter; previous uses -1.
                adapter.step(1);
            }
        });

        button_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.step(-1);
            }
        });


        // settings was found in initListViewItems, so that call must stay above this line.
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).backFragment(ENTREE);
            }
        });

        // Restarts the static counter on each view creation.
        countAd = 1;
        // Restarts the countdown from its full length if one already exists.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        }

        // Looks up the play button and the seek bar, so it needs the inflated view and m_player.
        initViews();

        /*  button repeat
         */
        STATUS_REPEAT_BUTTON = 0;


        button_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cycles 0, 1, 2, 3 and then back to 0. For example, a tap at 3 goes to 0 and
                // shows the no_repeat icon.
                if (STATUS_REPEAT_BUTTON == 3) {
                    STATUS_REPEAT_BUTTON = 0;
                } else {
                    STATUS_REPEAT_BUTTON++;
                }

                if (STATUS_REPEAT_BUTTON == 0) {
                    button_repeat.setBackgroundResource(R.drawable.no_repeat);
                }

                if (STATUS_REPEAT_BUTTON == 1) {
                    button_repeat.setBackgroundResource(R.drawable.repeat_all);
                }

                if (STATUS_REPEAT_BUTTON == 2) {
                    button_repeat.setBackgroundResource(R.drawable.repeat_one);
                }

                if (STATUS_REPEAT_BUTTON == 3) {
                    button_repeat.setBackgroundResource(R.drawable.shuffle);
                }

                System.out.println("STATUS_REPEAT_BUTTON : " + STATUS_REPEAT_BUTTON);
            }
        });
        // Created with the activity as its context; it is not added to any layout in this class.
        np = new NumberPicker(getActivity());


        return view;
    }

    /**
     * dismiss the quick action bar when the fragment goes to the background;
     */

    @Override
    public void onPause() {
        // Closes the adapter's quick action bar if it is open. Any exception from the check, such
        // as adapter or quickAction not being set yet, is ignored so that pausing goes on.
        super.onPause();
        try {
            if (adapter.quickAction.isOn == 1) {
                adapter.quickAction.dismiss();

            }
        } catch (Exception e) {

        }


    }

    /**
     * Returns the current player. play replaces it, so a caller that keeps the reference may end
     * up holding a released player.
     */
    public MediaPlayer getM_player() {
        return m_player;
    }

    /**
     * set up the play button and the seekbar of the player screen
     */
    private void initViews() {
        // set Play View


        buttonPlayStop = (Button) view.findViewById(R.id.ButtonPlayStop);
        // Shows the play icon before any clip is chosen.
        buttonPlayStop.setBackgroundResource(R.drawable.button_selector_play);
        this.seekBar

                = (SeekBar) view.findViewById(R.id.seekBar);
        // Reads the duration of the bare player; play sets the real maximum again for each clip.
        seekBar.setMax(m_player.getDuration());
        // Returning false leaves the touch to the SeekBar, so its thumb still moves; seekChange
        // reads the progress the bar holds when the touch arrives.
        seekBar.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                seekChange(v);
                return false;
            }
        });

    }

    /**
     * button play und stop action
     */
    private void buttonClick() {
        // Toggles between pause and resume. The click listener that calls it is attached only in
        // play, so this runs only after a clip has been loaded.
        if (m_player.isPlaying()) {
            m_player.pause();
            buttonPlayStop.setBackgroundResource(R.drawable.play);
            // Marks the pause as the user's own, so the progress loop keeps the position instead
            // of rewinding.
            is_pause_stop = "pause";


        } else if (!m_player.isPlaying()) {

            // Resuming restarts the progress loop, because the loop stops rescheduling itself once
            // the player is not playing.
            m_player.start();
            startPlayProgressUpdater();
            buttonPlayStop.setBackgroundResource(R.drawable.pause);
            is_pause_stop = "stop";

        }
    }

    /**
     * action produced when modify the seekbar
     */

    private void seekChange(View v) {
        // Seeks only while playing; while paused, a touch moves the bar but not the player.
        if (m_player.isPlaying()) {
            SeekBar sb = (SeekBar) v;
            m_player.seekTo(sb.getProgress());
        }
    }

    /**
     * this will getProgress(); progress of audio it plays, and set to seekbar
     */
    public void startPlayProgressUpdater() {

        // Copies the playback position into the bar, then reschedules itself every 1000 ms for as
        // long as the player keeps playing.
        seekBar.setProgress(m_player.getCurrentPosition());

        if (m_player.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {

                    startPlayProgressUpdater();

                }
            };
            // The loop ends on its own when a check finds the player no longer playing.
            handler.postDelayed(notification, 1000);
        }


        // is_pause_stop only ever holds the "stop" or "pause" literals assigned in this class, so
        // these identity checks match them. With "stop", a clip that ended or was stopped is
        // rewound to 0 and the bar is reset.
        if (!m_player.isPlaying() && is_pause_stop == "stop") {

            m_player.pause();
            m_player.seekTo(0);
            buttonPlayStop.setBackgroundResource(R.drawable.play);
            seekBar.setProgress(0);
            System.out.println("TEST 1");
        }
        // After a user pause, the position is kept and the bar shows where playback halted.
        if (!m_player.isPlaying() && is_pause_stop == "pause") {
            m_player.pause();
            buttonPlayStop.setBackgroundResource(R.drawable.play);
            seekBar.setProgress(m_player.getCurrentPosition());
            System.out.println("TEST 2");
        }
    }


    /**
     * when we start an activity, and return result to caller , this will handle the result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Turns the picker's index into a countdown length and a label. For example, index 2 gives
        // 5 * 60 * 1000 = 300000 ms and "05:00". Results with another request code, or without
        // RESULT_OK, are ignored.
        if (requestCode == TIME_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                result_timer = intent.getIntExtra("time", 0);

                switch (result_timer) {
                    case 0:
                        // Every case cancels the running countdown first, so at most one is
                        // active.
                        timer.cancel();
                        TimeTextView.setText("00:30");
                        millisInFuture = 30 * 1000;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;
                    case 1:
                        timer.cancel();
                        TimeTextView.setText("00:60");
                        millisInFuture = 60 * 1000;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;
                    case 2:
                        timer.cancel();
                        TimeTextView.setText("05:00");
                        millisInFuture = 5 * 60 * 1000;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;
                    case 3:
                        timer.cancel();
                        TimeTextView.setText("10:00");
                        millisInFuture = 10 * 60 * 1000;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;
                    case 4:
                        timer.cancel();
                        TimeTextView.setText("15:00");
                        millisInFuture = 15 * 60 * 1000;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;
                    case 5:
                        timer.cancel();
                        TimeTextView.setText("30:00");
                        millisInFuture = 30 * 60 * 1000;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;
                    case 6:
                        timer.cancel();
                        TimeTextView.setText("60:00");
                        millisInFuture = 60 * 60 * 1000;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;
                    case 7:
                        timer.cancel();
                        TimeTextView.setText("--:--");
                        // 1 ms is not counted down; the check below reads it as the "--:--" mode
                        // and starts nothing.
                        millisInFuture = 1;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;
                    case 8:
                        timer.cancel();
                        TimeTextView.setText("00:00");
                        // Index 8 and any unknown index clear the timer.
                        millisInFuture = 0;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;
                    default:
                        timer.cancel();
                        TimeTextView.setText("00:00");
                        millisInFuture = 0;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;
                }

                // A fresh CounterClass with the chosen length replaces the old one. For example,
                // 30000 ms ticks once a second.
                if (m_player != null) {
                    timer = new CounterClass(millisInFuture, 1000);
                    // 0 turns looping off and starts nothing; 1 shows "--:--" without starting;
                    // any other length starts the countdown.
                    if (millisInFuture == 0) m_player.setLooping(false);
                    else if (millisInFuture == 1) {
                        timer.cancel();
                        TimeTextView.setText("--:--");
                    } else {
                        timer.start();

                    }


                } else if (m_player == null) {
                    Toast.makeText(getActivity(), "No mediaplayer", Toast.LENGTH_SHORT).show();
                }
                // Clears the 0 that was set when the picker was opened.
                MainActivity.TIMER = 1;
            }

        }
    }


    /**
     * Opens the duration picker only while a player exists; its answer comes back in
     * onActivityResult under TIME_REQUEST.
     */
    private void openTimerItems() {
        if(m_player != null) {
            Intent intentreturnmodal = new Intent(getActivity(), TimerItemsActivity.class);
            startActivityForResult(intentreturnmodal, TIME_REQUEST);

        }

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * The player, the countdown and the progress loop end with the view they were made for.
     */
    @Override
    public void onDestroyView() {
        // Clears the progress callbacks before releasing, so that no queued update touches the
        // released player. The countdown is cancelled as well, so its onFinish cannot call stop on
        // it.
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
        m_player.release();
    }


    /**
     * Pauses and rewinds rather than calling MediaPlayer.stop. A stopped player would need to be
     * prepared again before buttonClick could start it, while a paused one can simply be started.
     * The countdown is also cancelled and looping turned off.
     */
    public void stop() {
        m_player.pause();
        m_player.seekTo(0);
        timer.cancel();
        this.TimeTextView.setText("00:00");
        seekBar.setProgress(0);
        m_player.setLooping(false);

        buttonPlayStop.setBackgroundResource(R.drawable.play);
    }

    /**
     * Remembers resourceId, replaces the player, hooks the repeat logic to completion, starts
     * playback, and rebinds the seek bar and the play/pause button to the new player.
     */
    public void play(int resourceId) {
        this.resourceId = resourceId;

        // A player that is still playing is stopped. The old player is always released before it
        // is replaced by the new one.
        if (m_player.isPlaying()) {
            m_player.stop();

        }
        m_player.release();

        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // directly.
        m_player = MediaPlayer.create(getActivity(), resourceId);
        // The repeat mode decides what follows a clip that ends by itself.
        m_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // 1 moves to the next row, 2 replays the same resource through play, which builds
                // a new player, and 3 plays a random index from 0 to clip_data.length - 1, which
                // is 0 to 87 here. With 0 nothing follows, and the progress loop's next tick
                // rewinds the player to 0.
                if (STATUS_REPEAT_BUTTON == 1) {
                    adapter.step(1);
                } else if (STATUS_REPEAT_BUTTON == 2) {
                    play(resourceId);
                } else if (STATUS_REPEAT_BUTTON == 3) {
                    adapter.play(new Random().nextInt(clip_data.length));
                }
            }
        });
        m_player.start();
        // Set to "stop" so that a clip that ends by itself is rewound by the progress loop rather
        // than held in place.
        is_pause_stop = "stop";

        //set the max seek for it
        seekBar.setMax(m_player.getDuration());

        //run the progress updater after that
        startPlayProgressUpdater();
        // seek when the bar is touched
        this.seekBar.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                seekChange(v);
                return false;
            }
        });


        // Shows the pause icon while the clip plays.
        buttonPlayStop.setBackgroundResource(R.drawable.pause);

        // The only place the play/pause click is wired, so that button does nothing until a clip
        // has been played.
        buttonPlayStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonClick();
            }
        });
    }


    /**
     * Builds the 88 clips. Each clip takes its string, its raw sound, a shared icon and the
     * PlayClip slot with the same index. It then sets up the ads and binds the list.
     */
    private void initListViewItems() {
        listView = (ListView) view.findViewById(R.id.grid);

        clip_data = new Clip[]{

                new Clip(0, R.string.a1, R.raw.a1, R.drawable.s1, pc[0]),
                new Clip(1, R.string.a2, R.raw.a2, R.drawable.s1, pc[1]),
                new Clip(2, R.string.a3, R.raw.a3, R.drawable.s1, pc[2]),
                new Clip(3, R.string.a4, R.raw.a4, R.drawable.s1, pc[3]),
                new Clip(4, R.string.a5, R.raw.a5, R.drawable.s1, pc[4]),
                new Clip(5, R.string.a6, R.raw.a6, R.drawable.s1, pc[5]),
                new Clip(6, R.string.a7, R.raw.a7, R.drawable.s1, pc[6]),
                new Clip(7, R.string.a8, R.raw.a8, R.drawable.s1, pc[7]),
                new Clip(8, R.string.a9, R.raw.a9, R.drawable.s1, pc[8]),
                new Clip(9, R.string.a10, R.raw.a10, R.drawable.s1, pc[9]),
                new Clip(10, R.string.a11, R.raw.a11, R.drawable.s1, pc[10]),
                new Clip(11, R.string.a12, R.raw.a12, R.drawable.s1, pc[11]),
                new Clip(12, R.string.a13, R.raw.a13, R.drawable.s1, pc[12]),


                new Clip(13, R.string.a14, R.raw.a14, R.drawable.s1, pc[13]),
                new Clip(14, R.string.a15, R.raw.a15, R.drawable.s1, pc[14]),
                new Clip(15, R.string.a16, R.raw.a16, R.drawable.s1, pc[15]),
                new Clip(16, R.string.a17, R.raw.a17, R.drawable.s1, pc[16]),
                new Clip(17, R.string.a18, R.raw.a18, R.drawable.s1, pc[17]),
                new Clip(18, R.string.a19, R.raw.a19, R.drawable.s1, pc[18]),
                new Clip(19, R.string.a20, R.raw.a20, R.drawable.s1, pc[19]),
                new Clip(20, R.string.a21, R.raw.a21, R.drawable.s1, pc[20]),
                new Clip(21, R.string.s6, R.raw.a22, R.drawable.s1, pc[21]),


                new Clip(22, R.string.s7, R.raw.a23, R.drawable.s1, pc[22]),
                new Clip(23, R.string.s8, R.raw.a24, R.drawable.s1, pc[23]),
                new Clip(24, R.string.s9, R.raw.a25, R.drawable.s1, pc[24]),
                new Clip(25, R.string.s10, R.raw.a26, R.drawable.s1, pc[25]),
                new Clip(26, R.string.s0011, R.raw.a27, R.drawable.s1, pc[26]),
                new Clip(27, R.string.s0012, R.raw.a28, R.drawable.s1, pc[27]),
                new Clip(28, R.string.s0013, R.raw.a29, R.drawable.s1, pc[28]),
                new Clip(29, R.string.s0014, R.raw.a30, R.drawable.s1, pc[29]),
                new Clip(30, R.string.s01, R.raw.a31, R.drawable.s1, pc[30]),
                new Clip(31, R.string.s02, R.raw.a32, R.drawable.s1, pc[31]),


                new Clip(32, R.string.s03, R.raw.a33, R.drawable.s1, pc[32]),
                new Clip(33, R.string.s04, R.raw.a34, R.drawable.s1, pc[33]),
                new Clip(34, R.string.s05, R.raw.a35, R.drawable.s1, pc[34]),


                new Clip(34, R.string.s05, R.raw.a36, R.drawable.s1, pc[35]),
                new Clip(34, R.string.s06, R.raw.a37, R.drawable.s1, pc[36]),
                new Clip(34, R.string.s1, R.raw.a38, R.drawable.s1, pc[37]),
                new Clip(34, R.string.s2, R.raw.a39, R.drawable.s1, pc[38]),
                new Clip(34, R.string.s3, R.raw.a40, R.drawable.s1, pc[39]),
                new Clip(34, R.string.s4, R.raw.a41, R.drawable.s1, pc[40]),
                new Clip(34, R.string.s5, R.raw.a42, R.drawable.s1, pc[41]),
                new Clip(34, R.string.s13, R.raw.a43, R.drawable.s1, pc[42]),

                new Clip(34, R.string.s14, R.raw.a44, R.drawable.s1, pc[43]),
                new Clip(34, R.string.s15, R.raw.a45, R.drawable.s1, pc[44]),
                new Clip(34, R.string.s16, R.raw.a46, R.drawable.s1, pc[45]),
                new Clip(34, R.string.s17, R.raw.a47, R.drawable.s1, pc[46]),
                new Clip(34, R.string.s18, R.raw.a48, R.drawable.s1, pc[47]),
                new Clip(34, R.string.s19, R.raw.a49, R.drawable.s1, pc[48]),
                new Clip(34, R.string.s20, R.raw.a50, R.drawable.s1, pc[49]),

                new Clip(34, R.string.s21, R.raw.a51, R.drawable.s1, pc[50]),
                new Clip(34, R.string.s22, R.raw.a52, R.drawable.s1, pc[51]),
                new Clip(34, R.string.s23, R.raw.a53, R.drawable.s1, pc[52]),
                new Clip(34, R.string.s24, R.raw.a54, R.drawable.s1, pc[53]),
                new Clip(34, R.string.s25, R.raw.a55, R.drawable.s1, pc[54]),
                new Clip(34, R.string.s26, R.raw.a56, R.drawable.s1, pc[55]),
                new Clip(34, R.string.s27, R.raw.a57, R.drawable.s1, pc[56]),
                new Clip(34, R.string.s28, R.raw.a58, R.drawable.s1, pc[57]),
                new Clip(34, R.string.s29, R.raw.a59, R.drawable.s1, pc[58]),
                new Clip(34, R.string.s30, R.raw.a60, R.drawable.s1, pc[59]),
                new Clip(34, R.string.s31, R.raw.a61, R.drawable.s1, pc[60]),
                new Clip(34, R.string.s32, R.raw.a62, R.drawable.s1, pc[61]),

                new Clip(34, R.string.s33, R.raw.a63, R.drawable.s1, pc[62]),
                new Clip(34, R.string.s34, R.raw.a64, R.drawable.s1, pc[63]),
                new Clip(34, R.string.s35, R.raw.a65, R.drawable.s1, pc[64]),
                new Clip(34, R.string.s36, R.raw.a66, R.drawable.s1, pc[65]),
                new Clip(34, R.string.s37, R.raw.a67, R.drawable.s1, pc[66]),
                new Clip(34, R.string.s38, R.raw.a68, R.drawable.s1, pc[67]),
                new Clip(34, R.string.s39, R.raw.a69, R.drawable.s1, pc[68]),
                new Clip(34, R.string.s40, R.raw.a70, R.drawable.s1, pc[69]),
                new Clip(34, R.string.s41, R.raw.a71, R.drawable.s1, pc[70]),
                new Clip(34, R.string.s42, R.raw.a72, R.drawable.s1, pc[71]),
                new Clip(34, R.string.s43, R.raw.a73, R.drawable.s1, pc[72]),
                new Clip(34, R.string.s44, R.raw.a74, R.drawable.s1, pc[73]),
                new Clip(34, R.string.s45, R.raw.a75, R.drawable.s1, pc[74]),
                new Clip(34, R.string.s46, R.raw.a76, R.drawable.s1, pc[75]),

                new Clip(34, R.string.s47, R.raw.a77, R.drawable.s1, pc[76]),
                new Clip(34, R.string.s48, R.raw.a78, R.drawable.s1, pc[77]),
                new Clip(34, R.string.s49, R.raw.a79, R.drawable.s1, pc[78]),

                new Clip(34, R.string.s50, R.raw.a80, R.drawable.s1, pc[79]),
                new Clip(34, R.string.s51, R.raw.a81, R.drawable.s1, pc[80]),
                new Clip(34, R.string.s52, R.raw.a82, R.drawable.s1, pc[81]),
                new Clip(34, R.string.s53, R.raw.a83, R.drawable.s1, pc[82]),
                new Clip(34, R.string.s54, R.raw.a84, R.drawable.s1, pc[83]),
                new Clip(34, R.string.s55, R.raw.a85, R.drawable.s1, pc[84]),
                new Clip(34, R.string.s56, R.raw.a86, R.drawable.s1, pc[85]),
                new Clip(34, R.string.s57, R.raw.a87, R.drawable.s1, pc[86]),
                new Clip(34, R.string.s58, R.raw.a88, R.drawable.s1, pc[87]),

        };

        MAX_ID = 94;

        // Casts the host to MainActivity, so the fragment must be hosted by that activity or this
        // throws a ClassCastException.
        adapter = new ClipAdapter(getActivity(), R.layout.row, clip_data, this, (MainActivity) getActivity());
        // settings is looked up here, before onCreateView sets its listener.
        settings = (Button) view.findViewById(R.id.settings);

        // Loads a banner into the layout's AdView with a default request.
        AdView adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        listView = (ListView) view.findViewById(R.id.grid);

        // Ad width in dp is the screen's pixels divided by density, minus 10, clamped to 280 to
        // 350. For example, 1080 px at density 3 gives 360, then 350, which stays 350; 800 px at
        // density 3 gives about 266.7, then 256.7, which is raised to 280.
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        float adWidthPixels = displayMetrics.widthPixels;

        // Convert to dp
        float adWidth = (adWidthPixels / displayMetrics.density);
        System.out.print("EEEEEE"+adWidth);
        adWidth -= 10;
        if(adWidth>350){
            adWidth = 350;
        }else if(adWidth<280){
            adWidth = 280;
        }

        // The height is fixed at 132, and the cast truncates the width, so 310.5 becomes 310.
        int adHeight = 132;
        AdSize adSize = new AdSize((int)adWidth,adHeight);
        adapterWrapper = new AdmobExpressAdapterWrapper(getContext(),getContext().getString(R.string.natif_id),adSize);
        adapterWrapper.setAdapter(adapter);

        // These three values go straight to the wrapper; how they place ads is decided inside it.
        adapterWrapper.setLimitOfAds(0);
        adapterWrapper.setNoOfDataBetweenAds(0);
        adapterWrapper.setFirstAdIndex(0);


        // The list is bound to the wrapper, which holds the clip adapter.
        listView.setAdapter(adapterWrapper);
        adapter.notifyDataSetChanged();
    }

    /**
     * A countdown that shows the remaining time as mm:ss and stops playback when it runs out. It
     * is an inner class so that it can reach the fragment's text view, button and stop.
     */
    @SuppressLint("New Api")
    @TargetApi(9)
    public class CounterClass extends CountDownTimer {

        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        @SuppressLint("New Api")
        @TargetApi(9)
        public void onTick(long millisUntilFinished) {

            // Shows minutes within the hour and seconds within the minute. For example, 299000 ms
            // gives 4 - 0 = 4 minutes and 299 - 240 = 59 seconds, so "04:59". Whole hours are
            // dropped, so 3600000 ms would read "00:00".
            String hms = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            TimeTextView.setText(hms);//set text
        }

        @Override
        public void onFinish() {

            // At the end, the label is reset, playback is stopped and rewound through stop, and
            // the timer icon goes back to inactive.
            TimeTextView.setText("00:00");//set text
            stop();
            button_set_timer.setBackgroundResource(R.drawable.timer_inactif);
        }
    }

}
