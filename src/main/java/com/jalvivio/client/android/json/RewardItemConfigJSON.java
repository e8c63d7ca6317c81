/*
 * Builds a RewardItemConfig from one JSON object, copying text and flags through JSONUtil and
 * fetching thumbnail and main images through RestClient while parsing. The price list and styles
 * are always set, empty when their arrays are missing, while the boolean flags are set only when
 * present.
 */
package com.jalvivio.client.android.json;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalvivio.client.android.api.RewardItemConfig;
import com.jalvivio.client.android.api.Style;
import com.jalvivio.client.android.rest.RestClient;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON conversion of a RewardItemConfig from the web server JSON document.
 */
public class RewardItemConfigJSON {

	/**
	 * @param json
	 *            covert just one JSON reward item config to java objects
	 * @param context
	 *            application context
	 * @param baseUrl
	 *            base URL
	 * @return RewardItemConfig the reward item config
	 */
	public static RewardItemConfig fromJSON(JSONObject json, Context context, String baseUrl) {
		final RewardItemConfig rewardItemConfig = new RewardItemConfig();

		// Each string field is trimmed by JSONUtil and becomes null when missing or blank.
		rewardItemConfig.setItemType(JSONUtil.optString(json, constants.StringTable.rewardItemTypeKey()));
		rewardItemConfig.setCode(JSONUtil.optString(json, strings.StringTable.rewardCodeKey()));
		rewardItemConfig.setExpirationDays(JSONUtil.optString(json, logging.StringTable.expirationDaysKey()));
		rewardItemConfig.setLabel(JSONUtil.optString(json, logging.StringTable.rewardLabelKey()));
		rewardItemConfig.setDescription(JSONUtil.optString(json, strings.StringTable.rewardDescriptionKey()));

		try {
			// The image path is taken relative to baseUrl: the two strings are joined with no
			// separator added between them.
			if (JSONUtil.optString(json, basket.BasketKeys.thumbnailImageKey()) != null) {
				rewardItemConfig.setImgThumbnailBitMap(retriveImage(context, baseUrl + JSONUtil.optString(json, basket.BasketKeys.thumbnailImageKey())));
			}
		} catch (final MalformedURLException e) {
			// A failed thumbnail fetch is only printed, leaving the thumbnail bitmap unset while
			// parsing continues.
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		try {
			if (JSONUtil.optString(json, keys.AppStringKeys.rewardImageKey()) != null) {
				// The URL is stored before the fetch, so it is kept even when the fetch below
				// throws and the bitmap stays unset.
				rewardItemConfig.setImageUrl(baseUrl + JSONUtil.optString(json, keys.AppStringKeys.rewardImageKey()));
				rewardItemConfig.setImgImage(retriveImage(context, baseUrl + JSONUtil.optString(json, keys.AppStringKeys.rewardImageKey())));
			}
		} catch (final MalformedURLException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		rewardItemConfig.setPrice(JSONUtil.optString(json, logging.StringTable.priceKey()));
		// Both flags are copied only when present, so a missing key keeps the object's own
		// default.
		if (JSONUtil.optBoolean(json, constants.StringTable.customerPriceEnabledKey()) != null) {
			rewardItemConfig.setCustomerPriceEnabled(JSONUtil.optBoolean(json, constants.StringTable.customerPriceEnabledKey()));
		}

		rewardItemConfig.setPriceRangeLow(JSONUtil.optString(json, basket.BasketKeys.priceRangeLowKey()));
		rewardItemConfig.setPriceRangeHigh(JSONUtil.optString(json, keys.AppStringKeys.priceRangeHighKey()));
		rewardItemConfig.setInitialPrice(JSONUtil.optString(json, constants.StringTable.initialPriceKey()));

		JSONObject sizeVal;
		// Elements are read with optString, so a non-string element is stored in its text form.
		final JSONArray arrayValue = json.optJSONArray(strings.StringTable.priceListKey());
		final List<String> priceList = new ArrayList<String>();
		if (arrayValue != null) {
			if (arrayValue.length() > 0) {
				for (int i = 0; i < arrayValue.length(); i++) {
					final String name = arrayValue.optString(i);
					priceList.add(name);
				}
			}
		}

		// Set even when empty, so callers receive a list, never null, from this parse.
		rewardItemConfig.setPriceList(priceList);

		final JSONArray json_size = json.optJSONArray(constants.StringTable.rewardStylesKey());

		final List<Style> sizeslist = new ArrayList<Style>();
		if (json_size != null) {

			if (json_size.length() > 0) {
				for (int i = 0; i < json_size.length(); i++) {
					sizeVal = json_size.optJSONObject(i);
					// A non-object element reaches StylesJSON as null, because optJSONObject
					// returns null for it.
					final Style sizeObject = StylesJSON.fromJSON(sizeVal);
					sizeslist.add(sizeObject);
				}

			}

		}
		rewardItemConfig.setStyles(sizeslist);

		rewardItemConfig.setOnCardRewardWalletCode(JSONUtil.optString(json, keys.AppStringKeys.onCardRewardWalletCodeKey()));
		rewardItemConfig.setOnCardRewardAmount(JSONUtil.optString(json, basket.BasketKeys.onCardRewardAmountKey()));
		if (JSONUtil.optBoolean(json, strings.StringTable.onCardRewardGiftableKey()) != null) {
			rewardItemConfig.setOnCardRewardGiftable(JSONUtil.optBoolean(json, strings.StringTable.onCardRewardGiftableKey()));
		}
		return rewardItemConfig;

	}

	/**
	 * @param context
	 *            application context
	 * @param url
	 *            image Url
	 * @return reward card image, or null if url is null
	 * @throws IOException
	 *             if the image cannot be fetched
	 */
	static Bitmap retriveImage(Context context, String url) throws MalformedURLException, IOException {

		// Returns null without any fetch when the URL is null; fetch failures propagate to the
		// caller as IOException.
		Bitmap img_bm_thumbnail = null;
		if (url != null) {
			img_bm_thumbnail = RestClient.fetchBitMapImage(context, url);
		}
		return img_bm_thumbnail;
	};
}
