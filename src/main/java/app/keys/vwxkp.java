package app.keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class vwxkp {
    private vwxkp() {
    }

    public static String eoqpz() {
        return "sign_in";
    }

    public static String esvgl() {
        return "input_method";
    }

    public static String bpbck() {
        return "DrawerActivity";
    }

    public static String zsqgj() {
        return "loadMenu";
    }

    public static String jsnei() {
        return "loadMenu signed in state";
    }

    public static String neskz() {
        return "isSignedOutMenu";
    }

    public static String bwxup() {
        return "editaccount";
    }

    public static String hvlgi() {
        return "switch";
    }

    public static String tqfli() {
        return "DrawerActivity";
    }

    public static String etlty() {
        return ".loadMenu";
    }

    public static String endww() {
        return "android";
    }

    public static String oksih() {
        return "action_bar_container";
    }

    public static String qbtqf() {
        return "OK";
    }

    public static String kmphr() {
        return "width";
    }

    public static String hskpc() {
        return "height";
    }

    public static String sedhu() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String xnvgl() {
        return "create";
    }

    public static String nuwrp() {
        return "locationgranted";
    }

    public static String aokga() {
        return "stopPopup";
    }

    public static String bkctm() {
        return "gps";
    }

    public static String patdf() {
        return "DISTANCE";
    }

    public static String sjwpc() {
        return "DISTANCE";
    }

    public static String xcwvu() {
        return "stopPopup";
    }

    public static String owhtx() {
        return "locations_tab";
    }

    public static String nvzbo() {
        return " ";
    }

    public static String xsyqv() {
        return "tab_pref";
    }

    public static String jnwol() {
        return "Notification pref: ";
    }

    public static String qpoch() {
        return "location_service";
    }

    public static String vpppu() {
        return "package";
    }

    public static String gtbpw() {
        return "drawable";
    }

    public static String xuvtg() {
        return "catering";
    }

    public static String gmxiv() {
        return "https://";
    }

    public static String rnrwj() {
        return "width";
    }

    public static String ynbia() {
        return " button";
    }

    public static String xgart() {
        return "showratebottomsheet";
    }

    public static String fmhja() {
        return "FCM token: ";
    }

    public static String fvvtm() {
        return " ";
    }

    public static String txhvr() {
        return "yyyy-MM-dd";
    }

    public static String sazol() {
        return " on ";
    }

    public static String mxdnw() {
        return " button";
    }

    public static String jhjac() {
        return "PREFERENCE";
    }

    public static String qmmoq() {
        return "dialog_Shown";
    }

    public static String wjbih() {
        return "refresh";
    }

    public static String gklbb() {
        return "window";
    }

    public static String qvjfl() {
        return "sms";
    }

    public static String zzhtv() {
        return " days";
    }

    public static String btmlk() {
        return " days";
    }

    public static String ypvbs() {
        return " day";
    }

    public static String vjoia() {
        return "window";
    }

    public static String yqszc() {
        return "loc_time";
    }

    public static String uwpmv() {
        return "location";
    }

    public static String ecgdj() {
        return "loc_type = ?";
    }

    public static String qdrcb() {
        return "Notification{id=";
    }

    public static String vgsrt() {
        return ", message=";
    }

    public static String nqtzj() {
        return ", expirationTime=";
    }

    public static String vzeen() {
        return "YOUR_API_KEY";
    }

    public static String ftnif() {
        return "subTotal";
    }

    public static String ujleg() {
        return "getSuggestedtipamount";
    }

    public static String yzuao() {
        return " ";
    }

    public static String fnqnf() {
        return "Tip calculation started";
    }

    public static String meymp() {
        return "first";
    }

    public static String tmkls() {
        return " selected";
    }

    public static String uonjk() {
        return "second";
    }

    public static String utofc() {
        return " select ";
    }

    public static String nhrgw() {
        return " select ";
    }

    public static String vghss() {
        return "delete_basket_item_tag";
    }

    public static String njvns() {
        return " go to ";
    }

    public static String pozxh() {
        return "catering_item_request";
    }

    public static String qaykh() {
        return "$";
    }

    public static String iqcqe() {
        return "items";
    }

    public static String zhjsq() {
        return "itemName";
    }

    public static String oeksy() {
        return "order_or_store_id";
    }

    public static String bjlwc() {
        return "Double tap to go to ";
    }

    public static String pjzzm() {
        return "Delete coupon";
    }

    public static String xfpac() {
        return "ChildPositionArg";
    }

    public static String ienlj() {
        return "group quantity";
    }

    public static String dukon() {
        return "itemId";
    }

    public static String tsdis() {
        return "Quantity: ";
    }

    public static String prlku() {
        return "Current quantity: ";
    }

    public static String wpitb() {
        return "Billing Scheme Id";
    }

    public static String eezaz() {
        return "cardNoEditText";
    }

    public static String rfbcw() {
        return "post_retrieve_gift_card_balance";
    }

    public static String ewqcy() {
        return "balance";
    }

    public static String yeuin() {
        return "Response: ";
    }

    public static String zbonk() {
        return " error: ";
    }

    public static String udqyy() {
        return "order_type";
    }

    public static String onqeh() {
        return "Drive Thru";
    }

    public static String jtjbr() {
        return "drivethru";
    }

    public static String fvvge() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String eoxqq() {
        return "window";
    }

    public static String zdrtw() {
        return "id";
    }

    public static String stvqy() {
        return "StoreId";
    }

    public static String yuceb() {
        return "IsShowBasketScreen";
    }

    public static String wyyxb() {
        return "IsShowBasketScreen";
    }

    public static String ztlnc() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String sphzk() {
        return "zipcity";
    }

    public static String ongzi() {
        return "Search";
    }

    public static String xdkxi() {
        return "LastVisibleScreen";
    }

    public static String pnutv() {
        return "getLocationsForStateProvinceTag";
    }

    public static String ztfsy() {
        return "-";
    }

    public static String ccblm() {
        return "Time placed ";
    }

    public static String rqsxa() {
        return "Delivery charge ";
    }

    public static String nycnf() {
        return "Service fee ";
    }

    public static String feaac() {
        return "yyyyMMdd HH:mm";
    }

    public static String nraoz() {
        return "MM/dd/yyyy";
    }

    public static String kjnpd() {
        return "Ready at ";
    }

    public static String swkgb() {
        return "android.intent.action.VIEW";
    }

    public static String rqack() {
        return "OK";
    }

    public static String yotgm() {
        return "Response: ";
    }

    public static String tiijw() {
        return "restaurantId";
    }

    public static String fdoso() {
        return "OrderPlacedActivity";
    }

    public static String cghik() {
        return "okpopup";
    }

    public static String ufqkf() {
        return "okpopup";
    }

    public static String mpnen() {
        return "Status ";
    }

    public static String infam() {
        return "(";
    }

    public static String xpoxj() {
        return "isOnlyCash";
    }

    public static String gizdp() {
        return "multiplePaymentDetails2";
    }

    public static String zeyrh() {
        return "OldCreditCardDetails";
    }

    public static String ddwyd() {
        return "GiftCardNumber";
    }

    public static String tdhbc() {
        return "contactdetails";
    }

    public static String nryau() {
        return "0+";
    }

    public static String nyrqq() {
        return "Vehicle make ";
    }

    public static String dugqf() {
        return "Vehicle model ";
    }

    public static String pkwun() {
        return "Double tap to enter ";
    }

    public static String vtqpi() {
        return "getStoreByRefCallback";
    }

    public static String xemzu() {
        return "onDismiss";
    }

    public static String kaghf() {
        return "get_recent_order_list_tag";
    }

    public static String ogzdv() {
        return "get_recent_order_list_tag";
    }

    public static String zwnkm() {
        return "restaurants";
    }

    public static String toozb() {
        return "Delivery";
    }

    public static String yteli() {
        return "Store";
    }

    public static String tvswl() {
        return " heading";
    }

    public static String yhuoa() {
        return " dash ";
    }

    public static String zvnaq() {
        return "Multiple payment request: ";
    }

    public static String skplt() {
        return "value";
    }

    public static String ogmog() {
        return "emailaddress";
    }

    public static String aeqju() {
        return "lastname";
    }

    public static String yijdo() {
        return "PlaceOrderActivity";
    }

    public static String yqpxy() {
        return "billingmethod";
    }

    public static String iusir() {
        return "tipportion";
    }

    public static String vitem() {
        return "user";
    }

    public static String vwhyn() {
        return "0";
    }

    public static String chzqe() {
        return "cardnumber";
    }

    public static String onhie() {
        return "/";
    }

    public static String bmwem() {
        return "prepaid";
    }

    public static String zdgld() {
        return "cvv";
    }

    public static String xncaq() {
        return "expirymonth";
    }

    public static String hlxld() {
        return "Payments added";
    }

    public static String othrv() {
        return "cash";
    }

    public static String jutdz() {
        return "creditcard";
    }

    public static String daqmc() {
        return "RewapMySliceRewardActivity";
    }

    public static String nwojg() {
        return "coldStartVersion";
    }

    public static String xwnip() {
        return "shouldShowAlert";
    }

    public static String blyoz() {
        return "false";
    }

    public static String ptyqg() {
        return "highrating";
    }

    public static String wevmv() {
        return " ";
    }

    public static String acxbp() {
        return "lowrating";
    }

    public static String guzte() {
        return "io.card.payment.suppressManual";
    }

    public static String xalwm() {
        return "Store";
    }

    public static String vrhas() {
        return "basket";
    }

    public static String vhxzv() {
        return "Double tap to go to ";
    }

    public static String ttvit() {
        return "\\.";
    }

    public static String kqjrq() {
        return "SplitPaymentActivity";
    }

    public static String ouarc() {
        return "SplitPaymentActivity";
    }

    public static String hrtsj() {
        return "multiplePaymentDetails2";
    }

    public static String ifgoz() {
        return "IsOnlyGift";
    }

    public static String yshug() {
        return "delete_billing_account_tag";
    }

    public static String esgls() {
        return "SplitPaymentActivity";
    }

    public static String ibhvf() {
        return "EBT/SNAP at Pickup";
    }

    public static String itrbo() {
        return "TimePickerDialog";
    }

    public static String kcxvy() {
        return "Maximum cards added";
    }

    public static String eherw() {
        return "ScreenWidth";
    }

    public static String segaq() {
        return "BusinessHours";
    }

    public static String qadfy() {
        return "-";
    }

    public static String hvynx() {
        return " ";
    }

    public static String uewnd() {
        return " vendor: ";
    }

    public static String qiqit() {
        return "Add ";
    }

    public static String vdljx() {
        return "restaurants_byref";
    }

    public static String rfovp() {
        return "get_restaurants_by_id_tag";
    }

    public static String nyela() {
        return "get_restaurants_by_id_tag_for_fav";
    }

    public static String yndhb() {
        return "drivethru";
    }

    public static String haddf() {
        return "dispatch";
    }

    public static String seebp() {
        return "Store Id not found";
    }

    public static String ugpyh() {
        return "OK";
    }

    public static String dikaw() {
        return "OK";
    }

    public static String ufope() {
        return "Left/Right";
    }

    public static String wmswg() {
        return "OK";
    }

    public static String keceo() {
        return "back";
    }

    public static String jycas() {
        return "Cancel";
    }

    public static String wbejs() {
        return "Whole";
    }

    public static String qwqyq() {
        return "Maximum ";
    }

    public static String tfalj() {
        return "Maximum ";
    }

    public static String iaiti() {
        return " quantity is limit";
    }

    public static String xskve() {
        return "No";
    }

    public static String crcwj() {
        return "Please make a selection for ";
    }

    public static String pvbxg() {
        return "true";
    }

    public static String qrahn() {
        return "Customize";
    }

    public static String wgodr() {
        return "Customize";
    }

    public static String dqpgi() {
        return "MenuDescription";
    }

    public static String jzwge() {
        return "itemcalories";
    }

    public static String cbljq() {
        return "maximum_price";
    }

    public static String okpgr() {
        return "isEditItemForOLOReset";
    }

    public static String htgrw() {
        return "store";
    }

    public static String ybhnf() {
        return "selection_group_items";
    }

    public static String qlvgn() {
        return "basketCost";
    }

    public static String iacud() {
        return " : ";
    }

    public static String jqzvl() {
        return "delete_basket_item_tag";
    }

    public static String gdqdq() {
        return "post_orders_list_tag";
    }

    public static String rkght() {
        return "total_amount";
    }

    public static String oojnf() {
        return "quantity";
    }

    public static String atyfp() {
        return "true";
    }

    public static String kfnmt() {
        return "selected_id";
    }

    public static String dyhlp() {
        return "quantity";
    }

    public static String kccff() {
        return "productid";
    }

    public static String zfkkp() {
        return "\\s";
    }

    public static String ghcbg() {
        return "Customize";
    }

    public static String jakhe() {
        return "CostOverrideLabel";
    }

    public static String ebwrv() {
        return "itemprice";
    }

    public static String brrds() {
        return "menuProductID";
    }

    public static String khiyp() {
        return "null";
    }

    public static String vyhjr() {
        return " ";
    }

    public static String amcit() {
        return "CustomizeWhole";
    }

    public static String bkkoq() {
        return "true";
    }

    public static String aocxe() {
        return ", ";
    }

    public static String nkvhw() {
        return "true";
    }

    public static String pkwoh() {
        return "normal";
    }

    public static String jcufw() {
        return " max: ";
    }

    public static String dwkut() {
        return "Selection Required";
    }

    public static String xuqzp() {
        return "null";
    }

    public static String anuiw() {
        return "0";
    }

    public static String achva() {
        return " ";
    }

    public static String auvjv() {
        return "OK";
    }

    public static String rdaaa() {
        return "OK";
    }

    public static String kycqq() {
        return "Whole";
    }

    public static String okexf() {
        return "OK";
    }

    public static String engwi() {
        return "back";
    }

    public static String brocs() {
        return "Yes";
    }

    public static String skeiw() {
        return "checkin";
    }

    public static String blgis() {
        return "HomeContentGridAdapter";
    }

    public static String qyzhn() {
        return "basket";
    }

    public static String jjpii() {
        return "Coupon";
    }

    public static String hpnmc() {
        return "0";
    }

    public static String aqgmp() {
        return ".";
    }

    public static String rucap() {
        return "0";
    }

    public static String stvvc() {
        return "SplitPaymentListAdapter";
    }

    public static String pcnvg() {
        return "0";
    }

    public static String xhfys() {
        return "+$";
    }

    public static String lyrpy() {
        return " ";
    }

    public static String jdbzp() {
        return " (";
    }

    public static String dcarb() {
        return "true";
    }

    public static String uqiwy() {
        return "Customize";
    }

    public static String nndoa() {
        return "ToastHomeExpandableAdapter";
    }

    public static String uejhp() {
        return "No options";
    }

    public static String xepje() {
        return " Cal";
    }

    public static String pxior() {
        return " Double tap to select";
    }

    public static String oslkl() {
        return "false";
    }

    public static String nhmbp() {
        return "Choose up to ";
    }

    public static String kckdi() {
        return "upCharge";
    }

    public static String synhj() {
        return "name";
    }

    public static String ieigq() {
        return "itemDiscount";
    }

    public static String tcchd() {
        return "metric";
    }

    public static String iolcj() {
        return "indent";
    }

    public static String hltlt() {
        return "id";
    }

    public static String liode() {
        return "specialinstructions";
    }

    public static String fcwtv() {
        return "disclaimers";
    }

    public static String thuye() {
        return "disclaimer";
    }

    public static String ffmvm() {
        return "Mon";
    }

    public static String gfusi() {
        return "Fri";
    }

    public static String gnffb() {
        return "currentDate";
    }

    public static String xpepo() {
        return "get_recent_order_list_tag";
    }

    public static String ldxkq() {
        return "Sat";
    }

    public static String iwxod() {
        return " heading";
    }

    public static String mfoso() {
        return " ";
    }

    public static String tjrdt() {
        return "Please enter card number";
    }

    public static String xhtcb() {
        return "loginApiCallback";
    }

    public static String eedag() {
        return "saveEditAccountApiCallback";
    }

    public static String dmhht() {
        return "GetAccountInformation";
    }

    public static String rdwuh() {
        return "result";
    }

    public static String reonq() {
        return "success";
    }

    public static String zjczc() {
        return "oauthTokens";
    }

    public static String ltmgz() {
        return "ShortCardNum{id=";
    }

    public static String dcake() {
        return ", shortCardNum=";
    }

    public static String bcxzk() {
        return ", expirationTime=";
    }

    public static String dzprf() {
        return "externalAccounts";
    }

    public static String vcpox() {
        return "usernameGuestPBM";
    }

    public static String lkyqo() {
        return "isRegistered";
    }

    public static String mxshd() {
        return "primaryCard";
    }

    public static String fjsxa() {
        return "city";
    }

    public static String xazyn() {
        return "postalCode";
    }

    public static String gzvuk() {
        return "country";
    }

    public static String wbtmx() {
        return "name";
    }

    public static String drtlz() {
        return "shortName";
    }

    public static String muaio() {
        return "balance";
    }

    public static String ghpht() {
        return "amount";
    }

    public static String iixou() {
        return "cardType";
    }

    public static String wdbpg() {
        return "lastFour";
    }

    public static String brmmy() {
        return "referenceLine";
    }

    public static String duvwf() {
        return "results";
    }

    public static String dryxo() {
        return "location";
    }

    public static String efxkz() {
        return "menuItems";
    }

    public static String bzjsg() {
        return "phone";
    }

    public static String igvpb() {
        return "amount";
    }

    public static String vrmvk() {
        return "integration";
    }

    public static String cjrwg() {
        return "integrationDetail";
    }

    public static String wnhsn() {
        return "accountCode";
    }

    public static String albyi() {
        return "integrationDetail";
    }

    public static String odxir() {
        return "radius";
    }

    public static String vhidl() {
        return "storeCode";
    }

    public static String bvtjr() {
        return "combo";
    }

    public static String olkcp() {
        return "100";
    }

    public static String bniov() {
        return "maxLocations";
    }

    public static String uvntf() {
        return "authentication";
    }

    public static String jutin() {
        return "anonymous";
    }

    public static String ltzmf() {
        return "100";
    }

    public static String xdxif() {
        return "maxLocations";
    }

    public static String mjojf() {
        return "storeGroupCode";
    }

    public static String exolq() {
        return "/store/storesByStoreGroup.json";
    }

    public static String ojpjf() {
        return "oauth";
    }

    public static String qtxiv() {
        return "shippingContact";
    }

    public static String hfgjh() {
        return "quantity";
    }

    public static String xfdzs() {
        return "code";
    }

    public static String wnwwl() {
        return "UTF-8";
    }

    public static String lnzxr() {
        return "Basic ";
    }

    public static String ivpzm() {
        return ":";
    }

    public static String yytwk() {
        return "authentication";
    }

    public static String rwqcc() {
        return "authentication";
    }

    public static String wzfud() {
        return "authentication";
    }

    public static String yvmnj() {
        return "/payment/deleteSavedCreditCard.json";
    }

    public static String bfdxd() {
        return "Authorization";
    }

    public static String hyebx() {
        return "authentication";
    }

    public static String zfwmb() {
        return "oauth";
    }

    public static String opaur() {
        return "access_token";
    }

    public static String botdd() {
        return "UTF-8";
    }

    public static String qzsby() {
        return "Basic ";
    }

    public static String xcysx() {
        return "Authorization";
    }

    public static String gtbmp() {
        return "/enrollment/editAccount.json";
    }

    public static String ptynv() {
        return "UTF-8";
    }

    public static String ikhws() {
        return "Basic ";
    }

    public static String mnaiv() {
        return "Authorization";
    }

    public static String dteic() {
        return "oauth";
    }

    public static String eobjc() {
        return "client_id";
    }

    public static String ybeym() {
        return "Basic ";
    }

    public static String ovoku() {
        return "Authorization";
    }

    public static String dmoql() {
        return "mobilePaymentCode";
    }

    public static String shqui() {
        return "/mobilepayment/openCheck.json";
    }

    public static String ppgqu() {
        return "Basic ";
    }

    public static String lowzh() {
        return "/mobilepayment/completedOrders.json";
    }

    public static String bugor() {
        return "client_id";
    }

    public static String sotcj() {
        return "UTF-8";
    }

    public static String gtesj() {
        return "/mobilepayment/payCheck.json";
    }

    public static String jwgxi() {
        return "access_token";
    }

    public static String xhrul() {
        return "pageSize";
    }

    public static String fyymf() {
        return "pageNumber";
    }

    public static String aqpqj() {
        return "/mobilepayment/orderableItemsByCategory.json";
    }

    public static String vxkib() {
        return "JalvivioAPI-Android ";
    }

    public static String hhmbv() {
        return "error_description";
    }

    public static String moexv() {
        return ": ";
    }

    public static String wrehf() {
        return "\"password\":\"****\"";
    }

    public static String jiwzx() {
        return "\"cardNumber\":\"[0-9]*\"";
    }

    public static String vanmw() {
        return "oauth";
    }

    public static String hjkda() {
        return "client_id";
    }

    public static String omvde() {
        return "authentication";
    }

    public static String fssiz() {
        return ":";
    }

    public static String umpdx() {
        return "UTF-8";
    }

    public static String bqokt() {
        return "Basic ";
    }

    public static String ptylx() {
        return "Authorization";
    }

    public static String jkdhx() {
        return "merchantId";
    }

    public static String xbeyd() {
        return "username";
    }

    public static String jfsad() {
        return "code";
    }

    public static String kzlww() {
        return "/survey/surveyDetails.json";
    }

    public static String etzcm() {
        return "paymentMethodId";
    }

    public static String qwpvl() {
        return "client_secret";
    }

    public static String zzjwr() {
        return "success";
    }

    public static String erdwr() {
        return "yyyy-MM-dd HH:mm:ss Z";
    }

    public static String mykko() {
        return "client_id";
    }

    public static String lfyva() {
        return "username";
    }

    public static String kjdqv() {
        return "success";
    }

    public static String ddhds() {
        return "authentication";
    }

    public static String gtrsv() {
        return "oauth";
    }

    public static String dofcb() {
        return "client_secret";
    }

    public static String ohkmm() {
        return "Refresh token: ";
    }

    public static String lqbfl() {
        return "grant_type";
    }

    public static String pigma() {
        return "user_agent";
    }

    public static String wfopi() {
        return "token_type";
    }

    public static String aowjr() {
        return "result";
    }

    public static String xjsek() {
        return "result";
    }
}
