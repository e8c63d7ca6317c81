/*
 * Shows the positive-feedback screen. onViewCreated reads the stored screen width and height,
 * binds every view, wires clicks and then calls updateUI. updateUI fills the option list from the
 * feedback_category_list string array and sizes margins, paddings and icons as fractions of those
 * two values. onClick either swaps to FeedbackSadFragment or, after network, category and message
 * checks, hands the feedback to the host. The host must be a FeedbackActivity, because several
 * calls cast getActivity() to it.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.FeedbackOptionAdapter;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedbackHappyFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "Jalvivio";
    /**
     * Tag that FeedbackSadFragment passes to the host's showScreen when it swaps back to this
     * screen.
     */
    public static final String FRAGMENT_TAG = "FeedbackHappyFragment";

    private ListView happyFeedbackOptionListView;
    private FeedbackOptionAdapter feedbackOptionAdapter;
    private TextView happyFeedbackGreatLabelTextView, happyFeedbackRightLabelTextView, happyFeedbackChangeAnswerLabelTextView;
    private EditText happyFeedbackMessageEditText;
    private View happyFeedbackDividerView;
    private ImageView happyFeedbackIconImageView, happyFeedbackChangeAnswerIconImageView;
    private TextView happyFeedbackSubmitButton;
    private LinearLayout happyFeedbackContainerLinearLayout, happyFeedbackChangeAnswerLinearLayout;
    private NestedScrollView happyFeedbackContainerNestedScrollView;

    /**
     * Stored screen width and height, read on each view creation; every size in updateUI is
     * derived from them.
     */
    private int width, height;
    private PreferencesManager myPref;

    /**
     * Takes no arguments, so no Bundle is set; all state is built in onViewCreated.
     */
    public static FeedbackHappyFragment newInstance() {
        return new FeedbackHappyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_feedback_happy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        myPref = new PreferencesManager(getActivity());
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");

        // A fresh list on each view creation keeps updateUI's addAll from appending a second copy
        // of the categories when the view is recreated.
        feedbackOptionList = new ArrayList<>();

        happyFeedbackContainerNestedScrollView = view.findViewById(R.id.happyFeedbackContainerNestedScrollView);
        // The id is bound to a ListView field, so the layout entry at this id must be a ListView.
        happyFeedbackOptionListView = view.findViewById(R.id.happyFeedbackOptionRecyclerView);
        happyFeedbackGreatLabelTextView = view.findViewById(R.id.happyFeedbackGreatLabelTextView);
        happyFeedbackRightLabelTextView = view.findViewById(R.id.happyFeedbackRightLabelTextView);
        happyFeedbackChangeAnswerLabelTextView = view.findViewById(R.id.happyFeedbackChangeAnswerLabelTextView);
        happyFeedbackMessageEditText = view.findViewById(R.id.happyFeedbackMessageEditText);
        happyFeedbackDividerView = view.findViewById(R.id.happyFeedbackDividerView);
        happyFeedbackIconImageView = view.findViewById(R.id.happyFeedbackIconImageView);
        happyFeedbackChangeAnswerIconImageView = view.findViewById(R.id.happyFeedbackChangeAnswerIconImageView);
        happyFeedbackSubmitButton = view.findViewById(R.id.happyFeedbackSubmitButton);
        happyFeedbackContainerLinearLayout = view.findViewById(R.id.happyFeedbackContainerLinearLayout);
        happyFeedbackChangeAnswerLinearLayout = view.findViewById(R.id.happyFeedbackChangeAnswerLinearLayout);
        // This field is declared further down but must be assigned here, before updateUI applies a
        // font to it.
        happyFeedbackThatsLabelTextView = view.findViewById(R.id.happyFeedbackThatsLabelTextView);

        // Both calls read the view fields, so they must stay after every findViewById above or
        // they throw NullPointerException.
        setOnClickListener();
        updateUI();
    }

    private void setOnClickListener() {
        happyFeedbackChangeAnswerLinearLayout.setOnClickListener(this);
        happyFeedbackSubmitButton.setOnClickListener(this);
    }

    /**
     * The null check covers a fragment whose view was never created, where the field is still
     * null; only the change-answer row is cleared.
     */
    private void clearOnClickListener() {
        if (happyFeedbackChangeAnswerLinearLayout != null) {
            happyFeedbackChangeAnswerLinearLayout.setOnClickListener(null);
        }
    }

    private List<String> feedbackOptionList;
    private TextView happyFeedbackThatsLabelTextView;

    /**
     * Each size is truncated toward zero after scaling: with a stored width of 1080 and height of
     * 1920, containerHorizontalPadding is (int) 39.96 = 39, verticalPadding is (int) 23.616 = 23
     * and imageViewWidth is (int) 161.136 = 161.
     */
    private void updateUI() {

        // Sizes are fractions of the stored screen dimensions
        int containerHorizontalPadding = (int) (this.width * 0.037);
        int verticalPadding = (int) (this.height * 0.0123);
        int horizontalMargin = (int) (this.width * 0.037);
        int verticalMargin = (int) (this.height * 0.0223);
        int horizontalPadding = (int) (this.width * 0.0246);
        int verticalPadding2 = (int) (this.height * 0.0149);
        int imageViewWidth = (int) (this.width * 0.1492);
        int changeAnswerImageViewWidth = (int) (this.width * 0.0617);
        int changeAnswerHorizontalPadding = (int) (this.width * 0.0149);
        int labelVerticalPadding = (int) (this.height * 0.0149);

        feedbackOptionList.addAll(Arrays.asList(getResources().getStringArray(R.array.feedback_category_list)));
        feedbackOptionAdapter = new FeedbackOptionAdapter(getActivity(), this.width, this.height, feedbackOptionList);
        // The adapter is attached before the host's list height helper runs on this ListView; the
        // cast throws ClassCastException if the host is not a FeedbackActivity.
        happyFeedbackOptionListView.setAdapter(feedbackOptionAdapter);
        ((FeedbackActivity) getActivity()).setListViewHeightBasedOnChildren(happyFeedbackOptionListView);
        happyFeedbackOptionListView.setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.basket_dotted_line_divider));

        // Each block below casts getLayoutParams() to the parent's type, so the view must sit
        // directly in a LinearLayout, or a RelativeLayout for the scroll view; setLayoutParams
        // after editing makes the change apply on the next layout pass.
        LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) happyFeedbackContainerLinearLayout.getLayoutParams();
        labelParams.setMargins(containerHorizontalPadding, 0, containerHorizontalPadding, 0);
        happyFeedbackContainerLinearLayout.setLayoutParams(labelParams);

        RelativeLayout.LayoutParams nestedScrollViewParams = (RelativeLayout.LayoutParams) happyFeedbackContainerNestedScrollView.getLayoutParams();
        nestedScrollViewParams.setMargins(0, verticalPadding, 0, 0);
        happyFeedbackContainerNestedScrollView.setLayoutParams(nestedScrollViewParams);

        LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) happyFeedbackMessageEditText.getLayoutParams();
        messageParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, 0);
        // Margins go on the layout params, while padding is set on the EditText itself.
        happyFeedbackMessageEditText.setPadding(horizontalPadding, verticalPadding2, horizontalPadding, verticalPadding2);
        happyFeedbackMessageEditText.setLayoutParams(messageParams);

        LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) happyFeedbackDividerView.getLayoutParams();
        dividerParams.setMargins(0, verticalMargin, 0, 0);
        happyFeedbackDividerView.setLayoutParams(dividerParams);

        LinearLayout.LayoutParams largeImageParams = (LinearLayout.LayoutParams) happyFeedbackIconImageView.getLayoutParams();
        // Width and height both come from the screen width, so the icon stays square: 161 by 161
        // for a width of 1080.
        largeImageParams.width = imageViewWidth;
        largeImageParams.height = imageViewWidth;
        largeImageParams.setMargins(0, 0, 0, verticalPadding);
        happyFeedbackIconImageView.setLayoutParams(largeImageParams);

        LinearLayout.LayoutParams smallImageParams = (LinearLayout.LayoutParams) happyFeedbackChangeAnswerIconImageView.getLayoutParams();
        smallImageParams.width = changeAnswerImageViewWidth;
        smallImageParams.height = changeAnswerImageViewWidth;
        smallImageParams.setMargins(changeAnswerHorizontalPadding, 0, 0, 0);
        happyFeedbackChangeAnswerIconImageView.setLayoutParams(smallImageParams);

        LinearLayout.LayoutParams changeAnswerParams = (LinearLayout.LayoutParams) happyFeedbackChangeAnswerLinearLayout.getLayoutParams();
        // The doubling happens after truncation: with height 1920, labelVerticalPadding is (int)
        // 28.608 = 28, so the top margin is 56.
        changeAnswerParams.setMargins(0, labelVerticalPadding * 2, 0, 0);
        happyFeedbackChangeAnswerLinearLayout.setLayoutParams(changeAnswerParams);

        LinearLayout.LayoutParams changeRightParams = (LinearLayout.LayoutParams) happyFeedbackRightLabelTextView.getLayoutParams();
        changeRightParams.setMargins(0, labelVerticalPadding, 0, 0);
        happyFeedbackRightLabelTextView.setLayoutParams(changeRightParams);

        Utils.convertTextViewFont(getActivity(), Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, happyFeedbackThatsLabelTextView, happyFeedbackChangeAnswerLabelTextView, happyFeedbackMessageEditText, happyFeedbackRightLabelTextView);
        Utils.convertTextViewFont(getActivity(), Utils.SUB_HEADLINES_BOLD_FONT_TYPE);
        Utils.convertTextViewFont(getActivity(), Utils.PRIMARY_FONT_TYPE, happyFeedbackSubmitButton, happyFeedbackGreatLabelTextView);
    }

    /**
     * Trimming makes a message of only spaces count as empty in onClick.
     */
    private String getMessageText() {
        return happyFeedbackMessageEditText.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Only the two ids wired in setOnClickListener are handled; any other id does nothing.
        switch (v.getId()) {
            // Replaces this screen with a new FeedbackSadFragment through the host; that
            // fragment's change-answer row leads back here, so the user can toggle between the two
            // screens.
            case R.id.happyFeedbackChangeAnswerLinearLayout:
                ((FeedbackActivity) getActivity()).showScreen(FeedbackSadFragment.newInstance(), FeedbackSadFragment.FRAGMENT_TAG);
                break;
            case R.id.happyFeedbackSubmitButton:
                // Without a network the alert is shown and neither field is checked.
                if (Utils.isNetworkAvailable(getActivity())) {
                    // The category is checked before the message, so when both are missing only
                    // the category toast appears; TextUtils.isEmpty treats null and "" alike.
                    String category = feedbackOptionAdapter.getSelectedItem();
                    String message = getMessageText();
                    if (!TextUtils.isEmpty(category)) {
                        // With both present, the host sends the feedback with 1 as the first
                        // argument, where the sad screen passes 0.
                        if (!TextUtils.isEmpty(message)) {
                            ((FeedbackActivity) getActivity()).postFeedbackRequest(1, category, message);
                        } else {
                            Utils.showToastMessage(getActivity(), " Please enter your feedback ");
                        }
                    } else {
                        Utils.showToastMessage(getActivity(), " Please select any one category ");
                    }
                } else {
                    Utils.showInternetConnectionAlertMsg(getActivity());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also called from onDetach; a second call only sets the listener to null again.
        clearOnClickListener();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        clearOnClickListener();
    }
}
