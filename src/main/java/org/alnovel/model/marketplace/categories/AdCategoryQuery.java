/*
 * Adds two category filters to the common query parameters: a parent category and a flag
 * restricting results to root categories. Each filter can be read through its accessors or through
 * its property constant.
 */
package org.alnovel.model.marketplace.categories;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;

/**
 * Parameters of a search for advertisement categories
 */
public class AdCategoryQuery extends QueryParameters {

    private static final long serialVersionUID = 74230553952753424L;

    public static final BasicProperty<AdCategoryVO, AdCategoryQuery> PARENT = new BasicProperty<>(AdCategoryQuery.class, "parent", AdCategoryVO.class, AdCategoryQuery::getParent, AdCategoryQuery::setParent);
    public static final BasicProperty<Boolean, AdCategoryQuery> ONLY_ROOT = new BasicProperty<>(AdCategoryQuery.class, "onlyRoot", Boolean.class, AdCategoryQuery::isOnlyRoot, AdCategoryQuery::setOnlyRoot);

    private AdCategoryVO parent;
    /**
     * A primitive, so it defaults to false until set; its property constant is typed Boolean, and
     * a null passed through that constant's setter fails on unboxing.
     */
    private boolean onlyRoot;

    public AdCategoryVO getParent() {
        return parent;
    }

    public boolean isOnlyRoot() {
        return onlyRoot;
    }

    public void setOnlyRoot(final boolean onlyRoot) {
        this.onlyRoot = onlyRoot;
    }

    public void setParent(final AdCategoryVO parent) {
        this.parent = parent;
    }
}
