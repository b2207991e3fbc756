/*
 * Covers the whole course of a device confirmation: creating it, giving its barcode, getting
 * approval data, approving or rejecting it, loading and removing it.
 */
package org.alnovel.services.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationApprovalData;
import org.alnovel.model.access.devices.DeviceConfirmationBarcodeParams;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;

/**
 * Service interface for confirmations of operations through trusted devices
 */
public interface DeviceConfirmationService extends Service {

    /**
     * Takes the same confirmation id, device id and hmac text as reject; the two differ only in
     * outcome.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void approve(long id, long deviceId, String hmac);

    /**
     * Returns the barcode as a SerializableInputStream, and is declared read-write although it
     * yields content.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    SerializableInputStream barcode(DeviceConfirmationBarcodeParams params);

    @Transaction(TransactionLevel.READ_WRITE)
    DeviceConfirmationVO create(CreateDeviceConfirmationParams params);

    /**
     * The device id is a primitive long here, so callers cannot pass null, unlike the boxed Long
     * ids of load and remove.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    DeviceConfirmationApprovalData getApprovalData(long deviceId);

    @Transaction(TransactionLevel.READ_ONLY)
    DeviceConfirmationVO load(Long id) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void reject(long id, long deviceId, String hmac);

    /**
     * Declares no checked exception, unlike load and unlike the remove of CRUDService.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void remove(Long id);
}
