/*
 * Adds nothing to BaseTransferRequest, so it serializes the same nine keys under its own type.
 */
package ir.dorrora.sesoot.data.remote.model.moneytransfer;

public class RequestCardOwnerInquiry extends BaseTransferRequest {
}
