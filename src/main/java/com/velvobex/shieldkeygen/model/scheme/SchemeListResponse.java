package com.velvobex.shieldkeygen.model.scheme;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class SchemeListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private ArrayList<Scheme> data;
    @SerializedName("response")
    private String response;

    public String getResponse() { return response; }

    public String getMessage() { return message; }

    public ArrayList<Scheme> getSchemes() { return data; }
}
