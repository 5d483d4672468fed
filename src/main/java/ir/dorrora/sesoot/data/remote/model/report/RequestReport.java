package ir.dorrora.sesoot.data.remote.model.report;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

/**
 * One page of the user's payments of one type (a ReportService TYPE_ code); offset is the page
 * index, from "0".
 */
public class RequestReport extends BaseRequest {

    @SerializedName("offset")
    private String offset;

    @SerializedName("type")
    private String type;

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setType(String type) {
        this.type = type;
    }
}
