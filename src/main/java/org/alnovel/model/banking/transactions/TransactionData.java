/*
 * Bundles what a transaction page needs besides the transaction itself. It records whether the
 * viewer may cancel or deny it, the password input for confirming, the export formats on offer,
 * and the subjects the viewer may add to contacts or whose profiles they may view. It is abstract,
 * so a subclass such as TicketData supplies the concrete type and adds its own fields. Every field
 * has a plain getter and setter and a static descriptor, and the object fields start null.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.system.exportformats.ExportFormatVO;

/**
 * What is needed to view a transaction
 */
public abstract class TransactionData extends Bean implements IBasicTransData {

    private static final long serialVersionUID = 1958435646L;

    /**
     * CAN_CANCEL and CAN_DENY are typed Boolean but sit over primitive fields, so a null written
     * through their setter references throws NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, TransactionData> CAN_CANCEL = new BasicProperty<>(TransactionData.class, "canCancel", Boolean.class, TransactionData::isCanCancel, TransactionData::setCanCancel);
    public static final BasicProperty<Boolean, TransactionData> CAN_DENY = new BasicProperty<>(TransactionData.class, "canDeny", Boolean.class, TransactionData::isCanDeny, TransactionData::setCanDeny);
    public static final BasicProperty<PasswordInputDTO, TransactionData> CONFIRMATION_PASSWORD_INPUT = new BasicProperty<>(TransactionData.class, "confirmationPasswordInput", PasswordInputDTO.class, TransactionData::getConfirmationPasswordInput, TransactionData::setConfirmationPasswordInput);
    public static final ListProperty<ExportFormatVO, TransactionData> EXPORT_FORMATS = new ListProperty<>(TransactionData.class, "exportFormats", ExportFormatVO.class, TransactionData::getExportFormats, TransactionData::setExportFormats);
    /**
     * Typed TransactionDetailedVO, so it can hold any subclass of it, for example a TicketVO
     * inside TicketData.
     */
    public static final BasicProperty<TransactionDetailedVO, TransactionData> TRANSACTION = new BasicProperty<>(TransactionData.class, "transaction", TransactionDetailedVO.class, TransactionData::getTransaction, TransactionData::setTransaction);
    public static final BasicProperty<TransactionSubjects, TransactionData> USERS_WHICH_CAN_ADD_TO_CONTACTS = new BasicProperty<>(TransactionData.class, "usersWhichCanAddToContacts", TransactionSubjects.class, TransactionData::getUsersWhichCanAddToContacts, TransactionData::setUsersWhichCanAddToContacts);
    public static final BasicProperty<TransactionSubjects, TransactionData> USERS_WHICH_CAN_VIEW_PROFILE = new BasicProperty<>(TransactionData.class, "usersWhichCanViewProfile", TransactionSubjects.class, TransactionData::getUsersWhichCanViewProfile, TransactionData::setUsersWhichCanViewProfile);

    /**
     * Both flags are primitives that default to false, so an object built without calling their
     * setters offers neither cancel nor deny.
     */
    private boolean canCancel;
    private boolean canDeny;
    private PasswordInputDTO confirmationPasswordInput;
    /**
     * The export formats list is stored as passed, not copied, and null stays null rather than
     * becoming an empty list.
     */
    private List<ExportFormatVO> exportFormats;
    private TransactionDetailedVO transaction;
    /**
     * The two subject fields are separate, so who can be added to contacts and whose profile can
     * be viewed are set independently.
     */
    private TransactionSubjects usersWhichCanAddToContacts;
    private TransactionSubjects usersWhichCanViewProfile;

    public PasswordInputDTO getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public List<ExportFormatVO> getExportFormats() {
        return exportFormats;
    }

    public TransactionDetailedVO getTransaction() {
        return transaction;
    }

    public TransactionSubjects getUsersWhichCanAddToContacts() {
        return usersWhichCanAddToContacts;
    }

    public TransactionSubjects getUsersWhichCanViewProfile() {
        return usersWhichCanViewProfile;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public boolean isCanDeny() {
        return canDeny;
    }

    public void setCanCancel(final boolean canCancel) {
        this.canCancel = canCancel;
    }

    public void setCanDeny(final boolean canDeny) {
        this.canDeny = canDeny;
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    public void setExportFormats(final List<ExportFormatVO> exportFormats) {
        this.exportFormats = exportFormats;
    }

    public void setTransaction(final TransactionDetailedVO transaction) {
        this.transaction = transaction;
    }

    public void setUsersWhichCanAddToContacts(final TransactionSubjects usersWhichCanAddToContacts) {
        this.usersWhichCanAddToContacts = usersWhichCanAddToContacts;
    }

    public void setUsersWhichCanViewProfile(final TransactionSubjects usersWhichCanViewProfile) {
        this.usersWhichCanViewProfile = usersWhichCanViewProfile;
    }
}
