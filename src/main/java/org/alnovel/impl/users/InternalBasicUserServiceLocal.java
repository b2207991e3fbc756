/*
 * Adds the internal user operations to InternalBasicUserService: applying permissions to the basic
 * fields, filtering group sets out of change-group data, and turning a ChangeGroupDTO into an
 * operator variant for a given user.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.users.groups.BasicChangeGroupData;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupDTO;
import org.alnovel.model.users.users.BasicUserDTO;
import org.alnovel.services.users.InternalBasicUserService;

public interface InternalBasicUserServiceLocal extends InternalBasicUserService {

    void applyPermissionsToBasicFields(BasicUserDTO dto, BasicUser existing);

    void filterGroupSets(BasicChangeGroupData data);

    ChangeOperatorGroupDTO toChangeOperatorGroupDTO(ChangeGroupDTO base, BasicUser operator);
}
