package com.jalvivio.client.android.app.activity;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.EnrollmentConfigEntryField;
import com.jalvivio.client.android.api.EnrollmentConfigField;
import com.jalvivio.client.android.api.EnrollmentConfigMultiSelectionField;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionField;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionFieldValues;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.bottomsheet.WheelView;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.json.LocationJSON;

import basket.BasketKeys;
import constants.StringTable;
import keys.FieldKeys;
import strings.AppStringKeys;
import text.EnrollmentText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Enrollment screen for Facebook sign-up. It builds the custom question fields, the perks list and
 * the favorite store picker from the enrollment config and from the location responses.
 */
public class SignUpWithFacebookActivityDesign1 extends DrawerActivity implements
        RepoInterface {

    private TextView favoriteStore;

    private EnrollmentConfig enrollConfig = null;

    /**
     * The three arrays below are indexed by the zero-based custom question number, so entry 0
     * belongs to "custom1" and entry 5 to "custom6". They must keep the same length and order,
     * since one idx reads all three.
     */
    public static final int[] CUSTOM_QUESTION_IDS = new int[] { R.id.Custom_Question_1,
            R.id.Custom_Question_2, R.id.Custom_Question_3, R.id.Custom_Question_4,
            R.id.Custom_Question_5, R.id.Custom_Question_6 };

    private static final int[] CUSTOM_QUESTION_ALERT = new int[] {
            R.id.Custom_Question_Alert_1, R.id.Custom_Question_Alert_2,
            R.id.Custom_Question_Alert_3, R.id.Custom_Question_Alert_4,
            R.id.Custom_Question_Alert_5, R.id.Custom_Question_Alert_6 };

    private static final int[] CUSTOM_QUESTION_SPIN_LAY = new int[] {
            R.id.Custom_Spin_Lay_1, R.id.Custom_Spin_Lay_2,
            R.id.Custom_Spin_Lay_3, R.id.Custom_Spin_Lay_4,
            R.id.Custom_Spin_Lay_5, R.id.Custom_Spin_Lay_6 };

    private EditText editText;
    private TextView alertText;
    /**
     * Keyed by the view ID of a selection question. Holds that question's selectable values in the
     * same order as its bottom sheet lists them.
     */
    private SparseArray<EnrollmentConfigSelectionFieldValues[]> customQuestionsConfig = new SparseArray<EnrollmentConfigSelectionFieldValues[]>();
    private Typeface secondaryTypeface;

    /**
     * Pixel spacing units. The layout code below multiplies them, so changing them scales every
     * margin and padding built there.
     */
    private int leftRightSpace, topBottomSpace;

    /*
     * Builds the custom question fields (selection and entry) and the perks list
     * from the enrollment config.
     */
    private void setupCustomQuestionsUI() {
        LinearLayout questions_layout = (LinearLayout) findViewById(R.id.custom_questions_enroll_layout);
        String strOptionalFields, strRequiredFields;
        List<String> opt_list = null;
        List<String> req_list = null;
        if (enrollConfig != null) {
            strOptionalFields = pageOneOptionalField + "," + pageTwoOptionalField;
            if (strOptionalFields != null
                    && strOptionalFields.trim().length() > 0) {
                String[] list = strOptionalFields.split(",");
                if (list != null && list.length != 0) {
                    opt_list = new ArrayList<String>();
                    for (String el : list) {
                        opt_list.add(el.trim());
                    }
                }
            }
            strRequiredFields = pageOneRequiredField + "," + pageTwoRequiredField;
            if (strRequiredFields != null
                    && strRequiredFields.trim().length() > 0) {
                String[] list = strRequiredFields.split(",");
                if (list != null && list.length != 0) {
                    req_list = new ArrayList<String>();
                    for (String el : list) {
                        req_list.add(el.trim());
                    }
                }
            }
            // Each config field is tested both as perks and as a custom question, but a field name
            // can match only one of the two branches.
            for (EnrollmentConfigField configField : enrollConfig.getConfig()) {
                if (configField.getField().equalsIgnoreCase("perks")) {
                    if (configField instanceof EnrollmentConfigSelectionField) {
                        if (configField.getType().equalsIgnoreCase("multi-selection")) {
                            EnrollmentConfigMultiSelectionField perksField = (EnrollmentConfigMultiSelectionField) configField;
                            TextView perksLabel = (TextView) findViewById(R.id.perks_label);
                            if (perksField != null) {
                                if (perksField.getValues() != null) {
                                    // The perks list becomes visible only when
                                    // R.string.field_order contains "perks" as an exact
                                    // comma-separated token. Tokens are not trimmed, so " perks"
                                    // does not match.
                                    String custom_field_order = getApplicationContext().getString(R.string.field_order);
                                    if (custom_field_order != null && custom_field_order.trim().length() > 0) {
                                        String[] list = custom_field_order.split(",");

                                        for (String el : list) {
                                            if (el.equals("perks")) {
                                                listPerks.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                    perksLabel.setText(perksField.getLabel());
                                    // The label follows the list: if field_order left the list
                                    // hidden, the label is hidden too.
                                    if (listPerks.getVisibility() == View.GONE) {
                                        perksLabel.setVisibility(View.GONE);
                                    }

                                    // perksList is a field that is appended to and never cleared,
                                    // so each call adds the values again.
                                    for (EnrollmentConfigSelectionFieldValues multiselectValue : perksField.getValues()) {
                                        PerksItem perksObject = new PerksItem(multiselectValue.getCode(), multiselectValue.getLabel());
                                        Log.e("MultiSelectionValues", multiselectValue.getLabel() + multiselectValue.getCode());
                                        perksList.add(perksObject);
                                    }
                                    // With no values the adapter is never set and the list stays
                                    // empty.
                                    if (perksList.size() > 0) {
                                        PerksListViewAdapter adapter = new PerksListViewAdapter(
                                                SignUpWithFacebookActivityDesign1.this,
                                                R.layout.perks_item, perksList, "edit");
                                        listPerks.setAdapter(adapter);
                                    }
                                } else {
                                    listPerks.setVisibility(View.GONE);
                                }
                            } else {
                                listPerks.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Only custom1 to custom6 are handled, in any letter case, matching the six slots
                // of the arrays above.
                if (configField.getField().equalsIgnoreCase("custom1")
                        || configField.getField().equalsIgnoreCase("custom2")
                        || configField.getField().equalsIgnoreCase("custom3")
                        || configField.getField().equalsIgnoreCase("custom4")
                        || configField.getField().equalsIgnoreCase("custom5")
                        || configField.getField().equalsIgnoreCase("custom6")) {
                    int idx = 0;
                    boolean required = false;
                    try {
                        // The text after the six-letter "custom" prefix is the one-based number.
                        // For example, "custom3" gives 3, which becomes idx 2 after the decrement
                        // and selects R.id.Custom_Question_3.
                        idx = Integer.parseInt(configField.getField().substring(
                                6));
                    } catch (Exception ex) {
                        Log.e("CustomQuestionsUI",
                                "Unable to parse field from enrollment "
                                        + "config to determine which custom question needs to be built.");
                        continue;
                    }
                    idx--;

                    // A question is built when its lower-case name appears in either the optional
                    // or the required list, so "required" here only means "shown". The star in the
                    // hint comes from AppUtil.getRequired instead.
                    if (opt_list != null && opt_list.contains("custom" + (idx + 1))) {
                        required = true;
                    }
                    if (req_list != null && req_list.contains("custom" + (idx + 1))) {
                        required = true;
                    }

                    Resources r = getResources();
                    float pixels = r.getDisplayMetrics().density;
                    // Unlisted custom fields build no view, yet the container is still made
                    // visible below.
                    if (required) {
                        int multipliers = 3, padding = 2;
                        LinearLayout.LayoutParams layoutParams = null;
                        RelativeLayout relLayout = null;

                        if (configField instanceof EnrollmentConfigSelectionField) {
                            if (configField.getType().equalsIgnoreCase("selection")) {
                                Log.v("CustomQuestions", "SelectionField field");
                                EnrollmentConfigSelectionField selectionField = (EnrollmentConfigSelectionField) configField;

                                // The hint reads as the trimmed prefix, then the label cut at 150
                                // characters, then "*" when AppUtil.getRequired says so, or the
                                // suffix resource otherwise.
                                String s1 = getString(R.string.spinner_first_item_prefix);
                                String s3 = getString(R.string.spinner_first_item_suffix);
                                String star;
                                if (AppUtil.getRequired(SignUpWithFacebookActivityDesign1.this,
                                        selectionField.getField())) {
                                    star = "*";
                                } else {
                                    star = s3;
                                }

                                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                                        this, R.layout.simple_spinner_item_loader);
                                spinnerAdapter.add(s1.trim()
                                        + selectionField.getLabel());
                                EnrollmentConfigSelectionFieldValues[] sa = selectionField
                                        .getValues();

                                for (EnrollmentConfigSelectionFieldValues word : sa) {
                                    spinnerAdapter.add(word.getLabel());
                                }

                                relLayout = new RelativeLayout(this);
                                layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                // Selection rows get side margins of three spacing units and a top
                                // margin of two. For example, leftRightSpace 10 and topBottomSpace
                                // 8 give 30 px sides, 16 px top and 8 px bottom.
                                layoutParams.setMargins(leftRightSpace * multipliers, topBottomSpace * padding, leftRightSpace * multipliers, topBottomSpace);
                                relLayout.setBackgroundResource(R.drawable.edit_text_background);
                                relLayout.setId(CUSTOM_QUESTION_SPIN_LAY[idx]);
                                relLayout.setLayoutParams(layoutParams);

                                cusQuesText = new TextView(this);
                                cusQuesText.setId(CUSTOM_QUESTION_IDS[idx]);
                                cusQuesText.setHint(selectionField.getLabel());
                                // The tag holds the zero-based idx, so listeners can find this
                                // question's slot in the arrays above.
                                cusQuesText.setTag(Integer.valueOf(idx));
                                cusQuesText.setTextSize(16);
                                cusQuesText.setPadding(leftRightSpace * padding, topBottomSpace * padding, 0, topBottomSpace * padding);
                                cusQuesText.addTextChangedListener(mTextWatcher);
                                Typeface tf = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.secondary_font));
                                cusQuesText.setTypeface(tf);

                                setTextwithDots(selectionField.getLabel(), 150);
                                // Labels of 150 characters or more are cut to 150 and get "...",
                                // so the label part of the hint is at most 153 characters.
                                setEllipseLabel = setTextwithDots(selectionField.getLabel(), 150);

                                List<String> items = new ArrayList<>();
                                cusQuesText.setHint(s1.trim() + setEllipseLabel
                                        + star);
                                EnrollmentConfigSelectionFieldValues[] values = selectionField
                                        .getValues();
                                // items is filled from the same values array as
                                // customQuestionsConfig, in the same order, so a position in the
                                // sheet matches a position in that array.
                                for (EnrollmentConfigSelectionFieldValues selectionValue : values) {
                                    items.add(selectionValue.getLabel());
                                }
                                relLayout.addView(cusQuesText);
                                ImageView arrow = new ImageView(this);
                                relLayout.addView(arrow);
                                RelativeLayout.LayoutParams paramsImg = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                paramsImg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                paramsImg.addRule(RelativeLayout.CENTER_VERTICAL);
                                paramsImg.addRule(RelativeLayout.CENTER_IN_PARENT);
                                arrow.setBackgroundResource(R.drawable.ic_dropdown);
                                paramsImg.setMargins(leftRightSpace * padding, topBottomSpace * padding, topBottomSpace, topBottomSpace);
                                arrow.setPadding(0, topBottomSpace, 0, 0);
                                arrow.setLayoutParams(paramsImg);
                                alertText = new TextView(this);
                                relLayout.addView(alertText);

                                RelativeLayout.LayoutParams paramsTextView = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                alertText.setId(CUSTOM_QUESTION_ALERT[idx]);
                                paramsTextView.addRule(RelativeLayout.ALIGN_BOTTOM,
                                        spinner.getId());

                                paramsTextView.setMargins(leftRightSpace * padding, 0, 0, 0);
                                alertText.setTextSize(14);
                                alertText.setTextColor(ContextCompat.getColor(this, R.color.primary_color));
                                alertText.setLayoutParams(paramsTextView);
                                alertText.setVisibility(View.GONE);

                                alertText.setEllipsize(TextUtils.TruncateAt.END);
                                customQuestionsConfig.put(CUSTOM_QUESTION_IDS[idx],
                                        selectionField.getValues());
                                questions_layout.addView(relLayout);

                                ListBottomSheet listBottomSheet = new ListBottomSheet();
                                // items is created as an ArrayList above, so this cast holds.
                                bottomSheetCustomDialog = listBottomSheet.createListBottomSheet(this, (ArrayList<String>) items, "customQuestion");
                                listBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
                                    @Override
                                    public void onListChangeListener(WheelView wheel, int select_key, int custom_key, String value) {
                                        cusQuesText.setText(value);
                                    }
                                });
                                // The handler reads bottomSheetCustomDialog when clicked, not when
                                // registered, so it shows whatever sheet that field holds at that
                                // moment.
                                cusQuesText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bottomSheetCustomDialog.show();
                                    }
                                });
                            }
                        } else if (configField instanceof EnrollmentConfigEntryField) {
                            if (configField.getType().equalsIgnoreCase("entry")) {
                                Log.v("CustomQuestions", "EntryField field");
                                EnrollmentConfigEntryField entryField = (EnrollmentConfigEntryField) configField;
                                relLayout = new RelativeLayout(this);
                                layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                // Entry rows use two spacing units at the sides, one on top and
                                // none at the bottom, which is narrower than selection rows.
                                layoutParams.setMargins(leftRightSpace * padding, topBottomSpace, leftRightSpace * padding, 0);
                                relLayout.setLayoutParams(layoutParams);

                                editText = new EditText(this);
                                RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                editText.setId(CUSTOM_QUESTION_IDS[idx]);
                                Log.e("customid", "" + CUSTOM_QUESTION_IDS[idx]);
                                editText.setTag(Integer.valueOf(idx));
                                editText.setBackgroundResource(R.drawable.edit_text_background);
                                editText.setTextSize(16);
                                editText.setTypeface(secondaryTypeface);
                                editTextParams.setMargins(leftRightSpace, leftRightSpace, leftRightSpace, leftRightSpace);
                                // For example, topBottomSpace 8 gives a minimum height of 64 px.
                                editText.setMinHeight(topBottomSpace * 8);
                                editText.setLayoutParams(editTextParams);
                                editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                editText.addTextChangedListener(mTextWatcher);
                                editText.setPadding(leftRightSpace * padding, topBottomSpace, leftRightSpace, topBottomSpace);
                                relLayout.addView(editText);
                                alertText = new TextView(this);
                                relLayout.addView(alertText);
                                String hintLabel = entryField.getLabel();
                                if (AppUtil.getRequired(SignUpWithFacebookActivityDesign1.this,
                                        entryField.getField())) {
                                    hintLabel = hintLabel + "*";
                                }
                                editText.setHint(hintLabel);

                                RelativeLayout.LayoutParams paramsTextView = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                alertText.setId(CUSTOM_QUESTION_ALERT[idx]);
                                // Unlike the zero-based view tag, this tag is the one-based number
                                // as text, e.g. "3" for custom3.
                                alertText.setTag(entryField.getField().substring(6));
                                List<String> custom_place = new ArrayList<String>();
                                custom_place.add(entryField.getField());
                                Log.e("customque", "" + idx);
                                paramsTextView.setMargins(leftRightSpace * padding, 0, 0, 0);
                                // Anchors to the ID set on editText earlier. Before that setId,
                                // getId returns View.NO_ID and the rule would anchor to nothing.
                                paramsTextView.addRule(RelativeLayout.BELOW, editText.getId());
                                alertText.setTextSize(14);
                                alertText.setTypeface(secondaryTypeface);
                                alertText.setTextColor(ContextCompat.getColor(this, R.color.primary_color));
                                alertText.setLayoutParams(paramsTextView);
                                alertText.setVisibility(View.GONE);
                                // A max length of zero or less leaves the field without a length
                                // limit.
                                if (entryField.getMaxLength() > 0) {
                                    InputFilter[] FilterArray = new InputFilter[1];
                                    FilterArray[0] = new InputFilter.LengthFilter(
                                            entryField.getMaxLength().intValue());
                                    editText.setFilters(FilterArray);
                                }

                                questions_layout.addView(relLayout);
                            }
                        }
                    }
                    questions_layout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Cuts text of at least length characters to its first length characters plus "...". For
     * example, 200 characters with length 150 become 153, and text of exactly 150 also gets the
     * dots. Null or shorter text is returned as is.
     */
    String setTextwithDots(String text, int length) {
        String label;
        if (text != null && text.length() >= length) {
            label = text.substring(0, length) + "...";
            return label;
        }
        return text;
    }

    /**
     * Handles the store lookup response. On error, the response text is shown in an error dialog
     * and storeLocations is left unchanged. Any exception is only printed.
     */
    private void parseStoreByStoreResponse(String jsonString, boolean isError) {
        try {
            if (!isError) {
                if (jsonString != null) {
                    ArrayList<Store> returnLocations = new ArrayList<>();

                    JSONArray locationsJSON = (new JSONObject(jsonString)).optJSONArray("locations");
                    if (locationsJSON != null) {
                        for (int i = 0; i < locationsJSON.length(); i++) {
                            Store location = LocationJSON.fromJSON(locationsJSON.getJSONObject(i));
                            returnLocations.add(location);
                        }

                        // This is the same list object as returnLocations, so the sort below also
                        // orders storeLocations.
                        storeLocations = returnLocations;
                        Collections.sort(returnLocations, new Comparator<Store>() {
                            @Override
                            public int compare(Store store1, Store store2) {
                                return store1.getName().compareToIgnoreCase(store2.getName());
                            }
                        });

                        // A blank Store is inserted after sorting so that it stays at index 0
                        // whatever its name. The picker lists it first.
                        Store store = new Store();

                        storeLocations.add(0, store);

                    } else {
                        // A null list makes setupFavoriteStoresUI skip the store picker entirely.
                        storeLocations = null;
                    }
                } else {
                    storeLocations = null;
                }
                setupFavoriteStoresUI();
            } else {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, jsonString);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same contract as parseStoreByStoreResponse, but the list comes from
     * convertStringToLocationList and is not sorted here.
     */
    private void parseGetNearbyLocationsResponse(String jsonString,
                                                 boolean isError) {
        try {
            if (!isError) {
                if (jsonString != null && !TextUtils.isEmpty(jsonString)) {
                    storeLocations = convertStringToLocationList(jsonString);

                    Store store = new Store();

                    storeLocations.add(0, store);

                } else {
                    storeLocations = null;
                }
                setupFavoriteStoresUI();
            } else {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
                        jsonString);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Handles the locations for a state or province. Unlike the other parsers, storeLocations
     * always ends up as a list here, empty when "locations" is absent, so the picker is still set
     * up.
     */
    private void parseGetLocationsForStateProvinceResponse(String response, boolean isError) {
        try {
            if (!isError) {
                ArrayList<Store> returnLocations = new ArrayList<>();
                JSONObject root = new JSONObject(response);
                JSONArray locationsJSON = root.optJSONArray("locations");
                if (locationsJSON != null) {
                    for (int i = 0; i < locationsJSON.length(); i++) {
                        Store location = LocationJSON.fromJSON(locationsJSON.getJSONObject(i));
                        returnLocations.add(location);
                    }
                }
                storeLocations = returnLocations;

                List<String> arrayList = new ArrayList<>();
                // Relies on favoriteStore having been looked up by setupFavoriteStoresUI
                // beforehand. Clears any earlier choice, since the list behind it is replaced.
                favoriteStore.setText("");
                if (storeLocations != null && storeLocations.size() > 0) {
                    for (int i = 0; i < storeLocations.size(); i++) {
                        // Names are camel-cased, duplicates are dropped through the set, and the
                        // rest are sorted, then "" is put first. For example, two stores with the
                        // same name yield one entry.
                        arrayList.add(AppUtil.makeCamelCase(storeLocations.get(i).getName()));
                    }
                    Set<String> storeSet = new HashSet<String>();
                    storeSet.addAll(arrayList);
                    listFromSet = new ArrayList<String>(storeSet);
                    Collections.sort(listFromSet);
                    listFromSet.add(0, "");

                } else {
                    // With no stores, the list holds only the empty first entry.
                    listFromSet = new ArrayList<>();
                    listFromSet.clear();
                    listFromSet.add(0, "");
                }
                setupFavoriteStoresUI();
            } else {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
                        response);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the favorite store picker when the store field is listed as optional or required on
     * either page. Does nothing while storeLocations is null.
     */
    private void setupFavoriteStoresUI() {
        favoriteStore = (TextView) findViewById(R.id.favoriteStore);
        RelativeLayout storeLayout = (RelativeLayout) findViewById(R.id.favoriteStore_lay);
        if (storeLocations != null) {
            String strOptionalFields, strRequiredFields;
            List<String> opt_list = null;
            List<String> req_list = null;
            strOptionalFields = pageOneOptionalField + EnrollmentText.separator() + pageTwoOptionalField;
            if (strOptionalFields.trim().length() > 0) {
                String[] list = strOptionalFields.split(EnrollmentText.separator());
                if (list.length != 0) {
                    opt_list = new ArrayList<>();
                    for (String el : list) {
                        opt_list.add(el.trim());
                    }
                }
            }
            strRequiredFields = pageOneRequiredField + EnrollmentText.separator() + pageTwoRequiredField;

            if (strRequiredFields.trim().length() > 0) {
                String[] list = strRequiredFields.split(EnrollmentText.separator());
                if (list.length != 0) {
                    req_list = new ArrayList<>();
                    for (String el : list) {
                        req_list.add(el.trim());
                    }
                }
            }

            boolean required = false;
            if (opt_list != null && opt_list.contains(FieldKeys.storeFieldName())) {
                required = true;
            }
            if (req_list != null && req_list.contains(FieldKeys.storeFieldName())) {
                required = true;
            }
            if (required) {
                ArrayList<String> Listitems = new ArrayList<>();
                for (int i = 0; i < storeLocations.size(); i++) {
                    Listitems.add(storeLocations.get(i).getName());
                }
                System.out.println(Listitems);
                // The text is set to the required hint only when AppUtil.getRequired marks the
                // store as mandatory; otherwise it is cleared.
                String hintLabel = "";
                if (AppUtil.getRequired(SignUpWithFacebookActivityDesign1.this,
                        FieldKeys.storeFieldName())) {
                    hintLabel = AppStringKeys.requiredHint();
                }
                favoriteStore.setHintTextColor(getResources().getColor(R.color.low_contrast_color));
                favoriteStore.setText(hintLabel);
                LocationManager locationManager = (LocationManager) getSystemService(StringTable.locationService());
                isGPSEnabled = locationManager.isProviderEnabled(BasketKeys.gpsProvider());
                ListBottomSheet listBottomSheet = new ListBottomSheet();
                if (storeLocations != null) {
                    String sheetType = EnrollmentText.sheetType();
                    // The default sheet lists storeLocations. When listFromSet exists and
                    // is_favoritestore_based_state_enabled is true, it is replaced by the
                    // name-only sheet and its listener.
                    bottomSheetFavDialog = listBottomSheet.createListBottomSheetFavor(this, storeLocations, sheetType);
                    listBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
                        @Override
                        public void onListChangeListener(WheelView wheel, int select_key, int custom_key, String value) {
                            // For example, keys 3 and 12 with value "Main" log as "03.12.Main".
                            Log.i("WHEEL_APP state", String.format("Selected state changed ! %02d.%02d.%s", select_key, custom_key, value));
                            Log.i("nnnnnnnnnnnnnn", "" + custom_key);
                            favoriteStore.setText(value);
                        }
                    });
                    if (listFromSet != null) {
                        if (getResources().getBoolean(R.bool.is_favoritestore_based_state_enabled)) {
                            bottomSheetFavDialog = listBottomSheet.createListBottomSheetFavoritestore(this, (ArrayList<String>) listFromSet, sheetType);
                            listBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
                                @Override
                                public void onListChangeListener(WheelView wheel, int select_key, int custom_key, String value) {
                                    favoriteStore.setText(value);
                                }
                            });
                        }
                    }
                    // The handler reads bottomSheetFavDialog at click time, so it shows whichever
                    // sheet was assigned last.
                    favoriteStore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetFavDialog.show();
                        }
                    });
                }
            }
        }
    }

    private ListView listPerks;
    private List<PerksItem> perksList = new ArrayList<PerksItem>();

    private ArrayList<Store> storeLocations = null;

    private String setEllipseLabel;
    private TextView cusQuesText;

    private String pageOneRequiredField, pageTwoRequiredField, pageOneOptionalField, pageTwoOptionalField;

    List<String> listFromSet;
    private BottomSheetDialog bottomSheetCustomDialog;
    private BottomSheetDialog bottomSheetFavDialog;
    public boolean isGPSEnabled = false;
}
