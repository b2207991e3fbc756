package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.accounts.AccountOwner;

/**
 * The payer and payee of a transaction
 */
public class TransactionSubjects extends Bean {

    private static final long serialVersionUID = -281121043L;

    public static final BasicProperty<AccountOwner, TransactionSubjects> FROM = new BasicProperty<>(TransactionSubjects.class, "from", AccountOwner.class, TransactionSubjects::isFrom, TransactionSubjects::setFrom);
    public static final BasicProperty<AccountOwner, TransactionSubjects> TO = new BasicProperty<>(TransactionSubjects.class, "to", AccountOwner.class, TransactionSubjects::isTo, TransactionSubjects::setTo);

    private AccountOwner from;
    private AccountOwner to;

    public AccountOwner isFrom() {
        return from;
    }

    public AccountOwner isTo() {
        return to;
    }

    public void setFrom(final AccountOwner from) {
        this.from = from;
    }

    public void setTo(final AccountOwner to) {
        this.to = to;
    }
}
