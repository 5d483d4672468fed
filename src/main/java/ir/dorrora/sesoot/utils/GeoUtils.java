/*
 * Builds a fixed list of 31 Province objects, each pairing an id string with a display name.
 */
package ir.dorrora.sesoot.utils;

import ir.dorrora.sesoot.data.remote.model.sepcard.Province;

import java.util.ArrayList;

public class GeoUtils {
    /**
     * Every call builds a new list, so a caller can change it without affecting any other caller.
     * The ids are the strings "1" through "31", each used once. Entries keep the order shown,
     * which is not id order: "31" comes fifth, between "4" and "5".
     */
    public static ArrayList<Province> getProvincesList() {
        ArrayList<Province> provinces = new ArrayList<Province>();
        provinces.add(new Province("1", "آذربایجان شرقی"));
        provinces.add(new Province("2", "آذربایجان غربی"));
        provinces.add(new Province("3", "اردبیل"));
        provinces.add(new Province("4", "اصفهان"));
        provinces.add(new Province("31", "البرز"));
        provinces.add(new Province("5", "ایلام"));
        provinces.add(new Province("6", "بوشهر"));
        provinces.add(new Province("7", "تهران"));
        provinces.add(new Province("8", "چهار محال و بختیاری"));
        provinces.add(new Province("9", "خراسان جنوبی"));
        provinces.add(new Province("10", "خراسان رضوی"));
        provinces.add(new Province("11", "خراسان شمالی"));
        provinces.add(new Province("12", "خوزستان"));
        provinces.add(new Province("13", "زنجان"));
        provinces.add(new Province("14", "سمنان"));
        provinces.add(new Province("15", "سیستان و بلوچستان"));
        provinces.add(new Province("16", "فارس"));
        provinces.add(new Province("17", "قزوین"));
        provinces.add(new Province("18", "قم"));
        provinces.add(new Province("19", "کردستان"));
        provinces.add(new Province("20", "کرمان"));
        provinces.add(new Province("21", "کرمانشاه"));
        provinces.add(new Province("22", "کهگیلویه و بویراحمد"));
        provinces.add(new Province("23", "گلستان"));
        provinces.add(new Province("24", "گیلان"));
        provinces.add(new Province("25", "لرستان"));
        provinces.add(new Province("26", "مازندران"));
        provinces.add(new Province("27", "مرکزی"));
        provinces.add(new Province("28", "هرمزگان"));
        provinces.add(new Province("29", "همدان"));
        provinces.add(new Province("30", "یزد"));
        return provinces;
    }
}
