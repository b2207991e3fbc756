/*
 * Extends the user-with-fields value object with the figures of one account: a BigDecimal balance,
 * a balance level and three date-times. Each field has a getter, a setter and a property constant
 * naming it. All fields start null, so a row whose value was never set reports null rather than
 * zero or a default level.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.DateTime;

/**
 * A user with the balance of an account
 */
public class UserWithBalanceVO extends UserWithFieldsVO {

    /**
     * Serialization version id of this class; instances serialized under one value do not
     * deserialize under another.
     */
    private static final long serialVersionUID = -72746664L;

    /**
     * The balance is stored as given, so its scale survives: 5 and 5.00 are not equal under
     * BigDecimal.equals, though compareTo returns 0.
     */
    public static final BasicProperty<BigDecimal, UserWithBalanceVO> BALANCE = new BasicProperty<>(UserWithBalanceVO.class, "balance", BigDecimal.class, UserWithBalanceVO::getBalance, UserWithBalanceVO::setBalance);
    /**
     * BalanceLevel is also the key type of UsersWithBalancesOverview.getOverviewByRange, so a
     * row's level can be used directly as a key into that map.
     */
    public static final BasicProperty<BalanceLevel, UserWithBalanceVO> BALANCE_LEVEL = new BasicProperty<>(UserWithBalanceVO.class, "balanceLevel", BalanceLevel.class, UserWithBalanceVO::getBalanceLevel, UserWithBalanceVO::setBalanceLevel);
    public static final BasicProperty<DateTime, UserWithBalanceVO> LAST_INCOMING_TRANSFER_DATE = new BasicProperty<>(UserWithBalanceVO.class, "lastIncomingTransferDate", DateTime.class, UserWithBalanceVO::getLastIncomingTransferDate, UserWithBalanceVO::setLastIncomingTransferDate);
    public static final BasicProperty<DateTime, UserWithBalanceVO> LAST_OUTGOING_TRANSFER_DATE = new BasicProperty<>(UserWithBalanceVO.class, "lastOutgoingTransferDate", DateTime.class, UserWithBalanceVO::getLastOutgoingTransferDate, UserWithBalanceVO::setLastOutgoingTransferDate);
    public static final BasicProperty<DateTime, UserWithBalanceVO> NEGATIVE_SINCE = new BasicProperty<>(UserWithBalanceVO.class, "negativeSince", DateTime.class, UserWithBalanceVO::getNegativeSince, UserWithBalanceVO::setNegativeSince);

    private BigDecimal balance;
    private BalanceLevel balanceLevel;
    private DateTime lastIncomingTransferDate;
    private DateTime lastOutgoingTransferDate;
    /**
     * Null when never set; this class keeps no link between this date and the sign of balance.
     */
    private DateTime negativeSince;

    public BigDecimal getBalance() {
        return balance;
    }

    public BalanceLevel getBalanceLevel() {
        return balanceLevel;
    }

    public DateTime getLastIncomingTransferDate() {
        return lastIncomingTransferDate;
    }

    public DateTime getLastOutgoingTransferDate() {
        return lastOutgoingTransferDate;
    }

    public DateTime getNegativeSince() {
        return negativeSince;
    }

    public void setBalance(final BigDecimal balance) {
        this.balance = balance;
    }

    public void setBalanceLevel(final BalanceLevel balanceLevel) {
        this.balanceLevel = balanceLevel;
    }

    public void setLastIncomingTransferDate(final DateTime lastIncomingTransferDate) {
        this.lastIncomingTransferDate = lastIncomingTransferDate;
    }

    public void setLastOutgoingTransferDate(final DateTime lastOutgoingTransferDate) {
        this.lastOutgoingTransferDate = lastOutgoingTransferDate;
    }

    public void setNegativeSince(final DateTime negativeSince) {
        this.negativeSince = negativeSince;
    }
}
