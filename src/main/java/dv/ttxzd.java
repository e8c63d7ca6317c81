package dv;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ttxzd {
    private ttxzd() {
    }

    public static String dvlmm() {
        return "layout_inflater";
    }

    public static String ttzct() {
        return "task";
    }

    public static String shaqq() {
        return "task";
    }

    public static String iqwvd() {
        return "fields";
    }

    public static String fuvda() {
        return "user_ID";
    }

    public static String ftgle() {
        return "android.intent.action.VIEW";
    }

    public static String svpoj() {
        return "rewardyourself";
    }

    public static String szieb() {
        return "popdeem";
    }

    public static String rahtw() {
        return "myaccount";
    }

    public static String ucbxj() {
        return "signedin";
    }

    public static String fpqie() {
        return "DrawerActivity";
    }

    public static String znwyu() {
        return "Response: ";
    }

    public static String psfny() {
        return "getMyMessagesApiCallback";
    }

    public static String mkchb() {
        return "Error: ";
    }

    public static String fczxd() {
        return "DrawerActivity";
    }

    public static String rsutb() {
        return "Yes";
    }

    public static String xydcf() {
        return "refresh";
    }

    public static String fmvfw() {
        return "Please add an email address to your account to continue.";
    }

    public static String istlo() {
        return "Email Required";
    }

    public static String rdspd() {
        return "Please add an email address to your account to continue.";
    }

    public static String tslue() {
        return "OK";
    }

    public static String wvhcn() {
        return "OK";
    }

    public static String uhxnc() {
        return "clearHomeAdapterInstance";
    }

    public static String lerad() {
        return "id";
    }

    public static String ygcyg() {
        return "confirm";
    }

    public static String qrrvp() {
        return "Values do not match";
    }

    public static String ggyxu() {
        return "input_method";
    }

    public static String cpizc() {
        return "MMMM";
    }

    public static String epjcf() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String sjjxo() {
        return "location";
    }

    public static String eejhp() {
        return "location";
    }

    public static String noeso() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String xxmtb() {
        return "stopPopup";
    }

    public static String worgo() {
        return "2";
    }

    public static String facbc() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String lczaj() {
        return "Turn on location alerts to hear about offers and rewards when you are near one of our restaurants. We use your device's location only while alerts are on, to tell when you arrive at or leave a restaurant; you can turn them off at any time. Learn more in Privacy Policy.";
    }

    public static String jjpoq() {
        return "gps";
    }

    public static String oxmmy() {
        return "false";
    }

    public static String hacrs() {
        return "MobileNotification";
    }

    public static String nzpin() {
        return "location_geofence";
    }

    public static String zdofc() {
        return "android.settings.APPLICATION_DETAILS_SETTINGS";
    }

    public static String lsesu() {
        return "MobileNotificationDesign1";
    }

    public static String plutp() {
        return "getregionDefinitionsApiCallback";
    }

    public static String fohzd() {
        return "OK";
    }

    public static String qzyye() {
        return "layout_inflater";
    }

    public static String czpdh() {
        return "drawable";
    }

    public static String dgavz() {
        return "Invalid URL";
    }

    public static String lhtve() {
        return "Unable to open the page";
    }

    public static String szfls() {
        return "layout_inflater";
    }

    public static String vxwtb() {
        return "height";
    }

    public static String neros() {
        return "My Account";
    }

    public static String myxjv() {
        return "MyAccountActivityDesign1";
    }

    public static String paasa() {
        return "true";
    }

    public static String ptgvx() {
        return "shouldShowAlert";
    }

    public static String aogus() {
        return " ";
    }

    public static String yytll() {
        return " ";
    }

    public static String kufrf() {
        return "YOUR_CLIENT_ID";
    }

    public static String guecm() {
        return "postEditExternalAccountsCallback";
    }

    public static String cxuxf() {
        return "GetAccountInformation";
    }

    public static String gemqu() {
        return "Delete Account";
    }

    public static String mptgt() {
        return "Yes";
    }

    public static String ibxue() {
        return "twitter";
    }

    public static String blswt() {
        return "sms";
    }

    public static String grlgp() {
        return "isTwitterLogedIn";
    }

    public static String ynfzs() {
        return "contact_id";
    }

    public static String qqrvn() {
        return "data1";
    }

    public static String gqvva() {
        return "oauth_token";
    }

    public static String wruuf() {
        return "isTwitterLogedIn";
    }

    public static String ehswd() {
        return "twitter_user_name";
    }

    public static String tqxms() {
        return "latitude";
    }

    public static String bvqtd() {
        return "loc_time";
    }

    public static String zbind() {
        return "loc_type";
    }

    public static String duulv() {
        return ", notificationTime=";
    }

    public static String utnae() {
        return "/v1.1";
    }

    public static String qdrwm() {
        return "AddTipActivity";
    }

    public static String pcxst() {
        return "tipvalue";
    }

    public static String hdbqw() {
        return " not selected";
    }

    public static String agzqj() {
        return " ";
    }

    public static String uiiaw() {
        return "%";
    }

    public static String iaugy() {
        return " is ";
    }

    public static String eyhep() {
        return "Enter tip amount";
    }

    public static String agatk() {
        return "itemId";
    }

    public static String flvzd() {
        return "menus";
    }

    public static String bdgiz() {
        return "itemPrice";
    }

    public static String gloat() {
        return "menuItems";
    }

    public static String beevo() {
        return "store_arg";
    }

    public static String orwun() {
        return "You can select up to ";
    }

    public static String rycmi() {
        return "success";
    }

    public static String hhfnu() {
        return "message";
    }

    public static String cljuu() {
        return "CardId";
    }

    public static String xcflv() {
        return "balance";
    }

    public static String lwrsr() {
        return "store";
    }

    public static String rjgun() {
        return "isSideDrawerLocationEnable";
    }

    public static String aggdz() {
        return "OrderType";
    }

    public static String fbffr() {
        return "deliverymode";
    }

    public static String esxjr() {
        return "Curbside";
    }

    public static String tkdts() {
        return "isguest";
    }

    public static String quxur() {
        return "selected_order_service_type";
    }

    public static String uhphj() {
        return "mayWeSuggestEnabledStore";
    }

    public static String ruhwd() {
        return "store";
    }

    public static String tgtdx() {
        return "vendorid";
    }

    public static String yavjs() {
        return "Pick Up";
    }

    public static String jnsae() {
        return "value";
    }

    public static String krzyn() {
        return "Cancel button";
    }

    public static String qlzgx() {
        return "getStoreByStoreTagDuplicate";
    }

    public static String pjmht() {
        return "NewOrderActivity";
    }

    public static String fsydt() {
        return "isFirstshow";
    }

    public static String jlgpl() {
        return "getNearbyLocationsForPostalCodeCallbach";
    }

    public static String vqddu() {
        return "getStoreByStoreTagDuplicate";
    }

    public static String wkncp() {
        return "Please enter a valid postal code.";
    }

    public static String qzluk() {
        return "true";
    }

    public static String ihctk() {
        return "ZERO_RESULTS";
    }

    public static String ddzzd() {
        return "null";
    }

    public static String hvpfs() {
        return "Order type ";
    }

    public static String pzbqf() {
        return " dash ";
    }

    public static String cudnf() {
        return "Delivery";
    }

    public static String nmvhu() {
        return "DeliveryAddress";
    }

    public static String vdobp() {
        return "Total ";
    }

    public static String wtalt() {
        return "-";
    }

    public static String iqcmj() {
        return "MM/dd/yyyy";
    }

    public static String aaigg() {
        return " ";
    }

    public static String ybsij() {
        return "";
    }

    public static String iueng() {
        return "android.intent.action.DIAL";
    }

    public static String qpejj() {
        return "get_order_dispatch_status_details_tag";
    }

    public static String ryyjo() {
        return "Your favorite has been saved.";
    }

    public static String zvdhv() {
        return "OrderPlacedActivity";
    }

    public static String odlit() {
        return "basketCost";
    }

    public static String bogkf() {
        return "BasketID";
    }

    public static String zuqxm() {
        return "Delivered";
    }

    public static String bzghd() {
        return "null";
    }

    public static String mtlzy() {
        return "Delivery service ";
    }

    public static String xsyjr() {
        return "DeliveryStatus";
    }

    public static String sqmhk() {
        return "Canceled";
    }

    public static String nvjte() {
        return "PhoneNumberActivity";
    }

    public static String rcbcz() {
        return "IsOnlyGift";
    }

    public static String sswcz() {
        return "CardInfo";
    }

    public static String jwxak() {
        return "IsNewGiftCard";
    }

    public static String vzzbj() {
        return "payableTotal";
    }

    public static String qywnx() {
        return "giftCardSuffixValue";
    }

    public static String mxyvy() {
        return "message";
    }

    public static String dwbny() {
        return "fontSize";
    }

    public static String jwgvr() {
        return "Vehicle color ";
    }

    public static String uytoc() {
        return "Vehicle make ";
    }

    public static String hvnao() {
        return "Vehicle model ";
    }

    public static String mtkrp() {
        return "delete_user_delivery_address_tag";
    }

    public static String pfuax() {
        return "get_nearby_restaurants";
    }

    public static String vmcaa() {
        return "put_add_dispatch_address_tag";
    }

    public static String ovdto() {
        return "DeliveryAddress";
    }

    public static String sdeca() {
        return "StoreId";
    }

    public static String vujff() {
        return "BasketID";
    }

    public static String wwmjo() {
        return " go back to ";
    }

    public static String oxrzc() {
        return " disabled";
    }

    public static String dbwnl() {
        return " ";
    }

    public static String omfzg() {
        return "zip";
    }

    public static String nfpdj() {
        return "billingschemeid";
    }

    public static String fkitg() {
        return "dispatch";
    }

    public static String elxfo() {
        return "cvv";
    }

    public static String fbxho() {
        return "Layout type: ";
    }

    public static String puzoq() {
        return "cash";
    }

    public static String yxmot() {
        return "expiryyear";
    }

    public static String rdwim() {
        return "0";
    }

    public static String behca() {
        return "streetaddress";
    }

    public static String ddmuv() {
        return "storedvalue";
    }

    public static String uiowk() {
        return "PlaceOrderActivity";
    }

    public static String uujrj() {
        return "No payment selected";
    }

    public static String uanlm() {
        return "guest";
    }

    public static String mskkj() {
        return "user_get_or_create";
    }

    public static String eptof() {
        return "OK";
    }

    public static String wxjke() {
        return "io.card.payment.requireExpiry";
    }

    public static String ftjua() {
        return "io.card.payment.requirePostalCode";
    }

    public static String fjmkv() {
        return " ";
    }

    public static String xhdai() {
        return "Amount: ";
    }

    public static String nvsfb() {
        return "giftcard";
    }

    public static String pkpbs() {
        return "SplitPaymentActivity";
    }

    public static String opowa() {
        return "Credit Card";
    }

    public static String rkmbp() {
        return "SplitPaymentActivity";
    }

    public static String jxmry() {
        return "OK";
    }

    public static String thfey() {
        return "store";
    }

    public static String efsog() {
        return "isBottomsheetApplied";
    }

    public static String tapuh() {
        return ", ";
    }

    public static String wiowx() {
        return "Day";
    }

    public static String vymsd() {
        return "  ";
    }

    public static String ulave() {
        return "qrcheckin";
    }

    public static String igaqu() {
        return "barcheckin";
    }

    public static String oucnc() {
        return " to favorites";
    }

    public static String jjnko() {
        return "OK";
    }

    public static String kzxdc() {
        return "Error: ";
    }

    public static String rrvyc() {
        return "StoreInfoActivity";
    }

    public static String ctfje() {
        return "get_store_business_hours_tag";
    }

    public static String gjegz() {
        return "business";
    }

    public static String dsruz() {
        return " ";
    }

    public static String kqihg() {
        return "&daddr=";
    }

    public static String xvesa() {
        return "0";
    }

    public static String dazdi() {
        return " to ";
    }

    public static String sngnr() {
        return "Min selects: ";
    }

    public static String pkaef() {
        return "OK";
    }

    public static String unwqx() {
        return "Ok";
    }

    public static String mdrua() {
        return "\\s";
    }

    public static String yhdvl() {
        return "Whole";
    }

    public static String pwytc() {
        return "false";
    }

    public static String znzmm() {
        return "Selected option ids: ";
    }

    public static String kgzlw() {
        return "CustomizeWhole";
    }

    public static String acinj() {
        return "Left/Right";
    }

    public static String hqnfq() {
        return "quantity";
    }

    public static String mpwap() {
        return "Yes";
    }

    public static String aovki() {
        return " and ";
    }

    public static String qlsgn() {
        return " for ";
    }

    public static String qfgfj() {
        return "OK";
    }

    public static String hjdir() {
        return "\\s";
    }

    public static String vcygi() {
        return "menuProductID";
    }

    public static String sjbjh() {
        return "isEditItemForOLO";
    }

    public static String heuqb() {
        return "title";
    }

    public static String docmx() {
        return "MenuName";
    }

    public static String rnbqr() {
        return "front_end_description";
    }

    public static String byvbf() {
        return "Recipe:";
    }

    public static String xsxay() {
        return "mainMenu";
    }

    public static String enkub() {
        return " ";
    }

    public static String gmgby() {
        return "Customize";
    }

    public static String quxpy() {
        return "true";
    }

    public static String jwnen() {
        return "storeId";
    }

    public static String bcwpb() {
        return "get_menu";
    }

    public static String lbewa() {
        return "put_update_basket_tag";
    }

    public static String lsonk() {
        return "mayWeSuggestEnabledStore";
    }

    public static String lipgm() {
        return "NoCustomizations";
    }

    public static String ulbtd() {
        return "Customize";
    }

    public static String ihquz() {
        return "MenuDescription";
    }

    public static String muyys() {
        return "itemcalories";
    }

    public static String zljua() {
        return "storeId";
    }

    public static String despe() {
        return " button";
    }

    public static String zhqqh() {
        return "Left/Right";
    }

    public static String xkdsx() {
        return "CustomizeRight/Left";
    }

    public static String xubgf() {
        return "\\s";
    }

    public static String utvfa() {
        return "Recipe:NoCustomizations";
    }

    public static String durzk() {
        return " +";
    }

    public static String znilw() {
        return "Recipe:";
    }

    public static String okism() {
        return "NoCustomizations";
    }

    public static String kzgqo() {
        return "true";
    }

    public static String sgtnd() {
        return " to ";
    }

    public static String jmass() {
        return "Please select minimum ";
    }

    public static String jfjiu() {
        return "OK";
    }

    public static String pnabt() {
        return "isValid: ";
    }

    public static String kklop() {
        return "OK";
    }

    public static String axxvw() {
        return "\\s";
    }

    public static String dtepv() {
        return "childposition";
    }

    public static String pmhqm() {
        return "CustomizeWhole";
    }

    public static String csftp() {
        return "Whole";
    }

    public static String vjcup() {
        return "quantity";
    }

    public static String wmjql() {
        return " Cal)";
    }

    public static String ldarm() {
        return "null";
    }

    public static String eliig() {
        return "input_method";
    }

    public static String ntpsw() {
        return "true";
    }

    public static String gqwdw() {
        return "null";
    }

    public static String yetxx() {
        return ",,";
    }

    public static String pbhtf() {
        return ", ";
    }

    public static String nzyjo() {
        return "true";
    }

    public static String qhxdt() {
        return "grid";
    }

    public static String ygici() {
        return "+$";
    }

    public static String lhvzc() {
        return "true";
    }

    public static String xrhes() {
        return "true";
    }

    public static String cyuum() {
        return "null";
    }

    public static String ipgqg() {
        return "Whole";
    }

    public static String mfteu() {
        return ", ";
    }

    public static String vupns() {
        return "quantity";
    }

    public static String xppcb() {
        return "orderDiscount";
    }

    public static String xwaon() {
        return "discountType";
    }

    public static String tvqsz() {
        return "childChoices";
    }

    public static String zmjes() {
        return "id";
    }

    public static String yvgjk() {
        return "fieldid";
    }

    public static String jthpr() {
        return "autoApply";
    }

    public static String vjfuv() {
        return "deliveryaddresses";
    }

    public static String ihusw() {
        return "city";
    }

    public static String qsemy() {
        return "imagepath";
    }

    public static String rbpqa() {
        return "longitude";
    }

    public static String gncya() {
        return "loc_type = ?";
    }

    public static String obtsg() {
        return "location";
    }

    public static String aykpt() {
        return "location";
    }

    public static String goiye() {
        return "yyyyMMdd";
    }

    public static String tofnl() {
        return "StoreTimeList";
    }

    public static String mrnlj() {
        return "featureDays";
    }

    public static String tzfvs() {
        return "currentDate";
    }

    public static String ecrqv() {
        return "Please enter expiry date";
    }

    public static String jolri() {
        return "Card has expired";
    }

    public static String phkdy() {
        return "Response tag: ";
    }

    public static String sqyny() {
        return "getNearbyLocationsForPostalCodeCallbach";
    }

    public static String huayu() {
        return "getsurveyDetailsApiCallback";
    }

    public static String drnol() {
        return "getMyMessagesApiCallback";
    }

    public static String mazoi() {
        return "DeleteAccount";
    }

    public static String kamjg() {
        return "postRegisterOrPostCreateAndRegister";
    }

    public static String gamfw() {
        return "GetEnrollmentConfig";
    }

    public static String gdndk() {
        return "GetUserInformation";
    }

    public static String kxjyi() {
        return "setResetPasswordApiCallback";
    }

    public static String qozcc() {
        return "TokenInfoPref";
    }

    public static String usuvg() {
        return "tokenInfo";
    }

    public static String rlpos() {
        return ", cardNum=";
    }

    public static String jtalu() {
        return "customerNumber";
    }

    public static String xxzhd() {
        return "cardTemplateLabel";
    }

    public static String vuafq() {
        return "tierCode";
    }

    public static String ltcml() {
        return "tierLabel";
    }

    public static String mueqh() {
        return "chargeBalance";
    }

    public static String egpxx() {
        return "stateProvince";
    }

    public static String hsvmx() {
        return "address1";
    }

    public static String cxizc() {
        return "address2";
    }

    public static String vdksf() {
        return "amount";
    }

    public static String tbpwj() {
        return "walletCode";
    }

    public static String zgdjn() {
        return "shortName";
    }

    public static String zckjw() {
        return "label";
    }

    public static String hmdip() {
        return "processorResponseCode";
    }

    public static String tpcyl() {
        return "authCode";
    }

    public static String ikiak() {
        return "expDate";
    }

    public static String obdaq() {
        return "amount";
    }

    public static String iwsyj() {
        return "name";
    }

    public static String xtpid() {
        return "price";
    }

    public static String nhskc() {
        return "name";
    }

    public static String lizkl() {
        return "isVoided";
    }

    public static String uaqup() {
        return "firstName";
    }

    public static String xxhni() {
        return "email";
    }

    public static String rbjtb() {
        return "accountCode";
    }

    public static String wwnwm() {
        return "Integration is required";
    }

    public static String edcyx() {
        return "accessToken";
    }

    public static String bbxfo() {
        return "coordinates";
    }

    public static String umouh() {
        return "type";
    }

    public static String uscai() {
        return "discount";
    }

    public static String iijks() {
        return "tender";
    }

    public static String vbzna() {
        return "authentication";
    }

    public static String eavca() {
        return "anonymous";
    }

    public static String sxsxs() {
        return "merchantId";
    }

    public static String hxkvd() {
        return "longitude";
    }

    public static String abtet() {
        return "storeGroupCode";
    }

    public static String iylvy() {
        return "stateProvince";
    }

    public static String pqiuf() {
        return "/store/locationsForStateProvince.json";
    }

    public static String fvffh() {
        return "authentication";
    }

    public static String ftobn() {
        return "merchantId";
    }

    public static String vuoon() {
        return "anonymous";
    }

    public static String okirl() {
        return "merchantId";
    }

    public static String wjsoj() {
        return "access_token";
    }

    public static String vqosc() {
        return "shippingAddress";
    }

    public static String wbsdk() {
        return "paymentMethodType";
    }

    public static String mfujl() {
        return "externalId";
    }

    public static String erqpu() {
        return ":";
    }

    public static String xzxnl() {
        return "UTF-8";
    }

    public static String ietnj() {
        return "Basic ";
    }

    public static String wlpjo() {
        return "merchantId";
    }

    public static String bdixc() {
        return "client_id";
    }

    public static String ysfbj() {
        return "access_token";
    }

    public static String byqcm() {
        return "destinationCardNumber";
    }

    public static String nstqg() {
        return "merchantId";
    }

    public static String sgelg() {
        return "printedCardNumber";
    }

    public static String sdyjy() {
        return "savedCardCode";
    }

    public static String razko() {
        return "access_token";
    }

    public static String shikc() {
        return ":";
    }

    public static String jomea() {
        return "merchantId";
    }

    public static String dqbcw() {
        return "/payment/autoRechargeStatus.json";
    }

    public static String fvzll() {
        return "client_id";
    }

    public static String dibaj() {
        return "/enrollment/editExternalAccounts.json";
    }

    public static String yovuk() {
        return "merchantId";
    }

    public static String ujtnu() {
        return "username";
    }

    public static String xftof() {
        return "access_token";
    }

    public static String rdeeu() {
        return "client_id";
    }

    public static String tsvar() {
        return "/oauth/requestGuestToken.json";
    }

    public static String behbb() {
        return "messageCode";
    }

    public static String nsley() {
        return ":";
    }

    public static String izdls() {
        return "access_token";
    }

    public static String wtthv() {
        return "authentication";
    }

    public static String sdvkl() {
        return "category";
    }

    public static String ctmef() {
        return "client_id";
    }

    public static String wbqal() {
        return ":";
    }

    public static String clbny() {
        return "UTF-8";
    }

    public static String ndvxc() {
        return "Basic ";
    }

    public static String kwhmk() {
        return "RestClient";
    }

    public static String ocnxp() {
        return "RestClient";
    }

    public static String yigdr() {
        return "RestClient";
    }

    public static String mwtbp() {
        return "JalvivioAPI-Android ";
    }

    public static String mrvec() {
        return "RestClient";
    }

    public static String vijtv() {
        return "\"cardSecurityCode\":\"***\"";
    }

    public static String usatn() {
        return "merchantId";
    }

    public static String kdjln() {
        return "access_token";
    }

    public static String xoyvt() {
        return "merchantId";
    }

    public static String twkqt() {
        return "/enrollment/enrollmentConfig.json";
    }

    public static String nhgrh() {
        return "errorMessage";
    }

    public static String bfpdd() {
        return "isPrimary";
    }

    public static String jjjgt() {
        return "merchantId";
    }

    public static String eeady() {
        return "already_checked_in";
    }

    public static String jxmxv() {
        return "merchantId";
    }

    public static String anmpl() {
        return "scope";
    }

    public static String eyjil() {
        return "locale";
    }

    public static String fjdoj() {
        return "result";
    }

    public static String fkaen() {
        return "errorMessage";
    }

    public static String ivigc() {
        return "UNREG'D";
    }
}
