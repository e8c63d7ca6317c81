package app.logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class mqzsj {
    private mqzsj() {
    }

    public static String pqtcv() {
        return "DrawerActivity";
    }

    public static String ushrx() {
        return "cardNumberForPic";
    }

    public static String dumfo() {
        return "http://127.0.0.1:18080/pages/terms.html";
    }

    public static String dljmt() {
        return "Menu";
    }

    public static String jsnrj() {
        return "isSignedIn: ";
    }

    public static String ywtyu() {
        return "Not signed in";
    }

    public static String cueem() {
        return "home";
    }

    public static String bpoke() {
        return "recharge";
    }

    public static String brwit() {
        return "switchTitle";
    }

    public static String lufqy() {
        return "order";
    }

    public static String nrzrt() {
        return "yes_bottom";
    }

    public static String wtezn() {
        return "Logout";
    }

    public static String qtewq() {
        return "Alert";
    }

    public static String odlba() {
        return "window";
    }

    public static String fuxmi() {
        return "fromActionIntent";
    }

    public static String nairl() {
        return "tv_";
    }

    public static String ypucp() {
        return "_";
    }

    public static String thnpb() {
        return "fromapi";
    }

    public static String xhmnj() {
        return " ";
    }

    public static String udqin() {
        return "password";
    }

    public static String zmxcg() {
        return "Jalvivio";
    }

    public static String sjkbt() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String wszbv() {
        return "gps";
    }

    public static String srmri() {
        return "network";
    }

    public static String rzvxq() {
        return "NAME";
    }

    public static String qywsy() {
        return "distance";
    }

    public static String enjnr() {
        return "locations_tab";
    }

    public static String uslhg() {
        return "gps";
    }

    public static String xtnsj() {
        return "title";
    }

    public static String mskgt() {
        return "stopPopup";
    }

    public static String exsxd() {
        return "stopPopup";
    }

    public static String fnosl() {
        return "location";
    }

    public static String beqao() {
        return "location_geofence";
    }

    public static String niglz() {
        return "true";
    }

    public static String ivufd() {
        return "notification_state";
    }

    public static String zfetz() {
        return "Cancel";
    }

    public static String agtxq() {
        return "catering_button_background";
    }

    public static String ckcaj() {
        return "string";
    }

    public static String fecxi() {
        return "MultiSSO";
    }

    public static String fhjtd() {
        return "http://";
    }

    public static String knzpr() {
        return " heading";
    }

    public static String ifhbr() {
        return "FCM token: ";
    }

    public static String srjvp() {
        return "OS ";
    }

    public static String webfy() {
        return ": ";
    }

    public static String bcikf() {
        return "layout_inflater";
    }

    public static String jmgzw() {
        return "window";
    }

    public static String gtssa() {
        return "Stored Value";
    }

    public static String ajohh() {
        return "dd-MMM-yyyy";
    }

    public static String seuvq() {
        return " point";
    }

    public static String ohssy() {
        return "onRepoError: ";
    }

    public static String ptkvz() {
        return " ";
    }

    public static String hpwjs() {
        return "lowrating";
    }

    public static String sbved() {
        return "location_geofence";
    }

    public static String woony() {
        return "true";
    }

    public static String kxfeo() {
        return "OK";
    }

    public static String aldnk() {
        return "No email found";
    }

    public static String pclcx() {
        return "Please enter your email address here";
    }

    public static String zxqpg() {
        return "OK";
    }

    public static String fknyj() {
        return "Yes";
    }

    public static String jtdwl() {
        return "android.intent.action.VIEW";
    }

    public static String xldwi() {
        return "sms_body";
    }

    public static String obokk() {
        return "android.intent.action.PICK";
    }

    public static String zdgrn() {
        return " ";
    }

    public static String hamkm() {
        return "location";
    }

    public static String arwqr() {
        return "loc_type = ?";
    }

    public static String sdtmw() {
        return "database";
    }

    public static String naqzl() {
        return "location";
    }

    public static String nfsef() {
        return "onBackPressed";
    }

    public static String ctijr() {
        return "dispatch";
    }

    public static String ssuef() {
        return "AddTipActivity";
    }

    public static String rfpum() {
        return " percent";
    }

    public static String aeulg() {
        return "AddTipActivity";
    }

    public static String tatdr() {
        return "AddTipActivity ";
    }

    public static String rpiiy() {
        return " go back";
    }

    public static String ggscq() {
        return " dollars";
    }

    public static String zxrki() {
        return "mainList";
    }

    public static String nbplg() {
        return "itemId";
    }

    public static String nhlpa() {
        return "mayWeSuggestEnabledStore";
    }

    public static String usggh() {
        return "items";
    }

    public static String dusrm() {
        return "okpopup";
    }

    public static String xbdhr() {
        return "Apply";
    }

    public static String rbvrj() {
        return "isEditItem";
    }

    public static String zvhvc() {
        return "Please select at least ";
    }

    public static String fzddx() {
        return " for ";
    }

    public static String glvfd() {
        return "subItems";
    }

    public static String eqhoj() {
        return "";
    }

    public static String facrg() {
        return "Billing Scheme Id";
    }

    public static String owcrs() {
        return "tvCardNoEditText";
    }

    public static String rlqym() {
        return "Result";
    }

    public static String lubyx() {
        return "Remaining: ";
    }

    public static String dtprh() {
        return " gift amount: ";
    }

    public static String hibel() {
        return "message";
    }

    public static String jlxhn() {
        return "IsStoreInfoPreviousScreen";
    }

    public static String tesno() {
        return "curbside";
    }

    public static String hkdjs() {
        return "gps";
    }

    public static String rrame() {
        return "selected_id";
    }

    public static String sugod() {
        return "Drive Thru";
    }

    public static String eputi() {
        return "BasketID";
    }

    public static String xczfh() {
        return "BasketID";
    }

    public static String nppgf() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String eqhbq() {
        return "locationMaxDistance";
    }

    public static String bdihg() {
        return "Apply ";
    }

    public static String gvpnt() {
        return " miles";
    }

    public static String ebrze() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String axzkh() {
        return "favorites: ";
    }

    public static String rwtjb() {
        return " stores: ";
    }

    public static String mnobj() {
        return "StoreId";
    }

    public static String flzyn() {
        return "getNearbyLocationsCallback";
    }

    public static String vzpmx() {
        return "getStoreByStoreTagDuplicate";
    }

    public static String wesuc() {
        return "getCitySearchCallback";
    }

    public static String yywix() {
        return "invalid_postal_code";
    }

    public static String tdlkx() {
        return "OK";
    }

    public static String ushvu() {
        return "Pickup";
    }

    public static String kikpx() {
        return "Dispatch";
    }

    public static String uumoa() {
        return " ";
    }

    public static String eyaeg() {
        return ", ";
    }

    public static String rphqe() {
        return ", ";
    }

    public static String psdjw() {
        return "Delivery instructions ";
    }

    public static String evlpm() {
        return "Subtotal ";
    }

    public static String kttej() {
        return "Tip ";
    }

    public static String veajl() {
        return "hh:mm a";
    }

    public static String nowxg() {
        return "OrderPlacedActivity";
    }

    public static String dlpux() {
        return "hh:mm a";
    }

    public static String uyhlo() {
        return "orderId";
    }

    public static String gnrms() {
        return "fromActionIntent";
    }

    public static String czrkm() {
        return "tel:";
    }

    public static String rkgqj() {
        return "yyyy-MM-dd";
    }

    public static String ikeqi() {
        return "store";
    }

    public static String cqusk() {
        return "post_favorite_item_name_tag";
    }

    public static String pzuce() {
        return "post_cancel_order_tag";
    }

    public static String kmepp() {
        return "okpopup";
    }

    public static String yduke() {
        return "isFromOrderAgain";
    }

    public static String exyeg() {
        return "PhoneNumberActivity";
    }

    public static String mcryd() {
        return "+1 ";
    }

    public static String oamwc() {
        return "GiftCardDetails";
    }

    public static String iqxhj() {
        return "Store";
    }

    public static String rlafz() {
        return "IsNewCard";
    }

    public static String vhplm() {
        return "NewCreditCardDetails";
    }

    public static String dabny() {
        return "Account";
    }

    public static String dlnwa() {
        return "GiftCardInfo";
    }

    public static String pdqbz() {
        return "+1 ";
    }

    public static String yyytl() {
        return "od_order_type_action";
    }

    public static String djwcv() {
        return "Done Button ";
    }

    public static String oupls() {
        return "post_create_basket_tag";
    }

    public static String ryjzu() {
        return "put_add_dispatch_address_tag";
    }

    public static String mnlen() {
        return "get_user_delivery_addresses_tag";
    }

    public static String upiqy() {
        return " button disabled";
    }

    public static String cfcfc() {
        return "PickupOrCurbside";
    }

    public static String ibfop() {
        return "basketCost";
    }

    public static String ufhgg() {
        return "storeId";
    }

    public static String qdihh() {
        return "BasketID";
    }

    public static String qjfua() {
        return "  ";
    }

    public static String rcrpg() {
        return "saveonfile";
    }

    public static String hlrnx() {
        return "billingfields";
    }

    public static String evmkc() {
        return "authtoken";
    }

    public static String wvzfj() {
        return "usertype";
    }

    public static String yiror() {
        return "dispatch";
    }

    public static String pvygk() {
        return "creditcard";
    }

    public static String yaskd() {
        return "expiryyear";
    }

    public static String kxipb() {
        return "streetaddress";
    }

    public static String isavm() {
        return "Layout type ";
    }

    public static String mvxdv() {
        return "countrycode";
    }

    public static String wowxw() {
        return "number";
    }

    public static String qdqmr() {
        return "user";
    }

    public static String ovwjo() {
        return "storedvalue";
    }

    public static String umpvf() {
        return "pin";
    }

    public static String yjgoq() {
        return "rateUsPopNavigation";
    }

    public static String jysvu() {
        return "true";
    }

    public static String bsbkk() {
        return "version";
    }

    public static String zjkbh() {
        return "runcount";
    }

    public static String vfazd() {
        return "OK";
    }

    public static String rhgys() {
        return "isFromBasketSliceReward";
    }

    public static String buewe() {
        return "true";
    }

    public static String wifuw() {
        return " button";
    }

    public static String lsskd() {
        return "highrating";
    }

    public static String bdanb() {
        return "BasketID";
    }

    public static String hfyfw() {
        return "$";
    }

    public static String pnbpm() {
        return "io.card.payment.hideLogo";
    }

    public static String zzrvw() {
        return "balancePayable";
    }

    public static String utnwn() {
        return "couponDiscountt";
    }

    public static String fabaf() {
        return "available_cards.json";
    }

    public static String cnyam() {
        return "UTF-8";
    }

    public static String uicga() {
        return "SplitPayment";
    }

    public static String cghfi() {
        return "SplitPaymentActivity";
    }

    public static String jxtgx() {
        return "SplitPaymentActivity";
    }

    public static String rkfmp() {
        return "SinglePaymentDetails";
    }

    public static String jchmb() {
        return "IsCreditCard";
    }

    public static String bvkki() {
        return "Pay In Store";
    }

    public static String bupjj() {
        return "Pay Restaurant Directly";
    }

    public static String kxdqk() {
        return "isCreditCardAvailable";
    }

    public static String rzxni() {
        return "isGiftCardAvailable";
    }

    public static String pjqer() {
        return "pickup";
    }

    public static String hvlsj() {
        return "order_type";
    }

    public static String gxjfs() {
        return "storeId";
    }

    public static String jemme() {
        return ", ";
    }

    public static String emixo() {
        return " ";
    }

    public static String cistn() {
        return ":00";
    }

    public static String uboir() {
        return "order_or_store_id";
    }

    public static String vfvie() {
        return " tag: ";
    }

    public static String eddbq() {
        return "basket_transfer_tag";
    }

    public static String kpfhn() {
        return "post_create_basket_tag";
    }

    public static String kttdc() {
        return "HH:mm";
    }

    public static String enipw() {
        return ",";
    }

    public static String ggzsf() {
        return "OK";
    }

    public static String aaqyi() {
        return "minSelects: ";
    }

    public static String pzftq() {
        return "Please select minimum ";
    }

    public static String qqaif() {
        return "Alert";
    }

    public static String bcpcn() {
        return "Alert";
    }

    public static String yvled() {
        return "OK";
    }

    public static String rrfdv() {
        return "OK";
    }

    public static String jwhms() {
        return "SubModifierMenuActivity";
    }

    public static String hnhbj() {
        return "Yes";
    }

    public static String fzqwu() {
        return "Size";
    }

    public static String apifs() {
        return "apps-auto-continue";
    }

    public static String lwonf() {
        return "APIStructureTwoOptionGroup";
    }

    public static String zwqza() {
        return "itemprice";
    }

    public static String cahvf() {
        return "storeId";
    }

    public static String ialxy() {
        return "itemprice";
    }

    public static String iapvy() {
        return " return to Menu Screen";
    }

    public static String rkrwk() {
        return "MenuDescription";
    }

    public static String lxjro() {
        return "$";
    }

    public static String cjvoz() {
        return "store";
    }

    public static String fzdkh() {
        return "order_or_store_id";
    }

    public static String kaghg() {
        return "isHideCustomlayouts";
    }

    public static String udbjn() {
        return "ToastHomeModifierActivity";
    }

    public static String wjkoi() {
        return "get_modifiers";
    }

    public static String xvqqm() {
        return "ToastHomeModifierActivity";
    }

    public static String biffg() {
        return "onError: ";
    }

    public static String zjued() {
        return "add_product_to_basket_tag";
    }

    public static String pjzuh() {
        return "add_item_to_existing_order_open_dining_tag";
    }

    public static String gvsxx() {
        return "description";
    }

    public static String uleme() {
        return "\\(([^)]*)\\)";
    }

    public static String wjqqc() {
        return "Items marked are ";
    }

    public static String vdcpu() {
        return "OK";
    }

    public static String lguxl() {
        return "options";
    }

    public static String ibzyh() {
        return "choicecustomfields";
    }

    public static String owsyw() {
        return "APIStructureTwoOptionGroup";
    }

    public static String vzcyv() {
        return "true";
    }

    public static String mdapd() {
        return "isEditItemForOLOReset";
    }

    public static String hmvgk() {
        return "isEditItemForOLO";
    }

    public static String gvvzk() {
        return "MySharedPref";
    }

    public static String ciuvr() {
        return "Customize";
    }

    public static String fbndw() {
        return "isFromSingleCustomizationScreen";
    }

    public static String hfoae() {
        return " more)";
    }

    public static String syatd() {
        return "...";
    }

    public static String xcbuk() {
        return "Customize";
    }

    public static String wzuew() {
        return "ToastSubModifierMenuActivity";
    }

    public static String sicoc() {
        return "Please select minimum ";
    }

    public static String xvspi() {
        return "0";
    }

    public static String psvar() {
        return "Alert";
    }

    public static String hfmzq() {
        return "OK";
    }

    public static String yhcva() {
        return "Selected option ids: ";
    }

    public static String dneaf() {
        return " quantity is limit";
    }

    public static String vqzvp() {
        return "Check-in code: ";
    }

    public static String dzpef() {
        return "qrcode";
    }

    public static String refik() {
        return " icon: ";
    }

    public static String qlqqw() {
        return " (";
    }

    public static String orcfh() {
        return "SplitPaymentListAdapter";
    }

    public static String qidpu() {
        return "SubCategoryExpandableListAdapter";
    }

    public static String jhicz() {
        return "true";
    }

    public static String ovkud() {
        return " ";
    }

    public static String qiavt() {
        return "SingleLayout";
    }

    public static String wmlrm() {
        return " | ";
    }

    public static String dzair() {
        return " | ";
    }

    public static String ghdtr() {
        return "";
    }

    public static String onnte() {
        return "true";
    }

    public static String jvhnd() {
        return "true";
    }

    public static String rwhub() {
        return "null";
    }

    public static String ljqxc() {
        return "id";
    }

    public static String qtlpx() {
        return "note";
    }

    public static String alcae() {
        return "customfields";
    }

    public static String lxqkw() {
        return "cost";
    }

    public static String xwgtw() {
        return "indent";
    }

    public static String mdevq() {
        return "metric";
    }

    public static String uzapi() {
        return "id";
    }

    public static String ptkzn() {
        return "customfields";
    }

    public static String utxen() {
        return "value";
    }

    public static String jkwsh() {
        return "code";
    }

    public static String dhwoj() {
        return "type";
    }

    public static String qpyti() {
        return "id";
    }

    public static String cegzd() {
        return "phonenumber";
    }

    public static String toial() {
        return "name";
    }

    public static String guwyx() {
        return "images";
    }

    public static String olwgb() {
        return "loc_time";
    }

    public static String hdoee() {
        return "loc_time";
    }

    public static String ldtsa() {
        return " heading";
    }

    public static String jstyp() {
        return "Wed";
    }

    public static String foojj() {
        return "Fri";
    }

    public static String gdytp() {
        return "Please enter CVV";
    }

    public static String svkqz() {
        return "getStoreByStoreTagDuplicate";
    }

    public static String hiiti() {
        return "cardCreatedSuccess";
    }

    public static String ogioe() {
        return "additionalCards";
    }

    public static String obutw() {
        return "storedValueBalance";
    }

    public static String cogic() {
        return "city";
    }

    public static String bfkrk() {
        return "enrolled";
    }

    public static String bhqwc() {
        return "threshold";
    }

    public static String zfaoj() {
        return "walletCode";
    }

    public static String exwvh() {
        return "name";
    }

    public static String pstca() {
        return "code";
    }

    public static String ggghh() {
        return "processorReferenceNumber";
    }

    public static String iwevq() {
        return "transactionDatetime";
    }

    public static String urhcm() {
        return "transactionState";
    }

    public static String ikccs() {
        return "processorReferenceNumber";
    }

    public static String dstys() {
        return "authCode";
    }

    public static String undvv() {
        return "seat";
    }

    public static String qkrir() {
        return "isVoided";
    }

    public static String xrkfj() {
        return "fullPrice";
    }

    public static String qiyjl() {
        return "check";
    }

    public static String jujrd() {
        return "lat";
    }

    public static String utziu() {
        return "amount";
    }

    public static String mkzdy() {
        return "code";
    }

    public static String fpjjs() {
        return "date";
    }

    public static String ujxpz() {
        return "longitude";
    }

    public static String exgpg() {
        return "itemId";
    }

    public static String oqyep() {
        return "type";
    }

    public static String dnylm() {
        return "quantity";
    }

    public static String lhbtz() {
        return "fields";
    }

    public static String lwixs() {
        return "lastName";
    }

    public static String mywwx() {
        return "appIdentifier";
    }

    public static String tmaom() {
        return "serviceCharge";
    }

    public static String rhmkp() {
        return "maxDistance";
    }

    public static String gkfea() {
        return "authentication";
    }

    public static String acuss() {
        return "storeGroupCode";
    }

    public static String jnrsz() {
        return "printedCardNumber";
    }

    public static String lkroo() {
        return "itemNumber";
    }

    public static String jkwxx() {
        return "orderItems";
    }

    public static String gfdba() {
        return "/sale/executeSaleForAccount.json";
    }

    public static String swsks() {
        return "client_id";
    }

    public static String ufcvi() {
        return "oauth";
    }

    public static String ejeao() {
        return "access_token";
    }

    public static String riegu() {
        return "client_id";
    }

    public static String xtnni() {
        return "Authorization";
    }

    public static String zagti() {
        return "sourceCardNumber";
    }

    public static String lnltz() {
        return "/payment/editSavedCreditCard.json";
    }

    public static String uxpdb() {
        return "savedCardCode";
    }

    public static String ijlrk() {
        return "client_id";
    }

    public static String hgtgj() {
        return "printedCardNumber";
    }

    public static String bskrl() {
        return ":";
    }

    public static String wotbj() {
        return "authentication";
    }

    public static String ckxdz() {
        return "/guest/referralUrl.json";
    }

    public static String xvmvn() {
        return "UTF-8";
    }

    public static String gbnhq() {
        return "/mobilepayment/applyRewardsToCheck.json";
    }

    public static String rviow() {
        return "authentication";
    }

    public static String vafxe() {
        return "printedCardNumber";
    }

    public static String ghuzs() {
        return "storeCode";
    }

    public static String twilc() {
        return "Authorization";
    }

    public static String aroim() {
        return "merchantId";
    }

    public static String cydhd() {
        return "storeCode";
    }

    public static String wwfts() {
        return "RestClient";
    }

    public static String gaycp() {
        return "X-PTX-Client-Rest-Version";
    }

    public static String eetqi() {
        return "X-PTX-Client-Rest-Version";
    }

    public static String jqors() {
        return "Empty response from server";
    }

    public static String yjtzq() {
        return "RestClient";
    }

    public static String zgywz() {
        return "password";
    }

    public static String znhqv() {
        return "\"password\":\"[^\"]*\"";
    }

    public static String xydtu() {
        return "\"cardSecurityCode\":\"[^\"]*\"";
    }

    public static String oisli() {
        return "Basic ";
    }

    public static String yqjkq() {
        return "Authorization";
    }

    public static String jjdoq() {
        return "oauth";
    }

    public static String jjjid() {
        return "surveyCode";
    }

    public static String qctnr() {
        return "answers";
    }

    public static String qhoba() {
        return "/survey/submitSurvey.json";
    }

    public static String qnxvl() {
        return "client_id";
    }

    public static String bcffq() {
        return "authentication";
    }

    public static String pscao() {
        return "oauth";
    }

    public static String gatjj() {
        return "Authorization";
    }

    public static String hnntq() {
        return "authentication";
    }

    public static String ywpji() {
        return "cardTemplateCode";
    }

    public static String hkzyh() {
        return "result";
    }

    public static String hwgdr() {
        return "success";
    }

    public static String xiczm() {
        return "access_token";
    }

    public static String oiddh() {
        return "update";
    }

    public static String ntjjz() {
        return "oauth";
    }

    public static String vkfng() {
        return "merchantId";
    }

    public static String ompfm() {
        return "printedCardNumber";
    }

    public static String tmoav() {
        return "printedCardNumber";
    }

    public static String luvtf() {
        return "storeCode";
    }

    public static String utxup() {
        return "checkinDateTime";
    }

    public static String vvjkb() {
        return "JalvivioAPIImpl";
    }

    public static String nlzgp() {
        return "Could not parse the check-in expiration time";
    }

    public static String nqplc() {
        return "access_token";
    }

    public static String jptyj() {
        return "printedCardNumber";
    }

    public static String tepey() {
        return "anonymous";
    }

    public static String psiyl() {
        return "client_id";
    }

    public static String bmuaq() {
        return "invalid";
    }

    public static String ypega() {
        return "survey";
    }

    public static String eyyus() {
        return "success";
    }

    public static String rgmne() {
        return "JalvivioAPIImpl";
    }

    public static String bgtqs() {
        return "errorMessage";
    }
}
