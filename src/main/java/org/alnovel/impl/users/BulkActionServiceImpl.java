/*
 * Saves an account-adjusting bulk action with one pending entry for each user matched by a query,
 * then processes the entries one at a time, as system. processNext takes the pending entry with
 * the lowest id in its own read-write transaction. It adjusts that user's accounts and marks the
 * entry SUCCESS, or marks it SKIPPED for any other kind of bulk action. If the transaction throws
 * after an entry was picked, a second transaction marks that entry ERROR with the exception text,
 * so the entry is not picked again and processing can go on.
 */
package org.alnovel.impl.users;

import com.mysema.commons.lang.CloseableIterator;
import org.alnovel.entities.users.AdjustAccountsBulkAction;
import org.alnovel.entities.users.BulkAction;
import org.alnovel.entities.users.BulkActionUser;
import org.alnovel.entities.users.QBulkActionUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.utils.tasks.BackgroundTaskHandler;
import org.alnovel.model.users.bulkactions.AdjustAccountsBulkActionDTO;
import org.alnovel.model.users.bulkactions.BulkActionUserStatus;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.DateHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Implementation for the local service of bulk actions. The users a bulk action runs over are fixed when it is saved, and each
 * one is processed in its own transaction, keeping its result.
 */
@Service
public class BulkActionServiceImpl extends BaseServiceImpl implements BulkActionServiceLocal {

    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private BackgroundTaskHandler backgroundTaskHandler;
    @Autowired
    @Lazy
    private UserServiceLocal userService;
    @Autowired
    @Lazy
    private AccountServiceLocal accountService;

    @Override
    public void markFinished(final BulkAction bulkAction) {
        bulkAction.setFinishDate(DateHelper.now());
    }

    @Override
    public boolean processNext(final long id) {
        // A one-element array lets the lambda record the picked entry id for the catch block. It
        // stays null when the failure happens before an entry is found.
        final Long[] current = new Long[1];
        try {
            return invokerHandler.runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
                final QBulkActionUser bu = QBulkActionUser.bulkActionUser;
                final BulkActionUser next = from(bu).where(bu.bulkAction().id.eq(id), bu.status.eq(BulkActionUserStatus.PENDING))
                        .orderBy(bu.id.asc()).limit(1).singleResult(bu);
                // With no pending entry left, false tells the caller that the action is done.
                if (next == null) {
                    return false;
                }
                current[0] = next.getId();
                if (next.getBulkAction() instanceof AdjustAccountsBulkAction) {
                    // If this throws, the whole transaction fails, including the status change.
                    // The catch block then records the failure in a new transaction.
                    accountService.adjustAccounts(next.getUser());
                    next.setStatus(BulkActionUserStatus.SUCCESS);
                } else {
                    next.setStatus(BulkActionUserStatus.SKIPPED);
                }
                next.setProcessDate(DateHelper.now());
                return true;
            });
        } catch (final RuntimeException e) {
            // A failure before any entry was picked, such as in the query itself, has no entry to
            // mark, so it propagates.
            if (current[0] == null) {
                throw e;
            }
            // A new transaction is used because the first one failed. Returning true lets the
            // caller move on to the next entry.
            return invokerHandler.runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
                final BulkActionUser failed = find(BulkActionUser.class, current[0]);
                failed.setStatus(BulkActionUserStatus.ERROR);
                // toString keeps the exception class along with its message.
                failed.setMessage(e.toString());
                failed.setProcessDate(DateHelper.now());
                return true;
            });
        }
    }

    @Override
    public Long save(final AdjustAccountsBulkActionDTO dto) {
        final AdjustAccountsBulkAction bulkAction = new AdjustAccountsBulkAction();
        bulkAction.setNetwork(getSessionData().getNetwork());
        bulkAction.setBy(getLoggedBasicUser());
        bulkAction.setCreationDate(DateHelper.now());
        // Persisted first so that the user entries can refer to it and so that it has an id for
        // the background task.
        persist(bulkAction);
        // The id iterator is closed by try-with-resources even if creating an entry fails.
        try (CloseableIterator<Long> ids = userService.iterateIds(dto.getQuery())) {
            processBatch(ids, userId -> {
                final BulkActionUser bulkActionUser = new BulkActionUser();
                bulkActionUser.setBulkAction(bulkAction);
                bulkActionUser.setUser(find(User.class, userId));
                bulkActionUser.setStatus(BulkActionUserStatus.PENDING);
                persist(bulkActionUser);
            });
        }
        // The task receives the bulk action id as text, and it is scheduled only after all the
        // entries have been created.
        backgroundTaskHandler.schedule(BulkActionProcessingBackgroundTask.class, String.valueOf(bulkAction.getId()));
        return bulkAction.getId();
    }
}
