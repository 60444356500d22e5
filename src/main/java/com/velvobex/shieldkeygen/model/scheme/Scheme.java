package com.velvobex.shieldkeygen.model.scheme;

import com.google.gson.annotations.SerializedName;

public class Scheme {
    @SerializedName("scheme_name")
    private String scheme_name;
    @SerializedName("description")
    private String description;
    @SerializedName("document")
    private String document;

    public String getSchemeName() { return scheme_name; }

    public String getDescription() { return description; }

    public String getDocument() { return document; }
}
