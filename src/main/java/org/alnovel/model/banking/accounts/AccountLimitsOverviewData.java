/*
 * Holds the options a client needs before searching the limits of user accounts: export formats,
 * managed groups and user account types with their currencies. It extends Bean directly rather
 * than TransferSearchData and carries no query object, unlike the history data classes in this
 * package. Each list has a public static descriptor pairing its name, element class, getter and
 * setter, and the lists are kept and returned by reference, so a null list stays null.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * What is needed to search the limits of user accounts
 */
public class AccountLimitsOverviewData extends Bean {

    private static final long serialVersionUID = -1342534938L;

    public static final ListProperty<ExportFormatVO, AccountLimitsOverviewData> EXPORT_FORMATS = new ListProperty<>(AccountLimitsOverviewData.class, "exportFormats", ExportFormatVO.class, AccountLimitsOverviewData::getExportFormats, AccountLimitsOverviewData::setExportFormats);
    public static final ListProperty<BasicGroupVO, AccountLimitsOverviewData> MANAGED_GROUPS = new ListProperty<>(AccountLimitsOverviewData.class, "managedGroups", BasicGroupVO.class, AccountLimitsOverviewData::getManagedGroups, AccountLimitsOverviewData::setManagedGroups);
    /**
     * Each entry is an AccountTypeWithCurrencyVO, so a currency travels with every account type;
     * there is no separate currency list here as in the history data classes.
     */
    public static final ListProperty<AccountTypeWithCurrencyVO, AccountLimitsOverviewData> USER_ACCOUNT_TYPES = new ListProperty<>(AccountLimitsOverviewData.class, "userAccountTypes", AccountTypeWithCurrencyVO.class, AccountLimitsOverviewData::getUserAccountTypes, AccountLimitsOverviewData::setUserAccountTypes);

    private List<ExportFormatVO> exportFormats;
    /**
     * Kept by reference like the other two lists; changes a caller makes to the list after setting
     * it show up here.
     */
    private List<BasicGroupVO> managedGroups;
    private List<AccountTypeWithCurrencyVO> userAccountTypes;

    public List<ExportFormatVO> getExportFormats() {
        return exportFormats;
    }

    public List<BasicGroupVO> getManagedGroups() {
        return managedGroups;
    }

    public List<AccountTypeWithCurrencyVO> getUserAccountTypes() {
        return userAccountTypes;
    }

    public void setExportFormats(final List<ExportFormatVO> exportFormats) {
        this.exportFormats = exportFormats;
    }

    public void setManagedGroups(final List<BasicGroupVO> managedGroups) {
        this.managedGroups = managedGroups;
    }

    public void setUserAccountTypes(final List<AccountTypeWithCurrencyVO> userAccountTypes) {
        this.userAccountTypes = userAccountTypes;
    }
}
