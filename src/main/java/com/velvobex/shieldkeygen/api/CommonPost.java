package com.velvobex.shieldkeygen.api;

import com.google.gson.annotations.SerializedName;

public class CommonPost {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("response")
    private String response;

    public String getResponse() { return response; }

    public String getMessage() { return message; }
}
