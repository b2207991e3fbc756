/*
 * Holds the full data of one order: the parties, currency, status, delivery details, payment type,
 * remarks, product lines and an image. Each field has a matching public static property constant,
 * a ListProperty for the products list and a BasicProperty for everything else. Each constant is
 * built from the class, the property name, its type and method references to the getter and
 * setter, so code can address a field through the constant instead of calling the accessor.
 * OrderData extends EntityData parameterised with this type, and each OrderProductDTO line points
 * back to its order through an OrderVO.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * The data of an order
 */
public class OrderDTO extends EntityDTO {

    private static final long serialVersionUID = -456420897645491299L;

    /**
     * The string name in each constant is written separately from the method references, so
     * renaming a field means updating both the string and the accessors.
     */
    public static final BasicProperty<String, OrderDTO> NUMBER = new BasicProperty<>(OrderDTO.class, "number", String.class, OrderDTO::getNumber, OrderDTO::setNumber);
    public static final BasicProperty<UserVO, OrderDTO> BUYER = new BasicProperty<>(OrderDTO.class, "buyer", UserVO.class, OrderDTO::getBuyer, OrderDTO::setBuyer);
    public static final BasicProperty<UserVO, OrderDTO> SELLER = new BasicProperty<>(OrderDTO.class, "seller", UserVO.class, OrderDTO::getSeller, OrderDTO::setSeller);
    public static final BasicProperty<CurrencyVO, OrderDTO> CURRENCY = new BasicProperty<>(OrderDTO.class, "currency", CurrencyVO.class, OrderDTO::getCurrency, OrderDTO::setCurrency);
    public static final BasicProperty<OrderStatus, OrderDTO> STATUS = new BasicProperty<>(OrderDTO.class, "status", OrderStatus.class, OrderDTO::getStatus, OrderDTO::setStatus);
    public static final BasicProperty<OrderAddressDTO, OrderDTO> DELIVERY_ADDRESS = new BasicProperty<>(OrderDTO.class, "deliveryAddress", OrderAddressDTO.class, OrderDTO::getDeliveryAddress, OrderDTO::setDeliveryAddress);
    public static final BasicProperty<String, OrderDTO> DELIVERY_METHOD_NAME = new BasicProperty<>(OrderDTO.class, "deliveryMethodName", String.class, OrderDTO::getDeliveryMethodName, OrderDTO::setDeliveryMethodName);
    public static final BasicProperty<BigDecimal, OrderDTO> DELIVERY_PRICE = new BasicProperty<>(OrderDTO.class, "deliveryPrice", BigDecimal.class, OrderDTO::getDeliveryPrice, OrderDTO::setDeliveryPrice);
    /**
     * The minimum and maximum delivery times are stored independently, each as its own
     * TimeIntervalDTO, and the class accepts any pair of values.
     */
    public static final BasicProperty<TimeIntervalDTO, OrderDTO> MIN_DELIVERY_TIME = new BasicProperty<>(OrderDTO.class, "minDeliveryTime", TimeIntervalDTO.class, OrderDTO::getMinDeliveryTime, OrderDTO::setMinDeliveryTime);
    public static final BasicProperty<TimeIntervalDTO, OrderDTO> MAX_DELIVERY_TIME = new BasicProperty<>(OrderDTO.class, "maxDeliveryTime", TimeIntervalDTO.class, OrderDTO::getMaxDeliveryTime, OrderDTO::setMaxDeliveryTime);
    public static final BasicProperty<TransferTypeVO, OrderDTO> PAYMENT_TYPE = new BasicProperty<>(OrderDTO.class, "paymentType", TransferTypeVO.class, OrderDTO::getPaymentType, OrderDTO::setPaymentType);
    public static final BasicProperty<String, OrderDTO> REMARKS = new BasicProperty<>(OrderDTO.class, "remarks", String.class, OrderDTO::getRemarks, OrderDTO::setRemarks);
    /**
     * This is the only ListProperty in the class; it is given the element class OrderProductDTO
     * rather than List, and is paired with the list-valued getter and setter.
     */
    public static final ListProperty<OrderProductDTO, OrderDTO> PRODUCTS = new ListProperty<>(OrderDTO.class, "products", OrderProductDTO.class, OrderDTO::getProducts, OrderDTO::setProducts);
    public static final BasicProperty<ImageVO, OrderDTO> IMAGE = new BasicProperty<>(OrderDTO.class, "image", ImageVO.class, OrderDTO::getImage, OrderDTO::setImage);

    private String number;
    private UserVO buyer;
    private UserVO seller;
    private CurrencyVO currency;
    /**
     * Holds the current status only; the history of status changes travels as OrderLogVO entries
     * in OrderData.logs.
     */
    private OrderStatus status;
    /**
     * Typed as OrderAddressDTO, the order-specific subclass of AddressDTO, rather than as a plain
     * AddressDTO.
     */
    private OrderAddressDTO deliveryAddress;
    /**
     * Keeps the chosen delivery method by name only, unlike OrderData.deliveryMethods, which holds
     * full AdDeliveryMethodVO entries.
     */
    private String deliveryMethodName;
    /**
     * BigDecimal keeps exact decimal amounts, and the field stays null until a price is set
     * because it has no default.
     */
    private BigDecimal deliveryPrice;
    private TimeIntervalDTO minDeliveryTime;
    private TimeIntervalDTO maxDeliveryTime;
    private TransferTypeVO paymentType;
    private String remarks;
    /**
     * setProducts stores the caller's list reference without copying it, so later changes to that
     * list show through this object.
     */
    private List<OrderProductDTO> products;
    private ImageVO image;

    public UserVO getBuyer() {
        return buyer;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public OrderAddressDTO getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryMethodName() {
        return deliveryMethodName;
    }

    public BigDecimal getDeliveryPrice() {
        return deliveryPrice;
    }

    public ImageVO getImage() {
        return image;
    }

    public TimeIntervalDTO getMaxDeliveryTime() {
        return maxDeliveryTime;
    }

    public TimeIntervalDTO getMinDeliveryTime() {
        return minDeliveryTime;
    }

    public String getNumber() {
        return number;
    }

    public TransferTypeVO getPaymentType() {
        return paymentType;
    }

    public List<OrderProductDTO> getProducts() {
        return products;
    }

    public String getRemarks() {
        return remarks;
    }

    public UserVO getSeller() {
        return seller;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public void setBuyer(final UserVO buyer) {
        this.buyer = buyer;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setDeliveryAddress(final OrderAddressDTO deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryMethodName(final String deliveryMethodName) {
        this.deliveryMethodName = deliveryMethodName;
    }

    public void setDeliveryPrice(final BigDecimal deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public void setImage(final ImageVO image) {
        this.image = image;
    }

    public void setMaxDeliveryTime(final TimeIntervalDTO maxDeliveryTime) {
        this.maxDeliveryTime = maxDeliveryTime;
    }

    public void setMinDeliveryTime(final TimeIntervalDTO minDeliveryTime) {
        this.minDeliveryTime = minDeliveryTime;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public void setPaymentType(final TransferTypeVO paymentType) {
        this.paymentType = paymentType;
    }

    public void setProducts(final List<OrderProductDTO> products) {
        this.products = products;
    }

    public void setRemarks(final String remarks) {
        this.remarks = remarks;
    }

    public void setSeller(final UserVO seller) {
        this.seller = seller;
    }

    public void setStatus(final OrderStatus status) {
        this.status = status;
    }
}
