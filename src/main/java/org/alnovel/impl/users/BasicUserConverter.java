/*
 * Converts sources to BasicUser entities. A UserLocatorVO with no id that gives a principal or a
 * username is resolved through the user locator. Any other source goes through the default entity
 * instantiation.
 */
package org.alnovel.impl.users;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.InvocationContext.ConversionContext;
import org.alnovel.impl.utils.conversion.BaseEntityConverter;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Converts to users. A locator without identifier, which gives a principal or a username, gives the user it locates.
 */
@Component
public class BasicUserConverter extends BaseEntityConverter<BasicUser> {

    @Autowired
    private UserLocatorHandler userLocatorHandler;

    public BasicUserConverter() {
        super(BasicUser.class);
    }

    @Override
    protected BasicUser instantiate(final Class<BasicUser> beanType, final Object source, final ConversionContext context) {
        // When the locator carries an id, the default instantiation is used even if a principal or
        // username is also set.
        if (source instanceof UserLocatorVO && getId(source) == null) {
            final UserLocatorVO locator = (UserLocatorVO) source;
            if (locator.getPrincipal() != null || locator.getUsername() != null) {
                // The cast checks the located user against the requested bean type.
                return beanType.cast(userLocatorHandler.locate(locator).getBasicUser());
            }
        }
        return super.instantiate(beanType, source, context);
    }
}
