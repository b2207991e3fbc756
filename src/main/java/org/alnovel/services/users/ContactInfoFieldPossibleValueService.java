package org.alnovel.services.users;

import org.alnovel.services.system.BaseCustomFieldPossibleValueService;

/**
 * Service interface for the possible values of contact info fields
 */
public interface ContactInfoFieldPossibleValueService extends BaseCustomFieldPossibleValueService {
}
