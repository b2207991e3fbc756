/*
 * Guards the agreement log service: each operation applies a check against the calling session,
 * then delegates to the local AgreementLogServiceLocal implementation. Accepting pending
 * agreements and saving optional ones require only a logged-in user. getData resolves the target
 * user, checks the view permission, then adjusts the returned data depending on whether the caller
 * is that user. The entity check from resolveEntityCheck, through the private accessible method,
 * decides whether a single log entry is visible based on the user it belongs to.
 */
package org.alnovel.security.access;

import java.util.Set;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.access.AgreementLog;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.AgreementLogServiceLocal;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.agreements.UserAgreementsData;
import org.alnovel.model.access.agreements.UserOptionalAgreementsDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.access.AgreementLogService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AgreementLogServiceSecurity extends BaseServiceSecurity implements AgreementLogService {

    @Autowired
    private AgreementLogServiceLocal agreementLogService;

    @Override
    public void acceptPending(final Set<AgreementVO> agreements) {
        checkLoggedIn();
        agreementLogService.acceptPending(agreements);
    }

    @Override
    public UserAgreementsData getData(final UserLocatorVO locator) throws FrameworkException {
        final User user = userLocatorHandler.toUserOrCurrent(locator);
        // The permission is checked before the local service is asked for data, so the target user
        // must be resolved first, falling back to the current user when the locator gives none.
        permission(user).my().user(Permission.USER_AGREEMENT_LOG_VIEW).check();
        final UserAgreementsData data = agreementLogService.getData(locator);

        // Check for editable
        final SessionData sessionData = getSessionData();
        // Data is editable only when the target is the logged user; a manager viewing another
        // user's agreements gets editable false.
        final boolean own = user.equals(sessionData.getLoggedUser());
        data.setEditable(own);
        // A user viewing their own data without the own-log view permission still gets the
        // agreement data, but the log is cleared to null.
        if (own && !sessionData.hasPermission(Permission.MY_AGREEMENT_LOG_VIEW)) {
            data.setLog(null);
        }
        return data;
    }

    @Override
    public AgreementLogVO load(final Long id) throws EntityNotFoundException {
        return agreementLogService.load(id);
    }

    @Override
    public void saveOptional(@NotNull final UserOptionalAgreementsDTO params) throws FrameworkException {
        checkLoggedIn();
        agreementLogService.saveOptional(params);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return new BaseEntityCheck<AgreementLog>(AgreementLog.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final AgreementLog log) {
                // A log entry is visible when the session may view agreement logs of the user that
                // entry belongs to.
                return accessible(log.getUser());
            }
        };
    }

    private boolean accessible(final User user) {
        // Pairs the permission for viewing other users' agreement logs with the one for the
        // caller's own log, and returns a boolean because the visibility check needs a yes or no
        // answer.
        return permission(user).user(Permission.USER_AGREEMENT_LOG_VIEW).my(Permission.MY_AGREEMENT_LOG_VIEW).granted();
    }

}
