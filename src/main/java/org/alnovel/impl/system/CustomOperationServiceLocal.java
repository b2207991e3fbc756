/*
 * Declares the local operations on custom operations, on top of the public service and the generic
 * CRUD service for the CustomOperation entity with its DTO and data types. Most methods pick the
 * operations that can run in one context: the system, an ad, a contact, contact info, a record, a
 * transfer, a user, the menu or bulk actions. Others supply what a run needs, such as the
 * confirmation password input and the related entity. The rest look operations up by scope, record
 * nature or redirect target, or run an operation for one bulk action user.
 */
package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BulkActionUser;
import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.users.BulkActionUserResult;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.system.operations.CustomOperationDTO;
import org.alnovel.model.system.operations.CustomOperationData;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.operations.RunCustomOperationDataParams;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.services.system.CustomOperationService;

/**
 * Local interface for custom operations
 */
public interface CustomOperationServiceLocal extends CustomOperationService, CRUDServiceLocal<CustomOperation, CustomOperationDTO, CustomOperationData, Void> {

    /**
     * Given the parameters of a run, returns the password input that the run asks for as
     * confirmation.
     */
    PasswordInputDTO getConfirmationPasswordInputForRun(RunCustomOperationDataParams params);

    /**
     * Returns the entity an operation runs for, if any
     */
    SimpleEntity getRelatedEntity(RunCustomOperationDataParams params);

    /**
     * Same lookup as the overload above, but it takes the run DTO instead of the data parameters.
     */
    SimpleEntity getRelatedEntity(RunCustomOperationDTO params);

    /**
     * Operations runnable at system level, with no entity attached.
     */
    List<CustomOperation> getRunnableCustomOperationsForSystem();

    List<CustomOperation> getRunnableOperationsForAd(BasicAd ad);

    List<CustomOperation> getRunnableOperationsForBulkActions();

    List<CustomOperation> getRunnableOperationsForContact(Contact contact);

    List<CustomOperation> getRunnableOperationsForContactInfo(ContactInfo contactInfo);

    /**
     * Unlike the other runnable lookups, this one declares a FrameworkException.
     */
    List<CustomOperation> getRunnableOperationsForMenu() throws FrameworkException;

    List<CustomOperation> getRunnableOperationsForRecord(Record record);

    List<CustomOperation> getRunnableOperationsForTransfer(Transfer transfer);

    List<CustomOperation> getRunnableOperationsForUser(User user);

    /**
     * Lists the operations the logged user can run
     */
    List<CustomOperation> listAllowedToRun();

    /**
     * Takes any number of scopes as varargs.
     */
    List<CustomOperation> listByScope(CustomOperationScope... scopes) throws FrameworkException;

    /**
     * Lists the operations whose result rows run the given internal operation
     */
    List<CustomOperation> listOperationsRedirectingTo(CustomOperation internal);

    /**
     * Takes any number of record type natures as varargs.
     */
    List<CustomOperation> listWithRecordScope(RecordTypeNature... natures) throws FrameworkException;

    /**
     * Runs the operation of a bulk action for one of its users
     */
    BulkActionUserResult runForBulkAction(BulkActionUser bulkActionUser);

    /**
     * Fills which form parameters of the runnable operation are missing
     */
    void setMissingFormParameters(RunnableCustomOperationVO runnable, CustomOperation customOperation);
}
