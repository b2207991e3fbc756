package org.alnovel.model.users.records;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to show user record search
 */
public class UserRecordSearchData extends RecordSearchData {

    private static final long serialVersionUID = -1675374198L;

    public static final BasicProperty<UserVO, UserRecordSearchData> USER = new BasicProperty<>(UserRecordSearchData.class, "user", UserVO.class, UserRecordSearchData::getUser, UserRecordSearchData::setUser);
    public static final ListProperty<AddressQueryField, UserRecordSearchData> ADDRESS_FIELDS = new ListProperty<>(UserRecordSearchData.class, "addressFields", AddressQueryField.class, UserRecordSearchData::getAddressFields, UserRecordSearchData::setAddressFields);
    public static final ListProperty<BasicGroupVO, UserRecordSearchData> GROUPS = new ListProperty<>(UserRecordSearchData.class, "groups", BasicGroupVO.class, UserRecordSearchData::getGroups, UserRecordSearchData::setGroups);
    public static final ListProperty<ProfileField, UserRecordSearchData> PROFILE_FIELDS = new ListProperty<>(UserRecordSearchData.class, "profileFields", ProfileField.class, UserRecordSearchData::getProfileFields, UserRecordSearchData::setProfileFields);

    private UserVO user;
    private List<AddressQueryField> addressFields;
    private List<BasicGroupVO> groups;
    private List<ProfileField> profileFields;

    public List<AddressQueryField> getAddressFields() {
        return addressFields;
    }

    public void setAddressFields(final List<AddressQueryField> addressFields) {
        this.addressFields = addressFields;
    }

    public List<BasicGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public List<ProfileField> getProfileFields() {
        return profileFields;
    }

    public void setProfileFields(final List<ProfileField> profileFields) {
        this.profileFields = profileFields;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
