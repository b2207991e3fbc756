package org.alnovel.impl.access;

import java.util.Date;

import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.services.access.TrustedDeviceService;

public interface TrustedDeviceServiceLocal extends TrustedDeviceService {

    /**
     * Length of the random alphanumeric secret generated when a device is activated.
     */
    int SECRET_KEY_LENGTH = 64;

    /**
     * Digits in the numeric activation code, which gives 10000 possible codes per user.
     */
    int ACTIVATION_CODE_LENGTH = 4;

    void checkForLogin(String remoteAddress, Long deviceConfirmationId, String hmac);

    boolean exists(long id);

    boolean hasActiveDevices(BasicUser user);

    /**
     * Returns true if exists at least one available send medium (SMS or EMAIL) to send the device activation code.
     */
    boolean hasAvailableSendMediums();

    boolean isRequireTrustedDeviceForLogin();

    TrustedDevice loadForOperate(long id) throws EntityNotFoundException;

    /**
     * Deletes devices still pending whose request date is before the given date, and returns how
     * many were removed.
     */
    long purgePendingActivations(Date before);

}
