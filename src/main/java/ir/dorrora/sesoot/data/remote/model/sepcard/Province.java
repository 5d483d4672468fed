package ir.dorrora.sesoot.data.remote.model.sepcard;

import com.google.gson.annotations.SerializedName;

/**
 * A province: the id the city list is asked by, and its Persian name.
 */
public class Province {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public Province(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
