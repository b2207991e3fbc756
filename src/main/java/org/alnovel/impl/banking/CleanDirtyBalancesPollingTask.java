/*
 * Repairs account balances in batches. Each poll takes up to 200 account ids with dirty balance
 * rows and, only when there are none, up to 200 accounts with no balance row at all. For each
 * account it takes the account lock, recomputes the balance from the native status and stores it
 * together with the dirty transfer ids. Polls are 600 seconds apart, and finish does nothing.
 */
package org.alnovel.impl.banking;

import java.util.Collection;
import java.util.List;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.QAccount;
import org.alnovel.entities.banking.QAccountBalance;
import org.alnovel.entities.banking.QDirtyAccountBalance;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Polling task that recalculates dirty or missing account balances, locking each account while processing it
 * 
 */
@Component
public class CleanDirtyBalancesPollingTask extends EntityBatchPollingTask<Account> {

    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private LockHandler lockHandler;

    public CleanDirtyBalancesPollingTask() {
        super(Account.class);
    }

    @Override
    public String getName() {
        return "Clean dirty balances";
    }

    @Override
    protected void finish(final Account entity, final Throwable error) throws Throwable {
    }

    @Override
    protected int getSleepSeconds() {
        return 600;
    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {
        final QDirtyAccountBalance d = QDirtyAccountBalance.dirtyAccountBalance;
        // distinct is needed because one account may have several dirty rows and must appear once
        // per batch.
        List<Long> ids = from(d).distinct().limit(200).list(d.account().id);
        if (ids.isEmpty()) {
            // When there are no dirty, check for unregistered balances
            final QAccount a = QAccount.account;
            final QAccountBalance b = QAccountBalance.accountBalance;
            // The left join plus isNull selects accounts that have no balance row.
            ids = from(a).leftJoin(b).on(b.accountId.eq(a.id))
                    .where(b.accountId.isNull())
                    .limit(200).list(a.id);
        }
        return ids;
    }

    @Override
    protected boolean shouldSkipFinish(final Long id, final Throwable error) {
        return true;
    }

    @Override
    protected void process(final Account account) throws Throwable {
        // The lock is taken before the status is read, so the balance is computed and stored while
        // the lock is held.
        lockHandler.lock(LockType.ACCOUNT, account.getId());
        final NativeAccountStatus status = accountService.getNativeAccountStatus(account, null);
        accountService.updateBalance(account, status.getBalance(), status.getDirtyTransferIds());
    }
}
