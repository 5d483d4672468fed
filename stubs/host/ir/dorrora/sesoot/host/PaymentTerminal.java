// Host stand-in: the part of the phone's world that Robolectric does not play by itself. A shop's
// Bluetooth payment terminal, for the app's Bluetooth payment SDK, played on Robolectric's shadows.
package ir.dorrora.sesoot.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lorredex.atipay.customer.sdk.core.internal.BluetoothUuids;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import ir.dorrora.sesoot.standin.AtiPayGateway;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

/**
 * A shop's terminal holding one open session (invoice) of the stand-in gateway, as the payment
 * SDK meets it over Bluetooth LE: it advertises the SDK's session service, accepts the GATT
 * connection, offers the write and notify characteristics, and answers the phone's commands with
 * notifications:
 * <ul>
 *   <li>the phone's client verification (MY, its daily token's hash) with the host verification
 *   (VM: the session id and a hash over both timestamps, the token and the session id), or with a
 *   denial (KN) when the hash is not the customer's;</li>
 *   <li>the phone's "payment completed" (NG) with TERMINAL_OK (TO) when the gateway confirms the
 *   session paid, else TERMINAL_NO_OK (TN).</li>
 * </ul>
 * The other commands (DY, MC, KP, LE) are only recorded. Every answer comes a moment later, on the
 * main looper, as a radio's would; tests idle the main looper to let it arrive. The customer's
 * daily token is the one the gateway issued to the phone number given.
 */
public final class PaymentTerminal {

    /** Address of the terminal's radio. */
    public static final String ADDRESS = "02:00:00:4B:50:31";

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final AtiPayGateway gateway;
    private final String customerMobileNo;
    private final long posSessionId;
    private final Handler radio = new Handler(Looper.getMainLooper());
    private final List<String> phoneCommands = new ArrayList<>();
    private final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic writeCharacteristic;
    private final BluetoothGattCharacteristic notifyCharacteristic;

    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private double clientTimestamp;

    /**
     * A terminal for the session posSessionId of the gateway (see atipay.json), for the customer
     * with this mobile number (ten digits starting with 9).
     */
    public PaymentTerminal(AtiPayGateway gateway, String customerMobileNo, long posSessionId) {
        this.gateway = gateway;
        this.customerMobileNo = customerMobileNo;
        this.posSessionId = posSessionId;
        UUID serviceUuid = BluetoothUuids.getWhitelistUuids().get(0);
        service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        writeCharacteristic = new BluetoothGattCharacteristic(
                ReflectionHelpers.getStaticField(BluetoothUuids.class, "writeCharacteristicUuid"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifyCharacteristic = new BluetoothGattCharacteristic(
                ReflectionHelpers.getStaticField(BluetoothUuids.class, "notifyCharacteristicUuid"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(writeCharacteristic);
        service.addCharacteristic(notifyCharacteristic);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
    }

    // ---- the phone's adapter ----

    /** Turns the phone's Bluetooth on or off, announcing the change as the system does. */
    public static void setBluetoothEnabled(boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        int from = on ? BluetoothAdapter.STATE_OFF : BluetoothAdapter.STATE_ON;
        int through = on ? BluetoothAdapter.STATE_TURNING_ON : BluetoothAdapter.STATE_TURNING_OFF;
        int to = on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF;
        shadowOf(adapter).setState(through);
        announce(from, through);
        shadowOf(adapter).setEnabled(on);
        shadowOf(adapter).setState(to);
        announce(through, to);
    }

    private static void announce(int previous, int state) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, previous)
                .putExtra(BluetoothAdapter.EXTRA_STATE, state));
    }

    // ---- the terminal's side ----

    /**
     * Starts advertising the session service: a scan the phone runs now or later finds this
     * terminal, and a connection to it is answered.
     */
    public void advertise() {
        shadowOf(device).setGattConnectionInterceptor(this::onConnection);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -50,
                SystemClock.elapsedRealtimeNanos());
        android.bluetooth.le.BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        shadowOf(scanner).addScanResult(result);
        for (ScanCallback callback : shadowOf(scanner).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** Ends the connection from the terminal's side (the radio link drops). */
    public void dropConnection() {
        if (gatt != null) {
            phone.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    /** Refuses the payment (DENIED_PAYMENT). */
    public void deny() {
        notifyPhone(code("KN"));
    }

    /** Reports an error of the terminal (ERROR_DETAIL with the two codes). */
    public void reportError(int errorCode, int detailCode) {
        notifyPhone(concat(code("LE"), littleEndian(4).putInt(errorCode).array(),
                littleEndian(4).putInt(detailCode).array()));
    }

    /** The two-letter codes of the commands the phone wrote, oldest first. */
    public synchronized List<String> phoneCommands() {
        return new ArrayList<>(phoneCommands);
    }

    /** Whether the phone's GATT connection to the terminal is open (connected and not closed). */
    public boolean isConnected() {
        return gatt != null && !((ShadowBluetoothGatt) Shadow.extract(gatt)).isClosed();
    }

    // ---- the radio ----

    /** The phone opened a GATT connection: serve the service and connect a moment later. */
    private void onConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = Shadow.extract(newGatt);
        phone = shadow.getGattCallback();
        shadow.setGattCallback(new Radio());
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyCharacteristic);
        radio.post(() -> phone.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    /** The phone wrote a command to the write characteristic. */
    private void onPhoneWrote(byte[] value) {
        if (value == null || value.length < 2) {
            return;
        }
        String code = new String(value, 0, 2, StandardCharsets.UTF_8);
        synchronized (this) {
            phoneCommands.add(code);
        }
        if ("MY".equals(code)) {
            radio.post(() -> answerClientVerify(value));
        } else if ("NG".equals(code)) {
            radio.post(() -> notifyPhone(code(gateway.confirm(posSessionId) ? "TO" : "TN")));
        }
    }

    /** Checks the phone's hash with the customer's daily token and identifies the terminal. */
    private void answerClientVerify(byte[] value) {
        String token = gateway.dailyToken(customerMobileNo);
        if (token == null || value.length < 14) {
            notifyPhone(code("KN"));
            return;
        }
        ByteBuffer payload = littleEndian(value.length - 2).put(value, 2, value.length - 2);
        payload.flip();
        clientTimestamp = payload.getDouble();
        byte[] hash = new byte[4];
        payload.get(hash);
        byte[] expected = hash4(littleEndian(8).putDouble(clientTimestamp).array(), utf8(token), salt());
        if (!Arrays.equals(expected, hash)) {
            notifyPhone(code("KN"));
            return;
        }
        double hostTimestamp = System.currentTimeMillis() / 1000.0d;
        byte[] timestamp = littleEndian(8).putDouble(hostTimestamp).array();
        byte[] session = littleEndian(8).putLong(posSessionId).array();
        byte[] hostHash = hash4(timestamp, littleEndian(8).putDouble(clientTimestamp).array(), utf8(token), session, salt());
        notifyPhone(concat(code("VM"), timestamp, session, hostHash));
    }

    /** Sends a notification on the notify characteristic. */
    private void notifyPhone(byte[] value) {
        if (gatt == null || ((ShadowBluetoothGatt) Shadow.extract(gatt)).isClosed()) {
            return;
        }
        notifyCharacteristic.setValue(value);
        phone.onCharacteristicChanged(gatt, notifyCharacteristic);
    }

    /** Passes the GATT events to the phone's callback and hears what the phone writes. */
    private final class Radio extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            phone.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            phone.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            onPhoneWrote(characteristic.getValue() == null ? null : characteristic.getValue().clone());
            phone.onCharacteristicWrite(g, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            phone.onCharacteristicChanged(g, characteristic);
        }
    }

    // ---- encoding ----

    /** Flags, then the complete list of 128-bit service UUIDs: the session service. */
    private byte[] advertisement() {
        UUID uuid = service.getUuid();
        ByteBuffer uuidBytes = littleEndian(16);
        uuidBytes.putLong(uuid.getLeastSignificantBits()).putLong(uuid.getMostSignificantBits());
        return concat(new byte[]{2, 0x01, 0x06, 17, 0x07}, uuidBytes.array());
    }

    /** The secret the SDK and the terminals share for their hashes, as the SDK holds it. */
    private static byte[] salt() {
        try {
            return ReflectionHelpers.getStaticField(
                    Class.forName("com.lorredex.atipay.customer.sdk.core.internal.BleHelper"), "HASH_SALT");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hash4(byte[]... parts) {
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) {
                sha256.update(part);
            }
            return Arrays.copyOf(sha256.digest(), 4);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] code(String code) {
        return utf8(code);
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static ByteBuffer littleEndian(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] all = new byte[length];
        int at = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, all, at, part.length);
            at += part.length;
        }
        return all;
    }
}
