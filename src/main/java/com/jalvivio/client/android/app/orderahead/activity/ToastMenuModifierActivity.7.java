package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.adapter.ToastMenuModifierAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.MenuJSON;
import com.jalvivio.client.android.app.orderahead.api.json.ModifiersJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Image;
import com.jalvivio.client.android.app.orderahead.api.model.Menu;
import com.jalvivio.client.android.app.orderahead.api.model.Modifiers;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.Product;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import requestkeys.AppStringKeys;

import tablekeys.StringTable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sharedkeys.SharedKeys;

import basketkeys.BasketKeys;

public class ToastMenuModifierActivity extends FragmentActivity
		implements View.OnClickListener, NetworkListener, EditFlowListener, CustomIntentLoader {

	/***
	 * Progress Dialog for showing loader to user.
	 */
	private ProgressDialog mProgressDialog;

	boolean newDesignEnabled, isCaloriesEnabled;
	private  String menuDescription,menuName;

	/***
	 * ApiService variable for getting All Api Services.
	 */
	ApiService apiService;
	private boolean isFromMayWesuggest;
	ToastMenuModifierAdapter homeModifierAdapter1;
	private Store store;
	com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
	private String itemCalories;
	JSONObject jsonObjectOLO;
	private boolean isShowBasketScreen;
	boolean isgifavailable;
	private Restaurant restaurant;
	String editProductID, editProductIdForReset, resetMenuProductId;
	Dialog gifDialog;
	double itemPricee;
	private String backgroundImageURl;
	String baseImageUrl = "";
	private ArrayList<OptionGroup> optionList;
	private boolean isOrderNowClickedInMayWeSuggestFlow = false;
	private boolean isEditItemForOLO = false;
	private boolean isEditItemForOLOReset = false;
	public static TextView descriptionTextView;
	public static TextView slideMenuTitleTextView;
	TextView priceAndCaloriesTextView;
	ImageView slideMenuImageView;
	ImageView slideMenuspoonImageView;
	String editMenuProductId;

	/***
	 * Network response listener
	 */
	@Override
	public <T> void onResponse(T response, String tag) {
		// response must not be null, since toString is called before dispatch. Unknown tags only
		// dismiss the dialog.
		Log.e("OrderAheadApp", " Response: " + tag + " " + response.toString());
		dismissProgressDialog();
		switch (tag) {
			case "add_product_to_basket_tag":
				isAddItemServiceRunning = false;
				addProductResponse(response.toString(), false);
				break;
			case "put_update_basket_tag":
				editProductResponse(response.toString(), false);
				break;
			case "post_orders_list_tag":
				getOrderDetailListResponse(response.toString(), false);
				break;

			case "add_item_to_existing_order_open_dining_tag":
				dismissProgressDialog();
				addProductResponse(response.toString(), false);
				break;
			case "post_create_basket_tag":
				dismissProgressDialog();
				createBasketResponse(response, getLastStoreID());
				break;
			case "get_menu":
				getMenuResponse(response.toString(), false);
				break;
			default:
				break;
		}
	}

	/***
	 * Network error listener
	 */
	@Override
	public void onError(Object error, String tag) {
		Log.d("OrderAheadApp", " The error message: " + error.toString());
		dismissProgressDialog();
		// A failed delete also clears the add-in-progress flag.
		if (tag.equalsIgnoreCase("add_product_to_basket_tag") || tag.equalsIgnoreCase("delete_basket_item_tag")) {
			isAddItemServiceRunning = false;
			Utils.showServiceErrorMessage(this, error);
		} else if (tag.equalsIgnoreCase("post_create_basket_tag")) {
			Utils.showServiceErrorMessage(this, error);
			dismissProgressDialog();
		} else if (tag.equalsIgnoreCase("add_item_to_existing_order_open_dining_tag")) {
			Utils.showServiceErrorMessage(this, error);
		} else if (tag.equalsIgnoreCase("post_orders_list_tag")) {
			Utils.showServiceErrorMessage(this, error);
		} else if (tag.equalsIgnoreCase("put_update_basket_tag")) {
			Utils.showServiceErrorMessage(this, error);
		} else if (tag.equalsIgnoreCase("get_menu")) {
			Utils.showServiceErrorMessage(this, error);
		}
	}

	private void getMenuResponse(String response, boolean isError) {
		// The new design with a gif uses gifDialog. Otherwise the progress dialog is dismissed and
		// nulled.
		if(newDesignEnabled && isgifavailable){
			if (gifDialog!= null){
				gifDialog.dismiss();
			}
		}else{
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
		if (isError == false) {
			if (!TextUtils.isEmpty(response)) {
				try {

					JSONObject mainJson = new JSONObject(response);

					// The menu is parsed for the "mobile-app" channel.
					Menu menu = MenuJSON.fromJSON(mainJson, "mobile-app");
					if (menu != null) {
						String baseImage = menu.getImagePath();
						if (menu.getCategories() != null && menu.getCategories().size() > 0) {
							// The image name found last is kept across products and categories.
							String imageName = "";
							String productImageURL = "";

							// Each break ends only the product loop. Later categories are still
							// scanned, and a later match would overwrite these fields.
							for (Category category : menu.getCategories()) {
								for (Product product : category.getProducts()) {
									// Ids are compared as strings ignoring case. A null
									// editMenuProductId never matches, which leaves the reset id
									// to be checked.
									if (String.valueOf(product.getId()).equalsIgnoreCase(editMenuProductId)) {
										menuDescription = product.getDescription();
										List<Image> imageList = product.getImageList();
										if (imageList != null && !imageList.isEmpty()) {
											for (Image img : imageList) {
												if (!TextUtils.isEmpty(img.getGroupName())) {
													// Only the "mobile-app-large" group is used, and the
													// first such image wins.
													if (img.getGroupName().equalsIgnoreCase("mobile-app-large")) {
														imageName = img.getFileName();
														break;
													}
												}
											}
											if (!TextUtils.isEmpty(menuDescription)) {
												descriptionTextView.setVisibility(View.VISIBLE);
												descriptionTextView.setText(menuDescription);
											}
										}

										baseImageUrl = baseImage;
										// With no image name, the URL is just the base path. For
										// example, base "/images/" and file "a.png" give
										// "/images/a.png".
										productImageURL = baseImageUrl + (!TextUtils.isEmpty(imageName) ? imageName : "");
										backgroundImageURl = productImageURL;
										itemPricee = product.getCost();
										// Null parts print as "null". Base 200, separator "-" and
										// a null max give "200 - null …", and the contains("null")
										// check then drops the whole calories text.
										itemCalories = product.getBaseCalories() + " " + product.getCaloriesSeparator() + " " + product.getMaxCalories() + " " + getResources().getString(com.jalvivio.client.android.app.orderahead.R.string.menu_item_calories_text);
										menuDescription = product.getDescription();
										if (!TextUtils.isEmpty(menuDescription)) {
											descriptionTextView.setVisibility(View.VISIBLE);
											descriptionTextView.setText(menuDescription);
										}
										// The line is hidden only when the price is zero or below
										// and calories are off or unusable.
										if (itemPricee > 0 || (isCaloriesEnabled && (!TextUtils.isEmpty(itemCalories) && !itemCalories.equals("null")))) {
											priceAndCaloriesTextView.setVisibility(View.VISIBLE);
											String priceInfo = (itemPricee > 0 ? "$" + Utils.convertToTwoDecimal(itemPricee) + "  " : "") + (itemCalories.contains("null") ? "" : itemCalories);
											priceAndCaloriesTextView.setText(priceInfo);
										} else {
											priceAndCaloriesTextView.setVisibility(View.GONE);
										}
										break;
									} else if (String.valueOf(product.getId()).equalsIgnoreCase(resetMenuProductId)) {
										menuDescription = product.getDescription();
										menuName = product.getName();
										List<Image> imageList = product.getImageList();
										if (imageList != null && !imageList.isEmpty()) {
											for (Image img : imageList) {
												if (!TextUtils.isEmpty(img.getGroupName())) {
													if (img.getGroupName().equalsIgnoreCase("mobile-app-large")) {
														imageName = img.getFileName();
														break;
													}
												}
											}
											if (!TextUtils.isEmpty(menuDescription)) {
												descriptionTextView.setVisibility(View.VISIBLE);
												descriptionTextView.setText(menuDescription);
											}
										}

										baseImageUrl = baseImage;
										productImageURL = baseImageUrl + (!TextUtils.isEmpty(imageName) ? imageName : "");
										backgroundImageURl = productImageURL;
										itemPricee = product.getCost();
										itemCalories = product.getBaseCalories() + " " + product.getCaloriesSeparator() + " " + product.getMaxCalories() + " " + getResources().getString(com.jalvivio.client.android.app.orderahead.R.string.menu_item_calories_text);
										menuDescription = product.getDescription();
										if (!TextUtils.isEmpty(menuDescription)) {
											descriptionTextView.setVisibility(View.VISIBLE);
											descriptionTextView.setText(menuDescription);
										}
										if (!TextUtils.isEmpty(menuName)) {
											// Tabs are stripped before the length check and before
											// display.
											if (menuName.contains("\t")) {
												menuName = menuName.replace("\t", "");
											}
											// Names longer than 25 characters switch the title to
											// at most two lines at text size 20.
											if (menuName.length() > 25) {
												slideMenuTitleTextView.setEllipsize(null);
												slideMenuTitleTextView.setSingleLine(false);
												slideMenuTitleTextView.setMaxLines(2);
												slideMenuTitleTextView.setTextSize(20);
											}

											slideMenuTitleTextView.setText(Utils.convertUTF8ToString(menuName));
											AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, slideMenuTitleTextView.getText().toString(), "", false);
											AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, getResources().getString(com.jalvivio.client.android.app.orderahead.R.string.double_tab_to) + " return to Menu Screen", "", false);
											AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, getResources().getString(com.jalvivio.client.android.app.orderahead.R.string.double_tap_to_ok_to_order_menu_ada), "", false);
											// The cleaned name is stored under "mainMenu".
											myPref.setStringValue("mainMenu", menuName + "");
										}

										if (itemPricee > 0 || (isCaloriesEnabled && (!TextUtils.isEmpty(itemCalories) && !itemCalories.equals("null")))) {
											priceAndCaloriesTextView.setVisibility(View.VISIBLE);
											String priceInfo = (itemPricee > 0 ? "$" + Utils.convertToTwoDecimal(itemPricee) + "  " : "") + (itemCalories.contains("null") ? "" : itemCalories);
											priceAndCaloriesTextView.setText(priceInfo);
										} else {
											priceAndCaloriesTextView.setVisibility(View.GONE);
										}
										break;
									}
								}
							}
						}
						// This runs for any parsed menu, even with no matching product, and then
						// uses the previous backgroundImageURl.
						updateBackgroundImage(backgroundImageURl);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			// On error, the alert shows only when the response is empty.
			if (response == null || response.length() <= 0) {
				Utils.showerroralertdialogwithoutTitle(ToastMenuModifierActivity.this, getString(com.jalvivio.client.android.app.orderahead.R.string.error));
			}
		}
	}


	private void createBasketResponse(Object response, String storeId) {
		dismissProgressDialog();
		try {
			// Any stale basket id is cleared before the new one is saved. If the new id is empty,
			// the stored id stays cleared.
			CreateBasket basketModel = CreateBasketJSON.fromJSON(new JSONObject(response.toString()));
			Utils.saveIsFirstTimeBasketScreen(true);
			Utils.clearBasketProductListCount(this);
			if (isBasketIdAvailable()) {
				clearBasketId();
			}
			if (!TextUtils.isEmpty(basketModel.getId())) {
				saveBasketID(basketModel.getId());
			}
			createProgressDialog();
			// This resends the payload built in addProductToBasket, so that method must have run
			// first.
			apiService.makeAddProductToBasket(getBasketId(), jsonObjectOLO);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void saveBasketID(String basketId) {
		myPref.setStringValue(SharedKeys.basketIdPrefKey(), basketId);
	}

	public void clearBasketId() {
		// Clearing writes an empty string rather than removing the key.
		saveBasketID("");
	}

	private void getModifiersResponse(String response, boolean isError) {
		dismissProgressDialog();
		if (isError == false) {
			if (!TextUtils.isEmpty(response)) {
				try {
					Modifiers orderdetailListJSON = ModifiersJSON.fromJSON(new JSONObject(response));
					// An empty option group list leaves the current options and buttons unchanged.
					if (orderdetailListJSON.getOptionGroup().size() > 0) {
						optionList.clear();
						optionList.addAll(orderdetailListJSON.getOptionGroup());
						homeModifierAdapter1.notifyDataSetChanged();
						boolean isSelectionExists = homeModifierAdapter1.buttonVisibilityFunction();
						// Action buttons show when something is selected, when editing, or when
						// the adapter holds a default selection.
						buttonVisibilitySetting(isSelectionExists || isEditItemForOLO || homeModifierAdapter1.containDefalutSelection());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			Utils.showerroralertdialogwithoutTitle(this, getString(com.jalvivio.client.android.app.orderahead.R.string.error_text));
		}
	}

	/***
	 * add product response will be parsed here.
	 *
	 * @param response response of the services.
	 * @param isError  if any error is there or not.
	 */
	private void addProductResponse(String response, boolean isError) {
		dismissProgressDialog();
		if (isError == false) {
			if (!TextUtils.isEmpty(response)) {
				try {

					JSONObject jsonObject = new JSONObject(response);

					ApiProvider.getInstance();
					// OpenDining returns before the OLO basket parsing. It fetches the order list
					// unless the basket screen was requested.
					if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OPENDINING) {
						if (!isShowBasketScreen) {
							orderDetailListRequestOD();
						} else {
							showBasketScreen();
						}
						return;
					} else if (isFromMayWesuggest) {
						if (isOrderNowClickedInMayWeSuggestFlow) {
							MayWeSuggestActivity.getContext().finish();
							Intent intent = new Intent(this, PlaceOrderActivity.class);
							intent.putExtra("Store", store);
							startActivity(intent);
							ToastMenuModifierActivity.this.finish();
							return;
						} else {
							ToastMenuModifierActivity.this.finish();
							return;
						}
					}
					// Only the OLO path outside the suggest flow reaches this point.
					CreateBasket createBasketJSON = CreateBasketJSON.fromJSON(jsonObject);
					if (!isShowBasketScreen) {
						// The basket count and response are saved before showMenuScreen, which
						// gets the basket total.
						Utils.saveBasketProductListCount(this, getQuantityValue());
						Utils.saveCreateBasketResponseOLO(this, createBasketJSON);
						showMenuScreen(createBasketJSON.getTotal());
					} else {
						showBasketScreen();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			Utils.showerroralertdialogwithoutTitle(this, getString(com.jalvivio.client.android.app.orderahead.R.string.error_text));
		}
	}

	/***
	 * edit product response will be parsed here.
	 *
	 * @param response response of the services.
	 * @param isError  if any error is there or not.
	 */
	private void editProductResponse(String response, boolean isError) {
		dismissProgressDialog();
		if (isError == false) {
			if (!TextUtils.isEmpty(response)) {
				try {
					// The edit response body is not parsed; any non-empty response counts as
					// success.
					Utils.saveBasketProductListCount(this, getQuantityValue());
					showBasketScreen();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Utils.showerroralertdialogwithoutTitle(this, getString(com.jalvivio.client.android.app.orderahead.R.string.error_text));
		}
	}

	/***
	 * get order details list after adding the product into the basket.
	 *
	 */
	private void orderDetailListRequestOD() {
		if (Utils.isNetworkAvailable(this)) {
			createProgressDialog();
			ApiProvider.getInstance();
			// The provider is forced to OpenDining before listing the basket.
			ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
			apiService.makeBasketListRequestOD(getBasketId());
		} else {
			Utils.showInternetConnectionAlertMsg(this);
		}
	}

	/***
	 * Response of order Details list will be parsed here.
	 *
	 * @param response Response of the services.
	 * @param isError  if any error is there or not.
	 */
	private void getOrderDetailListResponse(String response, boolean isError) {
		dismissProgressDialog();
		if (isError == false) {
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					Utils.saveBasketProductListCount(this, getQuantityValue());
					// optString yields an empty total when the key is missing.
					showMenuScreen(jsonObject.optString(BasketKeys.totalKey()));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			Utils.showerroralertdialogwithoutTitle(this, getString(com.jalvivio.client.android.app.orderahead.R.string.error_text));
		}
	}

	private boolean isAddItemServiceRunning = false;

	/***
	 * add product request service will be called .
	 *
	 * @param productID      Product Id for selected item.
	 * @param productOptions product option for the product.
	 */
	private void addProductToBasket(String productID, String productOptions) {
		createProgressDialog();
		// Set before any request goes out. onResponse clears it for add_product_to_basket_tag, and
		// onError clears it for that tag and for delete_basket_item_tag.
		isAddItemServiceRunning = true;
		JSONArray optionsJsonArray = new JSONArray();
		// Kept in a field because, when no basket exists yet, createBasketResponse sends this same
		// payload once the new basket id is saved. It is rebuilt on every call, so an earlier
		// item's data is not reused.
		jsonObjectOLO = new JSONObject();
		try {
			jsonObjectOLO.put(AppStringKeys.productIdKey(), productID);
			jsonObjectOLO.put(StringTable.quantityKey(), getQuantity());
			jsonObjectOLO.put(AppStringKeys.menuItemIdKey(), productOptions);
			jsonObjectOLO.put(BasketKeys.specialInstructionKey(), getSpecialInstruction());
			jsonObjectOLO.put(AppStringKeys.recipientKey(), getRecipient());
			// The options array is always empty here; the productOptions string is sent under the
			// menu item id key instead.
			jsonObjectOLO.put(SharedKeys.optionsKey(), optionsJsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Either edit flag turns the add into an update of the existing basket line. When
		// editProductID is null, the reset id is used and kept for later calls.
		if (isEditItemForOLO || isEditItemForOLOReset) {
			createProgressDialog();
			if (editProductID == null) {
				editProductID = editProductIdForReset;
			}
			apiService.makeUpdateBasketRequest(getBasketId(), editProductID, jsonObjectOLO);
		} else {
			// With a stored basket id the item is added directly. Otherwise a basket is created
			// first, and createBasketResponse sends the add.
			if (isBasketIdAvailable()) {
				createProgressDialog();
				ApiProvider.getInstance();
				// The provider must be OLO before the call, because addProductResponse branches on
				// the current provider.
				ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
				apiService.makeAddProductToBasket(getBasketId(), jsonObjectOLO);
			} else {
				createProgressDialog();
				ApiProvider.getInstance();
				ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
				makeCreateBasketID(restaurant.getId());
			}
		}
	}
}
