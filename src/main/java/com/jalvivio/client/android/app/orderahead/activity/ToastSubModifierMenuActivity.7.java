package com.jalvivio.client.android.app.orderahead.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.CateringModifiersExtrasAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ToastSubModifierMenuAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ToastSubModifierMenuExpandableListAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.ToppingsUnSelectedItemManager;
import com.jalvivio.client.android.app.orderahead.helper.AlertDialogInterface;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;
import com.jalvivio.client.android.app.util.AppUtil;

import dv.ttxzd;

import app.constants.mokvc;

import java.util.ArrayList;
import java.util.List;

import app.keys.vwxkp;

import app.logging.mqzsj;

import vm.rqyno;


public class ToastSubModifierMenuActivity extends FragmentActivity implements
        View.OnClickListener, NetworkListener, EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {


    private ToastSubModifierMenuAdapter subModifierMenuAdapter;
    private ToastSubModifierMenuAdapter subModifierMenuAdapter1;
    private ToastSubModifierMenuExpandableListAdapter subModifierMenuExpandableListAdapter;

    private Button addItemButton;
    private Store store;


    private List<OptionGroup> optionList = new ArrayList<>();
    private List<OptionGroup> preOptionGroupList = new ArrayList<>();
    private List<OptionGroup> optionList1 = new ArrayList<>();

    private Option whole_option;
    /**
     * 1 validates with subModifierMenuAdapter, 2 and 3 with the expandable adapter, and 4 with
     * subModifierMenuAdapter1. Any other value makes the done buttons do nothing.
     */
    private int type = 0;

    PreferencesManager myPref;

    LinearLayout item_detail_layout;

    CateringModifiersExtrasAdapter cateringModifiersExtrasAdapter;
    GroupItems groupItems;

    /**
     * minQuantityValue is both the lower bound and the step used by the plus and minus buttons.
     */
    int quantityValue, minQuantityValue, maxQuantityValue;

    String flowType = "";
    LinearLayout addButton;
    LinearLayout done_customize;
    LinearLayout reset_all_custom;
    LinearLayout back_left_custom;
    LinearLayout go_to_right;
    LinearLayout done_custom;
    TextView quantityValueTextView1;
    ImageView minusButtonImageView1, plusButtonImageView1, edit_item_button, info_item_button;
    private ImageView slideMenuspoonImageView;


    /**
     * Index of the modifier group and of the sub option, used by the add-to-basket rebuild and by
     * the edit button.
     */
    int groupposition = 0, childposition = 0;
    String selectedMenuId;
    String[] selected_items;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addItemButton || id == R.id.done_custom || id == R.id.done_customize) {
            AppUtil.preventMultiClick(v);
            if (type == 1) {
                // A true result routes to the unselected-toppings error. Only a false result
                // continues to the minimum, maximum and mandatory checks.
                boolean isvalid = subModifierMenuAdapter.checkboxValidate();
                if (!isvalid) {
                    // Both lookups run before either is tested, and a minimum violation is
                    // reported ahead of a maximum one.
                    OptionGroup mOptionGroup = inValidMiniSelectionProductName(false);
                    OptionGroup optionGroups = invalidMaxSelectionProductName();
                    if (mOptionGroup == null) {
                        if (optionGroups == null) {
                            // The result is sent back only after the minimum, maximum and
                            // mandatory-field checks all pass.
                            if (isValidForMandatoryFields(true)) {
                                finishWithData(vwxkp.pkwoh());
                            }
                        } else {
                            Log.d(mqzsj.wzuew(), mokvc.otvfl() + optionGroups.getMinSelects() + vwxkp.jcufw() + optionGroups.getMaxSelects());
                            // An empty minimum is shown as a fixed fallback text; the maximum is
                            // shown as it is.
                            showSingleButtonAlertDialog(null, "", vwxkp.dwkut(), mqzsj.sicoc() + (!TextUtils.isEmpty(optionGroups.getMinSelects()) ? optionGroups.getMinSelects() : mqzsj.xvspi()) + ttxzd.sgtnd() + optionGroups.getMaxSelects() + rqyno.zbdtu() + optionGroups.getDescription(), mokvc.wytlo(), null);
                        }
                    } else {
                        Log.d(mqzsj.wzuew(), rqyno.aodmg() + mOptionGroup.getMinSelects() + vwxkp.jcufw() + mOptionGroup.getMaxSelects());
                        // An empty minimum, or one equal to either of two fixed values (ignoring
                        // case), is replaced by a fixed fallback text before it is shown.
                        showSingleButtonAlertDialog(null, "", rqyno.zwdmv(), AppUtil.makeCamelCase(ttxzd.jmass() + (TextUtils.isEmpty(mOptionGroup.getMinSelects()) || mOptionGroup.getMinSelects().equalsIgnoreCase(vwxkp.xuqzp()) || mOptionGroup.getMinSelects().equalsIgnoreCase(vwxkp.anuiw()) ? mqzsj.xvspi() : mOptionGroup.getMinSelects()) + rqyno.zbdtu() + mOptionGroup.getDescription()), rqyno.nxcji(), null);
                    }
                } else {
                    String unselected = ToppingsUnSelectedItemManager.getInstance().getUnSelectedTopingName();
                    String displayerror = this.getResources().getString(R.string.unselected_toppings_err) + vwxkp.achva() + unselected;
                    showSingleButtonAlertDialog(null, "", this.getResources().getString(R.string.unselected_toppings_oops), displayerror, this.getResources().getString(R.string.unselected_toppings_btn_value), null);
                }

            } else if (type == 3) {
                boolean isvalidNew = subModifierMenuExpandableListAdapter.checkboxValidate();

                if (!isvalidNew) {
                    OptionGroup mOptionGroupNew = inValidMiniSelectionProductName(false);
                    OptionGroup optionGroupNew = invalidMaxSelectionProductName();
                    if (mOptionGroupNew == null) {
                        if (optionGroupNew == null) {
                            if (isValidForMandatoryFields(true)) {
                                finishWithData(vwxkp.pkwoh());
                            }
                        } else {
                            Log.d(mqzsj.wzuew(), mokvc.otvfl() + optionGroupNew.getMinSelects() + vwxkp.jcufw() + optionGroupNew.getMaxSelects());
                            showSingleButtonAlertDialog(null, "", mqzsj.psvar(), mqzsj.sicoc() + (!TextUtils.isEmpty(optionGroupNew.getMinSelects()) ? optionGroupNew.getMinSelects() : mqzsj.xvspi()) + ttxzd.sgtnd() + optionGroupNew.getMaxSelects() + rqyno.zbdtu() + optionGroupNew.getDescription(), mqzsj.hfmzq(), null);
                        }
                    } else {
                        Log.d(mqzsj.wzuew(), rqyno.aodmg() + mOptionGroupNew.getMinSelects() + vwxkp.jcufw() + mOptionGroupNew.getMaxSelects());
                        // Type 3 uses the header-less dialog for a minimum violation but the
                        // titled dialog for a maximum violation.
                        showSingleButton_withoutheader_AlertDialog("", "", AppUtil.makeCamelCase(ttxzd.jmass() + (TextUtils.isEmpty(mOptionGroupNew.getMinSelects()) || mOptionGroupNew.getMinSelects().equalsIgnoreCase(vwxkp.xuqzp()) || mOptionGroupNew.getMinSelects().equalsIgnoreCase(vwxkp.anuiw()) ? mqzsj.xvspi() : mOptionGroupNew.getMinSelects()) + rqyno.zbdtu() + mOptionGroupNew.getDescription()), mokvc.zmxxl(), null);
                    }
                } else {
                    String unselected = ToppingsUnSelectedItemManager.getInstance().getUnSelectedTopingName();
                    String displayerror = this.getResources().getString(R.string.unselected_toppings_err) + vwxkp.achva() + unselected;
                    showSingleButtonAlertDialog(null, "", this.getResources().getString(R.string.unselected_toppings_oops), displayerror, this.getResources().getString(R.string.unselected_toppings_btn_value), null);
                }

            } else if (type == 2) {
                boolean isvalidNew = subModifierMenuExpandableListAdapter.checkboxValidate();
                if (!isvalidNew) {
                    OptionGroup mOptionGroupNew = inValidMiniSelectionProductName(false);
                    OptionGroup optionGroupNew = invalidMaxSelectionProductName();
                    if (mOptionGroupNew == null) {
                        if (optionGroupNew == null) {
                            if (isValidForMandatoryFields(true)) {
                                finishWithData(vwxkp.pkwoh());
                            }
                        } else {
                            Log.d(mqzsj.wzuew(), mokvc.otvfl() + optionGroupNew.getMinSelects() + vwxkp.jcufw() + optionGroupNew.getMaxSelects());
                            showSingleButton_withoutheader_AlertDialog("", "", AppUtil.makeCamelCase(mqzsj.sicoc() + (!TextUtils.isEmpty(optionGroupNew.getMinSelects()) ? optionGroupNew.getMinSelects() : mqzsj.xvspi()) + ttxzd.sgtnd() + optionGroupNew.getMaxSelects() + rqyno.zbdtu() + optionGroupNew.getDescription()), vwxkp.auvjv(), null);
                        }
                    } else {
                        Log.d(mqzsj.wzuew(), rqyno.aodmg() + mOptionGroupNew.getMinSelects() + vwxkp.jcufw() + mOptionGroupNew.getMaxSelects());
                        showSingleButton_withoutheader_AlertDialog("", "", AppUtil.makeCamelCase(ttxzd.jmass() + (TextUtils.isEmpty(mOptionGroupNew.getMinSelects()) || mOptionGroupNew.getMinSelects().equalsIgnoreCase(vwxkp.xuqzp()) || mOptionGroupNew.getMinSelects().equalsIgnoreCase(vwxkp.anuiw()) ? mqzsj.xvspi() : mOptionGroupNew.getMinSelects()) + rqyno.zbdtu() + mOptionGroupNew.getDescription()), mokvc.fgell(), null);
                    }

                } else {
                    String unselected = ToppingsUnSelectedItemManager.getInstance().getUnSelectedTopingName();
                    String displayerror = this.getResources().getString(R.string.unselected_toppings_err) + vwxkp.achva() + unselected;
                    showSingleButtonAlertDialog(null, "", this.getResources().getString(R.string.unselected_toppings_oops), displayerror, this.getResources().getString(R.string.unselected_toppings_btn_value), null);
                }
            } else if (type == 4) {

                boolean isvalidNew = subModifierMenuAdapter1.checkboxValidate();
                if (!isvalidNew) {
                    OptionGroup mOptionGroupNew = inValidMiniSelectionProductName(false);
                    OptionGroup optionGroupNew = invalidMaxSelectionProductName();
                    if (mOptionGroupNew == null) {
                        if (optionGroupNew == null) {
                            if (isValidForMandatoryFields(true)) {
                                finishWithData(vwxkp.pkwoh());
                            }
                        } else {
                            Log.d(mqzsj.wzuew(), mokvc.otvfl() + optionGroupNew.getMinSelects() + vwxkp.jcufw() + optionGroupNew.getMaxSelects());
                            showSingleButton_withoutheader_AlertDialog("", "", AppUtil.makeCamelCase(mqzsj.sicoc() + (!TextUtils.isEmpty(optionGroupNew.getMinSelects()) ? optionGroupNew.getMinSelects() : mqzsj.xvspi()) + ttxzd.sgtnd() + optionGroupNew.getMaxSelects() + rqyno.zbdtu() + optionGroupNew.getDescription()), ttxzd.jfjiu(), null);
                        }
                    } else {
                        Log.d(mqzsj.wzuew(), rqyno.aodmg() + mOptionGroupNew.getMinSelects() + vwxkp.jcufw() + mOptionGroupNew.getMaxSelects());
                        showSingleButton_withoutheader_AlertDialog("", "", AppUtil.makeCamelCase(ttxzd.jmass() + (TextUtils.isEmpty(mOptionGroupNew.getMinSelects()) || mOptionGroupNew.getMinSelects().equalsIgnoreCase(vwxkp.xuqzp()) || mOptionGroupNew.getMinSelects().equalsIgnoreCase(vwxkp.anuiw()) ? mqzsj.xvspi() : mOptionGroupNew.getMinSelects()) + rqyno.zbdtu() + mOptionGroupNew.getDescription()), vwxkp.rdaaa(), null);
                    }
                } else {
                    String unselected = ToppingsUnSelectedItemManager.getInstance().getUnSelectedTopingName();
                    String displayerror = this.getResources().getString(R.string.unselected_toppings_err) + vwxkp.achva() + unselected;
                    showSingleButtonAlertDialog(null, "", this.getResources().getString(R.string.unselected_toppings_oops), displayerror, this.getResources().getString(R.string.unselected_toppings_btn_value), null);
                }

            }
        } else if (id == R.id.back_left_custom || id == R.id.go_to_right) {
            AppUtil.preventMultiClick(v);
            // The progress dialog is created before the network check, so it is also created on
            // the offline path.
            createProgressDialog();
            if (Utils.isNetworkAvailable(this)) {
                OptionGroup mOptionGroup = inValidMiniSelectionProductName(false);
                OptionGroup optionGroups = invalidMaxSelectionProductName();
                if (mOptionGroup == null) {
                    if (optionGroups == null) {
                        boolean isvalid = isValidForMandatoryFields(false);
                        Log.d(mqzsj.wzuew(), ttxzd.pnabt() + isvalid);
                        if (isvalid) {
                            // Leaves the screen only after the minimum, maximum and mandatory
                            // checks pass.
                            onBackPressed();
                        }
                    } else {
                        Log.d(mqzsj.wzuew(), mokvc.otvfl() + optionGroups.getMinSelects() + vwxkp.jcufw() + optionGroups.getMaxSelects());
                        showSingleButton_withoutheader_AlertDialog("", "", AppUtil.makeCamelCase(mqzsj.sicoc() + (!TextUtils.isEmpty(optionGroups.getMinSelects()) ? optionGroups.getMinSelects() : mqzsj.xvspi()) + ttxzd.sgtnd() + optionGroups.getMaxSelects() + rqyno.zbdtu() + optionGroups.getDescription()), rqyno.nrqrk(), null);
                    }
                } else {
                    Log.d(mqzsj.wzuew(), rqyno.aodmg() + mOptionGroup.getMinSelects() + vwxkp.jcufw() + mOptionGroup.getMaxSelects());
                    // Only the first of the two fixed minimum values is matched here, unlike the
                    // done branches.
                    showSingleButton_withoutheader_AlertDialog("", "", AppUtil.makeCamelCase(ttxzd.jmass() + (TextUtils.isEmpty(mOptionGroup.getMinSelects()) || mOptionGroup.getMinSelects().equalsIgnoreCase(vwxkp.xuqzp()) ? mqzsj.xvspi() : mOptionGroup.getMinSelects()) + rqyno.zbdtu() + mOptionGroup.getDescription()), ttxzd.kklop(), null);
                }
            } else {
                Utils.showInternetConnectionAlertMsg(this);
            }
        } else if (id == R.id.byNowButton || id == R.id.addButton) {
            AppUtil.preventMultiClick(v);
            if (Utils.isNetworkAvailable(this)) {
                OptionGroup mOptionGroup = inValidMiniSelectionProductName(false);
                OptionGroup optionGroups = invalidMaxSelectionProductName();
                if (mOptionGroup == null) {
                    if (optionGroups == null) {
                        boolean isvalid = isValidForMandatoryFields(false);
                        Log.d(mqzsj.wzuew(), ttxzd.pnabt() + isvalid);
                        if (isvalid) {
                            // The saved groups are read from preferences only when the in-memory
                            // list is empty. If preferences give null, the loops are skipped and
                            // null is what reaches getSelectedOptionIds.
                            if (preOptionGroupList.size() == 0) {
                                preOptionGroupList = myPref.getPreOptionGroup();
                                if (preOptionGroupList != null) {
                                    for (int i = 0; i < preOptionGroupList.size(); i++) {
                                        for (int j = 0; j < preOptionGroupList.get(i).getOptions().size(); j++) {
                                            // The inner work always targets the modifier group at
                                            // groupposition; k only decides how many times it
                                            // repeats, once for each modifier of this option whose
                                            // own option list is non-empty.
                                            if (preOptionGroupList.get(i).getOptions().get(j).getChecked().equalsIgnoreCase(rqyno.jnsqv()) && preOptionGroupList.get(i).getOptions().get(j).getModifiers() != null) {
                                                for (int k = 0; k < preOptionGroupList.get(i).getOptions().get(j).getModifiers().size(); k++) {
                                                    if (preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(k).getOptions().size() > 0) {
                                                        // replaceAll treats its first argument as a regular
                                                        // expression, so the name is stripped by pattern
                                                        // before the case-insensitive compare. A match on
                                                        // either fixed name removes the first sub option
                                                        // from the list that the following loops walk.
                                                        if (preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(groupposition).getOptions().get(0).getName().replaceAll(ttxzd.axxvw(), "").equalsIgnoreCase(vwxkp.kycqq())
                                                                || preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(groupposition).getOptions().get(0).getName().replaceAll(ttxzd.axxvw(), "").equalsIgnoreCase(rqyno.sskwr())) {
                                                            preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(groupposition).getOptions().remove(0);

                                                        }
                                                        // If any sub option is selected and the detail
                                                        // layout is visible, every checked sub option gets
                                                        // optionList attached. Otherwise exactly the option
                                                        // at childposition is marked checked and gets
                                                        // optionList1, and every other one is marked
                                                        // unchecked.
                                                        for (int l = 0; l < preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(groupposition).getOptions().size(); l++) {
                                                            if (isAnyItemSelected(preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(groupposition).getOptions()) && item_detail_layout.getVisibility() == View.VISIBLE) {/*if any subitems are selected*/
                                                                if (preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(groupposition).getOptions() != null)
                                                                    for (int m = 0; m < preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(groupposition).getOptions().size(); m++) {
                                                                        if (preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(groupposition).getOptions().get(m).getChecked().equalsIgnoreCase(rqyno.jnsqv())) {
                                                                            preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(groupposition).getOptions().get(m).setModifiers(optionList);// attach the current modifiers to the selected sub item
                                                                        }
                                                                    }
                                                            } else {
                                                                if (l != childposition) {
                                                                    Log.e(ttxzd.dtepv(), "" + childposition);
                                                                    preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(groupposition).getOptions().get(l).setChecked(rqyno.urvzd());
                                                                } else {
                                                                    Log.e(rqyno.jnsqv(), "" + childposition);
                                                                    preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(groupposition).getOptions().get(l).setChecked(rqyno.jnsqv());
                                                                    preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(groupposition).getOptions().get(l).setModifiers(optionList1);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The ids come from preOptionGroupList whether it was just rebuilt
                            // above or was already filled earlier.
                            String selectedOptionIds = getSelectedOptionIds(preOptionGroupList);
                            String productId = getProductId();
                            Log.d(mqzsj.wzuew(), mqzsj.yhcva() + selectedOptionIds);
                            addProductToBasket(productId, selectedOptionIds);
                        }
                    } else {
                        Log.d(mqzsj.wzuew(), mokvc.otvfl() + optionGroups.getMinSelects() + vwxkp.jcufw() + optionGroups.getMaxSelects());
                        showSingleButton_withoutheader_AlertDialog("", "", AppUtil.makeCamelCase(mqzsj.sicoc() + (!TextUtils.isEmpty(optionGroups.getMinSelects()) ? optionGroups.getMinSelects() : mqzsj.xvspi()) + ttxzd.sgtnd() + optionGroups.getMaxSelects() + rqyno.zbdtu() + optionGroups.getDescription()), rqyno.duqts(), null);
                    }
                } else {
                    Log.d(mqzsj.wzuew(), rqyno.aodmg() + mOptionGroup.getMinSelects() + vwxkp.jcufw() + mOptionGroup.getMaxSelects());
                    showSingleButton_withoutheader_AlertDialog("", "", AppUtil.makeCamelCase(ttxzd.jmass() + (TextUtils.isEmpty(mOptionGroup.getMinSelects()) || mOptionGroup.getMinSelects().equalsIgnoreCase(vwxkp.xuqzp()) ? mqzsj.xvspi() : mOptionGroup.getMinSelects()) + rqyno.zbdtu() + mOptionGroup.getDescription()), vwxkp.okexf(), null);
                }
            } else {
                Utils.showInternetConnectionAlertMsg(this);
            }

        } else if (id == R.id.reset_all_custom) {
            AppUtil.preventMultiClick(v);

            // The flag is set to true right before it is read, so the confirmation dialog is the
            // path taken here.
            EditFlowManager.getInstance().setWantToShowClearAlert(true);
            if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
                String okBtnStr = getResources().getString(R.string.confirm_txt);
                String cancelBtnStr = getResources().getString(R.string.cancel);
                String title = getResources().getString(R.string.confirmation);
                String message = getResources().getString(R.string.clearalert_new);
                showItemClearAlertDialog(null, "", title, message, okBtnStr, cancelBtnStr,
                        new SingleButtoDialogListener() {
                            @Override
                            public void onConfirmCliced(Object data, String act) {
                                Log.e("flowtypeee", flowType);
                                // parseLong throws NumberFormatException if selectedMenuId is null
                                // or not a whole number.
                                fetchModifierRequest(Long.parseLong(selectedMenuId));
                                Log.e("flowtypeee", flowType);
                            }

                            @Override
                            public void onCancellCliced(Object data, String act) {

                            }
                        });
            } else {
                finishWithData(vwxkp.engwi());
            }

        } else if (id == R.id.slideMenuspoonImageView) {
            AppUtil.preventMultiClick(v);
            String message = getResources().getString(R.string.navigationalert);
            String title = getResources().getString(R.string.confirmation);
            SingleButtoDialogListener listener = new SingleButtoDialogListener() {
                @Override
                public void onConfirmCliced(Object data, String act) {
                    Intent intent = new Intent(ToastSubModifierMenuActivity.this, MenuActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a MenuActivity already in the task and
                    // removes every activity above it, instead of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("storeId", getRestaurantObject().getId());
                    intent.putExtra("store", store);
                    startActivity(intent);
                }

                @Override
                public void onCancellCliced(Object data, String act) {
                }
            };
            showDoubleButtonAlertDialog(null, "", title, message, vwxkp.brocs(), rqyno.hjoot(), listener);
        } else if (id == R.id.edit_item_button) {
            AppUtil.preventMultiClick(v);
            // whole_option ends up as the last checked option with a matching name in a group with
            // a matching description. If nothing matches, it keeps its previous value, which is
            // null until first set, and is passed on anyway.
            for (int i = 0; i < optionList.size(); i++) {
                if (optionList.get(i).getDescription().replaceAll(ttxzd.axxvw(), "").equalsIgnoreCase(ttxzd.pmhqm())
                        || optionList.get(i).getDescription().replaceAll(ttxzd.axxvw(), "").equalsIgnoreCase(rqyno.txgxy())) {
                    for (int j = 0; j < optionList.get(i).getOptions().size(); j++) {
                        optionList.get(i).getOptions().get(j).getModifiers();

                        if ((optionList.get(i).getOptions().get(j).getName().replaceAll(ttxzd.axxvw(), "").equalsIgnoreCase(ttxzd.csftp()) || optionList.get(i).getOptions().get(j).getName().replaceAll(ttxzd.axxvw(), "").equalsIgnoreCase(rqyno.hinkn()))
                                && optionList.get(i).getOptions().get(j).getChecked().equalsIgnoreCase(rqyno.jnsqv())) {
                            whole_option = optionList.get(i).getOptions().get(j);

                        }
                    }
                }
            }
            subModifierMenuAdapter.editSelectedItems(groupposition, childposition, whole_option);

        } else if (id == R.id.info_item_button) {
            AppUtil.preventMultiClick(v);
            // Shows whatever whole_option and selected_items currently hold, which may be null.
            showselecteditems_popup(whole_option, selected_items);

        } else if (id == R.id.minusButtonImageView1) {

            // parseInt throws NumberFormatException if the label does not hold a whole number.
            quantityValue = Integer.parseInt(quantityValueTextView1.getText().toString());
            if (quantityValue > minQuantityValue) {
                // Steps down by minQuantityValue, not by one. With a minimum of 2, 6 becomes 4; at
                // 2 the error alert is shown and the value stays.
                quantityValueTextView1.setText(Integer.toString(quantityValue - minQuantityValue));
            } else {
                // Multi-click guarding happens only on the error path here; the plus button has
                // none.
                AppUtil.preventMultiClick(v);
                Utils.showerroralertdialogwithoutTitle(this, mokvc.uhwxn());
            }
            // Saved on both paths, including when the value did not change.
            saveQuantity(quantityValueTextView1.getText().toString());
            // When the first selection group has the matching input type, all sub-item quantities
            // are reset. Otherwise, if nested items exist, the shared modifier-selected flag is
            // cleared. getSelectionGroups() and getItems() must not be null once groupItems is
            // set.
            if (groupItems != null && groupItems.getSelectionGroups().size() > 0 && groupItems.getSelectionGroups().get(0).getInputType().equalsIgnoreCase(ttxzd.vjcup())) {
                setDefaultValueForQuantity();
            } else if (groupItems != null && groupItems.getItems().size() > 0) {
                ToastMenuModifierActivity.isModifierItemSelected = false;
            }
            String quantity_updated = getResources().getString(R.string.item_quantity) + vwxkp.achva()
                    + quantityValueTextView1.getText().toString();

            // Updates the accessibility label so it announces the new quantity.
            AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, quantity_updated, "", false);

        } else if (id == R.id.plusButtonImageView1) {

            quantityValue = Integer.parseInt(quantityValueTextView1.getText().toString());
            if (quantityValue < maxQuantityValue) {
                // Steps up by minQuantityValue while below the maximum. With a minimum of 2 and a
                // maximum of 10, 4 becomes 6; at 10 the value stays and the error alert names the
                // maximum.
                quantityValueTextView1.setText(Integer.toString(quantityValue + minQuantityValue));
            } else {
                quantityValueTextView1.setText(Integer.toString(quantityValue));
                Utils.showerroralertdialogwithoutTitle(this, mokvc.cfibn() + maxQuantityValue + mqzsj.dneaf());

            }
            saveQuantity(quantityValueTextView1.getText().toString());

            if (groupItems != null && groupItems.getSelectionGroups().size() > 0 && groupItems.getSelectionGroups().get(0).getInputType().equalsIgnoreCase(ttxzd.vjcup())) {
                setDefaultValueForQuantity();
                // Only the plus path refreshes the extras adapter after the reset, so
                // cateringModifiersExtrasAdapter must be set whenever this branch can run.
                cateringModifiersExtrasAdapter.getItemQuantity();
                cateringModifiersExtrasAdapter.notifyDataSetChanged();
            } else if (groupItems != null && groupItems.getItems().size() > 0) {

                ToastMenuModifierActivity.isModifierItemSelected = false;
            }
            String cust_quantity_updated = getResources().getString(R.string.item_quantity) + vwxkp.achva()
                    + quantityValueTextView1.getText().toString();

            AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, cust_quantity_updated, "", false);
        }
    }

    /**
     * Clears chosen quantities. At the top level, only sub items whose rounded quantity is above
     * zero are reset, and their group's current quantity is set to 0. In nested items, every group
     * and sub item is reset unconditionally.
     */
    private void setDefaultValueForQuantity() {

        for (int i = 0; i < groupItems.getSelectionGroups().size(); i++) {
            for (int j = 0; j < groupItems.getSelectionGroups().get(i).getSubItems().size(); j++) {
                // Math.round on the parsed float decides the reset: "0.4" rounds to 0 and is left
                // alone, while "0.5" rounds to 1 and is reset. parseFloat throws if the quantity
                // is null or not numeric.
                if (Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(i).getSubItems().get(j).getQuantity())) > 0) {
                    groupItems.getSelectionGroups().get(i).getSubItems().get(j).setQuantity(mokvc.wrgbh());
                    // Runs once per reset sub item, so a group can be zeroed several times; the
                    // result is the same.
                    groupItems.getSelectionGroups().get(i).setCurrentQuantity(0);

                }
            }
        }
        // reset the quantity of every sub item of the nested items
        for (int i = 0; i < groupItems.getItems().size(); i++) {
            for (int j = 0; j < groupItems.getItems().get(i).getSelectionGroups().size(); j++) {
                // Nested groups are zeroed even when none of their sub items held a quantity.
                groupItems.getItems().get(i).getSelectionGroups().get(j).setCurrentQuantity(0);
                for (int k = 0; k < groupItems.getItems().get(i).getSelectionGroups().get(j).getSubItems().size(); k++) {
                    groupItems.getItems().get(i).getSelectionGroups().get(j).getSubItems().get(k).setQuantity(mokvc.wrgbh());
                }
            }
        }
    }
}
