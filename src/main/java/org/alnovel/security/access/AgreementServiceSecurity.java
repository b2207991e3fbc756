/*
 * Secures agreement management on top of the generic CRUD security, with user configuration view
 * and manage permissions. Reading an agreement's content is passed through with no check here, and
 * listing requires the view permission. isAccessible returns true for every agreement and session.
 */
package org.alnovel.security.access;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.access.Agreement;
import org.alnovel.impl.access.AgreementServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.agreements.AgreementContentVO;
import org.alnovel.model.access.agreements.AgreementDTO;
import org.alnovel.model.access.agreements.AgreementData;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.access.AgreementService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AgreementServiceSecurity extends SimpleCRUDServiceSecurity<AgreementDTO, Agreement, AgreementData, Void> implements AgreementService {

    @Autowired
    private AgreementServiceLocal agreementService;

    public AgreementServiceSecurity() {
        // Passes the entity type and the two permissions that back the base class's view and
        // manage checks, such as checkViewPermission in list.
        super(Agreement.class, Permission.USER_CONFIGURATION_VIEW, Permission.USER_CONFIGURATION_MANAGE);
    }

    @Override
    public AgreementContentVO getContent(@NotNull final AgreementVO agreement, final Integer version, final Long groupId) throws FrameworkException {
        return agreementService.getContent(agreement, version, groupId);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final Agreement entity) {
        return true;
    }

    @Override
    public List<AgreementVO> list() {
        // Checked before delegating, so a caller without configuration view permission never
        // reaches the local list.
        checkViewPermission();
        return agreementService.list();
    }

    @Override
    protected AgreementServiceLocal getImplementation() {
        return agreementService;
    }
}
