/*
 * Collects product search criteria on top of QueryParameters: a name, sets of natures and groups,
 * and an individualAssignedOnly flag. Single values use BasicProperty and the two collections use
 * SetProperty, which is given the element class rather than Set itself.
 */
package org.alnovel.model.users.products;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Parameters to search products
 */
public class ProductQuery extends QueryParameters {

    private static final long serialVersionUID = -1379589886L;

    public static final BasicProperty<String, ProductQuery> NAME = new BasicProperty<>(ProductQuery.class, "name", String.class, ProductQuery::getName, ProductQuery::setName);
    /**
     * ProductNature.class is the element type here, matching Set<ProductNature>.
     */
    public static final SetProperty<ProductNature, ProductQuery> NATURES = new SetProperty<>(ProductQuery.class, "natures", ProductNature.class, ProductQuery::getNatures, ProductQuery::setNatures);
    public static final SetProperty<BasicGroupVO, ProductQuery> GROUPS = new SetProperty<>(ProductQuery.class, "groups", BasicGroupVO.class, ProductQuery::getGroups, ProductQuery::setGroups);
    public static final BasicProperty<Boolean, ProductQuery> INDIVIDUAL_ASSIGNED_ONLY = new BasicProperty<>(ProductQuery.class, "individualAssignedOnly", Boolean.class, ProductQuery::isIndividualAssignedOnly, ProductQuery::setIndividualAssignedOnly);

    private String name;
    /**
     * Null until set, which is distinct from an empty set; setter and getter pass the same set
     * reference through, so a caller's later edits to that set show up in this query.
     */
    private Set<ProductNature> natures;
    private Set<BasicGroupVO> groups;
    /**
     * Primitive, so it defaults to false until set.
     */
    private boolean individualAssignedOnly;

    public Set<BasicGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public boolean isIndividualAssignedOnly() {
        return individualAssignedOnly;
    }

    public void setIndividualAssignedOnly(final boolean individualAssignedOnly) {
        this.individualAssignedOnly = individualAssignedOnly;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Set<ProductNature> getNatures() {
        return natures;
    }

    public void setNatures(final Set<ProductNature> natures) {
        this.natures = natures;
    }

}
