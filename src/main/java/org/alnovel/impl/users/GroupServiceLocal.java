/*
 * Declares the group operations used inside the implementation layer. It extends the public
 * GroupService and the generic CRUD contract, with BasicGroup as the entity, BasicGroupDTO as the
 * DTO, BasicGroupData as the data and BasicGroupNature as the nature. On top of those it adds
 * permission checks, lookups by name, configuration or product, and access to the admin groups.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Product;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.groups.BasicGroupDTO;
import org.alnovel.model.users.groups.BasicGroupData;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.services.users.GroupService;

public interface GroupServiceLocal extends GroupService,
        CRUDServiceLocal<BasicGroup, BasicGroupDTO, BasicGroupData, BasicGroupNature> {

    boolean canChangeEnabled(Group group);

    boolean canManage(BasicGroup group);

    boolean canView(BasicGroup group);

    AdminGroup createNetworkAdmins(Network network);

    Group findByName(String name);

    List<AdminGroup> getAdminGroups();

    Set<BasicGroup> getBasicUserGroups();

    /**
     * Returns the list of basic groups using the given configuration
     */
    List<BasicGroup> getGroupsUsingConfiguration(Configuration configuration);

    /**
     * Returns the list of groups using the given product
     */
    List<BasicGroup> getGroupsUsingProduct(Product product);

    AdminGroup getSystemAdmins();

    /**
     * Returns a boxed Boolean, not a primitive, so callers unboxing it should allow for null.
     */
    Boolean hasUsers(BasicGroup group);

    /**
     * Returns entities, not DTOs, for the given query.
     */
    Collection<BasicGroup> listEntities(BasicGroupQuery query);

}
