package vm;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class rqyno {
    private rqyno() {
    }

    public static String sgjex() {
        return "SSOLoginTask";
    }

    public static String pdjxw() {
        return "signin";
    }

    public static String ugldk() {
        return "SSOLoginTask";
    }

    public static String txqrl() {
        return "fromActionIntent";
    }

    public static String qtnfj() {
        return "Last registered card number: ";
    }

    public static String aaifg() {
        return "Card number: ";
    }

    public static String bqdxq() {
        return "drawer_menu_item_";
    }

    public static String moaiw() {
        return "array";
    }

    public static String dkgby() {
        return "account";
    }

    public static String ogmhe() {
        return "always";
    }

    public static String tjmkv() {
        return "signed_out";
    }

    public static String fzeij() {
        return ".loadMenu";
    }

    public static String lovfn() {
        return "getMyMessagesApiCallback";
    }

    public static String nafgh() {
        return "id";
    }

    public static String monzc() {
        return "OK";
    }

    public static String txqzm() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String rwkuo() {
        return "anniversarydate";
    }

    public static String bqdfa() {
        return "layout_inflater";
    }

    public static String ufvhj() {
        return "barcode";
    }

    public static String knteu() {
        return "network";
    }

    public static String ccysj() {
        return "network";
    }

    public static String ztrye() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String ywptp() {
        return "postal_Code";
    }

    public static String knhav() {
        return "location_geofence";
    }

    public static String pjohi() {
        return "true";
    }

    public static String tyvix() {
        return "gcm_checkbox_mode";
    }

    public static String qkehc() {
        return "false";
    }

    public static String kahrz() {
        return "granted";
    }

    public static String bnlaf() {
        return "Ok";
    }

    public static String sfnpt() {
        return "Go to Setting";
    }

    public static String fbgof() {
        return "gps";
    }

    public static String tnwxf() {
        return "android.settings.LOCATION_SOURCE_SETTINGS";
    }

    public static String zmiju() {
        return "result";
    }

    public static String tjbke() {
        return "Invalid URL";
    }

    public static String miiqv() {
        return "coldStartVersion";
    }

    public static String omolx() {
        return "Android";
    }

    public static String dhilp() {
        return ", ";
    }

    public static String gbayb() {
        return ", ";
    }

    public static String gdpcf() {
        return ", ";
    }

    public static String hmnhv() {
        return " ";
    }

    public static String khvfk() {
        return " : ";
    }

    public static String pautx() {
        return "lowrating";
    }

    public static String qlugj() {
        return "highrating";
    }

    public static String fycts() {
        return "highrating";
    }

    public static String zdliw() {
        return "No";
    }

    public static String gdxzx() {
        return "Loading please wait ...";
    }

    public static String hyhoh() {
        return "emails";
    }

    public static String laahz() {
        return "oauth_token_secret";
    }

    public static String tsfnn() {
        return " expires in ";
    }

    public static String cpqdk() {
        return "Days left: ";
    }

    public static String cxdoc() {
        return "Expires today";
    }

    public static String pwcnk() {
        return "dd-MMM-yyyy";
    }

    public static String ddcjt() {
        return "longitude";
    }

    public static String ztuhe() {
        return "latitude";
    }

    public static String nldtb() {
        return "longitude";
    }

    public static String bbtxv() {
        return "loc_time";
    }

    public static String hodce() {
        return "layout_inflater";
    }

    public static String lulix() {
        return "surveyMessage";
    }

    public static String cnxyq() {
        return "paymentType";
    }

    public static String tvksr() {
        return "getSuggestedtippercentage";
    }

    public static String ywrit() {
        return " is ";
    }

    public static String hpkfv() {
        return "Item: ";
    }

    public static String ophxd() {
        return "isClicked: ";
    }

    public static String rqwjz() {
        return "add_tip_tag";
    }

    public static String qrmws() {
        return "Payment Method";
    }

    public static String uiymr() {
        return "mayWeSuggest";
    }

    public static String vthem() {
        return "item";
    }

    public static String nwxws() {
        return "itemName";
    }

    public static String hgcmm() {
        return "restaurantId";
    }

    public static String hszev() {
        return "OBJECT::";
    }

    public static String uuljf() {
        return "add";
    }

    public static String gpfbi() {
        return "basket";
    }

    public static String flwil() {
        return "basket";
    }

    public static String cwquo() {
        return "pinNoEditText";
    }

    public static String myflt() {
        return "tvPinNoEditText";
    }

    public static String ghsyx() {
        return "billings_schemes_tag";
    }

    public static String yazbz() {
        return "post_retrieve_gift_card_balance";
    }

    public static String rlher() {
        return "billings_schemes_tag";
    }

    public static String vthhy() {
        return "AddGiftCardBottomSheetDialogFragment";
    }

    public static String ysrfp() {
        return "IsCreditCard";
    }

    public static String laqay() {
        return "GiftCardInfo";
    }

    public static String bivml() {
        return "location";
    }

    public static String mzvdx() {
        return "layout_inflater";
    }

    public static String bmpkj() {
        return "Close";
    }

    public static String dzubw() {
        return "Take me there";
    }

    public static String mzuyf() {
        return "delivery";
    }

    public static String hlbhf() {
        return "color";
    }

    public static String hpaza() {
        return "model";
    }

    public static String qsypf() {
        return "make";
    }

    public static String mwxil() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String tkfsf() {
        return "getStoreByStoreTag";
    }

    public static String wmqhf() {
        return " to ";
    }

    public static String auaue() {
        return " restaurants: ";
    }

    public static String kaadn() {
        return "ZERO_RESULTS";
    }

    public static String wgyop() {
        return "getStoreByStoreTag";
    }

    public static String dzvee() {
        return "getNearbyLocationsCallback";
    }

    public static String ditrj() {
        return "getCitySearchCallback";
    }

    public static String qfwnw() {
        return "No stores found";
    }

    public static String ugzgw() {
        return "postal_code_search_status";
    }

    public static String kgmex() {
        return "failure";
    }

    public static String hehdt() {
        return "No stores found";
    }

    public static String ycceo() {
        return "pickup";
    }

    public static String grggr() {
        return "Delivery address ";
    }

    public static String ktzts() {
        return " on ";
    }

    public static String xxlfn() {
        return "phone";
    }

    public static String ngbxk() {
        return "fromActionIntent";
    }

    public static String nrvia() {
        return "isOrderType";
    }

    public static String dswfw() {
        return "Order Details";
    }

    public static String gcbbv() {
        return "OrderPlacedActivity";
    }

    public static String fyruj() {
        return "post_edit_order_tag";
    }

    public static String eulld() {
        return "favsav";
    }

    public static String thxde() {
        return "Jalvivio";
    }

    public static String pfxnu() {
        return "id";
    }

    public static String djvro() {
        return "id";
    }

    public static String bnstt() {
        return "message";
    }

    public static String yyswo() {
        return "LastVisibleScreen";
    }

    public static String dfyql() {
        return "US";
    }

    public static String tpsyw() {
        return "IsCreditCard";
    }

    public static String dtvtv() {
        return "ScreenType";
    }

    public static String pqjla() {
        return "SinglePaymentDetails";
    }

    public static String dbgco() {
        return "GiftCardPinNumber";
    }

    public static String vyovp() {
        return "creditCardSuffixValue";
    }

    public static String wwpfc() {
        return "(";
    }

    public static String wvdad() {
        return "MobileNumber";
    }

    public static String tivzt() {
        return " edit box";
    }

    public static String qzoub() {
        return "Edit box ";
    }

    public static String hetks() {
        return "get_new_all_restaurants";
    }

    public static String uqazq() {
        return "get_restaurants";
    }

    public static String oswre() {
        return "get_user_delivery_addresses_tag";
    }

    public static String ndyru() {
        return "get_new_all_restaurants";
    }

    public static String hobup() {
        return "PickupOrCurbside";
    }

    public static String zqdwj() {
        return "PickupOrCurbside";
    }

    public static String lnnty() {
        return "delete_user_delivery_address_tag";
    }

    public static String dnghv() {
        return "get_nearby_restaurants";
    }

    public static String rnika() {
        return "put_add_dispatch_address_tag";
    }

    public static String fnggx() {
        return " ";
    }

    public static String aktva() {
        return "message";
    }

    public static String rgryu() {
        return "order_type";
    }

    public static String ibcyk() {
        return " ";
    }

    public static String alrlx() {
        return "OK button";
    }

    public static String mahtt() {
        return "Edit box ";
    }

    public static String cynvu() {
        return "expirymonth";
    }

    public static String iileg() {
        return "name";
    }

    public static String hbqig() {
        return "firstname";
    }

    public static String ivjkv() {
        return "amount";
    }

    public static String tfixa() {
        return "guest";
    }

    public static String spslk() {
        return "Layout type 1";
    }

    public static String gvpuk() {
        return "expiryyear";
    }

    public static String rssbw() {
        return "/";
    }

    public static String pmura() {
        return "MobileNumber";
    }

    public static String qumxv() {
        return "streetaddress2";
    }

    public static String uqobd() {
        return "countrycode";
    }

    public static String twppn() {
        return "PlaceOrderActivity";
    }

    public static String hhkvg() {
        return "cardnumber";
    }

    public static String dhtbb() {
        return "billingaccount";
    }

    public static String ksmix() {
        return "usertype";
    }

    public static String blxia() {
        return "expiryyear";
    }

    public static String cfqxg() {
        return "cardnumber";
    }

    public static String tmatz() {
        return "cvv";
    }

    public static String dleel() {
        return "/";
    }

    public static String scybh() {
        return "number";
    }

    public static String jvppq() {
        return "Delivery";
    }

    public static String atuhr() {
        return "shouldShowAlert";
    }

    public static String nbgdt() {
        return "true";
    }

    public static String dvpnx() {
        return " ";
    }

    public static String keqqc() {
        return "lowrating";
    }

    public static String xsfjr() {
        return "requestOlOGuestTokenCallback";
    }

    public static String kxxty() {
        return "io.card.payment.requireCVV";
    }

    public static String sfmav() {
        return "/";
    }

    public static String iemeu() {
        return "payableTotal";
    }

    public static String ihjln() {
        return "total";
    }

    public static String qlakq() {
        return "splitByAmountWithoutTip";
    }

    public static String gygxs() {
        return "SplitPaymentActivity";
    }

    public static String wldpt() {
        return "onCreate";
    }

    public static String gcwiz() {
        return " dollars and ";
    }

    public static String siwaw() {
        return " dollars";
    }

    public static String xtmjk() {
        return "payment_options.json";
    }

    public static String vtyfp() {
        return "SplitPaymentActivity";
    }

    public static String ydvog() {
        return "result: ";
    }

    public static String bokqt() {
        return "get_payment_option_list_tag";
    }

    public static String nnhbw() {
        return "SplitPaymentActivity";
    }

    public static String ruyzh() {
        return "delete_coupon_tag";
    }

    public static String zinld() {
        return "Credit Card";
    }

    public static String yobvo() {
        return "isCashAvailable";
    }

    public static String gscwi() {
        return "curbside";
    }

    public static String slkli() {
        return "PreviousScreen";
    }

    public static String wqwqf() {
        return "ScreenHeight";
    }

    public static String fewui() {
        return "OrderType";
    }

    public static String kceap() {
        return "isOrderType";
    }

    public static String vkrba() {
        return "isSideDrawerLocationEnable";
    }

    public static String qfvcw() {
        return ", ";
    }

    public static String rgmxi() {
        return "storeId";
    }

    public static String euqjl() {
        return "Favorite activated: ";
    }

    public static String byxjx() {
        return "StoreInfoActivity";
    }

    public static String cauyb() {
        return "vendorid";
    }

    public static String bkyuw() {
        return "StoreId";
    }

    public static String vbugn() {
        return "IsShowBasketScreen";
    }

    public static String cxnce() {
        return "delivery";
    }

    public static String ctvgf() {
        return "hh:mm a";
    }

    public static String rzmeg() {
        return "http://maps.google.com/maps?saddr=";
    }

    public static String cqtnv() {
        return " maxSelects: ";
    }

    public static String mzrac() {
        return " of ";
    }

    public static String zsqwy() {
        return "OK";
    }

    public static String xjmsg() {
        return "Please select at least ";
    }

    public static String iaybc() {
        return "Alert";
    }

    public static String nougi() {
        return "isValidForMandatory: ";
    }

    public static String qmemo() {
        return "OK";
    }

    public static String qxmfa() {
        return "true";
    }

    public static String rpdwx() {
        return " quantity is limit";
    }

    public static String udbrb() {
        return "Select at least one item";
    }

    public static String messi() {
        return "true";
    }

    public static String wyuqq() {
        return "Please select minimum ";
    }

    public static String bpcnl() {
        return "NoCustomizations";
    }

    public static String wjebg() {
        return "CostOverrideLabel";
    }

    public static String pzjkc() {
        return "BackgroundImageUrl";
    }

    public static String skluw() {
        return "resetitem";
    }

    public static String kgxxx() {
        return "MenuName";
    }

    public static String pydfl() {
        return "editProductIdForReset";
    }

    public static String wsuhj() {
        return "Customize";
    }

    public static String wvnkt() {
        return "skippedModifier";
    }

    public static String axtza() {
        return "Price";
    }

    public static String ylcdf() {
        return "add_item_to_existing_order_open_dining_tag";
    }

    public static String lfqkf() {
        return "add_product_to_basket_tag";
    }

    public static String zdiub() {
        return "post_orders_list_tag";
    }

    public static String ltnwa() {
        return "post_create_basket_tag";
    }

    public static String wiqgh() {
        return "get_menu";
    }

    public static String edyvb() {
        return "[^*\u2020\u2021\u00a7]";
    }

    public static String qgias() {
        return "Extra";
    }

    public static String fxgnz() {
        return "Items marked with ";
    }

    public static String xfljr() {
        return " are ";
    }

    public static String trgvh() {
        return "specialinstructions";
    }

    public static String kqvyj() {
        return "recipient";
    }

    public static String nzbmx() {
        return "SpecialInstruction";
    }

    public static String hjmni() {
        return "resetitem";
    }

    public static String gbyln() {
        return "maximum_price";
    }

    public static String bqfhh() {
        return "editProductIdForReset";
    }

    public static String jtach() {
        return "isEditItem";
    }

    public static String uvbtg() {
        return "skippedModifier";
    }

    public static String blwco() {
        return "flow";
    }

    public static String yuutp() {
        return " ";
    }

    public static String jvpsq() {
        return "None";
    }

    public static String euexo() {
        return "Customize";
    }

    public static String tpgzz() {
        return "null";
    }

    public static String zbdtu() {
        return " options of ";
    }

    public static String aodmg() {
        return "minSelects: ";
    }

    public static String zwdmv() {
        return "Alert";
    }

    public static String nxcji() {
        return "OK";
    }

    public static String nrqrk() {
        return "OK";
    }

    public static String jnsqv() {
        return "true";
    }

    public static String sskwr() {
        return "None";
    }

    public static String urvzd() {
        return "false";
    }

    public static String duqts() {
        return "OK";
    }

    public static String hjoot() {
        return "Cancel";
    }

    public static String txgxy() {
        return "Size";
    }

    public static String hinkn() {
        return "Whole";
    }

    public static String hdedn() {
        return "gps";
    }

    public static String aklcm() {
        return "qrcode_icon";
    }

    public static String emfzc() {
        return "Icon res id: ";
    }

    public static String inuoy() {
        return "0";
    }

    public static String trlxz() {
        return "Delete";
    }

    public static String vgkge() {
        return "Cancel button";
    }

    public static String avqwn() {
        return "getRemainingAmount";
    }

    public static String ucrsr() {
        return "SplitPaymentListAdapter";
    }

    public static String lqrln() {
        return "0";
    }

    public static String aiusq() {
        return " cal";
    }

    public static String tqnnu() {
        return "true";
    }

    public static String ctlxs() {
        return "Left/Right";
    }

    public static String gctoy() {
        return "false";
    }

    public static String ncmqg() {
        return "isDoneCustomizationClicked";
    }

    public static String gchzx() {
        return "false";
    }

    public static String bppyu() {
        return "DirectEdit";
    }

    public static String rsgwm() {
        return "BottomSheetEdit";
    }

    public static String cbwni() {
        return "edit";
    }

    public static String duoai() {
        return "isEditItemForOLOReset";
    }

    public static String yfkti() {
        return "true";
    }

    public static String fwiuq() {
        return "name";
    }

    public static String ebiyf() {
        return "fieldid";
    }

    public static String kjeql() {
        return "value";
    }

    public static String ivwdh() {
        return "name";
    }

    public static String xpzzv() {
        return "restaurant";
    }

    public static String smumh() {
        return "active";
    }

    public static String mogdt() {
        return "discount";
    }

    public static String qiryd() {
        return "building";
    }

    public static String tqtwj() {
        return "zipcode";
    }

    public static String rsnnh() {
        return "code";
    }

    public static String omjlb() {
        return "latitude";
    }

    public static String qvcul() {
        return "database";
    }

    public static String jrdoi() {
        return "loc_type";
    }

    public static String pxmzk() {
        return "Tue";
    }

    public static String zxxla() {
        return "Thu";
    }

    public static String jntsq() {
        return "Sat";
    }

    public static String eoccc() {
        return "Mon";
    }

    public static String takcy() {
        return "layout_inflater";
    }

    public static String atfqk() {
        return "getregionDefinitionsApiCallback";
    }

    public static String ttenp() {
        return "postEditExternalAccountsCallback";
    }

    public static String ppdmf() {
        return "getStoreByRefCallback";
    }

    public static String ztlhz() {
        return "requestOlOGuestTokenCallback";
    }

    public static String ofred() {
        return "deleteMessageApiCallback";
    }

    public static String hzwrv() {
        return "result";
    }

    public static String frjpq() {
        return "perks";
    }

    public static String pythv() {
        return "favoriteStore";
    }

    public static String koofq() {
        return "cardTemplateCode";
    }

    public static String mjgwz() {
        return "fields";
    }

    public static String wvpgw() {
        return "rewardBalances";
    }

    public static String lisgw() {
        return "pointBalances";
    }

    public static String tpryh() {
        return "stateProvince";
    }

    public static String jzwqq() {
        return "phone";
    }

    public static String witda() {
        return "balance";
    }

    public static String jmcgh() {
        return "image";
    }

    public static String tcoir() {
        return "expirations";
    }

    public static String usdfu() {
        return "transactionDatetime";
    }

    public static String rumap() {
        return "transactionState";
    }

    public static String btvqu() {
        return "cardType";
    }

    public static String bphbf() {
        return "lastFour";
    }

    public static String lgkms() {
        return "processorResponseCode";
    }

    public static String mkxex() {
        return "processorResponseMessage";
    }

    public static String offpk() {
        return "expDate";
    }

    public static String hqxuw() {
        return "itemId";
    }

    public static String qbqiu() {
        return "quantity";
    }

    public static String elxov() {
        return "isTaxable";
    }

    public static String zozfx() {
        return "price";
    }

    public static String momgi() {
        return "modifiers";
    }

    public static String rhmzl() {
        return "discounts";
    }

    public static String hebyo() {
        return "availableRewards";
    }

    public static String nrepg() {
        return "OK";
    }

    public static String yjgyl() {
        return "geometry";
    }

    public static String bbvxn() {
        return "lng";
    }

    public static String odzyl() {
        return "isTaxable";
    }

    public static String qlnls() {
        return "referenceLine";
    }

    public static String mgbow() {
        return "seat";
    }

    public static String htvhy() {
        return "expirationDate";
    }

    public static String smser() {
        return "accessToken";
    }

    public static String smcjy() {
        return "menu";
    }

    public static String mfush() {
        return "10";
    }

    public static String bdogp() {
        return "merchantId";
    }

    public static String hqimd() {
        return "merchantId";
    }

    public static String lmhkh() {
        return "authentication";
    }

    public static String yfbou() {
        return "REWARDS_FROM_POINTS";
    }

    public static String kbmmx() {
        return "Authorization";
    }

    public static String wnoza() {
        return "authentication";
    }

    public static String pvvwj() {
        return "card";
    }

    public static String gervh() {
        return "printedCardNumber";
    }

    public static String tuwil() {
        return "registrationCode";
    }

    public static String hliht() {
        return "client_secret";
    }

    public static String tycev() {
        return "integrationIdentifier";
    }

    public static String jmedk() {
        return "/guest/transferBalances.json";
    }

    public static String mgnpp() {
        return "oauth";
    }

    public static String tmjfy() {
        return "Basic ";
    }

    public static String toftn() {
        return "oauth";
    }

    public static String tvjtp() {
        return "/guest/userInformation.json";
    }

    public static String geexy() {
        return ":";
    }

    public static String lscrc() {
        return "/olo/requestGuestToken.json";
    }

    public static String boxzz() {
        return "access_token";
    }

    public static String rqkcr() {
        return "oauth";
    }

    public static String cqakx() {
        return ":";
    }

    public static String efagv() {
        return "oauth";
    }

    public static String kmluw() {
        return "printedCardNumber";
    }

    public static String wtxel() {
        return ":";
    }

    public static String esvrg() {
        return "Authorization";
    }

    public static String caoee() {
        return "authentication";
    }

    public static String jmizr() {
        return "WWW-Authenticate";
    }

    public static String pjisj() {
        return "jalvivio";
    }

    public static String cvfoq() {
        return "OAuth realm";
    }

    public static String jzkcs() {
        return "RestClient";
    }

    public static String cwtgl() {
        return "cardSecurityCode";
    }

    public static String gtmqo() {
        return "\"cardNumber\":\"****\"";
    }

    public static String styre() {
        return "Query parameter: ";
    }

    public static String rblxk() {
        return "authentication";
    }

    public static String emhus() {
        return "printedCardNumber";
    }

    public static String tvitw() {
        return ":";
    }

    public static String hqktt() {
        return "Basic ";
    }

    public static String jiofc() {
        return "savedCards";
    }

    public static String utorm() {
        return "save";
    }

    public static String bfikh() {
        return "client_id";
    }

    public static String frlje() {
        return "payByMobileDefault";
    }

    public static String sincb() {
        return "errorsByField";
    }

    public static String fatsn() {
        return "access_token";
    }

    public static String hmlol() {
        return "authentication";
    }

    public static String pnnoj() {
        return "oauth";
    }

    public static String ibfnn() {
        return "errorCode";
    }

    public static String ymzph() {
        return "errorMessage";
    }

    public static String jtyfk() {
        return "client_id";
    }

    public static String toyne() {
        return "authentication";
    }

    public static String dvcob() {
        return ":";
    }

    public static String ciwiw() {
        return "merchantId";
    }

    public static String uzgke() {
        return "refresh_token";
    }

    public static String owysg() {
        return "error";
    }

    public static String onkaz() {
        return "errorMessage";
    }

    public static String nzmdy() {
        return "errorMessage";
    }
}
