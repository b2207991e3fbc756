/*
 * Describes one product line of an order: the owning order as an OrderVO, the advertised product
 * as an AdWebShopVO, its quantity and price, and a QuantityAdjustment value. OrderDTO holds a list
 * of these lines, and each line links back to its order through the compact view. Each field is
 * exposed through a BasicProperty constant built from its name, type and accessor references.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;

/**
 * A product in an order, with its quantity and price
 */
public class OrderProductDTO extends EntityDTO {

    private static final long serialVersionUID = -150766065745517484L;

    public static final BasicProperty<OrderVO, OrderProductDTO> ORDER = new BasicProperty<>(OrderProductDTO.class, "order", OrderVO.class, OrderProductDTO::getOrder, OrderProductDTO::setOrder);
    public static final BasicProperty<AdWebShopVO, OrderProductDTO> PRODUCT = new BasicProperty<>(OrderProductDTO.class, "product", AdWebShopVO.class, OrderProductDTO::getProduct, OrderProductDTO::setProduct);
    public static final BasicProperty<BigDecimal, OrderProductDTO> QUANTITY = new BasicProperty<>(OrderProductDTO.class, "quantity", BigDecimal.class, OrderProductDTO::getQuantity, OrderProductDTO::setQuantity);
    public static final BasicProperty<BigDecimal, OrderProductDTO> PRICE = new BasicProperty<>(OrderProductDTO.class, "price", BigDecimal.class, OrderProductDTO::getPrice, OrderProductDTO::setPrice);
    public static final BasicProperty<QuantityAdjustment, OrderProductDTO> QUANTITY_ADJUSTMENT = new BasicProperty<>(OrderProductDTO.class, "quantityAdjustment", QuantityAdjustment.class, OrderProductDTO::getQuantityAdjustment, OrderProductDTO::setQuantityAdjustment);

    private OrderVO order;
    private AdWebShopVO product;
    /**
     * Quantity is a BigDecimal, so fractional amounts such as 1.5 can be stored as well as whole
     * units.
     */
    private BigDecimal quantity;
    /**
     * Price is stored per line, and this class never multiplies it by the quantity, so whether it
     * is a unit price or a line price depends on the code that fills it.
     */
    private BigDecimal price;
    private QuantityAdjustment quantityAdjustment;

    public OrderVO getOrder() {
        return order;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public AdWebShopVO getProduct() {
        return product;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public QuantityAdjustment getQuantityAdjustment() {
        return quantityAdjustment;
    }

    public void setOrder(final OrderVO order) {
        this.order = order;
    }

    public void setPrice(final BigDecimal price) {
        this.price = price;
    }

    public void setProduct(final AdWebShopVO product) {
        this.product = product;
    }

    public void setQuantity(final BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setQuantityAdjustment(final QuantityAdjustment quantityAdjustment) {
        this.quantityAdjustment = quantityAdjustment;
    }
}
