package org.alnovel.services.users;

import org.alnovel.services.system.BaseCustomFieldPossibleValueService;

/**
 * Service interface for the possible values of user custom fields
 */
public interface UserCustomFieldPossibleValueService extends BaseCustomFieldPossibleValueService {
}
