/*
 * BaseRequest body plus one other_cell_no string, stored as given with no check on the number's
 * format.
 */
package ir.dorrora.sesoot.data.remote.model.simbalance;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

public class RequestSimBalance extends BaseRequest {
  @SerializedName("other_cell_no")
  private String otherCellNumber;

  public String getOtherCellNumber() {
    return otherCellNumber;
  }

  public void setOtherCellNumber(String otherCellNumber) {
    this.otherCellNumber = otherCellNumber;
  }
}
