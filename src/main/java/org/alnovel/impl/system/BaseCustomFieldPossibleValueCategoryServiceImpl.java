package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Base implementation of the services of the possible value categories of the custom fields of each nature
 */
public abstract class BaseCustomFieldPossibleValueCategoryServiceImpl<CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>>
        extends BaseServiceImpl implements BaseCustomFieldPossibleValueCategoryServiceLocal<CF, C, PV> {

    protected final Class<C> categoryClass;

    public BaseCustomFieldPossibleValueCategoryServiceImpl(final Class<C> categoryClass) {
        this.categoryClass = categoryClass;
    }

    /**
     * Returns the categories of the possible values of the field, by name
     */
    @Override
    public List<C> list(final CF field) {
        final List<C> result = new ArrayList<>(CollectionHelper.orEmpty(field.getPossibleValueCategories()));
        result.sort(Comparator.comparing(c -> StringHelper.emptyIfNull(c.getName())));
        return result;
    }
}
