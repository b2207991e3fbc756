package org.alnovel.services.users;

import org.alnovel.services.system.BaseCustomFieldPossibleValueCategoryService;

/**
 * Service interface for the possible value categories of user custom fields
 */
public interface UserCustomFieldPossibleValueCategoryService extends BaseCustomFieldPossibleValueCategoryService {
}
