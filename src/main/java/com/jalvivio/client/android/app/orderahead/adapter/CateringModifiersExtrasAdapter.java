/*
 * Drives an expandable list of option groups: each group header shows a hint built from its
 * selection or quantity limits, and each child row appears as a radio button, checkbox or seek bar
 * depending on the group's input type. Pixel sizes are derived once from the given screen width
 * and height, and a per-item multiplier is read from preferences; both feed every later view.
 * Radio and checkbox taps rewrite the SubItems quantity strings and the group's current quantity
 * in the shared list, then call notifyDataSetChanged so rows are rebuilt from that data. Seek bar
 * moves are not stored here; they are forwarded as add or minus deltas to the hosting activity.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.CateringModifiersExtrasActivity;
import com.jalvivio.client.android.app.orderahead.activity.HomeModifierActivity;
import com.jalvivio.client.android.app.orderahead.api.model.SelectionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.SubItems;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import appkeys.AppStringKeys;

import selectionkeys.SelectionStringKeys;

import java.util.List;

import stringtable.StringTable;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import headerkeys.HeaderStringKeys;

import basketkeys.BasketKeys;

/**
 * The list passed in is kept by reference and changed in place by the row listeners, so the caller
 * and the hosting activity see the same quantities.
 */
public class CateringModifiersExtrasAdapter extends BaseExpandableListAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<SelectionGroup> data;
	private int squareLayoutWidth, squareLayoutHeight;
	private int width, height;
	int totalItemCount;
	int contentLayoutLeftRightSpace = 0;
	int contentLayoutTopBottomSpace = 0;
	int priceTextTopSpace = 0;
	private int checkBoxWidth;
	private int checkBoxHeight;
	private int filterContentLeftRightSpace;
	/**
	 * Progress of a seek bar when a touch starts. One field serves every row, and
	 * onStopTrackingTouch subtracts it from the final progress to get the delta.
	 */
	private int currentProgressOnTouch;
	private boolean seekBarOneSelectionValidate = false;
	private int updateQuanTextLeftRightSpace;
	private int updateQuantityTextTopSpace;
	PreferencesManager myPref;
	/**
	 * Multiplier applied to each group's maximum quantity. It stays 0 when the preference is
	 * missing or empty, which makes every computed total 0.
	 */
	private int itemQuantity;
	private Store store;
	/**
	 * Whether the latest progress change came from the user. Any row's seek bar sets it, and it is
	 * cleared after a user drag has been handled.
	 */
	private boolean fromUserObj = false;

	/**
	 * Order matters here: width and height must be stored before calculateSize reads them, and
	 * myPref must exist before getItemQuantity reads the multiplier.
	 */
	public CateringModifiersExtrasAdapter(Activity activity, List<SelectionGroup> data, int width, int height,Store store) {
		this.activity = activity;
		this.data = data;
		this.height = height;
		this.width = width;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		totalItemCount = this.data.size() - 1;
		this.store = store;

		calculateSize();

		myPref = new PreferencesManager(activity.getApplicationContext());

		getItemQuantity();

	}
	
	
	private int parseInt(String value) {
		try {
			if(TextUtils.isDigitsOnly(value)){
				return Integer.parseInt(value);
			}
			else{
				return (int) Math.round(Double.parseDouble(value));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	@Override
	public SubItems getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).getSubItems().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return data.get(groupPosition).getSubItems().size();
	}

	@Override
	public SelectionGroup getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * A new header view is inflated on every call, so every margin, font and text below is applied
	 * from scratch and nothing depends on a recycled view.
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		SelectionGroup group = (SelectionGroup) getGroup(groupPosition);

		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		convertView = inflater.inflate(R.layout.mm_sub_category_header_screen,
				parent, false);

		TextView nameTextView = convertView
				.findViewById(R.id.subCategoryNameTextView);


		RelativeLayout contentLayout = convertView
				.findViewById(R.id.contentLayout);

		TextView subCategoryChooseTextView = convertView
				.findViewById(R.id.subCategoryChooseTextView);

		TextView subCategoryChooseNumberTextView = convertView
				.findViewById(R.id.subCategoryChooseNumberTextView);

		RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout
				.getLayoutParams();
		// The bottom margin is half the top one, so a header sits closer to its own first row than
		// to the previous group.
		contentLayoutParams.setMargins(contentLayoutLeftRightSpace,
				contentLayoutTopBottomSpace, contentLayoutLeftRightSpace,
				contentLayoutTopBottomSpace / 2);
		contentLayout.setLayoutParams(contentLayoutParams);

		Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_BOLD_FONT_TYPE,
				nameTextView);
		Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_BOLD_FONT_TYPE,
				subCategoryChooseNumberTextView);

		nameTextView.setText(group.getName());

		// The maximum is stored as text and may be fractional, so it is rounded and then scaled:
		// "3" with itemQuantity 2 gives a total of 6. A non-numeric value makes Float.parseFloat
		// throw.
		String maxQuanity = data.get(groupPosition).getMaxQuanity();
		int quanity = Math.round(Float.parseFloat(maxQuanity));
		int total = quanity * itemQuantity;

		String inputType = data.get(groupPosition).getInputType();

		// Quantity groups get one of three hints, tested in order. maxSelections 1 with a total of
		// 6 takes the first branch. maxSelections 0 with any total, or any maxSelections with a
		// total of 0, falls through to the last. maxSelections must parse as an integer.
		if(inputType.equalsIgnoreCase(BasketKeys.quantityInputType()))
		{
			if (Integer.parseInt(data.get(groupPosition).getMaxSelections()) > 0
					&& total > 1) {
				// The primary color int is written into the markup as decimal text, so the
				// highlight comes from the parsed HTML and not from a TextView color.
				subCategoryChooseTextView.setText(fromHtml( HeaderStringKeys.htmlColorPrefix()
						+ activity.getResources().getColor(
								R.color.primary_color)
						+ StringTable.htmlColorSuffix()
						+ total
						+ HeaderStringKeys.htmlMaxSelectionsSeparator()
						+ activity.getResources().getColor(
								R.color.primary_color) + StringTable.htmlColorSuffix()
						+ data.get(groupPosition).getMaxSelections() + BasketKeys.htmlCloseSuffix()));
			}

			else if (Integer.parseInt(data.get(groupPosition).getMaxSelections()) == 1 && total == 1) 
			{
				subCategoryChooseTextView.setText( fromHtml( HeaderStringKeys.htmlColorPrefix()
						+ activity.getResources().getColor(
								R.color.primary_color) + StringTable.htmlColorSuffix() + total
								+ BasketKeys.htmlCloseSuffix()));
			}
			else {
				subCategoryChooseTextView.setText(fromHtml( HeaderStringKeys.htmlColorPrefix()
						+ activity.getResources().getColor(
								R.color.primary_color) + StringTable.htmlColorSuffix()
						+ total + BasketKeys.htmlQuantitySuffix()));
			}
		}
		else if(inputType.equalsIgnoreCase(SelectionStringKeys.selectionInputType()))
		{
			// Selection groups show a min-to-max range when the two limits differ (for example 1
			// and 3) and only the minimum when they are equal. Both strings must parse as
			// integers.
			if (Integer.parseInt(data.get(groupPosition).getMinSelections()) != Integer.parseInt(data.get(groupPosition).getMaxSelections())) {
				subCategoryChooseTextView.setText(fromHtml( BasketKeys.htmlRangePrefix()
						+ activity.getResources().getColor(
								R.color.primary_color) + StringTable.htmlColorSuffix() + data.get(
								groupPosition).getMinSelections()
								+ BasketKeys.htmlRangeSeparator()
								+ activity.getResources().getColor(
										R.color.primary_color)
										+ StringTable.htmlColorSuffix()
										+ data.get(groupPosition)
										.getMaxSelections() + BasketKeys.htmlCloseSuffix()));
			} else {
				subCategoryChooseTextView.setText( fromHtml( HeaderStringKeys.htmlColorPrefix()
						+ activity.getResources().getColor(
								R.color.primary_color)
						+ StringTable.htmlColorSuffix()
						+ data.get(groupPosition)
								.getMinSelections() + SelectionStringKeys.htmlSelectionsSuffix()));
			}
		}
		else if(inputType.equalsIgnoreCase(HeaderStringKeys.fixedTextInputType()))
		{
			// Fixed-text groups show only a colored fixed label with no numbers. For any other
			// input type, the choose text keeps whatever the layout provides.
			subCategoryChooseTextView.setText(fromHtml( HeaderStringKeys.htmlColorPrefix()
					+ activity.getResources().getColor(
							R.color.primary_color)+ AppStringKeys.htmlFixedTextSuffix()));
		}

		return convertView;
	}
	
	/**
	 * The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY is only available from API level
	 * 24.
	 */
	private Spanned fromHtml(String text)
	{
		return Html.fromHtml(text,Html.FROM_HTML_MODE_LEGACY);
	}
	
	/**
	 * Each call inflates a fresh row and attaches fresh listeners, so a row's checked state and
	 * bar position come only from the data applied below. A notifyDataSetChanged from any listener
	 * rebuilds every row from the updated quantities.
	 */
	@Override
	public View getChildView(final int groupPosition,  final int childPosition,boolean isLastChild,
			View convertView, ViewGroup parent) {

		SubItems child = (SubItems) getChild(groupPosition, childPosition);
		
		String inputType = data.get(groupPosition).getInputType();

		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		convertView = inflater.inflate(R.layout.catering_modifiers_extras_items, parent,false);

		final ViewHolder holder = new ViewHolder();
		holder.radioButtonLayout = (RelativeLayout)convertView.findViewById(R.id.radioButtonLayout);
		holder.radioTypeNameTextView = (TextView)convertView.findViewById(R.id.radioTypeNameTextView);
		holder.itemRadioButton = (RadioButton)convertView.findViewById(R.id.itemRadioButton);
		holder.checkboxLayout = (RelativeLayout)convertView.findViewById(R.id.checkboxLayout);
		holder.checkBoxTypeNameTextView = (TextView)convertView.findViewById(R.id.checkBoxTypeNameTextView);
		holder.itemCheckBox = (CheckBox)convertView.findViewById(R.id.itemCheckBox);
		holder.progressBarLayout = (RelativeLayout)convertView.findViewById(R.id.progressBarLayout);
		holder.quantityUpdateLayout = (RelativeLayout)convertView.findViewById(R.id.quantityUpdateLayout);
		holder.progressBarTextView  = (TextView)convertView.findViewById(R.id.progressBarTextView);
		holder.progressBarValueLayout = (LinearLayout)convertView.findViewById(R.id.progressBarValueLayout);
		holder.progressBarQuantityTextView = (TextView)convertView.findViewById(R.id.progressBarQuantityTextView);
		holder.valueProgressBar = (DiscreteSeekBar) convertView.findViewById(R.id.valueProgressBar);
		holder.progressMinMaxLayout = (RelativeLayout)convertView.findViewById(R.id.progressMinMaxLayout);
		holder.seekBarMinimumQuantityTextView = (TextView)convertView.findViewById(R.id.seekBarMinimumQuantityTextView);
		holder.seekBarMaximumQuantityTextView = (TextView)convertView.findViewById(R.id.seekBarMaximumQuantityTextView);
		holder.itemDividerView = convertView.findViewById(R.id.itemDividerView);


		Utils.convertTextViewFont(activity,	Utils.SUB_HEADLINES_REGULAR_FONT_TYPE,holder.progressBarQuantityTextView);

		convertView.setTag(holder);

		// These casts assume each view's parent type in the catering_modifiers_extras_items
		// layout. Changing a parent container there makes the cast throw ClassCastException.
		LinearLayout.LayoutParams radioButtonLayoutParams = (LinearLayout.LayoutParams)holder.radioButtonLayout.getLayoutParams();
		radioButtonLayoutParams.setMargins(filterContentLeftRightSpace, 0, filterContentLeftRightSpace, 0);
		holder.radioButtonLayout.setLayoutParams(radioButtonLayoutParams);

		RelativeLayout.LayoutParams itemRadioButtonParams = (RelativeLayout.LayoutParams)holder.itemRadioButton.getLayoutParams();
		itemRadioButtonParams.width = checkBoxWidth;
		itemRadioButtonParams.height = checkBoxHeight;
		holder.itemRadioButton.setLayoutParams(itemRadioButtonParams);

		LinearLayout.LayoutParams checkboxLayoutParams = (LinearLayout.LayoutParams)holder.checkboxLayout.getLayoutParams();
		checkboxLayoutParams.setMargins(filterContentLeftRightSpace, 0, filterContentLeftRightSpace, 0);
		holder.checkboxLayout.setLayoutParams(checkboxLayoutParams);

		RelativeLayout.LayoutParams itemCheckBoxParams = (RelativeLayout.LayoutParams)holder.itemCheckBox.getLayoutParams();
		itemCheckBoxParams.width = checkBoxWidth;
		itemCheckBoxParams.height = checkBoxHeight;
		holder.itemCheckBox.setLayoutParams(itemCheckBoxParams);

		RelativeLayout.LayoutParams valueProgressBarParams = (RelativeLayout.LayoutParams)holder.valueProgressBar.getLayoutParams();
		valueProgressBarParams.setMargins(filterContentLeftRightSpace, 0, filterContentLeftRightSpace, 0);
		holder.valueProgressBar.setLayoutParams(valueProgressBarParams);

		RelativeLayout.LayoutParams progressMinMaxLayoutParams = (RelativeLayout.LayoutParams)holder.progressMinMaxLayout.getLayoutParams();
		progressMinMaxLayoutParams.setMargins(filterContentLeftRightSpace, 0, filterContentLeftRightSpace, 0);
		holder.progressMinMaxLayout.setLayoutParams(progressMinMaxLayoutParams);

		RelativeLayout.LayoutParams quantityUpdateLayoutParams = (RelativeLayout.LayoutParams)holder.quantityUpdateLayout.getLayoutParams();
		quantityUpdateLayoutParams.setMargins(filterContentLeftRightSpace, 0, filterContentLeftRightSpace, 0);
		holder.quantityUpdateLayout.setLayoutParams(quantityUpdateLayoutParams);

		LinearLayout.LayoutParams itemDividerViewParams = (LinearLayout.LayoutParams)holder.itemDividerView.getLayoutParams();
		itemDividerViewParams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopBottomSpace, contentLayoutLeftRightSpace, contentLayoutTopBottomSpace);
		holder.itemDividerView.setLayoutParams(itemDividerViewParams);


		RelativeLayout.LayoutParams progressBarValueLayoutParams = (RelativeLayout.LayoutParams)holder.progressBarValueLayout.getLayoutParams();
		progressBarValueLayoutParams.width = squareLayoutWidth;
		progressBarValueLayoutParams.height = squareLayoutHeight;
		holder.progressBarValueLayout.setLayoutParams(progressBarValueLayoutParams);

		LinearLayout.LayoutParams progressBarQuantityTextViewParams = (LinearLayout.LayoutParams)holder.progressBarQuantityTextView.getLayoutParams();
		progressBarQuantityTextViewParams.setMargins(updateQuanTextLeftRightSpace, updateQuantityTextTopSpace, updateQuanTextLeftRightSpace, 0);
		holder.progressBarQuantityTextView.setLayoutParams(progressBarQuantityTextViewParams);

		// The maximum and the child quantity are decimal strings rounded to the nearest int. A
		// quantity of "1.5" shows as 2, and a maximum of "2" with itemQuantity 3 labels the bar
		// end 6.
		String maxQuantity= data.get(groupPosition).getMaxQuanity();
		int maxRound = Math.round(Float.parseFloat(maxQuantity));

		String minQuantity = data.get(groupPosition).getMinQuanity();
		int minRound = Math.round(Float.parseFloat(minQuantity));

		String quantity = child.getQuantity();
		int quantityRound = Math.round(Float.parseFloat(quantity));


		holder.progressBarQuantityTextView.setText(String.valueOf(quantityRound));
		holder.seekBarMinimumQuantityTextView.setText(SelectionStringKeys.seekBarMinimumText());
		holder.seekBarMaximumQuantityTextView.setText(String.valueOf(maxRound* itemQuantity));
		
		if(inputType.equalsIgnoreCase(StringTable.radioInputType()))
		{
			holder.radioButtonLayout.setVisibility(View.VISIBLE);
			holder.progressBarLayout.setVisibility(View.GONE);
			holder.checkboxLayout.setVisibility(View.GONE);
			
			holder.radioTypeNameTextView.setText(child.getName());

			// The checked state is written only when the group's maxSelections and current
			// quantity meet this condition; otherwise the radio button keeps its inflated default.
			if (data.get(groupPosition).getMaxSelections()
					.equals(BasketKeys.selectedQuantityValue())&& data.get(groupPosition).getCurrentQuantity() == 1) 
			{
				if (data.get(groupPosition).getSubItems().get(childPosition)
						.getQuantity().equals(BasketKeys.selectedQuantityValue())) 
				{
					holder.itemRadioButton.setChecked(true);
				} 
				else
				{
					holder.itemRadioButton.setChecked(false);
				}
			}

		}
		else if(inputType.equalsIgnoreCase(AppStringKeys.seekBarInputType()))
		{
			holder.radioButtonLayout.setVisibility(View.GONE);
			holder.progressBarLayout.setVisibility(View.VISIBLE);
			holder.checkboxLayout.setVisibility(View.GONE);
			
			holder.progressBarTextView.setText(child.getName());
			holder.valueProgressBar.setTag(childPosition);

			String max_Quantity = data.get(groupPosition).getMaxQuanity();
			// Rounded like the shown maximum: "2.6" with itemQuantity 4 gives a bar maximum of 12.
			int max_Quanity = Math.round(Float.parseFloat(max_Quantity));
			int totalQuantity = max_Quanity * itemQuantity;

			// The maximum is set before the progress so that a stored quantity above the bar's
			// previous maximum is not clamped down.
			holder.valueProgressBar.setMax(totalQuantity);
			holder.valueProgressBar.setProgress(Math.round(Float.parseFloat(child.getQuantity())));

			System.out.println(BasketKeys.itemQuantityLogPrefix() + itemQuantity + BasketKeys.childQuantityLogLabel()+ Math.round(Float.parseFloat(child.getQuantity())));


		}
		else if(inputType.equalsIgnoreCase(StringTable.checkBoxInputType()))
		{
			holder.radioButtonLayout.setVisibility(View.GONE);
			holder.progressBarLayout.setVisibility(View.GONE);
			holder.checkboxLayout.setVisibility(View.VISIBLE);

			holder.checkBoxTypeNameTextView.setText(child.getName());

			// Under the same single-selection condition as the radio rows, the state is set both
			// ways. Otherwise a matching quantity only checks the box, and any other row keeps its
			// inflated state.
			if (data.get(groupPosition).getMaxSelections()
					.equals(BasketKeys.selectedQuantityValue())&& data.get(groupPosition).getCurrentQuantity() == 1)
			{
				if (data.get(groupPosition).getSubItems().get(childPosition)
						.getQuantity().equals(BasketKeys.selectedQuantityValue())) 
				{
					holder.itemCheckBox.setChecked(true);
				} 
				else
				{
					holder.itemCheckBox.setChecked(false);
				}
			}
			else
			{
				if (data.get(groupPosition).getSubItems().get(childPosition)
						.getQuantity().equals(BasketKeys.selectedQuantityValue())) 
				{
					holder.itemCheckBox.setChecked(true);
				}
			}

			// The listener is attached after the initial setChecked calls, so restoring state from
			// the data does not run it.
			holder.itemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
				{
					// In single-choice mode, every sub-item at "1" is reset to "0" and the tapped
					// one is set to "1" whatever isChecked says, so an unchecking tap keeps the
					// item selected. If the box was checked, the setChecked(false) below fires
					// this listener once more; that pass repeats the same writes, and the rebuilt
					// row takes its state from the data.
					if (data.get(groupPosition).getMaxSelections().equals("1")) 
					{
						for (int i = 0; i < data.get(groupPosition).getSubItems().size(); i++) 
						{
							if (data.get(groupPosition).getSubItems().get(i).getQuantity().equals("1")) 
							{
								data.get(groupPosition).getSubItems().get(i).setQuantity("0");
							}
						}
						data.get(groupPosition).setCurrentQuantity(1);
						data.get(groupPosition).getSubItems().get(childPosition)
						.setQuantity("1");
						holder.itemCheckBox.setChecked(false);
						notifyDataSetChanged();

					}
					else{
						// Each multi-choice toggle adds or removes one from the group's
						// currentQuantity and marks the child "1" or "0". These setChecked calls
						// match the state already shown, so they do not fire the listener again.
						if (isChecked) {
							data.get(groupPosition).setCurrentQuantity(data.get(groupPosition).getCurrentQuantity() + 1);
							data.get(groupPosition).getSubItems().get(childPosition).setQuantity("1");
							holder.itemCheckBox.setChecked(true);
						} else {
							data.get(groupPosition).setCurrentQuantity(data.get(groupPosition).getCurrentQuantity() - 1);
							data.get(groupPosition).getSubItems().get(childPosition).setQuantity("0");
							holder.itemCheckBox.setChecked(false);
						}  
						notifyDataSetChanged();
					}
				}

			});
		}
		else 
		{
			// Any other input type falls back to the radio layout, with no label or checked state
			// set.
			holder.radioButtonLayout.setVisibility(View.VISIBLE);
			holder.progressBarLayout.setVisibility(View.GONE);
			holder.checkboxLayout.setVisibility(View.GONE);
		}

		// Every row's bar gets this listener, but only seek bar rows make the bar visible, and the
		// isShown check in onStopTrackingTouch ignores the others.
		holder.valueProgressBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
			@Override
			public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
				fromUserObj = fromUser;

			}
			@Override
			public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
				// Snapshot of the progress before the drag. It lives in the shared field until the
				// delta is computed when the touch ends.
				currentProgressOnTouch = seekBar.getProgress();

			}
			@Override
			public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

				int progressValue = seekBar.getProgress();
				// The drag is handled only if the last progress change came from the user. Equal
				// start and end progress counts as an add with a delta of 0.
				if (seekBar.isShown() && fromUserObj) {
					if (seekBar.getProgress() >= currentProgressOnTouch) {
						// When maxSelections is not "0" and the group already has quantity, only a
						// child that already has quantity may grow; a child at 0 is snapped back.
						// When the group is still empty, any child may grow.
						if (!data.get(groupPosition).getMaxSelections()
								.equalsIgnoreCase("0")) {

							if (data.get(groupPosition).getCurrentQuantity() > 0) {

								int quantity = Math.round(Float.parseFloat(data.get(groupPosition).getSubItems().get(childPosition).getQuantity()));


								if (quantity > 0) {

									// The adapter does not write the new quantity itself. It hands
									// the group, child, new progress, direction, itemQuantity and
									// a positive delta to whichever of the two activities hosts
									// it. With any other host nothing is recorded, though the bar
									// stays moved.
									if (activity instanceof CateringModifiersExtrasActivity) {
										((CateringModifiersExtrasActivity) activity).AddItemCountToAdapter(groupPosition, childPosition, progressValue, "add",itemQuantity, (progressValue - currentProgressOnTouch));
									}
									else if (activity instanceof HomeModifierActivity) {
										((HomeModifierActivity) activity).AddItemCountToAdapter(groupPosition, childPosition, progressValue, "add",itemQuantity, (progressValue - currentProgressOnTouch));
									}
								}

								else {

									seekBar.setProgress(currentProgressOnTouch);

								}

							}
							else {

								if (activity instanceof CateringModifiersExtrasActivity) {
									((CateringModifiersExtrasActivity) activity).AddItemCountToAdapter(groupPosition, childPosition, progressValue, "add",itemQuantity, (progressValue - currentProgressOnTouch));
								}
								else if (activity instanceof HomeModifierActivity) {
									((HomeModifierActivity) activity).AddItemCountToAdapter(groupPosition, childPosition, progressValue, "add",itemQuantity, (progressValue - currentProgressOnTouch));
								}

							}

						}

						else {

							System.out.println("the max qty "+ Float.parseFloat(data.get(groupPosition).getMaxQuanity()) +" "+ data.get(groupPosition).getCurrentQuantity());
							// For example, a maximum of "3" with itemQuantity 2 gives a total of
							// 6. A group at 4 whose bar moved from 2 to 5 would reach 7, so the
							// bar returns to 2.
							String maxQuanity = data.get(groupPosition).getMaxQuanity();
							int quanity = Math.round(Float.parseFloat(maxQuanity));
							int total = quanity * itemQuantity;
							// increase would take the group past its maximum: undo it
							if (data.get(groupPosition).getCurrentQuantity() + (progressValue - currentProgressOnTouch) > total) {

								seekBar.setProgress(currentProgressOnTouch);

							}

							else {

								if (activity instanceof CateringModifiersExtrasActivity) {
									((CateringModifiersExtrasActivity) activity).AddItemCountToAdapter(groupPosition, childPosition, progressValue, "add",itemQuantity, (progressValue - currentProgressOnTouch));
								}
								else if (activity instanceof HomeModifierActivity) {
									((HomeModifierActivity) activity).AddItemCountToAdapter(groupPosition, childPosition, progressValue, "add",itemQuantity, (progressValue - currentProgressOnTouch));
								}
							}
						}
					}

					else {

						// Decreases get no limit check and are always forwarded as "minus", with
						// the drop as a positive number: moving from 5 down to 2 sends 3.
						if (activity instanceof CateringModifiersExtrasActivity) {
							((CateringModifiersExtrasActivity) activity).AddItemCountToAdapter(groupPosition, childPosition, progressValue, "minus",itemQuantity, (currentProgressOnTouch - progressValue));
						}
						else if (activity instanceof HomeModifierActivity) {
							((HomeModifierActivity) activity).AddItemCountToAdapter(groupPosition, childPosition, progressValue, "minus",itemQuantity, (currentProgressOnTouch - progressValue));
						}
					}

					// Reset here so that a later stop is handled only if another progress change
					// from the user sets the flag again.
					fromUserObj = false;
				}

			}
		});

		// Radio rows change data only when maxSelections parses to 1. They run the same
		// clear-then-select as single-choice checkboxes, and the setChecked(false) re-entry
		// repeats it once. For any other maxSelections a tap changes neither the data nor the
		// count. The listener is attached after the radio's state is restored, so restoring does
		// not fire it.
		holder.itemRadioButton
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) 
			{
				if (Integer.parseInt(data
						.get(groupPosition).getMaxSelections()) == 1) 
				{
					for (int i = 0; i < data.get(groupPosition)
							.getSubItems().size(); i++) 
					{
						if (data.get(groupPosition).getSubItems()
								.get(i).getQuantity()
								.equals("1")) 
						{
							data.get(groupPosition).getSubItems()
							.get(i).setQuantity("0");
						}
					}
					data.get(groupPosition).setCurrentQuantity(1);
					data.get(groupPosition).getSubItems()
					.get(childPosition).setQuantity("1");
					holder.itemRadioButton.setChecked(false);
					notifyDataSetChanged();
				}
			}
		});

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
	 * Holds the row's views, looked up once per inflation and stored as the row's tag.
	 */
	static class ViewHolder {

		RelativeLayout radioButtonLayout;
		TextView radioTypeNameTextView;
		RadioButton itemRadioButton;

		RelativeLayout checkboxLayout;
		TextView checkBoxTypeNameTextView;
		CheckBox itemCheckBox;

		RelativeLayout progressBarLayout;
		RelativeLayout quantityUpdateLayout;
		TextView progressBarTextView;
		LinearLayout progressBarValueLayout;
		TextView progressBarQuantityTextView;
		DiscreteSeekBar valueProgressBar;
		RelativeLayout progressMinMaxLayout;
		TextView seekBarMinimumQuantityTextView;
		TextView seekBarMaximumQuantityTextView;
		View itemDividerView;
	}

	/**
	 * Every size is a fixed fraction of the screen dimensions passed in, truncated to whole
	 * pixels. At a width of 1080, the checkbox is 93 by 93 and the option margins are 53; at a
	 * height of 1920, the header top margin is 43. The checkbox height is taken from the width so
	 * the box stays square.
	 */
	private void calculateSize() {

		contentLayoutLeftRightSpace = (int) (width * 0.037);
		contentLayoutTopBottomSpace = (int) (height * 0.0224);
		priceTextTopSpace = (int) (height * 0.0075);

		checkBoxWidth = (int) (width * 0.0864);
		checkBoxHeight = (int) (width * 0.0864);

		filterContentLeftRightSpace = (int) (width * 0.0494);

		// The value square beside the bar is also sized from the width: 117 by 81 at a width of
		// 1080.
		squareLayoutWidth = (int) (width * 0.109);
		squareLayoutHeight = (int) (width * 0.075);

		updateQuanTextLeftRightSpace = (int) (width * 0.01);
		updateQuantityTextTopSpace = (int) (height * 0.003);

	}

	/**
	 * Calling this again reloads the multiplier. A missing or empty preference leaves the previous
	 * value, and a non-integer string makes Integer.parseInt throw. Rows already on screen show a
	 * new value only when the list redraws them.
	 */
	public void getItemQuantity()
	{
		String store_Detail = StringTable.itemQuantityKey();

		if (myPref.getStringValue(store_Detail) != null
				&& !myPref.getStringValue(store_Detail)
						.equals("")) {
			itemQuantity = Integer
					.parseInt(myPref
							.getStringValue(store_Detail));
		}

	}

}
