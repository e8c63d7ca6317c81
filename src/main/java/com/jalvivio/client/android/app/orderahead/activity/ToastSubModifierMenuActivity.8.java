package com.jalvivio.client.android.app.orderahead.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import com.jalvivio.client.android.app.orderahead.adapter.ToastSubModifierMenuAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ToastSubModifierMenuExpandableListAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.helper.AlertDialogInterface;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;

import strings.AppStringKeys;

import constants.StringTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import keys.KeyStringTable;

import logging.LogStringTable;

import basket.BasketKeys;

/**
 * Hosts the sub-modifier menu for one item and reacts to the result of the sub-screen opened with
 * request code 1. The field type decides which option list and adapter the result applies to: 1
 * uses optionList with subModifierMenuAdapter, 2 uses optionList with the expandable adapter, 3
 * uses optionList1 with the expandable adapter, and 4 uses optionList2 with
 * subModifierMenuAdapter1.
 */
public class ToastSubModifierMenuActivity extends FragmentActivity implements View.OnClickListener, NetworkListener,
		EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {
	private Button addItemButton;
	LinearLayout crust_layout1;
	LinearLayout crust_layout2;
	LinearLayout desclaimerLayout;
	LinearLayout item_detail_layout;
	PreferencesManager myPref;
	LinearLayout reset_all_custom;
	private ToastSubModifierMenuAdapter subModifierMenuAdapter;
	private ToastSubModifierMenuExpandableListAdapter subModifierMenuExpandableListAdapter;
	private ToastSubModifierMenuAdapter subModifierMenuAdapter1;
	private Option whole_option;
	/**
	 * Ids of option groups whose completion can press the add button automatically.
	 * autoContinueDatas1 pairs with optionList1 and autoContinueDatas2 with optionList2 in the
	 * same way.
	 */
	private Set<Long> autoContinueDatas = new HashSet<>();
	private Set<Long> autoContinueDatas1 = new HashSet<>();
	private Set<Long> autoContinueDatas2 = new HashSet<>();

	private List<OptionGroup> optionList = new ArrayList<>();
	private List<OptionGroup> optionList1 = new ArrayList<>();
	private List<OptionGroup> optionList2 = new ArrayList<>();
	/**
	 * Stays 0 until set, and with 0 no branch matches, so results are ignored.
	 */
	private int type = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for any other request code are ignored.
		if (requestCode == 1) {

			Log.d(LogStringTable.logTag(), type + KeyStringTable.logSeparator() + optionList1.size());

			if (type == 1) {
				if (data != null) {
					// Missing extras fall back to position 0 and an unchecked result.
					int parentposition = data.getIntExtra(KeyStringTable.parentPositionExtraKey(), 0);
					int childposition = data.getIntExtra(BasketKeys.childPositionExtraKey(), 0);
					boolean checkBox = data.getBooleanExtra(KeyStringTable.checkBoxExtraKey(), false);
					String instructions = data.getStringExtra(KeyStringTable.instructionsExtraKey());
					// Only a result with the check box flag set changes anything; a result with it
					// cleared is ignored.
					if(checkBox) {
						subModifierMenuAdapter.updateChildCheckBoxView(parentposition, childposition, false);


						// Auto-continue applies only if the returned group is listed in
						// autoContinueDatas. The add button is pressed directly when the returned
						// instructions equal the add-item value; otherwise the customization
						// layouts are shown.
						if (optionList != null &&  autoContinueDatas != null && autoContinueDatas.contains(optionList.get(parentposition).getId())) {
							if (instructions.equalsIgnoreCase(StringTable.addItemInstructions())) {
								addItemButton.callOnClick();
							} else {
								buttonVisibilitySetting(true, LogStringTable.buttonTagType1AutoContinue());
								crust_layout1.setVisibility(View.VISIBLE);
								item_detail_layout.setVisibility(View.VISIBLE);
								if (item_detail_layout.getVisibility() == View.VISIBLE)
									reset_all_custom.setVisibility(View.VISIBLE);
								desclaimerLayout.setVisibility(View.VISIBLE);

								crust_layout2.setVisibility(View.VISIBLE);

								reset_all_custom.setVisibility(View.VISIBLE);

								for (int i = 0; i < optionList.size(); i++) {

									if (optionList.get(i).getDescription().replaceAll(StringTable.stripPattern(), "").equalsIgnoreCase(BasketKeys.primaryGroupDescription()) || optionList.get(i).getDescription().replaceAll(StringTable.stripPattern(), "").equalsIgnoreCase(KeyStringTable.secondaryGroupDescription())) {
										int list_leng = optionList.get(i).getOptions().size();
										for (int j = 0; j < list_leng; j++) {
											optionList.get(i).getOptions().get(j).getModifiers();

											if ((optionList.get(i).getOptions().get(j).getName().replaceAll(StringTable.stripPattern(), "").equalsIgnoreCase(BasketKeys.primaryOptionName()) || optionList.get(i).getOptions().get(j).getName().replaceAll(StringTable.stripPattern(), "").equalsIgnoreCase(AppStringKeys.secondaryOptionName())) && optionList.get(i).getOptions().get(j).getChecked().equalsIgnoreCase(StringTable.checkedValue())) {
												// whole_option ends up as the last matching checked
												// option across all matching groups. The layouts are
												// shown again only when that group offers more than
												// one option.
												setLayoutVisibilty(optionList.get(i).getOptions().get(j), optionList.get(i).getDescription());
												whole_option = optionList.get(i).getOptions().get(j);
												if (optionList.get(i).getOptions().size() > 1) {
													crust_layout1.setVisibility(View.VISIBLE);
													item_detail_layout.setVisibility(View.VISIBLE);
													if (item_detail_layout.getVisibility() == View.VISIBLE)
														reset_all_custom.setVisibility(View.VISIBLE);
													desclaimerLayout.setVisibility(View.VISIBLE);
												}
											}

										}
									}

								}
							}

						}
					}
				} else {

					// No result intent means the sub-screen was left without confirming. The
					// selection that opened it is rolled back using the group and child positions
					// stored in preferences.
					int parentposition = myPref.getIntValue(LogStringTable.parentPositionPrefKey());
					int childposition = myPref.getIntValue(KeyStringTable.childPositionPrefKey());
					HashMap<Integer, boolean[]> hashMapChecked = subModifierMenuAdapter.getChildCheckStates();
					// Without an entry for the stored group, nothing is reset, but the adapter is
					// still refreshed below.
					if (hashMapChecked.containsKey(parentposition)) {
						boolean[] childChecked = hashMapChecked.get(parentposition);
						OptionGroup optionGroup = optionList.get(parentposition);
						String max_selects = optionGroup.getMaxSelects();

						// single-select or mandatory groups are cleared completely, others only lose the one child
						if(optionGroup.isMandatory() || !TextUtils.isEmpty(max_selects) && !max_selects.equalsIgnoreCase(LogStringTable.maxSelectsAnyValue()) && Utils.parseInt(max_selects) ==1) {
							// A null array is put back into the map as null, and the model reset
							// and button update below still run.
							if (childChecked != null) {
								for (int x = 0; x < childChecked.length; x++) {
									childChecked[x] = false;
								}
							}
							hashMapChecked.put(parentposition, childChecked);
							subModifierMenuAdapter.setChildCheckStates(hashMapChecked);
							resetArrayList(optionList, parentposition, childposition, false);
							subModifierMenuAdapter.setInitialLoad(false);
							buttonVisibilitySetting(buttonVisibilityFunction(), StringTable.buttonTagType1Reset());
						}else{
							if (childChecked != null) {
								// childposition comes from preferences and must lie inside this
								// group's array, or this throws ArrayIndexOutOfBoundsException.
								childChecked[childposition] = false;
								hashMapChecked.put(parentposition, childChecked);

								subModifierMenuAdapter.setChildCheckStates(hashMapChecked);
								resetArrayList(optionList, parentposition, childposition, true);
								buttonVisibilitySetting(buttonVisibilityFunction(), StringTable.buttonTagType1Uncheck());
							}
						}

					}

					// Runs even when no state changed, so the list always redraws after a
					// cancelled sub-screen.
					subModifierMenuAdapter.notifyDataSetChanged();
				}
			} else if (type == 3) {

				if (data != null) {

					int parentposition = data.getIntExtra(KeyStringTable.parentPositionExtraKey(), 0);
					int childposition = data.getIntExtra(BasketKeys.childPositionExtraKey(), 0);
					boolean checkBox = data.getBooleanExtra(KeyStringTable.checkBoxExtraKey(), false);
					String instructions = data.getStringExtra(KeyStringTable.instructionsExtraKey());

					int list_leng = 0;

					if(checkBox) {
						subModifierMenuExpandableListAdapter.updateChildCheckBoxView(parentposition, childposition, false);
						if (optionList1 != null && autoContinueDatas1 != null) {
							if (autoContinueDatas1.contains(optionList1.get(parentposition).getId())) {
								addItemButton.callOnClick();
							} else {
								boolean checked = false;
								// Every group's last option overwrites the flag, so the result
								// equals whether the last option of the last non-empty group is
								// checked. For example, groups (checked, unchecked) then
								// (unchecked, checked) give true, while a final group (checked,
								// unchecked) gives false.
								for (int i = 0; i < optionList1.size(); i++) {

									list_leng = optionList1.get(i).getOptions().size();
									for (int j = 0; j < list_leng; j++) {
										String isChecked = optionList1.get(i).getOptions().get(j).getChecked();

										// the last option of a group decides, earlier ones can only set the flag
										if (list_leng - 1 == j) {
											if (isChecked.equalsIgnoreCase(StringTable.checkedValue()))
												checked = true;
											else
												checked = false;
										} else {
											if (isChecked.equalsIgnoreCase(StringTable.checkedValue()))
												checked = true;
										}

									}
								}

								if (checked == true && instructions.equalsIgnoreCase(StringTable.addItemInstructions())) {
									addItemButton.callOnClick();
								}



							}
						}

						if (optionList.size() != 0) {
							// Only the first option of the first group of optionList is inspected,
							// even though the result belongs to optionList1.
							if (((optionList.get(0).getOptions().get(0).getName().replace(StringTable.stripPattern(), "").equals(BasketKeys.primaryOptionName())) || (optionList.get(0).getOptions().get(0).getName().replace(StringTable.stripPattern(), "").equalsIgnoreCase(BasketKeys.alternateOptionName()))) && (optionList.get(0).getOptions().get(0).getChecked().equals(StringTable.checkedValue()))) {

								setLayoutVisibilty(optionList.get(0).getOptions().get(0), optionList.get(parentposition).getDescription());

								// The first two options of the first group are treated as
								// exclusive, so checking the first clears the second. That group
								// must have at least two options.
								if (((optionList.get(0).getOptions().get(1).getChecked()).equalsIgnoreCase(StringTable.checkedValue()))) {
									optionList.get(0).getOptions().get(1).setChecked(AppStringKeys.uncheckedValue());
								}

								crust_layout1.setVisibility(View.VISIBLE);
								item_detail_layout.setVisibility(View.VISIBLE);
								if (item_detail_layout.getVisibility() == View.VISIBLE)
									reset_all_custom.setVisibility(View.VISIBLE);
								desclaimerLayout.setVisibility(View.VISIBLE);
							} else {
								item_detail_layout.setVisibility(View.GONE);
								reset_all_custom.setVisibility(View.VISIBLE);

							}
						}
					}
				} else {

					int parentposition = myPref.getIntValue(LogStringTable.parentPositionPrefKey());
					int childposition = myPref.getIntValue(KeyStringTable.childPositionPrefKey());
					HashMap<Integer, boolean[]> hashMapChecked = subModifierMenuExpandableListAdapter.getChildCheckStates();
					if (hashMapChecked.containsKey(parentposition)) {
						boolean[] childChecked = hashMapChecked.get(parentposition);
						OptionGroup optionGroup = optionList1.get(parentposition);
						String max_selects = optionGroup.getMaxSelects();

						// Same rule as type 1: mandatory or single-select groups lose every
						// selection, and other groups lose only the reopened child.
						if(optionGroup.isMandatory() || !TextUtils.isEmpty(max_selects) && !max_selects.equalsIgnoreCase(LogStringTable.maxSelectsAnyValue()) && Utils.parseInt(max_selects) ==1) {
							if (childChecked != null) {
								for (int x = 0; x < childChecked.length; x++) {
									childChecked[x] = false;
								}
							}
							hashMapChecked.put(parentposition, childChecked);
							subModifierMenuExpandableListAdapter.setChildCheckStates(hashMapChecked);
							resetArrayList(optionList1, parentposition, childposition, false);
							subModifierMenuExpandableListAdapter.setInitialLoad(false);
							buttonVisibilitySetting(buttonVisibilityFunction(), StringTable.buttonTagType3Reset());
						}else{
							if (childChecked != null) {
								childChecked[childposition] = false;
								hashMapChecked.put(parentposition, childChecked);

								subModifierMenuExpandableListAdapter.setChildCheckStates(hashMapChecked);
								resetArrayList(optionList1, parentposition, childposition, true);
								buttonVisibilitySetting(buttonVisibilityFunction(), KeyStringTable.buttonTagType3Uncheck());
							}
						}

					}

					subModifierMenuExpandableListAdapter.notifyDataSetChanged();
				}

			} else if (type == 2) {

				if (data != null) {
					int parentposition = data.getIntExtra(KeyStringTable.parentPositionExtraKey(), 0);
					int childposition = data.getIntExtra(BasketKeys.childPositionExtraKey(), 0);
					boolean checkBox = data.getBooleanExtra(KeyStringTable.checkBoxExtraKey(), false);
					String instructions = data.getStringExtra(KeyStringTable.instructionsExtraKey());
					if(checkBox) {

						// Assumes optionList holds at least two groups, each with a first option
						// whose first modifier is an OptionGroup. Otherwise these lookups throw.
						int leng_var1 = ((OptionGroup) optionList.get(0).getOptions().get(0).getModifiers().get(0)).getOptions().size();
						int leng_var2 = ((OptionGroup) optionList.get(1).getOptions().get(0).getModifiers().get(0)).getOptions().size();

						boolean firstchecked = false;
						boolean secondchecked = false;

						for (int i = 0; i < leng_var1; i++) {
							String isChecked = ((OptionGroup) optionList.get(0).getOptions().get(0).getModifiers().get(0)).getOptions().get(i).getChecked();
							if (isChecked.equalsIgnoreCase(StringTable.checkedValue()))
								firstchecked = true;
						}
						if (leng_var2 != 0)
							for (int i = 0; i < leng_var2; i++) {
								String isChecked = ((OptionGroup) optionList.get(1).getOptions().get(0).getModifiers().get(0)).getOptions().get(i).getChecked();
								if (isChecked.equalsIgnoreCase(StringTable.checkedValue()))
									secondchecked = true;
							}

						if (instructions.equalsIgnoreCase(StringTable.countInstructions())) {
							if (firstchecked == false && secondchecked == false) {
								reset_all_custom.setVisibility(View.GONE);
							} else {
								reset_all_custom.setVisibility(View.VISIBLE);

								if (optionList != null) {
									// count checked sub-modifiers of checked options; two or more enable the order button
									int isinstructioncount = 0;
									for (int i1 = 0; i1 < optionList.size(); i1++) {
										if (optionList.get(i1).getOptions() != null && optionList.get(i1).getOptions().size() != 0) {

											for (int j1 = 0; j1 < optionList.get(i1).getOptions().size(); j1++) {
												if (optionList.get(i1).getOptions().get(j1).getChecked().equalsIgnoreCase(StringTable.checkedValue())) {
													if (optionList.get(i1).getOptions().get(j1).getModifiers() != null && optionList.get(i1).getOptions().get(j1).getModifiers().size()
															!= 0) {
														for (int j2 = 0; j2 < optionList.get(i1).getOptions().get(j1).getModifiers().size(); j2++) {
															if (optionList.get(i1).getOptions().get(j1).getModifiers().get(j2).getOptions() != null)
																for (int k1 = 0; k1 < optionList.get(i1).getOptions().get(j1).getModifiers().get(j2).getOptions().size(); k1++) {
																	String isChecked = optionList.get(i1).getOptions().get(j1).getModifiers().get(j2).getOptions().get(k1).getChecked();
																	if (isChecked.equalsIgnoreCase(StringTable.checkedValue())) {
																		isinstructioncount += 1;
																	}
																}
														}

													}
												}
											}

											// The counter is not reset between groups, so two
											// checked sub-modifiers in different groups also
											// enable the button.
											if (isinstructioncount >= 2) {
												enableAddtoOrderButton();
											}
										}
										// Stops scanning once the threshold is reached, because
										// the button was already enabled above.
										if (isinstructioncount >= 2) {
											break;
										}
									}
								}

							}
						}
						else {
							reset_all_custom.setVisibility(View.VISIBLE);
						}

						subModifierMenuExpandableListAdapter.updateChildCheckBoxView(parentposition, childposition, false);

						if (optionList != null && autoContinueDatas != null) {
							// A group listed in autoContinueDatas continues automatically only if
							// the group at the same position in optionList2 is listed in
							// autoContinueDatas2. Either way the method returns here.
							if (autoContinueDatas.contains(optionList.get(parentposition).getId())) {
								if (optionList2 != null && autoContinueDatas2 != null) {
									if (autoContinueDatas2.contains(optionList2.get(parentposition).getId())) {
										addItemButton.callOnClick();
									}
								}
								else{
									if (optionList2 != null && autoContinueDatas2 != null && autoContinueDatas2.contains(optionList2.get(parentposition).getId())) {
										addItemButton.callOnClick();
									}
								}
								return;
							} else {
								boolean checked = false;
								// This is the same scan as type 3: only the last option of the
								// last non-empty group decides the flag.
								for (int i = 0; i < optionList.size(); i++) {

									int list_leng = optionList.get(i).getOptions().size();
									for (int j = 0; j < list_leng; j++) {
										String isChecked = optionList.get(i).getOptions().get(j).getChecked();

										if (list_leng - 1 == j) {
											if (isChecked.equalsIgnoreCase(StringTable.checkedValue()))
												checked = true;

											else
												checked = false;
										} else {
											if (isChecked.equalsIgnoreCase(StringTable.checkedValue()))
												checked = true;
										}


									}
								}
								if ((checked) && (instructions.equalsIgnoreCase(StringTable.addItemInstructions()))) {
									addItemButton.callOnClick();
								}
								return;
							}
						}
						else{
							if (optionList2 != null && autoContinueDatas2 != null) {
								if (autoContinueDatas2.contains(optionList2.get(parentposition).getId())) {
									addItemButton.callOnClick();
								} else {
									boolean checked = false;
									// This is the same scan over optionList2, with the same
									// last-option rule.
									for (int i = 0; i < optionList2.size(); i++) {

										int list_leng = optionList2.get(i).getOptions().size();
										for (int j = 0; j < list_leng; j++) {
											String isChecked = optionList2.get(i).getOptions().get(j).getChecked();

											if (list_leng - 1 == j) {
												if (isChecked.equalsIgnoreCase(StringTable.checkedValue()))
													checked = true;

												else
													checked = false;
											} else {
												if (isChecked.equalsIgnoreCase(StringTable.checkedValue()))
													checked = true;
											}


										}
									}
									if ((checked) && (instructions.equalsIgnoreCase(StringTable.addItemInstructions()))) {
										addItemButton.callOnClick();
									}

								}
							}
							return;
						}

					}
				} else {
					int parentposition = myPref.getIntValue(LogStringTable.parentPositionPrefKey());
					int childposition = myPref.getIntValue(KeyStringTable.childPositionPrefKey());
					HashMap<Integer,
							boolean[]> hashMapChecked = subModifierMenuExpandableListAdapter.getChildCheckStates();
					if (hashMapChecked.containsKey(parentposition)) {
						boolean[] childChecked = hashMapChecked.get(parentposition);
						OptionGroup optionGroup = optionList.get(parentposition);
						String max_selects = optionGroup.getMaxSelects();

						// Same rule as type 1, applied to optionList.
						if (optionGroup.isMandatory() || !TextUtils.isEmpty(max_selects) && !max_selects.equalsIgnoreCase(LogStringTable.maxSelectsAnyValue()) && Utils.parseInt(max_selects) ==1) {
							if (childChecked != null) {
								for (int x = 0; x < childChecked.length; x++) {
									childChecked[x] = false;
								}
							}
							hashMapChecked.put(parentposition, childChecked);
							subModifierMenuExpandableListAdapter.setChildCheckStates(hashMapChecked);
							resetArrayList(optionList, parentposition, childposition, false);
							subModifierMenuExpandableListAdapter.setInitialLoad(false);
							buttonVisibilitySetting(buttonVisibilityFunction(), BasketKeys.buttonTagType2Reset());
						} else {
							if (childChecked != null) {
								childChecked[childposition] = false;
								hashMapChecked.put(parentposition, childChecked);

								subModifierMenuExpandableListAdapter.setChildCheckStates(hashMapChecked);
								resetArrayList(optionList, parentposition, childposition, true);
								buttonVisibilitySetting(buttonVisibilityFunction(), StringTable.buttonTagType2Uncheck());
							}
						}

					}


					subModifierMenuExpandableListAdapter.notifyDataSetChanged();
				}
			} else if (type == 4) {

				if (data != null) {
					int parentposition = data.getIntExtra(KeyStringTable.parentPositionExtraKey(), 0);
					int childposition = data.getIntExtra(BasketKeys.childPositionExtraKey(), 0);
					boolean checkBox = data.getBooleanExtra(KeyStringTable.checkBoxExtraKey(), false);
					String instructions = data.getStringExtra(KeyStringTable.instructionsExtraKey());
					if(checkBox) {

						subModifierMenuAdapter1.updateChildCheckBoxView(parentposition, childposition, false);

						if (optionList2 != null && autoContinueDatas2 != null) {
							// Type 4 works on optionList2 alone. A listed group continues at once;
							// otherwise the description match and scan below decide.
							if (autoContinueDatas2.contains(optionList2.get(parentposition).getId())) {
								addItemButton.callOnClick();
							} else {
								boolean checked = false;
								// This uses the same last-option rule as the other scans.
								for (int i = 0; i < optionList2.size(); i++) {


									if (optionList2.get(i).getDescription().replaceAll(StringTable.stripPattern(), "").equalsIgnoreCase(StringTable.type4PrimaryGroupDescription()) || optionList2.get(i).getDescription().replaceAll(StringTable.stripPattern(), "").equalsIgnoreCase(LogStringTable.type4SecondaryGroupDescription())) {
										if (instructions.equalsIgnoreCase(StringTable.addItemInstructions()))
											addItemButton.callOnClick();
									}

									int list_leng = optionList2.get(i).getOptions().size();
									for (int j = 0; j < list_leng; j++) {
										String isChecked = optionList2.get(i).getOptions().get(j).getChecked();

										if (list_leng - 1 == j) {
											if (isChecked.equalsIgnoreCase(StringTable.checkedValue()))
												checked = true;


											else
												checked = false;
										} else {
											if (isChecked.equalsIgnoreCase(StringTable.checkedValue()))
												checked = true;
										}


									}
								}
								if ((checked) && (instructions.equalsIgnoreCase(StringTable.addItemInstructions()))) {
									addItemButton.callOnClick();
								}

							}
						}

					}

				} else {


					int parentposition = myPref.getIntValue(LogStringTable.parentPositionPrefKey());
					int childposition = myPref.getIntValue(KeyStringTable.childPositionPrefKey());
					HashMap<Integer, boolean[]> hashMapChecked = subModifierMenuAdapter1.getChildCheckStates();
					if (hashMapChecked.containsKey(parentposition)) {
						boolean[] childChecked = hashMapChecked.get(parentposition);
						OptionGroup optionGroup = optionList2.get(parentposition);
						String max_selects = optionGroup.getMaxSelects();

						// Same rule as type 1, applied to optionList2.
						if(optionGroup.isMandatory() || !TextUtils.isEmpty(max_selects) && !max_selects.equalsIgnoreCase(LogStringTable.maxSelectsAnyValue()) && Utils.parseInt(max_selects) ==1) {
							if (childChecked != null) {
								for (int x = 0; x < childChecked.length; x++) {
									childChecked[x] = false;
								}
							}
							hashMapChecked.put(parentposition, childChecked);
							subModifierMenuAdapter1.setChildCheckStates(hashMapChecked);
							resetArrayList(optionList2, parentposition, childposition, false);
							subModifierMenuAdapter1.setInitialLoad(false);
							buttonVisibilitySetting(buttonVisibilityFunction(), LogStringTable.buttonTagType4Reset());
						}else{
							if (childChecked != null) {
								childChecked[childposition] = false;
								hashMapChecked.put(parentposition, childChecked);

								subModifierMenuAdapter1.setChildCheckStates(hashMapChecked);
								resetArrayList(optionList2, parentposition, childposition, true);
								buttonVisibilitySetting(buttonVisibilityFunction(), LogStringTable.buttonTagType4Uncheck());
							}
						}


					}

					subModifierMenuAdapter1.notifyDataSetChanged();
				}

			}

		}
	}
}
