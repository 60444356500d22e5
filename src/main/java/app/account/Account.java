/*
 * Holds one account record that Gson fills from JSON by matching each annotation's key to its
 * field, and the getters hand those values back unchanged.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

public class Account {
    @SerializedName("account_id")
    private String account_id;
    @SerializedName("phone")
    private String phone;
    @SerializedName("fullname")
    private String fullname;
    /**
     * Image fields keep whatever text the server sends; a key absent from the JSON leaves its
     * field null.
     */
    @SerializedName("qr_code_img")
    private String qr_code_img;
    @SerializedName("signature_pic")
    private String signature_pic;

    public String getAccountId() { return account_id; }
    public String getPhone() { return phone; }
    public String getFullname() { return fullname; }
    public String getQrCodeImg() { return qr_code_img; }
    public String getSignaturePic() { return signature_pic; }
}
