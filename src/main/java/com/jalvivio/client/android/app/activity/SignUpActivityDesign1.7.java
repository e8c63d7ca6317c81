package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import values.ValueTable;

import text.TextTable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import resources.ResourceTable;

import literals.LiteralTable;

public class SignUpActivityDesign1 extends DrawerActivity implements View.OnClickListener {

    // Current page
    private int pageCount = 0;
    // card config check
    private boolean isPlasticCard = false;
    private boolean isReverseEnrolled = false;


    boolean newDesignEnabled;

    private AsyncTask<?, ?, ?> mTask;
    private ProgressDialog mProgressDialog;
    private TextView pageTitleTextView;

    private EnrollmentConfig enrollConfig = null;

    private List<String> firstPageFieldNameList;
    private List<Integer> firstPageFieldIdsList;

    private List<String> secondPageFieldNameList;
    private List<Integer> secondPageFieldIdsList;

    private List<String> errorFieldNameList;
    private List<Integer> errorFieldIdList;

    private LinearLayout nextLay;
    private TextView nextTextView;

    private Typeface secondaryTypeface;

    /**
     * Holds page numbers as strings. backPressed checks it for "1" and "2".
     */
    List<String> totalPageList = new ArrayList<>();

    private String strfield;
    String strFinalValue;
    Dialog gifDialog;

    boolean isgifavailable;
    // Field level
    Map<String, String> errorMap = new HashMap<>();
    boolean isFirstPageError = false;
    boolean isSecondPageError = false;
    String firstPageFields;
    /**
     * Empty means the second page has no fields and is skipped when going back.
     */
    String secondPageFields = "";

    private boolean fromApi = false;
    private boolean isAddCard = false;

    @Override
    public void onBackPressed() {
        backPressed();

    }
    /**
     * From page 4, page 3 is shown only when this is not an add-card flow and the card is plastic
     * or not reverse enrolled. Otherwise back skips to page 2, or to page 1 when the second page
     * has no fields. The circle key counts the pages shown before the target page.
     */
    private void backPressed()
    {
        if(pageCount ==4)
        {
            if((isPlasticCard && isReverseEnrolled && !isAddCard) || (!isPlasticCard && !isReverseEnrolled && !isAddCard) || (isPlasticCard && !isAddCard) ) {
                pageNavigation(3);
                pageTitleTextView.setText(getResources().getString(R.string.page_title_3));
                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                if(totalPageList.contains("2") && totalPageList.contains("1")) {
                    //we have enrolled in 1st, 2nd, 4th pages
                    circlePageBackground("2");
                }else {
                    //we have enrolled in 1,4th pages
                    circlePageBackground("1");
                }
            }else {
                if(!TextUtils.isEmpty(secondPageFields)) {
                    pageNavigation(2);
                    pageTitleTextView.setText(getResources().getString(R.string.page_title_2));
                    titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                    circlePageBackground("1");
                }else {
                    pageNavigation(1);
                    pageTitleTextView.setText(getResources().getString(R.string.page_title_1));
                    titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                    circlePageBackground("0");
                }

            }
        }
        else if(pageCount == 3) {
            if(!TextUtils.isEmpty(secondPageFields) && !TextUtils.isEmpty(firstPageFields)){
                //we have enrolled in 1,2 pages
                pageNavigation(2);
                pageTitleTextView.setText(getResources().getString(R.string.page_title_2));
                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                circlePageBackground("1");
            }else if(!TextUtils.isEmpty(secondPageFields) && TextUtils.isEmpty(firstPageFields)){
                //we have enrolled in 2 page
                pageNavigation(2);
                pageTitleTextView.setText(getResources().getString(R.string.page_title_2));
                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                circlePageBackground("0");
            }else{
                //we have enrolled in 1 page
                pageNavigation(1);
                pageTitleTextView.setText(getResources().getString(R.string.page_title_1));
                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                circlePageBackground("0");
            }
        } else if(pageCount == 2) {
            // Page 2 goes back to page 1 only when the first page has fields. Otherwise back
            // leaves the activity.
            if(!TextUtils.isEmpty(firstPageFields)){
                //we have enrolled in 1 page
                pageNavigation(1);
                pageTitleTextView.setText(getResources().getString(R.string.page_title_1));
                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                circlePageBackground("0");
            }else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }



    private void displayFieldLevelError(Map<String, List<String>> errorMessageMapFinal)
    {
        boolean hasSecondPageError = false;
        for (Map.Entry<String, List<String>> entry : errorMessageMapFinal.entrySet()) {
            String key = entry.getKey();
            // Each key must contain a "/". The segment after the first "/" is the field name, so
            // "a/username" gives "username". A key with no "/" throws
            // ArrayIndexOutOfBoundsException.
            String[] split = key.split("/");
            key = split[1];

            List<String> values = entry.getValue();
            // errorMap keeps one message per field, so when a field has several codes only the
            // last one survives.
            for(String value : values)
            {
                if(key.equalsIgnoreCase("username"))
                {
                    // Any username code other than "username_exists" is shown as the too-short
                    // message. Every password code becomes the too-short message.
                    if(value.equalsIgnoreCase("username_exists")) {
                        errorMap.put(key, "username_exists");
                    }else{
                        errorMap.put(key, "user_name_too_short");
                    }

                }else if(key.equalsIgnoreCase("password")){
                    errorMap.put(key,"password_too_short");
                }
                else {
                    errorMap.put(key, value);
                }
            }

            // This is a substring test on the page's field string, not an exact name match.
            if(firstPageFields.contains(key))
            {
                isFirstPageError = true;
            }
            if(secondPageFields.contains(key)) {
                // A password error on the second page neither flags that page nor navigates to it.
                if(!key.equalsIgnoreCase("password"))
                {
                    this.isSecondPageError = true;
                    hasSecondPageError = true;
                }
            }

        }

        // First-page errors win over second-page ones. When neither page matches, the errors are
        // drawn on the current page.
        if(isFirstPageError)
        {
            // Go to First Page
            navigatePage("1");
        }else if(hasSecondPageError)
        {
            navigatePage("2");
        }
        else {
            displayError();
        }
    }

    private void displayError()
    {
        errorFieldIdList.clear();
        errorFieldNameList.clear();

        boolean isError = false;
        if(errorMap.size() > 0) {
            for (Map.Entry<String, String> entry : errorMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Views are found by name at run time. The label is "tv_" plus the key and the
                // input is the key itself. getIdentifier returns 0 when no such resource exists.
                int textInputLayoutId = getResources().getIdentifier("tv_" + key, "id", getPackageName());
                int editTextId = getResources().getIdentifier(key, "id", getPackageName());
                View view = findViewById(textInputLayoutId);
                View editView = findViewById(editTextId);

                if(editView instanceof RewardsListView)
                {
                    // List fields show a toast from the string named "<key>_<value>", such as
                    // "x_y". They fall back to uniqueness_other when no such string exists.
                    int resID = getResources().getIdentifier(key+"_"+value, "string", getPackageName());
                    if(resID==0)
                    {
                        resID = R.string.uniqueness_other;
                    }
                    AppUtil.showToast(SignUpActivityDesign1.this, getString(resID), false);
                }
                else {
                    if (view instanceof TextView) {

                        // For other fields the error code itself names the string resource.
                        int resID = getResources().getIdentifier(value, "string", getPackageName());
                        if (resID == 0) {
                            resID = R.string.uniqueness_other;
                        }

                        View editText = findViewById(editTextId);

                        TextView textView = findViewById(textInputLayoutId);
                        if (editText != null && textView != null) {

                            editText.setBackgroundResource(R.drawable.input_field_error_bg_design1);
                            textView.setVisibility(View.VISIBLE);
                            // The key is re-cased here, so "dateOfBirth" becomes "Dateofbirth".
                            // The error name list stores this form, which is why
                            // enableAllOtherEditTextUI compares names ignoring case.
                            key = key.substring(0, 1).toUpperCase() + key.substring(1).toLowerCase();
                            // When the "fromapi" preference is true the message is shown alone.
                            // Otherwise the field name is put in front, for example "Username
                            // <message>".
                            fromApi = AppUtil.getBoolToPrefs(getApplicationContext(), "fromapi");
                            if(fromApi)

                            {
                                strfield =getString(resID);
                            }
                            else
                            {
                                strfield = key + " " + getString(resID);
                            }
                            String ResID = getString(resID).toLowerCase();
                            String Key = key.toLowerCase();
                            // If the message already names the field (ignoring case), it is used
                            // as is so the name is not repeated.
                            if (ResID.contains(Key))
                            {
                                strFinalValue = getString(resID);
                            }
                            else if(Key.equalsIgnoreCase("Anniversarydate")) {
                                strFinalValue = getResources().getString(R.string.invalid_anniversary);
                            }
                            else if((Key.equalsIgnoreCase("dateOfBirth"))){

                                strFinalValue = getResources().getString(R.string.invalid_anniversary);

                            }
                             else {
                                strFinalValue = strfield;
                            }
                            textView.setText(strFinalValue);
                            isError = true;
                        }

                        // Only fields whose input is a TextView (EditText first, as it is a
                        // subclass) go into the error lists, so only these can later re-enable
                        // Next.
                        if (editText instanceof EditText) {
                            errorFieldIdList.add(editTextId);
                            errorFieldNameList.add(key);

                            EditText editText1 = (EditText) editText;

                            editText1.setTextColor(getResources().getColor(R.color.high_contrast_color));
                            editText1.setTypeface(secondaryTypeface);
                            isError = true;

                        } else if (editText instanceof TextView) {
                            errorFieldIdList.add(editTextId);
                            errorFieldNameList.add(key);

                            TextView textView1 = (TextView) editText;
                            textView1.setTextColor(getResources().getColor(R.color.high_contrast_color));
                            textView1.setTypeface(secondaryTypeface);
                            isError = true;
                        }
                    }
                }
            }

            // Next stays disabled until updateNextButtonUI finds no error ids left on the current
            // page.
            if(isError)
            {
                disableNextButton();
            }
            enableAllOtherEditTextUI();
        }
    }

    /**
     * Restores normal styling on every field of both pages that is not in the error name list.
     * Only EditText views are restyled, and names whose id resolves to 0 are skipped.
     */
    private void enableAllOtherEditTextUI()
    {
        List<String> list = new ArrayList<>();

        for(String fieldNamePage1 : firstPageFieldNameList)
        {
            boolean isInErrorList = false;
            for(String errorField : errorFieldNameList)
            {
                if(errorField.equalsIgnoreCase(fieldNamePage1)) {

                    isInErrorList = true;
                    break;
                }
            }
            if(!isInErrorList)
            {
                list.add(fieldNamePage1);
            }
        }
        for(String fieldNamePage2 : secondPageFieldNameList)
        {
            boolean isInErrorList = false;
            for(String errorField : errorFieldNameList)
            {
                if(errorField.equalsIgnoreCase(fieldNamePage2)) {

                    isInErrorList = true;
                    break;
                }
            }
            if(!isInErrorList)
            {
                list.add(fieldNamePage2);
            }
        }


        for (String fieldName : list)
        {
            int editTextId = getResources().getIdentifier(fieldName, "id", getPackageName());
            if(editTextId>0) {
                TextView textView = findViewById(editTextId);

                if (textView != null) {

                    if(textView instanceof EditText)
                    {
                        EditText editText = (EditText) textView;
                        editText.setTextColor(getResources().getColor(R.color.secondary_color));
                        editText.setTypeface(secondaryTypeface);
                        textView.setBackgroundResource(R.drawable.edit_text_background);
                    }
                }
            }
        }

    }

    private void disableNextButton() {
        nextLay.setBackground(ContextCompat.getDrawable(this, R.drawable.button_low_contrast_color_bg));
        nextLay.setEnabled(false);
        nextLay.setBackground(ContextCompat.getDrawable(this, R.drawable.button_low_contrast_color_bg));
        nextLay.setEnabled(false);
    }
    private void enableNextButton() {
        nextLay.setEnabled(true);
        nextLay.setBackground(ContextCompat.getDrawable(this, R.drawable.button_primary_color_bg));

        nextLay.setEnabled(true);
        nextLay.setBackground(ContextCompat.getDrawable(this, R.drawable.button_primary_color_bg));

    }

    /**
     * Removes one occurrence of the id from the error list. Any id that is not on the first page
     * counts as second-page. This method only ever enables Next, never disables it.
     */
    private void updateNextButtonUI(int id) {
        for (Iterator<Integer> iterator = errorFieldIdList.iterator(); iterator.hasNext(); ) {
            int k = iterator.next();
            if(k == id) {
                iterator.remove();
                break;
            }
        }
        boolean isFirstPage = isFirstPageField(id);
        boolean isCurrentPageHasErrorField = false;


        if(isFirstPage)
        {
            for(int fieldId : firstPageFieldIdsList)
            {
                for(int errorId : errorFieldIdList)
                {
                    if(fieldId == errorId)
                    {
                        isCurrentPageHasErrorField = true;
                        break;
                    }
                }
            }
            if(!isCurrentPageHasErrorField)
            {
                enableNextButton();
            }

        }else {
            for(int fieldId : secondPageFieldIdsList)
            {
                for(int errorId : errorFieldIdList)
                {
                    if(fieldId == errorId)
                    {
                        isCurrentPageHasErrorField = true;
                        break;
                    }
                }
            }
            if(!isCurrentPageHasErrorField)
            {
                enableNextButton();
            }
        }
    }

    private boolean isFirstPageField(int id)
    {
        boolean isFirstPageField = false;

        for(int firstPageFieldId : firstPageFieldIdsList)
        {
            if(id == firstPageFieldId)
            {
                isFirstPageField = true;
                break;
            }
        }

        return isFirstPageField;
    }

    /**
     * pageNumber must parse as an int or Integer.parseInt throws. An unmatched number still
     * navigates, with an empty circle key. Only the first branch resets the Next button text.
     */
    private void navigatePage(String pageNumber) {

        // The page circle gets the key of the branch before the matched one
        String pagekey = "";
        if(pageNumber.equalsIgnoreCase(TextTable.firstBranchKey()))
        {
            nextTextView.setText(getString(R.string.next_button));
            pageTitleTextView.setText(getString(R.string.page_title_1));
            titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
            pagekey = ValueTable.firstBranchCircleKey();
        }
        else if(pageNumber.equalsIgnoreCase(TextTable.secondBranchKey()))
        {

            pageTitleTextView.setText(getString(R.string.page_title_2));
            titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
            pagekey = TextTable.firstBranchKey();

        }
        else if(pageNumber.equalsIgnoreCase(LiteralTable.thirdBranchKey()))
        {
            pageTitleTextView.setText(getString(R.string.page_title_3));
            titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
            pagekey = TextTable.secondBranchKey();
        }
        else if(pageNumber.equalsIgnoreCase(TextTable.fourthBranchKey()))
        {

            pageTitleTextView.setText(getString(R.string.page_title_4));
            titleTextView.setText(getResources().getString(R.string.new_register_title));
            pagekey = LiteralTable.thirdBranchKey();

        }
        pageNavigation(Integer.parseInt(pageNumber));
        circlePageBackground(pagekey);
    }

    /**
     * The view must have a resource id, because getResourceEntryName throws for views without one.
     * The error label is found by adding a prefix to the view's entry name.
     */
    private void setViewBg(final View view){
        int id = view.getId();

        String textViewId = getResources().getResourceEntryName(id);
        if(!TextUtils.isEmpty(textViewId)) {
            String textViewKey = TextTable.lookupPrefix()+textViewId;
            int textInputLayoutId = getResources().getIdentifier(textViewKey, ResourceTable.lookupType(), getPackageName());
            if(textInputLayoutId>0) {
                TextView textView = findViewById(textInputLayoutId);
                textView.setVisibility(View.GONE);
                // Every pending error is dropped here, not only this field's.
                errorMap.remove(textViewId);
                errorMap.clear();

                if (view instanceof EditText) {
                    EditText editText = (EditText) view;

                    editText.setTextColor(getResources().getColor(R.color.background_color));
                    editText.setTypeface(secondaryTypeface);
                } else if (view instanceof TextView) {
                    TextView textView1 = (TextView) view;

                    textView1.setTextColor(getResources().getColor(R.color.background_color));
                    textView1.setTypeface(secondaryTypeface);
                }
                view.setBackgroundResource(R.drawable.edit_text_background);

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        } else if (gifDialog != null) {
            gifDialog.dismiss();
        }
        if (AppUtil.sPxAPI != null) {
            AppUtil.sPxAPI.updateTokenInfo();
        }
    }

    private void setHeaderFont() {}

    public class MyTouchListener implements View.OnTouchListener {

        /**
         * Returns false so the touch is not consumed and the view still takes focus and clicks.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            setViewBg(view);
            return false;
        }
    }

    public class MyFocusListener implements View.OnFocusChangeListener{
        @Override
        public void onFocusChange(final View view, boolean hasFocus) {
            if(view instanceof EditText) {
                SignUpActivityDesign1.this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
                setViewBg(view);

                // Posted so the Next check runs after the current focus event has finished, and
                // after setViewBg has cleared the styling.
                view.post(new Runnable() {

                    @Override
                    public void run() {
                        updateNextButtonUI(view.getId());
                    }
                });
        }
    }

    private class CustomQuestionsTask extends AsyncTask<Void, Void, Object> {
        private String mCardTemplateCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(SignUpActivityDesign1.this)) {
                AppUtil.showToast(SignUpActivityDesign1.this, getResources().getString(R.string.not_connected), true);
                // After cancel, onCancelled runs in place of onPostExecute. That path clears mTask
                // and runs the queue, so a missing connection does not stall queued work.
                cancel(true);
                return;
            }
            // The gif dialog is used only when both flags are set. A progress dialog is created
            // only if none is already showing. It cannot be cancelled, so the user cannot dismiss
            // it while the request is running.
            if(newDesignEnabled && isgifavailable){
                gifDialog.show();
            }else if (mProgressDialog == null) {
                mProgressDialog = AppUtil.showProgressDialog(SignUpActivityDesign1.this, R.string.loading_title_label,
                        R.string.loading_title_label, this);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }

            // Card template code for the selected server
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SignUpActivityDesign1.this);
            // The selected server key is matched against the first three server_url entries, and
            // the template code at the same index is used. Both arrays need at least three entries
            // in the same order. If nothing matches, mCardTemplateCode stays null.
            String configUrlKey = sharedPreferences.getString("server_key", getString(R.string.server_selection_default));
            String[] templateItemArray = getResources().getStringArray(R.array.card_template_code);
            String[] configArray = getResources().getStringArray(R.array.server_url);
            if (configUrlKey.equals(configArray[0])) {
                mCardTemplateCode = templateItemArray[0];
            } else if (configUrlKey.equals(configArray[1])) {
                mCardTemplateCode = templateItemArray[1];
            } else if (configUrlKey.equals(configArray[2])) {
                mCardTemplateCode = templateItemArray[2];
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(newDesignEnabled && isgifavailable){
                gifDialog.dismiss();
            }else if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            SignUpActivityDesign1.this.mTask = null;
            runQueue();
        }

        @Override
        protected Object doInBackground(Void... params) {
            // Failures are returned rather than thrown, so onPostExecute can report them on the UI
            // thread.
            try {
                return AppUtil.sPxAPI.getEnrollmentConfig(SignUpActivityDesign1.this, mCardTemplateCode);
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if(newDesignEnabled && isgifavailable){
                gifDialog.dismiss();
            }else {
                try {
                    // Dismissing a dialog whose window is already detached throws
                    // IllegalArgumentException, so that is checked for and caught.
                    if (mProgressDialog != null && !isDestroyed()) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                }
            }

            // in case of Fail to fetch custom question details, then show API error message

            if (result instanceof Exception) {
                AppUtil.showToast(SignUpActivityDesign1.this, result.toString(), true);
                // Every exit path clears mTask and calls runQueue so the next queued task can
                // start.
                SignUpActivityDesign1.this.mTask = null;
                runQueue();
                return;
            }

            // Any result that is not an EnrollmentConfig, including null, leaves enrollConfig
            // null, and the questions UI is still built.
            if (result != null && result instanceof EnrollmentConfig) {
                enrollConfig = (EnrollmentConfig) result;
            } else {
                enrollConfig = null;
            }

            setupCustomQuestionsUI();

            checkScrollable();

            SignUpActivityDesign1.this.mTask = null;

            runQueue();
        }
    }
}
