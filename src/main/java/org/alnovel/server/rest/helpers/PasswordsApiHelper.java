/*
 * Converts a password type value object into the REST password type, creating it through ApiHelper
 * and then setting its mode.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.server.rest.model.PasswordModeEnum;
import org.alnovel.server.rest.model.PasswordType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Contains functions for building REST model objects related to passwords
 */
@Component
public class PasswordsApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    public PasswordType toPasswordType(final PasswordTypeVO vo) {
        final PasswordType type = apiHelper.newEntity(PasswordType.class, vo);
        if (type != null) {
            // The static ApiHelper.byName turns the value object's password mode into a
            // PasswordModeEnum, so the two enums are linked only through that call.
            type.setMode(ApiHelper.byName(vo.getPasswordMode(), PasswordModeEnum.class));
        }
        return type;
    }
}
