/*
 * Builds a Category from a menu JSON object in one of three shapes, chosen by the active API
 * provider. For MM and for any other provider, the category's products are parsed one by one
 * through ProductJSON, with the menu image group name passed along. For OpenDining, the same
 * object is parsed as a single product. Only the last branch picks an image, scanning the images
 * array for the requested group.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import android.text.TextUtils;

import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.api.model.Image;
import com.jalvivio.client.android.app.orderahead.api.model.Product;

import app.strings.AppStringKeys;

import app.constants.StringTable;

import app.basket.BasketKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.jalvivio.client.android.app.orderahead.json.ImageJSON;

public class CategoryJSON {
	public static Category fromJSON(JSONObject json, String menuImgGroupName) {
		Category category = new Category();
		ApiProvider.getInstance();
		// The getInstance result is unused; the static provider checks decide the branch.
		if (ApiProvider.isMMProvider()) {
			category.setId(json.optLong(BasketKeys.idKey()));
			category.setName(json.optString(StringTable.nameKey()));
			category.setAbbreviation(json.optString(AppStringKeys.abbreviationKey()));
			category.setActive(json.optBoolean(app.keys.StringTable.activeKey()));
			category.setAvailableOnline(json
					.optBoolean(StringTable.availableOnlineKey()));
			category.setAlias(json.optString(app.logging.StringTable.aliasKey()));
			category.setSequence(json.optInt(AppStringKeys.sequenceKey()));
			category.setImageUrl(json.optString(app.keys.StringTable.imageUrlKey()));
			JSONArray productArray = json.optJSONArray(AppStringKeys.productsKey());
			List<Product> products = new ArrayList<Product>();
			if (productArray != null) {
				for (int i = 0; i < productArray.length(); i++) {
					products.add(ProductJSON.fromJSON(
							productArray.optJSONObject(i), menuImgGroupName));
				}
			}
			category.setProducts(products);
		} else {
			ApiProvider.getInstance();
			if (ApiProvider.isOpenDiningProvider()) {
				// OpenDining ids are kept as strings in a separate field, while the other branches
				// store a long id.
				category.setOdId(json.optString(BasketKeys.idKey()));
				category.setName(json.optString(BasketKeys.openDiningNameKey()));
				category.setDescription(json
						.optString(StringTable.descriptionKey()));

				List<Product> products = new ArrayList<Product>();
				// The category object itself is handed to ProductJSON, giving a one-product list.
				products.add(ProductJSON.fromJSON(json, menuImgGroupName));

				category.setProducts(products);
			} else {
				category.setId(json.optLong(BasketKeys.idKey()));
				category.setName(json.optString(StringTable.nameKey()));
				category.setDescription(json.optString(StringTable.descriptionKey()));
				JSONArray productArray = json.optJSONArray(app.logging.StringTable.productsKey());
				JSONArray imageArray = json.optJSONArray(app.keys.StringTable.imagesKey());
				List<Image> images = new ArrayList<Image>();
				String imgURL = "";
				Image image = null;

				// The loop stops at the first image whose group name matches menuImgGroupName
				// ignoring case, and with no match it ends on the last image; for groups [thumb,
				// large, hero], "large" stops at index 1 while "banner" ends at index 2.
				if (imageArray != null) {
					for (int i = 0; i < imageArray.length(); i++) {
						image = ImageJSON.fromJSON(imageArray.optJSONObject(i));

						// to handle category image url
						if (!TextUtils.isEmpty(menuImgGroupName)
								&& !TextUtils.isEmpty(image.getGroupName())
								&& image.getGroupName().equalsIgnoreCase(
										menuImgGroupName)) {
							break;
						}
					}

					if (image == null) {
						image = ImageJSON.fromJSON(imageArray.optJSONObject(imageArray.length() - 1));
					}
					images.add(image);
					// The chosen image's file name becomes the category URL; with no images array
					// the URL stays the empty string.
					imgURL = images.get(0).getFileName();
				}

				category.setImageUrl(imgURL);

				List<Product> products = new ArrayList<Product>();
				if (productArray != null) {
					for (int i = 0; i < productArray.length(); i++) {
						Product product = ProductJSON.fromJSON(
								productArray.optJSONObject(i), menuImgGroupName);
						products.add(product);
					}
				}
				category.setProducts(products);
			}
		}
		return category;
	}
}
