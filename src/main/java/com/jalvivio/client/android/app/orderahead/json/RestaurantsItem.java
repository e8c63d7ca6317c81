/*
 * Holds one restaurant record as a flat set of private fields. Each field is tied by
 * @SerializedName to a lowercase JSON key of the same spelling, so Gson can fill or write the
 * object by reflection without using the accessors. Every field has a plain setter and a getter
 * (an is-getter for booleans) that store and return the value as given, with no checks or
 * conversions. Keys missing from the JSON leave the Java defaults: false, 0, 0.0 or null. toString
 * prints every field in declaration order.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A mutable bean with only the implicit no-argument constructor, which Gson uses to create an
 * instance before it sets fields directly. Because the setters do no validation, any value,
 * including null lists, can be stored after parsing.
 */
public class RestaurantsItem{

	/**
	 * The annotation strings are matched exactly and case-sensitively against JSON names. Renaming
	 * a Java field leaves parsing unchanged, but editing an annotation value changes which JSON
	 * key feeds that field.
	 */
	@SerializedName("acceptsordersuntilclosing")
	private boolean acceptsordersuntilclosing;

	/**
	 * An int field: a JSON number with a fractional part can't be read into it, and Gson then
	 * fails the whole parse. An absent key leaves 0.
	 */
	@SerializedName("specialinstructionsmaxlength")
	private int specialinstructionsmaxlength;

	@SerializedName("supportscurbside")
	private boolean supportscurbside;

	@SerializedName("country")
	private String country;

	/**
	 * Gson builds this list from a JSON array of objects, creating one DeliveryfeetiersItem per
	 * element. A missing key or JSON null leaves the field null, not an empty list, so callers
	 * must check before iterating.
	 */
	@SerializedName("deliveryfeetiers")
	private List<DeliveryfeetiersItem> deliveryfeetiers;

	/**
	 * Declared as Object, so Gson picks the runtime type from the JSON: a map for an object, a
	 * list for an array, a String, a Double for any number, or a Boolean. Callers have to test the
	 * type before casting.
	 */
	@SerializedName("metadata")
	private Object metadata;

	@SerializedName("supportsnationalmenu")
	private boolean supportsnationalmenu;

	@SerializedName("supportsspecialinstructions")
	private boolean supportsspecialinstructions;

	/**
	 * Like every boolean field here, Gson also accepts a JSON string for it and parses it
	 * case-insensitively, so "TRUE" gives true and any other text gives false. An absent key gives
	 * false.
	 */
	@SerializedName("canpickup")
	private boolean canpickup;

	/**
	 * Read as a double, so a JSON integer such as 10 becomes 10.0. An absent key leaves 0.0, which
	 * reads the same as a stated zero minimum.
	 */
	@SerializedName("minimumdeliveryorder")
	private double minimumdeliveryorder;

	@SerializedName("supportsbaskettransfers")
	private boolean supportsbaskettransfers;

	@SerializedName("storename")
	private String storename;

	/**
	 * Element type is Object, so each entry is converted by the same runtime-type rule as
	 * metadata. Numbers inside become Double even if written without a decimal point.
	 */
	@SerializedName("customfields")
	private List<Object> customfields;

	/**
	 * Held as one String rather than a list. Gson turns a JSON number or boolean here into its
	 * text, but an array or object at this key is not accepted and fails the parse.
	 */
	@SerializedName("supportedcardtypes")
	private String supportedcardtypes;

	@SerializedName("supportsmanualfire")
	private boolean supportsmanualfire;

	/**
	 * Defaults to 0.0 when absent, the same as a stated zero cap, so the two cases can't be told
	 * apart after parsing.
	 */
	@SerializedName("maximumpayinstoreorder")
	private double maximumpayinstoreorder;

	@SerializedName("supportscoupons")
	private boolean supportscoupons;

	@SerializedName("supportsonlineordering")
	private boolean supportsonlineordering;

	/**
	 * A single flat amount stored alongside deliveryfeetiers. Nothing in this class relates the
	 * two or picks between them.
	 */
	@SerializedName("deliveryfee")
	private double deliveryfee;

	@SerializedName("supportssplitpayments")
	private boolean supportssplitpayments;

	@SerializedName("customerfacingmessage")
	private String customerfacingmessage;

	@SerializedName("supportsdinein")
	private boolean supportsdinein;

	/**
	 * A long, so ids beyond the int range fit. A missing key leaves 0, which can't be told apart
	 * from an id of 0.
	 */
	@SerializedName("id")
	private long id;

	@SerializedName("state")
	private String state;

	@SerializedName("brand")
	private String brand;

	@SerializedName("requiresphonenumber")
	private boolean requiresphonenumber;

	@SerializedName("slug")
	private String slug;

	/**
	 * Longitude and latitude each default to 0.0 when absent, which is a real position, so a
	 * missing pair is not marked in any way.
	 */
	@SerializedName("longitude")
	private double longitude;

	@SerializedName("supportsloyalty")
	private boolean supportsloyalty;

	@SerializedName("zip")
	private String zip;

	@SerializedName("supportstip")
	private boolean supportstip;

	@SerializedName("supportsdrivethru")
	private boolean supportsdrivethru;

	/**
	 * An int count read as given. Zero or negative values are not rejected here, and an absent key
	 * gives 0.
	 */
	@SerializedName("advanceorderdays")
	private int advanceorderdays;

	@SerializedName("deliveryarea")
	private String deliveryarea;

	@SerializedName("telephone")
	private String telephone;

	@SerializedName("supportsfeedback")
	private boolean supportsfeedback;

	/**
	 * A list of LabelsItem objects built from a JSON array, or null when the key is absent.
	 */
	@SerializedName("labels")
	private List<LabelsItem> labels;

	@SerializedName("hasolopass")
	private boolean hasolopass;

	@SerializedName("productrecipientnamelabel")
	private String productrecipientnamelabel;

	@SerializedName("name")
	private String name;

	/**
	 * Only whole-number offsets can be stored; as with the other int fields, a fractional offset
	 * in the JSON stops the parse.
	 */
	@SerializedName("utcoffset")
	private int utcoffset;

	@SerializedName("mobileurl")
	private String mobileurl;

	/**
	 * Gson fills this with Strings from a JSON array. A non-string element such as a number is
	 * converted to its text.
	 */
	@SerializedName("supportedcountries")
	private List<String> supportedcountries;

	@SerializedName("supportsguestordering")
	private boolean supportsguestordering;

	/**
	 * Only stored here; nothing in this class computes or updates it from latitude and longitude.
	 */
	@SerializedName("distance")
	private double distance;

	@SerializedName("city")
	private String city;

	@SerializedName("latitude")
	private double latitude;

	@SerializedName("showcalories")
	private boolean showcalories;

	/**
	 * Strings from a JSON array, with the same element conversion as supportedcountries. Null when
	 * absent.
	 */
	@SerializedName("supportedtimemodes")
	private List<String> supportedtimemodes;

	@SerializedName("allowhandoffchoiceatmanualfire")
	private boolean allowhandoffchoiceatmanualfire;

	@SerializedName("minimumpickuporder")
	private double minimumpickuporder;

	/**
	 * Gson maps this field by its annotation, so the is-prefixed accessor pair below has no effect
	 * on the JSON key.
	 */
	@SerializedName("isavailable")
	private boolean isavailable;

	@SerializedName("candeliver")
	private boolean candeliver;

	/**
	 * Typed as Object like metadata. A JSON null leaves it null, while a string message arrives as
	 * a String.
	 */
	@SerializedName("availabilitymessage")
	private Object availabilitymessage;

	@SerializedName("streetaddress")
	private String streetaddress;

	@SerializedName("supportsproductrecipientnames")
	private boolean supportsproductrecipientnames;

	@SerializedName("url")
	private String url;

	@SerializedName("acceptsordersbeforeopening")
	private boolean acceptsordersbeforeopening;

	@SerializedName("supportsgrouporders")
	private boolean supportsgrouporders;

	/**
	 * Kept as a String, so a numeric JSON value becomes its literal text; for example, 123 becomes
	 * "123".
	 */
	@SerializedName("extref")
	private String extref;

	@SerializedName("crossstreet")
	private String crossstreet;

	/**
	 * Entries follow the same Object runtime-type rule as metadata.
	 */
	@SerializedName("attributes")
	private List<Object> attributes;

	@SerializedName("advanceonly")
	private boolean advanceonly;

	@SerializedName("supportsdispatch")
	private boolean supportsdispatch;

	/**
	 * Setters and getters assign and return fields with no validation. Gson does not call them,
	 * since it writes fields directly by reflection.
	 */
	public void setAcceptsordersuntilclosing(boolean acceptsordersuntilclosing){
		this.acceptsordersuntilclosing = acceptsordersuntilclosing;
	}

	public boolean isAcceptsordersuntilclosing(){
		return acceptsordersuntilclosing;
	}

	public void setSpecialinstructionsmaxlength(int specialinstructionsmaxlength){
		this.specialinstructionsmaxlength = specialinstructionsmaxlength;
	}

	public int getSpecialinstructionsmaxlength(){
		return specialinstructionsmaxlength;
	}

	public void setSupportscurbside(boolean supportscurbside){
		this.supportscurbside = supportscurbside;
	}

	public boolean isSupportscurbside(){
		return supportscurbside;
	}

	public void setCountry(String country){
		this.country = country;
	}

	public String getCountry(){
		return country;
	}

	/**
	 * The list is kept as passed, not copied. Mutating it afterwards, or mutating the list
	 * returned by getDeliveryfeetiers, changes this object's contents.
	 */
	public void setDeliveryfeetiers(List<DeliveryfeetiersItem> deliveryfeetiers){
		this.deliveryfeetiers = deliveryfeetiers;
	}

	/**
	 * Returns the stored list itself, which is null if the JSON lacked the key.
	 */
	public List<DeliveryfeetiersItem> getDeliveryfeetiers(){
		return deliveryfeetiers;
	}

	public void setMetadata(Object metadata){
		this.metadata = metadata;
	}

	/**
	 * Returns whatever Gson chose for the JSON value (map, list, String, Double or Boolean), or
	 * null.
	 */
	public Object getMetadata(){
		return metadata;
	}

	public void setSupportsnationalmenu(boolean supportsnationalmenu){
		this.supportsnationalmenu = supportsnationalmenu;
	}

	public boolean isSupportsnationalmenu(){
		return supportsnationalmenu;
	}

	public void setSupportsspecialinstructions(boolean supportsspecialinstructions){
		this.supportsspecialinstructions = supportsspecialinstructions;
	}

	public boolean isSupportsspecialinstructions(){
		return supportsspecialinstructions;
	}

	public void setCanpickup(boolean canpickup){
		this.canpickup = canpickup;
	}

	public boolean isCanpickup(){
		return canpickup;
	}

	public void setMinimumdeliveryorder(double minimumdeliveryorder){
		this.minimumdeliveryorder = minimumdeliveryorder;
	}

	public double getMinimumdeliveryorder(){
		return minimumdeliveryorder;
	}

	public void setSupportsbaskettransfers(boolean supportsbaskettransfers){
		this.supportsbaskettransfers = supportsbaskettransfers;
	}

	public boolean isSupportsbaskettransfers(){
		return supportsbaskettransfers;
	}

	public void setStorename(String storename){
		this.storename = storename;
	}

	public String getStorename(){
		return storename;
	}

	public void setCustomfields(List<Object> customfields){
		this.customfields = customfields;
	}

	public List<Object> getCustomfields(){
		return customfields;
	}

	public void setSupportedcardtypes(String supportedcardtypes){
		this.supportedcardtypes = supportedcardtypes;
	}

	public String getSupportedcardtypes(){
		return supportedcardtypes;
	}

	public void setSupportsmanualfire(boolean supportsmanualfire){
		this.supportsmanualfire = supportsmanualfire;
	}

	public boolean isSupportsmanualfire(){
		return supportsmanualfire;
	}

	public void setMaximumpayinstoreorder(double maximumpayinstoreorder){
		this.maximumpayinstoreorder = maximumpayinstoreorder;
	}

	public double getMaximumpayinstoreorder(){
		return maximumpayinstoreorder;
	}

	public void setSupportscoupons(boolean supportscoupons){
		this.supportscoupons = supportscoupons;
	}

	public boolean isSupportscoupons(){
		return supportscoupons;
	}

	public void setSupportsonlineordering(boolean supportsonlineordering){
		this.supportsonlineordering = supportsonlineordering;
	}

	public boolean isSupportsonlineordering(){
		return supportsonlineordering;
	}

	public void setDeliveryfee(double deliveryfee){
		this.deliveryfee = deliveryfee;
	}

	public double getDeliveryfee(){
		return deliveryfee;
	}

	public void setSupportssplitpayments(boolean supportssplitpayments){
		this.supportssplitpayments = supportssplitpayments;
	}

	public boolean isSupportssplitpayments(){
		return supportssplitpayments;
	}

	public void setCustomerfacingmessage(String customerfacingmessage){
		this.customerfacingmessage = customerfacingmessage;
	}

	public String getCustomerfacingmessage(){
		return customerfacingmessage;
	}

	public void setSupportsdinein(boolean supportsdinein){
		this.supportsdinein = supportsdinein;
	}

	public boolean isSupportsdinein(){
		return supportsdinein;
	}

	public void setId(long id){
		this.id = id;
	}

	public long getId(){
		return id;
	}

	public void setState(String state){
		this.state = state;
	}

	public String getState(){
		return state;
	}

	public void setBrand(String brand){
		this.brand = brand;
	}

	public String getBrand(){
		return brand;
	}

	public void setRequiresphonenumber(boolean requiresphonenumber){
		this.requiresphonenumber = requiresphonenumber;
	}

	public boolean isRequiresphonenumber(){
		return requiresphonenumber;
	}

	public void setSlug(String slug){
		this.slug = slug;
	}

	public String getSlug(){
		return slug;
	}

	public void setLongitude(double longitude){
		this.longitude = longitude;
	}

	public double getLongitude(){
		return longitude;
	}

	public void setSupportsloyalty(boolean supportsloyalty){
		this.supportsloyalty = supportsloyalty;
	}

	public boolean isSupportsloyalty(){
		return supportsloyalty;
	}

	public void setZip(String zip){
		this.zip = zip;
	}

	public String getZip(){
		return zip;
	}

	public void setSupportstip(boolean supportstip){
		this.supportstip = supportstip;
	}

	public boolean isSupportstip(){
		return supportstip;
	}

	public void setSupportsdrivethru(boolean supportsdrivethru){
		this.supportsdrivethru = supportsdrivethru;
	}

	public boolean isSupportsdrivethru(){
		return supportsdrivethru;
	}

	public void setAdvanceorderdays(int advanceorderdays){
		this.advanceorderdays = advanceorderdays;
	}

	public int getAdvanceorderdays(){
		return advanceorderdays;
	}

	public void setDeliveryarea(String deliveryarea){
		this.deliveryarea = deliveryarea;
	}

	public String getDeliveryarea(){
		return deliveryarea;
	}

	public void setTelephone(String telephone){
		this.telephone = telephone;
	}

	public String getTelephone(){
		return telephone;
	}

	public void setSupportsfeedback(boolean supportsfeedback){
		this.supportsfeedback = supportsfeedback;
	}

	public boolean isSupportsfeedback(){
		return supportsfeedback;
	}

	public void setLabels(List<LabelsItem> labels){
		this.labels = labels;
	}

	public List<LabelsItem> getLabels(){
		return labels;
	}

	public void setHasolopass(boolean hasolopass){
		this.hasolopass = hasolopass;
	}

	public boolean isHasolopass(){
		return hasolopass;
	}

	public void setProductrecipientnamelabel(String productrecipientnamelabel){
		this.productrecipientnamelabel = productrecipientnamelabel;
	}

	public String getProductrecipientnamelabel(){
		return productrecipientnamelabel;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setUtcoffset(int utcoffset){
		this.utcoffset = utcoffset;
	}

	public int getUtcoffset(){
		return utcoffset;
	}

	public void setMobileurl(String mobileurl){
		this.mobileurl = mobileurl;
	}

	public String getMobileurl(){
		return mobileurl;
	}

	public void setSupportedcountries(List<String> supportedcountries){
		this.supportedcountries = supportedcountries;
	}

	public List<String> getSupportedcountries(){
		return supportedcountries;
	}

	public void setSupportsguestordering(boolean supportsguestordering){
		this.supportsguestordering = supportsguestordering;
	}

	public boolean isSupportsguestordering(){
		return supportsguestordering;
	}

	public void setDistance(double distance){
		this.distance = distance;
	}

	/**
	 * Returns 0.0 both for a stated zero distance and for a record without the key.
	 */
	public double getDistance(){
		return distance;
	}

	public void setCity(String city){
		this.city = city;
	}

	public String getCity(){
		return city;
	}

	public void setLatitude(double latitude){
		this.latitude = latitude;
	}

	public double getLatitude(){
		return latitude;
	}

	public void setShowcalories(boolean showcalories){
		this.showcalories = showcalories;
	}

	public boolean isShowcalories(){
		return showcalories;
	}

	public void setSupportedtimemodes(List<String> supportedtimemodes){
		this.supportedtimemodes = supportedtimemodes;
	}

	public List<String> getSupportedtimemodes(){
		return supportedtimemodes;
	}

	public void setAllowhandoffchoiceatmanualfire(boolean allowhandoffchoiceatmanualfire){
		this.allowhandoffchoiceatmanualfire = allowhandoffchoiceatmanualfire;
	}

	public boolean isAllowhandoffchoiceatmanualfire(){
		return allowhandoffchoiceatmanualfire;
	}

	public void setMinimumpickuporder(double minimumpickuporder){
		this.minimumpickuporder = minimumpickuporder;
	}

	public double getMinimumpickuporder(){
		return minimumpickuporder;
	}

	public void setIsavailable(boolean isavailable){
		this.isavailable = isavailable;
	}

	public boolean isIsavailable(){
		return isavailable;
	}

	public void setCandeliver(boolean candeliver){
		this.candeliver = candeliver;
	}

	public boolean isCandeliver(){
		return candeliver;
	}

	public void setAvailabilitymessage(Object availabilitymessage){
		this.availabilitymessage = availabilitymessage;
	}

	/**
	 * Callers must check the runtime type before use, as with getMetadata.
	 */
	public Object getAvailabilitymessage(){
		return availabilitymessage;
	}

	public void setStreetaddress(String streetaddress){
		this.streetaddress = streetaddress;
	}

	public String getStreetaddress(){
		return streetaddress;
	}

	public void setSupportsproductrecipientnames(boolean supportsproductrecipientnames){
		this.supportsproductrecipientnames = supportsproductrecipientnames;
	}

	public boolean isSupportsproductrecipientnames(){
		return supportsproductrecipientnames;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public String getUrl(){
		return url;
	}

	public void setAcceptsordersbeforeopening(boolean acceptsordersbeforeopening){
		this.acceptsordersbeforeopening = acceptsordersbeforeopening;
	}

	public boolean isAcceptsordersbeforeopening(){
		return acceptsordersbeforeopening;
	}

	public void setSupportsgrouporders(boolean supportsgrouporders){
		this.supportsgrouporders = supportsgrouporders;
	}

	public boolean isSupportsgrouporders(){
		return supportsgrouporders;
	}

	public void setExtref(String extref){
		this.extref = extref;
	}

	public String getExtref(){
		return extref;
	}

	public void setCrossstreet(String crossstreet){
		this.crossstreet = crossstreet;
	}

	public String getCrossstreet(){
		return crossstreet;
	}

	public void setAttributes(List<Object> attributes){
		this.attributes = attributes;
	}

	/**
	 * May be null, and its entries can be of mixed runtime types.
	 */
	public List<Object> getAttributes(){
		return attributes;
	}

	public void setAdvanceonly(boolean advanceonly){
		this.advanceonly = advanceonly;
	}

	public boolean isAdvanceonly(){
		return advanceonly;
	}

	public void setSupportsdispatch(boolean supportsdispatch){
		this.supportsdispatch = supportsdispatch;
	}

	public boolean isSupportsdispatch(){
		return supportsdispatch;
	}

	/**
	 * Builds one string by concatenating every field in declaration order, each written as name =
	 * 'value'. Entries after the first start with a comma and no space. Nulls print as null, lists
	 * and nested items print through their own toString, and quotes inside values are not escaped.
	 * For example, id 42 with name null gives the fragments ,id = '42' and ,name = 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"RestaurantsItem{" + 
			"acceptsordersuntilclosing = '" + acceptsordersuntilclosing + '\'' + 
			",specialinstructionsmaxlength = '" + specialinstructionsmaxlength + '\'' + 
			",supportscurbside = '" + supportscurbside + '\'' + 
			",country = '" + country + '\'' + 
			",deliveryfeetiers = '" + deliveryfeetiers + '\'' + 
			",metadata = '" + metadata + '\'' + 
			",supportsnationalmenu = '" + supportsnationalmenu + '\'' + 
			",supportsspecialinstructions = '" + supportsspecialinstructions + '\'' + 
			",canpickup = '" + canpickup + '\'' + 
			",minimumdeliveryorder = '" + minimumdeliveryorder + '\'' + 
			",supportsbaskettransfers = '" + supportsbaskettransfers + '\'' + 
			",storename = '" + storename + '\'' + 
			",customfields = '" + customfields + '\'' + 
			",supportedcardtypes = '" + supportedcardtypes + '\'' + 
			",supportsmanualfire = '" + supportsmanualfire + '\'' + 
			",maximumpayinstoreorder = '" + maximumpayinstoreorder + '\'' + 
			",supportscoupons = '" + supportscoupons + '\'' + 
			",supportsonlineordering = '" + supportsonlineordering + '\'' + 
			",deliveryfee = '" + deliveryfee + '\'' + 
			",supportssplitpayments = '" + supportssplitpayments + '\'' + 
			",customerfacingmessage = '" + customerfacingmessage + '\'' + 
			",supportsdinein = '" + supportsdinein + '\'' + 
			",id = '" + id + '\'' + 
			",state = '" + state + '\'' + 
			",brand = '" + brand + '\'' + 
			",requiresphonenumber = '" + requiresphonenumber + '\'' + 
			",slug = '" + slug + '\'' + 
			",longitude = '" + longitude + '\'' + 
			",supportsloyalty = '" + supportsloyalty + '\'' + 
			",zip = '" + zip + '\'' + 
			",supportstip = '" + supportstip + '\'' + 
			",supportsdrivethru = '" + supportsdrivethru + '\'' + 
			",advanceorderdays = '" + advanceorderdays + '\'' + 
			",deliveryarea = '" + deliveryarea + '\'' + 
			",telephone = '" + telephone + '\'' + 
			",supportsfeedback = '" + supportsfeedback + '\'' + 
			",labels = '" + labels + '\'' + 
			",hasolopass = '" + hasolopass + '\'' + 
			",productrecipientnamelabel = '" + productrecipientnamelabel + '\'' + 
			",name = '" + name + '\'' + 
			",utcoffset = '" + utcoffset + '\'' + 
			",mobileurl = '" + mobileurl + '\'' + 
			",supportedcountries = '" + supportedcountries + '\'' + 
			",supportsguestordering = '" + supportsguestordering + '\'' + 
			",distance = '" + distance + '\'' + 
			",city = '" + city + '\'' + 
			",latitude = '" + latitude + '\'' + 
			",showcalories = '" + showcalories + '\'' + 
			",supportedtimemodes = '" + supportedtimemodes + '\'' + 
			",allowhandoffchoiceatmanualfire = '" + allowhandoffchoiceatmanualfire + '\'' + 
			",minimumpickuporder = '" + minimumpickuporder + '\'' + 
			",isavailable = '" + isavailable + '\'' + 
			",candeliver = '" + candeliver + '\'' + 
			",availabilitymessage = '" + availabilitymessage + '\'' + 
			",streetaddress = '" + streetaddress + '\'' + 
			",supportsproductrecipientnames = '" + supportsproductrecipientnames + '\'' + 
			",url = '" + url + '\'' + 
			",acceptsordersbeforeopening = '" + acceptsordersbeforeopening + '\'' + 
			",supportsgrouporders = '" + supportsgrouporders + '\'' + 
			",extref = '" + extref + '\'' + 
			",crossstreet = '" + crossstreet + '\'' + 
			",attributes = '" + attributes + '\'' + 
			",advanceonly = '" + advanceonly + '\'' + 
			",supportsdispatch = '" + supportsdispatch + '\'' + 
			"}";
		}
}
