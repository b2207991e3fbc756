package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.banking.transactions.TransactionOrderBy;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Parameters to search the history of an account
 */
public class AccountHistoryQuery extends BaseTransferQuery {

    private static final long serialVersionUID = -673261396L;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static final BasicProperty<HashSet<Object>, AccountHistoryQuery> ACCESS_CLIENTS = new BasicProperty<>(AccountHistoryQuery.class, "accessClients", (Class) HashSet.class, AccountHistoryQuery::getAccessClients, AccountHistoryQuery::setAccessClients);
    public static final BasicProperty<AccountVO, AccountHistoryQuery> ACCOUNT = new BasicProperty<>(AccountHistoryQuery.class, "account", AccountVO.class, AccountHistoryQuery::getAccount, AccountHistoryQuery::setAccount);
    public static final BasicProperty<BigDecimal, AccountHistoryQuery> AMOUNT = new BasicProperty<>(AccountHistoryQuery.class, "amount", BigDecimal.class, AccountHistoryQuery::getAmount, AccountHistoryQuery::setAmount);
    public static final BasicProperty<BasicUserVO, AccountHistoryQuery> BY = new BasicProperty<>(AccountHistoryQuery.class, "by", BasicUserVO.class, AccountHistoryQuery::getBy, AccountHistoryQuery::setBy);
    public static final SetProperty<ChannelVO, AccountHistoryQuery> CHANNELS = new SetProperty<>(AccountHistoryQuery.class, "channels", ChannelVO.class, AccountHistoryQuery::getChannels, AccountHistoryQuery::setChannels);
    public static final SetProperty<CustomFieldValueForSearchDTO, AccountHistoryQuery> CUSTOM_VALUES = new SetProperty<>(AccountHistoryQuery.class, "customValues", CustomFieldValueForSearchDTO.class, AccountHistoryQuery::getCustomValues, AccountHistoryQuery::setCustomValues);
    public static final BasicProperty<String, AccountHistoryQuery> DESCRIPTION = new BasicProperty<>(AccountHistoryQuery.class, "description", String.class, AccountHistoryQuery::getDescription, AccountHistoryQuery::setDescription);
    public static final BasicProperty<TransferDirection, AccountHistoryQuery> DIRECTION = new BasicProperty<>(AccountHistoryQuery.class, "direction", TransferDirection.class, AccountHistoryQuery::getDirection, AccountHistoryQuery::setDirection);
    public static final SetProperty<GroupVO, AccountHistoryQuery> GROUPS = new SetProperty<>(AccountHistoryQuery.class, "groups", GroupVO.class, AccountHistoryQuery::getGroups, AccountHistoryQuery::setGroups);
    public static final BasicProperty<TransactionOrderBy, AccountHistoryQuery> ORDER_BY = new BasicProperty<>(AccountHistoryQuery.class, "orderBy", TransactionOrderBy.class, AccountHistoryQuery::getOrderBy, AccountHistoryQuery::setOrderBy);
    public static final BasicProperty<DatePeriodDTO, AccountHistoryQuery> PERIOD = new BasicProperty<>(AccountHistoryQuery.class, "period", DatePeriodDTO.class, AccountHistoryQuery::getPeriod, AccountHistoryQuery::setPeriod);
    public static final BasicProperty<String, AccountHistoryQuery> TRANSACTION_NUMBER = new BasicProperty<>(AccountHistoryQuery.class, "transactionNumber", String.class, AccountHistoryQuery::getTransactionNumber, AccountHistoryQuery::setTransactionNumber);
    public static final SetProperty<TransferFilterVO, AccountHistoryQuery> TRANSFER_FILTERS = new SetProperty<>(AccountHistoryQuery.class, "transferFilters", TransferFilterVO.class, AccountHistoryQuery::getTransferFilters, AccountHistoryQuery::setTransferFilters);
    public static final BasicProperty<UserVO, AccountHistoryQuery> USER = new BasicProperty<>(AccountHistoryQuery.class, "user", UserVO.class, AccountHistoryQuery::getUser, AccountHistoryQuery::setUser);
    public static final BasicProperty<Boolean, AccountHistoryQuery> USERS_WITH_IMAGE = new BasicProperty<>(AccountHistoryQuery.class, "usersWithImage", Boolean.class, AccountHistoryQuery::isUsersWithImage, AccountHistoryQuery::setUsersWithImage);

    private HashSet<Object> accessClients;
    private AccountVO account;
    private BigDecimal amount;
    private BasicUserVO by;
    private Set<ChannelVO> channels;
    private Set<CustomFieldValueForSearchDTO> customValues;
    private String description;
    private TransferDirection direction;
    private Set<GroupVO> groups;
    private TransactionOrderBy orderBy;
    private DatePeriodDTO period;
    private String transactionNumber;
    private Set<TransferFilterVO> transferFilters;
    private UserVO user;
    private boolean usersWithImage;

    public HashSet<Object> getAccessClients() {
        return accessClients;
    }

    public AccountVO getAccount() {
        return account;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BasicUserVO getBy() {
        return by;
    }

    public Set<ChannelVO> getChannels() {
        return channels;
    }

    public Set<CustomFieldValueForSearchDTO> getCustomValues() {
        return customValues;
    }

    public String getDescription() {
        return description;
    }

    public TransferDirection getDirection() {
        return direction;
    }

    public Set<GroupVO> getGroups() {
        return groups;
    }

    public TransactionOrderBy getOrderBy() {
        return orderBy;
    }

    public DatePeriodDTO getPeriod() {
        return period;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public Set<TransferFilterVO> getTransferFilters() {
        return transferFilters;
    }

    public UserVO getUser() {
        return user;
    }

    public boolean isUsersWithImage() {
        return usersWithImage;
    }

    public void setAccessClients(final HashSet<Object> accessClients) {
        this.accessClients = accessClients;
    }

    public void setAccount(final AccountVO account) {
        this.account = account;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setBy(final BasicUserVO by) {
        this.by = by;
    }

    public void setChannels(final Set<ChannelVO> channels) {
        this.channels = channels;
    }

    public void setCustomValues(final Set<CustomFieldValueForSearchDTO> customValues) {
        this.customValues = customValues;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setDirection(final TransferDirection direction) {
        this.direction = direction;
    }

    public void setGroups(final Set<GroupVO> groups) {
        this.groups = groups;
    }

    public void setOrderBy(final TransactionOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public void setPeriod(final DatePeriodDTO period) {
        this.period = period;
    }

    public void setTransactionNumber(final String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public void setTransferFilters(final Set<TransferFilterVO> transferFilters) {
        this.transferFilters = transferFilters;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

    public void setUsersWithImage(final boolean usersWithImage) {
        this.usersWithImage = usersWithImage;
    }
}
