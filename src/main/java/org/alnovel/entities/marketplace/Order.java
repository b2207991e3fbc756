/*
 * Persists one order between a buyer and a seller with its delivery details, payment type, stored
 * total and two child collections: product lines and status logs. The product lines and the
 * delivery address hold the foreign keys back to the order, so addProduct wires each line to this
 * order before adding it to the list. Just before the first insert, a network left unset is copied
 * from the seller. The total is kept as callers set it, and getTotalAmount pairs it with the
 * currency.
 */
package org.alnovel.entities.marketplace;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;

/**
 * An order of products of the web shop of a seller by a buyer. While draft, it is the shopping cart of the buyer.
 */
@Entity
@Table(name = "orders")
public class Order extends BaseEntity {

    private static final long serialVersionUID = 491743730236118424L;

    /**
     * Optional here; when it is still null at first insert, setNetworkFromSeller fills it from the
     * seller, so OrderAddress, OrderLog and OrderProduct, which read their network through the
     * order, see the seller's network.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @Column(name = "number", length = 100)
    private String number;

    /**
     * The buyer and seller join columns are both declared not null, so an order missing either one
     * cannot be inserted.
     */
    @ManyToOne
    @JoinColumn(name = "buyer_id", nullable = false)
    private User buyer;

    @ManyToOne
    @JoinColumn(name = "seller_id", nullable = false)
    private User seller;

    /**
     * Stored as the constant's name in up to 40 characters, so renaming an OrderStatus constant
     * stops existing rows from mapping back to it.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status", length = 40)
    private OrderStatus status;

    @ManyToOne
    @JoinColumn(name = "currency_id")
    private Currency currency;

    /**
     * These timestamps keep both date and time; nothing in this class sets them, so callers must
     * fill them.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "updated_date")
    private Date updatedDate;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "finish_date")
    private Date finishDate;

    @ManyToOne
    @JoinColumn(name = "created_by_id")
    private BasicUser createdBy;

    @Lob
    @Column(name = "remarks")
    private String remarks;

    /**
     * Inverse side: the order_id column lives on OrderAddress, so setting only this field writes
     * nothing, and OrderAddress.setOrder must be called for the link to be stored.
     */
    @OneToOne(mappedBy = "order")
    private OrderAddress deliveryAddress;

    @Column(name = "delivery_price")
    private BigDecimal deliveryPrice;

    @Column(name = "delivery_method_name")
    private String deliveryMethodName;

    /**
     * Both delivery times embed TimeInterval; the overrides give each its own pair of columns,
     * since two embeddings of the same type would otherwise map to the same amount and field
     * columns.
     */
    @Embedded
    @AttributeOverrides({ @AttributeOverride(name = "amount", column = @Column(name = "min_delivery_time_amount")), @AttributeOverride(name = "field", column = @Column(name = "min_delivery_time_field")) })
    private TimeInterval minDeliveryTime;

    @Embedded
    @AttributeOverrides({ @AttributeOverride(name = "amount", column = @Column(name = "max_delivery_time_amount")), @AttributeOverride(name = "field", column = @Column(name = "max_delivery_time_field")) })
    private TimeInterval maxDeliveryTime;

    @ManyToOne
    @JoinColumn(name = "payment_type_id")
    private PaymentTransferType paymentType;

    /**
     * Primitive flags, so a new order starts with both set to false.
     */
    @Column(name = "sale")
    private boolean sale;

    @Column(name = "stock_updated")
    private boolean stockUpdated;

    /**
     * Stored as callers set it; nothing here recomputes it from the products or the delivery
     * price.
     */
    @Column(name = "total")
    private BigDecimal total;

    /**
     * Cascade ALL with orphan removal: saving the order saves its lines, and a line removed from
     * this list is deleted on flush.
     */
    @OneToMany(mappedBy = "order", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<OrderProduct> products = new ArrayList<>();

    /**
     * Only removal cascades, so a new OrderLog must be persisted on its own; when loaded, the logs
     * come sorted by their date column.
     */
    @OneToMany(mappedBy = "order", cascade = CascadeType.REMOVE)
    @OrderBy("date")
    private List<OrderLog> logs = new ArrayList<>();

    /**
     * The network of an order is the one of its seller
     */
    @PrePersist
    private void setNetworkFromSeller() {
        // Fills only an unset network, so a network given explicitly is kept; with no seller it
        // stays null.
        if (network == null && seller != null) {
            network = seller.getNetwork();
        }
    }
    /**
     * Adds a product to this order
     */
    public void addProduct(final OrderProduct product) {
        // Sets the owning side first, since OrderProduct.order holds the not-null order_id column;
        // adding to getProducts() directly would leave that reference null.
        product.setOrder(this);
        products.add(product);
    }

    /**
     * Returns the total of this order in its currency
     */
    public CurrencyAmount getTotalAmount() {
        // Null when either part is missing; for example, a total of 10.50 with a set currency
        // yields a CurrencyAmount of that currency and 10.50.
        return currency == null || total == null ? null : new CurrencyAmount(currency, total);
    }

    public User getBuyer() {
        return buyer;
    }

    public BasicUser getCreatedBy() {
        return createdBy;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Currency getCurrency() {
        return currency;
    }

    public OrderAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryMethodName() {
        return deliveryMethodName;
    }

    public BigDecimal getDeliveryPrice() {
        return deliveryPrice;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    /**
     * Returns the live mapped list, so changes made through it change this entity.
     */
    public List<OrderLog> getLogs() {
        return logs;
    }

    public TimeInterval getMaxDeliveryTime() {
        return maxDeliveryTime;
    }

    public TimeInterval getMinDeliveryTime() {
        return minDeliveryTime;
    }

    public Network getNetwork() {
        return network;
    }

    public String getNumber() {
        return number;
    }

    public PaymentTransferType getPaymentType() {
        return paymentType;
    }

    /**
     * The live mapped list; elements added here directly skip the setOrder call that addProduct
     * makes.
     */
    public List<OrderProduct> getProducts() {
        return products;
    }

    public String getRemarks() {
        return remarks;
    }

    public User getSeller() {
        return seller;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public boolean isSale() {
        return sale;
    }

    public boolean isStockUpdated() {
        return stockUpdated;
    }

    public void setBuyer(final User buyer) {
        this.buyer = buyer;
    }

    public void setCreatedBy(final BasicUser createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    public void setDeliveryAddress(final OrderAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryMethodName(final String deliveryMethodName) {
        this.deliveryMethodName = deliveryMethodName;
    }

    public void setDeliveryPrice(final BigDecimal deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public void setFinishDate(final Date finishDate) {
        this.finishDate = finishDate;
    }

    public void setLogs(final List<OrderLog> logs) {
        this.logs = logs;
    }

    public void setMaxDeliveryTime(final TimeInterval maxDeliveryTime) {
        this.maxDeliveryTime = maxDeliveryTime;
    }

    public void setMinDeliveryTime(final TimeInterval minDeliveryTime) {
        this.minDeliveryTime = minDeliveryTime;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public void setPaymentType(final PaymentTransferType paymentType) {
        this.paymentType = paymentType;
    }

    public void setProducts(final List<OrderProduct> products) {
        this.products = products;
    }

    public void setRemarks(final String remarks) {
        this.remarks = remarks;
    }

    public void setSale(final boolean sale) {
        this.sale = sale;
    }

    public void setSeller(final User seller) {
        this.seller = seller;
    }

    public void setStatus(final OrderStatus status) {
        this.status = status;
    }

    public void setStockUpdated(final boolean stockUpdated) {
        this.stockUpdated = stockUpdated;
    }

    public void setTotal(final BigDecimal total) {
        this.total = total;
    }

    public void setUpdatedDate(final Date updatedDate) {
        this.updatedDate = updatedDate;
    }
}
