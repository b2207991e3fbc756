/*
 * Declares the operations the mobile application is served through: data for guests and for logged
 * users, both built from client parameters, a ContentHelper for versioned parameters, the mobile
 * keys and generated links.
 */
package org.alnovel.impl.mobile;

import java.util.Set;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.contentmanagement.BaseGetVersionedDataParams;
import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.server.model.mobile.GetMobileUserDataParams;
import org.alnovel.server.model.mobile.MobileGuestData;
import org.alnovel.server.model.mobile.MobileUserData;

/**
 * Local interface of the service that serves the data of the mobile application
 */
public interface InternalMobileServiceLocal {

    String generateLinkForMobile(String urlFilePart);

    ContentHelper getContentHandler(BaseGetVersionedDataParams params);

    MobileGuestData getGuestData(Long loginDeviceId, PinLocatorVO pinLocator, GetVersionedDataParams params) throws FrameworkException;

    Set<String> getMobileKeys();

    MobileUserData getUserData(GetMobileUserDataParams params) throws FrameworkException;
}
