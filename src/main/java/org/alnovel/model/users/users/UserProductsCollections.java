package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.products.ProductsCollections;

/**
 * User products collections
 */
public class UserProductsCollections extends ProductsCollections {

    private static final long serialVersionUID = 2055525965L;

    public static final BasicProperty<UserVO, UserProductsCollections> USER = new BasicProperty<>(UserProductsCollections.class, "user", UserVO.class, UserProductsCollections::getUser, UserProductsCollections::setUser);

    private UserVO user;

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
