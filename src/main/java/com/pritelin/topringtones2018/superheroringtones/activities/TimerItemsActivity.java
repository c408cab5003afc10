/*
 * Shows the sleep timer's choices from the string array R.array.times as a plain list. A tap
 * finishes with RESULT_OK and an Intent whose int extra "time" holds the tapped position.
 */
package com.pritelin.topringtones2018.superheroringtones.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pritelin.topringtones2018.superheroringtones.R;

/**
 * Lists the sleep timer's choices; a tap returns its position as the int extra "time".
 */
public class TimerItemsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_items);
        ListView times = (ListView) findViewById(R.id.times);
        times.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.times)));
        times.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is returned, not the text, so the first entry gives 0. Reordering
                // or inserting entries in R.array.times changes what each returned number means.
                setResult(RESULT_OK, new Intent().putExtra("time", position));
                finish();
            }
        });
    }
}
