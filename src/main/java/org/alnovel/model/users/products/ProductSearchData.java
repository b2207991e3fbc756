/*
 * Bundles a ProductQuery, a list of BasicGroupVO groups and a canManage flag, extending Bean
 * rather than EntityDTO.
 */
package org.alnovel.model.users.products;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * What is needed to show product search
 */
public class ProductSearchData extends Bean {

    private static final long serialVersionUID = -1730715420L;

    public static final BasicProperty<ProductQuery, ProductSearchData> QUERY = new BasicProperty<>(ProductSearchData.class, "query", ProductQuery.class, ProductSearchData::getQuery, ProductSearchData::setQuery);
    /**
     * ListProperty because the field is a List, whereas ProductQuery keeps its groups as a Set;
     * copying groups between the two needs a conversion between the collection types.
     */
    public static final ListProperty<BasicGroupVO, ProductSearchData> GROUPS = new ListProperty<>(ProductSearchData.class, "groups", BasicGroupVO.class, ProductSearchData::getGroups, ProductSearchData::setGroups);
    public static final BasicProperty<Boolean, ProductSearchData> CAN_MANAGE = new BasicProperty<>(ProductSearchData.class, "canManage", Boolean.class, ProductSearchData::isCanManage, ProductSearchData::setCanManage);

    /**
     * Null until set; the getter returns this same query object, so edits through it change this
     * data.
     */
    private ProductQuery query;
    /**
     * Stored by reference and null until set; order is kept as the list gives it.
     */
    private List<BasicGroupVO> groups;
    private boolean canManage;

    public boolean isCanManage() {
        return canManage;
    }

    public void setCanManage(final boolean canManage) {
        this.canManage = canManage;
    }

    public List<BasicGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public ProductQuery getQuery() {
        return query;
    }

    public void setQuery(final ProductQuery query) {
        this.query = query;
    }

}
