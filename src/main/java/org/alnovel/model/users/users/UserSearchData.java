/*
 * Gathers what a user search screen works from on top of AbstractUserSearchData: the current
 * UserQuery, a broker, initial groups, profile fields for the list, a result type, export formats,
 * a canCreateNew flag and a list of UserStatus values. The nested query is held by reference, so
 * its options travel together with these values, and every piece is reachable by name through the
 * static descriptors.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * What is needed to show user search
 */
public class UserSearchData extends AbstractUserSearchData {

    private static final long serialVersionUID = 172752408L;

    /**
     * The value of this descriptor is a whole UserQuery, so reading it yields the nested object
     * whose own descriptors then reach its options.
     */
    public static final BasicProperty<UserQuery, UserSearchData> QUERY = new BasicProperty<>(UserSearchData.class, "query", UserQuery.class, UserSearchData::getQuery, UserSearchData::setQuery);
    public static final BasicProperty<UserVO, UserSearchData> BROKER = new BasicProperty<>(UserSearchData.class, "broker", UserVO.class, UserSearchData::getBroker, UserSearchData::setBroker);
    public static final ListProperty<BasicGroupVO, UserSearchData> INITIAL_GROUPS = new ListProperty<>(UserSearchData.class, "initialGroups", BasicGroupVO.class, UserSearchData::getInitialGroups, UserSearchData::setInitialGroups);
    public static final ListProperty<ProfileField, UserSearchData> PROFILE_FIELDS_IN_LIST = new ListProperty<>(UserSearchData.class, "profileFieldsInList", ProfileField.class, UserSearchData::getProfileFieldsInList, UserSearchData::setProfileFieldsInList);
    public static final BasicProperty<ResultType, UserSearchData> RESULT_TYPE = new BasicProperty<>(UserSearchData.class, "resultType", ResultType.class, UserSearchData::getResultType, UserSearchData::setResultType);
    public static final ListProperty<ExportFormatVO, UserSearchData> EXPORT_FORMATS = new ListProperty<>(UserSearchData.class, "exportFormats", ExportFormatVO.class, UserSearchData::getExportFormats, UserSearchData::setExportFormats);
    /**
     * This is the only descriptor here over a primitive field; writing null through its setter
     * reference throws NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, UserSearchData> CAN_CREATE_NEW = new BasicProperty<>(UserSearchData.class, "canCreateNew", Boolean.class, UserSearchData::isCanCreateNew, UserSearchData::setCanCreateNew);
    public static final ListProperty<UserStatus, UserSearchData> STATUSES = new ListProperty<>(UserSearchData.class, "statuses", UserStatus.class, UserSearchData::getStatuses, UserSearchData::setStatuses);

    /**
     * Null until set; the setter stores the UserQuery as given, so later changes to that object
     * show through this one too.
     */
    private UserQuery query;
    private UserVO broker;
    /**
     * Every list field starts null and its getter returns the stored list without copying, so an
     * empty list and an absent one are different states.
     */
    private List<BasicGroupVO> initialGroups;
    private List<ProfileField> profileFieldsInList;
    /**
     * Null until set; this class picks no default result type.
     */
    private ResultType resultType;
    private List<ExportFormatVO> exportFormats;
    /**
     * False by Java's default until set.
     */
    private boolean canCreateNew;
    /**
     * A List of UserStatus allows duplicates and any order, and this class checks neither.
     */
    private List<UserStatus> statuses;

    public UserVO getBroker() {
        return broker;
    }

    public void setBroker(final UserVO broker) {
        this.broker = broker;
    }

    public boolean isCanCreateNew() {
        return canCreateNew;
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }

    public List<ExportFormatVO> getExportFormats() {
        return exportFormats;
    }

    public void setExportFormats(final List<ExportFormatVO> exportFormats) {
        this.exportFormats = exportFormats;
    }

    public List<BasicGroupVO> getInitialGroups() {
        return initialGroups;
    }

    public void setInitialGroups(final List<BasicGroupVO> initialGroups) {
        this.initialGroups = initialGroups;
    }

    public List<ProfileField> getProfileFieldsInList() {
        return profileFieldsInList;
    }

    public void setProfileFieldsInList(final List<ProfileField> profileFieldsInList) {
        this.profileFieldsInList = profileFieldsInList;
    }

    public UserQuery getQuery() {
        return query;
    }

    public void setQuery(final UserQuery query) {
        this.query = query;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public void setResultType(final ResultType resultType) {
        this.resultType = resultType;
    }

    public List<UserStatus> getStatuses() {
        return statuses;
    }

    public void setStatuses(final List<UserStatus> statuses) {
        this.statuses = statuses;
    }

}
