package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;

/**
 * Local interface of the services of the possible values of the custom fields of a nature
 */
public interface BaseCustomFieldPossibleValueServiceLocal<CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>> {

    /**
     * Returns the possible values of the given field, in order
     */
    List<PV> list(CF field);
}
