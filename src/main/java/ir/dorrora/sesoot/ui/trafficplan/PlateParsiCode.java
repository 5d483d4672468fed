/*
 * Pairs a plate letter's code with its display character: the presenter sends the code in the
 * payment plate string and the view shows the character.
 */
package ir.dorrora.sesoot.ui.trafficplan;

public class PlateParsiCode {

    private String code;
    private String character;

    public PlateParsiCode(String code, String character) {
        this.code = code;
        this.character = character;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }
}
