/*
 * Lets Room keep a BaseServiceData in a text column by turning it into Gson JSON and reading that
 * back as BaseServiceData. Null maps to null in both directions.
 */
package ir.dorrora.sesoot.shortcut.data;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import ir.dorrora.sesoot.shortcut.model.BaseServiceData;

public class TransactionTypeConverter {
    @TypeConverter
    public static String fromBaseTransactionData(BaseServiceData baseServiceData) {

        return baseServiceData == null ? null : new Gson().toJson(baseServiceData);
    }

    @TypeConverter
    public static BaseServiceData toBaseTransactionData(String baseServiceData) {
        return baseServiceData == null ? null : new Gson().fromJson(baseServiceData, BaseServiceData.class);
    }
}
