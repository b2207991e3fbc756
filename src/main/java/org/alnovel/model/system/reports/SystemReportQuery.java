/*
 * Selects which sections a system report includes and which currency, period, groups and transfer
 * types it covers. Nine boolean flags switch the sections: ads, expenditure, income, number of
 * logins, percentage not trading, references, system accounts, user accounts and user group info.
 * They read false until set, so a new query has every section off. Groups and transfer types are
 * sets, so an element added twice is kept once, as the element's equals decides.
 * SystemReportPreferencesVO saves one of these under a name.
 */
package org.alnovel.model.system.reports;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;

/**
 * Which parts of the system report are built, over which period and groups
 */
public class SystemReportQuery extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Each Boolean property wraps a primitive field, so values are boxed on read and unboxed on
     * write. A null Boolean cannot be stored.
     */
    public static final BasicProperty<Boolean, SystemReportQuery> ADS = new BasicProperty<>(SystemReportQuery.class, "ads", Boolean.class, SystemReportQuery::isAds, SystemReportQuery::setAds);
    public static final BasicProperty<CurrencyVO, SystemReportQuery> CURRENCY = new BasicProperty<>(SystemReportQuery.class, "currency", CurrencyVO.class, SystemReportQuery::getCurrency, SystemReportQuery::setCurrency);
    public static final BasicProperty<Boolean, SystemReportQuery> EXPENDITURE = new BasicProperty<>(SystemReportQuery.class, "expenditure", Boolean.class, SystemReportQuery::isExpenditure, SystemReportQuery::setExpenditure);
    /**
     * A SetProperty with BasicGroupVO elements, matching the Set field below rather than a list.
     */
    public static final SetProperty<BasicGroupVO, SystemReportQuery> GROUPS = new SetProperty<>(SystemReportQuery.class, "groups", BasicGroupVO.class, SystemReportQuery::getGroups, SystemReportQuery::setGroups);
    public static final BasicProperty<Boolean, SystemReportQuery> INCOME = new BasicProperty<>(SystemReportQuery.class, "income", Boolean.class, SystemReportQuery::isIncome, SystemReportQuery::setIncome);
    public static final BasicProperty<Boolean, SystemReportQuery> NUMBER_LOGINS = new BasicProperty<>(SystemReportQuery.class, "numberLogins", Boolean.class, SystemReportQuery::isNumberLogins, SystemReportQuery::setNumberLogins);
    public static final BasicProperty<Boolean, SystemReportQuery> PERCENTAGE_NOT_TRADING = new BasicProperty<>(SystemReportQuery.class, "percentageNotTrading", Boolean.class, SystemReportQuery::isPercentageNotTrading, SystemReportQuery::setPercentageNotTrading);
    /**
     * Holds one PeriodPreselectorOptionData, the same type as the options listed in
     * SystemReportData.
     */
    public static final BasicProperty<PeriodPreselectorOptionData, SystemReportQuery> PERIOD = new BasicProperty<>(SystemReportQuery.class, "period", PeriodPreselectorOptionData.class, SystemReportQuery::getPeriod, SystemReportQuery::setPeriod);
    public static final BasicProperty<Boolean, SystemReportQuery> REFERENCES = new BasicProperty<>(SystemReportQuery.class, "references", Boolean.class, SystemReportQuery::isReferences, SystemReportQuery::setReferences);
    public static final BasicProperty<Boolean, SystemReportQuery> SYSTEM_ACCOUNTS = new BasicProperty<>(SystemReportQuery.class, "systemAccounts", Boolean.class, SystemReportQuery::isSystemAccounts, SystemReportQuery::setSystemAccounts);
    /**
     * A set of TransferTypeVO, while SystemReportData offers TransferTypeWithCurrencyVO in a list.
     */
    public static final SetProperty<TransferTypeVO, SystemReportQuery> TRANSFER_TYPES = new SetProperty<>(SystemReportQuery.class, "transferTypes", TransferTypeVO.class, SystemReportQuery::getTransferTypes, SystemReportQuery::setTransferTypes);
    public static final BasicProperty<Boolean, SystemReportQuery> USER_ACCOUNTS = new BasicProperty<>(SystemReportQuery.class, "userAccounts", Boolean.class, SystemReportQuery::isUserAccounts, SystemReportQuery::setUserAccounts);
    public static final BasicProperty<Boolean, SystemReportQuery> USER_GROUP_INFO = new BasicProperty<>(SystemReportQuery.class, "userGroupInfo", Boolean.class, SystemReportQuery::isUserGroupInfo, SystemReportQuery::setUserGroupInfo);

    /**
     * All nine flags start false, so a section is included only after its setter receives true.
     */
    private boolean ads;
    private CurrencyVO currency;
    private boolean expenditure;
    /**
     * Null until setGroups runs. Unlike the sets in CustomScriptDTO there is no empty initial
     * value, so readers must check for null.
     */
    private Set<BasicGroupVO> groups;
    private boolean income;
    private boolean numberLogins;
    private boolean percentageNotTrading;
    /**
     * Null until set, and the same holds for currency.
     */
    private PeriodPreselectorOptionData period;
    private boolean references;
    private boolean systemAccounts;
    private Set<TransferTypeVO> transferTypes;
    private boolean userAccounts;
    private boolean userGroupInfo;

    public CurrencyVO getCurrency() {
        return currency;
    }

    /**
     * Returns the stored set itself, so changes made through it alter this query.
     */
    public Set<BasicGroupVO> getGroups() {
        return groups;
    }

    public PeriodPreselectorOptionData getPeriod() {
        return period;
    }

    public Set<TransferTypeVO> getTransferTypes() {
        return transferTypes;
    }

    public boolean isAds() {
        return ads;
    }

    public boolean isExpenditure() {
        return expenditure;
    }

    public boolean isIncome() {
        return income;
    }

    public boolean isNumberLogins() {
        return numberLogins;
    }

    public boolean isPercentageNotTrading() {
        return percentageNotTrading;
    }

    public boolean isReferences() {
        return references;
    }

    public boolean isSystemAccounts() {
        return systemAccounts;
    }

    public boolean isUserAccounts() {
        return userAccounts;
    }

    public boolean isUserGroupInfo() {
        return userGroupInfo;
    }

    public void setAds(final boolean ads) {
        this.ads = ads;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setExpenditure(final boolean expenditure) {
        this.expenditure = expenditure;
    }

    /**
     * Keeps the given set reference without copying, null included.
     */
    public void setGroups(final Set<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public void setIncome(final boolean income) {
        this.income = income;
    }

    public void setNumberLogins(final boolean numberLogins) {
        this.numberLogins = numberLogins;
    }

    public void setPercentageNotTrading(final boolean percentageNotTrading) {
        this.percentageNotTrading = percentageNotTrading;
    }

    public void setPeriod(final PeriodPreselectorOptionData period) {
        this.period = period;
    }

    public void setReferences(final boolean references) {
        this.references = references;
    }

    public void setSystemAccounts(final boolean systemAccounts) {
        this.systemAccounts = systemAccounts;
    }

    /**
     * Stores the caller's set as given. Later changes to it show in this query.
     */
    public void setTransferTypes(final Set<TransferTypeVO> transferTypes) {
        this.transferTypes = transferTypes;
    }

    public void setUserAccounts(final boolean userAccounts) {
        this.userAccounts = userAccounts;
    }

    public void setUserGroupInfo(final boolean userGroupInfo) {
        this.userGroupInfo = userGroupInfo;
    }
}
