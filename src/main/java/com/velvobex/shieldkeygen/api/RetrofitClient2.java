package com.velvobex.shieldkeygen.api;

/** The client for the picture uploads: the same back end as RetrofitClient, multipart calls. */
public class RetrofitClient2 {
    public static UploadService getApiService() {
        return RetrofitClient.retrofit().create(UploadService.class);
    }
}
