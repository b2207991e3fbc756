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
 * Base implementation of the services of the possible values of the custom fields of each nature
 */
public abstract class BaseCustomFieldPossibleValueServiceImpl<CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>>
        extends BaseServiceImpl implements BaseCustomFieldPossibleValueServiceLocal<CF, C, PV> {

    protected final Class<PV> possibleValueClass;

    public BaseCustomFieldPossibleValueServiceImpl(final Class<PV> possibleValueClass) {
        this.possibleValueClass = possibleValueClass;
    }

    /**
     * Returns the possible values of the field, by their order, then by value
     */
    @Override
    public List<PV> list(final CF field) {
        final List<PV> result = new ArrayList<>(CollectionHelper.orEmpty(field.getPossibleValues()));
        result.sort(Comparator.comparing((PV pv) -> pv.getOrder() == null ? Integer.MAX_VALUE : pv.getOrder())
                .thenComparing(pv -> StringHelper.emptyIfNull(pv.getValue())));
        return result;
    }
}
