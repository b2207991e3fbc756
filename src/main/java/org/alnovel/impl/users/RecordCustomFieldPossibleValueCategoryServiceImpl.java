/*
 * Binds the generic possible value category service to record custom fields, their categories and
 * their possible values. All behavior comes from the base class, which receives the category
 * entity class.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordCustomFieldPossibleValue;
import org.alnovel.entities.users.RecordCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceImpl;
import org.springframework.stereotype.Service;

/**
 * Implementation for the service of the possible value categories of record custom fields
 */
@Service
public class RecordCustomFieldPossibleValueCategoryServiceImpl extends BaseCustomFieldPossibleValueCategoryServiceImpl<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue>
        implements RecordCustomFieldPossibleValueCategoryServiceLocal {

    public RecordCustomFieldPossibleValueCategoryServiceImpl() {
        // Passing the category entity class to the base constructor is the only setting this class
        // adds.
        super(RecordCustomFieldPossibleValueCategory.class);
    }
}
