package org.alnovel.impl.access;

import java.util.Collection;
import java.util.List;

import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.AgreementLog;
import org.alnovel.entities.users.User;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.services.access.AgreementLogService;

/**
 * Local operations on agreement acceptance, used by the server side. They take entities instead of
 * VOs, and accept and appendValidations are meant to be called from other services.
 */
public interface AgreementLogServiceLocal extends AgreementLogService {

    /**
     * Accepts the agreement by the given user
     */
    AgreementLog accept(Agreement agreement, User user);

    /**
     * Append validations to validate that required agreements were accepted
     */
    void appendValidations(Validator validator, List<Agreement> agreements, Collection<AgreementVO> accepted);

    /**
     * Retrieves the required agreements which the given user has not accepted yet
     */
    List<Agreement> getUserPendingAgreements(User user) throws FrameworkException;

    /**
     * Returns true if the user has agreements pending to be accepted
     */
    boolean hasPendingAgreements(User user);

    /**
     * Returns true if the user has accepted the agreement
     */
    boolean isAgreementAccepted(Agreement agreement, User user);

    /**
     * Returns true if any agreement was accepted by the user
     */
    boolean isAnyAgreementAccepted(User user);

    /**
     * Fires the Accept extension points for each agreement already accepted by the given user
     */
    void triggerActivatedExtensionPoints(User user);

}
