/*
 * Holds the single "norledor_name" text Gson reads from one list entry.
 */
package app.norledor;

import com.google.gson.annotations.SerializedName;

public class Norledor {
    @SerializedName("norledor_name")
    private String norledor_name;

    public String getNorledorName() { return norledor_name; }
}
