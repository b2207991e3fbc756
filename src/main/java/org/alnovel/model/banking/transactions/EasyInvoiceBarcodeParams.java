/*
 * Pairs the payment an easy invoice stands for with the size of the barcode image to render for
 * it, each with a getter, setter and property constant.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.images.ImageSize;

/**
 * The parameters of the barcode image of an easy invoice
 */
public class EasyInvoiceBarcodeParams extends Bean {

    private static final long serialVersionUID = -4910647L;

    public static final BasicProperty<PerformPaymentDTO, EasyInvoiceBarcodeParams> PERFORM_PAYMENT = new BasicProperty<>(EasyInvoiceBarcodeParams.class, "performPayment", PerformPaymentDTO.class, EasyInvoiceBarcodeParams::getPerformPayment, EasyInvoiceBarcodeParams::setPerformPayment);
    public static final BasicProperty<ImageSize, EasyInvoiceBarcodeParams> SIZE = new BasicProperty<>(EasyInvoiceBarcodeParams.class, "size", ImageSize.class, EasyInvoiceBarcodeParams::getSize, EasyInvoiceBarcodeParams::setSize);

    /**
     * Holds a whole PerformPaymentDTO rather than chosen fields of it; the setter keeps the
     * caller's object, so changes made to it afterwards are seen here.
     */
    private PerformPaymentDTO performPayment;
    private ImageSize size;

    public PerformPaymentDTO getPerformPayment() {
        return performPayment;
    }

    public ImageSize getSize() {
        return size;
    }

    public void setPerformPayment(final PerformPaymentDTO performPayment) {
        this.performPayment = performPayment;
    }

    public void setSize(final ImageSize size) {
        this.size = size;
    }
}
