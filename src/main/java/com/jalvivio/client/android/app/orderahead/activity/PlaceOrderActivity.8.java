package com.jalvivio.client.android.app.orderahead.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.RemainderInterface;
import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import strings.AppStringKeys;
import java.text.DecimalFormat;
import java.util.List;

import keys.StringTable;
import org.json.JSONException;
import org.json.JSONObject;

import labels.UiStrings;

import values.BasketKeys;

public class PlaceOrderActivity extends BaseActivity implements
        View.OnClickListener, NetworkListener, RemainderInterface {


   TextView tipTitleTextView;
   private LinearLayout tipEditLayout;
   LinearLayout tipPickupEditLayout;
   private TextView addTipV;
   LinearLayout tipValueLayout;
   TextView tipValueTextView;
   
    ImageView imgcleartip;
    
	/**
	 * Last tip shown on this screen. str_tip_perc stays empty when the tip is a custom amount.
	 */
	public String str_tip_amount = "";
	public String str_tip_perc = "";

	SplitPaymentConfigs selectedCard;

	private Restaurant restaurant;
	private CreateBasket basket;
	private com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
	/**
	 * Static, so a delete flagged here is seen by every instance until it is reset.
	 */
	public static boolean isDelete=false;
	boolean isBackPressed = false;
	boolean isHomePressed = false;

	// Shows the tip row for the basket; for the delivery mode the tip is also copied onto the selected split card.
	private void updateTipValue(CreateBasket basket) {
    	if(basket != null) {
			// The basket's delivery mode must not be null, since equals is called on it.
			boolean isDeliveryModeMatch = basket.getDeliveryMode().equals(UiStrings.deliveryMode());
			String unsetTipValue = StringTable.unsetTipValue();
			String noTipValue = StringTable.noTipValue();
			String amountPattern = BasketKeys.amountPattern();
			String percentSuffix = AppStringKeys.percentSuffix();
			String percentPrefix = AppStringKeys.percentPrefix();
			String percentPattern = StringTable.percentPattern();
			String labelSeparator = UiStrings.labelSeparator();
			String tipPrefix = StringTable.tipPrefix();
			if(isDeliveryModeMatch) {
				if(!isDelete) {
					// With no tip on the basket, the row falls back to the add-tip state.
					if(basket.getTip() != null) {
						tipEditLayout.setVisibility(View.VISIBLE);
						addTipV.setVisibility(View.GONE);
						tipValueTextView.setVisibility(View.VISIBLE);
						tipPickupEditLayout.setVisibility(View.GONE);
						// Tip as a whole percent of the subtotal: a tip of 3.00 on 20.00 gives 15,
						// and 2.90 gives 14.5, which rounds to 15. Both strings must parse as
						// floats. A zero subtotal gives Infinity, or NaN when the tip is also
						// zero, which round to Integer.MAX_VALUE or 0, so no preset matches.
						float val = (Float.parseFloat(basket.getTip()) * 100) / (Float.parseFloat(basket.getSubTotal()));
						// Rounding makes val whole, so the exact comparisons with 15, 20 and 25
						// below can match.
						val = Math.round(val);
						DecimalFormat format1 = new DecimalFormat(amountPattern);
						
						if(isDelete){
							if (basket.getTip() != percentPattern) {
								tipEditLayout.setVisibility(View.GONE);
								tipPickupEditLayout.setVisibility(View.GONE);
								addTipV.setVisibility(View.VISIBLE);
								imgcleartip.setVisibility(View.GONE);
								tipValueTextView.setVisibility(View.GONE);
								updateCashInPaymentTypeList();
	
	
							} else {
								tipEditLayout.setVisibility(View.GONE);
								tipPickupEditLayout.setVisibility(View.GONE);
								addTipV.setVisibility(View.VISIBLE);
								imgcleartip.setVisibility(View.GONE);
								tipValueTextView.setVisibility(View.GONE);
								updateCashInPaymentTypeList();
							}
						}
						else{
							if(SplitPaymentActivity.isFromPayment) {
								// Both sides are parsed as Float before comparing, so "3.0" and
								// "3.00" count as the same suggested tip.
								if(Float.valueOf(basket.getTip()).equals(Float.valueOf(basket.getSuggestedtipamount()))){
									tipValueTextView.setText(tipPrefix + format1.format(Double.parseDouble(basket.getTip())) + percentPrefix + basket.getSuggestedtippercentage() + percentSuffix);
									AppUtil.setAccessbility(tipValueLayout);
									AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
									AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
											tipTitleTextView.getText().toString()
													+ labelSeparator
													+ tipValueTextView.getText().toString(),
													"", false);
								}
								else{
									// Only the preset percentages 15, 20 and 25 get a percent
									// label. Any other ratio shows the amount alone.
									if(val == 15 || val == 20 || val == 25) {
										tipValueTextView.setText(tipPrefix + format1.format(Double.parseDouble(basket.getTip())) + percentPrefix + (int) val + percentSuffix);
										AppUtil.setAccessbility(tipValueLayout);
										AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
										AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
												tipTitleTextView.getText().toString()
														+ labelSeparator
														+ tipValueTextView.getText().toString(),
												"", false);
	
	
	
									}
									else{
	
										tipValueTextView.setText(tipPrefix + format1.format(Double.parseDouble(basket.getTip())));
										AppUtil.setAccessbility(tipValueLayout);
										AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
										AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
												tipTitleTextView.getText().toString()
														+ labelSeparator
														+ tipValueTextView.getText().toString(),
												"", false);
	
	
	
									}
								}
							}
							else{
								if(Float.valueOf(basket.getTip()).equals(Float.valueOf(basket.getSuggestedtipamount())) && !(AddTipActivity.isClicked.isEmpty())){
									// These tip strings mean there is no tip to show, so the
									// add-tip row is shown instead of a value.
									if(!(basket.getTip().equals(noTipValue)) && !(basket.getTip().equals(unsetTipValue)) && !(basket.getTip().equals(percentPattern)) && !(basket.getTip().equals(amountPattern)))
									{
										// isTipUpdated is used once here. It is reset to false, so
										// the next call with the same basket takes the else
										// branch.
										if(com.jalvivio.client.android.app.orderahead.activity.SplitPaymentActivity.isTipUpdated){
											com.jalvivio.client.android.app.orderahead.activity.SplitPaymentActivity.isTipUpdated=false;
		
		
											tipValueTextView.setText(tipPrefix + format1.format(Double.parseDouble(basket.getTip())) + percentPrefix + basket.getSuggestedtippercentage() + percentSuffix);
											str_tip_amount = basket.getTip();
											str_tip_perc = String.valueOf(basket.getSuggestedtippercentage());
											AppUtil.setAccessbility(tipValueLayout);
											AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
											AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
													tipTitleTextView.getText().toString()
															+ labelSeparator
															+ tipValueTextView.getText().toString(),
													"", false);
		
		
										}else{
											if(!(basket.getTip().equals(percentPattern)))
											{
												tipValueTextView.setText(tipPrefix + format1.format(Double.parseDouble(basket.getTip())) + percentPrefix + basket.getSuggestedtippercentage() + percentSuffix);
												str_tip_amount = basket.getTip();
												str_tip_perc = String.valueOf(basket.getSuggestedtippercentage());
												AppUtil.setAccessbility(tipValueLayout);
												AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
												AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
														tipTitleTextView.getText().toString()
																+ labelSeparator
																+ tipValueTextView.getText().toString(),
														"", false);
											}
	
											else {
												tipEditLayout.setVisibility(View.GONE);
												tipPickupEditLayout.setVisibility(View.GONE);
												addTipV.setVisibility(View.VISIBLE);
												imgcleartip.setVisibility(View.GONE);
												tipValueTextView.setVisibility(View.GONE);
												updateCashInPaymentTypeList();
											}
		
										}
									}
									else{
										tipEditLayout.setVisibility(View.GONE);
										tipPickupEditLayout.setVisibility(View.GONE);
										addTipV.setVisibility(View.VISIBLE);
										imgcleartip.setVisibility(View.GONE);
										tipValueTextView.setVisibility(View.GONE);
										updateCashInPaymentTypeList();
									}
								}
								else{
									// The plain amount is shown when the ratio is not a preset or
									// AddTipActivity.isClicked is empty.
									if(!(val == 15 || val == 20 || val == 25) || AddTipActivity.isClicked.isEmpty()) {
										if(com.jalvivio.client.android.app.orderahead.activity.SplitPaymentActivity.isTipUpdated){
											tipValueTextView.setText(tipPrefix + format1.format(Double.parseDouble(basket.getTip())));
											str_tip_amount = basket.getTip();
											str_tip_perc = "";
											AppUtil.setAccessbility(tipValueLayout);
											AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
											AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
													tipTitleTextView.getText().toString()
															+ labelSeparator
															+ tipValueTextView.getText().toString(),
													"", false);
	
										}else{
											if(!isDelete)
											{
												if(!(basket.getTip().equals(noTipValue)) && !(basket.getTip().equals(percentPattern))){
	
													tipValueTextView.setText(tipPrefix + format1.format(Double.parseDouble(basket.getTip())));
													str_tip_amount = basket.getTip();
													str_tip_perc = "";
													AppUtil.setAccessbility(tipValueLayout);
													AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
													AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
															tipTitleTextView.getText().toString()
																	+ labelSeparator
																	+ tipValueTextView.getText().toString(),
															"", false);
	
												}else
												{
													tipEditLayout.setVisibility(View.GONE);
													tipPickupEditLayout.setVisibility(View.GONE);
													addTipV.setVisibility(View.VISIBLE);
													imgcleartip.setVisibility(View.GONE);
													tipValueTextView.setVisibility(View.GONE);
													updateCashInPaymentTypeList();
												}
											}else{
												tipEditLayout.setVisibility(View.GONE);
												tipPickupEditLayout.setVisibility(View.GONE);
												addTipV.setVisibility(View.VISIBLE);
												imgcleartip.setVisibility(View.GONE);
												tipValueTextView.setVisibility(View.GONE);
												updateCashInPaymentTypeList();
											}
	
										}
									}
									else{
										if(com.jalvivio.client.android.app.orderahead.activity.SplitPaymentActivity.isTipUpdated){
											// The flag is used once here too, as in the
											// suggested-tip branch, and is cleared before the row
											// is filled.
											com.jalvivio.client.android.app.orderahead.activity.SplitPaymentActivity.isTipUpdated = false;
											tipValueTextView.setText(tipPrefix + format1.format(Double.parseDouble(basket.getTip())) + percentPrefix + (int) val + percentSuffix);
											str_tip_amount = basket.getTip();
											// val is a float, so a 20 percent tip is stored as
											// "20.0". The suggested-tip branches store the
											// suggested percentage as given.
											str_tip_perc = String.valueOf(val);
											AppUtil.setAccessbility(tipValueLayout);
											AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
											AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
													tipTitleTextView.getText().toString()
															+ labelSeparator
															+ tipValueTextView.getText().toString(),
													"", false);
	
	
	
										}else if(!(basket.getTip().equals(percentPattern))){
											// This preset branch formats the percent with
											// percentPattern instead of casting it to int.
											DecimalFormat format = new DecimalFormat(percentPattern);
											tipValueTextView.setText(tipPrefix + format1.format(Double.parseDouble(basket.getTip())) + percentPrefix + format.format(val) + percentSuffix);
	
											str_tip_amount = basket.getTip();
											str_tip_perc = String.valueOf(basket.getSuggestedtippercentage());
											AppUtil.setAccessbility(tipValueLayout);
											AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
											AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
													tipTitleTextView.getText().toString()
															+ labelSeparator
															+ tipValueTextView.getText().toString(),
													"", false);
	
										}else {
											tipEditLayout.setVisibility(View.GONE);
											tipPickupEditLayout.setVisibility(View.GONE);
											addTipV.setVisibility(View.VISIBLE);
											imgcleartip.setVisibility(View.GONE);
											tipValueTextView.setVisibility(View.GONE);
											updateCashInPaymentTypeList();
										}
	
									}
								}
							}
						}

						// Enable the tip on the first split card with an amount and store the tip on it
						try {
							List<SplitPaymentConfigs> splitPaymentList = null;
							splitPaymentList = myPref.getUserSplitCardsList();

							if(splitPaymentList != null) {
								// When no card is selected yet, the first card with a non-empty
								// amount becomes the selected card and gets the tip flag. The loop
								// stops there.
								for (int i = 0; i < splitPaymentList.size(); i++) {
									if(selectedCard == null) {
										if(!splitPaymentList.get(i).getAmount().equalsIgnoreCase("")) {
											splitPaymentList.get(i).setIstipenabled(true);
											selectedCard = splitPaymentList.get(i);
											break;
										}
									}
								}

								for (SplitPaymentConfigs item: splitPaymentList)
								{
									if(item != null) {
										// The tip goes onto the first item whose id matches the
										// selected card, ignoring case. Null items are skipped.
										if(item.getItemId().equalsIgnoreCase(selectedCard.getItemId())) {
											item.setIstipenabled(true);
											item.setTipamount(Double.parseDouble(basket.getTip()));
											break;
										}
									}
								}

							}

							myPref.setUserSplitCardsList(null);
							// Writes the list back so the tip flag and amount set above are
							// stored.
							myPref.setUserSplitCardsList(splitPaymentList);

						} catch(Exception e) {
							// Any exception here, such as a non-numeric tip or no card having been
							// selected, is printed and swallowed. The saved list is then not
							// rewritten.
							e.printStackTrace();
						}
						// Runs after the card list is saved, so the payment type list is rebuilt
						// with the tip in place.
						updateCashInPaymentTypeList();
					}else {
						tipEditLayout.setVisibility(View.GONE);
						tipPickupEditLayout.setVisibility(View.GONE);
						addTipV.setVisibility(View.VISIBLE);
						imgcleartip.setVisibility(View.GONE);
						tipValueTextView.setVisibility(View.GONE);
						updateCashInPaymentTypeList();
					}
				}
				else{
					tipEditLayout.setVisibility(View.GONE);
					tipPickupEditLayout.setVisibility(View.GONE);
					addTipV.setVisibility(View.VISIBLE);
					imgcleartip.setVisibility(View.GONE);
					tipValueTextView.setVisibility(View.GONE);
					updateCashInPaymentTypeList();
				}
			}
			else {
				// Outside delivery mode, arriving from the payment screen always resets the row to
				// the add-tip state.
				if(SplitPaymentActivity.isFromPayment) {
					tipEditLayout.setVisibility(View.GONE);
					tipPickupEditLayout.setVisibility(View.GONE);
					addTipV.setVisibility(View.VISIBLE);
					imgcleartip.setVisibility(View.GONE);
					tipValueTextView.setVisibility(View.GONE);
					updateCashInPaymentTypeList();
				}else {
					tipEditLayout.setVisibility(View.VISIBLE);
					addTipV.setVisibility(View.GONE);
					tipValueTextView.setVisibility(View.VISIBLE);

					tipPickupEditLayout.setVisibility(View.GONE);
					updateCashInPaymentTypeList();
					// Same whole-percent ratio as in the delivery branch. The basket tip and
					// subtotal must parse as floats here.
					float val = (Float.parseFloat(basket.getTip()) * 100) / (Float.parseFloat(basket.getSubTotal()));
					val = Math.round(val);

					DecimalFormat format1 = new DecimalFormat(amountPattern);

					if(Float.valueOf(basket.getTip()).equals(Float.valueOf(basket.getSuggestedtipamount())) && !(AddTipActivity.isClicked.isEmpty())){
						if((basket.getTip().equals(percentPattern)))
						{
							tipEditLayout.setVisibility(View.GONE);
							tipPickupEditLayout.setVisibility(View.GONE);
							addTipV.setVisibility(View.VISIBLE);
							imgcleartip.setVisibility(View.GONE);
							tipValueTextView.setVisibility(View.GONE);
							updateCashInPaymentTypeList();
						}
						else{
							tipValueTextView.setText(tipPrefix + format1.format(Double.parseDouble(basket.getTip())) + percentPrefix + basket.getSuggestedtippercentage() + percentSuffix);
							AppUtil.setAccessbility(tipValueLayout);
							AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
							AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
									tipTitleTextView.getText().toString()
											+ labelSeparator
											+ tipValueTextView.getText().toString(),
									"", false);

						}

					}
					else{

						// Same rule as the delivery branch: show the amount alone unless the ratio
						// is a preset and a tip choice was recorded.
						if(!(val == 15 || val == 20 || val == 25) || AddTipActivity.isClicked.isEmpty()) {
							if(!(basket.getTip().equals(noTipValue)) && !(basket.getTip().equals(unsetTipValue)) && !(basket.getTip().equals(percentPattern)) && !(basket.getTip().equals(amountPattern)))
							{
								tipValueTextView.setText(tipPrefix + format1.format(Double.parseDouble(basket.getTip())));
								AppUtil.setAccessbility(tipValueLayout);
								AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
								AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
										tipTitleTextView.getText().toString()
												+ labelSeparator
												+ tipValueTextView.getText().toString(),
										"", false);


							}else {
								tipEditLayout.setVisibility(View.GONE);
								tipPickupEditLayout.setVisibility(View.GONE);
								addTipV.setVisibility(View.VISIBLE);
								imgcleartip.setVisibility(View.GONE);
								tipValueTextView.setVisibility(View.GONE);
								updateCashInPaymentTypeList();
							}
						}
						else{
							tipValueTextView.setText(tipPrefix + format1.format(Double.parseDouble(basket.getTip())) + percentPrefix + (int) val + percentSuffix);
							AppUtil.setAccessbility(tipValueLayout);
							AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
							AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
									tipTitleTextView.getText().toString()
											+ labelSeparator
											+ tipValueTextView.getText().toString(),
									"", false);
						}
					}
				}
			}
		}
	}

	/**
	 * Handles the basket response. The progress bar is dismissed first on every path, an error
	 * shows an alert and stops, and an empty body changes nothing.
	 */
	private void addProductResponse(String strBody, boolean isError) {


		dismissProgressBar();

		if (isError) {
			Utils.showerroralertdialogwithoutTitle(PlaceOrderActivity.this,
					getString(R.string.error_text));
			return;
		} else {
			if (!TextUtils.isEmpty(strBody)) {
				JSONObject jresObject = null;
				try {
					jresObject = new JSONObject(strBody);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				CreateBasket basket = CreateBasketJSON.fromJSON(jresObject);

				// The basket is saved before any navigation, so the screen reached by back or home
				// sees the new basket.
				Utils.saveMmCreateBasketResponse(PlaceOrderActivity.this,
						basket);
					
				// Back takes precedence over home. Each flag is cleared before leaving, so a later
				// response does not repeat the navigation.
				if (isBackPressed) {
					isBackPressed = false;

					super.onBackPressed();
				}
				else if(isHomePressed){
					isHomePressed = false;
					Utils.showHomeScreen(PlaceOrderActivity.this);

				}else {
					ApiProvider.getInstance();
					// The screen is refreshed from the response only for the MM provider.
					if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
						setUIValues(basket);
					}
				}


			}

		}
	}

	/**
	 * Returns 0.0 when the text is null or not a number, instead of throwing.
	 */
	private double parseDouble(String aTip) {
		double tip = 0.0;
		try {
			tip = Double.parseDouble(aTip);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tip;
	}


	/**
	 * Both branches refresh the same way. restaurant must be set before this runs, because its
	 * split-payment flag is read first.
	 */
	private void updateCashInPaymentTypeList() {
		if (!restaurant.getSupportsSplitPayments()) {
			updateDatasFromModel();
		}
		else {
			updateDatasFromModel();

		}
	}
	
}
