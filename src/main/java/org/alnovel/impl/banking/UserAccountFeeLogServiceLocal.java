package org.alnovel.impl.banking;

import org.alnovel.services.banking.UserAccountFeeLogService;

/**
 * Local interface for {@link UserAccountFeeLogService}
 */
public interface UserAccountFeeLogServiceLocal extends UserAccountFeeLogService {
}
