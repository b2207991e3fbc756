/*
 * Carries a user, a list of contact info views and two flags, canCreate and canEdit, as plain
 * mutable fields. Each field has a getter/setter pair registered by name in a static descriptor.
 * The class fills in and checks none of the values itself.
 */
package org.alnovel.model.users.contactinfos;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to show contact info list
 */
public class ContactInfoListData extends Bean {

    private static final long serialVersionUID = -606565276L;

    public static final BasicProperty<UserVO, ContactInfoListData> USER = new BasicProperty<>(ContactInfoListData.class, "user", UserVO.class, ContactInfoListData::getUser, ContactInfoListData::setUser);
    /**
     * The element type is ContactInfoVO, so the list may also hold ContactInfoDetailedVO
     * instances, since that class extends it.
     */
    public static final ListProperty<ContactInfoVO, ContactInfoListData> CONTACT_INFOS = new ListProperty<>(ContactInfoListData.class, "contactInfos", ContactInfoVO.class, ContactInfoListData::getContactInfos, ContactInfoListData::setContactInfos);
    public static final BasicProperty<Boolean, ContactInfoListData> CAN_CREATE = new BasicProperty<>(ContactInfoListData.class, "canCreate", Boolean.class, ContactInfoListData::isCanCreate, ContactInfoListData::setCanCreate);
    public static final BasicProperty<Boolean, ContactInfoListData> CAN_EDIT = new BasicProperty<>(ContactInfoListData.class, "canEdit", Boolean.class, ContactInfoListData::isCanEdit, ContactInfoListData::setCanEdit);

    private UserVO user;
    private List<ContactInfoVO> contactInfos;
    /**
     * Both flags are primitive and read false until set explicitly. Writing null through
     * CAN_CREATE or CAN_EDIT throws on unboxing.
     */
    private boolean canCreate;
    private boolean canEdit;

    public boolean isCanCreate() {
        return canCreate;
    }

    public void setCanCreate(final boolean canCreate) {
        this.canCreate = canCreate;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(final boolean canEdit) {
        this.canEdit = canEdit;
    }

    public List<ContactInfoVO> getContactInfos() {
        return contactInfos;
    }

    public void setContactInfos(final List<ContactInfoVO> contactInfos) {
        this.contactInfos = contactInfos;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
