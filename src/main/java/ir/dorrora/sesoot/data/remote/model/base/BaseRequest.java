package ir.dorrora.sesoot.data.remote.model.base;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the calls that identify the device: the instance id is the guid the server issued at
 * signup ("NA" before it). Request classes that need more keys extend it.
 */
public class BaseRequest {

    @SerializedName("instance_id")
    private String instanceId;

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }
}
