/*
 * Converts a restaurant JSON object into a Restaurant model, choosing one of three key layouts by
 * comparing a provider string, ignoring case, with the string forms of ApiProvider.Provider
 * constants. The OlO layout fills the widest set of fields, plus custom fields, labels, time
 * modes, attributes and countries. The MM layout adds a nested tree: service channels, each
 * holding distribution types, each holding order guides. Any other provider string gets a smaller
 * snake_case layout with tip types. Every nested helper repeats a provider test, so the provider
 * must be passed down unchanged; a helper given a different provider returns an empty model
 * object.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.model.CustomField;
import com.jalvivio.client.android.app.orderahead.api.model.Label;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.api.model.ServiceChannel;

import basketkeys.BasketKeys;

import fieldkeys.FieldKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import labelkeys.LabelKeys;

import org.json.JSONArray;
import org.json.JSONObject;

import stringtable.StringTable;

/**
 * Holds only static converters and keeps no state between calls, so its methods can be called in
 * any order and from any caller.
 */
public class RestaurantJSON {

	/**
	 * Same as fromJSON(provider, json) for the current ApiProvider.
	 */
	public static Restaurant fromJSON(JSONObject json) {
		// The provider is read from the static ApiProvider accessor each time this is called, so
		// the layout used follows whichever provider is current at the moment of parsing.
		return fromJSON(ApiProvider.getApiCurrentProvider().toString(), json);
	}

	/**
	 * Returns a fresh Restaurant filled by one branch only. Fields that branch does not read stay
	 * as the Restaurant constructor left them; for example, cross street and delivery area are set
	 * only in the OlO branch. A null provider or json throws NullPointerException before any field
	 * is set.
	 */
	public static Restaurant fromJSON(String provider, JSONObject json) {
		
		Restaurant restaurant = new Restaurant();
		HashMap<String,Restaurant> providerObjectHash = new  HashMap<String, Restaurant>();
		// Appending an empty string turns the enum constant into its string form, and
		// equalsIgnoreCase lets a provider string that differs only in letter case still select
		// this branch.
		if (provider.equalsIgnoreCase(ApiProvider.Provider.OlO + ""))
		{
			
			restaurant.setId(json.optString("id"));
			restaurant.setName(json.optString("name"));
			restaurant.setStoreName(json.optString("storename"));
			restaurant.setTelephone(json.optString("telephone"));
			restaurant.setStreetAddress(json.optString("streetaddress"));
			restaurant.setCrossStreet(json.optString("crossstreet"));
			restaurant.setCity(json.optString("city"));
			restaurant.setState(json.optString("state"));
			restaurant.setZip(json.optString("zip"));
			restaurant.setCountry(json.optString("country"));
			restaurant.setLatitude(json.optString("latitude"));
			restaurant.setLongitude(json.optString("longitude"));
			// optLong, optBoolean and optString fall back to 0, false and their default for absent
			// or unconvertible keys, so a missing utcoffset reads as an offset of zero rather than
			// as unknown.
			restaurant.setUtcoffset(json.optLong("utcoffset"));
			restaurant.setUrl(json.optString("url"));
			restaurant.setMobileUrl(json.optString("mobileurl"));
			restaurant.setDistance(json.optString("distance"));
			restaurant.setExtRef(json.optString("extref"));
			restaurant.setAdvanceOnly(json.optBoolean("advanceonly"));
			restaurant.setAdvanceOrderDays(json.optLong("advanceorderdays"));
			restaurant.setSupportsCoupons(json.optBoolean("supportscoupons"));
			restaurant.setSupportsLoyalty(json.optBoolean("supportsloyalty"));
			// Supported card types are stored as one string, without being split into separate
			// card types.
			restaurant.setSupportedCardTypes(json.optString("supportedcardtypes"));
			restaurant.setHasOloPass(json.optBoolean("hasolopass"));
			restaurant.setSupportsManualFire(json.optBoolean("supportsmanualfire"));
			restaurant.setCanDeliver(json.optBoolean("candeliver"));
			restaurant.setCanPickup(json.optBoolean("canpickup"));
			restaurant.setSupportsCurbside(json.optBoolean("supportscurbside"));
			restaurant.setSupportsDispatch(json.optBoolean("supportsdispatch"));
			restaurant.setDeliveryArea(json.optString("deliveryarea"));
			restaurant.setMinimumDeliveryOrder(json.optLong("minimumdeliveryorder"));
			restaurant.setMaximumPayInStoreOrder(json.optLong("maximumpayinstoreorder"));
			restaurant.setDeliveryFee(json.optLong("deliveryfee"));
			restaurant.setSupportsTip(json.optBoolean("supportstip"));
			restaurant.setSupportsSpecialInstructions(json.optBoolean("supportsspecialinstructions"));
			restaurant.setSpecialInstructionsMaxLength(json.optLong("specialinstructionsmaxlength"));
			restaurant.setSupportsGuestOrdering(json.optBoolean("supportsguestordering"));
			restaurant.setRequiresPhoneNumber(json.optBoolean("requiresphonenumber"));
			restaurant.setSupportsOnlineOrdering(json.optBoolean("supportsonlineordering"));
			restaurant.setSupportsNationalMenu(json.optBoolean("supportsnationalmenu"));
			restaurant.setSupportsFeedback(json.optBoolean("supportsfeedback"));
			restaurant.setSupportsSplitPayments(json.optBoolean("supportssplitpayments"));
			restaurant.setSlug(json.optString("slug"));
			restaurant.setIsAvailable(json.optBoolean("isavailable"));
			restaurant.setSupportsGroupOrders(json.optBoolean("supportsgrouporders"));
			restaurant.setSupportsProductRecipientNames(json.optBoolean("supportsproductrecipientnames"));
			restaurant.setSupportsBasketTransfers(json.optBoolean("supportsbaskettransfers"));
			restaurant.setAllowHandOffChoiceAtManualFire(json.optBoolean("allowhandoffchoiceatmanualfire"));
			restaurant.setProductRecipientNameLabel(json.optString("productrecipientnamelabel"));
			restaurant.setCustomerFacingMessage(json.optString("customerfacingmessage"));
			restaurant.setAvailabilityMessage(json.optBoolean("availabilitymessage"));
			restaurant.setSupportsDriveThru(json.optBoolean("supportsdrivethru"));
			restaurant.setShowCalories(json.optBoolean("showcalories"));
			// One loop index is shared by all the list loops below, and each loop resets it to
			// zero, so their relative order does not matter.
			int i;
			
			List<CustomField> customFieldsList = new ArrayList<CustomField>();
			// optJSONArray yields null when the key is missing or is not an array; the null check
			// then stores an empty custom-field list rather than leaving the field unset.
			JSONArray jsonCustomFieldsArray = json.optJSONArray("customfields");
			if (jsonCustomFieldsArray != null)
				for(i = 0; i < jsonCustomFieldsArray.length(); i++) {
					customFieldsList.add(customFieldsFromJSON(provider,jsonCustomFieldsArray.optJSONObject(i)));
				}
			restaurant.setCustomFields(customFieldsList);
	
			
			// isNull is true both for a missing key and for an explicit JSON null. Unlike custom
			// fields, an absent labels key leaves the label list unset instead of storing an empty
			// one.
			if (!json.isNull("labels")){
				JSONArray jsonLabelFieldsArray = json.optJSONArray("labels");
				List<Label> labelFieldsList = new ArrayList<Label>();
					for (i = 0; i < jsonLabelFieldsArray.length(); i++){
						labelFieldsList.add(labelFromJSON(provider,jsonLabelFieldsArray.optJSONObject(i)));
					}
				restaurant.setLabels(labelFieldsList);	
			}
			
			if (!json.isNull("metadata")){
				JSONArray jsonMetaDataFieldsArray = json.optJSONArray("metadata");
				List<MetaData> metaDataFLst = new ArrayList<MetaData>();
				// Metadata entries are not parsed; an empty list is stored.
				if (jsonMetaDataFieldsArray != null)
					for (i = 0; i  < jsonMetaDataFieldsArray.length(); i++){
					}
				restaurant.setMetadata(metaDataFLst);
				
			}
			
			// Time modes are kept as raw strings in array order; optString renders a non-string
			// element as its text form.
			if (!json.isNull("supportedtimemodes")){
				JSONArray jsonSupportedTimeModes =  json.optJSONArray("supportedtimemodes");
				List<String> supportedTimeMode = new ArrayList<String>();
				for (i = 0; i < jsonSupportedTimeModes.length(); i++){
					supportedTimeMode.add(jsonSupportedTimeModes.optString(i));	
				}
				
				restaurant.setSupportedTimeModes(supportedTimeMode);
			}
			
			if (!json.isNull("attributes")){
				JSONArray jsonarribute = json.optJSONArray("attributes");
				List<String> attributeList = new ArrayList<String>();
				for (i = 0; i < jsonarribute.length(); i++){
					
					attributeList.add(jsonarribute.optString(i));
				}
				
				restaurant.setAttributes(attributeList);
			}
		
			// Countries follow the same present-and-not-null rule as labels: a missing key leaves
			// the field unset, while an empty array stores an empty list.
			if (!json.isNull("supportedcountries")){
				JSONArray jsonSupportedCountries =  json.optJSONArray("supportedcountries");
				List<String> supportedCountriesLst = new ArrayList<String>();
				for (i = 0; i < jsonSupportedCountries.length(); i++){
					supportedCountriesLst.add(jsonSupportedCountries.optString(i));
					
				}
				restaurant.setSupportedCountries(supportedCountriesLst);	
				
			}
			providerObjectHash.put(provider + "!@#" + "Takeout", restaurant);
		}else if (provider.equalsIgnoreCase(ApiProvider.Provider.MM + "")){
			restaurant.setId(json.optString("id"));
			restaurant.setName(json.optString("name"));
			restaurant.setExtRef(json.optString("code"));
			restaurant.setTelephone(json.optString("storePhone"));
			restaurant.setStreetAddress(json.optString("address1"));
			restaurant.setCity(json.optString("city"));
			restaurant.setState(json.optString("state"));
			restaurant.setZip(json.optString("zip"));
			restaurant.setLatitude(json.optString("latitude"));
			restaurant.setLongitude(json.optString("longitude"));
			// The boolean status key is stored through setAvailabilityMessage, the same setter the
			// OlO branch fills from availabilitymessage.
			restaurant.setAvailabilityMessage(json.optBoolean("status"));
			
			
			JSONArray jsonServiceChannelInfo = json.optJSONArray("serviceChannels");
			List<ServiceChannel>  serviceChannelList= new ArrayList<ServiceChannel>();
			// Channels are parsed only from an existing, non-empty array. The list set on the
			// restaurant is still created in every case, so after this branch it is empty rather
			// than null.
			if (jsonServiceChannelInfo != null && jsonServiceChannelInfo.length() > 0){
				for (int i = 0; i < jsonServiceChannelInfo.length(); i++){
				
					// Each channel is built through distribution types and then order guides. The
					// same provider string is passed down so that each level's MM check still
					// matches.
					serviceChannelList.add(serviceChannelFromJSON(provider,jsonServiceChannelInfo.optJSONObject(i)));
				}
			}

			restaurant.setServiceChannelList(serviceChannelList);
	
			for (int i = 0; i < serviceChannelList.size(); i++){				
				providerObjectHash.put(provider + "!@#" + serviceChannelList.get(i).getServiceChannelName(), restaurant);
			}

		} else{

			// Any provider string matching neither constant lands here. This layout uses
			// snake_case keys, such as can_order for availability and allow_notes for
			// special-instruction support.
			restaurant.setId(json.optString("id"));
			restaurant.setName(json.optString("name"));
			restaurant.setExtRef(json.optString("code"));
			restaurant.setTelephone(json.optString("phone"));
			restaurant.setStreetAddress(json.optString("address"));
			restaurant.setCity(json.optString("city"));
			restaurant.setState(json.optString("state"));
			restaurant.setZip(json.optString("zip"));
	       	
			restaurant.setCanDeliver(json.optBoolean("delivery"));
			restaurant.setCanPickup(json.optBoolean("takeout"));
			restaurant.setIsAvailable(json.optBoolean("can_order"));
			restaurant.setShowCalories(json.optBoolean("calories"));
			restaurant.setAdvanceOnly(json.optBoolean("advance_only"));
			// advance_days is read with optInt, whereas the OlO branch uses optLong; either way a
			// missing key gives 0.
			restaurant.setAdvanceOrderDays(json.optInt("advance_days"));
			restaurant.setSupportsCoupons(json.optBoolean("allow_coupons"));
			restaurant.setDeliveryFee(json.optLong("delivery_fee"));
			restaurant.setSupportsSpecialInstructions(json.optBoolean("allow_notes"));
			
			// tip_types also decides supportsTip. For example, ["percent","flat"] stores two types
			// and true, and [] stores an empty list and false. A missing or null key leaves both
			// fields unset.
			if (!json.isNull("tip_types")){
				JSONArray jarray= json.optJSONArray("tip_types");
				List<String> tipTypes = new ArrayList<String>();
				
				for(int i = 0; i < jarray.length(); i++){
					tipTypes.add(jarray.optString(i));
				}
				
				restaurant.setTipTypes(tipTypes);
				if (jarray.length() > 0){
					restaurant.setSupportsTip(true);
				}else{
					restaurant.setSupportsTip(false);
				}
			}
		}
		
		return restaurant;
	}
	
	/**
	 * Fills a CustomField only when the provider string matches OlO. For any other provider it
	 * returns an empty CustomField without reading json.
	 */
	public static CustomField customFieldsFromJSON(String provider, JSONObject json) {
		
		CustomField customfields = new CustomField();
		if(provider.equalsIgnoreCase(ApiProvider.Provider.OlO + "")){
			
			customfields.setId(json.optLong	("id"));
			customfields.setLabel(json.optString("label"));
			customfields.setRequired(json.optBoolean("required"));
			// The validation regex is kept as plain text; it is neither compiled nor checked here.
			customfields.setValidationRegex(json.optString("validationregex"));
			customfields.setQualificationCriteria(json.optString("qualificationcriteria"));
		}
		return customfields;	
	}
	
	/**
	 * Reads the same kind of fields as a custom field, plus a key and a value. Every key name
	 * comes from the shared key classes rather than from string literals, and only the OlO
	 * provider string fills the label.
	 */
	public static Label labelFromJSON(String provider, JSONObject json) {
		Label label = new Label();
		if (provider.equalsIgnoreCase(ApiProvider.Provider.OlO + "")){
			
			label.setId(json.optLong(StringTable.labelIdKey()));
			label.setLabel(json.optString(BasketKeys.labelKey()));
			label.setRequired(json.optBoolean(StringTable.requiredKey()));
			label.setValidationregex(json.optString(BasketKeys.validationRegexKey()));
			label.setQualificationcriteria(json.optString(LabelKeys.qualificationCriteriaKey()));
			label.setKey(json.optString(LabelKeys.keyFieldKey()));
			label.setValue(json.optString(FieldKeys.valueKey()));
		}
		
		return label;
		
	}
	
	/**
	 * Top level of the MM channel tree. A missing distributionTypes array gives an empty list, and
	 * a non-MM provider returns a channel with nothing set.
	 */
	private static ServiceChannel serviceChannelFromJSON(String provider, JSONObject json) {

		ServiceChannel serviceChannel= new ServiceChannel();
		if(provider.equalsIgnoreCase(ApiProvider.Provider.MM + "")){
			serviceChannel.setServiceChannelId(json.optString("serviceChannelId"));
			serviceChannel.setServiceChannelName(json.optString("serviceChannelName"));
			int i;
			JSONArray jsondistributionTypeArray = json.optJSONArray("distributionTypes");
			List<ServiceChannel.DistributionTypes> distributionList = new ArrayList<ServiceChannel.DistributionTypes>();
			if (jsondistributionTypeArray != null)
			for (i = 0; i < jsondistributionTypeArray.length(); i++) {
				distributionList.add(distributionTypeFromJSON(provider, jsondistributionTypeArray.optJSONObject(i)));
			}
			serviceChannel.setDistributionTypes(distributionList);
		}
		return serviceChannel;
	}
	
	/**
	 * Second level of the channel tree: reads an id and two name strings, then the order guides.
	 * An absent orderGuides array stores an empty list.
	 */
	private static ServiceChannel.DistributionTypes distributionTypeFromJSON(String provider, JSONObject json){

		ServiceChannel.DistributionTypes serviceChannelDistType = new ServiceChannel.DistributionTypes();
		if(provider.equalsIgnoreCase(ApiProvider.Provider.MM + "")){
			
			serviceChannelDistType.setDistributionTypeId(json.optString("distributionTypeId"));
			serviceChannelDistType.setDistributionTypeName(json.optString("distributionTypeName"));
			serviceChannelDistType.setDistributionTypeNameAgain(json.optString("distributionTypeNameAgain"));
			
			int i;
			JSONArray jsonOrderGuidesArray = json.optJSONArray("orderGuides");
			List<ServiceChannel.OrderGuides> orderGuideList = new ArrayList<ServiceChannel.OrderGuides>();
			if (jsonOrderGuidesArray != null)
			for (i = 0; i < jsonOrderGuidesArray.length(); i++) {
				orderGuideList.add(orderGuidesListFromJSON(provider, jsonOrderGuidesArray.optJSONObject(i)));
			}
			serviceChannelDistType.setOrderGuides(orderGuideList);
			

		}
		return serviceChannelDistType;
	}
	
	/**
	 * Leaf of the channel tree, called once per order-guide element. It reads the guide's id, name
	 * and effective date; the date is kept as the raw string, with no date parsing.
	 */
	private static ServiceChannel.OrderGuides orderGuidesListFromJSON(String provider, JSONObject json)
	{
		ServiceChannel.OrderGuides orderGuidesList = new ServiceChannel.OrderGuides();
		if(provider.equalsIgnoreCase(ApiProvider.Provider.MM + "")){
			orderGuidesList.setOrderGuideId(json.optString(FieldKeys.orderGuideIdKey()));
			orderGuidesList.setOrderGuideName(json.optString(FieldKeys.orderGuideNameKey()));
			orderGuidesList.setEffectiveDate(json.optString(BasketKeys.effectiveDateKey()));

		}
		
		return orderGuidesList;
	}
	
}
