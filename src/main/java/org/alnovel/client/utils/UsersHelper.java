package org.alnovel.client.utils;

import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.users.ContactRpcService;

/**
 * Helper methods about users for the pages
 */
public class UsersHelper {

    /**
     * Adds the given user to the contacts of the given owner (the logged user when null), running
     * the action once added
     */
    public static void addContact(final Long ownerId, final Long contactId, final Runnable onSuccess) {
        final ContactDTO contact = new ContactDTO();
        contact.setOwner(getLocator(ownerId));
        contact.setContact(new UserVO(contactId));
        ContactRpcService.get().save(contact, result -> onSuccess.run());
    }

    /**
     * Returns the locator of the user with the given id, or null for the logged user
     */
    public static UserLocatorVO getLocator(final Long userId) {
        return userId == null ? null : new UserLocatorVO(userId);
    }
}
