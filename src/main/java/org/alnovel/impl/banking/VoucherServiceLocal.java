/*
 * Extends VoucherService with local operations on voucher entities: expiring a voucher, finding
 * one by raw token for a user, and notifying about upcoming expiry.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.users.User;
import org.alnovel.model.FrameworkException;
import org.alnovel.services.banking.VoucherService;

/**
 * Local interface for {@link VoucherService}
 */
public interface VoucherServiceLocal extends VoucherService {

    void expire(Voucher voucher) throws FrameworkException;

    Voucher findByToken(String rawToken, User user) throws FrameworkException;

    void notifyAboutToExpire(Voucher voucher) throws FrameworkException;
}
