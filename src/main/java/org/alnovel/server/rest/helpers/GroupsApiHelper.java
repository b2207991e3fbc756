/*
 * Converts group value objects into REST Group entities, mapping each group nature to the group
 * kind constant of the same name. Only user groups also carry a reference to their group set.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.Group;
import org.alnovel.server.rest.model.GroupKind;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GroupsApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    /**
     * Null maps to null. Common entity fields come from apiHelper.newEntity; for a UserGroupVO,
     * the group set is stored as whatever ModelHelper.internalNameOrId returns for it.
     */
    public Group toGroup(BasicGroupVO vo) {
        if (vo == null) return null;
        Group group = apiHelper.newEntity(Group.class, vo);
        group.setKind(toGroupKindEnum(vo.getNature()));
        if (vo instanceof UserGroupVO) {
            GroupSetVO groupSet = ((UserGroupVO)vo).getGroupSet();
            group.setGroupSet(ModelHelper.internalNameOrId(groupSet));
        }
        return group;
    }

    /**
     * Returns null for a null nature, and also for any constant not listed, because the switch has
     * no default branch.
     */
    public GroupKind toGroupKindEnum(BasicGroupNature nature) {
        if (nature != null) {
            switch (nature) {
                case GROUP_SET:
                    return GroupKind.GROUP_SET;
                case ADMIN_GROUP:
                    return GroupKind.ADMIN_GROUP;
                case BROKER_GROUP:
                    return GroupKind.BROKER_GROUP;
                case MEMBER_GROUP:
                    return GroupKind.MEMBER_GROUP;
            }
        }
        return null;
    }
}
