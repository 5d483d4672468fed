/*
 * Holds one vehicle plate as four parts: a numeric prefix, a Parsi code, a suffix and a province
 * code. The presenter keeps a list of these built from plate history and hands one to the view
 * when the user picks it.
 */
package ir.dorrora.sesoot.ui.trafficplan;

public class PlateNumber {

    private String prefix;

    private PlateParsiCode parsiCode;

    private String suffix;

    private String provinceCode;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public PlateParsiCode getParsiCode() {
        return parsiCode;
    }

    public void setParsiCode(PlateParsiCode parsiCode) {
        this.parsiCode = parsiCode;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    @Override
    public String toString() {
        // Joins the parts with single spaces, with two spaces before the province code, and shows
        // the code's character, so parsiCode must be set or this throws NullPointerException.
        return prefix + " " + parsiCode.getCharacter() + " " + suffix + "  " + provinceCode;
    }
}
