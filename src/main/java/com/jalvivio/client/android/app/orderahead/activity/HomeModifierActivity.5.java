package com.jalvivio.client.android.app.orderahead.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.HomeModifierAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.NewAddItemQuantityAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import appstrings.AppStringKeys;

import app.constants.StringTable;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for choosing an item's option groups and modifiers. It checks min and max selections
 * against whichever adapter is active before the item is added or ordered.
 */
public class HomeModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener,
		EditFlowListener, CustomIntentLoader {
	Button addItemButtonTextView;
	Button updateButtonTextView;
	ImageView minusButtonImageView;
	ImageView minusButtonImageView1;
	ImageView plusButtonImageView;
	ImageView plusButtonImageView1;
	LinearLayout addButton;
	Button buyNowButtonTextView;
	ImageView edit_item_button;
	TextView more_item_textView;
	ImageView slideMenuspoonImageView;
	ImageView slideMenuImageView;
	ImageView info_item_button_new;
	HomeModifierAdapter homeModifierAdapter2;
	HomeModifierAdapter homeModifierAdapter1;
	NewAddItemQuantityAdapter newAddItemQuantityAdapter;

	private List<OptionGroup> updatedOptionList;
	private ArrayList<OptionGroup> optionList;
	private Button addToOrderButton;
	private Button orderNowButton;


	/**
	 * Every control routes to this activity's onClick. All these views must already be bound,
	 * since a null one throws here.
	 */
	private void setOnClickListeners() {
		edit_item_button.setOnClickListener(this);
		more_item_textView.setOnClickListener(this);
		info_item_button_new.setOnClickListener(this);
		slideMenuImageView.setOnClickListener(this);
		slideMenuspoonImageView.setOnClickListener(this);

		minusButtonImageView.setOnClickListener(this);
		minusButtonImageView1.setOnClickListener(this);
		plusButtonImageView.setOnClickListener(this);
		plusButtonImageView1.setOnClickListener(this);
		addButton.setOnClickListener(this);
		addItemButtonTextView.setOnClickListener(this);
		buyNowButtonTextView.setOnClickListener(this);
		updateButtonTextView.setOnClickListener(this);

		addToOrderButton.setOnClickListener(this);
		orderNowButton.setOnClickListener(this);
	}


	/**
	 * Returns the first group whose selected count exceeds its max selects, or null when none
	 * does.
	 */
	private OptionGroup invalidMaxSelectionProductName() {
		for (int arrayListcounter = 0; arrayListcounter < optionList.size(); arrayListcounter++) {
			OptionGroup mOptionGroup = optionList.get(arrayListcounter);
			if (newAddItemQuantityAdapter != null) {
				// Only groups that are mandatory or have a selection, with both min and max text
				// present, are limited. A min of the literal "null" in any case counts as absent.
				if ((mOptionGroup.isMandatory() || newAddItemQuantityAdapter.isAnyItemSelected(arrayListcounter)) && !TextUtils.isEmpty(mOptionGroup.getMaxSelects())
						&& !TextUtils.isEmpty(mOptionGroup.getMinSelects())
						&& mOptionGroup.getMinSelects() != null
						&& !mOptionGroup.getMinSelects().equalsIgnoreCase(
						"null")) {
					if (this.getResources().getBoolean(R.bool.is_open_dining_enabled)
							&& mOptionGroup.getCategoryType()
							.equalsIgnoreCase("quantityEnabled")) {
						for (Option mOption : mOptionGroup.getOptions()) {
							if (mOption.getCurrentQuantity() > 0) {
								int newQuantity = mOption
										.getCurrentQuantity();

							}
						}
					} else {
						int maxSelected = Utils.parseInt(mOptionGroup
								.getMaxSelects());
						// A max parsed below zero means no upper limit is checked.
						if (maxSelected > -1) {
							int selectedItemCount = newAddItemQuantityAdapter
									.getSelectedItemCount(arrayListcounter);
							// For example, a max of 2 with 3 selected returns this group, while 2
							// selected passes.
							if (maxSelected < selectedItemCount) {
								return mOptionGroup;
							}
						}
					}
				}
			} else {
				if ((mOptionGroup.isMandatory() || homeModifierAdapter1
						.isAnyItemSelected(arrayListcounter))
						&& !TextUtils.isEmpty(mOptionGroup.getMaxSelects())
						&& !TextUtils.isEmpty(mOptionGroup.getMinSelects())
						&& mOptionGroup.getMinSelects() != null
						&& !mOptionGroup.getMinSelects().equalsIgnoreCase(
						"null")) {
					if (this.getResources().getBoolean(R.bool.is_open_dining_enabled)
							&& mOptionGroup.getCategoryType()
							.equalsIgnoreCase("quantityEnabled")) {
						for (Option mOption : mOptionGroup.getOptions()) {
							if (mOption.getCurrentQuantity() > 0) {
								int newQuantity = mOption
										.getCurrentQuantity();

							}
						}
					} else {
						int mMaxSelects = Utils.parseInt(mOptionGroup
								.getMaxSelects());
						if (mMaxSelects > -1) {
							int selectedItemCount = homeModifierAdapter1
									.getSelectedItemCount(arrayListcounter);
							if (mMaxSelects < selectedItemCount) {
								return mOptionGroup;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first group whose selection falls short of its minimum, or null if every group
	 * passes.
	 */
	private OptionGroup inValidMiniSelectionProductName() {
		for (int arrayListcounter = 0; arrayListcounter < optionList.size(); arrayListcounter++) {
			int minimumSelect = 0;
			OptionGroup mOptionGroup = optionList.get(arrayListcounter);
			// Min selects must be numeric or the absent marker. Any other text makes
			// Integer.valueOf throw NumberFormatException.
			if (!TextUtils.isEmpty(mOptionGroup.getMinSelects()) && !mOptionGroup.getMinSelects().equalsIgnoreCase(AppStringKeys.absentMinSelectsValue())) {
				minimumSelect = Integer.valueOf(mOptionGroup.getMinSelects());

			}
			String quantityEnabledType = StringTable.openDiningCategoryType();
			if (newAddItemQuantityAdapter != null) {
				// A group is checked only if it is mandatory, has a positive minimum or has a
				// selection, and also is mandatory or has min text.
				if (((mOptionGroup.isMandatory() || minimumSelect > 0 || newAddItemQuantityAdapter.isAnyItemSelected(arrayListcounter))
						&& (mOptionGroup.isMandatory() || !TextUtils.isEmpty(mOptionGroup.getMinSelects())))) {
					int minSelect = Utils.parseInt(mOptionGroup.getMinSelects());
					if (minSelect > -1) {
						int enterQuantity = 0;
						// Open dining quantity-enabled groups count summed quantities, not
						// selected options. For example, quantities 2, 0 and 1 give 3, which fails
						// a minimum of 4.
						if (this.getResources().getBoolean(R.bool.is_open_dining_enabled)
								&& mOptionGroup.getCategoryType().equalsIgnoreCase(quantityEnabledType)) {
							for (Option mOption : mOptionGroup.getOptions()) {
								if (mOption.getCurrentQuantity() > 0) {
									enterQuantity += mOption.getCurrentQuantity();
								}
							}
						} else {
							enterQuantity = Utils.getSelectedItemCount(this, mOptionGroup.getOptions());
						}

						// A group is reported only when both the option count and the adapter's
						// count are below the minimum. Either one reaching it lets the group pass.
						if (enterQuantity < minSelect) {
							if (newAddItemQuantityAdapter.getSelectedItemCount(arrayListcounter)
									< minSelect) {
								return mOptionGroup;
							}
						}
					}
				}
			} else if (this.homeModifierAdapter1 != null) {
				if ((mOptionGroup.isMandatory() || minimumSelect > 0 || homeModifierAdapter1.isAnyItemSelected(arrayListcounter))
						&& (mOptionGroup.isMandatory() || !TextUtils.isEmpty(mOptionGroup.getMinSelects()))) {
					int minSelect = Utils.parseInt(mOptionGroup.getMinSelects());
					if (minSelect > -1) {

						int enterQuantity = 0;
						if (this.getResources().getBoolean(R.bool.is_open_dining_enabled)
								&& mOptionGroup.getCategoryType().equalsIgnoreCase(quantityEnabledType)) {
							for (Option mOption : mOptionGroup.getOptions()) {
								if (mOption.getCurrentQuantity() > 0) {
									enterQuantity += mOption.getCurrentQuantity();
								}
							}
						} else {
							enterQuantity = Utils.getSelectedItemCount(this, mOptionGroup.getOptions());
						}

						if (enterQuantity < minSelect) {
							int selectedItemCount = homeModifierAdapter1.getSelectedItemCount(arrayListcounter);
							if (selectedItemCount < minSelect) {
								return mOptionGroup;
							}
						}
					}
				}
			} else if (this.homeModifierAdapter2 != null) {
				if ((mOptionGroup.isMandatory() || minimumSelect > 0 || homeModifierAdapter2.isAnyItemSelected(arrayListcounter))
						&& (mOptionGroup.isMandatory() || !TextUtils.isEmpty(mOptionGroup.getMinSelects()))) {
					int minSelect = Utils.parseInt(mOptionGroup.getMinSelects());
					if (minSelect > -1) {

						int enterQuantity = 0;
						if (this.getResources().getBoolean(R.bool.is_open_dining_enabled)
								&& mOptionGroup.getCategoryType().equalsIgnoreCase(quantityEnabledType)) {
							for (Option mOption : mOptionGroup.getOptions()) {
								if (mOption.getCurrentQuantity() > 0) {
									enterQuantity += mOption.getCurrentQuantity();
								}
							}
						} else {
							enterQuantity = Utils.getSelectedItemCount(this, mOptionGroup.getOptions());
						}
						if (enterQuantity < minSelect) {

							int selectedItemCount = homeModifierAdapter2.getSelectedItemCount(arrayListcounter);
							if (selectedItemCount < minSelect) {
								return mOptionGroup;
							}
						}
					}
				}
			} else {
				if ((mOptionGroup.isMandatory() || minimumSelect > 0 || homeModifierAdapter1.isAnyItemSelected(arrayListcounter))
						&& (mOptionGroup.isMandatory() || !TextUtils.isEmpty(mOptionGroup.getMinSelects()))) {
					int minSelect = Utils.parseInt(mOptionGroup.getMinSelects());
					if (minSelect > -1) {

						int enterQuantity = 0;
						if (this.getResources().getBoolean(R.bool.is_open_dining_enabled)
								&& mOptionGroup.getCategoryType().equalsIgnoreCase(quantityEnabledType)) {
							for (Option mOption : mOptionGroup.getOptions()) {
								if (mOption.getCurrentQuantity() > 0) {
									enterQuantity += mOption.getCurrentQuantity();
								}
							}
						} else {
							enterQuantity = Utils.getSelectedItemCount(this, mOptionGroup.getOptions());
						}
						if (enterQuantity < minSelect) {
							int selectedItemCount = homeModifierAdapter1.getSelectedItemCount(arrayListcounter);
							if (selectedItemCount
									< minSelect) {

								return mOptionGroup;

							}
						}
					}
				}
			}
		}
		return null;
	}


	// Carries the stored modifiers over to the adapter's option groups before validating them.
	public boolean isValidForMandatoryFields() {
		List<OptionGroup> updatedArrayOptionGroup = null;
		// Adapter precedence is the quantity adapter, then homeModifierAdapter1, then
		// homeModifierAdapter2, as in the selection checks.
		if (newAddItemQuantityAdapter != null) {
			updatedArrayOptionGroup = newAddItemQuantityAdapter
					.getUpdatedOptionGroupList();
		} else if (homeModifierAdapter1 != null) {
			updatedArrayOptionGroup = homeModifierAdapter1
					.getUpdatedOptionGroupList();
		} else if (homeModifierAdapter2 != null) {
			updatedArrayOptionGroup = homeModifierAdapter2
					.getUpdatedOptionGroupList();
		}

		// Snapshot the stored groups before the list is cleared below. The copy keeps the old
		// groups, so their modifiers can still be read while the list is refilled.
		final List<OptionGroup> latestOptionGroupList = new ArrayList<>(updatedOptionList);
		if (updatedArrayOptionGroup != null) {
			// Groups and options are matched by position. The adapter list must have the same
			// group count and per-group option counts as the stored list, or get() throws
			// IndexOutOfBoundsException.
			for (int optionPos = 0; optionPos < updatedArrayOptionGroup.size(); optionPos++) {
				final OptionGroup adapterOptionGroup = updatedArrayOptionGroup.get(optionPos);
				final OptionGroup latestOptionGroup = latestOptionGroupList.get(optionPos);

				final List<Option> updatedOptionList2 = adapterOptionGroup.getOptions();
				final List<Option> latestOptionList = latestOptionGroup.getOptions();

				for (int optPos = 0; optPos < updatedOptionList2.size(); optPos++) {
					// A null modifier list is replaced with an empty one, so every adapter option
					// leaves with a non-null list.
					updatedOptionList2.get(optPos).setModifiers(
							latestOptionList.get(optPos).getModifiers() != null ?
									latestOptionList.get(optPos).getModifiers() : new ArrayList<>());
				}
			}

			// After this the stored list holds the adapter's groups, carrying its selections plus
			// the copied modifiers. With no adapter set, the stored list is validated unchanged.
			updatedOptionList.clear();
			updatedOptionList.addAll(updatedArrayOptionGroup);
		}

		return isValidForMandatoryFields(this, updatedOptionList);
	}

}
