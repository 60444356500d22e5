package com.velvobex.shieldkeygen.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UploadService {
    @Multipart
    @POST("upload/update_retailer_ad")
    Call<CommonPost> update_retailer_ad(@Part MultipartBody.Part image, @Part("function") RequestBody function,
                                        @Part("account_id") RequestBody accountId, @Query("key") String key);

    @Multipart
    @POST("upload/update_retailer_qr")
    Call<CommonPost> update_retailer_qr(@Part MultipartBody.Part image, @Part("function") RequestBody function,
                                        @Query("key") String key);

    @Multipart
    @POST("upload/upload_signature")
    Call<CommonPost> upload_signature(@Part MultipartBody.Part image, @Part("function") RequestBody function,
                                      @Query("key") String key);
}
