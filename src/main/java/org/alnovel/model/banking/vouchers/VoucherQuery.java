/*
 * Carries the filters and the ordering of a voucher search as a mutable bean extending
 * QueryParameters. Each filter is a private field with a plain getter and setter plus a public
 * static descriptor binding its name string, value type and accessors, so generic code can fill or
 * read a query field through the descriptor. Fields start as null, and nothing in this class
 * checks ranges, periods or combinations of filters.
 */
package org.alnovel.model.banking.vouchers;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * Parameters to search vouchers
 */
public class VoucherQuery extends QueryParameters {

    /**
     * Java serialization checks this value when reading a query back; keep it fixed so earlier
     * serialized queries stay readable.
     */
    private static final long serialVersionUID = 744614523L;

    /**
     * The amount range is a single DecimalRangeDTO value, so the filter is set or cleared as one
     * object instead of separate minimum and maximum fields.
     */
    public static final BasicProperty<DecimalRangeDTO, VoucherQuery> AMOUNT_RANGE = new BasicProperty<>(VoucherQuery.class, "amountRange", DecimalRangeDTO.class, VoucherQuery::getAmountRange, VoucherQuery::setAmountRange);
    public static final BasicProperty<UserVO, VoucherQuery> BUYER = new BasicProperty<>(VoucherQuery.class, "buyer", UserVO.class, VoucherQuery::getBuyer, VoucherQuery::setBuyer);
    /**
     * Buyer and redeemer groups are Sets, so a group added twice is kept once; configurations and
     * packs below are Lists, which keep order and duplicates.
     */
    public static final SetProperty<GroupVO, VoucherQuery> BUYER_GROUPS = new SetProperty<>(VoucherQuery.class, "buyerGroups", GroupVO.class, VoucherQuery::getBuyerGroups, VoucherQuery::setBuyerGroups);
    public static final ListProperty<VoucherConfigurationVO, VoucherQuery> CONFIGURATIONS = new ListProperty<>(VoucherQuery.class, "configurations", VoucherConfigurationVO.class, VoucherQuery::getConfigurations, VoucherQuery::setConfigurations);
    public static final BasicProperty<DatePeriodDTO, VoucherQuery> CREATION_PERIOD = new BasicProperty<>(VoucherQuery.class, "creationPeriod", DatePeriodDTO.class, VoucherQuery::getCreationPeriod, VoucherQuery::setCreationPeriod);
    public static final BasicProperty<VoucherCreationType, VoucherQuery> CREATION_TYPE = new BasicProperty<>(VoucherQuery.class, "creationType", VoucherCreationType.class, VoucherQuery::getCreationType, VoucherQuery::setCreationType);
    /**
     * Expiration uses TimeIntervalDTO while creation and redeem use DatePeriodDTO, so the three
     * period filters are not interchangeable types.
     */
    public static final BasicProperty<TimeIntervalDTO, VoucherQuery> EXPIRATION_PERIOD = new BasicProperty<>(VoucherQuery.class, "expirationPeriod", TimeIntervalDTO.class, VoucherQuery::getExpirationPeriod, VoucherQuery::setExpirationPeriod);
    public static final BasicProperty<VoucherOrderBy, VoucherQuery> ORDER_BY = new BasicProperty<>(VoucherQuery.class, "orderBy", VoucherOrderBy.class, VoucherQuery::getOrderBy, VoucherQuery::setOrderBy);
    public static final ListProperty<VoucherPackVO, VoucherQuery> PACKS = new ListProperty<>(VoucherQuery.class, "packs", VoucherPackVO.class, VoucherQuery::getPacks, VoucherQuery::setPacks);
    /**
     * Boxed Boolean gives three states, null, true and false; a primitive field would start as
     * false and could not express an unset value.
     */
    public static final BasicProperty<Boolean, VoucherQuery> PRINTED = new BasicProperty<>(VoucherQuery.class, "printed", Boolean.class, VoucherQuery::getPrinted, VoucherQuery::setPrinted);
    /**
     * REDEEM_BY holds a BasicUserVO while REDEEMER holds a UserVO, so the two user filters take
     * different views and live in separate fields.
     */
    public static final BasicProperty<BasicUserVO, VoucherQuery> REDEEM_BY = new BasicProperty<>(VoucherQuery.class, "redeemBy", BasicUserVO.class, VoucherQuery::getRedeemBy, VoucherQuery::setRedeemBy);
    public static final BasicProperty<DatePeriodDTO, VoucherQuery> REDEEM_PERIOD = new BasicProperty<>(VoucherQuery.class, "redeemPeriod", DatePeriodDTO.class, VoucherQuery::getRedeemPeriod, VoucherQuery::setRedeemPeriod);
    public static final BasicProperty<UserVO, VoucherQuery> REDEEMER = new BasicProperty<>(VoucherQuery.class, "redeemer", UserVO.class, VoucherQuery::getRedeemer, VoucherQuery::setRedeemer);
    public static final SetProperty<GroupVO, VoucherQuery> REDEEMER_GROUPS = new SetProperty<>(VoucherQuery.class, "redeemerGroups", GroupVO.class, VoucherQuery::getRedeemerGroups, VoucherQuery::setRedeemerGroups);
    /**
     * A Set of VoucherStatus, so several statuses can be requested at once, each at most once.
     */
    public static final SetProperty<VoucherStatus, VoucherQuery> STATUSES = new SetProperty<>(VoucherQuery.class, "statuses", VoucherStatus.class, VoucherQuery::getStatuses, VoucherQuery::setStatuses);
    /**
     * The token is a plain String stored as given, with no trimming or format check in this class.
     */
    public static final BasicProperty<String, VoucherQuery> TOKEN = new BasicProperty<>(VoucherQuery.class, "token", String.class, VoucherQuery::getToken, VoucherQuery::setToken);
    public static final SetProperty<VoucherTypeVO, VoucherQuery> TYPES = new SetProperty<>(VoucherQuery.class, "types", VoucherTypeVO.class, VoucherQuery::getTypes, VoucherQuery::setTypes);

    private DecimalRangeDTO amountRange;
    private UserVO buyer;
    private Set<GroupVO> buyerGroups;
    private List<VoucherConfigurationVO> configurations;
    private DatePeriodDTO creationPeriod;
    private VoucherCreationType creationType;
    private TimeIntervalDTO expirationPeriod;
    private VoucherOrderBy orderBy;
    /**
     * Elements are VoucherPackVO views, which may also be VoucherPackWithIdsVO instances since
     * that class extends VoucherPackVO.
     */
    private List<VoucherPackVO> packs;
    private Boolean printed;
    private BasicUserVO redeemBy;
    private DatePeriodDTO redeemPeriod;
    private UserVO redeemer;
    private Set<GroupVO> redeemerGroups;
    private Set<VoucherStatus> statuses;
    private String token;
    private Set<VoucherTypeVO> types;

    /**
     * Every getter in this class returns the stored reference itself, so a caller that mutates a
     * returned set or list changes the query.
     */
    public DecimalRangeDTO getAmountRange() {
        return amountRange;
    }

    public UserVO getBuyer() {
        return buyer;
    }

    public Set<GroupVO> getBuyerGroups() {
        return buyerGroups;
    }

    public List<VoucherConfigurationVO> getConfigurations() {
        return configurations;
    }

    public DatePeriodDTO getCreationPeriod() {
        return creationPeriod;
    }

    public VoucherCreationType getCreationType() {
        return creationType;
    }

    public TimeIntervalDTO getExpirationPeriod() {
        return expirationPeriod;
    }

    public VoucherOrderBy getOrderBy() {
        return orderBy;
    }

    public List<VoucherPackVO> getPacks() {
        return packs;
    }

    public Boolean getPrinted() {
        return printed;
    }

    public BasicUserVO getRedeemBy() {
        return redeemBy;
    }

    public DatePeriodDTO getRedeemPeriod() {
        return redeemPeriod;
    }

    public UserVO getRedeemer() {
        return redeemer;
    }

    public Set<GroupVO> getRedeemerGroups() {
        return redeemerGroups;
    }

    public Set<VoucherStatus> getStatuses() {
        return statuses;
    }

    public String getToken() {
        return token;
    }

    public Set<VoucherTypeVO> getTypes() {
        return types;
    }

    /**
     * Every setter stores its argument directly, null included, so a collection passed in stays
     * shared with the caller.
     */
    public void setAmountRange(final DecimalRangeDTO amountRange) {
        this.amountRange = amountRange;
    }

    public void setBuyer(final UserVO buyer) {
        this.buyer = buyer;
    }

    public void setBuyerGroups(final Set<GroupVO> buyerGroups) {
        this.buyerGroups = buyerGroups;
    }

    public void setConfigurations(final List<VoucherConfigurationVO> configurations) {
        this.configurations = configurations;
    }

    public void setCreationPeriod(final DatePeriodDTO creationPeriod) {
        this.creationPeriod = creationPeriod;
    }

    public void setCreationType(final VoucherCreationType creationType) {
        this.creationType = creationType;
    }

    public void setExpirationPeriod(final TimeIntervalDTO expirationPeriod) {
        this.expirationPeriod = expirationPeriod;
    }

    public void setOrderBy(final VoucherOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public void setPacks(final List<VoucherPackVO> packs) {
        this.packs = packs;
    }

    public void setPrinted(final Boolean printed) {
        this.printed = printed;
    }

    public void setRedeemBy(final BasicUserVO redeemBy) {
        this.redeemBy = redeemBy;
    }

    public void setRedeemPeriod(final DatePeriodDTO redeemPeriod) {
        this.redeemPeriod = redeemPeriod;
    }

    public void setRedeemer(final UserVO redeemer) {
        this.redeemer = redeemer;
    }

    public void setRedeemerGroups(final Set<GroupVO> redeemerGroups) {
        this.redeemerGroups = redeemerGroups;
    }

    public void setStatuses(final Set<VoucherStatus> statuses) {
        this.statuses = statuses;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public void setTypes(final Set<VoucherTypeVO> types) {
        this.types = types;
    }
}
