/*
 * Holds what a system report form needs before a report is requested. That is the currencies,
 * groups, transfer types and period options to choose from, the saved preference sets, the current
 * date and two flags. The element types of currencies, groups and period options are the same
 * types as the single currency, the group set and the period of SystemReportQuery. Every list and
 * the date are null until set, and each getter returns the stored reference itself. The two
 * booleans read false until set.
 */
package org.alnovel.model.system.reports;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;
import org.alnovel.utils.DateTime;

/**
 * The data to request the system report
 */
public class SystemReportData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Typed Boolean over a primitive field, so values through the property are boxed and unboxed.
     * A null cannot be stored.
     */
    public static final BasicProperty<Boolean, SystemReportData> ALLOW_MULTIPLE_REPORTS = new BasicProperty<>(SystemReportData.class, "allowMultipleReports", Boolean.class, SystemReportData::isAllowMultipleReports, SystemReportData::setAllowMultipleReports);
    public static final ListProperty<CurrencyVO, SystemReportData> CURRENCIES = new ListProperty<>(SystemReportData.class, "currencies", CurrencyVO.class, SystemReportData::getCurrencies, SystemReportData::setCurrencies);
    public static final ListProperty<BasicGroupVO, SystemReportData> GROUPS = new ListProperty<>(SystemReportData.class, "groups", BasicGroupVO.class, SystemReportData::getGroups, SystemReportData::setGroups);
    public static final BasicProperty<Boolean, SystemReportData> HAS_USER_ACCOUNTS = new BasicProperty<>(SystemReportData.class, "hasUserAccounts", Boolean.class, SystemReportData::isHasUserAccounts, SystemReportData::setHasUserAccounts);
    public static final ListProperty<PeriodPreselectorOptionData, SystemReportData> PERIOD_PRESELECTOR_OPTIONS = new ListProperty<>(SystemReportData.class, "periodPreselectorOptions", PeriodPreselectorOptionData.class, SystemReportData::getPeriodPreselectorOptions, SystemReportData::setPeriodPreselectorOptions);
    /**
     * Each SystemReportPreferencesVO wraps a named SystemReportQuery, so this list offers stored
     * report selections to pick from.
     */
    public static final ListProperty<SystemReportPreferencesVO, SystemReportData> PREFERENCES = new ListProperty<>(SystemReportData.class, "preferences", SystemReportPreferencesVO.class, SystemReportData::getPreferences, SystemReportData::setPreferences);
    /**
     * DateTime here is the project's own org.alnovel.utils type, not a java.time class.
     */
    public static final BasicProperty<DateTime, SystemReportData> TODAY = new BasicProperty<>(SystemReportData.class, "today", DateTime.class, SystemReportData::getToday, SystemReportData::setToday);
    /**
     * The element type is TransferTypeWithCurrencyVO, while SystemReportQuery keeps TransferTypeVO
     * values in a Set.
     */
    public static final ListProperty<TransferTypeWithCurrencyVO, SystemReportData> TRANSFER_TYPES = new ListProperty<>(SystemReportData.class, "transferTypes", TransferTypeWithCurrencyVO.class, SystemReportData::getTransferTypes, SystemReportData::setTransferTypes);

    /**
     * Both booleans default to false until their setters run.
     */
    private boolean allowMultipleReports;
    /**
     * No list field has an initializer, so each stays null until its setter is called.
     */
    private List<CurrencyVO> currencies;
    private List<BasicGroupVO> groups;
    private boolean hasUserAccounts;
    private List<PeriodPreselectorOptionData> periodPreselectorOptions;
    private List<SystemReportPreferencesVO> preferences;
    private DateTime today;
    private List<TransferTypeWithCurrencyVO> transferTypes;

    /**
     * Returns the stored list, not a copy. The other list getters below work the same way.
     */
    public List<CurrencyVO> getCurrencies() {
        return currencies;
    }

    public List<BasicGroupVO> getGroups() {
        return groups;
    }

    public List<PeriodPreselectorOptionData> getPeriodPreselectorOptions() {
        return periodPreselectorOptions;
    }

    public List<SystemReportPreferencesVO> getPreferences() {
        return preferences;
    }

    public DateTime getToday() {
        return today;
    }

    public List<TransferTypeWithCurrencyVO> getTransferTypes() {
        return transferTypes;
    }

    public boolean isAllowMultipleReports() {
        return allowMultipleReports;
    }

    public boolean isHasUserAccounts() {
        return hasUserAccounts;
    }

    public void setAllowMultipleReports(final boolean allowMultipleReports) {
        this.allowMultipleReports = allowMultipleReports;
    }

    /**
     * Keeps the caller's list reference as given, null included. Later changes to that list show
     * in this object.
     */
    public void setCurrencies(final List<CurrencyVO> currencies) {
        this.currencies = currencies;
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public void setHasUserAccounts(final boolean hasUserAccounts) {
        this.hasUserAccounts = hasUserAccounts;
    }

    public void setPeriodPreselectorOptions(final List<PeriodPreselectorOptionData> periodPreselectorOptions) {
        this.periodPreselectorOptions = periodPreselectorOptions;
    }

    public void setPreferences(final List<SystemReportPreferencesVO> preferences) {
        this.preferences = preferences;
    }

    public void setToday(final DateTime today) {
        this.today = today;
    }

    public void setTransferTypes(final List<TransferTypeWithCurrencyVO> transferTypes) {
        this.transferTypes = transferTypes;
    }
}
