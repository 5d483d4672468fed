/*
 * Converts vehicle plates between PlateNumber objects and a pipe-separated string of four fields,
 * and holds a fixed list of code-to-letter pairs for resolving the second field. The constructor
 * of a lazily created single instance fills the static code list, so lookups only work once
 * getInstance has run. convertToPlateNumber sends each history entry's number string through
 * getPlateNumberFromString, which matches the code field with findParsiCode.
 */
package ir.dorrora.sesoot.utils;

import ir.dorrora.sesoot.data.remote.model.trafficplan.ResponsePlateHistory;
import ir.dorrora.sesoot.ui.trafficplan.PlateNumber;
import ir.dorrora.sesoot.ui.trafficplan.PlateParsiCode;

import java.util.ArrayList;

public class PlateNoUtils {

    private static PlateNoUtils instance;
    private static ArrayList<PlateParsiCode> parsiCodes;

    private PlateNoUtils() {
        parsiCodes = buildParsiCodes();

    }


    public static PlateNoUtils getInstance() {
        if (instance == null) {
            instance = new PlateNoUtils();
        }
        return instance;
    }

    /**
     * The order here is the order callers of getParsiCodes see. Codes must stay unique, because
     * findParsiCode returns the first match.
     */
    private static ArrayList<PlateParsiCode> buildParsiCodes() {

        ArrayList<PlateParsiCode> parsicodes = new ArrayList<>();


        parsicodes.add(new PlateParsiCode("01", "الف"));
        parsicodes.add(new PlateParsiCode("02", "ب"));
        parsicodes.add(new PlateParsiCode("04", "ت"));
        parsicodes.add(new PlateParsiCode("06", "ج"));
        parsicodes.add(new PlateParsiCode("10", "د"));
        parsicodes.add(new PlateParsiCode("15", "س"));
        parsicodes.add(new PlateParsiCode("17", "ص"));
        parsicodes.add(new PlateParsiCode("19", "ط"));
        parsicodes.add(new PlateParsiCode("21", "ع"));

        parsicodes.add(new PlateParsiCode("24", "ق"));
        parsicodes.add(new PlateParsiCode("27", "ل"));
        parsicodes.add(new PlateParsiCode("28", "م"));
        parsicodes.add(new PlateParsiCode("29", "ن"));
        parsicodes.add(new PlateParsiCode("30", "و"));
        parsicodes.add(new PlateParsiCode("31", "ه"));
        parsicodes.add(new PlateParsiCode("32", "ی"));
        parsicodes.add(new PlateParsiCode("33", "ویلچر"));

        return parsicodes;
    }

    public ArrayList<PlateParsiCode> getParsiCodes() {
        return parsiCodes;
    }

    public String getFormattedPlate(PlateNumber plate) {
        String formattedPlate = "";

        // Needs a non-null parsi code, since its getCode is read. Prefix "12", code "02", suffix
        // "345" and province "67" give "12|02|345|67", the exact form getPlateNumberFromString
        // reads back.
        formattedPlate += plate.getPrefix() + "|" +
                plate.getParsiCode().getCode() + "|" +
                plate.getSuffix() + "|" +
                plate.getProvinceCode();
        return formattedPlate;
    }

    public PlateNumber getPlateNumberFromString(String platenumber) {
        // The pipe is escaped because split takes a regex. Trailing empty fields are dropped, so
        // "12|02|345|" yields three parts and falls through to the empty plate.
        String[] splitted = platenumber.split("\\|");
        PlateNumber pn = new PlateNumber();
        if (splitted.length == 4) {
            pn.setPrefix(splitted[0]);
            pn.setParsiCode(findParsiCode(splitted[1]));
            pn.setSuffix(splitted[2]);
            pn.setProvinceCode(splitted[3]);

            return pn;
        } else {
            return new PlateNumber();
        }

    }

    public ArrayList<PlateNumber> convertToPlateNumber(ArrayList<ResponsePlateHistory.Plate> plates) {
        ArrayList<PlateNumber> platenumbers = new ArrayList<>();
        for (ResponsePlateHistory.Plate plate : plates) {
            platenumbers.add(getPlateNumberFromString(plate.getNumber()));
        }
        return platenumbers;
    }

    private PlateParsiCode findParsiCode(String charCode) {
        for (PlateParsiCode parsiCode : parsiCodes) {
            // Exact string match: "1" does not find "01". An unknown code returns null, which
            // leaves the plate's parsi code null.
            if (String.valueOf(parsiCode.getCode()).equals(charCode)) {
                return parsiCode;
            }
        }
        return null;
    }

}
