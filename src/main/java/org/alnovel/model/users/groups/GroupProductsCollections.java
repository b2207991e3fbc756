package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.products.ProductsCollections;

/**
 * Group products collections
 */
public class GroupProductsCollections extends ProductsCollections {

    private static final long serialVersionUID = 931879907L;

    public static final BasicProperty<BasicGroupVO, GroupProductsCollections> GROUP = new BasicProperty<>(GroupProductsCollections.class, "group", BasicGroupVO.class, GroupProductsCollections::getGroup, GroupProductsCollections::setGroup);

    private BasicGroupVO group;

    public BasicGroupVO getGroup() {
        return group;
    }

    public void setGroup(final BasicGroupVO group) {
        this.group = group;
    }

}
