package com.velvobex.shieldkeygen.api;

import app.account.AccountListResponse;
import app.account.OtpListResponse;
import app.api.model.balance.LicenseListResponse;
import app.customer.CustomerListResponse;
import app.emi.EmiListResponse;
import app.norledor.NorledorListResponse;
import app.shared.core.model.advertisement.AdvertisementResponse;
import app.shared.core.model.topup.TopUpResponse;
import app.video.VideoListResponse;

import com.velvobex.shieldkeygen.model.scheme.SchemeListResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    @FormUrlEncoded
    @POST("api/loginRetailer")
    Call<AccountListResponse> loginRetailer(@Field("function") String function, @Field("username") String userName,
                                            @Field("password") String password, @Field("key") String key);

    /** The reply's otp is the token that the later calls send as auth_token. */
    @FormUrlEncoded
    @POST("api/retailerDeviceValidate")
    Call<OtpListResponse> retailerDeviceValidate(@Field("function") String function, @Field("account_id") String accountId,
                                                 @Field("gsf_id") String gsfId, @Field("app_id") String appId,
                                                 @Field("app_version") String appVersion, @Field("device_id") String deviceId,
                                                 @Field("device_name") String deviceName, @Field("model_number") String modelNumber,
                                                 @Field("key") String key);

    @FormUrlEncoded
    @POST("api/setRetailerDeviceMpin")
    Call<CommonPost> setRetailerDeviceMpin(@Field("function") String function, @Field("account_id") String accountId,
                                           @Field("auth_token") String authToken, @Field("mpin") String mpin,
                                           @Field("key") String key);

    @FormUrlEncoded
    @POST("api/getRetailerAccountBalance")
    Call<LicenseListResponse> getRetailerAccountBalance(@Field("function") String function, @Field("account_id") String accountId,
                                                        @Field("auth_token") String authToken, @Field("mpin") String mpin,
                                                        @Field("key") String key);

    @FormUrlEncoded
    @POST("api/getRetailerTransaction")
    Call<TopUpResponse> getRetailerTransaction(@Field("function") String function, @Field("account_id") String accountId,
                                               @Field("auth_token") String authToken, @Field("mpin") String mpin,
                                               @Field("key") String key);

    @FormUrlEncoded
    @POST("api/advertisement_show")
    Call<AdvertisementResponse> advertisement_show(@Field("function") String function, @Field("account_id") String accountId,
                                                   @Field("mpin") String mpin, @Field("key") String key);

    @FormUrlEncoded
    @POST("api/customerRegistrationByKegen")
    Call<CommonPost> customerRegistrationByKegen(@Field("function") String function, @Field("account_id") String accountId,
                                                 @Field("auth_token") String authToken, @Field("mpin") String mpin,
                                                 @Field("fullname") String fullname, @Field("email") String email,
                                                 @Field("mobile") String mobile, @Field("imei_slot") String imeiSlot1,
                                                 @Field("imei_slot2") String imeiSlot2, @Field("key") String key);

    @FormUrlEncoded
    @POST("api/customerRegistrationByKegenUpdate")
    Call<CommonPost> customerRegistrationByKegenUpdate(@Field("function") String function, @Field("account_id") String accountId,
                                                       @Field("auth_token") String authToken, @Field("mpin") String mpin,
                                                       @Field("customer_id") String customerId, @Field("fullname") String fullname,
                                                       @Field("email") String email, @Field("mobile") String mobile,
                                                       @Field("imei_slot") String imeiSlot1, @Field("imei_slot2") String imeiSlot2,
                                                       @Field("key") String key);

    /** page_no of the reply names the next page, empty on the last one. */
    @FormUrlEncoded
    @POST("api/getCustomerEmiDueListPage")
    Call<CustomerListResponse> getCustomerEmiDueListPage(@Field("function") String function, @Field("account_id") String accountId,
                                                         @Field("auth_token") String authToken, @Field("mpin") String mpin,
                                                         @Field("page") String page, @Field("key") String key);

    /** status: 0 inactive, 1 installed, 2 deactivated, 3 uninstalled; empty for all. */
    @FormUrlEncoded
    @POST("api/getCustomerListByCustomerStatusPage")
    Call<CustomerListResponse> getCustomerListByCustomerStatusPage(@Field("function") String function, @Field("account_id") String accountId,
                                                                   @Field("auth_token") String authToken, @Field("mpin") String mpin,
                                                                   @Field("page") String page, @Field("status") String status,
                                                                   @Field("key") String key);

    @FormUrlEncoded
    @POST("api/installation_video")
    Call<VideoListResponse> installation_video(@Field("function") String function, @Field("key") String key);

    @FormUrlEncoded
    @POST("api/get_emi_details")
    Call<EmiListResponse> get_emi_details(@Field("function") String function, @Field("account_id") String accountId,
                                          @Field("customer_id") String customerId, @Field("mpin") String mpin,
                                          @Field("key") String key);

    @FormUrlEncoded
    @POST("api/emi_payment")
    Call<CommonPost> emi_payment(@Field("function") String function, @Field("account_id") String accountId,
                                 @Field("customer_id") String customerId, @Field("emi_id") String emiId,
                                 @Field("amount") String amount, @Field("payment_mode") String paymentMode,
                                 @Field("mpin") String mpin, @Field("key") String key);

    @FormUrlEncoded
    @POST("api/norledor_list")
    Call<NorledorListResponse> norledor_list(@Field("function") String function, @Field("account_id") String accountId,
                                             @Field("mpin") String mpin, @Field("key") String key);

    @FormUrlEncoded
    @POST("api/update_customer_emi")
    Call<CommonPost> update_customer_emi(@Field("function") String function, @Field("account_id") String accountId,
                                         @Field("mpin") String mpin, @Field("customer_id") String customerId,
                                         @Field("norledor_name") String norledorName, @Field("product_price") String productPrice,
                                         @Field("down_payment") String downPayment, @Field("interest_rate") String interestRate,
                                         @Field("month") String month, @Field("emi_date") String emiDate,
                                         @Field("balance_amt") String balanceAmt, @Field("emi_amount") String emiAmount,
                                         @Field("total_emi_amt") String totalEmiAmt, @Field("key") String key);

    /** action: "lock" or "unlock"; customer_ids: the ids joined by commas. */
    @FormUrlEncoded
    @POST("api/multiple_lock_unlock")
    Call<CommonPost> multiple_lock_unlock(@Field("function") String function, @Field("account_id") String accountId,
                                          @Field("mpin") String mpin, @Field("customer_ids") String customerIds,
                                          @Field("action") String action, @Field("key") String key);

    @FormUrlEncoded
    @POST("api/send_fcm_retailer_to_customer")
    Call<CommonPost> send_fcm_retailer_to_customer(@Field("function") String function, @Field("account_id") String accountId,
                                                   @Field("title") String title, @Field("key") String key);

    @FormUrlEncoded
    @POST("api/scheme_document")
    Call<SchemeListResponse> scheme_document(@Field("function") String function, @Field("key") String key);

    @FormUrlEncoded
    @POST("api/update_retailer_qrcode")
    Call<CommonPost> update_retailer_qrcode(@Field("qr_code_img") String qrPic, @Field("function") String function,
                                            @Field("account_id") String accountId, @Field("mpin") String mpin,
                                            @Field("key") String key);

    @FormUrlEncoded
    @POST("api/update_retailer_signature")
    Call<CommonPost> update_retailer_signature(@Field("signature_pic") String signaturePic, @Field("function") String function,
                                               @Field("account_id") String accountId, @Field("mpin") String mpin,
                                               @Field("key") String key);

    @FormUrlEncoded
    @POST("api/update_customer_signature")
    Call<CommonPost> update_customer_signature(@Field("signature_pic") String signaturePic, @Field("function") String function,
                                               @Field("account_id") String accountId, @Field("customer_id") String customerId,
                                               @Field("mpin") String mpin, @Field("key") String key);
}
