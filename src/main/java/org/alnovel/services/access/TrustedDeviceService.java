/*
 * Declares operations on trusted devices. activate, requestActivationCode and getActivationData
 * cover activation, getData and save cover one device, and list returns a user's devices. remove
 * takes a confirmation password, and getConfirmationPasswordInputForRemove returns a password
 * input for the same device id. Reads run read-only, and activate, remove, requestActivationCode
 * and save run read-write.
 */
package org.alnovel.services.access;

import java.util.List;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.devices.ActivateTrustedDeviceDTO;
import org.alnovel.model.access.devices.RequestActivationResult;
import org.alnovel.model.access.devices.RequestDeviceActivationParams;
import org.alnovel.model.access.devices.TrustedDeviceActivationData;
import org.alnovel.model.access.devices.TrustedDeviceActivationParams;
import org.alnovel.model.access.devices.TrustedDeviceDTO;
import org.alnovel.model.access.devices.TrustedDeviceData;
import org.alnovel.model.access.devices.TrustedDeviceVO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for trusted devices
 */
public interface TrustedDeviceService extends Service {

    /**
     * Turns TrustedDeviceActivationParams into an ActivateTrustedDeviceDTO.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    ActivateTrustedDeviceDTO activate(TrustedDeviceActivationParams params) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    TrustedDeviceActivationData getActivationData() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    PasswordInputDTO getConfirmationPasswordInputForRemove(Long id) throws FrameworkException;

    /**
     * Takes a primitive long, so a null id cannot be passed, unlike the Long ids of remove and
     * getConfirmationPasswordInputForRemove.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TrustedDeviceData getData(long id) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    List<TrustedDeviceVO> list(UserLocatorVO locator) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void remove(Long id, String confirmationPassword) throws FrameworkException;

    /**
     * Returns a RequestActivationResult describing the request for an activation code.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    RequestActivationResult requestActivationCode(RequestDeviceActivationParams params) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void save(TrustedDeviceDTO dto) throws FrameworkException;
}
