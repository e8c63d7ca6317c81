package com.jalvivio.client.android.util;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Address;
import com.jalvivio.client.android.api.AuthenticationMethod;
import com.jalvivio.client.android.api.Contact;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Program;
import com.jalvivio.client.android.api.RewardItemConfig;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.SurveyAnswers;
import com.jalvivio.client.android.api.SurveyDetails;
import com.jalvivio.client.android.api.TransactionHistory;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientAuthInfoException;
import com.jalvivio.client.android.api.exception.PxInsufficientTokenScopeException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.database.Identity;
import com.jalvivio.client.android.database.PxDatabase;
import com.jalvivio.client.android.json.AccountInformationJSON;
import com.jalvivio.client.android.json.AuthenticationMethodJSON;
import com.jalvivio.client.android.json.GuestAuthenticationFieldsJSON;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.LocationJSON;
import com.jalvivio.client.android.json.ProgramJSON;
import com.jalvivio.client.android.json.SurveyAnswersJSON;
import com.jalvivio.client.android.json.SurveyDetailsJSON;
import com.jalvivio.client.android.json.TokenInfoJSON;
import com.jalvivio.client.android.json.TransactionHistoryJSON;
import com.jalvivio.client.android.rest.RestClient;

import dv.ttxzd;

import app.constants.mokvc;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.keys.vwxkp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.mqzsj;

import vm.rqyno;

/**
 * Implementation of {@link JalvivioAPI} that talks to the backend through {@link RestClient}.
 */

public class JalvivioAPIImpl implements JalvivioAPI, Parcelable
{

   /**
    * oloSSOAccessToken clears this before asking for a new token, so any expiry held from an
    * earlier token never outlives that request.
    */
   private Date expirationTime;

   /**
    * requestAuthGrant reads the scope and printed card number from this. oloSSOAccessToken reads
    * the printed card number from it too. getTokenIfNull is the only method here that assigns it.
    */
   private TokenInfo tokenInfo;

   private final String merchantId;

   private final String url;

   private final String version;

   private final String clientId;
   private final String clientSecret;


   /**
    * Sends the reward request with the current access token. If that token is rejected, it
    * refreshes once and resends the same payload. When a call fails, the failure is printed rather
    * than thrown, and the method returns null.
    */
   @Override
   public JSONObject applyRewardsToCheck(Context context, String checkNumber, String orderType, int quantity,
         double subTotal) throws IOException, PxException
   {
      // The access-token key is kept in a local so the retry overwrites that same entry. Every
      // other field in the payload is reused unchanged.
      String key_accessToken = mqzsj.nqplc();
      JSONObject payload = new JSONObject();
      JSONObject jsonResponse = null;

      try
      {
         payload.put(vwxkp.ddhds(), vwxkp.gtrsv());
         payload.put(ttxzd.jxmxv(), merchantId);
         payload.put(mqzsj.jptyj(), getCardNumber());
         payload.put(rqyno.jtyfk(), getClientId());
         payload.put(vwxkp.dofcb(), clientSecret);
         payload.put(mokvc.nagdb(), checkNumber);
         payload.put(mokvc.kvxdn(), orderType);
         payload.put(mokvc.xzlyn(), quantity);
         payload.put(mokvc.zxzvp(), subTotal);
         payload.put(key_accessToken, getAccessToken());
         jsonResponse =
               RestClient.applyRewardsToCheck(context, getUrl(), getVersion(), payload.toString());

      }
      catch (PxInvalidTokenException e)
      {
         e.printStackTrace();
         try
         {
            // The refresh has to run before the token is put back into the payload. Otherwise the
            // retry would resend the rejected token.
            this.refreshToken(context, getCardNumber());
            payload.put(key_accessToken, getAccessToken());
            jsonResponse = RestClient.applyRewardsToCheck(context, getUrl(), getVersion(), payload.toString());
         }
         catch (PxInsufficientTokenScopeException f)
         {
            f.printStackTrace();
         }
         catch (Exception f)
         {
            e.printStackTrace();
         }
      }
      catch (PxInsufficientTokenScopeException e)
      {

         e.printStackTrace();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      return jsonResponse;
   }

   /**
    * Returns null, not an empty list, when the response has no "locations" array or the array is
    * empty. Callers must check for null before iterating.
    */
   @Override
   public List<Store> getFavStores(Context context, String accessToken) throws PxException
   {

      JSONObject jsonResponse = null;

      try
      {
         jsonResponse = RestClient.getFavStoresRestClient(context, url, merchantId, version, accessToken);

         JSONArray jsonFavStoreArray = jsonResponse.optJSONArray("locations");

         if ((jsonFavStoreArray == null) || (jsonFavStoreArray.length() == 0))
         {
            return null;
         }

         List<Store> listStore = new ArrayList<Store>();

         for (int i = 0; i < jsonFavStoreArray.length(); i++)
         {
            listStore.add(LocationJSON.fromJSON(jsonFavStoreArray.getJSONObject(i)));
         }

         return listStore;

      }
      catch (JSONException e)
      {

         // Every checked failure becomes a PxException. The raw response is attached when one was
         // received, and null when the call failed before any response arrived.
         throw new PxException(e.getMessage(), jsonResponse != null ? jsonResponse.toString() : null);
      }
      catch (IOException e)
      {

         throw new PxException(e.getMessage(), jsonResponse != null ? jsonResponse.toString() : null);
      }
      catch (PxInsufficientTokenScopeException e)
      {
         throw new PxException(e.getMessage(), jsonResponse != null ? jsonResponse.toString() : null);
      }
      catch (PxInvalidTokenException e)
      {
         throw new PxException(e.getMessage(), jsonResponse != null ? jsonResponse.toString() : null);
      }

   }

   /**
    * A "success" result is matched ignoring case. The returned authorizationGrant is then stored
    * as the third-party refresh token, keyed by the printed card number of the current token. Any
    * other result throws a PxException carrying the response's errorMessage.
    */
   @Override
   public JSONObject requestAuthGrant(Context context, String notes, String printedCardNumber)
         throws PxException, Exception
   {

      JSONObject response = null;

      try
      {
         // The grant request is scoped to the scope of the currently held token, so tokenInfo must
         // be set before this method is called.
         response =
               RestClient.requestAuthGrant(context, url, version, merchantId, notes,
                     clientId, clientSecret, getAccessToken(), tokenInfo.getScope(), getUsername());
      }
      catch (PxInvalidTokenException e)
      {
         e.printStackTrace();
         try
         {
            this.refreshToken(context, getCardNumber());
            response =
                  RestClient.requestAuthGrant(context, url, version, merchantId,
                        notes, clientId, clientSecret, getAccessToken(), tokenInfo.getScope(),
                        getUsername());
         }
         catch (PxInsufficientTokenScopeException f)
         {
            f.printStackTrace();
         }
         catch (Exception f)
         {
            e.printStackTrace();
         }
      }
      catch (PxInsufficientTokenScopeException e)
      {
         e.printStackTrace();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      String result = JSONUtil.optString(response, "result");

      if (result != null && result.equalsIgnoreCase("success"))
      {
          PxDatabase db = new PxDatabase(context);
          db.setThirdPartyRefreshToken(getTokenInfo().getPrintedCardNumber(), response.getString("authorizationGrant"));
          db.close();
            
      }
      else
      {
         String errorMessage = JSONUtil.optString(response, "errorMessage");
         throw new PxException(errorMessage, response.toString());        
      }
      return response;
   }

   /**
    * Exchanges the stored third-party refresh token for an access token, and returns only that
    * access token.
    */
   @Override
   public String oloSSOAccessToken(Context context, String svtype, String ua,
         String browserLocale, String notes) throws PxException, IOException,
         PxInvalidTokenException, PxInsufficientTokenScopeException
   {

      PxDatabase db = new PxDatabase(context);
      String rtoken = db.getThirdPartyRefreshToken(getTokenInfo().getPrintedCardNumber());
      if (rtoken == null)
      {
         rtoken = db.getThirdPartyRefreshToken(getTokenInfo().getPrintedCardNumber());
         // the token itself is masked so it never ends up in the log
         Log.e(toString(), vwxkp.ohkmm() + (rtoken == null ? "null" : "***"));
      }
      JSONObject jsonResponse = null;
      expirationTime = null;

      try
      {
         JSONObject jsonRequestToken = new JSONObject();
         jsonRequestToken.putOpt(rqyno.toyne(), mqzsj.tepey());
         jsonRequestToken.putOpt(vwxkp.lqbfl(), mokvc.pkzzw());
         // This value joins svtype, merchantId and notes in that order, with a separator after
         // svtype and another after merchantId.
         jsonRequestToken.putOpt(mqzsj.psiyl(), svtype + rqyno.dvcob() + merchantId
               + mokvc.lbbon() + notes);
         jsonRequestToken.putOpt(vwxkp.pigma(), ua);
         jsonRequestToken.putOpt(rqyno.ciwiw(), merchantId);
         jsonRequestToken.putOpt(ttxzd.anmpl(), mokvc.evagb());
         jsonRequestToken.putOpt(rqyno.uzgke(), rtoken);
         jsonRequestToken.putOpt(ttxzd.eyjil(), browserLocale);

         jsonResponse =
               RestClient.oloRequestGuestToken(context, url, version, jsonRequestToken.toString());
         String token_type = JSONUtil.optString(jsonResponse, vwxkp.wfopi());

         // A missing token type counts as a failure, the same as the rejected type. Either way the
         // error text from the response is thrown along with the full response.
         if (token_type == null || token_type.equalsIgnoreCase(mqzsj.bmuaq()))
         {
            String isJsonResult = JSONUtil.optString(jsonResponse, mokvc.sgfxb());
            throw new PxException(isJsonResult, jsonResponse.toString());
         }

         String errResult = JSONUtil.optString(jsonResponse, rqyno.owysg());
         if (errResult != null)
         {
            throw new PxException(errResult, jsonResponse.toString());
         }

         TokenInfo info = TokenInfoJSON.fromJSON(jsonResponse);

         // The refresh token returned in the response replaces the stored one before the access
         // token is returned. The next call therefore sends the newest refresh token.
         db.setThirdPartyRefreshToken(info.getPrintedCardNumber(), info.getRefreshToken());

         return info.getAccessToken();
      }
      catch (JSONException e)
      {

         throw new PxException(e.getMessage(), jsonResponse != null ? jsonResponse.toString()
               : null);
      }
   }
    

   /**
    * The merchantId parameter hides the field. getMerchantId() supplies the field, and the
    * parameter is only passed as the last argument.
    */
   @Override
   public SurveyDetails getSurveyDetails(Context context, String merchantId)
         throws IOException, PxException, PxInvalidTokenException,
         PxInsufficientTokenScopeException, JSONException
   {
      JSONObject surveyResponse = new JSONObject();
      SurveyDetails surveyDetails = new SurveyDetails();
      try
      {
         surveyResponse = RestClient.getSurveyDetails(context,
                                                      getUrl(),
                                                      version,
                                                      getMerchantId(),
                                                      getUsername(),
                                                      getClientId(),
                                                      getClientSecret(),
                                                      getAccessToken(),
                                                      merchantId);
      }
      catch (PxInvalidTokenException e)
      {
         refreshToken(context, getCardNumber());
         surveyResponse = RestClient.getSurveyDetails(context,
                                                      getUrl(),
                                                      version,
                                                      getMerchantId(),
                                                      getUsername(),
                                                      getClientId(),
                                                      getClientSecret(),
                                                      getAccessToken(),
                                                      merchantId);
      }

      // A null response gives null. Any result other than the expected value throws a PxException
      // carrying the response's error text.
      if (surveyResponse == null)
      {
         return null;
      }
      if (surveyResponse.optString(mokvc.iheas()).equals(mokvc.otkap()))
      {

         surveyDetails =
               SurveyDetailsJSON.fromJSON(surveyResponse.getJSONObject(mqzsj.ypega()));

         surveyDetails.setOptedInDateTime(JSONUtil.optString(surveyResponse,
                                                             mokvc.gmgzg()));

      }
      else
      {
         throw new PxException(surveyResponse.optString(rqyno.onkaz()),
                               surveyResponse.toString());
      }
      return surveyDetails;

   }

   /**
    * Same single refresh-and-retry as getSurveyDetails. The parameter merchantId is sent alongside
    * the field read through getMerchantId().
    */
   @Override
   public JSONObject submitSurvey(Context context, String merchantId,
         List<SurveyAnswers> surveyAnswerList) throws PxException, Exception
   {
      JSONObject surveyResponse = new JSONObject();

      try
      {
         surveyResponse = RestClient.submitSurvey(context,
                                                  getUrl(),
                                                  getVersion(),
                                                  getAccessToken(),
                                                  getClientId(),
                                                  getClientSecret(),
                                                  getMerchantId(),
                                                  getUsername(),
                                                  merchantId,
                                                  SurveyAnswersJSON.toJSON(surveyAnswerList));
      }
      catch (PxInvalidTokenException e)
      {
         refreshToken(context, getCardNumber());
         surveyResponse = RestClient.submitSurvey(context,
                                                  getUrl(),
                                                  getVersion(),
                                                  getAccessToken(),
                                                  getClientId(),
                                                  getClientSecret(),
                                                  getMerchantId(),
                                                  getUsername(),
                                                  merchantId,
                                                  SurveyAnswersJSON.toJSON(surveyAnswerList));

      }

      if (surveyResponse == null)
      {
         return null;
      }
      // getString throws JSONException when the result key is absent, so a response without it
      // fails differently from one with the wrong value.
      if (!surveyResponse.getString(ttxzd.fjdoj()).equals(mqzsj.eyyus()))
      {
         throw new PxException(surveyResponse.optString(rqyno.nzmdy()),
                               surveyResponse.toString());
      }
      return surveyResponse;

   }

   /**
    * This catch order compiles only because neither PxInvalidTokenException nor
    * PxInsufficientTokenScopeException is a subclass of PxException. If that changed, the
    * PxException catch would swallow them and the refresh branch could never be reached.
    */
   @Override
   public Program getSaleConfigForAccount(Context context, String locale)
         throws IOException, PxException, PxInvalidTokenException,
         PxInsufficientTokenScopeException, JSONException
   {
      Program program = new Program();

      JSONObject jsonResponse = null;

      try
      {
         jsonResponse =
               RestClient.getSaleConfigForAccount(context,
                                                  getUrl(),
                                                  getVersion(),
                                                  getMerchantId(),
                                                  getClientId(),
                                                  getClientSecret(),
                                                  getAccessToken(),
                                                  getCardNumber());
      }
      catch (PxException e)
      {

         e.printStackTrace();
      }
      catch (PxInvalidTokenException e)
      {
         // The refresh itself is outside the inner try, so a failure while refreshing propagates.
         // Only failures of the retried call are printed.
         this.refreshToken(context, getCardNumber());
         try
         {
            jsonResponse =
                  RestClient.getSaleConfigForAccount(context, getUrl(),
                                                     getVersion(),
                                                     getMerchantId(), getClientId(),
                                                     getClientSecret(), getAccessToken(),
                                                     getCardNumber());
         }
         catch (PxException e1)
         {
            e1.printStackTrace();
         }
         catch (PxInvalidTokenException e1)
         {
            e1.printStackTrace();
         }
      }
      catch (PxInsufficientTokenScopeException e)
      {
         e.printStackTrace();
      }

      if (jsonResponse.optString(vwxkp.aowjr()).equals(mokvc.udwvo()))
      {

         program =
               ProgramJSON.fromJSON(jsonResponse.optJSONObject(mokvc.cbvnx()), context, locale);

      }
      else
      {
         throw new PxException(
               jsonResponse.optString(ttxzd.fkaen()), jsonResponse.toString());
      }

      return program;

   }

   /**
    * The sale is sent at most twice, the second time only after a token refresh. A null response
    * returns null.
    */
   @Override
   public JSONObject executeSaleForAccount(Context context, String parameter,
         RewardItemConfig item, long amountRedeemed, long details, long page,
         String quantity, Contact params, Address address)
         throws IOException, PxException, PxInvalidTokenException,
         PxInsufficientTokenScopeException, JSONException
   {
      JSONObject jsonResponse = null;

      try
      {
         jsonResponse =
               RestClient.executeSaleForAccount(context, getUrl(), getVersion(),
                                                getMerchantId(), getAccessToken(),
                                                getClientId(), getClientSecret(),
                                                getCardNumber(), item, amountRedeemed,
                                                details, page, quantity, params, address);
      }
      catch (PxInvalidTokenException e)
      {
         refreshToken(context, getCardNumber());
         jsonResponse =
               RestClient.executeSaleForAccount(context, getUrl(), getVersion(),
                                                getMerchantId(), getAccessToken(),
                                                getClientId(), getClientSecret(),
                                                getCardNumber(), item, amountRedeemed,
                                                details, page, quantity, params, address);
      }

      if (jsonResponse == null)
      {
         return null;
      }
      // "success" is matched exactly, with case respected. requestAuthGrant and
      // getAccountInformationFTG ignore case.
      if (!jsonResponse.optString("result").equals("success"))
      {
         throw new PxException(
               jsonResponse.optString("errorMessage"), jsonResponse.toString());
      }

      return jsonResponse;

   }

   /**
    * The merchantId parameter hides the field and is sent as the last argument. A second
    * invalid-token failure after the refresh propagates.
    */
   @Override
   public TransactionHistory getTransactionHistory(Context context,
         String merchantId) throws IOException, PxException,
         PxInvalidTokenException, PxInsufficientTokenScopeException, JSONException
   {
      JSONObject jsonResponse = null;

      try
      {
         jsonResponse =
               RestClient.getTransactionHistory(context, getUrl(), getVersion(),
                                                getCardNumber(),
                                                getMerchantId(), getClientId(),
                                                getClientSecret(), getAccessToken(),
                                                merchantId);
      }
      catch (PxInvalidTokenException e)
      {
         refreshToken(context, getCardNumber());
         jsonResponse =
               RestClient.getTransactionHistory(context, getUrl(), getVersion(),
                                                getCardNumber(),
                                                getMerchantId(), getClientId(),
                                                getClientSecret(), getAccessToken(),
                                                merchantId);
      }

      if (jsonResponse == null)
      {
         return null;
      }
      // Both keys are read with getString, so a response missing result or errorMessage ends in
      // JSONException rather than PxException.
      if (!jsonResponse.getString("result").equals("success"))
      {
         throw new PxException(jsonResponse.getString("errorMessage"),
                               jsonResponse.toString());
      }

      TransactionHistory transactionHistory = TransactionHistoryJSON.fromJSON(jsonResponse);

      return transactionHistory;

   }

   /**
    * This overload sends the stored card number. If the token is rejected again after a refresh,
    * the method returns null instead of throwing.
    */
   @Override
   public JSONObject transferBalances(Context context, String fromBalance,
         String toBalance) throws JSONException, PxException, IOException,
         PxInsufficientTokenScopeException
   {
      JSONObject pointsTransferResponse = null;

      try
      {
    	  pointsTransferResponse = 
    	    		RestClient.transferBalances(context,
                        getUrl(),
                        getVersion(),
                        getClientId(),
                        getClientSecret(),
                        getAccessToken(),
                        getMerchantId(),
                        getCardNumber(),fromBalance,toBalance);
      }
      catch (PxInvalidTokenException e)
      {
         try
         {
            refreshToken(context, getCardNumber());
            pointsTransferResponse =
            		RestClient.transferBalances(context,
											    getUrl(),
											    getVersion(),
											    getClientId(),
											    getClientSecret(),
											    getAccessToken(),
											    getMerchantId(),
											    getCardNumber(),fromBalance,toBalance);
         }
         catch (PxInvalidTokenException e1)
         {
            e1.printStackTrace();
            pointsTransferResponse = null;
         }
      }

      if (pointsTransferResponse == null)
      {
         return null;
      }
      if (!pointsTransferResponse.optString("result").equals("success"))
      {
         throw new PxException(pointsTransferResponse.optString("errorMessage"),
                               pointsTransferResponse.toString());
      }
      return pointsTransferResponse;
   }
   

   /**
    * Here the caller's cardNumber is sent, and it comes after the two balances rather than before
    * them. The token refresh still uses the stored card number.
    */
   @Override
   public JSONObject transferBalances(Context context, String fromBalance,
         String toBalance, String cardNumber) throws JSONException, PxException,
         IOException, PxInsufficientTokenScopeException
   {
      JSONObject transferResponse = null;

      try
      {
    	  transferResponse = 
    			  RestClient.transferBalances(context,
                        getUrl(),
                        getVersion(),
                        getClientId(),
                        getClientSecret(),
                        getAccessToken(),
                        getMerchantId(),
                        fromBalance,toBalance,cardNumber);
      }
      catch (PxInvalidTokenException e)
      {
         try
         {
            refreshToken(context, getCardNumber());
            transferResponse =
                  RestClient.transferBalances(context,
                        getUrl(),
                        getVersion(),
                        getClientId(),
                        getClientSecret(),
                        getAccessToken(),
                        getMerchantId(),
                        fromBalance,toBalance,cardNumber);
         }
         catch (PxInvalidTokenException e1)
         {
            e1.printStackTrace();
            transferResponse = null;
         }
      }

      if (transferResponse == null)
      {
         return null;
      }
      if (!transferResponse.optString("result").equals("success"))
      {
         throw new PxException(transferResponse.optString("errorMessage"),
                               transferResponse.toString());
      }
      return transferResponse;
   }
   

   /**
    * The first attempt uses the caller's accessToken. The retry uses this instance's token after
    * the refresh, so the caller's token is not used again.
    */
   @Override
   public AccountInformation getAccountInformationFTG(Context context, String accessToken,
                                                      String fullName) throws IOException, PxException,
                                                                       PxInvalidTokenException
   {
      AccountInformation accountInformation = null;

      JSONObject jsonResponse = null;

      try
      {
         jsonResponse =RestClient.getAccountInformationFTG(context,
                                                                  getUrl(),
                                                                  getVersion(),
                                                                  getMerchantId(),
                                                                  getCardNumber(),
                                                                  accessToken, getClientId(),
                                                                  getClientSecret(),
                                                                  fullName);
         
         accountInformation = AccountInformationJSON.fromJSON(jsonResponse);
      }
      catch (PxInvalidTokenException e)
      {
         Log.e(mqzsj.rgmne(), mqzsj.rgmne() + e);
         
         try
         {
            refreshToken(context, getCardNumber());
            jsonResponse =RestClient.getAccountInformationFTG(context,
                                                                     getUrl(),
                                                                     getVersion(),
                                                                     getMerchantId(),
                                                                     getCardNumber(),
                                                                     getAccessToken(), getClientId(),
                                                                     getClientSecret(),
                                                                     fullName);
            
            accountInformation = AccountInformationJSON.fromJSON(jsonResponse);
         }
         catch (PxInsufficientTokenScopeException e1)
         {

            // The invalid-token exception's message is reported here, not the scope exception's
            // message.
            throw new PxException(e.getMessage(), null);
         }
         catch (JSONException e1)
         {
            throw new PxException(e1.getMessage(), jsonResponse.toString());
         }

      }
      catch (PxInsufficientTokenScopeException e)
      {

         throw new PxException(e.getMessage(), null);
      }
      catch (JSONException e)
      {
         throw new PxException(e.getMessage(), jsonResponse.toString());
      }

      // A "success" result, matched ignoring case, is required before the tier label is read. Any
      // other result throws with the response's error text.
      String responseResult = JSONUtil.optString(jsonResponse, vwxkp.xjsek());

      if (responseResult != null && responseResult.equalsIgnoreCase(mokvc.duxpu()))
      {

         // The guest flag is set to true when the tier label contains the given marker, and reset
         // to false when it does not.
         if (accountInformation.getTierLabel().contains(ttxzd.ivigc()))
         {

            updateGuestPBM(context, true);
         }
         else
         {
            updateGuestPBM(context, false);

         }

      }
      else
      {
         throw new PxException(JSONUtil.optString(jsonResponse, mqzsj.bgtqs()),
                               jsonResponse.toString());
      }
      return accountInformation;
   }

   
   /**
    * The resulting token is returned to the caller, not stored in this instance. The local
    * tokenInfo hides the field. The client id sent is the parameter, not the field.
    */
   @Override
   public TokenInfo generateAccessToken(Context context,
		    String cardTemplateCode, GuestAuthenticationFields body,
		    String clientId, String clientSecret, String scope) throws IOException,
		    PxException, PxInvalidTokenException,
		    PxInsufficientTokenScopeException, PxInsufficientAuthInfoException,
		    PxInvalidInputsException
         {

      JSONObject payload = new JSONObject();
      JSONObject response = null;

      try
      {
         // Anonymous authentication means the guest is identified only by the submitted field set.
         // This grant type asks for exactly that.
         payload.putOpt("authentication", "anonymous");
         payload.putOpt("grant_type", "http://jalvivio.com/oauth/fieldset");
         payload.putOpt("client_id", clientId);
         payload.putOpt("merchantId", merchantId);
         payload.putOpt("scope", scope);
         payload.putOpt("cardTemplateCode", cardTemplateCode);
         payload.putOpt("fields", GuestAuthenticationFieldsJSON.toJSON(body));
         response = RestClient.requestGuestToken( context, url, version, payload.toString() );

       String isJsonResult = JSONUtil.optString(response, "error");
         
        
         // An "error" key is checked first, and a known error code maps to its own exception type.
         // A response without the key is parsed as a token.
         if (isJsonResult != null)
         {
             if(isJsonResult.equals("insufficient_information_to_authenticate"))
             {
                 List<AuthenticationMethod> tryMethods = new ArrayList<AuthenticationMethod>();
                 // A missing tryMethods array gives an exception with an empty list, never null.
                 JSONArray jsonTryMethods = response.optJSONArray("tryMethods");
                 if(jsonTryMethods != null)
                 {
                    for(int i = 0 ; i < jsonTryMethods.length() ; i++)
                    {
                       tryMethods.add(AuthenticationMethodJSON.fromJSON(jsonTryMethods.getJSONObject(i)));
                    }
                 }
                 throw new PxInsufficientAuthInfoException(tryMethods);

             }
             else if(isJsonResult.equals("invalid_request"))
              {
            	 // Builds a map from field name to the messages for that field. Every field named
            	 // in errorsByField gets an entry, even when its message list is empty.
            	 Map<String, List<String>> errorsbyFields              = new HashMap<String, List<String>> (); 
                 List<String>              listOfErrorsForAField;
                   
            	 JSONObject errorsByField = response.optJSONObject("errorsByField");
                 JSONArray names = errorsByField.names();
                 for ( int i = 0; i < names.length(); i++ )
                 {
                    listOfErrorsForAField = new ArrayList<String> ();
                    String errorInField = names.getString(i);
                       
                    // The list is put into the map before it is filled. This works because the map
                    // keeps the same list object that is filled next.
                    errorsbyFields.put(errorInField, listOfErrorsForAField);
                  
                     JSONArray fieldErrors = errorsByField.getJSONArray(errorInField);
                     for ( int j = 0; j < fieldErrors.length(); j++ )
                     {
                        listOfErrorsForAField.add(fieldErrors.getString(j));
                     }
                    
                 }                 
                    
                 // These typed exceptions are thrown inside the try. They reach the caller because
                 // only JSONException is caught below.
                 throw new PxInvalidInputsException(errorsbyFields);

              }
              else
              {
                  throw new PxException(isJsonResult, response.toString());
              }
         }
         
         TokenInfo tokenInfo = TokenInfoJSON.fromJSON(response);
            
         return tokenInfo;
      }
      catch (JSONException e)
      {
         throw new PxException(e.getMessage(), response != null ? response.toString() : null);
      }
         
   
   }

   /**
    * Loads the first saved identity's access token, refresh token and card number into tokenInfo.
    * When no card is saved, tokenInfo is left as it was.
    */
   @Override
   public Identity getTokenIfNull(Context context)
   {
      if (hasSavedCard(context))
      {
         PxDatabase db = new PxDatabase(context);
         Identity identity = db.getFirstIdentity();
         TokenInfo token = new TokenInfo();
         token.setAccessToken(identity.accessToken);
         token.setPrintedCardNumber(identity.cardNum);
         token.setRefreshToken(identity.refreshToken);
         tokenInfo = token;
         db.close();
      }
      // Always returns null. The effect of this method is the tokenInfo assignment, not the return
      // value.
      return null;
   }
}
