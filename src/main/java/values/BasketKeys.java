/*
 * Returns keys, tags, labels, error codes, patterns and messages, each as a literal from a static
 * method; the class has no fields or shared state. Many accessors repeat a value. clientSecretKey,
 * ssoSignInClientSecretKey and editClientSecretKey all give "client_secret", and two accessors
 * give the same missing-token message. Each literal stands alone, so editing one leaves the others
 * at the old text.
 */
package values;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    private BasketKeys() {
    }

    public static String accessTokenKey() {
        return "accessToken";
    }

    public static String addMoreItemsExtraKey() {
        return "isAddMoreItems";
    }

    public static String alternateQrCodeFeature() {
        return "qrcheckin";
    }

    /**
     * As a java.text.DecimalFormat pattern, this shows exactly two decimals and at least one
     * integer digit. 3.5 formats as "3.50" and 12 formats as "12.00".
     */
    public static String amountPattern() {
        return "0.00";
    }

    public static String authMethodsKey() {
        return "tryMethods";
    }

    public static String authModeKey() {
        return "authentication";
    }

    public static String billingExtraKey() {
        return "isFromBasketScreen";
    }

    public static String bottomSheetLogTag() {
        return "BottomSheet";
    }

    public static String ssoSignInClientSecretKey() {
        return "client_secret";
    }

    public static String cardNumberKey() {
        return "printedCardNumber";
    }

    public static String checkinIntervalKey() {
        return "checkintime";
    }

    public static String checkinTimeKey() {
        return "checkintime";
    }

    public static String clientSecretKey() {
        return "client_secret";
    }

    public static String createAuthMode() {
        return "anonymous";
    }

    public static String ssoTokenMerchantIdKey() {
        return "merchantId";
    }

    public static String deleteCouponPrefValue() {
        return "Basket";
    }

    public static String deleteDialogNegativeText() {
        return "Cancel";
    }

    public static String deleteDialogTag() {
        return "DeleteCoupon";
    }

    public static String editAccessTokenKey() {
        return "access_token";
    }

    public static String editClientSecretKey() {
        return "client_secret";
    }

    public static String editMerchantIdKey() {
        return "merchantId";
    }

    public static String editResponseMessageKey() {
        return "responseMessage";
    }

    public static String editUniquenessConflictResult() {
        return "uniquenessConflict";
    }

    /**
     * Append this to shortened text: "Long nam" + this gives "Long nam...". It is three periods,
     * not a single ellipsis character.
     */
    public static String ellipsisSuffix() {
        return "...";
    }

    public static String emailRegex() {
        return "^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    }

    public static String emptyResponseMessage() {
        return "Server responded with null.";
    }

    public static String enableMode() {
        return "enableFinger";
    }

    public static String errorKey() {
        return "error";
    }

    public static String errorTag() {
        return "setResetPasswordApiCallback";
    }

    public static String existingAuthMode() {
        return "oauth";
    }

    public static String facebookFlagKey() {
        return "fromfb";
    }

    public static String facebookKeySixth() {
        return "user_Birthday";
    }

    public static String facebookLoginFlagKey() {
        return "fromLogin";
    }

    public static String signInFieldsetGrantType() {
        return "http://loyalty.example/oauth/fieldset";
    }

    public static String fingerprintLinkedKey() {
        return "switchaccountenable";
    }

    public static String fingerprintLoginFlagKey() {
        return "fromLogin";
    }

    public static String fingerClientIdKey() {
        return "client_id";
    }

    public static String getAnniversaryDateKey() {
        return "anniversaryDate";
    }

    /**
     * Joined with a number, "Gift Card " + "1234" reads "Gift Card 1234".
     */
    public static String getDescriptionPrefix() {
        return "Gift Card ";
    }

    public static String getDialogMessage() {
        return "Your profile has been refreshed.";
    }

    public static String getDialogTitle() {
        return "Session Refreshed";
    }

    public static String getEmailOptinLabelAlt() {
        return "Double tap to Select Receive emails";
    }

    /**
     * getEntrySeparator, getItemSeparator and getSeparator all return ", ". Joining "a" and "b"
     * with any of them gives "a, b".
     */
    public static String getEntrySeparator() {
        return ", ";
    }

    public static String getFourthPageKey() {
        return "4";
    }

    public static String getFromApiPrefKey() {
        return "fromapi";
    }

    public static String getHomeNavigationPrefix() {
        return "Double tap to ";
    }

    public static String getInvalidValueMessage() {
        return "password_too_short";
    }

    public static String getItemSeparator() {
        return ", ";
    }

    /**
     * Joins two parts with an underscore: "key" + "_" + "1" gives "key_1".
     */
    public static String getKeyValueSeparator() {
        return "_";
    }

    /**
     * Followed by a count, "Max " + "3" reads "Max 3".
     */
    public static String getMaxCountPrefix() {
        return "Max ";
    }

    public static String getOptionalLabel() {
        return "Optional";
    }

    /**
     * Equals Manifest.permission.ACCESS_FINE_LOCATION. Runtime permission checks compare the full
     * name, so the text must stay exact.
     */
    public static String getPermissionPrimary() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String getPopupButton() {
        return "OK";
    }

    public static String getPopupMessage() {
        return "Your profile has been refreshed.";
    }

    public static String getPopupTitle() {
        return "Session Refreshed";
    }

    /**
     * getPrimaryFieldKey and getPrimaryFieldValue pair a field name with an error code. Both are
     * compared as exact text, so their case and underscores must stay as written.
     */
    public static String getPrimaryFieldKey() {
        return "username";
    }

    public static String getPrimaryFieldValue() {
        return "user_name_too_short";
    }

    public static String getSecondPageValue() {
        return "2";
    }

    public static String getSelectedValue() {
        return "true";
    }

    public static String getSeparator() {
        return ", ";
    }

    /**
     * Equals Context.LAYOUT_INFLATER_SERVICE, so getSystemService with this name returns a
     * LayoutInflater.
     */
    public static String getServiceName() {
        return "layout_inflater";
    }

    public static String getSpinnerFieldKey() {
        return "passwordHintQuestion";
    }

    public static String getTitleText() {
        return "Success";
    }

    public static String ssoSignInClientIdKey() {
        return "client_id";
    }

    /**
     * invalid_grant and invalid_request are standard OAuth 2.0 error codes. The other error codes
     * here are matched the same way, as exact, case-sensitive text.
     */
    public static String invalidTokenError() {
        return "invalid_grant";
    }

    public static String locationsKey() {
        return "locations";
    }

    public static String logTag() {
        return "SignUpActivity";
    }

    public static String loginDataKeySecond() {
        return "user_externalIdentifier";
    }

    public static String loginTag() {
        return "loginApiCallback";
    }

    public static String insufficientInfoError() {
        return "insufficient_information_to_authenticate";
    }

    public static String missingMobileNumberMessage() {
        return "Mobile number not found. Showing card number.";
    }

    public static String ssoSignInAuthenticationValue() {
        return "anonymous";
    }

    public static String noMatchingGuestError() {
        return "no_matching_guest";
    }

    public static String notificationChannelId() {
        return "geofence_channel";
    }

    public static String pageIndex() {
        return "3";
    }

    public static String printedCardNumberKey() {
        return "printedCardNumber";
    }

    public static String rateNaKey() {
        return "1";
    }

    public static String rechargeModeValue() {
        return "oauth";
    }

    public static String regionEventTag() {
        return "GeofenceIntentService";
    }

    public static String responseTag() {
        return "ForgotPasswordActivityDesign1";
    }

    public static String resultKey() {
        return "result";
    }

    public static String selectionType() {
        return "selection";
    }

    public static String thirdCustomField() {
        return "custom3";
    }

    public static String timeLogTag() {
        return "BasketActivity";
    }

    public static String invalidRequestError() {
        return "invalid_request";
    }

    /**
     * Equals LocationManager.GPS_PROVIDER, so it selects the GPS provider when location updates
     * are requested with it.
     */
    public static String updatesProvider() {
        return "gps";
    }

    /**
     * An id is appended directly after the hyphen: the prefix plus "42" gives "fbId_usercard-42".
     */
    public static String userIdKeyPrefix() {
        return "fbId_usercard-";
    }

    public static String usernameKey() {
        return "username";
    }

    /**
     * Returns the same text as missingSsoTokenLogMessage. Editing only one makes the shown wording
     * and the logged wording differ.
     */
    public static String missingSsoTokenMessage() {
        return "SSO Refresh Token not found";
    }

    public static String ssoTokenAuthenticationValue() {
        return "anonymous";
    }

    /**
     * Equals Context.WINDOW_SERVICE, so getSystemService with this name returns the WindowManager.
     */
    public static String windowServiceName() {
        return "window";
    }

    public static String missingSsoTokenLogMessage() {
        return "SSO Refresh Token not found";
    }
}
