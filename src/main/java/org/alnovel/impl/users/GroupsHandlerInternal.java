package org.alnovel.impl.users;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.users.BasicGroup;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.GroupVisibility;

/**
 * The operations of the {@link GroupsHandler} used only inside the users module, given the products that grant access to groups
 */
public interface GroupsHandlerInternal extends GroupsHandler {

    /**
     * Returns the groups accessible through the given products, for the given group
     */
    Set<BasicGroup> getAccessibleBasicGroups(boolean overBrokered, BasicGroup basicGroup, ProductsAccessor products);

    ConversionHandler getConversionHandler();

    /**
     * Returns the groups selected by default in user searches, through the given products
     */
    Set<BasicGroup> getDefaultGroupFilter(boolean overBrokered, BasicGroup group, ProductsAccessor products);

    /**
     * Returns, among the given groups, those selected by default in user searches of the logged user
     */
    Set<BasicGroupVO> getDefaultGroupFilter(boolean overBrokered, Collection<? extends BasicGroupVO> availableGroups);

    /**
     * Returns which group of users is shown, according to the given products
     */
    GroupVisibility getGroupVisibility(ProductsAccessor accessor, boolean overBrokered);

    /**
     * Returns the groups whose users can be searched through the given products
     */
    Set<BasicGroup> getSearchOnGroups(boolean overBrokered, BasicGroup group, ProductsAccessor products);

    /**
     * Returns the groups shown in the map directory through the given products
     */
    Set<BasicGroup> getUserDirectoryOnGroups(BasicGroup group, ProductsAccessor products);

    /**
     * Returns the groups whose user profiles can be viewed through the given products
     */
    Set<BasicGroup> getViewProfileOnGroups(BasicGroup group, ProductsAccessor products);

    /**
     * Returns the views of the given groups, each group set followed by its groups
     */
    List<BasicGroupVO> sortHierarchy(Collection<? extends BasicGroup> groups);
}
