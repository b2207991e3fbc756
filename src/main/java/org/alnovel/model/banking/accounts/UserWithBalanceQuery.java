/*
 * Holds the search parameters for listing users together with one account type's balance. It
 * extends the shared user query with an account type, two IntegerRangeDTO ranges, two transfer
 * references, a date-time and a sort order. Each field has a getter, a setter and a property
 * constant naming it, and every field starts null, so a query left untouched carries no
 * balance-specific filter or order. The class validates nothing and relates no field to another.
 * How a null range, a missing account type or a null order is treated is left to the code that
 * runs the search.
 */
package org.alnovel.model.banking.accounts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeWithDefaultYellowBalanceRangeVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.users.users.AbstractUserQuery;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.utils.DateTime;

/**
 * Parameters to search users with the balances of an account type
 */
public class UserWithBalanceQuery extends AbstractUserQuery {

    /**
     * Serialization version id of this class; instances serialized under one value do not
     * deserialize under another.
     */
    private static final long serialVersionUID = 551614507L;

    public static final BasicProperty<AccountTypeWithDefaultYellowBalanceRangeVO, UserWithBalanceQuery> ACCOUNT_TYPE = new BasicProperty<>(UserWithBalanceQuery.class, "accountType", AccountTypeWithDefaultYellowBalanceRangeVO.class, UserWithBalanceQuery::getAccountType, UserWithBalanceQuery::setAccountType);
    public static final BasicProperty<IntegerRangeDTO, UserWithBalanceQuery> BALANCE_RANGE = new BasicProperty<>(UserWithBalanceQuery.class, "balanceRange", IntegerRangeDTO.class, UserWithBalanceQuery::getBalanceRange, UserWithBalanceQuery::setBalanceRange);
    /**
     * Both transfer fields hold whole TransferVO objects, whereas UserWithBalanceVO carries only
     * DateTime values for its incoming and outgoing transfers.
     */
    public static final BasicProperty<TransferVO, UserWithBalanceQuery> LAST_INCOMING_TRANSFER = new BasicProperty<>(UserWithBalanceQuery.class, "lastIncomingTransfer", TransferVO.class, UserWithBalanceQuery::getLastIncomingTransfer, UserWithBalanceQuery::setLastIncomingTransfer);
    public static final BasicProperty<TransferVO, UserWithBalanceQuery> LAST_OUTGOING_TRANSFER = new BasicProperty<>(UserWithBalanceQuery.class, "lastOutgoingTransfer", TransferVO.class, UserWithBalanceQuery::getLastOutgoingTransfer, UserWithBalanceQuery::setLastOutgoingTransfer);
    public static final BasicProperty<DateTime, UserWithBalanceQuery> NEGATIVE_SINCE = new BasicProperty<>(UserWithBalanceQuery.class, "negativeSince", DateTime.class, UserWithBalanceQuery::getNegativeSince, UserWithBalanceQuery::setNegativeSince);
    /**
     * Sort order from UserWithBalanceOrderBy, which has four values: alphabetical and balance,
     * each ascending or descending. The field is null when unset.
     */
    public static final BasicProperty<UserWithBalanceOrderBy, UserWithBalanceQuery> ORDER_BY = new BasicProperty<>(UserWithBalanceQuery.class, "orderBy", UserWithBalanceOrderBy.class, UserWithBalanceQuery::getOrderBy, UserWithBalanceQuery::setOrderBy);
    /**
     * Independent of the account type field: setAccountType does not fill this range, so the two
     * stay as each was last set.
     */
    public static final BasicProperty<IntegerRangeDTO, UserWithBalanceQuery> YELLOW_BALANCE_RANGE = new BasicProperty<>(UserWithBalanceQuery.class, "yellowBalanceRange", IntegerRangeDTO.class, UserWithBalanceQuery::getYellowBalanceRange, UserWithBalanceQuery::setYellowBalanceRange);

    private AccountTypeWithDefaultYellowBalanceRangeVO accountType;
    private IntegerRangeDTO balanceRange;
    private TransferVO lastIncomingTransfer;
    private TransferVO lastOutgoingTransfer;
    private DateTime negativeSince;
    private UserWithBalanceOrderBy orderBy;
    private IntegerRangeDTO yellowBalanceRange;

    public AccountTypeWithDefaultYellowBalanceRangeVO getAccountType() {
        return accountType;
    }

    public IntegerRangeDTO getBalanceRange() {
        return balanceRange;
    }

    public TransferVO getLastIncomingTransfer() {
        return lastIncomingTransfer;
    }

    public TransferVO getLastOutgoingTransfer() {
        return lastOutgoingTransfer;
    }

    public DateTime getNegativeSince() {
        return negativeSince;
    }

    public UserWithBalanceOrderBy getOrderBy() {
        return orderBy;
    }

    public IntegerRangeDTO getYellowBalanceRange() {
        return yellowBalanceRange;
    }

    /**
     * Replaces only the reference; balanceRange, yellowBalanceRange and the other fields stay as
     * they were, even when the new account type differs.
     */
    public void setAccountType(final AccountTypeWithDefaultYellowBalanceRangeVO accountType) {
        this.accountType = accountType;
    }

    public void setBalanceRange(final IntegerRangeDTO balanceRange) {
        this.balanceRange = balanceRange;
    }

    public void setLastIncomingTransfer(final TransferVO lastIncomingTransfer) {
        this.lastIncomingTransfer = lastIncomingTransfer;
    }

    public void setLastOutgoingTransfer(final TransferVO lastOutgoingTransfer) {
        this.lastOutgoingTransfer = lastOutgoingTransfer;
    }

    public void setNegativeSince(final DateTime negativeSince) {
        this.negativeSince = negativeSince;
    }

    public void setOrderBy(final UserWithBalanceOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public void setYellowBalanceRange(final IntegerRangeDTO yellowBalanceRange) {
        this.yellowBalanceRange = yellowBalanceRange;
    }
}
