/*
 * Shows, as a bottom sheet that back press and outside touch cannot close, the selected items
 * saved in preferences, titled with the menu name held by ModifierMessenger. The user can close it
 * or jump to editing. onCreateView builds everything in a fixed order: it measures the screen,
 * looks up the views, sizes the close icon from the width, fills the list adapter from
 * PreferencesManager, then sets the title. onAttach takes the host activity as the
 * EditFlowListener, and the edit button later calls it with the stored positions before dismissing
 * the sheet.
 */
package com.jalvivio.client.android.app.orderahead.dialogfragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.HomeModifierActivity;
import com.jalvivio.client.android.app.orderahead.activity.SubModifierMenuActivity;
import com.jalvivio.client.android.app.orderahead.adapter.ShowSelectedItemsAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.SubModifierMenuExpandableListAdapter;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierMessenger;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import constants.StringTable;

import java.util.ArrayList;
import java.util.List;

public class ShowSelectedItemsDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private RecyclerView recycler_view;
    private ImageView close_image;
    private PreferencesManager preferencesManager;
    private List<String> selectedItems;
    private ShowSelectedItemsAdapter showSelectedItemsAdapter;
    private TextView edit_selected_items;
    String menuName;
    String menuNameAdd;
    int width;
    int height;
    TextView tvmenutitle;

    /**
     * Values handed to onScreenNavigate when editing; nothing in this class assigns them after
     * these initial values, so the call sends 0, 0 and false.
     */
    int groupPosition = 0;
    int childPosition = 0;
    long selectedGroupID = 0, selectedChildID = 0;
    long selectedClearGroupPosition;
    long selectedClearChildPosition;
    boolean isMultiSelectionEnable = false;
    /**
     * Set in onAttach only when the host is SubModifierMenuActivity or HomeModifierActivity;
     * otherwise it stays null and the edit button does nothing.
     */
    private EditFlowListener editFlowListener;
    private List<OptionGroup> optionList;
    private List<OptionGroup> preOptionGroupList;
    private Store store;

    /**
     * Returns a fresh dialog with no arguments; the dialog reads its data from ModifierMessenger
     * and preferences, not from a Bundle.
     */
    public static ShowSelectedItemsDialog getInstance() {
        return new ShowSelectedItemsDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel disabled, the sheet closes only through the dismiss() calls in onClick.
        this.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.new_selected_item_list,
                container, false);
        // Order matters: calculateDynamicValues must set width before setUiDynamicValue sizes the
        // close icon. castViews must run before the methods that use recycler_view, close_image
        // and tvmenutitle.
        calculateDynamicValues();
        castViews(contentView);
        setUiDynamicValue();
        createObj();
        getArgumentsValue(getArguments());
        if (getDialog() != null) {
            // Once the sheet is shown and laid out, its peek height is set to its full measured
            // height, so it opens fully expanded instead of at a partial peek. The parent layout
            // is then re-requested so the new peek height takes effect.
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(com.jalvivio.client.android.app.R.id.design_bottom_sheet);
                    // The container is found by the Material design_bottom_sheet id; if it is
                    // absent, the sheet keeps its default peek behaviour.
                    if (bottomSheet != null) {
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                        BottomSheetBehavior.from(bottomSheet).setPeekHeight(bottomSheet.getHeight());
                        coordinatorLayout.getParent().requestLayout();
                    }
                }
            });
        }

        return contentView;
    }


    /**
     * set view's dynamic width, height etc
     **/
    private void setUiDynamicValue() {
        // A square icon at 7% of screen width, truncated to int: a 1080 px wide screen gives 75
        // px. If the display could not be read, width is 0 and the icon gets zero size.
        int closeImageWidthHeight = (int) (0.07 * width);
        LinearLayout.LayoutParams sideClosImagrParam = (LinearLayout.LayoutParams) close_image.getLayoutParams();
        sideClosImagrParam.height = closeImageWidthHeight;
        sideClosImagrParam.width = closeImageWidthHeight;
        close_image.setLayoutParams(sideClosImagrParam);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Each cast is guarded by an instanceof check on one of the two known host activities;
            // any other host leaves the listener null.
            if (context instanceof SubModifierMenuActivity) {
                editFlowListener = (SubModifierMenuActivity) context;
            } else if (context instanceof HomeModifierActivity) {
                editFlowListener = (HomeModifierActivity) context;
            }
        } catch (Exception ex) {
            String errorString = "" + ex.toString();
            Log.e(StringTable.errorLogTag(), errorString);
        }
    }


    /**
     * calculate  screen width, height
     **/
    private void calculateDynamicValues() {
        // width and height keep their earlier values (0 on first use) when there is no context or
        // no window manager.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        if (getContext() != null) {
            WindowManager windowmanager = (WindowManager) getContext().getSystemService(StringTable.systemServiceName());
            if (windowmanager != null) {
                windowmanager.getDefaultDisplay().getMetrics(displaymetrics);
                width = displaymetrics.widthPixels;
                height = displaymetrics.heightPixels;
            }
        }
    }

    /**
     * Shows the menu name held by the modifier messenger as the title.
     */
    private void getArgumentsValue(Bundle arguments) {
        // The Bundle parameter is not read; the title comes only from ModifierMessenger and stays
        // unchanged when that name is null or the fragment has no context.
        menuName = ModifierMessenger.getInstance().getMenuName();
        if (menuName != null) {
            if (getContext() != null) {
                tvmenutitle.setText(menuName);
                Utils.convertTextViewFont(getContext(), Utils.PRIMARY_FONT_TYPE, tvmenutitle);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    private void createObj() {
        // Fills a new list owned by this dialog, so the adapter shows the selection as it was
        // saved when the view was created.
        selectedItems = new ArrayList<>();
        preferencesManager = new PreferencesManager(getContext());
        selectedItems.addAll(preferencesManager.getSelectedItemsList());
        menuNameAdd = preferencesManager.getStringValue(StringTable.menuNameKey());

        showSelectedItemsAdapter = new ShowSelectedItemsAdapter(selectedItems, getActivity());
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setAdapter(showSelectedItemsAdapter);
    }


    private void castViews(View contentView) {
        recycler_view = contentView.findViewById(R.id.recycler_view);
        close_image = contentView.findViewById(R.id.close_image);
        close_image.setOnClickListener(this);
        edit_selected_items = contentView.findViewById(R.id.edit_selected_items);
        tvmenutitle = contentView.findViewById(R.id.tvmenutitle);
        edit_selected_items.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id; both clickable views were registered with this listener in
        // castViews.
        int viewId = view.getId();
        if (viewId == R.id.close_image) {
            dismiss();
        } else if (viewId == R.id.edit_selected_items) {
            Log.e("EditFlow", "");
            // Navigation and dismissal both happen only when a listener exists, so without one a
            // tap on edit leaves the sheet open.
            if (editFlowListener != null) {
                editFlowListener.onScreenNavigate(groupPosition, childPosition, isMultiSelectionEnable, false,
                        SubModifierMenuExpandableListAdapter.directEdit);
                dismiss();
            }
        }
    }
}
