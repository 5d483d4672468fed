/*
 * Runs one BLE payment session from the customer side. When a scan result arrives it stops
 * scanning and connects. It then reacts to GATT callbacks to discover the service, enable
 * notifications, run a daily-token verification handshake and dispatch each command it reads or
 * writes. Connection data is shared through AppState (gatt, write characteristic, flow state).
 * This object keeps the notify characteristic, service UUID, session id and last client
 * verification between callbacks. Service discovery starts in onMtuChanged, descriptor writes
 * trigger the client verification, and the host's reply supplies the session id used by later
 * commands.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import static com.lorredex.atipay.customer.sdk.core.internal.BluetoothUuids.notifyCharacteristicUuid;
import static com.lorredex.atipay.customer.sdk.core.internal.BluetoothUuids.writeCharacteristicUuid;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.lorredex.atipay.customer.sdk.R;

import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

final class PaymentGattCallback extends BluetoothGattCallback implements ScanResultListener {

    /**
     * Set in onServicesDiscovered and read in onDescriptorWrite to fetch the write characteristic;
     * it is null until discovery finds the scanned service.
     */
    private BluetoothGattService gattService;
    /**
     * The notify characteristic. onCharacteristicChanged decodes its value rather than the
     * characteristic passed to that callback.
     */
    private BluetoothGattCharacteristic characteristic;
    /**
     * Filled from the host verification reply. Commands built before that reply carry a null
     * session id.
     */
    private Long posSessionId;
    /**
     * The last client verification sent or seen, which verifyDailyToken compares against the
     * host's reply.
     */
    private ClientVerifyCommand clientVerifyCommand;
    /**
     * Taken from the scan result; every later getService lookup uses it.
     */
    private UUID serviceUuid;
    private Long cardId;

    PaymentGattCallback(Long cardId)
    {
        this.cardId = cardId;
    }

    @Override
    public final void onScanResult(ScanResult scanResult, BluetoothLeScannerCompat bluetoothLeScannerCompat, ScanCallback scanCallback)
    {
        AppState.state = FlowState.MERCHANT_FOUNDED;
        serviceUuid = BleHelper.getServiceUuid(scanResult);
        // Stopping the scan first means no further results reach this scan callback. With
        // autoConnect set to false, a direct connection is requested.
        bluetoothLeScannerCompat.stopScan(scanCallback);
        // Connection events come back to this object, and the handle is kept in AppState so that
        // commands can write through it.
        AppState.gatt = scanResult.getDevice().connectGatt(AppState.context, false, this);
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
    {
        // Only a connected state reported with GATT_SUCCESS counts as connected. Any other
        // non-disconnected report, such as a connect with a failure status, is ignored.
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            BleHelper.configureConnection();
            AppState.state = FlowState.BLUETOOTH_CONNECTED;
        }
        else {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // An outcome already on screen stays there, and so does its state.
                if (AppState.state == FlowState.LAST_STATE || AppState.state == FlowState.DENY_PAYMENT
                        || AppState.state == FlowState.ERROR_PAYMENT || AppState.state == FlowState.PAYMENT_NOT_EXECUTED) {
                    return;
                }
                // The state is replaced before handleState runs, so handleState sees
                // BLUETOOTH_DISCONNECTED and always shows the disconnect message and resets the
                // connection.
                AppState.state = FlowState.BLUETOOTH_DISCONNECTED;
                handleState(AppState.state);
            }
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status)
    {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            AppState.gatt = gatt;
            // If the scanned service is absent, nothing more happens here: no verification is sent
            // and no message is shown.
            gattService = AppState.gatt.getService(serviceUuid);
            if (gattService != null) {
                characteristic = gattService.getCharacteristic(notifyCharacteristicUuid);
                AppState.characteristic = gattService.getCharacteristic(writeCharacteristicUuid);
                // This only enables notifications locally. The peripheral's side is switched on by
                // the descriptor writes below.
                AppState.gatt.setCharacteristicNotification(characteristic, true);
                List<BluetoothGattDescriptor> descriptor1 = characteristic.getDescriptors();
                // Without descriptors to enable, send the client verification right away
                if (descriptor1.size() == 0) {
                    AppState.characteristic = gattService.getCharacteristic(writeCharacteristicUuid);
                    ClientVerifyCommand command = BleHelper.buildDailyToken(System.currentTimeMillis());
                    AppState.characteristic.setValue(command.toBytes());
                    AppState.gatt.writeCharacteristic(AppState.characteristic);
                }
                // Each descriptor is written with ENABLE_NOTIFICATION_VALUE. Every completed write
                // ends in onDescriptorWrite, which sends the client verification.
                for (int i = 0; i < descriptor1.size(); i++) {
                    BluetoothGattDescriptor descriptor = descriptor1.get(i);
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    AppState.gatt.writeDescriptor(descriptor);
                }
            }
        }
        else {
            // Here handleState sees the state from before it becomes BLUETOOTH_DISCONNECTED. A
            // flow in LAST_STATE therefore gets no message, while any listed state shows the
            // disconnect message and resets the connection.
            handleState(AppState.state);
            AppState.state = FlowState.BLUETOOTH_DISCONNECTED;
        }
    }

    @Override
    public final void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status)
    {
        // Any status other than 0 (GATT_SUCCESS) counts as failure, and the current state decides
        // the handleState reaction before the state becomes BLUETOOTH_DISCONNECTED.
        if (status != 0) {
            handleState(AppState.state);
            AppState.state = FlowState.BLUETOOTH_DISCONNECTED;
            return;
        }
        // The value just written is decoded again, so the command executed here is the one this
        // client sent. For example, a written DID_VERIFY runs DidVerifyCommand, which starts
        // checkPayment and writes DID_CONNECT.
        final BluetoothBaseCommand command = BluetoothBaseCommand.fromBytes(characteristic.getValue());
        if (command instanceof ClientVerifyCommand) {
            AppState.state = FlowState.CLIENT_VERIFY;
            clientVerifyCommand = (ClientVerifyCommand) command;
        }

        // This relies on the scanned service still being present on this connection.
        BluetoothGattService gattService = gatt.getService(this.serviceUuid);
        BluetoothGattCharacteristic mCharacteristic1 = gattService.getCharacteristic(writeCharacteristicUuid);
        List<BluetoothGattDescriptor> descriptors = mCharacteristic1.getDescriptors();

        final CharacteristicWriteObject characteristicWriteObject = CharacteristicWriteObject.builder()
                .posSessionId(posSessionId).cardId(cardId)
                .command(command)
                .descriptor(descriptors).gatt(gatt)
                .mScannedUuid(serviceUuid).build();

        // If decoding gives null, nothing is executed.
        if (command != null) {
            command.execute(characteristicWriteObject);
        }
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
    {
        // The value is read from the notify characteristic kept from discovery, not from the
        // characteristic argument.
        final BluetoothBaseCommand command = BluetoothBaseCommand.fromBytes(this.characteristic.getValue());
        // A ClientVerifyCommand seen here is saved for the later comparison but is not executed.
        if (command instanceof ClientVerifyCommand) {
            AppState.state = FlowState.CLIENT_VERIFY;
            clientVerifyCommand = (ClientVerifyCommand) command;
        }
        if (command instanceof HostVerifyCommand) {
            AppState.state = FlowState.HOST_VERIFY;
            HostVerifyCommand hostVerifyCommand = (HostVerifyCommand) command;
            // The host reply is checked against the saved client command at the current time. The
            // result only gates the DID_VERIFY write below; the host command executes either way.
            boolean verified = BleHelper.verifyDailyToken(hostVerifyCommand, clientVerifyCommand, System.currentTimeMillis());
            BluetoothGattService gattService = gatt.getService(this.serviceUuid);
            BluetoothGattCharacteristic mCharacteristic1 = gattService.getCharacteristic(writeCharacteristicUuid);
            List<BluetoothGattDescriptor> descriptors = mCharacteristic1.getDescriptors();
            // The host's session or redemption id becomes the posSessionId for every later
            // command, including the one passed to DidVerifyCommand's checkPayment request.
            posSessionId = hostVerifyCommand.mSessionOrRedemptionId;
            CharacteristicWriteObject characteristicWriteObject = CharacteristicWriteObject.builder()
                    .posSessionId(posSessionId).cardId(cardId).command(command)
                    .descriptor(descriptors).gatt(gatt).mScannedUuid(serviceUuid).build();
            command.execute(characteristicWriteObject);
            if (verified) {
                if (descriptors != null) {
                    // DID_VERIFY is written only when verification passes and the write
                    // characteristic has no descriptors. When descriptors are present, nothing is
                    // sent from here.
                    if (descriptors.size() == 0) {
                        AppState.characteristic.setValue(new DidVerifyCommand().toBytes());
                        AppState.gatt.writeCharacteristic(AppState.characteristic);
                    }
                }
            }
        }
        else if (command instanceof DeniedPaymentCommand) {
            // DENY_PAYMENT is set before the connection closes, so the disconnect callback that
            // follows returns early and the denial message stays. DeniedPaymentCommand.execute is
            // not called on this path.
            AppState.state = FlowState.DENY_PAYMENT;
            BleHelper.closeConnection();
            MainActivity.current.showMessage(AppState.context.getString(R.string.payment_denyed_error));
        }
        else if (command instanceof ErrorDetailCommand) {
            // ERROR_PAYMENT is likewise set first so that the later disconnect leaves this message
            // in place. The command's own execute, which shows a different string, is not called.
            AppState.state = FlowState.ERROR_PAYMENT;
            BleHelper.dropConnection();
            MainActivity.current.showMessage(AppState.context.getString(R.string.paymenterror_error));
        }
        else if (command instanceof PaymentSuccessHandler) {
            AppState.state = FlowState.PAYMENT_OK;
            // No descriptors are set on this builder, so getDescriptor returns null for this
            // command, and the same holds for the payment-state branch below.
            CharacteristicWriteObject characteristicWriteObject = CharacteristicWriteObject.builder()
                    .posSessionId(posSessionId).cardId(cardId).command(command)
                    .gatt(gatt).mScannedUuid(serviceUuid).build();
            command.execute(characteristicWriteObject);
        }
        else if (command instanceof GetPaymentStateHandler) {
            // PAYMENT_NOT_OK is not one of the states the disconnect callback preserves, so a
            // later disconnect shows the Bluetooth problem message unless execute changes the
            // state.
            AppState.state = FlowState.PAYMENT_NOT_OK;
            CharacteristicWriteObject characteristicWriteObject = CharacteristicWriteObject.builder()
                    .posSessionId(posSessionId).cardId(cardId).command(command)
                    .gatt(gatt).mScannedUuid(serviceUuid).build();
            command.execute(characteristicWriteObject);
        }
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
    {
        // Notifications are enabled; start the client verification handshake
        clientVerifyCommand = (ClientVerifyCommand) BluetoothBaseCommand.fromBytes(buildVerifyPayload());
        AppState.characteristic = this.gattService.getCharacteristic(writeCharacteristicUuid);
        AppState.characteristic.setValue(buildVerifyPayload());
        AppState.gatt.writeCharacteristic(AppState.characteristic);
    }

    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status)
    {
        // Service discovery starts only after the MTU exchange reports back, whatever its status.
        // onServicesDiscovered carries on from there.
        AppState.gatt.discoverServices();
    }

    /**
     * Each call builds a fresh daily token for the current time and returns its encoded bytes.
     */
    private static byte[] buildVerifyPayload()
    {
        return BleHelper.buildDailyToken(System.currentTimeMillis()).toBytes();
    }

    /**
     * Only LAST_STATE and enum values not listed here stay quiet. Every listed state, including
     * outcome states such as DENY_PAYMENT, shows the Bluetooth disconnect message and then resets
     * the connection through BleHelper.
     */
    private static void handleState(FlowState state){
        switch (state){
            case LAST_STATE:
                break;
            case DID_VERIFY:
            case DID_CONNECT:
            case HOST_VERIFY:
            case CHECK_WALLET:
            case DENY_PAYMENT:
            case CLIENT_VERIFY:
            case ERROR_PAYMENT:
            case REGISTER_USER:
            case DENY_PERMISSION:
            case EXECUTE_PAYMENT:
            case GET_DAILY_TOKEN:
            case PAYMENT_STARTED:
            case ACTIVITY_STOPPED:
            case MERCHANT_FOUNDED:
            case PAYMENT_EXECUTED:
            case SDK_INITIALIZING:
            case ACCEPT_PERMISSION:
            case BLUETOOTH_PROBLEM:
            case GET_PAYMENT_STATE:
            case BLUETOOTH_CONNECTED:
            case PAYMENT_NOT_EXECUTED:
            case PAYMENT_NOT_VERIFIED:
            case START_BLUETOOTH_SCAN:
            case BLUETOOTH_IS_TURN_OFF:
            case BLUETOOTH_DISCONNECTED:
            case CHECK_PAYMENT_WITH_POS_SESSION_ID:
            case PAYMENT_OK:
            case PAYMENT_NOT_OK:
            case PAYMENT_VERIFIED:
            case PAYMENT_COMPLETED:
                MainActivity.current.showMessage(AppState.context.getString(R.string.bluetooth_disconnect_problem));
                BleHelper.resetConnection();
                break;
            default:
                break;
        }
    }
}
