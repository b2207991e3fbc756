/*
 * Input for acting on a payment that awaits authorization. It carries the target transaction view,
 * optional comments and a confirmation password, and extends Bean, not an entity type. Each field
 * is linked to its getter and setter by a BasicProperty descriptor.
 */
package org.alnovel.model.banking.authorizations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.transactions.TransactionVO;

/**
 * The parameters to act on a payment pending authorization
 */
public class TransactionAuthorizationDTO extends Bean {

    private static final long serialVersionUID = -1953135040L;

    public static final BasicProperty<String, TransactionAuthorizationDTO> COMMENTS = new BasicProperty<>(TransactionAuthorizationDTO.class, "comments", String.class, TransactionAuthorizationDTO::getComments, TransactionAuthorizationDTO::setComments);
    /**
     * Named "confirmationPassword", matching the field and its accessors.
     */
    public static final BasicProperty<String, TransactionAuthorizationDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(TransactionAuthorizationDTO.class, "confirmationPassword", String.class, TransactionAuthorizationDTO::getConfirmationPassword, TransactionAuthorizationDTO::setConfirmationPassword);
    public static final BasicProperty<TransactionVO, TransactionAuthorizationDTO> TRANSACTION = new BasicProperty<>(TransactionAuthorizationDTO.class, "transaction", TransactionVO.class, TransactionAuthorizationDTO::getTransaction, TransactionAuthorizationDTO::setTransaction);

    private String comments;
    /**
     * Kept as a plain String that stays on the object until replaced.
     */
    private String confirmationPassword;
    /**
     * The transaction being acted on, as a TransactionVO view. It is null until set.
     */
    private TransactionVO transaction;

    public String getComments() {
        return comments;
    }

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public TransactionVO getTransaction() {
        return transaction;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setTransaction(final TransactionVO transaction) {
        this.transaction = transaction;
    }
}
