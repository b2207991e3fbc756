/*
 * Converts easy-invoice data between domain objects and the REST model in both directions.
 * Outbound, prepared invoice data becomes a DataForEasyInvoice, which carries payment options and
 * custom values when the input is full EasyInvoiceData and device confirmation availability
 * otherwise. Inbound, three methods parse string request parameters into value objects with
 * ModelHelper.voFromString and assemble a payment DTO, a QR-code barcode request or prepare
 * parameters. Users, currencies, transfer types, custom fields and image sizes are converted by
 * the injected helper beans, which are the only state the class holds.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.EasyInvoiceBarcodeParams;
import org.alnovel.model.banking.transactions.EasyInvoiceData;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceData;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceParams;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.api.EasyInvoicesApi;
import org.alnovel.server.rest.model.DataForEasyInvoice;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class EasyInvoicesApiHelper {

    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;

    public DataForEasyInvoice toDataForEasyInvoice(PrepareEasyInvoiceData data) {
        DataForEasyInvoice result = new DataForEasyInvoice();
        result.setTo(usersApiHelper.toUser(data.getTo()));
        // Amount and currency are set together or not at all, because the currency is derived from
        // the same amount object.
        if (data.getAmount() != null) {
            result.setAmount(data.getAmount().getAmount());
            result.setCurrency(accountsApiHelper.toCurrency(data.getAmount()));
        }
        // Casting through Object keeps the instanceof test and the cast compiling whatever the
        // static relation between the two types. Full invoice data carries payment options and
        // custom values, while the base data carries device confirmation availability instead.
        if ((Object) data instanceof EasyInvoiceData) {
            EasyInvoiceData ei = (EasyInvoiceData) (Object) data;
            result.setPaymentTypeData(transactionsApiHelper.toTransactionTypeData(ei.getPaymentTypeData()));
            // A null payment type list is treated as empty, so nothing is added.
            CollectionHelper.orEmpty(ei.getPaymentTypes()).stream()
                    .map(accountsApiHelper::toTransferTypeWithCurrency)
                    .forEach(result.getPaymentTypes()::add);
            result.setCustomValues(apiHelper.toCustomFieldValuesList(ei.getCustomValues()));
        } else {
            result.setDeviceConfirmationAvailability(apiHelper.toAvailabilityEnum(data.getDeviceConfirmationAvailability()));
        }
        // Empty lists are replaced with null, so the result holds null rather than an empty list.
        // This also covers the device-confirmation branch, where neither list was filled.
        if (CollectionHelper.isEmpty(result.getPaymentTypes())) {
            result.setPaymentTypes(null);
        }
        if (CollectionHelper.isEmpty(result.getCustomValues())) {
            result.setCustomValues(null);
        }
        return result;
    }

    /**
     * Returns null for null input. The recipient is parsed as a UserVO here, not as a locator as
     * in toPerformPaymentDTO, and only this method carries the description and the image size.
     */
    public EasyInvoiceBarcodeParams toEasyInvoiceBarcodeParamsDTO(EasyInvoicesApi.GetEasyInvoiceQrCodeParams in) {
        if (in == null) return null;
        PerformPaymentDTO payment = new PerformPaymentDTO();
        payment.setSubject((InternalAccountOwner) ModelHelper.voFromString(UserVO.class, in.to));
        payment.setAmount(in.amount);
        payment.setDescription(in.description);
        payment.setCurrency(ModelHelper.voFromString(CurrencyVO.class, in.currency));
        payment.setType(ModelHelper.voFromString(TransferTypeVO.class, in.type));
        payment.setCustomValues(apiHelper.toCustomFieldValuesDTO(in.customFields));

        EasyInvoiceBarcodeParams out = new EasyInvoiceBarcodeParams();
        out.setSize(apiHelper.toImageSize(in.size));
        out.setPerformPayment(payment);
        return out;
    }

    /**
     * The params are read directly, so they must not be null. The recipient string is parsed as a
     * user locator and then cast to InternalAccountOwner to act as the payment subject.
     */
    public PerformPaymentDTO toPerformPaymentDTO(EasyInvoicesApi.DataForPerformEasyInvoiceParams params) {
        PerformPaymentDTO result = new PerformPaymentDTO();
        result.setSubject((InternalAccountOwner) ModelHelper.voFromString(UserLocatorVO.class, params.to));
        result.setAmount(params.amount);
        result.setType(ModelHelper.voFromString(TransferTypeVO.class, params.type));
        result.setCurrency(ModelHelper.voFromString(CurrencyVO.class, params.currency));
        result.setCustomValues(apiHelper.toCustomFieldValuesDTO(params.customFields));
        return result;
    }

    public PrepareEasyInvoiceParams toPrepareEasyInvoiceParams(EasyInvoicesApi.DataForPerformEasyInvoiceParams params) {
        PrepareEasyInvoiceParams result = new PrepareEasyInvoiceParams();
        // For example, a locator with a principal but no principal type gets type "*". One that
        // already has a type keeps it, and one with neither is left as it is.
        UserLocatorVO to = ModelHelper.voFromString(UserLocatorVO.class, params.to);
        // A principal without a type is matched against any principal type
        if (StringHelper.isBlank(to.getPrincipalType()) && StringHelper.isNotBlank(to.getPrincipal())) {
            to.setPrincipalType("*");
        }
        result.setTo(to);
        // Unlike toPerformPaymentDTO, no custom field values are copied.
        result.setAmount(params.amount);
        result.setType(ModelHelper.voFromString(TransferTypeVO.class, params.type));
        result.setCurrency(ModelHelper.voFromString(CurrencyVO.class, params.currency));
        return result;
    }
}
