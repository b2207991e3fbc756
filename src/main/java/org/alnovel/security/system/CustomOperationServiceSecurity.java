/*
 * Guards custom operations in two ways. Defining and listing them is treated as system
 * configuration: the SimpleCRUD base gets the system configuration view and manage permissions,
 * and list checks view. The run-data, runnable-operation and run calls delegate here with no
 * check, so whether a user may run an operation is left to the local service.
 */
package org.alnovel.security.system;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import org.alnovel.entities.system.CustomOperation;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.operations.CustomOperationDTO;
import org.alnovel.model.system.operations.CustomOperationData;
import org.alnovel.model.system.operations.CustomOperationResultVO;
import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.operations.RunCustomOperationData;
import org.alnovel.model.system.operations.RunCustomOperationDataParams;
import org.alnovel.model.system.operations.RunCustomOperationResult;
import org.alnovel.model.system.operations.RunExternalRedirectCallbackParams;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.system.CustomOperationService;

/**
 * Security implementation for {@link CustomOperationService}: custom operations are part of the system configuration, while running
 * them is checked by the service itself, against the products of the user
 */
@Security
public class CustomOperationServiceSecurity extends SimpleCRUDServiceSecurity<CustomOperationDTO, CustomOperation, CustomOperationData, Void> implements CustomOperationService {

    /**
     * Local implementation that lists and runs the operations; it also serves the inherited CRUD
     * calls.
     */
    @Autowired
    private CustomOperationServiceLocal customOperationService;

    public CustomOperationServiceSecurity() {
        // The first permission is used for viewing and the second for managing custom operations
        // through the inherited CRUD calls.
        super(CustomOperation.class, Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SYSTEM_CONFIGURATION_MANAGE);
    }

    @Override
    public RunCustomOperationData getRunData(final RunCustomOperationDataParams params) throws FrameworkException {
        // No check here; the local service decides, from the params, whether the operation may
        // run.
        return customOperationService.getRunData(params);
    }

    @Override
    public List<RunnableCustomOperationVO> getRunnableOperationsForAd(final BasicAdVO ad) throws FrameworkException {
        // Each getRunnableOperationsFor method delegates unchanged, and the local service filters
        // which operations are returned for the given context.
        return customOperationService.getRunnableOperationsForAd(ad);
    }

    @Override
    public List<RunnableCustomOperationVO> getRunnableOperationsForContact(final ContactVO contact) throws FrameworkException {
        // Same unchecked delegation, for a contact.
        return customOperationService.getRunnableOperationsForContact(contact);
    }

    @Override
    public List<RunnableCustomOperationVO> getRunnableOperationsForContactInfo(final ContactInfoVO contactInfo) throws FrameworkException {
        // Same unchecked delegation, for a contact info.
        return customOperationService.getRunnableOperationsForContactInfo(contactInfo);
    }

    @Override
    public List<RunnableCustomOperationVO> getRunnableOperationsForRecord(final RecordVO record) throws FrameworkException {
        // Same unchecked delegation, for a record.
        return customOperationService.getRunnableOperationsForRecord(record);
    }

    @Override
    public List<RunnableCustomOperationVO> getRunnableOperationsForSystem() throws FrameworkException {
        // System operations have no context object; the local service alone decides what is
        // returned.
        return customOperationService.getRunnableOperationsForSystem();
    }

    @Override
    public List<RunnableCustomOperationVO> getRunnableOperationsForTransfer(final TransferVO transfer) throws FrameworkException {
        // Same unchecked delegation, for a transfer.
        return customOperationService.getRunnableOperationsForTransfer(transfer);
    }

    @Override
    public List<RunnableCustomOperationVO> getRunnableOperationsForUser(final UserLocatorVO user) throws FrameworkException {
        // Same unchecked delegation, for the located user.
        return customOperationService.getRunnableOperationsForUser(user);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final CustomOperation entity) {
        // Always true, so any limit on definitions comes from the permissions given to the base.
        return true;
    }

    @Override
    public List<CustomOperationResultVO> list() throws FrameworkException {
        // Listing the definitions is part of configuration, so it needs the view permission passed
        // in the constructor.
        checkViewPermission();
        return customOperationService.list();
    }

    @Override
    public RunCustomOperationResult run(final RunCustomOperationDTO params) throws FrameworkException {
        // Runs without a check at this level, so any rule about who may run the operation must be
        // enforced by the local service.
        return customOperationService.run(params);
    }

    @Override
    public RunCustomOperationResult runExternalRedirectCallback(final RunExternalRedirectCallbackParams params) throws FrameworkException {
        // Also unchecked: the callback comes back from an external redirect, and only the local
        // service handles it.
        return customOperationService.runExternalRedirectCallback(params);
    }

    @Override
    protected CustomOperationServiceLocal getImplementation() {
        // Used by the SimpleCRUD base to delegate load, save and remove.
        return customOperationService;
    }
}
