package app.constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class mokvc {
    private mokvc() {
    }

    public static String qbwah() {
        return "fields";
    }

    public static String ftvba() {
        return "signin";
    }

    public static String pefwh() {
        return " ";
    }

    public static String ljldr() {
        return "showdistance";
    }

    public static String eccmt() {
        return "typedArray length: ";
    }

    public static String fdzcf() {
        return "locations";
    }

    public static String uhbvn() {
        return "Cancel";
    }

    public static String kxzay() {
        return "drawer_menu_item_";
    }

    public static String vbcxl() {
        return "array";
    }

    public static String wrvsu() {
        return "popup";
    }

    public static String qlolt() {
        return "Cancel";
    }

    public static String wbtga() {
        return "Cancel";
    }

    public static String udasa() {
        return "string";
    }

    public static String klqxr() {
        return "Please enter a valid email address";
    }

    public static String ljnmi() {
        return " is required";
    }

    public static String yiqwp() {
        return "loadWebview";
    }

    public static String lcife() {
        return "userFirstName";
    }

    public static String nthqd() {
        return "qrcode";
    }

    public static String qmpef() {
        return "dash_index";
    }

    public static String cahfp() {
        return "Browser not found";
    }

    public static String tlqbu() {
        return "network";
    }

    public static String gdybw() {
        return "gps";
    }

    public static String ecwll() {
        return "network";
    }

    public static String uulwb() {
        return "gps";
    }

    public static String hbbot() {
        return "NAME";
    }

    public static String spbbz() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String bnxjm() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String hcsep() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String xwkxr() {
        return "LocationsMap";
    }

    public static String mngwy() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String wtrlx() {
        return "yes_bottom";
    }

    public static String khyht() {
        return "fromSettings";
    }

    public static String ogxhv() {
        return "tag__";
    }

    public static String pxuoi() {
        return "success";
    }

    public static String jmmdj() {
        return "app_logo";
    }

    public static String ogmvj() {
        return "multi_sso_browser_url_";
    }

    public static String oloux() {
        return "Double tap to view ";
    }

    public static String vwgxr() {
        return "isFirstRun";
    }

    public static String jgrgb() {
        return "version";
    }

    public static String hufjc() {
        return "runcount";
    }

    public static String sshbc() {
        return "-";
    }

    public static String nscas() {
        return "";
    }

    public static String yhnwc() {
        return " ";
    }

    public static String notuw() {
        return " Selected";
    }

    public static String hwhmj() {
        return "true";
    }

    public static String gacuq() {
        return "PREFERENCE";
    }

    public static String ymjov() {
        return "dialog_Shown";
    }

    public static String upcwy() {
        return "gcm_checkbox_mode";
    }

    public static String iwvbz() {
        return "popup";
    }

    public static String iprnq() {
        return "facebook";
    }

    public static String hlmdz() {
        return "Share via";
    }

    public static String vrcqx() {
        return "sms:";
    }

    public static String cgnpp() {
        return " ";
    }

    public static String ppyai() {
        return "pressed";
    }

    public static String ivgdo() {
        return "days left";
    }

    public static String dbdak() {
        return "latitude";
    }

    public static String npdzd() {
        return "longitude";
    }

    public static String cqlav() {
        return "surveyDetails";
    }

    public static String spqmo() {
        return "single payment mode";
    }

    public static String nfwmi() {
        return "savedCardList";
    }

    public static String wevpo() {
        return "deliveryMode";
    }

    public static String qobpk() {
        return "0.00";
    }

    public static String sicyy() {
        return "delivery";
    }

    public static String mcstp() {
        return "%";
    }

    public static String xwmkz() {
        return "item id: ";
    }

    public static String jozds() {
        return " ";
    }

    public static String bidqt() {
        return " Selected";
    }

    public static String dexka() {
        return "AddTipActivity";
    }

    public static String axkva() {
        return " ";
    }

    public static String pmfgz() {
        return "Tip";
    }

    public static String frghr() {
        return "Tip amount ";
    }

    public static String bylji() {
        return "itemName";
    }

    public static String imdcr() {
        return "itemPrice";
    }

    public static String smmnp() {
        return "quantity";
    }

    public static String iigim() {
        return "Store";
    }

    public static String vlxjd() {
        return "Login or Sign up";
    }

    public static String ztqlv() {
        return "Cancel";
    }

    public static String pcahi() {
        return "selection_group_items";
    }

    public static String dwuse() {
        return "quantity";
    }

    public static String mowon() {
        return " ";
    }

    public static String ogvfm() {
        return "Store";
    }

    public static String vjvrg() {
        return "GiftCardActivity";
    }

    public static String qnxcf() {
        return "Exception: ";
    }

    public static String tlpvu() {
        return "post_gift_card_pin_validation_tag";
    }

    public static String xxpyn() {
        return "post_gift_card_pin_validation_tag";
    }

    public static String dttev() {
        return "success";
    }

    public static String yxwak() {
        return "lastSelectedMake";
    }

    public static String svmwd() {
        return "Delivery";
    }

    public static String ylely() {
        return "location";
    }

    public static String vtgvl() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String cludb() {
        return "selected_order_service_type";
    }

    public static String zgifi() {
        return "Catering";
    }

    public static String txjza() {
        return "storeId";
    }

    public static String wccgq() {
        return "location";
    }

    public static String yvndr() {
        return "locationMaxDistance";
    }

    public static String ylene() {
        return "Distance ";
    }

    public static String fbzqa() {
        return " ";
    }

    public static String gqqym() {
        return "Selected ";
    }

    public static String ypbkf() {
        return " miles";
    }

    public static String gmhsi() {
        return "postal_code_search_status";
    }

    public static String uqwpu() {
        return "StoreId";
    }

    public static String wbtrf() {
        return "getNearbyLocationsForPostalCodeCallbach";
    }

    public static String wdyfv() {
        return "getStoreByStoreTag";
    }

    public static String bzovy() {
        return "getLocationsForStateProvinceTag";
    }

    public static String wkode() {
        return "result";
    }

    public static String tobea() {
        return "No locations found.";
    }

    public static String dntdi() {
        return "Delivery";
    }

    public static String bkjvn() {
        return "curbside";
    }

    public static String weeoo() {
        return "pickup";
    }

    public static String gcupi() {
        return "Order number ";
    }

    public static String ghjgs() {
        return "Tax ";
    }

    public static String npkcy() {
        return "Discount ";
    }

    public static String jnmrn() {
        return "hand_off_charge";
    }

    public static String jsbgy() {
        return "Tip ";
    }

    public static String pqodj() {
        return "yyyyMMdd HH:mm";
    }

    public static String ecyje() {
        return "yyyy-MM-dd HH:mm:ss +0000";
    }

    public static String bbcff() {
        return "isClickedStoreInfo";
    }

    public static String mqhnj() {
        return "storeId";
    }

    public static String lkcng() {
        return "response: ";
    }

    public static String ungiw() {
        return "get_recent_order_list_tag";
    }

    public static String vyrec() {
        return "okpopup";
    }

    public static String hzrap() {
        return "orderId";
    }

    public static String wfsal() {
        return "isClickedOrderDetails";
    }

    public static String zofhg() {
        return "store";
    }

    public static String xfqgi() {
        return "Driver ";
    }

    public static String dnllm() {
        return "Cash";
    }

    public static String jtqte() {
        return "multiplePaymentDetails";
    }

    public static String qbwyd() {
        return "giftBalance";
    }

    public static String djztt() {
        return "get_contact_details_tag";
    }

    public static String shcae() {
        return "get_contact_details_tag";
    }

    public static String ihpuy() {
        return "PhoneNumberActivity";
    }

    public static String bcrwc() {
        return "OrderType";
    }

    public static String hixkb() {
        return "isFromMySliceReward";
    }

    public static String ccsth() {
        return "editTextTopMargin";
    }

    public static String qteba() {
        return "Vehicle color ";
    }

    public static String vbjbw() {
        return " Edit box";
    }

    public static String viqmx() {
        return "getNearbyLocationsCallback";
    }

    public static String qlhzj() {
        return "getCitySearchCallback";
    }

    public static String tijyp() {
        return "post_create_basket_tag";
    }

    public static String jhljn() {
        return "Delivery";
    }

    public static String fzckn() {
        return "store";
    }

    public static String ealso() {
        return " Edit box";
    }

    public static String uptrs() {
        return "billingaccounts";
    }

    public static String dytbs() {
        return "contactnumber";
    }

    public static String wsfab() {
        return "billingaccountid";
    }

    public static String mpctp() {
        return "streetaddress";
    }

    public static String nodvt() {
        return "cvv";
    }

    public static String srjkq() {
        return "skipped unchecked card";
    }

    public static String txjyy() {
        return "0";
    }

    public static String utydg() {
        return "cardnumber";
    }

    public static String msiep() {
        return "expiryyear";
    }

    public static String xxxac() {
        return "expirymonth";
    }

    public static String iscae() {
        return "streetaddress";
    }

    public static String irdza() {
        return "layout type: ";
    }

    public static String ktcrb() {
        return "pin";
    }

    public static String fhbqf() {
        return "authtoken";
    }

    public static String wpzdt() {
        return "/";
    }

    public static String rjjqv() {
        return "expiryyear";
    }

    public static String udumr() {
        return "billingaccount";
    }

    public static String btxsk() {
        return "HH:mm";
    }

    public static String zdfkl() {
        return "rateUsPopNavigation";
    }

    public static String vuqcu() {
        return " Selected";
    }

    public static String psucz() {
        return "OK";
    }

    public static String jrjox() {
        return "date_month_year";
    }

    public static String tlvog() {
        return "/";
    }

    public static String zsclj() {
        return "total";
    }

    public static String hwgtw() {
        return " cents";
    }

    public static String jzqys() {
        return "Payment";
    }

    public static String octtu() {
        return "Credit Card";
    }

    public static String cogri() {
        return "Store";
    }

    public static String pumkc() {
        return "payableTotal";
    }

    public static String lwtwx() {
        return "put_apply_coupon_tag";
    }

    public static String kdfkg() {
        return "basket_validate_tag";
    }

    public static String gvria() {
        return com.jalvivio.client.android.app.orderahead.activity.SplitPaymentActivity.GIFT_CARD;
    }

    public static String emjjx() {
        return "message";
    }

    public static String canna() {
        return "SplitPaymentActivity";
    }

    public static String wrgrx() {
        return "perks";
    }

    public static String wllgk() {
        return "featureDays";
    }

    public static String ljoao() {
        return "isClickedStoreInfo";
    }

    public static String uuqop() {
        return "order_or_store_id";
    }

    public static String orjds() {
        return ",";
    }

    public static String skxtl() {
        return "day: ";
    }

    public static String amhxl() {
        return "split length: ";
    }

    public static String jffyb() {
        return " ";
    }

    public static String tdaaw() {
        return ":00";
    }

    public static String dyaqx() {
        return "isFromSingleCustomizationScreen";
    }

    public static String rfjks() {
        return "  selected as  favorite store. Double tap to unselect";
    }

    public static String etcda() {
        return "post_create_favorite_store_tag";
    }

    public static String sbiwc() {
        return "delete_favorite_selection_tag";
    }

    public static String oehwa() {
        return "curbsidepickup";
    }

    public static String sqchr() {
        return "location";
    }

    public static String ilfsq() {
        return "In order to use this feature please enable location services.";
    }

    public static String xbmcn() {
        return "android.intent.action.VIEW";
    }

    public static String xjnwq() {
        return "fromStoreInfo";
    }

    public static String slwud() {
        return "android.intent.action.VIEW";
    }

    public static String mtiql() {
        return "fromActionIntent";
    }

    public static String xpdsq() {
        return "android.intent.category.BROWSABLE";
    }

    public static String bychx() {
        return "yyyyMMdd";
    }

    public static String lnnos() {
        return "normal";
    }

    public static String nnibr() {
        return "SubModifierMenuActivity";
    }

    public static String aobxr() {
        return "null";
    }

    public static String rvfsp() {
        return "0";
    }

    public static String uqjpi() {
        return " ";
    }

    public static String nnqei() {
        return "OK";
    }

    public static String rzewe() {
        return "OK";
    }

    public static String pogch() {
        return "OK";
    }

    public static String wdmbj() {
        return "Select at least one item";
    }

    public static String fqcjl() {
        return "quantity";
    }

    public static String pufgp() {
        return "OK";
    }

    public static String enbfx() {
        return "infocustomizationlist";
    }

    public static String wxxdt() {
        return "isEditItem";
    }

    public static String ntohi() {
        return "maximum_price";
    }

    public static String gmtxb() {
        return "itemcalories";
    }

    public static String jmuww() {
        return "null";
    }

    public static String ctcbw() {
        return " | ";
    }

    public static String tksdm() {
        return "BackgroundImageUrl";
    }

    public static String wcvql() {
        return "twoOptionGroup";
    }

    public static String nlvng() {
        return "IsEnableReviewBasketButton";
    }

    public static String ogfrq() {
        return "isDoneCustomizationClicked";
    }

    public static String wtgsl() {
        return "isFromSingleCustomizationScreen";
    }

    public static String oaqwc() {
        return "response: ";
    }

    public static String xialh() {
        return "post_create_basket_tag";
    }

    public static String mpyeh() {
        return "put_update_basket_tag";
    }

    public static String hrdwi() {
        return "BasketID";
    }

    public static String qpuoa() {
        return "productid";
    }

    public static String jgfao() {
        return ",";
    }

    public static String gxesv() {
        return "BackgroundImageUrl";
    }

    public static String ufudt() {
        return "MenuName";
    }

    public static String invmr() {
        return "store";
    }

    public static String efcos() {
        return "Double tap to ";
    }

    public static String wwkto() {
        return " ";
    }

    public static String mowip() {
        return "\\r?\\n";
    }

    public static String iqpmk() {
        return "SelectedItem";
    }

    public static String moskg() {
        return "Toppings";
    }

    public static String qkavs() {
        return "true";
    }

    public static String otvfl() {
        return "minSelects: ";
    }

    public static String wytlo() {
        return "OK";
    }

    public static String zmxxl() {
        return "OK";
    }

    public static String fgell() {
        return "OK";
    }

    public static String uhwxn() {
        return "Minimum 1 quantity is limit";
    }

    public static String cfibn() {
        return "Maximum ";
    }

    public static String wrgbh() {
        return "0";
    }

    public static String lgxnw() {
        return "location";
    }

    public static String nxurg() {
        return "location_icon";
    }

    public static String zfvbs() {
        return " Selected";
    }

    public static String qbwfa() {
        return " Not selected";
    }

    public static String pjmzh() {
        return " have been entered and Double tap to change";
    }

    public static String biina() {
        return "Try Again";
    }

    public static String lnufr() {
        return "Cancel";
    }

    public static String oaqcj() {
        return "balance: ";
    }

    public static String loeta() {
        return "amount: ";
    }

    public static String eeifx() {
        return "0.00";
    }

    public static String qnwyx() {
        return "Customize";
    }

    public static String ehdga() {
        return "true";
    }

    public static String dipql() {
        return "Optional";
    }

    public static String bsldz() {
        return "Choose only ";
    }

    public static String ogxhl() {
        return "Choose only 1";
    }

    public static String dlirf() {
        return "key";
    }

    public static String zugcr() {
        return "editProductIdForReset";
    }

    public static String rkdqj() {
        return "NoCustomizations";
    }

    public static String lhuut() {
        return "false";
    }

    public static String tddjb() {
        return "true";
    }

    public static String uvnoc() {
        return ",,";
    }

    public static String scngc() {
        return "true";
    }

    public static String phfuq() {
        return "coupondiscount";
    }

    public static String mmzzo() {
        return "name";
    }

    public static String uqomd() {
        return "optionid";
    }

    public static String lehut() {
        return "optionid";
    }

    public static String aanlr() {
        return "cost";
    }

    public static String ctdzl() {
        return "percent";
    }

    public static String qphar() {
        return "streetaddress";
    }

    public static String ksrcb() {
        return "latitude";
    }

    public static String hauhl() {
        return "longitude";
    }

    public static String kkssa() {
        return "Sun";
    }

    public static String lzppl() {
        return "Wed";
    }

    public static String vvpsl() {
        return "days";
    }

    public static String aocvc() {
        return "yyyyMMdd";
    }

    public static String hfdlx() {
        return "hh:mm";
    }

    public static String tdmah() {
        return " ";
    }

    public static String gcfjp() {
        return "restaurants";
    }

    public static String vsyjo() {
        return " ";
    }

    public static String yjkks() {
        return "Sun";
    }

    public static String wxdzk() {
        return "Tue";
    }

    public static String kwzxm() {
        return "Thu";
    }

    public static String rqqwk() {
        return "hh:mm";
    }

    public static String yjeov() {
        return "Please enter valid card details";
    }

    public static String mtdiz() {
        return "onRepoResponse";
    }

    public static String coxve() {
        return "getStoreByStoreTag";
    }

    public static String prtlv() {
        return "getNearbyLocationsCallback";
    }

    public static String bjxft() {
        return "refreshTokenApiCallback";
    }

    public static String tftcb() {
        return "getLocationsForStateProvinceTag";
    }

    public static String ffooa() {
        return "getCitySearchCallback";
    }

    public static String oqtjk() {
        return "success";
    }

    public static String wbaao() {
        return "authorizationGrant";
    }

    public static String lccjn() {
        return "tokenInfo";
    }

    public static String xidwi() {
        return ":";
    }

    public static String lgcqr() {
        return "username";
    }

    public static String naiyg() {
        return "street";
    }

    public static String rpkxi() {
        return "postalCode";
    }

    public static String gvtuq() {
        return "country";
    }

    public static String cktya() {
        return "savedCard";
    }

    public static String dqgpv() {
        return "giftable";
    }

    public static String mbvef() {
        return "additionalExpiringBalance";
    }

    public static String wvawq() {
        return "description";
    }

    public static String tmffg() {
        return "longName";
    }

    public static String pqfrc() {
        return "categoryType";
    }

    public static String qcqjd() {
        return "id";
    }

    public static String iaikk() {
        return "name";
    }

    public static String moqnz() {
        return "processorResponseMessage";
    }

    public static String tprqu() {
        return "type";
    }

    public static String ficbk() {
        return "categories";
    }

    public static String dsxpx() {
        return "baseTipAmount";
    }

    public static String xkoqw() {
        return "status";
    }

    public static String kyled() {
        return "ZERO_RESULTS";
    }

    public static String pzugd() {
        return "latitude";
    }

    public static String dwvqm() {
        return "amount";
    }

    public static String tybec() {
        return "expirationDate";
    }

    public static String lxpuy() {
        return "integration";
    }

    public static String oikjg() {
        return "appIdentifier";
    }

    public static String qpgwg() {
        return "regionType";
    }

    public static String gqhjg() {
        return "latitude";
    }

    public static String nxgol() {
        return "/store/nearbyLocations.json";
    }

    public static String sjisr() {
        return "anonymous";
    }

    public static String tvqzs() {
        return "storeIdentity.code";
    }

    public static String qldcq() {
        return "/store/store.json";
    }

    public static String taitv() {
        return "programType";
    }

    public static String uitmz() {
        return "POINTS";
    }

    public static String vfooz() {
        return "paymentMethod";
    }

    public static String gojuc() {
        return "groupNumber";
    }

    public static String jktex() {
        return "orderItemGroups";
    }

    public static String uszgz() {
        return "merchantId";
    }

    public static String eooll() {
        return "printedCardNumber";
    }

    public static String smpct() {
        return "/guest/accountInformation.json";
    }

    public static String rpxiq() {
        return "merchantId";
    }

    public static String azygi() {
        return "/guest/accountInformation.json";
    }

    public static String sydnu() {
        return "oauth";
    }

    public static String sboth() {
        return "UTF-8";
    }

    public static String hgtqf() {
        return "authentication";
    }

    public static String uqytg() {
        return "merchantId";
    }

    public static String msrhj() {
        return "username";
    }

    public static String ktjxa() {
        return "/message/deleteMessage.json";
    }

    public static String stxsc() {
        return "/mobilepayment/submitCategoryItems.json";
    }

    public static String syfqd() {
        return "merchantId";
    }

    public static String vtymg() {
        return "client_id";
    }

    public static String rxugr() {
        return "UTF-8";
    }

    public static String bethy() {
        return "access_token";
    }

    public static String hkmav() {
        return "Basic ";
    }

    public static String mmejl() {
        return "oauth";
    }

    public static String fcgex() {
        return "merchantId";
    }

    public static String lqxrt() {
        return "Authorization";
    }

    public static String ssgfk() {
        return "UTF-8";
    }

    public static String ecdhl() {
        return "UTF-8";
    }

    public static String otzfi() {
        return "UTF-8";
    }

    public static String cclzq() {
        return "error";
    }

    public static String twlhp() {
        return "invalid_token";
    }

    public static String xnwmj() {
        return "insufficient_scope";
    }

    public static String mpclc() {
        return "\"fields\"";
    }

    public static String gunku() {
        return "RestClient";
    }

    public static String yvlnu() {
        return "access_token";
    }

    public static String tblse() {
        return "/payment/savedCard.json";
    }

    public static String llace() {
        return "UTF-8";
    }

    public static String xdjal() {
        return "merchantId";
    }

    public static String vmtkl() {
        return "chainCode";
    }

    public static String ecmwo() {
        return "printedCardNumber";
    }

    public static String moeyb() {
        return "client_id";
    }

    public static String pqxte() {
        return ":";
    }

    public static String vbemh() {
        return "UTF-8";
    }

    public static String zkyzh() {
        return "Null response returned";
    }

    public static String rvopp() {
        return "anonymous";
    }

    public static String hxkah() {
        return "websiteStoreId";
    }

    public static String xmoby() {
        return "authentication";
    }

    public static String ywzfl() {
        return "storeCode";
    }

    public static String qvnlg() {
        return "paymentMethod";
    }

    public static String wcyuy() {
        return "address";
    }

    public static String yipig() {
        return "Server responded with null.";
    }

    public static String dcwcp() {
        return "result";
    }

    public static String hqztg() {
        return "success";
    }

    public static String ccssj() {
        return "invalidInputs";
    }

    public static String gqcav() {
        return "errorMessage";
    }

    public static String oowfy() {
        return "client_secret";
    }

    public static String wuivr() {
        return "card";
    }

    public static String jlchn() {
        return "result";
    }

    public static String nagdb() {
        return "shortCardNumber";
    }

    public static String kvxdn() {
        return "storeCode";
    }

    public static String xzlyn() {
        return "walletCode";
    }

    public static String zxzvp() {
        return "amount";
    }

    public static String pkzzw() {
        return "refresh_token";
    }

    public static String lbbon() {
        return ":";
    }

    public static String evagb() {
        return "account_read user_read";
    }

    public static String sgfxb() {
        return "errorMessage";
    }

    public static String iheas() {
        return "result";
    }

    public static String otkap() {
        return "success";
    }

    public static String gmgzg() {
        return "optedInDateTime";
    }

    public static String udwvo() {
        return "success";
    }

    public static String cbvnx() {
        return "program";
    }

    public static String duxpu() {
        return "success";
    }
}
