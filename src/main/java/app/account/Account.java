package app.account;

import com.google.gson.annotations.SerializedName;

public class Account {
    @SerializedName("account_id")
    private String account_id;
    @SerializedName("phone")
    private String phone;

    public String getAccountId() { return account_id; }
    public String getPhone() { return phone; }
}
