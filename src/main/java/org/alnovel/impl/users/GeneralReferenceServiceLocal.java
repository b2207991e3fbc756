/*
 * Extends the public general reference service and the generic CRUD local service, adding a count
 * of references a user received, a lookup between two users, data for a given reference, a check
 * for any references, and removal of a user's references.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.GeneralReference;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceData;
import org.alnovel.model.users.references.GeneralReferenceDataParams;
import org.alnovel.services.users.GeneralReferenceService;

/**
 * Local interface for general reference
 */
public interface GeneralReferenceServiceLocal extends GeneralReferenceService, CRUDServiceLocal<GeneralReference, GeneralReferenceDTO, GeneralReferenceData, GeneralReferenceDataParams> {

    int countReceived(User user);

    /**
     * Three of these operations declare FrameworkException; countReceived and removeAll do not.
     */
    GeneralReference get(User from, User to) throws FrameworkException;

    GeneralReferenceData getData(GeneralReference ref) throws FrameworkException;

    boolean hasReferences(User user) throws FrameworkException;

    void removeAll(User user);
}
