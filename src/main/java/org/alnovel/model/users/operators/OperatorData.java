/*
 * Holds what is needed to show an operator: BasicUserEditProfileData typed on OperatorDTO, plus an
 * enablePrivacy flag and a list of OperatorGroupVO groups. EditOperatorProfileData extends it with
 * display fields.
 */
package org.alnovel.model.users.operators;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.users.BasicUserEditProfileData;

/**
 * What is needed to show operator
 */
public class OperatorData extends BasicUserEditProfileData<OperatorDTO> {

    private static final long serialVersionUID = 1216652699L;

    public static final BasicProperty<Boolean, OperatorData> ENABLE_PRIVACY = new BasicProperty<>(OperatorData.class, "enablePrivacy", Boolean.class, OperatorData::isEnablePrivacy, OperatorData::setEnablePrivacy);
    public static final ListProperty<OperatorGroupVO, OperatorData> GROUPS = new ListProperty<>(OperatorData.class, "groups", OperatorGroupVO.class, OperatorData::getGroups, OperatorData::setGroups);

    /**
     * Primitive, so it cannot be null and reads false until setEnablePrivacy runs.
     */
    private boolean enablePrivacy;
    /**
     * Starts null; getGroups returns this same list, not a copy.
     */
    private List<OperatorGroupVO> groups;

    public boolean isEnablePrivacy() {
        return enablePrivacy;
    }

    public void setEnablePrivacy(final boolean enablePrivacy) {
        this.enablePrivacy = enablePrivacy;
    }

    public List<OperatorGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final List<OperatorGroupVO> groups) {
        this.groups = groups;
    }

}
