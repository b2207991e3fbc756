/*
 * Adds a user and a group to the products-collections model, each exposed as a named BasicProperty
 * descriptor wired to the getters and setters below.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.products.ProductsCollections;

/**
 * User products collections
 */
public class UserProductsCollections extends ProductsCollections {

    private static final long serialVersionUID = 2055525965L;

    /**
     * Each descriptor records the owning class, a name equal to the field name, the value type and
     * accessor references; the class does not check whether user, group, both or neither are set.
     */
    public static final BasicProperty<UserVO, UserProductsCollections> USER = new BasicProperty<>(UserProductsCollections.class, "user", UserVO.class, UserProductsCollections::getUser, UserProductsCollections::setUser);
    public static final BasicProperty<GroupVO, UserProductsCollections> GROUP = new BasicProperty<>(UserProductsCollections.class, "group", GroupVO.class, UserProductsCollections::getGroup, UserProductsCollections::setGroup);

    private UserVO user;
    private GroupVO group;

    public GroupVO getGroup() {
        return group;
    }

    public void setGroup(final GroupVO group) {
        this.group = group;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
