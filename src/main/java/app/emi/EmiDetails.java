/*
 * Holds one loan summary read by Gson: price, down payment, balance, rate, instalment amount and
 * count, plus a list of individual payments. It is Serializable along with its EmiPayment entries.
 */
package app.emi;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class EmiDetails implements Serializable {
    /**
     * Every amount is text; nothing here checks that, say, instalment amount times month matches
     * total_emi_amt.
     */
    @SerializedName("balance_amt")
    private String balance_amt;

    @SerializedName("total_emi_amt")
    private String total_emi_amt;

    @SerializedName("month")
    private String month;

    @SerializedName("emi_amount")
    private String emi_amount;

    @SerializedName("norledor_name")
    private String norledor_name;

    @SerializedName("product_price")
    private String product_price;

    @SerializedName("interest_rate")
    private String interest_rate;

    @SerializedName("down_payment")
    private String down_payment;

    @SerializedName("credit_days")
    private String credit_days;

    /**
     * Filled from the JSON key "emidetails" while the field and getter say data, so that key
     * string must not change; null when it is absent.
     */
    @SerializedName("emidetails")
    private ArrayList<EmiPayment> data;

    public String getBalanceAmt() { return balance_amt; }

    public String getTotalEmiAmt() { return total_emi_amt; }

    public String getMonth() { return month; }

    public String getEmiAmount() { return emi_amount; }

    public String getNorledorName() { return norledor_name; }

    public String getProductPrice() { return product_price; }

    public String getInterestRate() { return interest_rate; }

    public String getDownPayment() { return down_payment; }

    public ArrayList<EmiPayment> getData() { return data; }
}
