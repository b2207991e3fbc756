package org.alnovel.impl.users;

import org.alnovel.services.users.FcmTokenService;

/**
 * Local interface for fcm token
 */
public interface FcmTokenServiceLocal extends FcmTokenService {

}
