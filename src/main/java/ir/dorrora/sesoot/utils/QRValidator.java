/*
 * Checks scanned payment QR text and pulls out its JSON purchase data. The text is
 * comma-separated: a field, a declared length, the JSON payload, and a trailing checksum. Crc16
 * computes the checksum, which is compared as a hex string. Gson maps the JSON into PurchaseData.
 */
package ir.dorrora.sesoot.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import ir.dorrora.sesoot.ui.qrpayment.PurchaseData;

import java.nio.charset.Charset;

public class QRValidator {
    public static boolean validateScannedCode(String raw) {
        try {
            boolean result = false;
            // Example: "X,13,{"a":1,"b":2},1f3a" splits into X, 13, {"a":1 and "b":2}, 1f3a.
            // Because the JSON holds commas, the middle parts are joined back with commas, giving
            // the 13-character payload.
            String[] parts = raw.split(",");
            String len = parts[1];
            String data = "";

            // payload is everything between the length field and the trailing CRC
            for (int x = 2; x <= parts.length - 2; x++) {
                data += parts[x];
                data += ",";
            }
            // Cuts the last added comma. With two or fewer parts the string is empty, substring
            // throws, and the method returns false.
            data = data.substring(0, data.length() - 1);

            String crc = parts[parts.length - 1];
            PurchaseData json = new Gson().fromJson(data, PurchaseData.class);

            // Passes only if the payload length equals the declared length, the CRC matches, and
            // merchant name, terminal and amount are all non-empty.
            if (data.length() == Integer.parseInt(len) && checkCrc(data, crc)
                    && isNotEmpty(json.getMerchantName()) && isNotEmpty(json.getTerminal())
                    && isNotEmpty(json.getAmount())) {
                result = true;
            }
            return result;
        } catch (Exception e) {
            Log.d("qr", "validateScannedCode: " + e.getMessage());
            return false;
        }
    }


    /**
     * Keeps the text between the first "{" and the first "}" after it, then wraps it in braces
     * again for Gson. Any failure, such as no "{" in the input, returns null.
     */
    public static PurchaseData mapToPurchaseData(String raw) {
        try {
            String[] parts = raw.split("\\{");
            String[] parts2 = parts[1].split("\\}");
            parts[1] = parts2[0];
            return new Gson().fromJson("{" + parts[1] + "}", PurchaseData.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Integer.toHexString gives lowercase hex with no leading zeros, so the scanned CRC must be
     * written the same way to match.
     */
    private static boolean checkCrc(String data, String crc) {
        return Integer.toHexString(Crc16.crc16(data.getBytes(Charset.forName("utf-8")))).equals(crc);
    }


    private static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }
}
