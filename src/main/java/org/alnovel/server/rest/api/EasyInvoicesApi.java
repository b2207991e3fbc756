package org.alnovel.server.rest.api;

import java.math.BigDecimal;
import java.util.Map;

import org.alnovel.server.rest.model.ImageSizeEnum;

/**
 * The REST API for easy invoices: payments to a user whose data is given in a link or QR code
 */
public interface EasyInvoicesApi {

    /**
     * The parameters of the payment of an easy invoice
     */
    class DataForPerformEasyInvoiceParams {
        /** The user to pay to */
        public String to;
        public BigDecimal amount;
        /** The currency, by id or internal name */
        public String currency;
        /** The payment type, by id or qualified internal name */
        public String type;
        /** The custom field values, by field internal name */
        public Map<String, String> customFields;
    }

    /**
     * The parameters of the QR code of an easy invoice
     */
    class GetEasyInvoiceQrCodeParams extends DataForPerformEasyInvoiceParams {
        public String description;
        public ImageSizeEnum size;
    }
}
