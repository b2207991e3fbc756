package org.alnovel.services.users;

import org.alnovel.services.system.BaseCustomFieldPossibleValueCategoryService;

/**
 * Service interface for the possible value categories of contact info fields
 */
public interface ContactInfoFieldPossibleValueCategoryService extends BaseCustomFieldPossibleValueCategoryService {
}
