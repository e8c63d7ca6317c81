/*
 * Builds a CheckWithRewards from JSON. The available-rewards array is mapped entry by entry
 * through AvailableRewardsJSON, the base tip amount is copied as a string, and the nested check
 * object is parsed by OpenCheckJSON.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.AvailableRewards;
import com.jalvivio.client.android.api.CheckWithRewards;

import app.constants.AppConstantKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class CheckWithRewardsJSON {
	public static CheckWithRewards fromJSON(JSONObject curJSON) throws JSONException {
		if (curJSON == null)
			return null;
		CheckWithRewards checkWithRewards = new CheckWithRewards();
		JSONArray rewardsArray = curJSON.optJSONArray(ActivityKeys.availableRewardsKey());

		if (rewardsArray != null) {
			List<AvailableRewards> rewards = new ArrayList<AvailableRewards>();
			for (int i = 0; i < rewardsArray.length(); i++) {
				rewards.add(AvailableRewardsJSON.fromJSON(rewardsArray.optJSONObject(i)));
			}
			checkWithRewards.setAvailableRewards(rewards);
		}
		checkWithRewards.setbaseTipAmount(JSONUtil.optString(curJSON, AppConstantKeys.baseTipAmountKey()));
		// getJSONObject makes the check mandatory: if the key is absent or not an object, it
		// throws JSONException, and no result is returned even though the rewards were already
		// parsed.
		checkWithRewards.setCheck(OpenCheckJSON.fromJSON(curJSON.getJSONObject(MiscStringKeys.checkKey())));

		return checkWithRewards;

	}

}
