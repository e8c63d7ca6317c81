/*
 * Shows a bottom sheet where the user enters curbside vehicle details: a color picked from a
 * horizontal list or typed in, plus make and model. onCreateView wires the views, sizes them from
 * a screen size kept in preferences, loads the colors from resources and installs a tap handler
 * that marks the chosen color. All three text fields share one TextWatcher that enables the done
 * button only when enough is filled in. Done stores new details in the CurbsideDetailsManager
 * singleton, which initView also reads to prefill the fields, and both done and close notify the
 * host before dismissing.
 */
package com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.adapter.ODPickupDeliveryOrderTypeAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.VehicleColorAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.RecyclerTouchListener;
import com.jalvivio.client.android.app.orderahead.api.model.VehicleColorObj;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;

import java.io.InputStream;
import java.util.ArrayList;

public class CurbsideBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener, TextWatcher {

    public static String curbsideBottomSheetDialogFragmentTag = "curbsideBottomSheetDialogFragmentTag";
    private TextView btn_done;
    private ArrayList<VehicleColorObj> vehicleColorList = new ArrayList();
    private RecyclerView vehicleColorRecyclerView;
    private EditText vehicleColorEditText;
    private VehicleColorAdapter vehicleColorAdapter;
    private EditText vehicleMakeEditText, vehicleModelEditText;
    private RelativeLayout scrollLayout;
    private ImageView vehicleTypeImageView;
    private TextView vehicleTypeTextView, vehicleColorTextView;
    private InputStream isStreamSecondary, isStreamPrimary;
    private ImageView close_bottom_fragment;
    private Typeface primaryTypeface, secondaryTypeface;
    private PreferencesManager myPref;
    private int width, height;
    private String strPrimaryFont, strSecondaryFont;
    /**
     * Host callback, set in onAttach only when the context implements onDialogDismiss and cleared
     * in onDetach; onClick calls it directly for both done and close, so the host must implement
     * it.
     */
    private onDialogDismiss onDialogDismis;
    private ODPickupDeliveryOrderTypeAdapter orderTypeadapter;
    /**
     * vColor holds the color code of the last tapped list entry, or empty after choosing others;
     * setButtonVisibility accepts it in place of typed color text.
     */
    private String vColor = "", vMake = "", vModel = "";
    private InputStream streamHeader;
    private Typeface headerTypeFace;
    private LinearLayout parentHeight;

    public CurbsideBottomSheetDialogFragment() {
    }

    public static CurbsideBottomSheetDialogFragment getInstance() {
        return new CurbsideBottomSheetDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.curbside_bottomsheet_dialog_fragment, container, false);
        setCancelable(true);
        // Order matters: initView finds the views the later steps use, initObj reads width and
        // height before setDynamicValues scales with them, and functionality fills
        // vehicleColorList after initObj has handed it to the adapter.
        initView(view);
        initObj();
        setDynamicValues();
        setFontStyle();
        functionality();

        // When the sheet appears, its peek height is set to its full measured height so it opens
        // showing all content, and layout is requested again so the new peek height takes effect.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog)dialogInterface;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout)bottomSheet.getParent();
                BottomSheetBehavior.from(bottomSheet).setPeekHeight(bottomSheet.getHeight());
                coordinatorLayout.getParent().requestLayout();
            }
        });

        return view;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof onDialogDismiss) {
            this.onDialogDismis = (onDialogDismiss) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onDialogDismis = null;
    }

    /**
     * The watchers are attached before the prefill, so each setText already runs
     * setButtonVisibility; btn_done is assigned before that point, which setButtonVisibility
     * needs.
     */
    private void initView(View view) {
        vehicleColorRecyclerView = view.findViewById(com.jalvivio.client.android.app.orderahead.R.id.vehicleColorRecyclerView);
        btn_done = view.findViewById(R.id.btn_done);
        close_bottom_fragment = view.findViewById(R.id.close_bottom_fragment);
        vehicleColorEditText = view.findViewById(com.jalvivio.client.android.app.orderahead.R.id.vehicleColorEditText);
        // The free-text color field starts hidden and is shown when the others entry is tapped.
        vehicleColorEditText.setVisibility(View.GONE);
        vehicleColorEditText.addTextChangedListener(this);
        vehicleMakeEditText = view.findViewById(com.jalvivio.client.android.app.orderahead.R.id.vehicleMakeEditText);
        vehicleMakeEditText.addTextChangedListener(this);
        vehicleModelEditText = view.findViewById(R.id.vehicleModelEditText);
        vehicleModelEditText.addTextChangedListener(this);
        scrollLayout = view.findViewById(R.id.scrollLayout_new);
        vehicleTypeImageView = view.findViewById(com.jalvivio.client.android.app.orderahead.R.id.vehicleTypeImageView);
        vehicleTypeTextView = view.findViewById(com.jalvivio.client.android.app.orderahead.R.id.vehicleTypeTextView);
        vehicleColorTextView = view.findViewById(com.jalvivio.client.android.app.orderahead.R.id.vehicleColorTextView);

        btn_done.setOnClickListener(this);
        close_bottom_fragment.setOnClickListener(this);

        // The manager creates empty details on first use, so this is non-null unless null was
        // stored; on a first open the fields receive empty strings.
        if (CurbsideDetailsManager.getInstance().getCurbsideDetails() != null) {
            CurbsideDetails curbsideDetails = new CurbsideDetails();
            curbsideDetails = CurbsideDetailsManager.getInstance().getCurbsideDetails();
            vehicleColorEditText.setText(curbsideDetails.getVehicleCode());
            vehicleMakeEditText.setText(curbsideDetails.getVehicleMake());
            vehicleModelEditText.setText(curbsideDetails.getVehicleModel());
        }
    }

    /**
     * Builds the color adapter around vehicleColorList with the stored screen size and lays the
     * list out horizontally; the list is still empty here and functionality fills it.
     */
    private void initObj() {
        myPref = new PreferencesManager(getContext());
        getScreenDensities();

        vehicleColorAdapter = new VehicleColorAdapter(getActivity(), vehicleColorList, width, height);
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        vehicleColorRecyclerView.setLayoutManager(mLayoutManager1);
        vehicleColorRecyclerView.setAdapter(vehicleColorAdapter);
    }

    /**
     * setDynamicValues derives all its margins and sizes from these two stored values.
     */
    private void getScreenDensities() {
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");
    }

    private void functionality() {

        vehicleColorRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), vehicleColorRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                try {
                    // Rebuilds vehicleColorList from a copy with fresh objects carrying only name,
                    // code and the background flag, setting the flag true for the tapped position
                    // alone, so only that entry is marked.
                    ArrayList<VehicleColorObj> tempList = new ArrayList(vehicleColorList);
                    vehicleColorList.clear();
                    if (tempList.size() > 0) {

                        for (int i = 0; i < tempList.size(); i++) {

                            try {
                                VehicleColorObj vehicleColorObj = tempList.get(i);
                                VehicleColorObj tempVehicleColorObj = new VehicleColorObj();
                                tempVehicleColorObj.setColorName(vehicleColorObj.getColorName());
                                tempVehicleColorObj.setColorCode(vehicleColorObj.getColorCode());
                                if (i == position) {
                                    tempVehicleColorObj.setIsBackgroundTransparent(true);
                                    vColor = vehicleColorObj.getColorCode();
                                    Log.e("vColor", "" + vColor);
                                } else {
                                    tempVehicleColorObj.setIsBackgroundTransparent(false);
                                }
                                vehicleColorList.add(tempVehicleColorObj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The last entry is "others": let the user type a custom color
                        if (position == tempList.size() - 1) {
                            if (vehicleColorEditText.getVisibility() == View.GONE) {
                                vColor = "";
                                Log.e("vColor", "" +vColor);
                                vehicleColorEditText.setVisibility(View.VISIBLE);
                                vehicleColorEditText.getText().clear();
                                vehicleColorEditText.requestFocus();
                            }
                        } else {
                            // A named color hides the free-text field but writes the color name
                            // into it, so done saves the name and the button check sees non-empty
                            // text.
                            String color = tempList.get(position).getColorName();
                            vehicleColorEditText.setVisibility(View.GONE);
                            vehicleColorEditText.setText(color);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                vehicleColorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // Each color i is an array resource named vehicle_color_ followed by i, holding the name
        // at index 0 and the code at index 1.
        Integer vehicleCountInt = getResources().getInteger(com.jalvivio.client.android.app.orderahead.R.integer.vehicle_color_count);
        // When the count is zero the list stays empty, no others entry is added, and taps change
        // nothing because tempList is empty.
        vehicleColorList.clear();
        if (vehicleCountInt != null && vehicleCountInt > 0) {
            Resources resources = getResources();
            for (int i = 0; i < vehicleCountInt; i++) {
                try {
                    // The array is looked up by name at run time; a missing one throws
                    // Resources.NotFoundException, which is caught below, so that color is skipped
                    // and the loop goes on.
                    int id = resources.getIdentifier("vehicle_color_" + i, "array", getContext().getPackageName());
                    TypedArray colorListTypedArray = resources.obtainTypedArray(id);
                    String vehColor = colorListTypedArray.getString(0);
                    String vehColorCode = colorListTypedArray.getString(1);
                    // Recycled right after reading, as TypedArray instances are pooled and must be
                    // returned.
                    colorListTypedArray.recycle();
                    VehicleColorObj vehicleColorObj = new VehicleColorObj();
                    vehicleColorObj.setColorName(vehColor);
                    vehicleColorObj.setColorCode(vehColorCode);
                    if (CurbsideDetailsManager.getInstance().getCurbsideDetails() != null) {
                        if (vehColor.equals(CurbsideDetailsManager.getInstance().getCurbsideDetails().getVehicleCode())){
                            vehicleColorObj.setSelected(true);
                        }else {
                            vehicleColorObj.setSelected(false);
                            vehicleColorEditText.setVisibility(View.VISIBLE);
                            vehicleColorEditText.setText(CurbsideDetailsManager.getInstance().getCurbsideDetails().getVehicleCode());
                        }
                    }
                    vehicleColorList.add(vehicleColorObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The others entry goes last with an empty code; the tap handler relies on that last
            // position to show the free-text field.
            VehicleColorObj vehicleColorObj = new VehicleColorObj();
            vehicleColorObj.setColorName("others");
            vehicleColorObj.setColorCode("");
            vehicleColorObj.setIsBackgroundTransparent(false);
            vehicleColorList.add(vehicleColorObj);
        }
    }

    /**
     * Done replaces the manager's details with a new object built from the three fields, so the
     * next open prefills with them; close notifies the host without saving anything.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_done) {
            CurbsideDetails curbsideDetails = new CurbsideDetails();
            // The color text is saved as the vehicle code: for a picked color that is its name,
            // for others whatever was typed.
            curbsideDetails.setVehicleCode(vehicleColorEditText.getText().toString());
            curbsideDetails.setVehicleMake(vehicleMakeEditText.getText().toString());
            curbsideDetails.setVehicleModel(vehicleModelEditText.getText().toString());
            CurbsideDetailsManager.getInstance().setCurbsideDetails(curbsideDetails);
            onDialogDismis.onDismiss();
            dismiss();
        } else if (id == R.id.close_bottom_fragment) {
            onDialogDismis.onDismiss();
            dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        setButtonVisibility();
    }

    /**
     * Int casts truncate. Example: width 1080 and height 1920 give side margins of 39 (39.96), top
     * margins of 76 (76.8) and an image of 161 by 286. The casts require scrollLayout to sit in a
     * LinearLayout and the other views in RelativeLayouts.
     */
    private void setDynamicValues() {

        /*******Density Measures ************/
        int genericMarginSize1 = (int) (width * 0.037);
        int genericMarginSize5 = (int) (height * 0.04);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollLayout.getLayoutParams();
        params.setMargins(genericMarginSize1, 0, genericMarginSize1, 0);
        scrollLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vehicleTypeImageView.getLayoutParams();
        layoutParams.width = (int) (width * 0.1493);
        layoutParams.height = (int) (height * 0.1493);
        vehicleTypeImageView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams vehicleMakeparams = (RelativeLayout.LayoutParams) vehicleMakeEditText.getLayoutParams();
        vehicleMakeparams.setMargins(0, genericMarginSize5, 0, 0);
        vehicleMakeEditText.setLayoutParams(vehicleMakeparams);

        RelativeLayout.LayoutParams vehicleColorparams = (RelativeLayout.LayoutParams) vehicleColorEditText.getLayoutParams();
        vehicleColorparams.setMargins(0, genericMarginSize5, 0, 0);
        vehicleColorEditText.setLayoutParams(vehicleColorparams);

        RelativeLayout.LayoutParams vehicleModelparams = (RelativeLayout.LayoutParams) vehicleModelEditText.getLayoutParams();
        vehicleModelparams.setMargins(0, genericMarginSize5, 0, 0);
        vehicleModelEditText.setLayoutParams(vehicleModelparams);
    }

    /**
     * Done is enabled only when make and model are non-empty and a color exists as typed text or
     * as a tapped code in vColor. Example: make and model filled but others tapped with nothing
     * typed leaves both color values empty, so done stays disabled. A change to vColor alone does
     * not rerun this; only text edits do.
     */
    private void setButtonVisibility() {
        String strColor = vehicleColorEditText.getText().toString();
        String strMake = vehicleMakeEditText.getText().toString();
        String strModel = vehicleModelEditText.getText().toString();

        if ((TextUtils.isEmpty(strColor) && TextUtils.isEmpty(vColor)) || TextUtils.isEmpty(strMake) || TextUtils.isEmpty(strModel)) {
            btn_done.setEnabled(false);
            btn_done.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
        } else {
            btn_done.setEnabled(true);
            btn_done.setBackgroundResource(R.drawable.button_primary_color_bg_design1);
        }
    }


    /**
     * Only the secondary font is applied, and only when its string resource is non-empty. Opening
     * the asset first checks that it exists: a missing file throws, the exception is caught and
     * the views keep their default typeface; the probe stream is closed before createFromAsset
     * loads the font by path.
     */
    private void setFontStyle() {

        AssetManager assets = getResources().getAssets();

        strPrimaryFont = getResources().getString(R.string.primary_font);
        strSecondaryFont = getResources().getString(R.string.secondary_font);

        if (!TextUtils.isEmpty(strSecondaryFont)) {
            try {
                isStreamSecondary = assets.open(strSecondaryFont);
                if (isStreamSecondary != null) {
                    isStreamSecondary.close();
                    secondaryTypeface = Typeface.createFromAsset(getContext().getAssets(), strSecondaryFont);
                    setSecondaryFont();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setSecondaryFont() {
        vehicleMakeEditText.setTypeface(secondaryTypeface);
        vehicleModelEditText.setTypeface(secondaryTypeface);
        vehicleColorEditText.setTypeface(secondaryTypeface);
        vehicleTypeTextView.setTypeface(secondaryTypeface);
        vehicleColorTextView.setTypeface(secondaryTypeface);
        btn_done.setTypeface(secondaryTypeface);
    }

    public interface onDialogDismiss {
        public void onDismiss();
    }

    /**
     * Holder for the saved color text, make and model, all starting empty; the setters are
     * package-private, so only classes in this package can change them, and each logs the new
     * value.
     */
    public static class CurbsideDetails {
        private String vehicleCode = "";
        private String vehicleMake = "";
        private String vehicleModel = "";

        public String getVehicleCode() {
            return vehicleCode;
        }

        void setVehicleCode(String vcolor) {
            Log.e("setVehicleCode", "" + vcolor);
            this.vehicleCode = vcolor;
        }

        public String getVehicleMake() {
            return vehicleMake;
        }

        void setVehicleMake(String vmake) {
            Log.e("setVehicleMake", "" + vmake);
            this.vehicleMake = vmake;
        }

        public String getVehicleModel() {
            return vehicleModel;
        }

        void setVehicleModel(String vmodel) {
            Log.e("setVehicleModel", "" + vmodel);
            this.vehicleModel = vmodel;
        }
    }
}
