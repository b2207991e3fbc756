package org.alnovel.services.system;

import org.alnovel.services.Service;

/**
 * Base interface of the services of the possible values of the custom fields of each nature
 */
public interface BaseCustomFieldPossibleValueService extends Service {
}
