/*
 * Shows one level of modifier groups for a menu option and opens a fresh instance of itself for
 * each nested choice. The option is stored in preferences as a JSON string; ProgressAsyncTask
 * parses it with Gson off the main thread while a loading dialog shows. The parsed modifiers then
 * fill optionList, which ModifierAdapter displays. Clicking a modifier writes the selected value
 * to preferences and starts another SubModifierActivity, titled with the clicked text.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.ModifierAdapter;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import strings.AppStringKeys;

import java.util.ArrayList;
import java.util.List;

public class SubModifierActivity extends BaseActivity {

    RecyclerView recyclerView;
    ModifierAdapter adapter;
    /**
     * Given to the adapter at creation and refilled in place in onPostExecute, never reassigned.
     */
    private ArrayList<OptionGroup> optionList;
    private List<OptionGroup> updatedOptionList;
    ImageView slideMenuHomeImageView,
            slideMenuImageView,
            slideMenuCartImageView,
            slideMenuFilterImageView;
    int width;
    int height;
    TextView slideMenuResetTextView, slideMenuTitleTextView;
    RelativeLayout slideMenuLayout;
    private static final String SELECTED_ITEM = "SelectedItem";
    /**
     * The gif dialog is used only when both flags are true; otherwise a ProgressDialog is used.
     */
    boolean isgifavailable, newDesignEnabled;
    Dialog gifDialog;
    private ProgressDialog mProgressDialog;
    PreferencesManager myPref;
    /**
     * Checked before either dialog is shown; initView sets it to false.
     */
    private boolean isScreenMinimized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_modifier);
        // initView must run before the task is created: the task's constructor reads the dialog
        // flags and gifDialog set there, and onPostExecute uses the adapter.
        initView();
        // THREAD_POOL_EXECUTOR lets this task run in parallel instead of waiting in AsyncTask's
        // default serial queue.
        new ProgressAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void initView() {
        isScreenMinimized = false;
        recyclerView = findViewById(R.id.rcycler_modifier);
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);
        optionList = new ArrayList<>();
        updatedOptionList = new ArrayList<>();
        myPref = new PreferencesManager(SubModifierActivity.this);
        width = getWidth();
        height = getHeight();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog=AppUtil.showValidSelectionDialog(this);
        adapter = new ModifierAdapter(this, optionList, new ModifierAdapter.OnModifierClickListnear() {
            @Override
            public void onItemClick(RadioGroup radioButton, View compoundButton, String isSelected, String txt) {
                Intent subModifierActivity = new Intent(SubModifierActivity.this, SubModifierActivity.class);
                subModifierActivity.putExtra("Title", txt);
                // The clicked value is stored under the SELECTED_ITEM key before the next instance
                // starts; that instance reads its option through getSelectedItem.
                myPref.setStringValue(SELECTED_ITEM, isSelected);
                startActivity(subModifierActivity);
            }
        });
        recyclerView.setAdapter(adapter);
        if (getIntent() != null) {
            // The header title comes from the "Title" extra that the parent instance put in the
            // intent.
            slideMenuTitleTextView.setText(getIntent().getStringExtra("Title"));
        }
    }

    /**
     * Shows the gif dialog or a non-cancelable ProgressDialog. Neither is shown while the activity
     * is finishing or isScreenMinimized is true.
     */
    private void createProgressDialog() {
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog!=null && !isFinishing() && !isScreenMinimized) {
                gifDialog.show();
            }
        } else {
            try {
                // A RuntimeException thrown while building or showing the dialog is caught and
                // printed, so loading goes on without a dialog.
                mProgressDialog = Utils.showProgressDialog(SubModifierActivity.this, R.string.loading_title_label, R.string.loading_text_label);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                if (!isFinishing() && !isScreenMinimized) {
                    mProgressDialog.show();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing while the activity is finishing; otherwise it closes whichever dialog type
     * createProgressDialog would have used.
     */
    private void dismissProgressDialog() {
        if (!isFinishing()) {
            if (newDesignEnabled && isgifavailable) {
                if (gifDialog != null && gifDialog.isShowing()) {
                    gifDialog.dismiss();
                }
            } else {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        // Nulled so that a later call skips the dismiss.
                        mProgressDialog = null;
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class ProgressAsyncTask extends AsyncTask<Void, Void, Option> {

        /**
         * The constructor runs on the thread that creates the task, the main thread in onCreate,
         * so the dialog appears before the background work is queued.
         */
        public ProgressAsyncTask() {
            createProgressDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Option doInBackground(Void... voids) {
            String message = getSelectedItem();
            Gson gson = new Gson();
            return gson.fromJson(message, Option.class);
        }

        @Override
        protected void onPostExecute(Option option) {
            super.onPostExecute(option);
            dismissProgressDialog();

            // A null option or null modifiers leaves the lists empty, but the adapter is still
            // notified and the dialog is still dismissed.
            if (option != null) {
                optionList.clear();
                if (option.getModifiers() != null)
                    optionList.addAll(option.getModifiers());

                // updatedOptionList gets a second copy of the same modifiers.
                updatedOptionList.clear();
                if (option.getModifiers() != null)
                    updatedOptionList.addAll(option.getModifiers());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the JSON for the current option from the preference key selectedItemPrefKey.
     */
    public String getSelectedItem() {
        return myPref.getStringValue(AppStringKeys.selectedItemPrefKey());
    }
}
