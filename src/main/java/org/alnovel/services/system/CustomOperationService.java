/*
 * Declares the definition and running of custom operations on top of the inherited CRUDService
 * operations, with Void as the third type argument. Separate lookups return the operations
 * runnable for an ad, a contact, a contact info, a record, a transfer, a user or the system as a
 * whole. getRunData returns what is needed to run one of them. run and runExternalRedirectCallback
 * both return a RunCustomOperationResult. All lookups are read-only transactions and the two run
 * methods are read-write.
 */
package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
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
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for custom operations: their definition and running them
 */
public interface CustomOperationService extends CRUDService<CustomOperationDTO, CustomOperationData, Void> {

    /**
     * Marked read-only, so gathering run data is declared apart from the read-write run methods.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RunCustomOperationData getRunData(RunCustomOperationDataParams params) throws FrameworkException;

    /**
     * There is one lookup per context kind. Each takes that context's object and returns the
     * operations runnable for it as a list of RunnableCustomOperationVO.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<RunnableCustomOperationVO> getRunnableOperationsForAd(BasicAdVO ad) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    List<RunnableCustomOperationVO> getRunnableOperationsForContact(ContactVO contact) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    List<RunnableCustomOperationVO> getRunnableOperationsForContactInfo(ContactInfoVO contactInfo) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    List<RunnableCustomOperationVO> getRunnableOperationsForRecord(RecordVO record) throws FrameworkException;

    /**
     * Takes no argument, so the result is tied to no single entity.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<RunnableCustomOperationVO> getRunnableOperationsForSystem() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    List<RunnableCustomOperationVO> getRunnableOperationsForTransfer(TransferVO transfer) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    List<RunnableCustomOperationVO> getRunnableOperationsForUser(UserLocatorVO user) throws FrameworkException;

    /**
     * Returns CustomOperationResultVO items, not the RunnableCustomOperationVO items of the
     * lookups above.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomOperationResultVO> list() throws FrameworkException;

    /**
     * Runs an operation. The transaction is handled by the operation script.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    RunCustomOperationResult run(RunCustomOperationDTO params) throws FrameworkException;

    /**
     * Runs the callback of an operation that redirected to an external site
     */
    @Transaction(TransactionLevel.READ_WRITE)
    RunCustomOperationResult runExternalRedirectCallback(RunExternalRedirectCallbackParams params) throws FrameworkException;
}
