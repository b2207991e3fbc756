/*
 * Extends the products-collection data with two group references, group and basicGroup. Both are
 * typed BasicGroupVO and can be read and written through accessors and static descriptors.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.products.ProductsCollections;

/**
 * Group products collections
 */
public class GroupProductsCollections extends ProductsCollections {

    private static final long serialVersionUID = 931879907L;

    public static final BasicProperty<BasicGroupVO, GroupProductsCollections> GROUP = new BasicProperty<>(GroupProductsCollections.class, "group", BasicGroupVO.class, GroupProductsCollections::getGroup, GroupProductsCollections::setGroup);
    /**
     * BASIC_GROUP and GROUP have the same type, so the types do not stop a caller from passing one
     * where the other is meant. Only the name string and the accessor pair tell them apart.
     */
    public static final BasicProperty<BasicGroupVO, GroupProductsCollections> BASIC_GROUP = new BasicProperty<>(GroupProductsCollections.class, "basicGroup", BasicGroupVO.class, GroupProductsCollections::getBasicGroup, GroupProductsCollections::setBasicGroup);

    private BasicGroupVO group;
    private BasicGroupVO basicGroup;

    public BasicGroupVO getBasicGroup() {
        return basicGroup;
    }

    public void setBasicGroup(final BasicGroupVO basicGroup) {
        this.basicGroup = basicGroup;
    }

    public BasicGroupVO getGroup() {
        return group;
    }

    public void setGroup(final BasicGroupVO group) {
        this.group = group;
    }

}
