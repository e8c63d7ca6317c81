/*
 * Builds its screen in code as a ListView of the server_url strings, one URL a row. Tapping a row
 * stores that exact string under "server_key" in the default shared preferences and closes the
 * screen.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalvivio.client.android.app.R;

/**
 * Debug builds only: lists the servers of R.array.server_url; the one tapped is saved under
 * "server_key", which the API clients read.
 */
public class ServerSelectionActivity extends Activity {

    private static final String SERVER_KEY = "server_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] servers = getResources().getStringArray(R.array.server_url);
        ListView list = new ListView(this);
        // The code-built list gets an id so the framework can save and restore its scroll state.
        list.setId(R.id.server_selection_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, servers));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PreferenceManager.getDefaultSharedPreferences(ServerSelectionActivity.this).edit()
                        .putString(SERVER_KEY, servers[position]).apply();
                finish();
            }
        });
        setContentView(list);
    }
}
