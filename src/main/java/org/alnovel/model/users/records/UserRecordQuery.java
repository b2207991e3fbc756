/*
 * Narrows a record search to user records, on top of the type, creator, period and custom-value
 * filters inherited from RecordQuery. It adds a single user, sets of brokers and groups, a set of
 * record types for shared-field search, a set of profile field values to match, and a shared
 * record field search flag. Each addition has accessors and a matching property descriptor.
 */
package org.alnovel.model.users.records;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Parameters to search user records
 */
public class UserRecordQuery extends RecordQuery {

    /**
     * Java serialization compares this on read; changing it makes earlier serialized queries
     * unreadable.
     */
    private static final long serialVersionUID = -77785135L;

    public static final BasicProperty<UserVO, UserRecordQuery> USER = new BasicProperty<>(UserRecordQuery.class, "user", UserVO.class, UserRecordQuery::getUser, UserRecordQuery::setUser);
    /**
     * SetProperty descriptors match the Set fields, so duplicate brokers, groups or types collapse
     * according to the equals method of each element class.
     */
    public static final SetProperty<UserVO, UserRecordQuery> BROKERS = new SetProperty<>(UserRecordQuery.class, "brokers", UserVO.class, UserRecordQuery::getBrokers, UserRecordQuery::setBrokers);
    public static final SetProperty<BasicGroupVO, UserRecordQuery> GROUPS = new SetProperty<>(UserRecordQuery.class, "groups", BasicGroupVO.class, UserRecordQuery::getGroups, UserRecordQuery::setGroups);
    public static final SetProperty<RecordTypeVO, UserRecordQuery> SHARED_RECORD_TYPES = new SetProperty<>(UserRecordQuery.class, "sharedRecordTypes", RecordTypeVO.class, UserRecordQuery::getSharedRecordTypes, UserRecordQuery::setSharedRecordTypes);
    /**
     * Profile field filters use BaseValueForSearchDTO, not the CustomFieldValueForSearchDTO that
     * the inherited custom values use.
     */
    public static final SetProperty<BaseValueForSearchDTO, UserRecordQuery> USER_PROFILE_FIELDS = new SetProperty<>(UserRecordQuery.class, "userProfileFields", BaseValueForSearchDTO.class, UserRecordQuery::getUserProfileFields, UserRecordQuery::setUserProfileFields);
    /**
     * The flag and SHARED_RECORD_TYPES are separate fields, so setting one leaves the other
     * unchanged.
     */
    public static final BasicProperty<Boolean, UserRecordQuery> SHARED_RECORD_FIELD_SEARCH = new BasicProperty<>(UserRecordQuery.class, "sharedRecordFieldSearch", Boolean.class, UserRecordQuery::isSharedRecordFieldSearch, UserRecordQuery::setSharedRecordFieldSearch);

    /**
     * The single user is a UserVO and brokers is a set of UserVOs; the user and all four sets
     * start null.
     */
    private UserVO user;
    private Set<UserVO> brokers;
    private Set<BasicGroupVO> groups;
    private Set<RecordTypeVO> sharedRecordTypes;
    private Set<BaseValueForSearchDTO> userProfileFields;
    /**
     * Primitive, so shared record field search is off until set to true.
     */
    private boolean sharedRecordFieldSearch;

    public Set<UserVO> getBrokers() {
        return brokers;
    }

    public void setBrokers(final Set<UserVO> brokers) {
        this.brokers = brokers;
    }

    public Set<BasicGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public boolean isSharedRecordFieldSearch() {
        return sharedRecordFieldSearch;
    }

    public void setSharedRecordFieldSearch(final boolean sharedRecordFieldSearch) {
        this.sharedRecordFieldSearch = sharedRecordFieldSearch;
    }

    public Set<RecordTypeVO> getSharedRecordTypes() {
        return sharedRecordTypes;
    }

    public void setSharedRecordTypes(final Set<RecordTypeVO> sharedRecordTypes) {
        this.sharedRecordTypes = sharedRecordTypes;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

    public Set<BaseValueForSearchDTO> getUserProfileFields() {
        return userProfileFields;
    }

    public void setUserProfileFields(final Set<BaseValueForSearchDTO> userProfileFields) {
        this.userProfileFields = userProfileFields;
    }

}
