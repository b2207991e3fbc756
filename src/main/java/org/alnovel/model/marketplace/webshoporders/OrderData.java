package org.alnovel.model.marketplace.webshoporders;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.UserAddressVO;

/**
 * The data to view or edit an order
 */
public class OrderData extends EntityData<OrderDTO> {

    private static final long serialVersionUID = -303115680671063385L;

    public static final ListProperty<OrderLogVO, OrderData> HISTORY = new ListProperty<>(OrderData.class, "history", OrderLogVO.class, OrderData::getHistory, OrderData::setHistory);
    public static final ListProperty<AdDeliveryMethodVO, OrderData> DELIVERY_METHODS = new ListProperty<>(OrderData.class, "deliveryMethods", AdDeliveryMethodVO.class, OrderData::getDeliveryMethods, OrderData::setDeliveryMethods);
    public static final ListProperty<TransferTypeVO, OrderData> PAYMENT_TYPES = new ListProperty<>(OrderData.class, "paymentTypes", TransferTypeVO.class, OrderData::getPaymentTypes, OrderData::setPaymentTypes);
    public static final BasicProperty<AddressConfigurationData, OrderData> ADDRESS_CONFIGURATION = new BasicProperty<>(OrderData.class, "addressConfiguration", AddressConfigurationData.class, OrderData::getAddressConfiguration, OrderData::setAddressConfiguration);
    public static final ListProperty<UserAddressVO, OrderData> ADDRESSES = new ListProperty<>(OrderData.class, "addresses", UserAddressVO.class, OrderData::getAddresses, OrderData::setAddresses);
    public static final BasicProperty<BigDecimal, OrderData> TOTAL = new BasicProperty<>(OrderData.class, "total", BigDecimal.class, OrderData::getTotal, OrderData::setTotal);
    public static final BasicProperty<Boolean, OrderData> CAN_SET_DELIVERY_ADDRESS = new BasicProperty<>(OrderData.class, "canSetDeliveryAddress", Boolean.class, OrderData::isCanSetDeliveryAddress, OrderData::setCanSetDeliveryAddress);
    public static final BasicProperty<Boolean, OrderData> CAN_SET_DELIVERY_METHOD = new BasicProperty<>(OrderData.class, "canSetDeliveryMethod", Boolean.class, OrderData::isCanSetDeliveryMethod, OrderData::setCanSetDeliveryMethod);
    public static final BasicProperty<Boolean, OrderData> CAN_SET_DELIVERY_PRICE = new BasicProperty<>(OrderData.class, "canSetDeliveryPrice", Boolean.class, OrderData::isCanSetDeliveryPrice, OrderData::setCanSetDeliveryPrice);
    public static final BasicProperty<Boolean, OrderData> HAS_ITEMS_EXPIRED = new BasicProperty<>(OrderData.class, "hasItemsExpired", Boolean.class, OrderData::isHasItemsExpired, OrderData::setHasItemsExpired);
    public static final BasicProperty<Boolean, OrderData> HAS_ITEMS_OUT_OF_STOCK = new BasicProperty<>(OrderData.class, "hasItemsOutOfStock", Boolean.class, OrderData::isHasItemsOutOfStock, OrderData::setHasItemsOutOfStock);

    private List<OrderLogVO> history;
    private List<AdDeliveryMethodVO> deliveryMethods;
    private List<TransferTypeVO> paymentTypes;
    private AddressConfigurationData addressConfiguration;
    private List<UserAddressVO> addresses;
    private BigDecimal total;
    private boolean canSetDeliveryAddress;
    private boolean canSetDeliveryMethod;
    private boolean canSetDeliveryPrice;
    private boolean hasItemsExpired;
    private boolean hasItemsOutOfStock;

    public AddressConfigurationData getAddressConfiguration() {
        return addressConfiguration;
    }

    public List<UserAddressVO> getAddresses() {
        return addresses;
    }

    public List<AdDeliveryMethodVO> getDeliveryMethods() {
        return deliveryMethods;
    }

    public List<OrderLogVO> getHistory() {
        return history;
    }

    public List<TransferTypeVO> getPaymentTypes() {
        return paymentTypes;
    }

    public BigDecimal getTotal() {
        return total;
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

    public boolean isHasItemsExpired() {
        return hasItemsExpired;
    }

    public boolean isHasItemsOutOfStock() {
        return hasItemsOutOfStock;
    }

    public void setAddressConfiguration(final AddressConfigurationData addressConfiguration) {
        this.addressConfiguration = addressConfiguration;
    }

    public void setAddresses(final List<UserAddressVO> addresses) {
        this.addresses = addresses;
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

    public void setDeliveryMethods(final List<AdDeliveryMethodVO> deliveryMethods) {
        this.deliveryMethods = deliveryMethods;
    }

    public void setHasItemsExpired(final boolean hasItemsExpired) {
        this.hasItemsExpired = hasItemsExpired;
    }

    public void setHasItemsOutOfStock(final boolean hasItemsOutOfStock) {
        this.hasItemsOutOfStock = hasItemsOutOfStock;
    }

    public void setHistory(final List<OrderLogVO> history) {
        this.history = history;
    }

    public void setPaymentTypes(final List<TransferTypeVO> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public void setTotal(final BigDecimal total) {
        this.total = total;
    }
}
