/*
 * Collects the options offered when editing a transfer type as an abstract set of mutable fields,
 * typed by EntityData against TransferTypeDTO. The choices are Lists (channels, groups, principal
 * types, status flows), which keep order and allow duplicates, whereas the DTO stores its status
 * references as Sets. Four primitive flags and one currency sit beside them, and none of these
 * values is checked or derived from another. Each field has a static descriptor with its name
 * string, value class and accessors, so generic code can read or write it by name.
 */
package org.alnovel.model.banking.transfertypes;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * What is needed to edit a transfer type
 */
public abstract class TransferTypeData extends EntityData<TransferTypeDTO> {

    /**
     * This fixed value keeps serialized instances readable after recompiling. Changing it
     * invalidates objects serialized before.
     */
    private static final long serialVersionUID = -1367596004L;

    /**
     * This descriptor wraps a primitive boolean field, as do D_RATE_ENABLED,
     * FROM_UNLIMITED_ACCOUNT and RATES_ENABLED. Values are boxed on read and unboxed on write, and
     * they start false.
     */
    public static final BasicProperty<Boolean, TransferTypeData> ALLOW_D_RATE_CREATION_VALUE_CUSTOMIZATION = new BasicProperty<>(TransferTypeData.class, "allowDRateCreationValueCustomization", Boolean.class, TransferTypeData::isAllowDRateCreationValueCustomization, TransferTypeData::setAllowDRateCreationValueCustomization);
    /**
     * ListProperty is given the element class ChannelVO, not List, so generic code knows the type
     * of the items in the list.
     */
    public static final ListProperty<ChannelVO, TransferTypeData> CHANNELS = new ListProperty<>(TransferTypeData.class, "channels", ChannelVO.class, TransferTypeData::getChannels, TransferTypeData::setChannels);
    public static final BasicProperty<CurrencyVO, TransferTypeData> CURRENCY = new BasicProperty<>(TransferTypeData.class, "currency", CurrencyVO.class, TransferTypeData::getCurrency, TransferTypeData::setCurrency);
    public static final BasicProperty<Boolean, TransferTypeData> D_RATE_ENABLED = new BasicProperty<>(TransferTypeData.class, "dRateEnabled", Boolean.class, TransferTypeData::isDRateEnabled, TransferTypeData::setDRateEnabled);
    public static final BasicProperty<Boolean, TransferTypeData> FROM_UNLIMITED_ACCOUNT = new BasicProperty<>(TransferTypeData.class, "fromUnlimitedAccount", Boolean.class, TransferTypeData::isFromUnlimitedAccount, TransferTypeData::setFromUnlimitedAccount);
    public static final ListProperty<BasicGroupVO, TransferTypeData> GROUPS = new ListProperty<>(TransferTypeData.class, "groups", BasicGroupVO.class, TransferTypeData::getGroups, TransferTypeData::setGroups);
    public static final ListProperty<PrincipalTypeVO, TransferTypeData> PRINCIPAL_TYPES = new ListProperty<>(TransferTypeData.class, "principalTypes", PrincipalTypeVO.class, TransferTypeData::getPrincipalTypes, TransferTypeData::setPrincipalTypes);
    public static final BasicProperty<Boolean, TransferTypeData> RATES_ENABLED = new BasicProperty<>(TransferTypeData.class, "ratesEnabled", Boolean.class, TransferTypeData::isRatesEnabled, TransferTypeData::setRatesEnabled);
    /**
     * The elements are TransferStatusFlowWithStatusesVO, while the DTO's STATUS_FLOWS holds
     * TransferStatusFlowVO. Moving values between the two needs a conversion, not a plain
     * assignment.
     */
    public static final ListProperty<TransferStatusFlowWithStatusesVO, TransferTypeData> TRANSFER_STATUS_FLOWS = new ListProperty<>(TransferTypeData.class, "transferStatusFlows", TransferStatusFlowWithStatusesVO.class, TransferTypeData::getTransferStatusFlows, TransferTypeData::setTransferStatusFlows);

    private boolean allowDRateCreationValueCustomization;
    /**
     * The lists have no initializer and stay null until set. Code reading them must tell null
     * apart from an empty list.
     */
    private List<ChannelVO> channels;
    private CurrencyVO currency;
    /**
     * The four flags are primitive, so an unset flag reads as false, the same as an explicit
     * false.
     */
    private boolean dRateEnabled;
    private boolean fromUnlimitedAccount;
    private List<BasicGroupVO> groups;
    private List<PrincipalTypeVO> principalTypes;
    private boolean ratesEnabled;
    private List<TransferStatusFlowWithStatusesVO> transferStatusFlows;

    public List<ChannelVO> getChannels() {
        return channels;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public List<BasicGroupVO> getGroups() {
        return groups;
    }

    public List<PrincipalTypeVO> getPrincipalTypes() {
        return principalTypes;
    }

    public List<TransferStatusFlowWithStatusesVO> getTransferStatusFlows() {
        return transferStatusFlows;
    }

    public boolean isAllowDRateCreationValueCustomization() {
        return allowDRateCreationValueCustomization;
    }

    public boolean isDRateEnabled() {
        return dRateEnabled;
    }

    public boolean isFromUnlimitedAccount() {
        return fromUnlimitedAccount;
    }

    public boolean isRatesEnabled() {
        return ratesEnabled;
    }

    public void setAllowDRateCreationValueCustomization(final boolean allowDRateCreationValueCustomization) {
        this.allowDRateCreationValueCustomization = allowDRateCreationValueCustomization;
    }

    /**
     * The caller's List is stored by reference, so later changes to it appear in this object. The
     * same holds for every other list setter.
     */
    public void setChannels(final List<ChannelVO> channels) {
        this.channels = channels;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setDRateEnabled(final boolean dRateEnabled) {
        this.dRateEnabled = dRateEnabled;
    }

    public void setFromUnlimitedAccount(final boolean fromUnlimitedAccount) {
        this.fromUnlimitedAccount = fromUnlimitedAccount;
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public void setPrincipalTypes(final List<PrincipalTypeVO> principalTypes) {
        this.principalTypes = principalTypes;
    }

    public void setRatesEnabled(final boolean ratesEnabled) {
        this.ratesEnabled = ratesEnabled;
    }

    public void setTransferStatusFlows(final List<TransferStatusFlowWithStatusesVO> transferStatusFlows) {
        this.transferStatusFlows = transferStatusFlows;
    }
}
