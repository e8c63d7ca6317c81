/*
 * Turns a product JSON object into a Product, with a different field set for each menu provider.
 * The MM provider fills id, names and a sorted list of group items. The OpenDining provider fills
 * its string id, text and image names. Any other provider fills cost, calories, quantities, hours,
 * images, menu item labels and metadata. The static ApiProvider state at call time decides which
 * branch runs. productList flattens the products of a list of categories, and SortItemList orders
 * group items by sequence.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import android.text.TextUtils;

import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Image;
import com.jalvivio.client.android.app.orderahead.api.model.MenuItemLabel;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.jalvivio.client.android.app.orderahead.json.ImageJSON;

public class ProductJSON {
	/**
	 * intermediateCategoryName is used only in the last branch, to pick an image by group name;
	 * null or empty skips that match.
	 */
	public static Product fromJSON(final JSONObject jResponse,
			String intermediateCategoryName) {
		final Product product = new Product();

		ApiProvider.getInstance();
		if ((ApiProvider.getApiCurrentProvider()) == ApiProvider.Provider.MM) {
			// set mm
			product.setId(jResponse.optInt("id"));
			product.setName(jResponse
					.optString("name"));
			product.setDescription(jResponse.optString("description"));
			product.setActive(jResponse
					.optBoolean("isActive"));
			product.setImageFileName(jResponse.optString("image"));
			product.setAbbreviation(jResponse.optString("abbreviation"));
			product.setAlias(jResponse.optString("alias"));
			product.setSequence(jResponse.optInt("sequence"));

			
			JSONObject jItems = jResponse.optJSONObject("items");

			if (jItems != null) {
				
				List<GroupItems> items = new ArrayList<GroupItems>();

				JSONArray jItem = jItems.optJSONArray("item");


				if (jItem != null) {
					/**
					 * Looping through the sub categories (items object),
					 * mentioned in each category.
					 */

					for (int i = 0; i < jItem.length(); i++) {
						/*
						 * Adding only the items that are available online
						 */

						if(jItem.optJSONObject(i).optBoolean("availableOnline"))
							items.add(GroupItemsJSON.fromJSON(jItem.optJSONObject(i),"item"));
					}
				}

				// parent items that have child items

				JSONArray jParent = jItems.optJSONArray("parent");

				// A parent is kept only when GroupItemsJSON gives it a non-null, non-empty child
				// list, so parents without children are dropped.
				if (jParent != null) {
					for (int i = 0; i < jParent.length(); i++) {
						if ((GroupItemsJSON.fromJSON(jParent.optJSONObject(i),"parent").getItems() != null) && (GroupItemsJSON.fromJSON(jParent.optJSONObject(i),"parent").getItems().size() > 0)) 
							items.add(GroupItemsJSON.fromJSON(jParent.optJSONObject(i),"parent"));
						
					}
						
						
						
				}
					
					// Simple items and parents are sorted together by sequence, so a parent can
					// land between items; Collections.sort is stable, so equal sequences keep
					// items before parents.
					Collections.sort(items, new SortItemList());
				
				
				
				product.setItemList(items);
				

			}
		} else {
			ApiProvider.getInstance();
			if (ApiProvider.isOpenDiningProvider()) {
				product.setOdId(jResponse.optString("id"));
				product.setName(jResponse.optString("name"));
				product.setDescription(jResponse
						.optString("description"));

				// isNull also covers a missing key, so images are set only when the key holds a
				// value; entries are kept as plain strings, not Image objects as in the last
				// branch.
				if (!jResponse.isNull("images")) {
					JSONArray jImages = jResponse
							.optJSONArray("images");
					List<String> images = new ArrayList<String>();
					for (int i = 0; i < jImages.length(); i++)
						images.add(jImages.optString(i));
					product.setImages(images);
				}

				if (jResponse.has("option_groups")) {
					jResponse.optJSONArray("option_groups");
				}
			} else {
				product.setId(jResponse.optLong("id"));
				product.setCostoverridelabel(jResponse.optString("costoverridelabel"));
				product.setName(jResponse.optString("name"));
				product.setDescription(jResponse.optString("description"));

				product.setBaseCalories(jResponse.optString("basecalories") == null ? "" : jResponse.optString("basecalories"));
				product.setCaloriesSeparator(jResponse.optString("caloriesseparator") == null ? "" : jResponse.optString("caloriesseparator"));
				product.setChainProductId(jResponse.optLong("chainproductid"));

				// cost uses optDouble, so a missing cost is NaN, while the optLong fields around
				// it default to 0.
				product.setCost(jResponse.optDouble("cost"));

				product.setDisplayId(jResponse.optString("displayid") == null ? "" : jResponse.optString("displayid"));

				product.setEndHour(jResponse.optLong("endhour"));
				product.setImageFileName(jResponse.optString("imagefilename"));
				product.setMaxCalories(jResponse.optString("maxcalories") == null ? "" : jResponse.optString("maxcalories"));
				product.setMaximumQuantity(jResponse.optLong("maximumquantity"));
				product.setMinimumQuantity(jResponse.optLong("minimumquantity"));
				product.setStartHour(jResponse.optLong("starthour"));
				
				// The image list keeps every image in array order, whether or not any matches the
				// category.
				List<Image> imagesList = new ArrayList<Image>();
				JSONArray jImages = jResponse.optJSONArray("images");

				if (jImages != null) {
					for (int i = 0; i < jImages.length(); i++) {
						imagesList.add(ImageJSON
								.fromJSON(jImages.optJSONObject(i)));
					}
				}
				product.setImageList(imagesList);
				
				// Picks the first image whose group name equals intermediateCategoryName ignoring
				// case; its file name becomes the URL suffix, otherwise the product's own
				// imagefilename does. For example, with category Salads and images grouped Sides
				// and salads, the second image's file name is used. Without an images array the
				// suffix is not set.
				Image image = null;
				if (jImages != null) {
					for (int i = 0; i < jImages.length(); i++) {

						Image myImage = ImageJSON.fromJSON(jImages.optJSONObject(i));
						if (!TextUtils.isEmpty(intermediateCategoryName) && !TextUtils.isEmpty(myImage.getGroupName()) && intermediateCategoryName.equalsIgnoreCase(myImage.getGroupName())) {
							image = myImage;
							break;
						}

					}
					product.setImageUrlSuffix(image != null ? image.getFileName() : product.getImageFileName());
				}
				
				//menuitemlabels
				List<MenuItemLabel> menuItemLabelList = new ArrayList<MenuItemLabel>();
				JSONArray jMenuItemLabels = jResponse.optJSONArray("menuitemlabels");

				// Each label is parsed by MenuItemLabelJSON in array order; with no labels the
				// list is empty, not null.
				if (jMenuItemLabels != null && jMenuItemLabels.length() > 0) {
					for (int i = 0; i < jMenuItemLabels.length(); i++) {
						menuItemLabelList.add(MenuItemLabelJSON
								.fromJSON(jMenuItemLabels.optJSONObject(i)));
					}
				}
				product.setMenuItemLabels(menuItemLabelList);
				
				// Metadata
				List<MetaData> metaData = new ArrayList<MetaData>();

				JSONArray jMetaData = jResponse.optJSONArray("metadata");

				if (jMetaData != null && jMetaData.length() > 0) {
					for (int i = 0; i < jMetaData.length(); i++) {

						JSONObject jMetaDataObject = jMetaData.optJSONObject(i);
						// Non-object entries are skipped, and a missing key or value becomes an
						// empty string through the explicit defaults.
						if (jMetaDataObject != null) {
							String key = jMetaDataObject.optString("key", "");
							String value = jMetaDataObject.optString("value", "");

							metaData.add(new MetaData(key, value));
						}

					}
				}

				product.setMetadata(metaData);
				
				
			}
		}

		return product;
	}

	/**
	 * Concatenates each category's products in category order into a new list, keeping a product
	 * twice if two categories hold it; an empty category list gives an empty result.
	 */
	public static List<Product> productList(List<Category> catgList) {
		List<Product> prod = new ArrayList<Product>();
		List<Product> productofCategory = new ArrayList<Product>();

		for (int i = 0; i < catgList.size(); i++) {
			productofCategory = catgList.get(i).getProducts();
			for (int j = 0; j < productofCategory.size(); j++)
				prod.add(productofCategory.get(j));
		}
		return prod;
	}

	/**
	 * Orders GroupItems ascending by sequence: for sequences 3 and 1, compare returns 2, so the
	 * item with sequence 1 sorts first.
	 */
	static class SortItemList implements Comparator<GroupItems> {

		@Override
		public int compare(GroupItems o1, GroupItems o2) {

			return o1.getSequence() - o2.getSequence();
		}

	}
}
