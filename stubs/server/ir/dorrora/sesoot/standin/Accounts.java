/*
 * Stand-in server for this machine (stubs/server): not the product's server. It plays the app's
 * network peers on https://localhost:1443/ and computes every answer from the request and data.json.
 */
package ir.dorrora.sesoot.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.regex.Pattern;

/**
 * The server's memory of people and phones: users by msisdn (seeded from data.json "users"),
 * devices by the guid issued at signup, pending verification codes, sessions and the SMS sent.
 * Every method locks the whole object; the state is small.
 */
final class Accounts {

    private static final Pattern MOBILE = Pattern.compile("9\\d{9}");

    /** A phone number's account: the devices it was verified on and its profile. */
    static final class User {
        final String msisdn;
        final boolean suspended;
        final Set<String> verifiedDevices = new LinkedHashSet<>();
        /** first_name, last_name, province, city, birthday ("yyyy-MM-dd HH:mm:ss"), email. */
        JsonObject profile = new JsonObject();

        User(String msisdn, boolean suspended) {
            this.msisdn = msisdn;
            this.suspended = suspended;
        }
    }

    /** One signup: the guid the app keeps as its instance id. */
    static final class Device {
        final String guid;
        final String msisdn;
        final String deviceId;
        boolean activated;
        String fcmToken;
        String code;
        long codeSentAt;
        int wrongCodes;
        int smsCount;

        Device(String guid, String msisdn, String deviceId) {
            this.guid = guid;
            this.msisdn = msisdn;
            this.deviceId = deviceId;
        }
    }

    /** A session id handed out by v1/app/auth; the app sends it back in the cookie header. */
    record Session(String id, String guid, long expiresAt) {
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, StandInServer.SentSms> lastSms = new HashMap<>();
    private final List<String> gateways = new ArrayList<>();
    private final long sessionMillis;
    private final long codeMillis;
    private final int maxWrongCodes;
    private volatile Consumer<StandInServer.SentSms> smsListener = sms -> { };

    Accounts(JsonObject data) {
        JsonObject settings = data.getAsJsonObject("settings");
        sessionMillis = settings.get("session_seconds").getAsLong() * 1000L;
        codeMillis = settings.get("code_seconds").getAsLong() * 1000L;
        maxWrongCodes = settings.get("max_wrong_codes").getAsInt();
        for (JsonElement gateway : data.getAsJsonArray("sms_gateways")) {
            gateways.add(gateway.getAsString());
        }
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject entry = element.getAsJsonObject();
            String msisdn = normalizeMsisdn(entry.get("msisdn").getAsString());
            User user = new User(msisdn, entry.has("suspended") && entry.get("suspended").getAsBoolean());
            if (entry.has("verified_devices")) {
                for (JsonElement device : entry.getAsJsonArray("verified_devices")) {
                    user.verifiedDevices.add(device.getAsString());
                }
            }
            if (entry.has("profile")) {
                user.profile = entry.getAsJsonObject("profile").deepCopy();
            }
            users.put(msisdn, user);
        }
    }

    /**
     * "09121234567", "9121234567", "989121234567", "+989121234567" and "00989121234567" all
     * give "09121234567"; anything else gives null.
     */
    static String normalizeMsisdn(String text) {
        if (text == null) {
            return null;
        }
        String number = text.replaceAll("[\\s-]", "");
        if (number.startsWith("+98")) {
            number = number.substring(3);
        } else if (number.startsWith("0098")) {
            number = number.substring(4);
        } else if (number.startsWith("98") && number.length() == 12) {
            number = number.substring(2);
        } else if (number.startsWith("0")) {
            number = number.substring(1);
        }
        return MOBILE.matcher(number).matches() ? "0" + number : null;
    }

    void onSms(Consumer<StandInServer.SentSms> listener) {
        smsListener = listener;
    }

    List<String> gateways() {
        return gateways;
    }

    /**
     * Registers a device for the number under a fresh guid. It starts activated only when the
     * number was verified on this device id before; otherwise a code is sent right away.
     */
    synchronized Device signUp(String msisdn, String deviceId, String fcmToken) {
        User user = users.computeIfAbsent(msisdn, number -> new User(number, false));
        Device device = new Device(UUID.randomUUID().toString(), msisdn, deviceId);
        device.fcmToken = fcmToken;
        device.activated = user.verifiedDevices.contains(deviceId);
        devices.put(device.guid, device);
        if (!device.activated && !user.suspended) {
            sendCode(device);
        }
        return device;
    }

    synchronized Device device(String guid) throws ApiError {
        Device device = guid == null ? null : devices.get(guid);
        if (device == null) {
            throw new ApiError(ApiError.UNKNOWN_DEVICE, "unknown instance id " + guid);
        }
        return device;
    }

    synchronized User user(Device device) {
        return users.get(device.msisdn);
    }

    synchronized boolean isSuspended(Device device) {
        return user(device).suspended;
    }

    /**
     * "Sends" a fresh random six-digit code to the device's number, replacing any earlier one,
     * from the gateways in turn (the first SMS of a device from the first gateway).
     */
    synchronized StandInServer.SentSms sendCode(Device device) {
        device.code = String.format("%06d", random.nextInt(1_000_000));
        device.codeSentAt = System.currentTimeMillis();
        device.wrongCodes = 0;
        String gateway = gateways.get(device.smsCount % gateways.size());
        device.smsCount++;
        String text = "کد فعال‌سازی سسوت: " + device.code;
        StandInServer.SentSms sms = new StandInServer.SentSms(device.msisdn, device.guid, gateway,
                text, device.code, device.codeSentAt);
        lastSms.put(device.guid, sms);
        lastSms.put(device.msisdn, sms);
        smsListener.accept(sms);
        return sms;
    }

    /**
     * Activates the device when the code is the live one; the number then counts as verified on
     * this device id for later signups.
     */
    synchronized void checkCode(Device device, String code) throws ApiError {
        if (device.code == null || System.currentTimeMillis() - device.codeSentAt > codeMillis) {
            device.code = null;
            throw new ApiError(ApiError.NO_LIVE_CODE, "no live code, request a new one");
        }
        if (!device.code.equals(code)) {
            device.wrongCodes++;
            if (device.wrongCodes >= maxWrongCodes) {
                device.code = null;
                throw new ApiError(ApiError.TOO_MANY_ATTEMPTS, "too many wrong codes, code voided");
            }
            throw new ApiError(ApiError.WRONG_CODE, "wrong code");
        }
        device.code = null;
        device.activated = true;
        user(device).verifiedDevices.add(device.deviceId);
    }

    synchronized Session openSession(Device device) throws ApiError {
        if (!device.activated) {
            throw new ApiError(ApiError.NOT_ACTIVATED, "device not verified");
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder id = new StringBuilder();
        for (byte b : bytes) {
            id.append(String.format("%02x", b));
        }
        Session session = new Session(id.toString(), device.guid, System.currentTimeMillis() + sessionMillis);
        sessions.put(session.id(), session);
        return session;
    }

    /** The live session the cookie names, or null when it is unknown or expired. */
    synchronized Session session(String id) {
        Session session = id == null ? null : sessions.get(id);
        if (session != null && session.expiresAt() <= System.currentTimeMillis()) {
            sessions.remove(id);
            return null;
        }
        return session;
    }

    synchronized void expireAllSessions() {
        sessions.clear();
    }

    /** The last SMS sent to a guid or to a number (in any form normalizeMsisdn reads). */
    synchronized StandInServer.SentSms lastSms(String guidOrMsisdn) {
        StandInServer.SentSms sms = lastSms.get(guidOrMsisdn);
        if (sms == null && normalizeMsisdn(guidOrMsisdn) != null) {
            sms = lastSms.get(normalizeMsisdn(guidOrMsisdn));
        }
        return sms;
    }
}
