/*
 * Pins the input rules behind payment and sign-in: phone-number forms and operator prefixes,
 * verification codes, amounts, emails, Persian names, card numbers with their Luhn check and bank
 * lookup, separator formatting, the CRC-16 used on QR codes, and QR-code parsing. Each test feeds
 * fixed strings to static helpers and asserts the exact result, so a change to any rule shows up
 * here first.
 */
package ir.dorrora.sesoot.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import ir.dorrora.sesoot.host.PhoneTestRunner;

import com.google.gson.Gson;

import ir.dorrora.sesoot.data.remote.model.cardmanagement.supportedbanks.ResponseGetSupportedBanks;
import ir.dorrora.sesoot.ui.qrpayment.PurchaseData;

/**
 * Rules the payment and sign-in screens rest on: phone, code and card numbers, QR codes, operators.
 */
@RunWith(PhoneTestRunner.class)
public class ValidationRulesTest {

    @Test
    public void phoneNumbersAreAcceptedInEveryIranianForm() {
        // Leading 0, bare 9, +98, 0098 and inner spaces all name the same mobile number.
        assertTrue(ValidationUtils.validateMsiSdn("09121234567"));
        assertTrue(ValidationUtils.validateMsiSdn("9121234567"));
        assertTrue(ValidationUtils.validateMsiSdn("+989121234567"));
        assertTrue(ValidationUtils.validateMsiSdn("00989121234567"));
        assertTrue(ValidationUtils.validateMsiSdn("0912 123 4567"));
        // Rejected: one digit short, a number that starts 021 rather than 09, and the empty
        // string.
        assertFalse(ValidationUtils.validateMsiSdn("0912123456"));
        assertFalse(ValidationUtils.validateMsiSdn("02112345678"));
        assertFalse(ValidationUtils.validateMsiSdn(""));
    }

    @Test
    public void operatorIsFoundFromThePrefix() {
        // Prefixes 0912 and 0990 both give 1, 0935 and 0901 give 2, 0921 gives 3; an unknown
        // prefix such as 0961 and a malformed number both give -1.
        assertEquals(1, TelecomUtils.getOperatorType("09121234567"));
        assertEquals(1, TelecomUtils.getOperatorType("09901234567"));
        assertEquals(2, TelecomUtils.getOperatorType("09351234567"));
        assertEquals(2, TelecomUtils.getOperatorType("09011234567"));
        assertEquals(3, TelecomUtils.getOperatorType("09211234567"));
        assertEquals(-1, TelecomUtils.getOperatorType("09611234567"));
        assertEquals(-1, TelecomUtils.getOperatorType("0912-123"));
    }

    @Test
    public void verificationCodeAmountEmailAndNameChecks() {
        assertTrue(ValidationUtils.validateVerifyCode("123456"));
        assertFalse(ValidationUtils.validateVerifyCode("12345"));
        assertFalse(ValidationUtils.validateVerifyCode("12a456"));
        // Spaces round an amount are allowed but a thousands comma is not, so a grouped amount
        // needs removeAmountSeparator before it is checked.
        assertTrue(ValidationUtils.validateAmount(" 10000 "));
        assertFalse(ValidationUtils.validateAmount("10,000"));
        assertTrue(ValidationUtils.validateEmail("user@mail.example"));
        assertFalse(ValidationUtils.validateEmail("user@"));
        assertTrue(ValidationUtils.validatePersianName("علی رضایی"));
        assertFalse(ValidationUtils.validatePersianName("Ali"));
        // The no-break space and the zero-width non-joiner are dropped as well as ordinary
        // whitespace.
        assertEquals("abc", ValidationUtils.trim("\u00a0abc\u200c"));
        assertEquals("1234.5", ValidationUtils.convertToLocaleUS("1,234.5"));
        assertTrue(ValidationUtils.isEmptyString(" \t "));
    }

    @Test
    public void cardNumbersPassTheLuhnCheckAndFindTheirBank() {
        // Luhn check on 6037991234567893: doubling every second digit from the right gives 41, the
        // other digits give 39, and 80 is a multiple of 10; a last digit of 4 breaks it.
        assertTrue(ValidationUtils.validateCardNumber("6037991234567893"));
        assertFalse(ValidationUtils.validateCardNumber("6037991234567894"));
        // Only bare digits pass, so a grouped number must be ungrouped first; fifteen digits also
        // fail.
        assertFalse(ValidationUtils.validateCardNumber("6037-9912-3456-7893"));
        assertFalse(BankCardUtils.isValidCardNumber("603799123456789"));

        // A bank's cardBin may list several prefixes separated by "|", and a card matches when it
        // starts with any one of them.
        ArrayList<ResponseGetSupportedBanks.Bank> banks = new ArrayList<>();
        banks.add(new Gson().fromJson("{\"cardBin\":\"610433|991975\"}", ResponseGetSupportedBanks.Bank.class));
        banks.add(new Gson().fromJson("{\"cardBin\":\"603799\"}", ResponseGetSupportedBanks.Bank.class));
        assertEquals(banks.get(1), BankCardUtils.getMatchingBank(banks, "6037991234567893"));
        assertEquals(banks.get(0), BankCardUtils.getMatchingBank(banks, "9919751234567890"));
        assertNull(BankCardUtils.getMatchingBank(banks, "5022291234567890"));
        // A card shorter than the prefix matches no bank and gives null rather than failing.
        assertNull(BankCardUtils.getMatchingBank(banks, "60379"));
    }

    @Test
    public void cardNumbersAreGroupedAndUngrouped() {
        assertEquals("6037-9912-3456-7893", TextFormatUtils.formatCardNumber("6037991234567893"));
        assertEquals("6037991234567893", TextFormatUtils.removeSeparatorCardNumber("6037-9912-3456-7893"));
        assertEquals("25000", TextFormatUtils.removeAmountSeparator("25,000"));
    }

    @Test
    public void crc16MatchesTheKnownCheckValue() {
        // CRC-16/X-25 (reflected 0x1021 = 0x8408, init and xor-out 0xFFFF) of "123456789" is 0x906E
        assertEquals(0x906E, Crc16.crc16("123456789".getBytes(StandardCharsets.US_ASCII)));
        // On empty input the starting value 0xFFFF is cancelled by the final xor with 0xFFFF,
        // which leaves 0.
        assertEquals(0, Crc16.crc16(new byte[0]));
    }

    @Test
    public void qrCodeIsValidOnlyWithRightLengthCrcAndFields() {
        String data = "{\"MerName\":\"Shop\",\"TermID\":\"T100\",\"Amnt\":\"25000\"}";
        String crc = Integer.toHexString(Crc16.crc16(data.getBytes(StandardCharsets.UTF_8)));
        // A raw code is "QR", then the data's length, then the JSON data, then its CRC in
        // lowercase hex with no leading zeros, all separated by commas.
        String raw = "QR," + data.length() + "," + data + "," + crc;
        assertTrue(QRValidator.validateScannedCode(raw));

        // Each case below breaks exactly one thing: the length is one too many, the CRC is wrong,
        // the Amnt field is missing, the text has no structure at all, or the input is null.
        assertFalse(QRValidator.validateScannedCode("QR," + (data.length() + 1) + "," + data + "," + crc));
        assertFalse(QRValidator.validateScannedCode("QR," + data.length() + "," + data + ",0"));
        String noAmount = "{\"MerName\":\"Shop\",\"TermID\":\"T100\"}";
        assertFalse(QRValidator.validateScannedCode("QR," + noAmount.length() + "," + noAmount + ","
                + Integer.toHexString(Crc16.crc16(noAmount.getBytes(StandardCharsets.UTF_8)))));
        assertFalse(QRValidator.validateScannedCode("garbage"));
        assertFalse(QRValidator.validateScannedCode(null));

        PurchaseData purchase = QRValidator.mapToPurchaseData(raw);
        assertEquals("T100", purchase.getTerminal());
        assertEquals("25000", purchase.getAmount());
        // Text without a JSON object maps to null instead of throwing.
        assertNull(QRValidator.mapToPurchaseData("no braces"));
    }
}
