/*
 * Extends the shared query parameters with an owner locator, a sort order and custom field values
 * to filter by. Each is a plain getter/setter pair with a descriptor. The sort order is one of
 * ALPHABETICALLY_ASC, ALPHABETICALLY_DESC or RELEVANCE.
 */
package org.alnovel.model.users.contacts;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters to search contacts
 */
public class ContactQuery extends QueryParameters {

    private static final long serialVersionUID = -207102423L;

    public static final BasicProperty<UserLocatorVO, ContactQuery> OWNER = new BasicProperty<>(ContactQuery.class, "owner", UserLocatorVO.class, ContactQuery::getOwner, ContactQuery::setOwner);
    public static final BasicProperty<ContactOrderBy, ContactQuery> ORDER_BY = new BasicProperty<>(ContactQuery.class, "orderBy", ContactOrderBy.class, ContactQuery::getOrderBy, ContactQuery::setOrderBy);
    /**
     * SetProperty, so the filter values are held as a Set. Entries that
     * CustomFieldValueForSearchDTO treats as equal collapse to one under the Set contract.
     */
    public static final SetProperty<CustomFieldValueForSearchDTO, ContactQuery> CUSTOM_VALUES = new SetProperty<>(ContactQuery.class, "customValues", CustomFieldValueForSearchDTO.class, ContactQuery::getCustomValues, ContactQuery::setCustomValues);

    private UserLocatorVO owner;
    /**
     * Null until set; nothing in this class picks a default order.
     */
    private ContactOrderBy orderBy;
    private Set<CustomFieldValueForSearchDTO> customValues;

    public Set<CustomFieldValueForSearchDTO> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(final Set<CustomFieldValueForSearchDTO> customValues) {
        this.customValues = customValues;
    }

    public ContactOrderBy getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(final ContactOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public UserLocatorVO getOwner() {
        return owner;
    }

    public void setOwner(final UserLocatorVO owner) {
        this.owner = owner;
    }

}
