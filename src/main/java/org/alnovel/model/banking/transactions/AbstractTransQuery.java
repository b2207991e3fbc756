/*
 * Collects the filters shared by searches over transactions and installments: sets of access
 * clients, brokers, channels, groups, transfer filters, transfer types and excluded ids, plus an
 * amount range, a date period, a direction, a description, a transaction number, a user, a by
 * value of type BasicUserVO, an ordering and two access client flags. It extends QueryParameters
 * and is abstract; AbstractTransactionQuery builds on it, and BaseInstallmentQuery builds on that
 * in turn. Every accessor reads or writes its field directly. Every field also has a static
 * descriptor bound to the same getter and setter: a SetProperty for the set fields and a
 * BasicProperty for the rest.
 */
package org.alnovel.model.banking.transactions;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DecimalRangeDTO;

/**
 * Parameters to search transactions or installments
 */
public abstract class AbstractTransQuery extends QueryParameters {

    /**
     * Subclasses declare their own values, and each class's value is checked separately when
     * deserializing.
     */
    private static final long serialVersionUID = -968719508L;

    /**
     * Set-valued filters use SetProperty, so the descriptor carries the element type, here
     * AccessClientVO, rather than the Set type.
     */
    public static final SetProperty<AccessClientVO, AbstractTransQuery> ACCESS_CLIENTS = new SetProperty<>(AbstractTransQuery.class, "accessClients", AccessClientVO.class, AbstractTransQuery::getAccessClients, AbstractTransQuery::setAccessClients);
    /**
     * AMOUNT is a BasicProperty because its value, a DecimalRangeDTO, is one object rather than a
     * collection.
     */
    public static final BasicProperty<DecimalRangeDTO, AbstractTransQuery> AMOUNT = new BasicProperty<>(AbstractTransQuery.class, "amount", DecimalRangeDTO.class, AbstractTransQuery::getAmount, AbstractTransQuery::setAmount);
    public static final SetProperty<UserVO, AbstractTransQuery> BROKERS = new SetProperty<>(AbstractTransQuery.class, "brokers", UserVO.class, AbstractTransQuery::getBrokers, AbstractTransQuery::setBrokers);
    /**
     * BY is typed BasicUserVO while USER is typed UserVO; they are separate fields, and neither
     * setter touches the other.
     */
    public static final BasicProperty<BasicUserVO, AbstractTransQuery> BY = new BasicProperty<>(AbstractTransQuery.class, "by", BasicUserVO.class, AbstractTransQuery::getBy, AbstractTransQuery::setBy);
    public static final SetProperty<ChannelVO, AbstractTransQuery> CHANNELS = new SetProperty<>(AbstractTransQuery.class, "channels", ChannelVO.class, AbstractTransQuery::getChannels, AbstractTransQuery::setChannels);
    public static final BasicProperty<String, AbstractTransQuery> DESCRIPTION = new BasicProperty<>(AbstractTransQuery.class, "description", String.class, AbstractTransQuery::getDescription, AbstractTransQuery::setDescription);
    public static final BasicProperty<TransferDirection, AbstractTransQuery> DIRECTION = new BasicProperty<>(AbstractTransQuery.class, "direction", TransferDirection.class, AbstractTransQuery::getDirection, AbstractTransQuery::setDirection);
    /**
     * The ids are held as Long values, and because this is a Set, adding a repeated id leaves it
     * unchanged.
     */
    public static final SetProperty<Long, AbstractTransQuery> EXCLUDED_IDS = new SetProperty<>(AbstractTransQuery.class, "excludedIds", Long.class, AbstractTransQuery::getExcludedIds, AbstractTransQuery::setExcludedIds);
    /**
     * This Boolean descriptor sits over a primitive field, so the flag reads false until set, and
     * a null pushed through this descriptor fails when unboxed.
     */
    public static final BasicProperty<Boolean, AbstractTransQuery> FROM_CURRENT_ACCESS_CLIENT = new BasicProperty<>(AbstractTransQuery.class, "fromCurrentAccessClient", Boolean.class, AbstractTransQuery::isFromCurrentAccessClient, AbstractTransQuery::setFromCurrentAccessClient);
    public static final SetProperty<GroupVO, AbstractTransQuery> GROUPS = new SetProperty<>(AbstractTransQuery.class, "groups", GroupVO.class, AbstractTransQuery::getGroups, AbstractTransQuery::setGroups);
    public static final BasicProperty<Boolean, AbstractTransQuery> INCLUDE_GENERATED_BY_ACCESS_CLIENT = new BasicProperty<>(AbstractTransQuery.class, "includeGeneratedByAccessClient", Boolean.class, AbstractTransQuery::isIncludeGeneratedByAccessClient, AbstractTransQuery::setIncludeGeneratedByAccessClient);
    public static final BasicProperty<TransactionOrderBy, AbstractTransQuery> ORDER_BY = new BasicProperty<>(AbstractTransQuery.class, "orderBy", TransactionOrderBy.class, AbstractTransQuery::getOrderBy, AbstractTransQuery::setOrderBy);
    public static final BasicProperty<DatePeriodDTO, AbstractTransQuery> PERIOD = new BasicProperty<>(AbstractTransQuery.class, "period", DatePeriodDTO.class, AbstractTransQuery::getPeriod, AbstractTransQuery::setPeriod);
    /**
     * The transaction number is kept as a String, so leading zeros or separators in it are
     * preserved as typed.
     */
    public static final BasicProperty<String, AbstractTransQuery> TRANSACTION_NUMBER = new BasicProperty<>(AbstractTransQuery.class, "transactionNumber", String.class, AbstractTransQuery::getTransactionNumber, AbstractTransQuery::setTransactionNumber);
    public static final SetProperty<TransferFilterVO, AbstractTransQuery> TRANSFER_FILTERS = new SetProperty<>(AbstractTransQuery.class, "transferFilters", TransferFilterVO.class, AbstractTransQuery::getTransferFilters, AbstractTransQuery::setTransferFilters);
    public static final SetProperty<TransferTypeVO, AbstractTransQuery> TRANSFER_TYPES = new SetProperty<>(AbstractTransQuery.class, "transferTypes", TransferTypeVO.class, AbstractTransQuery::getTransferTypes, AbstractTransQuery::setTransferTypes);
    public static final BasicProperty<UserVO, AbstractTransQuery> USER = new BasicProperty<>(AbstractTransQuery.class, "user", UserVO.class, AbstractTransQuery::getUser, AbstractTransQuery::setUser);

    /**
     * Each Set field starts null and is stored by reference, so a caller that keeps the set it
     * passed in and later changes it also changes this query.
     */
    private Set<AccessClientVO> accessClients;
    /**
     * The range and the period are stored as given, and this class does not look inside them.
     */
    private DecimalRangeDTO amount;
    private Set<UserVO> brokers;
    private BasicUserVO by;
    private Set<ChannelVO> channels;
    /**
     * This is free text with no length or blank check here, so an empty string is stored like any
     * other.
     */
    private String description;
    private TransferDirection direction;
    private Set<Long> excludedIds;
    /**
     * Both primitive flags in this class, this one and includeGeneratedByAccessClient, default to
     * false, so a fresh query has them off.
     */
    private boolean fromCurrentAccessClient;
    private Set<GroupVO> groups;
    private boolean includeGeneratedByAccessClient;
    /**
     * This is null until set, because this class chooses no default ordering.
     */
    private TransactionOrderBy orderBy;
    private DatePeriodDTO period;
    private String transactionNumber;
    private Set<TransferFilterVO> transferFilters;
    private Set<TransferTypeVO> transferTypes;
    private UserVO user;

    public Set<AccessClientVO> getAccessClients() {
        return accessClients;
    }

    public DecimalRangeDTO getAmount() {
        return amount;
    }

    public Set<UserVO> getBrokers() {
        return brokers;
    }

    public BasicUserVO getBy() {
        return by;
    }

    public Set<ChannelVO> getChannels() {
        return channels;
    }

    public String getDescription() {
        return description;
    }

    public TransferDirection getDirection() {
        return direction;
    }

    public Set<Long> getExcludedIds() {
        return excludedIds;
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

    public Set<TransferTypeVO> getTransferTypes() {
        return transferTypes;
    }

    /**
     * Returns null until setUser is called.
     */
    public UserVO getUser() {
        return user;
    }

    /**
     * The getter is named with is because the field is a primitive boolean, and the descriptors at
     * the top refer to this name.
     */
    public boolean isFromCurrentAccessClient() {
        return fromCurrentAccessClient;
    }

    public boolean isIncludeGeneratedByAccessClient() {
        return includeGeneratedByAccessClient;
    }

    /**
     * Replaces the whole set rather than merging with a set stored before.
     */
    public void setAccessClients(final Set<AccessClientVO> accessClients) {
        this.accessClients = accessClients;
    }

    public void setAmount(final DecimalRangeDTO amount) {
        this.amount = amount;
    }

    public void setBrokers(final Set<UserVO> brokers) {
        this.brokers = brokers;
    }

    public void setBy(final BasicUserVO by) {
        this.by = by;
    }

    public void setChannels(final Set<ChannelVO> channels) {
        this.channels = channels;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setDirection(final TransferDirection direction) {
        this.direction = direction;
    }

    public void setExcludedIds(final Set<Long> excludedIds) {
        this.excludedIds = excludedIds;
    }

    public void setFromCurrentAccessClient(final boolean fromCurrentAccessClient) {
        this.fromCurrentAccessClient = fromCurrentAccessClient;
    }

    public void setGroups(final Set<GroupVO> groups) {
        this.groups = groups;
    }

    public void setIncludeGeneratedByAccessClient(final boolean includeGeneratedByAccessClient) {
        this.includeGeneratedByAccessClient = includeGeneratedByAccessClient;
    }

    /**
     * Accepts null, which puts the ordering back to unset.
     */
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

    /**
     * Stores the set by reference, like every other set setter here.
     */
    public void setTransferTypes(final Set<TransferTypeVO> transferTypes) {
        this.transferTypes = transferTypes;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
