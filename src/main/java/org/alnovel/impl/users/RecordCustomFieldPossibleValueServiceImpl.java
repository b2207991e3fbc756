/*
 * Spring service for the possible values of record custom fields. All of its behaviour comes from
 * the generic base service, bound here to the record field, category and value entity types.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordCustomFieldPossibleValue;
import org.alnovel.entities.users.RecordCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceImpl;
import org.springframework.stereotype.Service;

/**
 * Implementation for the service of the possible values of record custom fields
 */
@Service
public class RecordCustomFieldPossibleValueServiceImpl extends BaseCustomFieldPossibleValueServiceImpl<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue>
        implements RecordCustomFieldPossibleValueServiceLocal {

    public RecordCustomFieldPossibleValueServiceImpl() {
        // The value entity class is the only thing this class hands to the base service.
        super(RecordCustomFieldPossibleValue.class);
    }
}
