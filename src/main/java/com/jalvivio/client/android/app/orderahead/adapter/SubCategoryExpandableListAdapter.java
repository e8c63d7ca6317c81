/*
 * Drives an expandable list of modifier groups for an item. Each group header shows its selection
 * rule, and each child row is either one option with a checkbox or radio button, or a toppings
 * group whose options sit in a grid. Selection lives in childCheckStates, one boolean array per
 * group index, which every bind reads and the click handlers rewrite before notifyDataSetChanged
 * rebuilds the rows. Options that carry nested modifiers open a further SubCategoryActivity: the
 * ModifierMessenger singleton is filled on a background thread and an intent is handed to the
 * CustomIntentLoader. After a selection change, buttonVisibilityFunction checks each group's
 * minimum and mandatory rules and reports through the VisibilityChangeListener, and
 * getUpdatedOptionGroupList copies the arrays back into each option's checked string.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.AddItemQuantityActivity;
import com.jalvivio.client.android.app.orderahead.activity.CustomTypefaceSpan;
import com.jalvivio.client.android.app.orderahead.activity.SubCategoryActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroupToppings;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierMessenger;
import com.jalvivio.client.android.app.orderahead.custommanagers.ToppingsUnSelectedItemManager;
import com.jalvivio.client.android.app.orderahead.dialogfragment.ShowSelectedItemsDialog;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;
import com.jalvivio.client.android.app.util.AppUtil;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.keys.MiscKeys;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * Groups come from optionList in its given order, so group positions double as the keys of
 * childCheckStates and childTopppings. If that list is replaced or reordered without rebuilding
 * the maps, the stored states stay attached to the old positions.
 */
public class SubCategoryExpandableListAdapter extends BaseExpandableListAdapter {

	private static final String PREFIX_COST = "$";

	/**
	 * Public static and mutable. editSelectedItems compares addType with it case-insensitively;
	 * any other value, such as bottomEdit, takes the dialog path instead of the nested-screen
	 * path.
	 */
	public static String directEdit = "DirectEdit";

	private Context context;
	private boolean isCaloriesEnabled;
	private List<OptionGroup> optionList;
	private List<OptionGroup> preOptionList;

	private int width;
	private int height;

	private int checkBoxWidth;
	private int checkBoxHeight;

	private int contentLayoutTopSpace;
	private int contentLayoutLeftRightSpace;

	/**
	 * Per-group selection flags keyed by group position. For option groups each array index is a
	 * child position; for toppings groups it is an index into the parent group's getOptions()
	 * list. Arrays are changed in place, so a holder of one obtained through getChildCheckStates
	 * sees later changes.
	 */
	private HashMap<Integer, boolean[]> childCheckStates;
	/**
	 * True until the first toggle through updateChildCheckBoxView, updateChild or the public
	 * updateChildCheckBoxView. While it is true, getChildView re-applies default or pre-checked
	 * options each time a row binds.
	 */
	private boolean isInitialLoad;
	private VisibilityChangeListener visibilityChangeListener;
	private boolean isNeedToShowClearAlertDialog;
	/**
	 * Holds the last result of buttonVisibilityFunction. Click handlers reset it to true;
	 * buttonVisibilityFunction then overwrites it for each group it evaluates, and returns it
	 * unchanged when optionList is null.
	 */
	private boolean stopVisibilityCheck;
	/**
	 * Toppings groups that are switched on, keyed by group name, so two groups with the same name
	 * share one entry. checkboxValidate scans the values and isToppingsClicked tests the keys.
	 */
	private HashMap<String, OptionGroupToppings> checkBoxVisibilityTrackerHashMap;
	private static final String TAG = "SampleApp";
	/**
	 * Maps a group position to the option list that getChildPositon searches in toppings groups.
	 * Each entry is the optListArray instance that was current when that group's toppings row
	 * first seeded its state.
	 */
	private HashMap<Integer, List<Option>> childTopppings;
	String flowType = "";

	/**
	 * Scratch list. getGroupView replaces it with a new empty list on each call, and a toppings
	 * row fills it from the group's options when it first seeds state. A group's header therefore
	 * has to bind before its children for the list to belong to that group.
	 */
	List<Option> optListArray;
	boolean isConvertViewToppings = false;
	boolean isRecyclerInitialLoad = false;
	/**
	 * Passed as addType by the more link. Because it does not equal directEdit, editSelectedItems
	 * shows the selected-items dialog for it.
	 */
	String bottomEdit = "BottomSheetEdit";
	PreferencesManager preferencesManager;
	CustomIntentLoader customIntentLoader;

	/**
	 * Sizes are fractions of the supplied screen size. For a 1080 by 1920 screen: side margins
	 * (int)(1080*0.037)=39, top margins (int)(1920*0.0149)=28, square checkbox side
	 * (int)(1080*0.0564)=60. setDefaultSelection runs last because it reads context resources,
	 * flowType and optionList, which must already be set.
	 */
	public SubCategoryExpandableListAdapter(Context context, CustomIntentLoader customIntentLoader, PreferencesManager preferencesManager, List<OptionGroup> optionList, boolean isCaloriesEnabled, int screenWidth, int screenHeight, String flowType,
											VisibilityChangeListener valueUpdateListener) {
		this.childCheckStates = new HashMap<Integer, boolean[]>();
		checkBoxVisibilityTrackerHashMap = new HashMap<>();
		childTopppings = new HashMap<Integer, List<Option>>();
		optListArray = new ArrayList<Option>();
		this.isNeedToShowClearAlertDialog = false;
		this.stopVisibilityCheck = true;
		this.context = context;
		this.preOptionList = new ArrayList<OptionGroup>();
		this.optionList = optionList;
		this.width = screenWidth;
		this.height = screenHeight;
		this.contentLayoutLeftRightSpace = (int) ((width) * 0.037);
		this.contentLayoutTopSpace = (int) ((height) * 0.0149);
		this.checkBoxWidth = (int) (width * 0.0564);
		this.checkBoxHeight = (int) (checkBoxWidth);
		this.isInitialLoad = true;
		this.isCaloriesEnabled = isCaloriesEnabled;
		this.flowType = flowType;
		this.preferencesManager = preferencesManager;
		this.visibilityChangeListener = valueUpdateListener;
		this.customIntentLoader = customIntentLoader;
		setDefaultSelection();
	}

	/**
	 * Returns the live map, not a copy, so changes made through it reach the adapter's state and
	 * the next bind.
	 */
	public HashMap<Integer, boolean[]> getChildCheckStates() {
		return this.childCheckStates;
	}

	/**
	 * Scans every option of every non-null group and returns at the first option flagged default.
	 * Groups with a null option list are skipped, and an empty optionList yields false.
	 */
	public boolean containDefalutSelection() {
		for (int i = 0; i < optionList.size(); i++) {
			OptionGroup optionGroup = optionList.get(i);
			if (optionGroup != null && optionGroup.getOptions() != null) {
				for (int j = 0; j < optionList.get(i).getOptions().size(); j++) {
					Option option = optionList.get(i).getOptions().get(j);
					if (option.isDefault()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Walks the groups in order and stops at the first one that fails
	 * checkModifierSelectedOptions, returning that false; otherwise it returns the last evaluated
	 * group's true. Null groups are skipped and leave the field untouched, so with no evaluated
	 * group the value held before the call comes back.
	 */
	public boolean buttonVisibilityFunction() {
		if (optionList != null) {
			for (int grpPosition = 0; grpPosition < optionList.size(); grpPosition++) {

				OptionGroup optionGroup = optionList.get(grpPosition);
				int selectedItemsCount = 0;
				if (optionGroup != null) {
					// A group with no array yet counts as zero selections, which fails a mandatory
					// group.
					boolean[] stateList = childCheckStates.get(grpPosition);
					int minSelection = 0;
					int maxSelection = 0;

					// Unparseable limits fall back to 0, so here a non-numeric minimum imposes no
					// minimum. In getGroupView, Integer.valueOf would throw on the same text.
					if (optionGroup.getMinSelects() != null && !TextUtils.isEmpty(optionGroup.getMinSelects())) {
						String minSelect = optionGroup.getMinSelects();
						if (!TextUtils.isEmpty(minSelect)) {
							try {
								minSelection = Integer.parseInt(minSelect);
							} catch (Exception e) {
								minSelection = 0;
							}
						}
					}
					// maxSelection is passed along, but checkModifierSelectedOptions decides only
					// from the minimum, the mandatory flag and the count.
					if (optionGroup.getMaxSelects() != null && !TextUtils.isEmpty(optionGroup.getMaxSelects())) {
						String maxSelect = optionGroup.getMaxSelects();
						if (!TextUtils.isEmpty(maxSelect)) {
							try {
								maxSelection = Integer.parseInt(maxSelect);
							} catch (Exception e) {
								maxSelection = 0;
							}
						}
					}
					if (stateList != null && stateList.length != 0) {
						selectedItemsCount = selectedCount(stateList);
					}

					// Example: a mandatory group with minimum 2 and one checked option gives false
					// and ends the loop. An optional group with nothing checked gives true
					// whatever its minimum.
					stopVisibilityCheck = checkModifierSelectedOptions(minSelection, maxSelection, optionGroup.isMandatory(), selectedItemsCount);
					if (!stopVisibilityCheck) {
						break;
					}

				}
			}

		}

		return stopVisibilityCheck;
	}

	/**
	 * Counts the true entries; a null or empty array gives 0.
	 */
	public int selectedCount(boolean[] stateList) {
		int selectedCount = 0;
		if (stateList != null) {
			for (boolean b : stateList) {
				if (b) {
					selectedCount++;
				}

			}
		}
		return selectedCount;
	}

	/**
	 * Merges rather than replaces. Groups in the argument overwrite their entries and share the
	 * same array objects, while groups absent from the argument keep their current arrays.
	 */
	public void setChildCheckStates(HashMap<Integer, boolean[]> childCheckStates) {
		this.childCheckStates.putAll(childCheckStates);
	}

	/**
	 * Setting this back to true makes the following binds re-apply defaults or pre-checked options
	 * on top of the stored arrays.
	 */
	public void setInitialLoad(boolean initialLoad) {
		this.isInitialLoad = initialLoad;
	}

	public void setDefaultItemsInNewThread() {
		Completable completable = new Completable() {
			@Override
			protected void subscribeActual(CompletableObserver observer) {
				try {
					observer.onComplete();

				} catch (Exception e) {
					Log.e("getSelectedModifier", "" + e.toString());
					observer.onError(e);
				}

			}
		};
		completable.subscribeOn(Schedulers.newThread())
				.observeOn(Schedulers.newThread())
				.subscribeWith(new CompletableObserver() {
					@Override
					public void onSubscribe(Disposable d) {
						Log.e("getSelectedModifier", "SubCategoryExpandableListAdapter_onSubscribe");
					}

					@Override
					public void onComplete() {
						Log.e("getSelectedModifier", "SubCategoryExpandableListAdapter_onCompletez");
					}

					@Override
					public void onError(Throwable e) {
						Log.e("getSelectedModifier", "SubCategoryExpandableListAdapter");
					}
				});
	}

	/**
	 * Seeds arrays only for option groups that have none yet; toppings groups are seeded later in
	 * getChildView. When the is_default_modifier_enable resource is false, each new array stays
	 * all false.
	 */
	public void setDefaultSelection() {
		if (optionList != null) {
			for (int i = 0; i < optionList.size(); i++) {
				Log.e(MiscStringKeys.subCategoryListLogTag(), "" + i);
				OptionGroup optionGroup = optionList.get(i);
				if (!optionGroup.isToppingsAvailable()) {
					if (!childCheckStates.containsKey(i)) {

						// The array is stored before it is filled, so the writes below land in the
						// map entry. Its length equals the option count, which getChildView
						// indexes by child position.
						boolean[] stateList = new boolean[optionList.get(i).getOptions().size()];
						childCheckStates.put(i, stateList);

						List<Option> optList = optionList.get(i).getOptions();
						if (optList != null) {
							for (int j = 0; j < optList.size(); j++) {
								Option option = optList.get(j);

								if (option != null) {
									if (context.getResources().getBoolean(R.bool.is_default_modifier_enable)) {

										// Outside the normal flow, the start state comes from the
										// option's checked string, compared case-insensitively
										// with MiscStringKeys.defaultCheckedValue(). In the normal
										// flow it comes from the default flag.
										if (!flowType.equalsIgnoreCase(AddItemQuantityActivity.NORMAL_FLOW)) {
											if (option.getChecked().equalsIgnoreCase(MiscStringKeys.defaultCheckedValue())) {
												stateList[j] = true;
											}
										} else {
											if (option.isDefault()) {
												stateList[j] = true;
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
	}


	/**
	 * Returns -1 for null or non-numeric text. Callers only compare the result with 1, so such a
	 * limit is treated as not single-select.
	 */
	private int parseInt(String str) {
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Routes a click on an option row. The layout's tag holds the checked state from bind time.
	 * With nested modifiers, a false tag opens the modifier screen, and a true tag clears the
	 * selection and asks the activity to drop the saved nested item. Options without modifiers are
	 * toggled directly.
	 */
	private void updateCheckBoxParentAndChildView(final View convertView, final CheckBox checkBox, final int groupPosition, final int childPosition, final boolean isMultiCheckEnable, final boolean isParentChecked, final boolean isFromAlert) {

		Option option = (Option) getChild(groupPosition, childPosition);

		if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
			// Unboxing the tag requires it to be a Boolean; getChildView sets it at the end of
			// binding each row.
			if (!(Boolean) convertView.getTag()) {
				final Intent intent = new Intent(context, SubCategoryActivity.class);
				// Runs on the calling thread before the background step. It writes every group's
				// stored state into the options' checked strings, marking the clicked option
				// "true", then returns the activity's pre-option list, not optionList.
				final List<OptionGroup> updatedOptionGroupList = getUpdatedOptionGroupList(groupPosition, childPosition);

				// The background step clears the ModifierMessenger singleton before refilling it.
				// LargeDataHandler holds the lists, and the values it returns are what the
				// messenger receives.
				Completable completable = new Completable() {
					@Override
					protected void subscribeActual(CompletableObserver observer) {
						try {

							ModifierMessenger.clearInstance();
							ModifierMessenger modifierMessenger = ModifierMessenger.getInstance();
							modifierMessenger.setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
							modifierMessenger.setGroupPosition(groupPosition);
							modifierMessenger.setChildPosition(childPosition);
							modifierMessenger.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(updatedOptionGroupList));
							modifierMessenger.setMultiSelectionEnable(isMultiCheckEnable);
							modifierMessenger.setSelectedGroupID(getGroup(groupPosition).getId());
							modifierMessenger.setSelectedChildID(option.getId());
							modifierMessenger.setFlowType(AddItemQuantityActivity.NORMAL_FLOW);
							// Requires context to be a SubCategoryActivity. Any other context
							// throws ClassCastException here, and the catch turns that into
							// onError.
							modifierMessenger.setStore(((SubCategoryActivity) context).getStore());
							modifierMessenger.setMenuName(option.getName());

							observer.onComplete();

						} catch (Exception e) {
							Log.e("getSelectedModifier", "" + e.toString());
							observer.onError(e);
						}

					}
				};
				// The work runs on a new thread, and completion and errors come back on the main
				// thread through observeOn, so the loader callbacks and the intent hand-off happen
				// there.
				completable.subscribeOn(Schedulers.newThread())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeWith(new CompletableObserver() {
							// The box is unchecked at once because this path records no selection;
							// the loader stays up until the background step ends.
							@Override
							public void onSubscribe(Disposable d) {

								/*Remove the check of current modifier select*/
								checkBox.setChecked(false);

								if (customIntentLoader != null) {
									customIntentLoader.onCustomLoad(true);
								}

								Log.e("getSelectedModifier", "SubCategoryExpandableListAdapter_onSubscribe");
							}

							// The intent carries no extras; the nested screen's data travels
							// through the ModifierMessenger filled above. With no
							// CustomIntentLoader, nothing is launched.
							@Override
							public void onComplete() {

								if (customIntentLoader != null) {
									customIntentLoader.onCustomLoad(false);
								}

								if (customIntentLoader != null) {
									customIntentLoader.onCustomIntentSharing(intent);

								}

								Log.e("getSelectedModifier", "SubCategoryExpandableListAdapter_onCompletez");
							}

							// On failure only the loader is hidden; the box stays unchecked and
							// the stored state is unchanged.
							@Override
							public void onError(Throwable e) {
								if (customIntentLoader != null) {
									customIntentLoader.onCustomLoad(false);
								}
								Log.e("getSelectedModifier", "SubCategoryExpandableListAdapter");
							}
						});
			} else {
				// Deselects an option that has modifiers: the stored flag is flipped, the
				// visibility listener is told, and the activity drops the saved nested choices for
				// that position.
				updateChildCheckBoxView(groupPosition, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);
				((SubCategoryActivity) context).clearExistingItem(groupPosition, childPosition);
			}
		} else {
			updateChildCheckBoxView(groupPosition, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);
		}
	}

	/**
	 * Toppings variant of the click routing, called from the ToppingsAdapter callback. For options
	 * with modifiers it opens the nested screen directly, with intent extras and request code 1.
	 * For plain options it calls updateChild, which touches only this toppings group's indexes.
	 */
	private void updateValue(View convertView, CheckBox checkBox, int groupPosition, int childPosition, boolean ismultiselecttionenable, boolean isParentChecked, Option option, List<Integer> toppingsIndex) {
		Intent i = null;

		if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
			if (!(Boolean) convertView.getTag()) {

				i = new Intent(context, SubCategoryActivity.class);
				i.putExtra("OptionsGroup", LargeDataHandler.get().setLargeData(option.getModifiers()));
				i.putExtra("OptionsGroupPosition", groupPosition);
				i.putExtra("OptionsGroupChildPosition", childPosition);
				i.putExtra("OptionsGroupFullList", LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
				i.putExtra("isMultiSelectionEnable", ismultiselecttionenable);
				i.putExtra("SelectedGroupID", getGroup(groupPosition).getId());
				i.putExtra("SelectedChildID", option.getId());
				i.putExtra(AddItemQuantityActivity.FLOW_TYPE, AddItemQuantityActivity.NORMAL_FLOW);


				// The launch happens only when the context is a SubCategoryActivity; otherwise the
				// intent is built and dropped, and the box is still unchecked.
				if (context instanceof SubCategoryActivity) {
					i.putExtra("Store", ((SubCategoryActivity) context).getStore());
					i.putExtra("MenuName", option.getName());
					((SubCategoryActivity) context).startActivityForResult(i, 1);

				}
				checkBox.setChecked(false);
			} else {

				// Passing uncheckAll as true makes updateChildCheckBoxView skip the visibility
				// listener on this path.
				updateChildCheckBoxView(groupPosition, childPosition, (Boolean) convertView.getTag(), ismultiselecttionenable, true);
				((SubCategoryActivity) context).clearExistingItem(groupPosition, childPosition);
			}
		} else {

			updateChild(groupPosition, childPosition, (Boolean) convertView.getTag(), ismultiselecttionenable, toppingsIndex);

		}

	}

	/**
	 * Reopens the choices of an already selected option with modifiers, in edit flow. With
	 * directEdit it fills the ModifierMessenger and hands an empty intent to the
	 * CustomIntentLoader. Any other addType stores the selected modifier names in preferences and
	 * shows ShowSelectedItemsDialog.
	 */
	public void editSelectedItems(int groupPosition, int childPosition, boolean isMultiCheckEnable, boolean isParentChecked, String addType) {

		Option option = (Option) getChild(groupPosition, childPosition);

		// Options without modifiers end here. The modifiers list itself must be non-null, because
		// only the option is null-checked.
		if (option == null || option.getModifiers().isEmpty()) {
			return;
		}

		if (addType.equalsIgnoreCase(directEdit)) {
			final Intent intent = new Intent(context, SubCategoryActivity.class);

			// Unlike the selection path, here getUpdatedOptionGroupList is called inside the
			// background step, so the options' checked strings are rewritten off the main thread
			// before the messenger receives the list.
			Completable completable = new Completable() {
				@Override
				protected void subscribeActual(CompletableObserver observer) {
					try {

						ModifierMessenger.clearInstance();
						ModifierMessenger modifierMessenger = ModifierMessenger.getInstance();
						modifierMessenger.setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
						modifierMessenger.setGroupPosition(groupPosition);
						modifierMessenger.setChildPosition(childPosition);
						modifierMessenger.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
						modifierMessenger.setMultiSelectionEnable(isMultiCheckEnable);
						modifierMessenger.setSelectedGroupID(getGroup(groupPosition).getId());
						modifierMessenger.setSelectedChildID(option.getId());
						modifierMessenger.setFlowType(AddItemQuantityActivity.EDIT_FLOW);
						modifierMessenger.setStore(((SubCategoryActivity) context).getStore());
						modifierMessenger.setMenuName(option.getName());

						observer.onComplete();

					} catch (Exception e) {
						Log.e("getSelectedModifier", "" + e.toString());
						observer.onError(e);
					}

				}
			};
			completable.subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeWith(new CompletableObserver() {
						@Override
						public void onSubscribe(Disposable d) {

							if (customIntentLoader != null) {
								customIntentLoader.onCustomLoad(true);
							}
						}

						@Override
						public void onComplete() {

							if (customIntentLoader != null) {
								customIntentLoader.onCustomLoad(false);
							}

							if (customIntentLoader != null) {
								customIntentLoader.onCustomIntentSharing(intent);

							}
						}

						@Override
						public void onError(Throwable e) {
							if (customIntentLoader != null) {
								customIntentLoader.onCustomLoad(false);
							}
						}
					});

		} else {


			// The dialog and its empty Bundle are created up front. The arguments are attached
			// only in onComplete, after the preferences hold the new list.
			final FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
			final ShowSelectedItemsDialog editNameDialogFragment = new ShowSelectedItemsDialog();
			final Bundle intent = new Bundle();

			Completable completable = new Completable() {
				@Override
				protected void subscribeActual(CompletableObserver observer) {
					try {
						ModifierMessenger.clearInstance();
						ModifierMessenger modifierMessenger = ModifierMessenger.getInstance();
						modifierMessenger.setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
						modifierMessenger.setGroupPosition(groupPosition);
						modifierMessenger.setChildPosition(childPosition);
						modifierMessenger.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
						modifierMessenger.setMultiSelectionEnable(isMultiCheckEnable);
						modifierMessenger.setSelectedGroupID(getGroup(groupPosition).getId());
						modifierMessenger.setSelectedChildID(option.getId());
						modifierMessenger.setFlowType(AddItemQuantityActivity.EDIT_FLOW);
						modifierMessenger.setStore(((SubCategoryActivity) context).getStore());
						modifierMessenger.setMenuName(option.getName());

						// Names are gathered only when this option's checked string is "true".
						// Otherwise value stays empty, and splitting it yields a single empty
						// entry, which is still saved.
						String value = "";

						StringBuilder sb = new StringBuilder();
						if (option.getChecked() != null && !TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
							value = getSelectionOptionItems(option.getModifiers(), sb);
						}


						List<String> modifierText = Arrays.asList(splitUsingNextLine(value));

						preferencesManager.setSelectedItemsList(modifierText);

						observer.onComplete();


					} catch (Exception e) {
						Log.e("getSelectedModifier", "" + e.toString());
						observer.onError(e);
					}

				}
			};
			completable.subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeWith(new CompletableObserver() {
						@Override
						public void onSubscribe(Disposable d) {

							if (customIntentLoader != null) {
								customIntentLoader.onCustomLoad(true);
							}
						}

						@Override
						public void onComplete() {

							if (customIntentLoader != null) {
								customIntentLoader.onCustomLoad(false);
							}

							// Shown on the main thread under the tag "fragment_alert", once the
							// loader is hidden.
							editNameDialogFragment.setArguments(intent);
							editNameDialogFragment.show(fm, "fragment_alert");
						}

						@Override
						public void onError(Throwable e) {
							if (customIntentLoader != null) {
								customIntentLoader.onCustomLoad(false);
							}
						}
					});

		}
	}

	/**
	 * Returns an OptionGroupToppings for groups with toppings and an Option otherwise;
	 * getChildView branches on which type comes back.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (optionList.get(groupPosition).isToppingsAvailable()) {
			return optionList.get(groupPosition).getToppings().get(childPosition);
		} else {
			return optionList.get(groupPosition).getOptions().get(childPosition);
		}
	}



	/**
	 * Returns true as soon as a switched-on toppings group has none of its options checked, after
	 * naming that group in ToppingsUnSelectedItemManager. HashMap order is not defined, so with
	 * several such groups, which name gets recorded is not fixed. Groups whose option list is null
	 * are skipped.
	 */
	public boolean checkboxValidate() {

		if (checkBoxVisibilityTrackerHashMap != null) {
			for (OptionGroupToppings optionGroupToppings : checkBoxVisibilityTrackerHashMap.values()) {
				List<Option> optionList = optionGroupToppings.getOptionList();
				if (optionList != null) {
					int count = checkOptionListData(optionList);
					if (count == 0) {
						ToppingsUnSelectedItemManager.getInstance().setUnSelectedTopingName(optionGroupToppings.getOptionGroupName());
						return true;
					}
				}
			}
		}
		return false;
	}

	private int checkOptionListData(List<Option> options) {

		int count = 0;

		for (int i = 0; i < options.size(); i++) {
			Option opt = options.get(i);
			// The comparison with GeneralStringKeys.checkedCountValue() is case-sensitive.
			if (opt != null && opt.getChecked().equals(GeneralStringKeys.checkedCountValue())) {
				count++;
			}
		}

		return count;
	}

	/**
	 * Child ids are the child positions, so the same ids repeat in every group.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Builds a new row on every call and ignores convertView, so all state comes from
	 * childCheckStates and the option objects, never from a recycled view. Option rows and
	 * toppings rows use different layouts and listeners.
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		if (getChild(groupPosition, childPosition) instanceof Option) {
			final Option option = (Option) getChild(groupPosition, childPosition);
			// minSelect holds getMaxSelects(). A row is single-select, and shows the radio style,
			// when its group is mandatory or that value parses to exactly 1. Example: an optional
			// group with value 1 gives a radio; with value 3, or a non-numeric value, it gives a
			// checkbox.
			String minSelect = getGroup(groupPosition).getMaxSelects();
			final TextView subCategoryNameTextView, subCategoryPriceTextView, subCategoryNameCustomText;
			final TextView showItemsTexView, moreTextView;
			final CheckBox checkBox;
			TextView calTextView;
			TextView subCategoryItemDividerView;
			final LinearLayout itemDetailLayout, desclaimerLayout;
			boolean isMultiSelectionEnable = true;
			if (getGroup(groupPosition).isMandatory() || (!TextUtils.isEmpty(minSelect) && !minSelect.equalsIgnoreCase(GeneralStringKeys.subCategoryNullText()) && parseInt(minSelect) == 1)) {
				isMultiSelectionEnable = false;
			}
			final RelativeLayout contentLayout;
			final TextView disclaimerDescText;
			final TextView disclaimerHeaderTextView;

			// Inflated fresh, with parent used only for layout params; the row is not attached
			// here.
			final View subCategoryScreenLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_category_screen, parent, false);
			isConvertViewToppings = false;

			final int optionsGroupChildPosition = childPosition;
			final int optionsGroupPosition = groupPosition;
			final boolean ismultiselecttionenable = isMultiSelectionEnable;

			desclaimerLayout = (LinearLayout) subCategoryScreenLayout.findViewById(R.id.desclaimerLayout);
			disclaimerHeaderTextView = subCategoryScreenLayout.findViewById(R.id.disclaimerHeaderText);
			disclaimerDescText = subCategoryScreenLayout.findViewById(R.id.disclaimerDescText);

			// The edit icon reopens the option's nested choices through editSelectedItems with
			// directEdit. The more link below does the same with bottomEdit, which shows the
			// dialog instead.
			final ImageView editItemButton = subCategoryScreenLayout.findViewById(R.id.edit_item_button);
			editItemButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					stopVisibilityCheck = true;
					editSelectedItems(optionsGroupPosition, optionsGroupChildPosition, ismultiselecttionenable, false, directEdit);
				}
			});

			itemDetailLayout = subCategoryScreenLayout.findViewById(R.id.item_detail_layout);
			showItemsTexView = subCategoryScreenLayout.findViewById(R.id.show_items);
			moreTextView = subCategoryScreenLayout.findViewById(R.id.more_textview);
			moreTextView.setPaintFlags(moreTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			moreTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					stopVisibilityCheck = true;
					editSelectedItems(optionsGroupPosition, optionsGroupChildPosition, ismultiselecttionenable, false, bottomEdit);
				}
			});

			subCategoryNameTextView = subCategoryScreenLayout.findViewById(R.id.subCategoryNameTextView);
			subCategoryPriceTextView = (TextView) subCategoryScreenLayout.findViewById(R.id.subCategoryPriceTextView);
			subCategoryNameCustomText = (TextView) subCategoryScreenLayout.findViewById(R.id.subCategoryNameCustomText);
			calTextView = subCategoryScreenLayout.findViewById(R.id.calTextView);
			checkBox = subCategoryScreenLayout.findViewById(R.id.checkBox);
			if (isMultiSelectionEnable) {
				checkBox.setBackground(context.getResources().getDrawable(R.drawable.item_checkbox_selector));
			} else {
				checkBox.setBackground(context.getResources().getDrawable(R.drawable.radion_btn_selector));
			}
			contentLayout = subCategoryScreenLayout.findViewById(R.id.contentLayout);
			subCategoryItemDividerView = subCategoryScreenLayout.findViewById(R.id.subCategoryItemDividerView);
			// The params are cast to RelativeLayout.LayoutParams, so the checkbox, content,
			// detail, disclaimer and divider views must sit directly in RelativeLayouts in
			// sub_category_screen.
			ViewGroup.LayoutParams checkBoxParams = checkBox.getLayoutParams();
			RelativeLayout.LayoutParams checkBoxLayoutParams = (RelativeLayout.LayoutParams) checkBoxParams;

			checkBoxLayoutParams.width = checkBoxWidth;
			checkBoxLayoutParams.height = checkBoxHeight;
			checkBox.setLayoutParams(checkBoxLayoutParams);

			RelativeLayout.LayoutParams subCategoryScreenLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
			subCategoryScreenLayoutParams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
			contentLayout.setLayoutParams(subCategoryScreenLayoutParams);

			RelativeLayout.LayoutParams itemDetailParams = (RelativeLayout.LayoutParams) itemDetailLayout.getLayoutParams();
			itemDetailParams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
			itemDetailLayout.setLayoutParams(itemDetailParams);

			RelativeLayout.LayoutParams desclaimerparams = (RelativeLayout.LayoutParams) desclaimerLayout.getLayoutParams();
			desclaimerparams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
			desclaimerLayout.setLayoutParams(desclaimerparams);

			RelativeLayout.LayoutParams dividerViewParams = (RelativeLayout.LayoutParams) subCategoryItemDividerView.getLayoutParams();
			dividerViewParams.setMargins(contentLayoutLeftRightSpace, 0, contentLayoutLeftRightSpace, 0);
			subCategoryItemDividerView.setLayoutParams(dividerViewParams);

			Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, subCategoryPriceTextView, disclaimerHeaderTextView, subCategoryNameTextView, disclaimerDescText, subCategoryNameCustomText, calTextView);
			subCategoryNameTextView.setText(option.getName());

			// The price shows only for a positive cost, formatted to two decimals after
			// MiscKeys.extraCostPrefix(); a zero or negative cost hides it.
			if (option.getCost() > 0.0) {
				subCategoryPriceTextView.setVisibility(View.VISIBLE);
				subCategoryPriceTextView.setText(MiscKeys.extraCostPrefix() + Utils.convertToTwoDecimal(option.getCost()));
			} else {
				subCategoryPriceTextView.setVisibility(View.GONE);
			}


			// Options with children, or with modifiers, show a label. It is the cost override
			// label unless that equals GeneralStringKeys.subCategoryNullText(); otherwise it is the text from AppConstantKeys.customizeLabel().
			if (option.isChildren()) {

				String primaryFont = context.getResources().getString(com.jalvivio.client.android.app.R.string.primary_font);
				String secondaryFont = context.getResources().getString(com.jalvivio.client.android.app.R.string.secondary_font);
				Typeface tpSecondary = Typeface.createFromAsset(context.getAssets(), secondaryFont);
				Typeface tpPrimary = Typeface.createFromAsset(context.getAssets(), primaryFont);

				// The label is upper-cased and parsed as HTML, then the two typefaces are applied
				// to fixed character ranges. The built text must be long enough to cover those
				// ranges.
				if (option.getCostoverridelabel() != null && !option.getCostoverridelabel().equalsIgnoreCase(GeneralStringKeys.subCategoryNullText())) {
					subCategoryNameCustomText.setVisibility(View.VISIBLE);
					SpannableStringBuilder ssBuilder = new SpannableStringBuilder(Html.fromHtml(option.getCostoverridelabel().toUpperCase() + MiscKeys.costOverrideLabelSpace()));
					ssBuilder.setSpan(new CustomTypefaceSpan("", tpPrimary), 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					ssBuilder.setSpan(new CustomTypefaceSpan("", tpSecondary), 10, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					subCategoryNameCustomText.setText(ssBuilder);
				} else {
					subCategoryNameCustomText.setVisibility(View.VISIBLE);
					SpannableStringBuilder ssBuilder = new SpannableStringBuilder(AppConstantKeys.customizeLabel());
					ssBuilder.setSpan(new CustomTypefaceSpan("", tpSecondary), 0, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					subCategoryNameCustomText.setText(ssBuilder);
				}

			} else if (option.getModifiers() != null && option.getModifiers().size() > 0) {

				String primaryFont = context.getResources().getString(com.jalvivio.client.android.app.R.string.primary_font);
				String secondaryFont = context.getResources().getString(com.jalvivio.client.android.app.R.string.secondary_font);
				Typeface tpSecondary = Typeface.createFromAsset(context.getAssets(), secondaryFont);
				Typeface tpPrimary = Typeface.createFromAsset(context.getAssets(), primaryFont);

				// For options with modifiers but no children, the override label is shown as HTML
				// without spans or upper-casing. The typefaces loaded above are used only in the
				// fallback label.
				if (option.getCostoverridelabel() != null && !option.getCostoverridelabel().equalsIgnoreCase(GeneralStringKeys.subCategoryNullText())) {
					subCategoryNameCustomText.setVisibility(View.VISIBLE);
					subCategoryNameCustomText.setText(Html.fromHtml(option.getCostoverridelabel() + MiscKeys.costOverrideLabelSpace()));
				} else {
					subCategoryNameCustomText.setVisibility(View.VISIBLE);
					SpannableStringBuilder ssBuilder = new SpannableStringBuilder(AppConstantKeys.customizeLabel());
					ssBuilder.setSpan(new CustomTypefaceSpan("", tpSecondary), 0, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					subCategoryNameCustomText.setText(ssBuilder);
				}

			} else {
				subCategoryNameCustomText.setVisibility(View.GONE);
			}

			// With calories enabled and either value non-empty: when both are present the text is
			// prefix, base, separator, max, suffix; otherwise the single usable value is shown; if
			// neither is usable the view is hidden. With calories disabled, the view keeps its
			// layout visibility.
			if (isCaloriesEnabled) {
				if (!TextUtils.isEmpty(option.getBaseCalories()) || !TextUtils.isEmpty(option.getMaxCalories())) {
					calTextView.setVisibility(View.VISIBLE);
					String baseCal = option.getBaseCalories();
					String maxCal = option.getMaxCalories();
					String suffix = ActivityKeys.caloriesSuffix();
					String prefix = MiscKeys.caloriesRangePrefix();
					if ((baseCal != null && baseCal.length() > 0) && (maxCal != null && !maxCal.equals(GeneralStringKeys.subCategoryNullText()) && maxCal.length() > 0)) {
						String separatorAffix = MiscStringKeys.caloriesRangeSpacer();
						calTextView.setText(prefix + baseCal + separatorAffix + option.getCaloriesSeparator() + separatorAffix + maxCal + suffix);
					} else if (baseCal != null && !baseCal.equals(GeneralStringKeys.subCategoryNullText()) && baseCal.length() > 0) {
						calTextView.setText(prefix + baseCal + suffix);
					} else if (maxCal != null && !maxCal.equals(GeneralStringKeys.subCategoryNullText()) && maxCal.length() > 0) {
						calTextView.setText(prefix + maxCal + suffix);
					} else {
						calTextView.setVisibility(View.GONE);
					}
				}
			}

			// Seeds or mirrors the stored array. In the normal flow, a default option is forced on
			// while isInitialLoad is true, if the is_default_modifier_enable resource allows it.
			// After the first toggle, the array alone decides.
			final Option chilldOptionList = ((Option) getChild(groupPosition, childPosition));
			if (flowType.equalsIgnoreCase(AddItemQuantityActivity.NORMAL_FLOW)) {

				if (childCheckStates.containsKey(groupPosition)) {
					boolean[] getChecked_list = childCheckStates.get(groupPosition);

					// The default is also written into the stored array, so it stays selected once
					// isInitialLoad turns false.
					if (isInitialLoad) {
						if (context.getResources().getBoolean(R.bool.is_default_modifier_enable) && chilldOptionList.isDefault()) {
							getChecked_list[childPosition] = true;
							checkBox.setChecked(true);
							subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
							setLayoutVisibilty(option, showItemsTexView, itemDetailLayout, moreTextView, subCategoryNameCustomText);
						} else {
							checkBox.setChecked(getChecked_list[childPosition]);
							if (getChecked_list[childPosition]) {
								subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
								setLayoutVisibilty(option, showItemsTexView, itemDetailLayout, moreTextView, subCategoryNameCustomText);
							} else {
								subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
								itemDetailLayout.setVisibility(View.GONE);
							}
						}
					} else {
						checkBox.setChecked(getChecked_list[childPosition]);
						if (getChecked_list[childPosition]) {
							subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
							setLayoutVisibilty(option, showItemsTexView, itemDetailLayout, moreTextView, subCategoryNameCustomText);
						} else {
							subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
							itemDetailLayout.setVisibility(View.GONE);
						}
					}

				} else {
					// Created here when setDefaultSelection has not made one, sized by
					// getChildrenCount so that indexes match child positions.
					boolean[] initialValue = new boolean[getChildrenCount(groupPosition)];
					childCheckStates.put(groupPosition, initialValue);

					if (context.getResources().getBoolean(R.bool.is_default_modifier_enable) && chilldOptionList.isDefault()) {
						initialValue[childPosition] = true;
						checkBox.setChecked(true);
						subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
						setLayoutVisibilty(option, showItemsTexView, itemDetailLayout, moreTextView, subCategoryNameCustomText);
					} else {
						checkBox.setChecked(false);
						subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
						itemDetailLayout.setVisibility(View.GONE);
					}
				}
			} else {
				// Outside the normal flow, the option's checked string, compared with
				// AppConstantKeys.optionCheckedText(), seeds the state on initial load and when the group has no array
				// yet.
				if (childCheckStates.containsKey(groupPosition)) {
					// While isInitialLoad is true, the option's checked string decides the box,
					// and a match also turns the array entry on. After that the array alone
					// decides.
					boolean[] getChecked_list = childCheckStates.get(groupPosition);
					Option chilldOption = (Option) getChild(groupPosition, childPosition);


					if (isInitialLoad) {

						if (chilldOption != null) {
							if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase(AppConstantKeys.optionCheckedText())) {
								checkBox.setChecked(true);
								subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
								getChecked_list[childPosition] = true;
								setLayoutVisibilty(option, showItemsTexView, itemDetailLayout, moreTextView, subCategoryNameCustomText);
							} else {
								checkBox.setChecked(false);
								subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
								itemDetailLayout.setVisibility(View.GONE);
							}

						}
					} else {
						checkBox.setChecked(getChecked_list[childPosition]);
						if (getChecked_list[childPosition]) {
							setLayoutVisibilty(option, showItemsTexView, itemDetailLayout, moreTextView, subCategoryNameCustomText);
							subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
						} else {
							subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
							itemDetailLayout.setVisibility(View.GONE);
						}
					}
				} else {
					boolean[] initialValue = new boolean[getChildrenCount(groupPosition)];
					childCheckStates.put(groupPosition, initialValue);

					Option chilldOption = (Option) getChild(groupPosition, childPosition);
					if (chilldOption != null) {
						if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase(AppConstantKeys.optionCheckedText())) {
							checkBox.setChecked(true);
							subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
							initialValue[childPosition] = true;
							setLayoutVisibilty(option, showItemsTexView, itemDetailLayout, moreTextView, subCategoryNameCustomText);
						} else {
							checkBox.setChecked(false);
							subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
							itemDetailLayout.setVisibility(View.GONE);
						}
					}
				}
			}

			// Clicks on the box and on the row go through the same steps. The row layout's tag is
			// set to the box's state once binding ends, and it tells
			// updateCheckBoxParentAndChildView whether the click selects or deselects, so it has
			// to be set after the checked state above. The box's own isChecked only picks the name
			// colour; notifyDataSetChanged then redraws from the arrays.
			checkBox.setOnClickListener(new View.OnClickListener() {
				boolean[] getChecked_list = null;

				@Override
				public void onClick(View v) {
					// Snapshot of the group's array, kept for the cancel branch of the clear
					// alert.
					if (childCheckStates.containsKey(groupPosition)) {
						getChecked_list = childCheckStates.get(groupPosition);
					}

					// When EditFlowManager asks for a clear alert, the change is applied only on
					// confirm. Cancel restores the box from its own tag if set, else from the
					// stored state, else to unchecked.
					if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
						String clearText = context.getResources().getString(R.string.clearalert);
						String confirmText = context.getResources().getString(R.string.confirmation);
						String positiveButtonLabelEdit = context.getResources().getString(R.string.clear_positive);
						String negativeButtonLabelEdit = context.getResources().getString(R.string.clear_nagative);

						((SubCategoryActivity) context).showItemClearAlertDialog(null, "", confirmText, clearText, positiveButtonLabelEdit, negativeButtonLabelEdit, new SingleButtoDialogListener() {
							@Override
							public void onConfirmCliced(Object object, String otherlabel) {
								stopVisibilityCheck = true;
								if (checkBox.isChecked()) {
									subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
									updateCheckBoxParentAndChildView(subCategoryScreenLayout, checkBox, groupPosition, childPosition, ismultiselecttionenable, true, true);

								} else {
									subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
									updateCheckBoxParentAndChildView(subCategoryScreenLayout, checkBox, groupPosition, childPosition, ismultiselecttionenable, false, true);

								}
							}

							@Override
							public void onCancellCliced(Object object, String otherlabel) {
								if (checkBox.getTag() != null) {
									checkBox.setChecked((boolean) checkBox.getTag());
								} else if (getChecked_list != null) {
									checkBox.setChecked(getChecked_list[childPosition]);
								} else {
									checkBox.setChecked(false);
								}
							}
						});
					} else {
						stopVisibilityCheck = true;

						if (checkBox.isChecked()) {
							subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
							updateCheckBoxParentAndChildView(subCategoryScreenLayout, checkBox, groupPosition, childPosition, ismultiselecttionenable, true, false);
						} else {
							subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
							updateCheckBoxParentAndChildView(subCategoryScreenLayout, checkBox, groupPosition, childPosition, ismultiselecttionenable, false, false);
						}
					}
				}
			});

			// A row tap does not toggle the box before onClick, unlike a tap on the box itself, so
			// isChecked here reports the old state. Routing still depends only on the layout tag.
			contentLayout.setOnClickListener(new View.OnClickListener() {
				boolean[] getChecked_list = null;

				@Override
				public void onClick(View v) {
					if (childCheckStates.containsKey(groupPosition)) {
						getChecked_list = childCheckStates.get(groupPosition);
					}
					if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
						String clearText = context.getResources().getString(R.string.clearalert);
						String confirmText = context.getResources().getString(R.string.confirmation);
						String positiveButtonLabelEdit = context.getResources().getString(R.string.clear_positive);
						String negativeButtonLabelEdit = context.getResources().getString(R.string.clear_nagative);

						((SubCategoryActivity) context).showItemClearAlertDialog(null, "", confirmText, clearText, positiveButtonLabelEdit, negativeButtonLabelEdit, new SingleButtoDialogListener() {
							@Override
							public void onConfirmCliced(Object object, String otherLabel) {
								stopVisibilityCheck = true;
								if (checkBox.isChecked()) {
									subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
									updateCheckBoxParentAndChildView(subCategoryScreenLayout, checkBox, groupPosition, childPosition, ismultiselecttionenable, true, true);

								} else {
									subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
									updateCheckBoxParentAndChildView(subCategoryScreenLayout, checkBox, groupPosition, childPosition, ismultiselecttionenable, false, true);

								}
							}

							@Override
							public void onCancellCliced(Object object, String otherLabel) {
								if (checkBox.getTag() != null) {
									checkBox.setChecked((boolean) checkBox.getTag());
								} else if (getChecked_list != null) {
									checkBox.setChecked(getChecked_list[childPosition]);
								} else {
									checkBox.setChecked(false);
								}
							}
						});
					} else {
						stopVisibilityCheck = true;

						if (checkBox.isChecked()) {
							subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
							updateCheckBoxParentAndChildView(subCategoryScreenLayout, checkBox, groupPosition, childPosition, ismultiselecttionenable, true, false);
						} else {
							subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
							updateCheckBoxParentAndChildView(subCategoryScreenLayout, checkBox, groupPosition, childPosition, ismultiselecttionenable, false, false);
						}
					}
				}

			});

			// Saving checkbox state;
			subCategoryScreenLayout.setTag(checkBox.isChecked());

			// The disclaimer appears only under the last child of the last group, and only when
			// AppUtil.desclaimerStr is non-null.
			int childOfLast = getChildrenCount(groupPosition) - 1;

			if (groupPosition == optionList.size() - 1 && childPosition == childOfLast) {
				String disclaimerText = AppUtil.desclaimerStr;
				if (disclaimerText != null) {
					desclaimerLayout.setVisibility(View.VISIBLE);
					disclaimerDescText.setText(disclaimerText);
				} else {
					desclaimerLayout.setVisibility(View.GONE);
				}
			} else {
				desclaimerLayout.setVisibility(View.GONE);
			}

			return subCategoryScreenLayout;
		}

		else {

			// Toppings row: one OptionGroupToppings per child, shown as a header checkbox that
			// reveals a grid of its options.
			OptionGroupToppings optionGroup = (OptionGroupToppings) getChild(groupPosition, childPosition);
			String topoingsHeader = optionGroup.getOptionGroupName();
			final boolean isMultiSelectionEnable;
			String minSelect = getGroup(groupPosition).getMaxSelects();

			if (getGroup(groupPosition).isMandatory() || (!TextUtils.isEmpty(minSelect) && !minSelect.equalsIgnoreCase(GeneralStringKeys.subCategoryNullText()) && parseInt(minSelect) == 1)) {
				isMultiSelectionEnable = false;
			} else {
				isMultiSelectionEnable = true;
			}
			final View subCategoryScreenLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_view, parent, false);
			isConvertViewToppings = true;
			final TextView topoingsHeaderTextView;
			final CheckBox mainToppingsCheckBox;
			final RecyclerView recycleViewLayout;
			final TextView subCategoryItemDividerView;
			final LinearLayout disclaimerLayout;

			final TextView disclaimerHeaderTextView, disclaimerDescTextView, disclaimerDescTextView1;
			topoingsHeaderTextView = subCategoryScreenLayout.findViewById(R.id.groupName);
			mainToppingsCheckBox = subCategoryScreenLayout.findViewById(R.id.group_name_chk);
			recycleViewLayout = subCategoryScreenLayout.findViewById(R.id.recycler_group_items);
			subCategoryItemDividerView = subCategoryScreenLayout.findViewById(R.id.itemDividerView);
			disclaimerLayout = subCategoryScreenLayout.findViewById(R.id.desclaimerLayout);

			disclaimerHeaderTextView = subCategoryScreenLayout.findViewById(R.id.disclaimerHeaderText);
			disclaimerDescTextView = (TextView) subCategoryScreenLayout.findViewById(R.id.disclaimerDescText);
			disclaimerDescTextView1 = (TextView) subCategoryScreenLayout.findViewById(R.id.disclaimerDescText1);

			// A shallow copy: the list is new, but clearing the default flag changes the shared
			// Option objects, so the group's own options lose their default flag too.
			List<Option> optinList = new ArrayList<Option>(optionGroup.getOptionList());

			for (int i = 0; i < optinList.size(); i++) {
				optinList.get(i).setDefault(false);
			}

			new ArrayList<Option>(optionGroup.getOptionList());

			// State for a toppings group is one array over the parent OptionGroup's getOptions(),
			// not over the toppings children. It is created once per group, and only if
			// optListArray is still empty from the last getGroupView reset.
			if (flowType.equalsIgnoreCase(AddItemQuantityActivity.NORMAL_FLOW)) {
				if (!childCheckStates.containsKey(groupPosition)) {

					if (optListArray.size() == 0) {
						optListArray.addAll(optionList.get(groupPosition).getOptions());
						checkClicedCheckBox(optionList.get(groupPosition).getOptions());
						boolean[] initialValue = new boolean[optListArray.size()];
						childCheckStates.put(groupPosition, initialValue);
					}

					// Registers the list getChildPositon searches for this group. When filled just
					// above, it holds the same Option objects as getOptions(), so identity lookups
					// find them.
					childTopppings.put(groupPosition, optListArray);

				}

			} else if (!childCheckStates.containsKey(groupPosition)) {

				// Outside the normal flow, the array starts from each option's checked string,
				// matched case-sensitively against AppConstantKeys.optionCheckedText().
				if (optListArray.size() == 0) {
					optListArray.addAll(optionList.get(groupPosition).getOptions());
					boolean[] initialValue = new boolean[optListArray.size()];
					for (int j = 0; j < optionList.get(groupPosition).getOptions().size(); j++) {
						Option option = optionList.get(groupPosition).getOptions().get(j);
						if (option != null) {
							if (option.getChecked().equals(AppConstantKeys.optionCheckedText())) {

								initialValue[j] = true;
							}
						}

					}
					childCheckStates.put(groupPosition, initialValue);
				}
				childTopppings.put(groupPosition, optListArray);
			} else {
				// Reached only outside the normal flow once an array exists. Options checked per
				// AppConstantKeys.optionCheckedText() are set to true, but nothing is cleared here.
				boolean[] stateList = childCheckStates.get(groupPosition);
				if (stateList != null) {
					for (int j = 0; j < optionList.get(groupPosition).getOptions().size(); j++) {
						Option option = optionList.get(groupPosition).getOptions().get(j);
						if (option != null) {
							if (option.getChecked().equals(AppConstantKeys.optionCheckedText())) {
								stateList[j] = true;
							}
						}
					}
					childCheckStates.put(groupPosition, stateList);
				}
			}
			RelativeLayout.LayoutParams checkBoxlayoutParams = (RelativeLayout.LayoutParams) mainToppingsCheckBox.getLayoutParams();
			checkBoxlayoutParams.width = checkBoxWidth;
			checkBoxlayoutParams.height = checkBoxHeight;

			mainToppingsCheckBox.setLayoutParams(checkBoxlayoutParams);


			LinearLayout.LayoutParams disclaimerlayoutParams = (LinearLayout.LayoutParams) disclaimerLayout.getLayoutParams();
			disclaimerlayoutParams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
			disclaimerLayout.setLayoutParams(disclaimerlayoutParams);

			final RelativeLayout contentLayout = subCategoryScreenLayout.findViewById(R.id.contentLayout);
			LinearLayout.LayoutParams contentLayoutlayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
			contentLayoutlayoutParams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
			contentLayout.setLayoutParams(contentLayoutlayoutParams);

			LinearLayout.LayoutParams diverLayoutParams = (LinearLayout.LayoutParams) subCategoryItemDividerView.getLayoutParams();
			diverLayoutParams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, 0);

			subCategoryItemDividerView.setLayoutParams(diverLayoutParams);

			Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, topoingsHeaderTextView, disclaimerHeaderTextView, disclaimerDescTextView, disclaimerDescTextView1);


			// Holds the box last reported by the ToppingsAdapter. At bind time it is a new,
			// unattached CheckBox, so the tag saved after binding starts as false.
			final CheckBox[] chkbox = {new CheckBox(context)};
			final TextView headerText = topoingsHeaderTextView;

			// The span count equals the option count, so all toppings sit in one grid row;
			// GridLayoutManager needs that count to be at least 1.
			GridLayoutManager layoutManager = new GridLayoutManager(context, optinList.size());
			recycleViewLayout.setLayoutManager(layoutManager);
			final OptionGroupToppings finalOptionGroup = optionGroup;
			// On a topping tap the callback: records the option's stored state as the row tag;
			// switches the group on in the tracker; writes the tapped state into the option;
			// toggles it through updateValue, limited to this group's indexes; copies all arrays
			// back into the options; rebinds the list.
			final ToppingsAdapter toppingsAdapter = new ToppingsAdapter(context, optinList, height, width, new ToppingsAdapter.ToppingSelectListener() {

				@Override
				public void selectedTopping(Option mOption, CheckBox checkBox, boolean isChecked, int position) {
					boolean[] currentStates = childCheckStates.get(groupPosition);
					subCategoryScreenLayout.setTag(currentStates != null && currentStates[getChildPositon(mOption, groupPosition)]);
					chkbox[0] = checkBox;
					finalOptionGroup.setOptionGroupNameChecked(true);
					finalOptionGroup.getOptionList().get(position).setChecked(String.valueOf(isChecked));
					checkBoxClickedListener(finalOptionGroup, true);
					// Example: if this group's options sit at indexes 2, 3 and 4 of the group's
					// list, tapping index 3 flips it and clears 2 and 4, leaving every other index
					// alone.
					List<Integer> indexToUpdate = indexToUpdate(finalOptionGroup.getOptionList(), groupPosition);
					updateValue(subCategoryScreenLayout, checkBox, groupPosition, getChildPositon(mOption, groupPosition), isMultiSelectionEnable, isChecked, mOption, indexToUpdate);
					getUpdatedOptionGroupList();
					notifyDataSetChanged();
				}
			}, topoingsHeaderTextView.getText().toString());

			recycleViewLayout.setAdapter(toppingsAdapter);

			// The group shows as checked when any of its options is checked or the group was clicked before.
			boolean isAnyOptionChecked = false;
			for (int i = 0; i < optionGroup.getOptionList().size(); i++) {
				String option = optionGroup.getOptionList().get(i).getChecked();

				if (option.equals(AppConstantKeys.optionCheckedText())) {
					isAnyOptionChecked = true;
					break;
				}

			}

			// The header also counts as on once it has a tracker entry, even with no option
			// checked yet.
			if (isAnyOptionChecked || isToppingsClicked(topoingsHeader)) {
				mainToppingsCheckBox.setChecked(true);
				optionGroup.setOptionGroupNameChecked(true);
				topoingsHeaderTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
				recycleViewLayout.setVisibility(View.VISIBLE);
			} else {
				optionGroup.setOptionGroupNameChecked(false);
				mainToppingsCheckBox.setChecked(false);
				recycleViewLayout.setVisibility(View.GONE);
				topoingsHeaderTextView.setTextColor(context.getResources().getColor(R.color.background_color));
			}

			// The header row and its checkbox both flip the group's on flag through
			// doCommonFunction, then sync the box to that flag. Under a clear alert, cancel only
			// re-syncs the box.
			contentLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
						String clearText = context.getResources().getString(R.string.clearalert);
						String confirmText = context.getResources().getString(R.string.confirmation);
						String positiveButtonLabelEdit = context.getResources().getString(R.string.clear_positive);
						String negativeButtonLabelEdit = context.getResources().getString(R.string.clear_nagative);

						((SubCategoryActivity) context).showItemClearAlertDialog(null, "", confirmText, clearText, positiveButtonLabelEdit, negativeButtonLabelEdit, new SingleButtoDialogListener() {
							@Override
							public void onConfirmCliced(Object object, String otherLabel) {
								doCommonFunction(recycleViewLayout, finalOptionGroup, headerText, groupPosition, !finalOptionGroup.isOptionGroupNameChecked(), toppingsAdapter);
								mainToppingsCheckBox.setChecked(finalOptionGroup.isOptionGroupNameChecked());
							}

							@Override
							public void onCancellCliced(Object object, String otherLabel) {
								mainToppingsCheckBox.setChecked(finalOptionGroup.isOptionGroupNameChecked());

							}
						});
					} else {
						doCommonFunction(recycleViewLayout, finalOptionGroup, headerText, groupPosition, !finalOptionGroup.isOptionGroupNameChecked(), toppingsAdapter);
						mainToppingsCheckBox.setChecked(finalOptionGroup.isOptionGroupNameChecked());
					}
				}

			});

			mainToppingsCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
						String clearText = context.getResources().getString(R.string.clearalert);
						String confirmText = context.getResources().getString(R.string.confirmation);
						String positiveButtonLabelEdit = context.getResources().getString(R.string.clear_positive);
						String negativeButtonLabelEdit = context.getResources().getString(R.string.clear_nagative);

						((SubCategoryActivity) context).showItemClearAlertDialog(null, "", confirmText, clearText, positiveButtonLabelEdit, negativeButtonLabelEdit, new SingleButtoDialogListener() {
							@Override
							public void onConfirmCliced(Object object, String otherLabel) {
								doCommonFunction(recycleViewLayout, finalOptionGroup, headerText, groupPosition, !finalOptionGroup.isOptionGroupNameChecked(), toppingsAdapter);
								mainToppingsCheckBox.setChecked(finalOptionGroup.isOptionGroupNameChecked());
							}

							@Override
							public void onCancellCliced(Object object, String otherLabel) {
								mainToppingsCheckBox.setChecked(finalOptionGroup.isOptionGroupNameChecked());
							}
						});
					} else {
						doCommonFunction(recycleViewLayout, finalOptionGroup, headerText, groupPosition, !finalOptionGroup.isOptionGroupNameChecked(), toppingsAdapter);
						mainToppingsCheckBox.setChecked(finalOptionGroup.isOptionGroupNameChecked());
					}
				}
			});

			// Saving checkbox state;
			subCategoryScreenLayout.setTag(chkbox[0].isChecked());
			// The header shows the group name after AppUtil.convertUTF8ToString.
			topoingsHeaderTextView.setText(AppUtil.convertUTF8ToString(optionGroup.getOptionGroupName()));

			int childOfLast = getChildrenCount(groupPosition) - 1;
			if (groupPosition == optionList.size() - 1 && childPosition == childOfLast) {
				String disclaimerText = AppUtil.desclaimerStr;
				if (disclaimerText != null) {
					disclaimerLayout.setVisibility(View.VISIBLE);
					disclaimerDescTextView.setText(disclaimerText);
					// In toppings rows the disclaimer also needs the
					// additional_service_fees_disclaimer string. When that string is empty, the
					// whole disclaimer block is hidden, even if desclaimerStr is set.
					String addService = context.getResources().getString(R.string.additional_service_fees_disclaimer);
					if (addService != null && !addService.isEmpty()) {
						disclaimerDescTextView1.setVisibility(View.VISIBLE);
						addService = Utils.convertUTF8ToString(addService);
						disclaimerDescTextView1.setText(addService);
					} else {
						disclaimerLayout.setVisibility(View.GONE);
					}
				} else {
					disclaimerLayout.setVisibility(View.GONE);
				}
			} else {
				disclaimerLayout.setVisibility(View.GONE);
			}


			return subCategoryScreenLayout;

		}
	}

	/**
	 * Switches a toppings group on or off. On: shows the grid, tracks the group, marks its first
	 * option checked and applies a default through setDefaultSelection. Off: hides the grid, drops
	 * the tracker entry and clears the array entries of the group's options, then writes the
	 * arrays back and rebinds.
	 */
	private void doCommonFunction(RecyclerView recycleView, OptionGroupToppings selectedOptionGroup, TextView textView, int groupPos, boolean isGroupChecked, final ToppingsAdapter toppingsAdapter) {

		if (isGroupChecked) {

			recycleView.setVisibility(View.VISIBLE);
			selectedOptionGroup.setOptionGroupNameChecked(true);
			textView.setTextColor(context.getResources().getColor(R.color.primary_color));
			checkBoxClickedListener(selectedOptionGroup, true);
			isRecyclerInitialLoad = true;
			// Requires a non-empty option list, because index 0 is written unconditionally.
			selectedOptionGroup.getOptionList().get(0).setChecked("true");
			checkBoxClickedListener(selectedOptionGroup, true);
			setDefaultSelection(selectedOptionGroup, groupPos, isGroupChecked, toppingsAdapter);

		} else {
			recycleView.setVisibility(View.GONE);
			selectedOptionGroup.setOptionGroupNameChecked(false);
			textView.setTextColor(context.getResources().getColor(R.color.background_color));
			checkBoxClickedListener(selectedOptionGroup, false);
			isRecyclerInitialLoad = true;
			if (childCheckStates.containsKey(groupPos)) {
				boolean[] cuurentStatus = childCheckStates.get(groupPos);
				List<Option> optionList = selectedOptionGroup.getOptionList();
				if (optionList != null) {
					for (Option option : optionList) {
						if (option != null) {
							// getChildPositon maps each option to its index in the group's list;
							// an option that is not found maps to index 0.
							int position = getChildPositon(option, groupPos);
							if (cuurentStatus != null) {
								for (int i = 0; i < cuurentStatus.length; i++) {
									if (i == position) {
										cuurentStatus[i] = false;
									}
								}
							}
						}
					}
				}
				childCheckStates.put(groupPos, cuurentStatus);
				getUpdatedOptionGroupList();
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Picks the option at the index returned by OptionGroupToppings.isListHasDefaultSelection,
	 * flips its array entry and clears the group's other entries. It then marks the same option
	 * checked in the ToppingsAdapter, writes the arrays back and rebinds.
	 */
	private void setDefaultSelection(OptionGroupToppings selectedOptionGroup, int groupPos, boolean isGroupChecked, ToppingsAdapter toppingsAdapter) {

		int inc = OptionGroupToppings.isListHasDefaultSelection(selectedOptionGroup.getOptionList());

		List<Integer> indexToUpdate = indexToUpdate(selectedOptionGroup.getOptionList(), groupPos);
		int childPosition = getChildPositon((Option) selectedOptionGroup.getOptionList().get(inc), groupPos);

		// updateInitialChildIndex flips rather than sets. With group indexes 0 to 2, target 1 and
		// states false, false, true, the result is false, true, false; an entry that was already
		// true would become false.
		updateInitialChildIndex(groupPos, childPosition, indexToUpdate);
		if (toppingsAdapter != null) {
			if (toppingsAdapter.getOptionList() != null) {
				List<Option> adapterOption = toppingsAdapter.getOptionList();
				adapterOption.get(inc).setChecked("true");
				toppingsAdapter.setOptionList(null);
				toppingsAdapter.setOptionList(adapterOption);
				toppingsAdapter.notifyDataSetChanged();
			}
		}

		getUpdatedOptionGroupList();
		notifyDataSetChanged();

	}

	/**
	 * True only for a non-empty name that has a tracker entry, meaning the toppings group was
	 * switched on and has not been removed since.
	 */
	private boolean isToppingsClicked(String topoingsHeader) {
		boolean isTopoingsExist = false;

		if (topoingsHeader != null && !TextUtils.isEmpty(topoingsHeader)) {
			if (checkBoxVisibilityTrackerHashMap != null) {
				isTopoingsExist = checkBoxVisibilityTrackerHashMap.containsKey(topoingsHeader);
			}
		}

		return isTopoingsExist;
	}

	/**
	 * Example: if the group's list holds A, B, C and the given list holds B, C, the result is 1,
	 * 2. Null options are skipped, and options not in the list contribute 0.
	 */
	public List<Integer> indexToUpdate(List<Option> optionList, int groupPosition) {
		List<Integer> indexToUpdate = new ArrayList<>();
		if (optionList != null) {
			for (Option option : optionList) {
				if (option != null) {
					int position = getChildPositon(option, groupPosition);
					indexToUpdate.add(position);
				}
			}
		}
		return indexToUpdate;
	}

	/**
	 * Checking re-inserts the group under its name, replacing any entry with that name; unchecking
	 * removes it. Null groups are ignored.
	 */
	private void checkBoxClickedListener(OptionGroupToppings topoingsItems, boolean isChecked) {

		if (topoingsItems != null) {
			String key = topoingsItems.getOptionGroupName();

			if (isChecked) {
				if (checkBoxVisibilityTrackerHashMap.containsKey(key)) {
					checkBoxVisibilityTrackerHashMap.remove(key);
					checkBoxVisibilityTrackerHashMap.put(topoingsItems.getOptionGroupName(), topoingsItems);
				} else {
					checkBoxVisibilityTrackerHashMap.put(topoingsItems.getOptionGroupName(), topoingsItems);
				}
			} else {
				checkBoxVisibilityTrackerHashMap.remove(key);
			}
		}
	}

	private void checkClicedCheckBox(List<Option> list) {
		for (int i = 0; i < list.size(); i++) {
			Option opt = list.get(i);
		}
	}

	/* Position of the option within the group's childTopppings list, or 0 when it is not found. */
	private int getChildPositon(Option getChild, int groupPosition) {
		// Matches by reference, not equals, and keeps scanning after a match, so if the same
		// object appears twice the last index wins. No list or no match gives 0.
		List<Option> mOption = childTopppings.get(groupPosition);
		int selectedPosition = 0;
		if (mOption != null) {
			for (int i = 0; i < mOption.size(); i++) {
				if (mOption.get(i) == getChild) {
					selectedPosition = i;
				}
			}
		}
		return selectedPosition;
	}



	/**
	 * Fills the detail line under a checked row with its chosen nested modifiers. Only an option
	 * whose checked string is "true" lists anything. The text is split into entries, capped at
	 * three by getStringWithCount, then split on ",," into the shown text and the more link.
	 */
	void setLayoutVisibilty(Option chilldOptionList, TextView showItemsTexView, LinearLayout itemDetailLayout, TextView moreTextView, TextView customTextView) {

		String showItemsTex = "";
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(chilldOptionList.getChecked()) && chilldOptionList.getChecked().equalsIgnoreCase("true"))
			showItemsTex = getSelectionOptionItems(chilldOptionList.getModifiers(), sb);

		String[] modifierString = splitUsingNextLine(showItemsTex);
		String finalString = getStringWithCount(modifierString, showItemsTex);
		String[] viewData = splitUsingDoubleComma(finalString);

		// An empty text hides the detail block.
		if (!TextUtils.isEmpty(showItemsTex))
		{
			if (viewData.length >= 1)
			{
				showItemsTexView.setText(Utils.convertUTF8ToString(viewData[0]));
				itemDetailLayout.setVisibility(View.VISIBLE);
				Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, showItemsTexView);
			}
			// A second part exists only when getStringWithCount added a ",," tail, or when the
			// names themselves contain ",,".
			if (viewData.length >= 2)
			{
				if (viewData[1] != null && !TextUtils.isEmpty(viewData[1])) {
					moreTextView.setVisibility(View.VISIBLE);
					moreTextView.setText(viewData[1]);
					Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, moreTextView);
				} else {
					moreTextView.setVisibility(View.GONE);
				}
			} else {
				moreTextView.setVisibility(View.GONE);
			}

		} else {
			itemDetailLayout.setVisibility(View.GONE);
		}

	}

	/* Keeps the first three entries and appends a count of the remaining ones after a ",," separator. */
	private String getStringWithCount(String[] modifierString, String showItemsTex) {

		// Example: five entries A to E give A, B and C, each followed by a newline, then ",,+2
		// more..". Three or fewer entries return showItemsTex unchanged.
		String hearderLabel = "";
		StringBuilder sb = new StringBuilder();
		if (modifierString.length > 3) {
			for (int i = 0; i < modifierString.length; i++) {
				if (i > 2) {
					break;
				}
				sb.append(modifierString[i]).append("\n");
			}
			hearderLabel = "+" + (modifierString.length - 3) + " more..";
			sb.append(",,").append(hearderLabel);
			return String.valueOf(sb);
		}
		return showItemsTex;
	}

	/**
	 * String.split treats the separator as a regular expression and drops trailing empty entries.
	 */
	private String[] splitUsingNextLine(String checkedItems) {
		return checkedItems.split(GeneralStringKeys.checkedItemsSeparator());
	}

	private String[] splitUsingDoubleComma(String checkedItems) {
		return checkedItems.split(",,");
	}

	/* Recursively collects the names of the checked options of the given groups and their modifiers. */
	private String getSelectionOptionItems(List<OptionGroup> optionGroupList, StringBuilder items) {
		// Depth first: each checked option's name and separator are appended, then its own nested
		// selections, so child names follow their parent. The result is the whole builder,
		// including anything it held before the call.
		if (optionGroupList != null) {
			for (OptionGroup optionGroup : optionGroupList) {
				if (optionGroup != null) {
					for (Option option : optionGroup.getOptions()) {
						if (option != null) {
							if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase(MiscKeys.subCategoryCheckedValue())) {
								items.append(option.getName());
								items.append(GeneralStringKeys.selectionItemsSeparator());
								getSelectionOptionItems(option.getModifiers(), items);
							}
						}
					}
				}
			}
		}

		return String.valueOf(items);
	}


	/**
	 * Toppings groups count their OptionGroupToppings children; other groups count options.
	 * getChildView uses this length when it creates a missing array.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		if (optionList.get(groupPosition).isToppingsAvailable()) {
			return optionList.get(groupPosition).getToppings().size();
		} else {
			return optionList.get(groupPosition).getOptions().size();
		}
	}

	@Override
	public OptionGroup getGroup(int groupPosition) {
		return optionList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return optionList.size();
	}

	/**
	 * Group ids are group positions, so they follow any reordering of optionList.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Binds a group header, reusing convertView. It also resets optListArray, which this group's
	 * toppings rows rely on, and forces the group open.
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		optListArray = new ArrayList<Option>();
		final OptionGroup optionGroup = (OptionGroup) getGroup(groupPosition);
		final TextView headerTitleTextView, minSelectionTextView, selectNotMoreTextView;
		final RelativeLayout contentView;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.sub_category_header_screen, parent, false);
		}

		headerTitleTextView = convertView.findViewById(R.id.subCategoryNameTextView);
		minSelectionTextView = (TextView) convertView.findViewById(R.id.minSelectTextViewNew);
		selectNotMoreTextView = (TextView) convertView.findViewById(R.id.addToppingsTextView);
		contentView = convertView.findViewById(R.id.contentLayout);
		RelativeLayout.LayoutParams contentviewParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
		contentviewParams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
		contentView.setLayoutParams(contentviewParams);

		Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, headerTitleTextView);
		Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_BOLD_TYPE, headerTitleTextView);
		Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, minSelectionTextView, selectNotMoreTextView);

		headerTitleTextView.setText(optionGroup.getDescription());
		if (optionGroup.getExplanationtext() != null && !TextUtils.isEmpty(optionGroup.getExplanationtext())) {
			selectNotMoreTextView.setVisibility(View.VISIBLE);
			selectNotMoreTextView.setText("(" + optionGroup.getExplanationtext() + ")");

		} else {
			selectNotMoreTextView.setVisibility(View.GONE);
		}

		/* Show the min and max selection in group item. */
		int minSelect = 0;
		int maxSelect = 0;
		// Limits must be numeric or the text "null" here; other text makes Integer.valueOf throw
		// NumberFormatException.
		if (optionGroup.getMinSelects() != null && !TextUtils.isEmpty(optionGroup.getMinSelects()) && !optionGroup.getMinSelects().equalsIgnoreCase("null")) {
			minSelect = Integer.valueOf(optionGroup.getMinSelects());
		}
		if (optionGroup.getMaxSelects() != null && !TextUtils.isEmpty(optionGroup.getMaxSelects()) && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
			maxSelect = Integer.valueOf(optionGroup.getMaxSelects());
		}

		// Examples: min 1, max 1 shows "Choose only 1". Min 1, max 3 shows "Choose up to 3" when
		// mandatory, else "Optional - Choose up to 3". Min 2 with no max shows "Choose only 2". No
		// limits shows "Choose only 1" when mandatory, else "Optional".
		if (minSelect > 0 && maxSelect > 0) {

			if (minSelect == maxSelect) {

				minSelectionTextView.setVisibility(View.VISIBLE);
				minSelectionTextView.setText("Choose only " + minSelect);

			} else if (optionGroup.isMandatory()) {
				minSelectionTextView.setVisibility(View.VISIBLE);
				minSelectionTextView.setText("Choose up to " + maxSelect);

			} else {
				minSelectionTextView.setVisibility(View.VISIBLE);
				minSelectionTextView.setText("Optional - Choose up to " + maxSelect);
			}

		} else if (minSelect > 0) {

			minSelectionTextView.setVisibility(View.VISIBLE);
			minSelectionTextView.setText("Choose only " + minSelect);

		} else if (maxSelect > 0) {

			if (optionGroup.isMandatory()) {
				minSelectionTextView.setVisibility(View.VISIBLE);
				minSelectionTextView.setText("Choose up to " + maxSelect);
			} else {
				minSelectionTextView.setVisibility(View.VISIBLE);
				minSelectionTextView.setText("Optional - Choose up to " + maxSelect);
			}

		} else {

			minSelectionTextView.setVisibility(View.VISIBLE);

			if (optionGroup.isMandatory()) {
				minSelectionTextView.setText("Choose only 1");
			} else {
				minSelectionTextView.setText("Optional");
			}

		}

		// The parent must be an ExpandableListView. Because expandGroup runs on every header bind,
		// a group is opened again each time its header binds.
		ExpandableListView mExpandableListView = (ExpandableListView) parent;
		mExpandableListView.expandGroup(groupPosition);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Toggles in place. Single-select flips the clicked entry and clears the rest: false, false,
	 * true clicked at 0 gives true, false, false, and clicked at 2 gives all false. Multi-select
	 * flips only the clicked entry.
	 */
	private void updateChildCheckBoxView(int groupPosition, int childPosition, boolean isChecked,
										 boolean isMultiSelect, boolean uncheckAll) {
		// uncheckAll is used for topoings flow.

		isInitialLoad = false;
		if (!isMultiSelect) {

			boolean[] getChecked_list = childCheckStates.get(groupPosition);
			if (getChecked_list != null) {
				for (int i = 0; i < getChecked_list.length; i++) {
					if (i == childPosition) {
						getChecked_list[i] = !getChecked_list[i];
					} else {
						getChecked_list[i] = false;
					}
				}
				childCheckStates.put(groupPosition, getChecked_list);
			}
		} else {

			boolean[] getChecked_list = childCheckStates.get(groupPosition);
			if (getChecked_list != null) {
				getChecked_list[childPosition] = !getChecked_list[childPosition];
			}
			childCheckStates.put(groupPosition, getChecked_list);
		}

		// The toppings path passes uncheckAll as true and so skips the button check.
		if (!uncheckAll) {
			if (visibilityChangeListener != null) {
				boolean buttonVisibilityChange = buttonVisibilityFunction();
				visibilityChangeListener.onButtonChangeListener(buttonVisibilityChange);
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Like updateChildCheckBoxView, but with no button check or rebind; its caller, the
	 * ToppingsAdapter callback, rebinds afterwards. In multi-select, only indexes in indexToUpdate
	 * change: the clicked one flips and the others in the list are cleared.
	 */
	private void updateChild(int groupPosition, int childPosition, boolean isChecked,
							 boolean isMultiSelect, List<Integer> indexToUpdate) {

		isInitialLoad = false;
		if (!isMultiSelect) {

			boolean[] getChecked_list = childCheckStates.get(groupPosition);
			if (getChecked_list != null) {
				for (int i = 0; i < getChecked_list.length; i++) {
					if (i == childPosition) {
						getChecked_list[i] = !getChecked_list[i];
					} else {
						getChecked_list[i] = false;
					}
				}
				childCheckStates.put(groupPosition, getChecked_list);
			}
		} else {

			boolean[] getChecked_list = childCheckStates.get(groupPosition);
			if (getChecked_list != null) {
				for (int i = 0; i < getChecked_list.length; i++) {
					if (indexToUpdate.contains(i) && i == childPosition) {
						getChecked_list[childPosition] = !getChecked_list[childPosition];
					} else if (indexToUpdate.contains(i) && i != childPosition) {
						getChecked_list[i] = false;
					}
				}
			}
			childCheckStates.put(groupPosition, getChecked_list);
		}
	}

	/**
	 * Applies the same limited flip as the multi-select branch of updateChild, whatever the
	 * group's selection mode.
	 */
	private void updateInitialChildIndex(int groupPosition, int childPosition, List<Integer> indexToUpdate) {

		boolean[] getChecked_list = childCheckStates.get(groupPosition);
		if (getChecked_list != null) {
			for (int i = 0; i < getChecked_list.length; i++) {
				if (indexToUpdate.contains(i) && i == childPosition) {
					getChecked_list[childPosition] = !getChecked_list[childPosition];
				} else if (indexToUpdate.contains(i) && i != childPosition) {
					getChecked_list[i] = false;
				}
			}
		}
		childCheckStates.put(groupPosition, getChecked_list);
	}

	/**
	 * Sets, rather than flips, the entry for an external caller. isChecked true clears it. False
	 * selects it, first clearing the whole group when the group is single-select (mandatory, or a
	 * maximum that parses to 1). Both branches then report button visibility and rebind.
	 */
	public void updateChildCheckBoxView(int groupPosition, int childPosition, boolean isChecked) {
		isInitialLoad = false;
		String minSelect = getGroup(groupPosition).getMaxSelects();
		boolean isMultiSelectionEnable = false;

		if (!getGroup(groupPosition).isMandatory() && (TextUtils.isEmpty(minSelect) || minSelect.equalsIgnoreCase("null") || parseInt(minSelect) != 1)) {
			isMultiSelectionEnable = true;
		}
		if (isChecked) {
			boolean[] prevChecked = childCheckStates.get(groupPosition);
			if (prevChecked != null) {
				prevChecked[childPosition] = false;
			}
			childCheckStates.put(groupPosition, prevChecked);
			if (visibilityChangeListener != null) {
				boolean buttonVisibilityChange = buttonVisibilityFunction();
				visibilityChangeListener.onButtonChangeListener(buttonVisibilityChange);
			}

		} else {
			if (!isMultiSelectionEnable) {
				clearChildCheckBoxView(groupPosition);
			}

			boolean[] prevChecked = childCheckStates.get(groupPosition);
			if (prevChecked != null) {
				prevChecked[childPosition] = true;
			}

			childCheckStates.put(groupPosition, prevChecked);
			if (visibilityChangeListener != null) {
				boolean buttonVisibilityChange = buttonVisibilityFunction();
				visibilityChangeListener.onButtonChangeListener(buttonVisibilityChange);
			}
		}
		notifyDataSetChanged();
	}

	public void clearChildCheckBoxView(int groupPosition) {
		boolean[] childStatus = childCheckStates.get(groupPosition);
		if (childStatus != null) {
			for (int i = 0; i < childStatus.length; i++) {
				childStatus[i] = false;
			}
		}

		childCheckStates.put(groupPosition, childStatus);
	}

	/**
	 * Counts the true entries in the group's array; no array gives 0.
	 */
	public int getSelectedItemCount(int groupPosition) {
		int selectedItemCount = 0;
		boolean[] getChecked_list = childCheckStates.get(groupPosition);
		if (getChecked_list != null) {
			for (int i = 0; i < getChecked_list.length; i++) {
				if (getChecked_list[i]) {
					selectedItemCount++;
				}
			}
		}
		return selectedItemCount;
	}

	/**
	 * Returns true at the first checked entry in any group position below the group count; arrays
	 * stored under other keys are not examined.
	 */
	public boolean isAnyItemSelected() {
		boolean isItemSelected = false;
		for (int groupPosition = 0; groupPosition < optionList.size(); groupPosition++) {
			boolean[] result = childCheckStates.get(groupPosition);
			if (result != null) {
				for (int i = 0; i < result.length; i++) {
					if (result[i]) {
						return true;
					}
				}
			}
		}
		return isItemSelected;
	}

	public boolean isAnyItemSelected(int groupPosition) {
		boolean isItemSelected = false;
		boolean[] result = childCheckStates.get(groupPosition);
		if (result != null) {
			for (int i = 0; i < result.length; i++) {
				if (result[i]) {
					return true;
				}
			}
		}
		return isItemSelected;
	}


	/**
	 * Stamps every group's stored state into its options' checked strings, forcing the clicked
	 * option to "true" before the nested screen opens, and returns the activity's pre-option list.
	 * Groups with no array keep their strings. Each array must be at least as long as its group's
	 * option list.
	 */
	private List<OptionGroup> getUpdatedOptionGroupList(int selectedGrouPposition, int childPosition) {

		for (int i = 0; i < optionList.size(); i++) {
			OptionGroup optionGroup = optionList.get(i);
			boolean[] stateList = childCheckStates.get(i);
			for (int j = 0; j < optionGroup.getOptions().size(); j++) {
				Option option = optionGroup.getOptions().get(j);
				if (stateList != null) {
					if (selectedGrouPposition == i && j == childPosition) {
						option.setChecked("true");
					} else {
						option.setChecked("" + stateList[j]);
					}
				}
			}
		}
		return (((SubCategoryActivity) context).getPreOptionGroupList());
	}

	/**
	 * Copies each array into its options as "true" or "false" and returns optionList itself, now
	 * changed. Groups with no array are reset to "false" only when the is_default_modifier_enable
	 * resource is off; otherwise their strings are left as they are.
	 */
	public List<OptionGroup> getUpdatedOptionGroupList() {

		for (int i = 0; i < optionList.size(); i++) {
			OptionGroup optionGroup = optionList.get(i);
			boolean[] stateList = childCheckStates.get(i);
			if (stateList != null) {
				for (int j = 0; j < optionGroup.getOptions().size(); j++) {
					Option option = optionGroup.getOptions().get(j);
					option.setChecked("" + stateList[j]);

				}
			} else {
				if (!context.getResources().getBoolean(R.bool.is_default_modifier_enable)) {
					List<Option> optionList = optionGroup.getOptions();
					if (optionList != null) {
						for (Option option : optionList) {
							if (option != null) {
								option.setChecked("false");
							}
						}
					}
				}
			}
		}
		return optionList;
	}


	/**
	 * Examples: optional with 0 selected gives true whatever the minimum; mandatory with 0
	 * selected gives false; 1 selected with minimum 2 gives false; 2 selected with minimum 2 gives
	 * true. maxSelection does not enter the result.
	 */
	public boolean checkModifierSelectedOptions(int minSelection, int maxSelection, boolean mandatory, int selectedItems) {
		if (!mandatory) {
			if (selectedItems <= 0) {
				return true;
			}
		}
		if (mandatory && selectedItems == 0) {
			return false;
		}
		if (selectedItems < minSelection)
		{
			return false;
		}
		return true;
	}




	private class CheckBoxVisibilityTracker {
		private String optionName = "";
		private boolean isSelected = false;

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean selected) {
			isSelected = selected;
		}
	}
}
