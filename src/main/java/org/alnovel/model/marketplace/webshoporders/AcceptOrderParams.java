/*
 * Carries what a buyer supplies to accept an order and pay it. It inherits the target order and
 * remarks from OrderActionParams and adds the chosen payment type and a confirmation password.
 * Each of the two fields has a BasicProperty constant that pairs its name and type with its getter
 * and setter.
 */
package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * The parameters for the buyer to accept an order and pay it
 */
public class AcceptOrderParams extends OrderActionParams {

    private static final long serialVersionUID = -61731977555948735L;

    public static final BasicProperty<TransferTypeVO, AcceptOrderParams> PAYMENT_TYPE = new BasicProperty<>(AcceptOrderParams.class, "paymentType", TransferTypeVO.class, AcceptOrderParams::getPaymentType, AcceptOrderParams::setPaymentType);
    public static final BasicProperty<String, AcceptOrderParams> CONFIRMATION_PASSWORD = new BasicProperty<>(AcceptOrderParams.class, "confirmationPassword", String.class, AcceptOrderParams::getConfirmationPassword, AcceptOrderParams::setConfirmationPassword);

    private TransferTypeVO paymentType;
    /**
     * Holds the password text exactly as given; this class neither checks it nor clears it after
     * use.
     */
    private String confirmationPassword;

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public TransferTypeVO getPaymentType() {
        return paymentType;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setPaymentType(final TransferTypeVO paymentType) {
        this.paymentType = paymentType;
    }
}
