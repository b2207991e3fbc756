/*
 * Bundles what a user-with-balance search needs: the account types, export formats, groups and
 * statuses offered as choices, the current UserWithBalanceQuery, and a flag. The choice lists and
 * the query are independent fields; nothing here checks that the query's account type is one of
 * the listed account types. Each field is exposed through a getter, a setter and a property
 * constant, and the lists are stored and returned by reference.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeWithDefaultYellowBalanceRangeVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.AbstractUserSearchData;
import org.alnovel.model.users.users.UserStatus;

/**
 * What is needed to search users with their balances
 */
public class UserWithBalanceSearchData extends AbstractUserSearchData {

    /**
     * Serialization version id of this class; instances serialized under one value do not
     * deserialize under another.
     */
    private static final long serialVersionUID = -1074677361L;

    /**
     * The element type matches the value type of the query's ACCOUNT_TYPE, so an entry from this
     * list can be passed straight to UserWithBalanceQuery.setAccountType.
     */
    public static final ListProperty<AccountTypeWithDefaultYellowBalanceRangeVO, UserWithBalanceSearchData> ACCOUNT_TYPES = new ListProperty<>(UserWithBalanceSearchData.class, "accountTypes", AccountTypeWithDefaultYellowBalanceRangeVO.class, UserWithBalanceSearchData::getAccountTypes, UserWithBalanceSearchData::setAccountTypes);
    public static final ListProperty<ExportFormatVO, UserWithBalanceSearchData> EXPORT_FORMATS = new ListProperty<>(UserWithBalanceSearchData.class, "exportFormats", ExportFormatVO.class, UserWithBalanceSearchData::getExportFormats, UserWithBalanceSearchData::setExportFormats);
    public static final ListProperty<BasicGroupVO, UserWithBalanceSearchData> GROUPS = new ListProperty<>(UserWithBalanceSearchData.class, "groups", BasicGroupVO.class, UserWithBalanceSearchData::getGroups, UserWithBalanceSearchData::setGroups);
    /**
     * Primitive boolean behind a Boolean property: it reads false until set, and a null written
     * through this constant cannot be unboxed.
     */
    public static final BasicProperty<Boolean, UserWithBalanceSearchData> IMMEDIATELY_FETCH_OVERVIEW = new BasicProperty<>(UserWithBalanceSearchData.class, "immediatelyFetchOverview", Boolean.class, UserWithBalanceSearchData::isImmediatelyFetchOverview, UserWithBalanceSearchData::setImmediatelyFetchOverview);
    /**
     * Nested query bean; null until setQuery runs, so callers that read getQuery before then must
     * handle null.
     */
    public static final BasicProperty<UserWithBalanceQuery, UserWithBalanceSearchData> QUERY = new BasicProperty<>(UserWithBalanceSearchData.class, "query", UserWithBalanceQuery.class, UserWithBalanceSearchData::getQuery, UserWithBalanceSearchData::setQuery);
    public static final ListProperty<UserStatus, UserWithBalanceSearchData> STATUSES = new ListProperty<>(UserWithBalanceSearchData.class, "statuses", UserStatus.class, UserWithBalanceSearchData::getStatuses, UserWithBalanceSearchData::setStatuses);

    private List<AccountTypeWithDefaultYellowBalanceRangeVO> accountTypes;
    private List<ExportFormatVO> exportFormats;
    private List<BasicGroupVO> groups;
    private boolean immediatelyFetchOverview;
    private UserWithBalanceQuery query;
    private List<UserStatus> statuses;

    /**
     * Each list getter returns the stored list itself, so edits by a caller change this bean.
     */
    public List<AccountTypeWithDefaultYellowBalanceRangeVO> getAccountTypes() {
        return accountTypes;
    }

    public List<ExportFormatVO> getExportFormats() {
        return exportFormats;
    }

    public List<BasicGroupVO> getGroups() {
        return groups;
    }

    public UserWithBalanceQuery getQuery() {
        return query;
    }

    public List<UserStatus> getStatuses() {
        return statuses;
    }

    public boolean isImmediatelyFetchOverview() {
        return immediatelyFetchOverview;
    }

    /**
     * Setters keep the caller's reference; null or an empty list is stored as given, with no
     * default put in its place.
     */
    public void setAccountTypes(final List<AccountTypeWithDefaultYellowBalanceRangeVO> accountTypes) {
        this.accountTypes = accountTypes;
    }

    public void setExportFormats(final List<ExportFormatVO> exportFormats) {
        this.exportFormats = exportFormats;
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public void setImmediatelyFetchOverview(final boolean immediatelyFetchOverview) {
        this.immediatelyFetchOverview = immediatelyFetchOverview;
    }

    public void setQuery(final UserWithBalanceQuery query) {
        this.query = query;
    }

    public void setStatuses(final List<UserStatus> statuses) {
        this.statuses = statuses;
    }
}
