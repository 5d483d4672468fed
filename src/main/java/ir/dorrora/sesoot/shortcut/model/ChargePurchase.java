/*
 * Describes a charge-purchase shortcut: operator id and name, the charge package chosen from the
 * charge service response, and the target number. All of these live in plain fields with getters
 * and setters, so Gson can write them to JSON and read them back.
 */
package ir.dorrora.sesoot.shortcut.model;

import ir.dorrora.sesoot.data.remote.model.charge.ResponseChargeService;

public class ChargePurchase implements BaseServiceData {

    private String operatorId;
    private String operatorName;
    /**
     * The nested package object is serialized together with this one, field by field.
     */
    private ResponseChargeService.Package chargePackage;
    private String targetMsiSdn;

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public ResponseChargeService.Package getChargePackage() {
        return chargePackage;
    }

    public void setChargePackage(ResponseChargeService.Package chargePackage) {
        this.chargePackage = chargePackage;
    }

    public String getTargetMsiSdn() {
        return targetMsiSdn;
    }

    public void setTargetMsiSdn(String targetMsiSdn) {
        this.targetMsiSdn = targetMsiSdn;
    }
}
