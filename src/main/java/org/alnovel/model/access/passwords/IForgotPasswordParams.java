package org.alnovel.model.access.passwords;

import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters that identify the user of a forgotten password request: either the user and the code
 * sent, or the validation key of a link.
 */
public interface IForgotPasswordParams {

    String getCode();

    UserLocatorVO getUser();

    String getValidationKey();

}
