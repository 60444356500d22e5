/*
 * Holds one set of wallet and licence counters read by Gson from JSON. Every value stays text, so
 * code needing numbers must parse it and handle null or non-numeric input itself.
 */
package app.api.model.balance;

import com.google.gson.annotations.SerializedName;

public class LicenseInfo {
    /**
     * Gson matches these key strings exactly, so editing a key breaks the mapping while renaming
     * the Java field does not.
     */
    @SerializedName("wallet_point")
    private String wallet_point;

    @SerializedName("install")
    private String install;

    @SerializedName("uninstall")
    private String uninstall;

    @SerializedName("inactive")
    private String inactive;

    @SerializedName("punonregister")
    private String punonregister;

    @SerializedName("deactive")
    private String deactive;

    @SerializedName("punonlock")
    private String punonlock;

    public String getWalletPoint() { return wallet_point; }

    public String getInstall() { return install; }

    public String getUninstall() { return uninstall; }

    public String getInactive() { return inactive; }

    public String getPunonregister() { return punonregister; }

    public String getDeactive() { return deactive; }

    public String getPunonlock() { return punonlock; }
}
