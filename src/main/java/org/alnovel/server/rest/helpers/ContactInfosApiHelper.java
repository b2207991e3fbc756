/*
 * Builds the REST contact info result from a detailed value object, creating the entity through
 * ApiHelper and then filling in its user, converted by UsersApiHelper.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.users.contactinfos.ContactInfoDetailedVO;
import org.alnovel.server.rest.model.ContactInfoResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Contains functions for building REST model objects related to additional contact information
 */
@Component
public class ContactInfosApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;

    public ContactInfoResult toContactInfoResult(final ContactInfoDetailedVO vo) {
        final ContactInfoResult result = apiHelper.newEntity(ContactInfoResult.class, vo);
        // The user is read from vo and converted only once newEntity gave a result; a null result
        // goes back unchanged.
        if (result != null) {
            result.setUser(usersApiHelper.toUser(vo.getUser()));
        }
        return result;
    }
}
