package app.shared.core.model.topup;

import com.google.gson.annotations.SerializedName;

public class TopUpItem {
    @SerializedName("transaction_number")
    private String transaction_number;
    @SerializedName("transfer_from")
    private String transfer_from;
    @SerializedName("transfer_to")
    private String transfer_to;
    @SerializedName("date")
    private String date;
    @SerializedName("debit_points")
    private String debit_points;
    @SerializedName("credit_points")
    private String credit_points;

    public String getTransactionNumber() { return transaction_number; }

    public String getTransferFrom() { return transfer_from; }

    public String getTransferTo() { return transfer_to; }

    public String getDate() { return date; }

    public String getDebitPoints() { return debit_points; }

    public String getCreditPoints() { return credit_points; }
}
