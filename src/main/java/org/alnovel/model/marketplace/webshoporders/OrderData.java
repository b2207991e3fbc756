/*
 * Extends EntityData parameterised with OrderDTO and adds what is needed to view or edit an order:
 * the status log, the selectable delivery methods, payment types, addresses, currencies and export
 * formats, the order total, and a set of permission and warning flags. The lists and the total are
 * object types and start as null. Each flag is a primitive boolean that starts as false, so an
 * unset flag reads as not allowed or not present. Every field is exposed through a ListProperty or
 * BasicProperty constant built from the property name, its type and accessor references.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;

/**
 * The data to view or edit an order
 */
public class OrderData extends EntityData<OrderDTO> {

    private static final long serialVersionUID = -303115680671063385L;

    /**
     * List constants pass the element class rather than List, for example OrderLogVO.class for the
     * List<OrderLogVO> field.
     */
    public static final ListProperty<OrderLogVO, OrderData> LOGS = new ListProperty<>(OrderData.class, "logs", OrderLogVO.class, OrderData::getLogs, OrderData::setLogs);
    public static final ListProperty<AdDeliveryMethodVO, OrderData> DELIVERY_METHODS = new ListProperty<>(OrderData.class, "deliveryMethods", AdDeliveryMethodVO.class, OrderData::getDeliveryMethods, OrderData::setDeliveryMethods);
    public static final ListProperty<TransferTypeVO, OrderData> PAYMENT_TYPES = new ListProperty<>(OrderData.class, "paymentTypes", TransferTypeVO.class, OrderData::getPaymentTypes, OrderData::setPaymentTypes);
    public static final BasicProperty<AddressConfigurationData, OrderData> ADDRESS_CONFIGURATION = new BasicProperty<>(OrderData.class, "addressConfiguration", AddressConfigurationData.class, OrderData::getAddressConfiguration, OrderData::setAddressConfiguration);
    public static final ListProperty<GeoLocatedAddressVO, OrderData> ADDRESSES = new ListProperty<>(OrderData.class, "addresses", GeoLocatedAddressVO.class, OrderData::getAddresses, OrderData::setAddresses);
    public static final ListProperty<CurrencyVO, OrderData> CURRENCIES = new ListProperty<>(OrderData.class, "currencies", CurrencyVO.class, OrderData::getCurrencies, OrderData::setCurrencies);
    public static final ListProperty<ExportFormatVO, OrderData> EXPORT_FORMATS = new ListProperty<>(OrderData.class, "exportFormats", ExportFormatVO.class, OrderData::getExportFormats, OrderData::setExportFormats);
    public static final BasicProperty<BigDecimal, OrderData> TOTAL = new BasicProperty<>(OrderData.class, "total", BigDecimal.class, OrderData::getTotal, OrderData::setTotal);
    /**
     * These Boolean constants wrap primitive fields. Reading boxes the value and writing unboxes
     * it, so setting null through one of these properties throws a NullPointerException instead of
     * clearing the flag.
     */
    public static final BasicProperty<Boolean, OrderData> CAN_ACCEPT = new BasicProperty<>(OrderData.class, "canAccept", Boolean.class, OrderData::isCanAccept, OrderData::setCanAccept);
    public static final BasicProperty<Boolean, OrderData> CAN_REJECT = new BasicProperty<>(OrderData.class, "canReject", Boolean.class, OrderData::isCanReject, OrderData::setCanReject);
    public static final BasicProperty<Boolean, OrderData> CHECKOUT = new BasicProperty<>(OrderData.class, "checkout", Boolean.class, OrderData::isCheckout, OrderData::setCheckout);
    public static final BasicProperty<Boolean, OrderData> INSUFFICIENT_BALANCE = new BasicProperty<>(OrderData.class, "insufficientBalance", Boolean.class, OrderData::isInsufficientBalance, OrderData::setInsufficientBalance);
    public static final BasicProperty<Boolean, OrderData> CAN_SET_DELIVERY_ADDRESS = new BasicProperty<>(OrderData.class, "canSetDeliveryAddress", Boolean.class, OrderData::isCanSetDeliveryAddress, OrderData::setCanSetDeliveryAddress);
    public static final BasicProperty<Boolean, OrderData> CAN_SET_DELIVERY_METHOD = new BasicProperty<>(OrderData.class, "canSetDeliveryMethod", Boolean.class, OrderData::isCanSetDeliveryMethod, OrderData::setCanSetDeliveryMethod);
    public static final BasicProperty<Boolean, OrderData> CAN_SET_DELIVERY_PRICE = new BasicProperty<>(OrderData.class, "canSetDeliveryPrice", Boolean.class, OrderData::isCanSetDeliveryPrice, OrderData::setCanSetDeliveryPrice);
    public static final BasicProperty<Boolean, OrderData> HAS_ITEMS_EXPIRED = new BasicProperty<>(OrderData.class, "hasItemsExpired", Boolean.class, OrderData::isHasItemsExpired, OrderData::setHasItemsExpired);
    public static final BasicProperty<Boolean, OrderData> HAS_ITEMS_OUT_OF_STOCK = new BasicProperty<>(OrderData.class, "hasItemsOutOfStock", Boolean.class, OrderData::isHasItemsOutOfStock, OrderData::setHasItemsOutOfStock);

    /**
     * Status history, where each OrderLogVO holds a date, the status reached, the acting user and
     * remarks.
     */
    private List<OrderLogVO> logs;
    /**
     * Offers full AdDeliveryMethodVO entries, while OrderDTO keeps only the chosen method's name
     * and price.
     */
    private List<AdDeliveryMethodVO> deliveryMethods;
    /**
     * Uses the same TransferTypeVO type as AcceptOrderParams.paymentType and OrderDTO.paymentType.
     */
    private List<TransferTypeVO> paymentTypes;
    private AddressConfigurationData addressConfiguration;
    private List<GeoLocatedAddressVO> addresses;
    private List<CurrencyVO> currencies;
    private List<ExportFormatVO> exportFormats;
    /**
     * Kept here because OrderDTO has no total field; unlike the flags, it stays null until set.
     */
    private BigDecimal total;
    /**
     * Each flag defaults to false. For example, a freshly built OrderData reports both canAccept
     * and canReject as false until their setters are called.
     */
    private boolean canAccept;
    private boolean canReject;
    private boolean checkout;
    private boolean insufficientBalance;
    private boolean canSetDeliveryAddress;
    private boolean canSetDeliveryMethod;
    private boolean canSetDeliveryPrice;
    /**
     * hasItemsExpired and hasItemsOutOfStock are independent fields, so both can be true at the
     * same time.
     */
    private boolean hasItemsExpired;
    private boolean hasItemsOutOfStock;

    public AddressConfigurationData getAddressConfiguration() {
        return addressConfiguration;
    }

    public List<GeoLocatedAddressVO> getAddresses() {
        return addresses;
    }

    public List<CurrencyVO> getCurrencies() {
        return currencies;
    }

    public List<AdDeliveryMethodVO> getDeliveryMethods() {
        return deliveryMethods;
    }

    public List<ExportFormatVO> getExportFormats() {
        return exportFormats;
    }

    public List<OrderLogVO> getLogs() {
        return logs;
    }

    public List<TransferTypeVO> getPaymentTypes() {
        return paymentTypes;
    }

    public BigDecimal getTotal() {
        return total;
    }

    /**
     * Getter names are the is prefix plus the field name, so canAccept is read through
     * isCanAccept; the constants above reference these exact names.
     */
    public boolean isCanAccept() {
        return canAccept;
    }

    public boolean isCanReject() {
        return canReject;
    }

    public boolean isCanSetDeliveryAddress() {
        return canSetDeliveryAddress;
    }

    public boolean isCanSetDeliveryMethod() {
        return canSetDeliveryMethod;
    }

    public boolean isCanSetDeliveryPrice() {
        return canSetDeliveryPrice;
    }

    public boolean isCheckout() {
        return checkout;
    }

    public boolean isHasItemsExpired() {
        return hasItemsExpired;
    }

    public boolean isHasItemsOutOfStock() {
        return hasItemsOutOfStock;
    }

    public boolean isInsufficientBalance() {
        return insufficientBalance;
    }

    public void setAddressConfiguration(final AddressConfigurationData addressConfiguration) {
        this.addressConfiguration = addressConfiguration;
    }

    /**
     * Like every list setter in this class, it stores the caller's list reference without copying
     * it.
     */
    public void setAddresses(final List<GeoLocatedAddressVO> addresses) {
        this.addresses = addresses;
    }

    public void setCanAccept(final boolean canAccept) {
        this.canAccept = canAccept;
    }

    public void setCanReject(final boolean canReject) {
        this.canReject = canReject;
    }

    public void setCanSetDeliveryAddress(final boolean canSetDeliveryAddress) {
        this.canSetDeliveryAddress = canSetDeliveryAddress;
    }

    public void setCanSetDeliveryMethod(final boolean canSetDeliveryMethod) {
        this.canSetDeliveryMethod = canSetDeliveryMethod;
    }

    public void setCanSetDeliveryPrice(final boolean canSetDeliveryPrice) {
        this.canSetDeliveryPrice = canSetDeliveryPrice;
    }

    public void setCheckout(final boolean checkout) {
        this.checkout = checkout;
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        this.currencies = currencies;
    }

    public void setDeliveryMethods(final List<AdDeliveryMethodVO> deliveryMethods) {
        this.deliveryMethods = deliveryMethods;
    }

    public void setExportFormats(final List<ExportFormatVO> exportFormats) {
        this.exportFormats = exportFormats;
    }

    public void setHasItemsExpired(final boolean hasItemsExpired) {
        this.hasItemsExpired = hasItemsExpired;
    }

    public void setHasItemsOutOfStock(final boolean hasItemsOutOfStock) {
        this.hasItemsOutOfStock = hasItemsOutOfStock;
    }

    public void setInsufficientBalance(final boolean insufficientBalance) {
        this.insufficientBalance = insufficientBalance;
    }

    public void setLogs(final List<OrderLogVO> logs) {
        this.logs = logs;
    }

    public void setPaymentTypes(final List<TransferTypeVO> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public void setTotal(final BigDecimal total) {
        this.total = total;
    }
}
