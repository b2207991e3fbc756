/*
 * Tracks repeated failed actions as log rows and acts when a configured maximum is reached. Guest
 * actions are tracked by remote address; user actions, passwords and device pins are tracked per
 * entity. Each record method counts the recent failures plus the current one. It then registers a
 * transaction-end listener that runs as system: below the maximum it persists a new log row, and
 * at the maximum it deletes the matching logs and runs the consequence (address block and alert,
 * password block, user block or a caller callback). The action-to-log-class map built at startup
 * drives both the instanceOf filters and log instantiation. Clear methods write in the current
 * read-write transaction or in a parallel one.
 */
package org.alnovel.impl.access;

import com.querydsl.core.types.Predicate;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.alnovel.entities.access.FailedActionLog;
import org.alnovel.entities.access.FailedBlockedUserLog;
import org.alnovel.entities.access.FailedDeviceActivationLog;
import org.alnovel.entities.access.FailedDeviceConfirmationLog;
import org.alnovel.entities.access.FailedDevicePinLog;
import org.alnovel.entities.access.FailedPasswordLog;
import org.alnovel.entities.access.FailedPrincipalLog;
import org.alnovel.entities.access.FailedSecurityAnswerLog;
import org.alnovel.entities.access.FailedTokenActivationLog;
import org.alnovel.entities.access.FailedUserLocationLog;
import org.alnovel.entities.access.FailedVoucherRedeemingLog;
import org.alnovel.entities.access.ForgotPasswordRequestLog;
import org.alnovel.entities.access.GuestFailedActionLog;
import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.Pin;
import org.alnovel.entities.access.QFailedActionLog;
import org.alnovel.entities.access.QFailedDevicePinLog;
import org.alnovel.entities.access.QFailedPasswordLog;
import org.alnovel.entities.access.QGuestFailedActionLog;
import org.alnovel.entities.access.QRemoteAddessBlock;
import org.alnovel.entities.access.QUserFailedActionLog;
import org.alnovel.entities.access.RemoteAddessBlock;
import org.alnovel.entities.access.UserFailedActionLog;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.users.UserLocatorHandler;
import org.alnovel.impl.users.UserStatusServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ITimeInterval;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.DateHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FailedActionHandlerImpl extends BaseNetworkedHandlerImpl implements FailedActionHandler {

    /**
     * Consequence of a guest reaching the maximum. Running as system, it raises the system alert
     * with the failure count and address when an alert type is given. It stores an address block
     * ending at now plus blockTime only when the interval amount is positive, so a null or zero
     * amount alerts without blocking.
     */
    private class IpBlockRunnable implements Runnable {
        private SystemAlertType alertType;
        private String remoteAddress;
        private TimeInterval blockTime;
        private int failures;

        public IpBlockRunnable(final SystemAlertType alertType, final String remoteAddress, final TimeInterval blockTime, final int failures) {
            this.alertType = alertType;
            this.remoteAddress = remoteAddress;
            this.blockTime = blockTime;
            this.failures = failures;
        }

        @Override
        public void run() {
            invokerHandler.runAs(SessionDataFactory.system(), () -> {
                if (alertType != null) {
                    alertService.create(alertType, failures, remoteAddress);
                }
                if (blockTime != null && blockTime.getAmount() != null && blockTime.getAmount().intValue() > 0) {
                    blockRemoteAddress(remoteAddress, DateHelper.add(DateHelper.now(), blockTime));
                }
                return null;
            });
        }
    }

    @Override
    public void clearGuestFailures(final FailedAction action, final String remoteAddress) {
        runInReadWriteOrSubmit(() -> {
            final QGuestFailedActionLog l = QGuestFailedActionLog.guestFailedActionLog;
            @SuppressWarnings("unchecked")
            final Class<GuestFailedActionLog> clazz = (Class<GuestFailedActionLog>) mappings.get(action);
            // Deletes only logs of the subclass mapped to the action, so different guest actions
            // from the same address keep separate counters.
            delete(l).where(l.remoteAddress.eq(remoteAddress), l.instanceOf(clazz)).execute();
        });
    }

    @Override
    public void clearPasswordFailures(final BasicUser user, final PasswordType passwordType, final boolean forgot) {
        runInReadWriteOrSubmit(() -> {
            final QFailedPasswordLog l = QFailedPasswordLog.failedPasswordLog;
            // The forgot flag splits the counters: true matches only rows flagged forgot, while
            // false matches rows whose flag is false or null, so rows stored without the flag
            // count as ordinary failures.
            delete(l).where(l.user().eq(user), l.passwordType().eq(passwordType), forgot ? l.forgot.isTrue() : l.forgot.isNull().or(l.forgot.isFalse())).execute();
        });

    }

    @Override
    public void clearPinFailures(final Pin pin) {
        runInReadWriteOrSubmit(() -> {
            final QFailedDevicePinLog l = QFailedDevicePinLog.failedDevicePinLog;
            delete(l).where(l.pin().eq(pin)).execute();
        });
    }

    @Override
    public void clearUserFailures(final FailedAction action, final BasicUser userParam) {
        // A null user falls back to the logged user, resolved here outside the callback so the
        // same user is used whether the delete runs inline or in a parallel transaction.
        final BasicUser user = userParam == null ? getLoggedBasicUser() : userParam;
        runInReadWriteOrSubmit(() -> {
            final QUserFailedActionLog l = QUserFailedActionLog.userFailedActionLog;
            @SuppressWarnings("unchecked")
            final Class<UserFailedActionLog> clazz = (Class<UserFailedActionLog>) mappings.get(action);
            delete(l).where(l.user().eq(user), l.instanceOf(clazz)).execute();
        });
    }

    @Override
    public int countGuestFailures(final FailedAction action, final String remoteAddress) {
        final QFailedActionLog l = QFailedActionLog.failedActionLog;
        // Counts on the base log type filtered by instanceOf the mapped class, keeping only rows
        // strictly newer than now minus the action's count interval; with a one-hour interval at
        // 10:00, only rows after 09:00 count.
        final DBQuery<?> query = from(l).where(l.remoteAddress.eq(remoteAddress), l.instanceOf(mappings.get(action)));
        final Date limit = DateHelper.subtract(new Date(), action.countInterval());
        query.where(l.date.after(limit));
        return query.count();

    }

    @Override
    public int countPasswordFailures(final BasicUser user, final PasswordType passwordType, final boolean forgot) {
        // Password failures use a fixed one-day window, and the date filter is added only when
        // QueryHelper.useParameter accepts the limit; the forgot split matches the one used when
        // clearing.
        final Date limitCheck = DateHelper.subtract(DateHelper.now(), TimeInterval.ONE_DAY);
        final QFailedPasswordLog l = QFailedPasswordLog.failedPasswordLog;
        final DBQuery<?> query = from(l).where(l.user().eq(user), l.passwordType().eq(passwordType), forgot ? l.forgot.isTrue() : l.forgot.isNull().or(l.forgot.isFalse()));
        if (QueryHelper.useParameter(limitCheck)) {
            query.where(l.date.goe(limitCheck));
        }
        return query.count();
    }

    @Override
    public int countPinFailures(final Pin pin) {
        final QFailedDevicePinLog l = QFailedDevicePinLog.failedDevicePinLog;
        final Date limit = DateHelper.subtract(new Date(), TimeInterval.ONE_DAY);
        // Pin failures are counted over the last day, strictly after the limit, regardless of
        // action type.
        return from(l).where(l.pin().eq(pin), l.date.after(limit)).count();
    }

    @Override
    public int countUserFailures(final FailedAction action, final BasicUser user) {
        final QUserFailedActionLog l = QUserFailedActionLog.userFailedActionLog;
        @SuppressWarnings("unchecked")
        final Class<UserFailedActionLog> clazz = (Class<UserFailedActionLog>) mappings.get(action);
        final Date limit = DateHelper.subtract(new Date(), action.countInterval());
        final DBQuery<?> query = from(l).where(l.user().eq(user), l.instanceOf(clazz), l.date.after(limit));
        return query.count();
    }

    @Autowired
    private AlertServiceLocal alertService;

    @Autowired
    private UserStatusServiceLocal userStatusService;

    @Autowired
    private InvokerHandler invokerHandler;

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;

    /**
     * Filled once in initialize and only read afterwards; every FailedAction needs an entry, or
     * the lookups used for instanceOf filters and log instantiation return null for it.
     */
    private Map<FailedAction, Class<? extends FailedActionLog>> mappings;

    @PostConstruct
    public void initialize() {
        mappings = new HashMap<FailedAction, Class<? extends FailedActionLog>>();
        mappings.put(FailedAction.FAILED_PRINCIPAL, FailedPrincipalLog.class);
        mappings.put(FailedAction.FAILED_SECURITY_ANSWER, FailedSecurityAnswerLog.class);
        mappings.put(FailedAction.FAILED_TOKEN_ACTIVATION, FailedTokenActivationLog.class);
        mappings.put(FailedAction.FAILED_VOUCHER_REDEEM, FailedVoucherRedeemingLog.class);
        mappings.put(FailedAction.FAILED_USER_LOCATION, FailedUserLocationLog.class);
        mappings.put(FailedAction.FAILED_DEVICE_CONFIRMATION, FailedDeviceConfirmationLog.class);
        mappings.put(FailedAction.FAILED_DEVICE_ACTIVATION, FailedDeviceActivationLog.class);
        mappings.put(FailedAction.FORGOT_PASSWORD_REQUEST, ForgotPasswordRequestLog.class);
        mappings.put(FailedAction.BLOCKED_USER, FailedBlockedUserLog.class);

        // Compares the map size with the number of enum constants, so adding a FailedAction
        // without a log class fails at startup instead of at first use.
        if (mappings.size() != FailedAction.values().length) {
            throw new IllegalStateException("Not all failed actions were mapped");
        }
    }

    @Override
    public boolean isBlocked(final String remoteAddress) {
        final QRemoteAddessBlock b = QRemoteAddessBlock.remoteAddessBlock;
        // An address counts as blocked only while blockedUntil is strictly after now; expired rows
        // remain but no longer match.
        return from(b).where(b.remoteAddress.eq(remoteAddress), b.blockedUntil.after(DateHelper.now())).hasResults();
    }

    @Override
    public boolean recordAndBlockUserIfMaxReached(final FailedAction action, final BasicUser userParam, final Integer max, final UserAlertType alertType) {
        // Resolves the user before recording so the counting, the logging and the later block
        // callback all refer to the same user.
        final BasicUser usr = userParam == null ? getLoggedBasicUser() : userParam;
        return recordUserFailure(action, usr, max, () -> {
            // Runs after the transaction ends, inside the system invocation: reloads the user by
            // id, changes its status to BLOCKED, then sends the user alert of the given type.
            final BasicUser user = rawEntityManagerHandler.find(BasicUser.class, usr.getId());
            final ChangeUserStatusParams params = new ChangeUserStatusParams();
            params.setUser(new UserVO(user.getId()));
            params.setStatus(UserStatus.BLOCKED);
            userStatusService.changeStatus(params);
            alertService.create(user.getUser(), alertType);
        });
    }

    @Override
    public boolean recordGuestFailure(final FailedAction action, final String remoteAddress, final UserLocatorVO locator, final Integer maxAttempts, final TimeInterval blockTime) {
        // A null or zero maximum disables tracking, and so does an invalid block interval; in both
        // cases nothing is counted or logged and false is returned.
        if (maxAttempts == null || maxAttempts.intValue() == 0) {
            return false;
        } else if (!ITimeInterval.isValid(blockTime)) {
            return false;
        }

        // With maxAttempts 3 and two logged failures in the window, failures becomes 3 and
        // maxReached is true, so this attempt triggers the block instead of being logged.
        final int failures = countGuestFailures(action, remoteAddress) + 1;
        final boolean maxReached = failures >= maxAttempts;
        // The alert receives maxAttempts as its count, and no runnable exists when the maximum is
        // not reached.
        final Runnable onMaxReached = !maxReached ? null : new IpBlockRunnable(action.alertType(), remoteAddress, blockTime, maxAttempts);

        final InvocationContext invocationContext = InvocationContext.get();
        // The insert or block is deferred to a transaction-end listener, so the returned flag is
        // decided now from the count while the writes happen afterwards under the system session.
        invocationContext.addTransactionEndListener(true, () -> {
            invokerHandler.runAs(SessionDataFactory.system(), () -> {
                if (maxReached) {
                    // Reaching the maximum deletes this address's logs for the action before
                    // blocking, so counting restarts from zero once the block ends.
                    clearGuestFailures(action, remoteAddress);
                    onMaxReached.run();
                } else {
                    GuestFailedActionLog log = newFailedActionLogInstance(action);
                    log.setDate(DateHelper.now());
                    log.setRemoteAddress(remoteAddress);
                    log.setPrincipal(UserLocatorHandler.asString(locator));
                    persist(log);
                }
                return null;
            });
        });

        return maxReached;
    }

    @Override
    public boolean recordPasswordFailure(final BasicUser user, final PasswordType passwordType, final boolean forgot) {
        // The maximum comes from the password type itself; null or zero disables tracking and
        // returns false.
        final Integer maxAttempts = passwordType.getInvalidAttempts();
        if (maxAttempts == null || maxAttempts.intValue() == 0) {
            return false;
        }
        final int failures = countPasswordFailures(user, passwordType, forgot) + 1;
        final boolean maxReached = failures >= maxAttempts;
        // Read before the listener is registered and captured by it, so the log row keeps the
        // caller's address even though it is written later.
        final String remoteAddress = getRemoteAddress();
        final InvocationContext invocationContext = InvocationContext.get();
        invocationContext.addTransactionEndListener(true, () -> {
            invokerHandler.runAs(SessionDataFactory.system(), () -> {
                if (maxReached) {
                    clearPasswordFailures(user, passwordType, forgot);
                    // The password service is fetched from the invocation's application context;
                    // the first element of the password-and-status pair is the password that gets
                    // blocked by tries.
                    final PasswordServiceLocal passwordService = invocationContext.applicationContext().getBean(PasswordServiceLocal.class);
                    final Password password = passwordService.getPasswordAndStatus(user, passwordType).getFirst();
                    passwordService.blockByTries(password);
                } else {
                    FailedPasswordLog log = new FailedPasswordLog();
                    log.setDate(DateHelper.now());
                    log.setUser(user);
                    log.setRemoteAddress(remoteAddress);
                    log.setPasswordType(passwordType);
                    log.setForgot(forgot);
                    persist(log);
                }
                return null;
            });
        });
        return maxReached;
    }

    @Override
    public boolean recordPinFailure(final Pin pin, final Integer maxAttempts, final Runnable onMaxReached) {
        if (maxAttempts == null || maxAttempts.intValue() == 0) {
            return false;
        }

        final int failures = countPinFailures(pin) + 1;
        final boolean maxReached = failures >= maxAttempts;
        final String remoteAddress = getRemoteAddress();

        final InvocationContext invocationContext = InvocationContext.get();
        invocationContext.addTransactionEndListener(true, () -> {
            invokerHandler.runAs(SessionDataFactory.system(), () -> {
                if (maxReached) {
                    clearPinFailures(pin);
                    // A null callback means reaching the maximum only clears the pin's logs.
                    if (onMaxReached != null) {
                        onMaxReached.run();
                    }
                } else {
                    FailedDevicePinLog log = new FailedDevicePinLog();
                    log.setDate(DateHelper.now());
                    log.setPin(pin);
                    log.setRemoteAddress(remoteAddress);
                    persist(log);
                }
                return null;
            });
        });
        return maxReached;
    }

    @Override
    public boolean recordUserFailure(final FailedAction action, final BasicUser user, final Integer maxAttempts, final Runnable onMaxReached) {
        if (maxAttempts == null || maxAttempts.intValue() == 0) {
            return false;
        }

        final int failures = countUserFailures(action, user) + 1;
        final boolean maxReached = failures >= maxAttempts;
        final String remoteAddress = getRemoteAddress();

        final InvocationContext invocationContext = InvocationContext.get();
        invocationContext.addTransactionEndListener(true, () -> {
            invokerHandler.runAs(SessionDataFactory.system(), () -> {
                if (maxReached) {
                    clearUserFailures(action, user);
                    if (onMaxReached != null) {
                        onMaxReached.run();
                    }
                } else {
                    // Instantiates the subclass mapped to the action; the assignment requires the
                    // mapped class to be a user log, otherwise the cast fails at runtime.
                    UserFailedActionLog log = newFailedActionLogInstance(action);
                    log.setDate(DateHelper.now());
                    log.setUser(user);
                    log.setRemoteAddress(remoteAddress);
                    persist(log);
                }
                return null;
            });
        });
        return maxReached;
    }

    private void blockRemoteAddress(final String remoteAddress, final Date blockedUntil) {
        final QRemoteAddessBlock b = QRemoteAddessBlock.remoteAddessBlock;
        // Updates blockedUntil on any existing rows for the address and inserts a new row only
        // when none was updated, so a repeated block replaces the end date instead of adding rows.
        final boolean updated = update(b).set(b.blockedUntil, blockedUntil).where(b.remoteAddress.eq(remoteAddress)).execute() > 0;
        if (!updated) {
            RemoteAddessBlock block = new RemoteAddessBlock();
            block.setRemoteAddress(remoteAddress);
            block.setBlockedUntil(blockedUntil);
            persist(block);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends FailedActionLog> T newFailedActionLogInstance(final FailedAction action) {
        // T is inferred from the assignment target, so each caller must assign to a type the
        // mapped class actually extends.
        return (T) ClassHelper.instantiate(mappings.get(action));
    }

    /**
     * Runs the callback in the current transaction when it is read-write, otherwise in a parallel read-write transaction
     */
    private void runInReadWriteOrSubmit(final Runnable callback) {
        final InvocationContext context = InvocationContext.ensure();
        if (context.getTransactionLevel() == TransactionLevel.READ_WRITE) {
            callback.run();
        } else {
            // Any level other than READ_WRITE sends the callback to a parallel READ_WRITE
            // transaction under the same session data, so the delete does not join the caller's
            // transaction.
            invokerHandler.runAsInParallelTransaction(context.sessionData(), TransactionLevel.READ_WRITE, status -> {
                callback.run();
                return null;
            });
        }
    }

}
