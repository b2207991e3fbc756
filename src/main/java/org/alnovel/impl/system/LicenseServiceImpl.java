package org.alnovel.impl.system;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.licensing.LicenseServerOfflineException;
import org.alnovel.model.system.licensing.LicenseVO;

/**
 * Implementation class for {@link LicenseService}
 */
@Service
public class LicenseServiceImpl extends BaseServiceImpl implements LicenseServiceLocal {

    @Autowired
    private LicenseHandler licenseHandler;

    /**
     * Returns the license, or null while the license server can't be reached
     */
    @Override
    public LicenseVO getLicense() throws FrameworkException {
        try {
            return licenseHandler.getLicense();
        } catch (final LicenseServerOfflineException e) {
            return null;
        }
    }
}
