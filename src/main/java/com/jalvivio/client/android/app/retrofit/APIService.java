/*
 * Declares the REST calls as a Retrofit interface. Each call returns an RxJava Single that emits
 * the whole response once as a Gson JsonElement or fails, and leaves field parsing to the caller.
 * Headers are supplied per call as a map. GET calls take query maps, while POST calls send either
 * a model object serialized by the Gson converter or a prebuilt RequestBody sent as is.
 */
package com.jalvivio.client.android.app.retrofit;

import com.google.gson.JsonElement;
import com.jalvivio.client.android.app.retrofit.requestmodel.ForgotPasswordModelRequest;
import com.jalvivio.client.android.app.retrofit.requestmodel.RefreshTokenRequest;
import com.jalvivio.client.android.app.retrofit.requestmodel.SiginModel;

import io.reactivex.Single;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/*Rest API Service*/
public interface APIService {

    @GET(APIKeys.SALE_CONFIG)
    Single<JsonElement> saleConfigAPI(@HeaderMap Map<String, String> headers,
                                      @QueryMap Map<String, String> queryMap);

    @POST(APIKeys.EXECUTE_CONFIG)
    Single<JsonElement> executeSaleForAccount(@HeaderMap Map<String, String> headers,
                                              @Body RequestBody requestBody);

    @POST(APIKeys.RESET_PASSWORD)
    Single<JsonElement> resetPasswordRequestWithPerimeterX(@HeaderMap Map<String, String> headers,
                                                           @Body ForgotPasswordModelRequest forgotPasswordModelRequest);

    /**
     * Three methods post to this same guest token path and differ only in body: a sign-in model, a
     * refresh request or a raw body.
     */
    @POST(APIKeys.REQUEST_GUEST_TOKEN)
    Single<JsonElement> fetchSigInRequestWithPerimeterX(@HeaderMap Map<String, String> headers,
                                                        @Body SiginModel siginModel);

    @POST(APIKeys.REQUEST_GUEST_TOKEN)
    Single<JsonElement> refreshGuestRequestWithPerimeterX(@HeaderMap Map<String, String> headers,
                                                          @Body RefreshTokenRequest refreshTokenRequest);

    /**
     * Resolves to enrollment/createAndRegister.json under the base URL.
     */
    @POST(APIKeys.ENROLLMENT + APIKeys.SLASH + APIKeys.CREATE_AND_REGISTER)
    Single<JsonElement> postUserDataPerimeterX(@HeaderMap Map<String, String> headers,
                                               @Body RequestBody requestBody);

    @POST(APIKeys.REQUEST_GUEST_TOKEN)
    Single<JsonElement> fetchSignInFingerPrintWithPerimeterX(@HeaderMap Map<String, String> headers,
                                                             @Body RequestBody requestBody);

    /**
     * Each query map entry becomes a URL query parameter, and an empty map adds none.
     */
    @GET(APIKeys.ACCOUNT_INFORMATION)
    Single<JsonElement> accountInformation(@HeaderMap Map<String, String> headers,
                                           @QueryMap Map<String, String> queryMap);

}
