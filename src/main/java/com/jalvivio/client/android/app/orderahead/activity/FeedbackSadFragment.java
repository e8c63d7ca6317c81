/*
 * Shows the negative-feedback screen and mirrors FeedbackHappyFragment step for step.
 * onViewCreated reads the stored screen size under keys from BasketKeys, binds the views, wires
 * clicks and calls updateUI, which sizes everything as fractions of that size and loads the same
 * category array. On submit it checks the network, then the selected category, then the trimmed
 * message, and passes 0 with both to the host's postFeedbackRequest. The change-answer row swaps
 * to FeedbackHappyFragment. The host must be a FeedbackActivity, since getActivity() is cast to
 * it.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.FeedbackOptionAdapter;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import dv.AppStringKeys;

import app.constants.StringTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vm.BasketKeys;

public class FeedbackSadFragment extends Fragment implements View.OnClickListener {

    /**
     * Tag that FeedbackHappyFragment passes to the host's showScreen when it swaps to this screen.
     */
    public static final String FRAGMENT_TAG = "FeedbackSadFragment";

    private ListView sadFeedbackOptionListView;
    private FeedbackOptionAdapter feedbackOptionAdapter;
    private TextView sadFeedbackGreatLabelTextView, sadFeedbackRightLabelTextView, sadFeedbackChangeAnswerLabelTextView;
    private EditText sadFeedbackMessageEditText;
    private View sadFeedbackDividerView;
    private ImageView sadFeedbackIconImageView, sadFeedbackChangeAnswerIconImageView;
    private TextView sadFeedbackSubmitButton;
    private LinearLayout sadFeedbackContainerLinearLayout, sadFeedbackChangeAnswerLinearLayout;
    /**
     * Holds a ScrollView; updateUI casts its layout params to RelativeLayout.LayoutParams, so its
     * parent must be a RelativeLayout.
     */
    private ScrollView sadFeedbackContainerNestedScrollView;

    /**
     * Stored screen width and height; every size in updateUI scales from these two values.
     */
    private int width, height;
    private PreferencesManager myPref;

    public static FeedbackSadFragment newInstance() {
        return new FeedbackSadFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the view to the container.
        return inflater.inflate(R.layout.fragment_feedback_sad, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        myPref = new PreferencesManager(getActivity());
        // The preference keys come from BasketKeys, not string literals.
        width = myPref.getIntValue(BasketKeys.widthPreferenceKey());
        height = myPref.getIntValue(BasketKeys.heightPreferenceKey());

        // A new list per view creation keeps updateUI's addAll from duplicating the categories
        // after the view is recreated.
        feedbackOptionList = new ArrayList<>();

        sadFeedbackContainerNestedScrollView = view.findViewById(R.id.sadFeedbackContainerNestedScrollView);
        // The layout entry at this id must be a ListView to match the field type.
        sadFeedbackOptionListView = view.findViewById(R.id.sadFeedbackOptionRecyclerView);
        sadFeedbackGreatLabelTextView = view.findViewById(R.id.sadFeedbackGreatLabelTextView);
        sadFeedbackRightLabelTextView = view.findViewById(R.id.sadFeedbackRightLabelTextView);
        sadFeedbackChangeAnswerLabelTextView = view.findViewById(R.id.sadFeedbackChangeAnswerLabelTextView);
        sadFeedbackMessageEditText = view.findViewById(R.id.sadFeedbackMessageEditText);
        sadFeedbackDividerView = view.findViewById(R.id.sadFeedbackDividerView);
        sadFeedbackIconImageView = view.findViewById(R.id.sadFeedbackIconImageView);
        sadFeedbackChangeAnswerIconImageView = view.findViewById(R.id.sadFeedbackChangeAnswerIconImageView);
        sadFeedbackSubmitButton = view.findViewById(R.id.sadFeedbackSubmitButton);
        sadFeedbackContainerLinearLayout = view.findViewById(R.id.sadFeedbackContainerLinearLayout);
        sadFeedbackChangeAnswerLinearLayout = view.findViewById(R.id.sadFeedbackChangeAnswerLinearLayout);
        // Declared further down, but it must be assigned before updateUI applies a font to it.
        sadFeedbackSorryLabelTextView = view.findViewById(R.id.sadFeedbackSorryLabelTextView);

        // Must follow all the lookups above, since both methods read the view fields.
        setOnClickListener();
        updateUI();
    }

    private void setOnClickListener() {
        sadFeedbackChangeAnswerLinearLayout.setOnClickListener(this);
        sadFeedbackSubmitButton.setOnClickListener(this);
    }

    private void clearOnClickListener() {
        // Guards a fragment whose view was never created, so the field is still null.
        if (sadFeedbackChangeAnswerLinearLayout != null) {
            sadFeedbackChangeAnswerLinearLayout.setOnClickListener(null);
        }
    }

    private List<String> feedbackOptionList;
    private TextView sadFeedbackSorryLabelTextView;

    /**
     * Sizes are truncated after scaling: with a width of 720 and height of 1280,
     * changeAnswerImageViewWidth is (int) 44.424 = 44, verticalMargin is (int) 28.544 = 28 and
     * horizontalPadding is (int) 17.712 = 17.
     */
    private void updateUI() {

        // Sizes are fractions of the stored screen dimensions
        int containerHorizontalPadding = (int) (this.width * 0.037);
        int verticalPadding = (int) (this.height * 0.0123);
        int horizontalMargin = (int) (this.width * 0.037);
        int verticalMargin = (int) (this.height * 0.0223);
        int imageViewWidth = (int) (this.width * 0.1492);
        int changeAnswerImageViewWidth = (int) (this.width * 0.0617);
        int horizontalPadding = (int) (this.width * 0.0246);
        int verticalPadding2 = (int) (this.height * 0.0149);
        int changeAnswerHorizontalPadding = (int) (this.width * 0.0149);
        int labelVerticalPadding = (int) (this.height * 0.0149);

        // Same category array as the happy screen, appended to the freshly created list.
        feedbackOptionList.addAll(Arrays.asList(getResources().getStringArray(R.array.feedback_category_list)));
        feedbackOptionAdapter = new FeedbackOptionAdapter(getActivity(), this.width, this.height, feedbackOptionList);
        // The adapter must be set before the host's height helper runs on this list.
        sadFeedbackOptionListView.setAdapter(feedbackOptionAdapter);
        ((FeedbackActivity) getActivity()).setListViewHeightBasedOnChildren(sadFeedbackOptionListView);
        sadFeedbackOptionListView.setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.basket_dotted_line_divider));

        LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) sadFeedbackContainerLinearLayout.getLayoutParams();
        labelParams.setMargins(containerHorizontalPadding, 0, containerHorizontalPadding, 0);
        sadFeedbackContainerLinearLayout.setLayoutParams(labelParams);

        // Unlike the other blocks, this cast needs a RelativeLayout parent.
        RelativeLayout.LayoutParams nestedScrollViewParams = (RelativeLayout.LayoutParams) sadFeedbackContainerNestedScrollView.getLayoutParams();
        nestedScrollViewParams.setMargins(0, verticalPadding, 0, 0);
        sadFeedbackContainerNestedScrollView.setLayoutParams(nestedScrollViewParams);

        LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) sadFeedbackMessageEditText.getLayoutParams();
        messageParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, 0);
        // Padding is set on the EditText itself; margins go through its layout params.
        sadFeedbackMessageEditText.setPadding(horizontalPadding, verticalPadding2, horizontalPadding, verticalPadding2);
        sadFeedbackMessageEditText.setLayoutParams(messageParams);

        LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) sadFeedbackDividerView.getLayoutParams();
        dividerParams.setMargins(0, verticalMargin, 0, 0);
        sadFeedbackDividerView.setLayoutParams(dividerParams);

        LinearLayout.LayoutParams changeAnswerParams = (LinearLayout.LayoutParams) sadFeedbackChangeAnswerLinearLayout.getLayoutParams();
        // With height 1280, labelVerticalPadding is (int) 19.072 = 19, so the margin is 38;
        // doubling follows truncation.
        changeAnswerParams.setMargins(0, labelVerticalPadding * 2, 0, 0);
        sadFeedbackChangeAnswerLinearLayout.setLayoutParams(changeAnswerParams);

        LinearLayout.LayoutParams largeImageParams = (LinearLayout.LayoutParams) sadFeedbackIconImageView.getLayoutParams();
        // Both sides use the width-derived size, keeping the icon square.
        largeImageParams.width = imageViewWidth;
        largeImageParams.height = imageViewWidth;
        largeImageParams.setMargins(0, 0, 0, verticalPadding);
        sadFeedbackIconImageView.setLayoutParams(largeImageParams);

        LinearLayout.LayoutParams smallImageParams = (LinearLayout.LayoutParams) sadFeedbackChangeAnswerIconImageView.getLayoutParams();
        smallImageParams.width = changeAnswerImageViewWidth;
        smallImageParams.height = changeAnswerImageViewWidth;
        smallImageParams.setMargins(changeAnswerHorizontalPadding, 0, 0, 0);
        sadFeedbackChangeAnswerIconImageView.setLayoutParams(smallImageParams);

        LinearLayout.LayoutParams changeRightParams = (LinearLayout.LayoutParams) sadFeedbackRightLabelTextView.getLayoutParams();
        changeRightParams.setMargins(0, labelVerticalPadding, 0, 0);
        sadFeedbackRightLabelTextView.setLayoutParams(changeRightParams);
        // The great label gets the regular type here, and the sorry label gets the primary type
        // below.
        Utils.convertTextViewFont(getActivity(), Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, sadFeedbackChangeAnswerLabelTextView, sadFeedbackMessageEditText, sadFeedbackGreatLabelTextView, sadFeedbackRightLabelTextView);
        Utils.convertTextViewFont(getActivity(), Utils.PRIMARY_FONT_TYPE, sadFeedbackSubmitButton, sadFeedbackSorryLabelTextView);
    }

    private String getMessageText() {
        // Trimmed, so whitespace-only input fails the message check.
        return sadFeedbackMessageEditText.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Swaps to a new FeedbackHappyFragment through the host; that screen's change-answer
            // row returns here.
            case R.id.sadFeedbackChangeAnswerLinearLayout:
                ((FeedbackActivity) getActivity()).showScreen(FeedbackHappyFragment.newInstance(), FeedbackHappyFragment.FRAGMENT_TAG);
                break;
            case R.id.sadFeedbackSubmitButton:
                // With no network only the alert appears and no field is checked.
                if (Utils.isNetworkAvailable(getActivity())) {
                    // Category is checked first, so with both fields empty only the category toast
                    // shows.
                    String category = feedbackOptionAdapter.getSelectedItem();
                    String message = getMessageText();
                    if (!TextUtils.isEmpty(category)) {
                        // Both fields are present; 0 marks this screen's request, where the happy
                        // screen passes 1.
                        if (!TextUtils.isEmpty(message)) {
                            ((FeedbackActivity) getActivity()).postFeedbackRequest(0, category, message);
                        } else {
                            // Toast texts come from StringTable and AppStringKeys rather than
                            // inline strings.
                            Utils.showToastMessage(getActivity(), StringTable.missingMessageToast());
                        }
                    } else {
                        Utils.showToastMessage(getActivity(), AppStringKeys.missingCategoryToast());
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
        // onDetach calls this too; repeating it only sets the listener to null again.
        clearOnClickListener();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        clearOnClickListener();
    }
}
