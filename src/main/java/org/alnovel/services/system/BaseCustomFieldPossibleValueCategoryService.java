package org.alnovel.services.system;

import org.alnovel.services.Service;

/**
 * Base interface of the services of the possible value categories of the custom fields of each nature
 */
public interface BaseCustomFieldPossibleValueCategoryService extends Service {
}
