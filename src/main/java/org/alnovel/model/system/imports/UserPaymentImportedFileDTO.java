/*
 * Extends the common imported file, not the banking one, with the payment type and the user that
 * payments are imported for. Both are reachable through accessors and through the PAYMENT_TYPE and
 * USER properties.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * An import of payments from a user
 */
public class UserPaymentImportedFileDTO extends ImportedFileDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<TransferTypeVO, UserPaymentImportedFileDTO> PAYMENT_TYPE = new BasicProperty<>(UserPaymentImportedFileDTO.class, "paymentType", TransferTypeVO.class, UserPaymentImportedFileDTO::getPaymentType, UserPaymentImportedFileDTO::setPaymentType);
    public static final BasicProperty<UserLocatorVO, UserPaymentImportedFileDTO> USER = new BasicProperty<>(UserPaymentImportedFileDTO.class, "user", UserLocatorVO.class, UserPaymentImportedFileDTO::getUser, UserPaymentImportedFileDTO::setUser);

    /**
     * Both fields are null until set, and nothing here checks that the payment type fits the user.
     */
    private TransferTypeVO paymentType;
    private UserLocatorVO user;

    public TransferTypeVO getPaymentType() {
        return paymentType;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setPaymentType(final TransferTypeVO paymentType) {
        this.paymentType = paymentType;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }
}
