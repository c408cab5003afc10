package com.pritelin.topringtones2018.superheroringtones.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.pritelin.topringtones2018.superheroringtones.R;
import com.pritelin.topringtones2018.superheroringtones.fragments.PlayerFragment;

/**
 * Hosts the entry screen (PlayerFragment.ENTREE) and the player.
 */
public class MainActivity extends FragmentActivity {
    // 0 while the timer list is open, 1 once its choice is applied (set by PlayerFragment).
    public static int TIMER;
    Button entree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        entree = (Button) findViewById(R.id.entree);
        entree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entree.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, new PlayerFragment()).commit();
            }
        });
    }

    /**
     * Shows the given screen; PlayerFragment.ENTREE takes the player away and shows the entry screen.
     */
    public void backFragment(int screen) {
        Fragment player = getSupportFragmentManager().findFragmentById(R.id.container);
        if (screen == PlayerFragment.ENTREE && player != null) {
            getSupportFragmentManager().beginTransaction().remove(player).commit();
            entree.setVisibility(View.VISIBLE);
        }
    }
}
