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
import com.jalvivio.client.android.app.orderahead.adapter.SubModifierMenuAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.SubModifierMenuExpandableListAdapter;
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

/**
 * Screen for choosing sub-modifiers of an item. One click handler serves every button, and the
 * field type picks which adapter checks the toppings: 1 uses subModifierMenuAdapter, 2 and 3 use
 * the expandable adapter, and 4 uses subModifierMenuAdapter1. Any other type makes the done
 * buttons do nothing.
 */
public class SubModifierMenuActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {

	private SubModifierMenuAdapter subModifierMenuAdapter;
	private SubModifierMenuAdapter subModifierMenuAdapter1;
	CateringModifiersExtrasAdapter cateringModifiersExtrasAdapter;
	private SubModifierMenuExpandableListAdapter subModifierMenuExpandableListAdapter;
	private Option whole_option;

	private ImageView slideMenuspoonImageView;
	private Button addItemButton;
	LinearLayout addButton, item_detail_layout,done_custom,reset_all_custom,back_left_custom;
	LinearLayout done_customize;
	LinearLayout go_to_right;
	ImageView minusButtonImageView1, plusButtonImageView1;
	TextView quantityValueTextView1;
	ImageView info_item_button, edit_item_button;
	String[] selected_items;

	private List<OptionGroup> optionList = new ArrayList<OptionGroup>();
	private List<OptionGroup> preOptionGroupList = new ArrayList<OptionGroup>();
	private List<OptionGroup> optionList1 = new ArrayList<OptionGroup>();
	
	GroupItems groupItems;
	String selectedMenuId;
	private Store store;
	int groupposition = 0, childposition = 0;
	com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;

	int quantityValue;
	int minQuantityValue;
	int maxQuantityValue;
	private int type = 0;
	String flowType="";

	@Override
	public void onClick(View view) {
		// The done buttons check the toppings first, then the minimum selections, then the maximum
		// selections, then the mandatory fields. Only the first failure is reported, and the
		// screen finishes only when all four pass. No network check is made on this path.
		if (view.getId() == R.id.addItemButton || view.getId() == R.id.done_custom|| view.getId() == R.id.done_customize) {
			if (type == 1) {
				// A false result from checkboxValidate means the toppings passed. A true result
				// shows the unselected toppings alert named by ToppingsUnSelectedItemManager.
				if (subModifierMenuAdapter.checkboxValidate() == false){
					OptionGroup optionGroup =inValidMiniSelectionProductName(false);
					OptionGroup optionGroupmax =invalidMaxSelectionProductName();
					// Both groups are computed before testing, but a minimum failure hides any
					// maximum failure in the same click.
					if(optionGroup == null) {
						if (optionGroupmax == null) {

							if (isValidForMandatoryFields(true)) {
								finishWithData(mokvc.lnnos());
							}
						} else {
							Log.d(mokvc.nnibr(), mqzsj.aaqyi() + optionGroupmax.getMinSelects() + rqyno.cqtnv() + optionGroupmax.getMaxSelects());
							// An empty minimum is shown as a fallback text instead of a blank, so
							// the message always reads as a range.
							String message= new StringBuilder(mqzsj.pzftq()).append(TextUtils.isEmpty(optionGroupmax.getMinSelects())?ttxzd.xvesa():optionGroupmax.getMinSelects()).append(ttxzd.dazdi()).append(optionGroupmax.getMaxSelects()).append(rqyno.mzrac()).append(optionGroupmax.getDescription().toUpperCase()).toString();
							String button=rqyno.zsqwy();

							showSingleButtonAlertDialog(null, "", mqzsj.qqaif(), message , button, null);
						}
					}
					   else {
						Log.d(mokvc.nnibr(), ttxzd.sngnr() + optionGroup.getMinSelects() + rqyno.cqtnv() + optionGroup.getMaxSelects());
							// The minimum is shown only when it is non-empty and differs from both
							// constants. Otherwise the fallback text is used.
							String message =new StringBuilder(rqyno.xjmsg()).append(!TextUtils.isEmpty(optionGroup.getMinSelects())&&!optionGroup.getMinSelects().equalsIgnoreCase(mokvc.aobxr())&&!optionGroup.getMinSelects().equalsIgnoreCase(mokvc.rvfsp())?optionGroup.getMinSelects():ttxzd.xvesa()).append(rqyno.mzrac()).append(optionGroup.getDescription().toUpperCase()).toString();
							String button	=vwxkp.ugpyh();
							showSingleButtonAlertDialog(null, "", mqzsj.bcpcn(), message , button, null);
						}
				} else {
					String groupName = ToppingsUnSelectedItemManager.getInstance().getUnSelectedTopingName();
					String toppingsUnSelectedMessage = getResources().getString(R.string.unselected_toppings_err) + mokvc.uqjpi() + groupName;
					showSingleButtonAlertDialog(null, "", getResources().getString(R.string.unselected_toppings_oops), toppingsUnSelectedMessage, getResources().getString(R.string.unselected_toppings_btn_value), null);
				}
			} else if (type == 3) {
				if (subModifierMenuExpandableListAdapter.checkboxValidate() == false){
					OptionGroup optionGroup =inValidMiniSelectionProductName(false);
					OptionGroup optionGroupmax =invalidMaxSelectionProductName();
					if(optionGroup == null) {
						if(optionGroupmax == null){
							if (isValidForMandatoryFields(true)) {
								finishWithData(mokvc.lnnos());
							}
						}
						else{
                            Log.d(mokvc.nnibr(), mqzsj.aaqyi() + optionGroupmax.getMinSelects() + rqyno.cqtnv() + optionGroupmax.getMaxSelects());
							String message=new StringBuilder(mqzsj.pzftq()).append(TextUtils.isEmpty(optionGroupmax.getMinSelects())?ttxzd.xvesa():optionGroupmax.getMinSelects()).append(ttxzd.dazdi()).append(optionGroupmax.getMaxSelects()).append(rqyno.mzrac()).append(optionGroupmax.getDescription().toUpperCase()).toString();
						   String button=mqzsj.yvled();
						showSingleButtonAlertDialog(null, "", rqyno.iaybc(), message , button, null);
					}
				}else {
						Log.d(mokvc.nnibr(), ttxzd.sngnr() + optionGroup.getMinSelects() + rqyno.cqtnv() + optionGroup.getMaxSelects());
						String message =new StringBuilder(rqyno.xjmsg()).append(!TextUtils.isEmpty(optionGroup.getMinSelects())&&!optionGroup.getMinSelects().equalsIgnoreCase(mokvc.aobxr())&&!optionGroup.getMinSelects().equalsIgnoreCase(mokvc.rvfsp())?optionGroup.getMinSelects():ttxzd.xvesa()).append(rqyno.mzrac()).append(optionGroup.getDescription().toUpperCase()).toString();
						String button	=ttxzd.pkaef();
						showSingleButton_withoutheader_AlertDialog("","", message , button,null);

					}
				}
					else {
					String groupName = ToppingsUnSelectedItemManager.getInstance().getUnSelectedTopingName();
					String toppingsUnSelectedMessage = getResources().getString(R.string.unselected_toppings_err) + mokvc.uqjpi() + groupName;
					showSingleButtonAlertDialog(null, "", getResources().getString(R.string.unselected_toppings_oops), toppingsUnSelectedMessage, getResources().getString(R.string.unselected_toppings_btn_value), null);
				}
			}
			else if(type == 2){
				if (subModifierMenuExpandableListAdapter.checkboxValidate() == false){
					OptionGroup optionGroup =inValidMiniSelectionProductName(false);
					OptionGroup optionGroupmax =invalidMaxSelectionProductName();
					if(optionGroup == null) {
						if(optionGroupmax == null) {
							if (isValidForMandatoryFields(true)) {
								finishWithData(mokvc.lnnos());
							}
						}
						else{
                            Log.d(mokvc.nnibr(), mqzsj.aaqyi() + optionGroupmax.getMinSelects() + rqyno.cqtnv() + optionGroupmax.getMaxSelects());
							String message=new StringBuilder(mqzsj.pzftq()).append(TextUtils.isEmpty(optionGroupmax.getMinSelects())?ttxzd.xvesa():optionGroupmax.getMinSelects()).append(ttxzd.dazdi()).append(optionGroupmax.getMaxSelects()).append(rqyno.mzrac()).append(optionGroupmax.getDescription().toUpperCase()).toString();
							String title="";
							String button=vwxkp.dikaw();

							showSingleButton_withoutheader_AlertDialog("",title, message , button,null);
						}
					}
					else {
						Log.d(mokvc.nnibr(), ttxzd.sngnr() + optionGroup.getMinSelects() + rqyno.cqtnv() + optionGroup.getMaxSelects());
						String message =new StringBuilder(rqyno.xjmsg()).append(!TextUtils.isEmpty(optionGroup.getMinSelects())&&!optionGroup.getMinSelects().equalsIgnoreCase(mokvc.aobxr())&&!optionGroup.getMinSelects().equalsIgnoreCase(mokvc.rvfsp())?optionGroup.getMinSelects():ttxzd.xvesa()).append(rqyno.mzrac()).append(optionGroup.getDescription().toUpperCase()).toString();
						String button	=ttxzd.unwqx();
						showSingleButton_withoutheader_AlertDialog("","", message , button,null);
					}
				}
				else {
					String groupName = ToppingsUnSelectedItemManager.getInstance().getUnSelectedTopingName();
					String toppingsUnSelectedMessage = getResources().getString(R.string.unselected_toppings_err) + mokvc.uqjpi() + groupName;
					showSingleButtonAlertDialog(null, "", getResources().getString(R.string.unselected_toppings_oops), toppingsUnSelectedMessage, getResources().getString(R.string.unselected_toppings_btn_value), null);
				}
			}
			else if(type == 4){
				// Type 4 validates with the second adapter, not subModifierMenuAdapter.
				if (subModifierMenuAdapter1.checkboxValidate() == false){
					OptionGroup optionGroup =inValidMiniSelectionProductName(false);
					OptionGroup optionGroupmax =invalidMaxSelectionProductName();
					if(optionGroup == null) {
						if(optionGroupmax == null){
							if (isValidForMandatoryFields(true)) {
								finishWithData(mokvc.lnnos());
							}
						}
						else{
                            Log.d(mokvc.nnibr(), mqzsj.aaqyi() + optionGroupmax.getMinSelects() + rqyno.cqtnv() + optionGroupmax.getMaxSelects());
							String message=new StringBuilder(mqzsj.pzftq()).append(TextUtils.isEmpty(optionGroupmax.getMinSelects())?ttxzd.xvesa():optionGroupmax.getMinSelects()).append(ttxzd.dazdi()).append(optionGroupmax.getMaxSelects()).append(rqyno.mzrac()).append(optionGroupmax.getDescription().toUpperCase()).toString();
							String title="";
						   String button=mokvc.nnqei();
							showSingleButton_withoutheader_AlertDialog("",title, message , button,null);
						}
					}
					else {
						Log.d(mokvc.nnibr(),ttxzd.sngnr() + optionGroup.getMinSelects() + rqyno.cqtnv() + optionGroup.getMaxSelects());
						String message =new StringBuilder(rqyno.xjmsg()).append(!TextUtils.isEmpty(optionGroup.getMinSelects())&&!optionGroup.getMinSelects().equalsIgnoreCase(mokvc.aobxr())&&!optionGroup.getMinSelects().equalsIgnoreCase(mokvc.rvfsp())?optionGroup.getMinSelects():ttxzd.xvesa()).append(rqyno.mzrac()).append(optionGroup.getDescription().toUpperCase()).toString();
						String button	=mqzsj.rrfdv();
						showSingleButton_withoutheader_AlertDialog("","", message , button,null);
					}
				}
				else {
					String groupName = ToppingsUnSelectedItemManager.getInstance().getUnSelectedTopingName();
					String toppingsUnSelectedMessage = getResources().getString(R.string.unselected_toppings_err) + mokvc.uqjpi() + groupName;
					showSingleButtonAlertDialog(null, "", getResources().getString(R.string.unselected_toppings_oops), toppingsUnSelectedMessage, getResources().getString(R.string.unselected_toppings_btn_value), null);
				}
			}
		} else if (view.getId() == R.id.back_left_custom||view.getId() == R.id.go_to_right) {
			// Going back runs the same minimum, maximum and mandatory checks as done, but only
			// when the network is available. A failing check keeps the user on this screen.
			if (Utils.isNetworkAvailable(this)) {
				OptionGroup optionGroup =inValidMiniSelectionProductName(false);
				OptionGroup optionGroupmax =invalidMaxSelectionProductName();
				if(optionGroup == null) {
					if(optionGroupmax == null) {
						// Passing false here, unlike true on the done path, changes how the
						// mandatory check runs.
						boolean isvalidForMandatory = isValidForMandatoryFields(false);
						Log.d(mokvc.nnibr(), rqyno.nougi() + isvalidForMandatory);
						if (isvalidForMandatory) {
							SubModifierMenuActivity.this.onBackPressed();
						}
					}
					else{
						Log.d(mokvc.nnibr(), mqzsj.aaqyi() + optionGroupmax.getMinSelects() + rqyno.cqtnv() + optionGroupmax.getMaxSelects());
						String message=new StringBuilder(mqzsj.pzftq()).append(TextUtils.isEmpty(optionGroupmax.getMinSelects())?ttxzd.xvesa():optionGroupmax.getMinSelects()).append(ttxzd.dazdi()).append(optionGroupmax.getMaxSelects()).append(rqyno.mzrac()).append(optionGroupmax.getDescription().toUpperCase()).toString();
						String title="";
						String button=rqyno.qmemo();
						showSingleButton_withoutheader_AlertDialog("",title, message , button,null);
					}
				}
				else {
					Log.d(mokvc.nnibr(), ttxzd.sngnr() + optionGroup.getMinSelects() + rqyno.cqtnv() + optionGroup.getMaxSelects());
					// This minimum test skips only the first constant, not both as the done
					// branches do.
					String message=new StringBuilder(rqyno.xjmsg()).append(!TextUtils.isEmpty(optionGroup.getMinSelects())&&!optionGroup.getMinSelects().equalsIgnoreCase(mokvc.aobxr())?optionGroup.getMinSelects():ttxzd.xvesa()).append(rqyno.mzrac()).append(optionGroup.getDescription().toUpperCase()).toString();
					String button	=mokvc.rzewe();
                  showSingleButton_withoutheader_AlertDialog("","", message , button,null);
				}
			} else {
				Utils.showInternetConnectionAlertMsg(this);
			}

		} else if (view.getId() == R.id.byNowButton || view.getId() == R.id.addButton) {
			// The add and buy buttons validate, merge the stored selections, then build option
			// ids. The merge must run before getSelectedOptionIds, because the ids are read from
			// preOptionGroupList.
			if (Utils.isNetworkAvailable(this)) {
				OptionGroup optionGroup = inValidMiniSelectionProductName(false);
				OptionGroup optionGroupmax = invalidMaxSelectionProductName();
				if (optionGroup == null) {
					if (optionGroupmax == null) {
						boolean isvalidForMandatory = isValidForMandatoryFields(false);
                        Log.d(mokvc.nnibr(), rqyno.nougi() + isvalidForMandatory);
						if (isvalidForMandatory) {
							// the stored selections are only merged when nothing was loaded yet
							if(preOptionGroupList.size() == 0) {
								// preOptionGroupList may be null after this load. The null guard
								// then skips the merge, and the null list is what gets passed to
								// getSelectedOptionIds.
								preOptionGroupList = myPref.getPreOptionGroup();

								if(preOptionGroupList != null) {
									for (int j = 0; j < preOptionGroupList.size(); j++) {
										for (int k = 0; k < preOptionGroupList.get(j).getOptions().size(); k++) {
											// Only checked top-level options that carry modifiers
											// are merged into.
											if (preOptionGroupList.get(j).getOptions().get(k).getChecked().equalsIgnoreCase(rqyno.qxmfa()) && preOptionGroupList.get(j).getOptions().get(k).getModifiers() != null) {
												for (int l = 0; l < preOptionGroupList.get(j).getOptions().get(k).getModifiers().size(); l++) {
													if (preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(l).getOptions().size() > 0) {
														// The edited sub-group is always the one at
														// groupposition, whatever l is. The loop over l only
														// repeats the work once for each modifier that has
														// options.
														if (preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().get(0).getName().replaceAll(ttxzd.mdrua(), "").equalsIgnoreCase(ttxzd.yhdvl())
																|| preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().get(0).getName().replaceAll(ttxzd.mdrua(), "").equalsIgnoreCase(vwxkp.ufope())) {
															// A leading option is dropped when its name, after
															// stripping, matches either constant. This mutates
															// the stored list in place.
															preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().remove(0);
														}
														for (int m = 0; m < preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().size(); m++) {
															// When something is already selected and the detail
															// layout is visible, every checked option takes
															// optionList as its modifiers.
															if (isAnyItemSelected(preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions()) && item_detail_layout.getVisibility() == View.VISIBLE) {
																if (preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions() != null) {
																	for (int n = 0; n < preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().size(); n++) {
																		if (preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().get(n).getChecked().equalsIgnoreCase(rqyno.qxmfa())) {
																			preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().get(n).setModifiers(optionList);
																		}
																	}
																}
															} else {
																// Otherwise the row at childposition becomes the
																// only checked option and gets optionList1. Every
																// other row is unchecked.
																if (m != childposition) {
																	Log.e(mqzsj.jwhms(), "" + childposition);
																	preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().get(m).setChecked(ttxzd.pwytc());
																} else {
																	Log.e(rqyno.qxmfa(), "" + childposition);
																	preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().get(m).setChecked(rqyno.qxmfa());
																	preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().get(m).setModifiers(optionList1);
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

                            String selectedOptionIds= getSelectedOptionIds(preOptionGroupList);
							String productId=getProductId();
                            Log.d(mokvc.nnibr(), ttxzd.znzmm() + selectedOptionIds);
							addProductToBasket(productId , selectedOptionIds);
						}
					} else {
						Log.d(mokvc.nnibr(), mqzsj.aaqyi() + optionGroupmax.getMinSelects() + rqyno.cqtnv() + optionGroupmax.getMaxSelects());
						String message=new StringBuilder(mqzsj.pzftq()).append(TextUtils.isEmpty(optionGroupmax.getMinSelects())?ttxzd.xvesa():optionGroupmax.getMinSelects()).append(ttxzd.dazdi()).append(optionGroupmax.getMaxSelects()).append(rqyno.mzrac()).append(optionGroupmax.getDescription().toUpperCase()).toString();
						String title="";
						String button=vwxkp.wmswg();
						showSingleButton_withoutheader_AlertDialog("",title, message , button,null);

					}
				} else {
					Log.d(mokvc.nnibr(), ttxzd.sngnr() + optionGroup.getMinSelects() + rqyno.cqtnv() + optionGroup.getMaxSelects());
					// Unlike the other messages, the description is appended here without
					// upper-casing.
					String message =new StringBuilder(rqyno.xjmsg()).append(!TextUtils.isEmpty(optionGroup.getMinSelects())&&!optionGroup.getMinSelects().equalsIgnoreCase(mokvc.aobxr())?optionGroup.getMinSelects():ttxzd.xvesa()).append(rqyno.mzrac()).append(optionGroup.getDescription()).toString();
					String button	=mokvc.pogch();
					showSingleButton_withoutheader_AlertDialog("","",  message , button,null);
				}

			} else {

				Utils.showInternetConnectionAlertMsg(this);
			}
		} else if (view.getId() == R.id.reset_all_custom) {

				// The flag is set just before it is read, so the confirmation dialog is the branch
				// shown here.
				EditFlowManager.getInstance().setWantToShowClearAlert(true);
				if(EditFlowManager.getInstance().isWantToShowClearAlert())
				{
					String lable = getResources().getString(R.string.clearalert_new);
					showItemClearAlertDialog(null, "", getResources().getString(R.string.confirmation), lable, getResources().getString(R.string.confirm_txt),
							getResources().getString(R.string.cancel), new SingleButtoDialogListener() {
								@Override
								public void onConfirmCliced(Object object, String tag) {
									Log.e("flowtypeee",flowType);
									// selectedMenuId must hold a decimal long. A null or
									// non-numeric value makes parseLong throw inside the dialog
									// callback.
									fetchModifierRequest(Long.parseLong(selectedMenuId));
									Log.e("flowtypeee",flowType);
								}

								@Override
								public void onCancellCliced(Object object, String tag) {

								}
							});

				}
			else
				finishWithData(vwxkp.keceo());


		} else if (view.getId() == R.id.slideMenuspoonImageView) {
			String navigation_alert_msg = getResources().getString(R.string.navigationalert);
			String confirmation = getResources().getString(R.string.confirmation);

			SingleButtoDialogListener listener = new SingleButtoDialogListener() {
				@Override
				public void onConfirmCliced(Object object, String tag) {
					Intent i = new Intent(SubModifierMenuActivity.this, MenuActivity.class);
					// CLEAR_TOP with SINGLE_TOP reuses an existing MenuActivity in the task and
					// finishes the activities above it, instead of stacking a new menu.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// The store id and the store are both passed so the menu can rebuild without
					// another lookup.
					i.putExtra("storeId", getRestaurantObject().getId());
					i.putExtra("store", store);
					startActivity(i);
				}

				@Override
				public void onCancellCliced(Object object, String tag) {

				}
			};
			showDoubleButtonAlertDialog(null, "", confirmation, navigation_alert_msg, mqzsj.hnhbj(), vwxkp.jycas(), listener);

		} else if (view.getId() == R.id.edit_item_button) {
			// This scans groups whose stripped description matches either constant, looking for a
			// checked option whose stripped name matches either of two other constants.
			for (int i =0; i < optionList.size();i++) {
				 if(optionList.get(i).getDescription().replaceAll(ttxzd.mdrua(),"").equalsIgnoreCase(mqzsj.fzqwu()) || optionList.get(i).getDescription().replaceAll(ttxzd.mdrua(),"").equalsIgnoreCase(ttxzd.kgzlw())) {
					int size = optionList.get(i).getOptions().size();
					for (int j = 0; j < size; j++) {
						optionList.get(i).getOptions().get(j).getModifiers();
						if ((optionList.get(i).getOptions().get(j).getName().replaceAll(ttxzd.mdrua(),"").equalsIgnoreCase(vwxkp.wbejs()) || optionList.get(i).getOptions().get(j).getName().replaceAll(ttxzd.mdrua(),"").equalsIgnoreCase(ttxzd.acinj())) && optionList.get(i).getOptions().get(j).getChecked().equalsIgnoreCase(rqyno.qxmfa())) {
							// If several options match, the last one wins. If none match,
							// whole_option keeps its earlier value.
							whole_option = optionList.get(i).getOptions().get(j); //get the selected option
						}
				}
				}
			}
			// The adapter edits the row at groupposition and childposition using whatever
			// whole_option now holds.
			subModifierMenuAdapter.editSelectedItems(groupposition,childposition,whole_option);
		} else if (view.getId() == R.id.info_item_button) {

			// The info popup shows the option found by the most recent edit click.
			showselecteditems_popup(whole_option,selected_items); //use the whole_option
		} else if (view.getId() == R.id.minusButtonImageView1) {
			// The quantity text must hold a plain integer, otherwise parseInt throws.
			quantityValue = Integer.parseInt(quantityValueTextView1.getText().toString());
			if (quantityValue > minQuantityValue) {
				// The step equals the minimum quantity, not 1. For example, with a minimum of 2
				// the value goes from 6 to 4.
				quantityValueTextView1.setText(Integer.toString((quantityValue - minQuantityValue)));
			} else {
				Utils.showerroralertdialogwithoutTitle(this,mokvc.wdmbj());
			}
			//this is used in plus and minus button functionality
			saveQuantity(quantityValueTextView1.getText().toString());
			// A matching input type on the first selection group resets the quantity defaults.
			// Otherwise, when there are items, the modifier selection flag is cleared. A null
			// groupItems skips both.
			if(groupItems != null && groupItems.getSelectionGroups().size() > 0 && groupItems.getSelectionGroups().get(0).getInputType().equalsIgnoreCase(ttxzd.hqnfq())) {
				setDefaultValueForQuantity();
			}else if(groupItems != null && groupItems.getItems().size() > 0) {
				//reset flag so that user can again select a modifier item
				HomeModifierActivity.isModifierItemSelected = false;
			}
			// The accessibility label is rebuilt after the text changes, so it reads the new
			// quantity.
			AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity)+mokvc.uqjpi()+quantityValueTextView1.getText().toString(), "", false);

		} else if (view.getId() == R.id.plusButtonImageView1) {
			quantityValue = Integer.parseInt(quantityValueTextView1.getText().toString());
			if (quantityValue < maxQuantityValue) {
				// Plus also steps by the minimum quantity. For example, with a minimum of 2 and a
				// maximum of 10, the value goes from 6 to 8.
				quantityValueTextView1.setText(Integer.toString((quantityValue + minQuantityValue)));
			} else {
				// At or above the maximum the value is rewritten unchanged, and the alert names
				// the limit.
				quantityValueTextView1.setText(Integer.toString((quantityValue)));
				Utils.showerroralertdialogwithoutTitle(this,vwxkp.qwqyq()+maxQuantityValue+rqyno.rpdwx());
			}
			//this is used in plus and minus button functionality
			saveQuantity(quantityValueTextView1.getText().toString());
			if(groupItems != null && groupItems.getSelectionGroups().size() > 0 && groupItems.getSelectionGroups().get(0).getInputType().equalsIgnoreCase(ttxzd.hqnfq())) {
				setDefaultValueForQuantity();
				// Only the plus path refreshes the catering extras adapter after resetting the
				// defaults, so its rows pick up the new quantity.
				cateringModifiersExtrasAdapter.getItemQuantity();
				cateringModifiersExtrasAdapter.notifyDataSetChanged();
			}else if(groupItems != null && groupItems.getItems().size() > 0) {
				//reset flag so that user can again select a modifier item
				HomeModifierActivity.isModifierItemSelected = false;
			}
			AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity)+mokvc.uqjpi()+quantityValueTextView1.getText().toString(), "", false);
		}

	}

}
