/*
 * Declares operations on device pins. A single pin is addressed by a PinLocatorVO, and a user's
 * pins by a UserLocatorVO. getData, getEditData, getPasswordInputForCreate, list, locate and
 * validate run read-only, while remove, save and set run read-write. set returns a CreatePinDTO,
 * and remove takes the caller's current credentials along with the locator.
 */
package org.alnovel.services.access;

import java.util.List;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.pins.CreatePinDTO;
import org.alnovel.model.access.pins.CurrentCredentialsForPinManage;
import org.alnovel.model.access.pins.PinDTO;
import org.alnovel.model.access.pins.PinData;
import org.alnovel.model.access.pins.PinDetailedVO;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.access.pins.PinVO;
import org.alnovel.model.access.pins.SetPinParams;
import org.alnovel.model.access.pins.UserPinsData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.ValidationResult;

/**
 * Service interface for device pins
 */
public interface PinService extends Service {

    @Transaction(TransactionLevel.READ_ONLY)
    UserPinsData getData(UserLocatorVO locator) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    PinData getEditData(PinLocatorVO locator) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    PasswordInputDTO getPasswordInputForCreate() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    List<PinVO> list(UserLocatorVO locator) throws FrameworkException;

    /**
     * Unlike the other reads here, it declares no checked exception.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PinDetailedVO locate(PinLocatorVO locator);

    /**
     * Takes the current credentials as a separate argument beside the pin locator.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void remove(PinLocatorVO locator, CurrentCredentialsForPinManage currentCredentials) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void save(PinDTO dto) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    CreatePinDTO set(SetPinParams params) throws FrameworkException;

    /**
     * Checks a candidate pin value and reports the outcome through the returned ValidationResult.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ValidationResult validate(String value) throws FrameworkException;
}
