/*
 * A GWT widget that lists an order's products as a table, with one row per product and a footer.
 * Depending on the flags, the price, discount and quantity cells are read-only text or input
 * fields. render rebuilds the rows and keeps one ItemInfo per product in itemInfos. Edits in a
 * row's fields write back into that product's OrderProductDTO, refresh the row total and call
 * updateCalculations, which recomputes the shared total and the footer labels. setDeliveryMethod
 * fills in the delivery name, price and notices. removeListener is called without a null check, so
 * it must be set before any remove icon is confirmed.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import static com.google.gwt.user.client.ui.HasHorizontalAlignment.ALIGN_LEFT;
import static com.google.gwt.user.client.ui.HasHorizontalAlignment.ALIGN_RIGHT;
import static org.alnovel.client.ui.widgets.FieldSize.TINY;
import static org.alnovel.model.marketplace.MarketplaceKeys.WebshopOrders.DELIVERY_PRICE_NOT_SET_YET;
import static org.alnovel.model.marketplace.MarketplaceKeys.WebshopOrders.DELIVERY_PRICE_TO_BE_CONFIRMED_BY_SELLER;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLTable.CellFormatter;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.DeliveryMethodPopup;
import org.alnovel.client.ui.widgets.PercentageField;
import org.alnovel.client.ui.widgets.SimpleTable;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceKeys.Advertisements;
import org.alnovel.model.marketplace.MarketplaceKeys.WebshopOrders;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderProductDTO;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.utils.BigDecimalHelper;

public class OrderProductsTable extends Composite {

    /**
     * Ties one order product to the widgets of its row. Price and quantity come from the input
     * fields when they exist, and from the stored values when they don't.
     */
    protected class ItemInfo {
        /**
         * Captured once from the item, so later item.setPrice calls leave it unchanged. It is used
         * only as the price fallback for rows that have no price field.
         */
        private BigDecimal originalPrice;
        private final OrderProductDTO item;
        private AmountField quantityField;
        private AmountField priceField;
        private PercentageField discountField;
        private Label totalLabel;

        public ItemInfo(final OrderProductDTO item) {
            this.item = item;
            originalPrice = item.getPrice();
        }

        public PercentageField getDiscountField() {
            return discountField;
        }

        public OrderProductDTO getItem() {
            return item;
        }

        /**
         * A row gets a price field only when canSetPrice is set; other rows price at the item's
         * price as it was when this ItemInfo was built.
         */
        public BigDecimal getPrice() {
            if (priceField == null) {
                return originalPrice;
            }
            return priceField.getValue();
        }

        public AmountField getPriceField() {
            return priceField;
        }

        /**
         * Rows without a quantity field (read-only tables, or inactive or out-of-stock products)
         * fall back to the item's stored quantity, so they still count toward totals.
         */
        public BigDecimal getQuantity() {
            if (quantityField == null) {
                return item.getQuantity();
            }
            return quantityField.getValue();
        }

        public AmountField getQuantityField() {
            return quantityField;
        }

        /**
         * Returns null when either factor is missing, and updateCalculations then leaves the row
         * out. For example, price 12.50 and quantity 3 give 37.50.
         */
        public BigDecimal getTotal() {
            final BigDecimal price = getPrice();
            if (price == null) {
                return null;
            }
            final BigDecimal quantity = getQuantity();
            if (quantity == null) {
                return null;
            }
            return price.multiply(quantity);
        }

        public Label getTotalLabel() {
            return totalLabel;
        }

        /**
         * The price and discount handlers need both fields, so whichever setter runs second wires
         * them. In render that is this one, because the price field is set first.
         */
        public void setDiscountField(final PercentageField discountField) {
            this.discountField = discountField;
            if (priceField != null && discountField != null) {
                initPriceAndDiscount();
            }
        }

        public void setPriceField(final AmountField priceField) {
            this.priceField = priceField;
            if (priceField != null && discountField != null) {
                initPriceAndDiscount();
            }
        }

        /**
         * quantityField must be non-null. This handler refreshes the row total; the handler added
         * in createQuantityField writes the quantity into the item.
         */
        public void setQuantityField(final AmountField quantityField) {
            this.quantityField = quantityField;
            quantityField.addChangeHandler(event -> updateTotal());
        }

        /**
         * Must be called after the price and quantity fields are set, because updateTotal reads
         * them and writes to this label. Every later updateTotal call needs this label to be
         * non-null.
         */
        public void setTotalLabel(final Label totalLabel) {
            this.totalLabel = totalLabel;
            updateTotal();
        }

        /**
         * Keeps the price and discount fields consistent in both directions, with the discount
         * stored as a fraction of the product's current price.
         */
        private void initPriceAndDiscount() {
            priceField.addChangeHandler(event -> {
                BigDecimal value = priceField.getValue();
                BigDecimal discount;
                // A price of zero, below zero or above the current price resets to the current
                // price with no discount. Otherwise the discount is 1 - price/current, so a price
                // of 15 against a current price of 20 gives 0.25.
                if (BigDecimalHelper.isZero(value) || BigDecimalHelper.isNegative(value) || BigDecimalHelper.compareTo(value, item.getProduct().getCurrentPrice()) == 1) {
                    value = item.getProduct().getCurrentPrice();
                    priceField.setValue(value);
                    discount = BigDecimal.ZERO;
                } else {
                    discount = calculateDiscount(value, item.getProduct().getCurrentPrice());
                }
                discountField.setValue(discount);
                item.setPrice(value);
                updateTotal();
            });
            discountField.addChangeHandler(changeevent -> {
                final BigDecimal discount = BigDecimalHelper.zeroWhenNull(discountField.getValue());
                BigDecimal price;
                // An empty discount counts as zero. Zero, negative, or 1 (100 %) and above all
                // reset to the current price and show 0. Otherwise price = current - current ×
                // discount, so 0.25 of 20 gives 15.
                if (BigDecimalHelper.isZero(discount) || BigDecimalHelper.isNegative(discount) || BigDecimalHelper.areEquals(discount, BigDecimal.ONE) || BigDecimalHelper.compareTo(discount, BigDecimal.ONE) == 1) {
                    price = item.getProduct().getCurrentPrice();
                    discountField.setValue(BigDecimal.ZERO);
                } else {
                    BigDecimal subtract = item.getProduct().getCurrentPrice().multiply(discount);
                    price = item.getProduct().getCurrentPrice().subtract(subtract);
                }
                priceField.setValue(price);
                item.setPrice(price);
                updateTotal();
            });
        }

        /**
         * Refreshes this row's label first and then the table-wide subtotal and total, so any
         * single edit keeps the footer current.
         */
        private void updateTotal() {
            totalLabel.setText(format(getTotal()));
            updateCalculations();
        }

    }

    /**
     * editable adds quantity inputs and the remove column. canSetPrice adds the original price and
     * discount columns and makes the price editable. shoppingCart selects the one-line cart footer
     * instead of the subtotal, delivery and total lines.
     */
    private ClientFormatter formatter = ClientFormatter.getInstance();
    private boolean editable;
    private boolean shoppingCart;
    private boolean canSetPrice;
    private boolean hasDeliveryMethods;
    private OrderDTO order;
    private SimpleTable table;
    /**
     * priceNoticeLabel and noticeLabel (the asterisk) are shown only while
     * isDeliveryPriceInNegotiation holds. noticeLabel and subTotalLabel are created only by the
     * non-cart footer.
     */
    private Label priceNoticeLabel;
    private Label noticeLabel;
    private Label subTotalLabel;
    private Label totalLabel;
    private Label deliveryMethodPrice;
    private SimplePanel deliveryMethodNameContainer;
    private Consumer<OrderProductDTO> quantityChangeListener;
    private Consumer<OrderProductDTO> removeListener;
    private Runnable onRender;
    /**
     * Rebuilt on each render. Only the sum of its values is used, so iteration order does not
     * matter.
     */
    private Map<OrderProductDTO, ItemInfo> itemInfos = new HashMap<>();
    private AdDeliveryMethodVO deliveryMethod;
    /**
     * The sum of the row totals plus the order's delivery price, if it has one. updateCalculations
     * recomputes it and getCartTotal exposes it.
     */
    private BigDecimal total = BigDecimal.ZERO;

    /**
     * The labels and containers are created before render because render places them in the table.
     * render runs here while onRender and the listeners are still unset, so onRender does not run
     * for this first pass.
     */
    public OrderProductsTable(final OrderDTO order, final boolean editable, final boolean canSetPrice, final boolean shoppingCart, final boolean hasDeliveryMethods) {
        this.order = order;
        this.editable = editable;
        this.canSetPrice = canSetPrice;
        this.shoppingCart = shoppingCart;
        this.hasDeliveryMethods = hasDeliveryMethods;
        this.table = new SimpleTable();
        this.priceNoticeLabel = new Label(Translation.message(MarketplaceKeys.Advertisements.MISSING_DELIVERY_METHOD_AMOUNT));
        priceNoticeLabel.setStyleName("spacedLabel notice");
        priceNoticeLabel.setVisible(false);
        this.deliveryMethodPrice = new Label();
        this.totalLabel = new Label();
        totalLabel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        this.deliveryMethodNameContainer = new SimplePanel();
        FlowPanel container = new FlowPanel();
        container.add(table);
        container.add(priceNoticeLabel);
        initWidget(container);
        render();
    }

    public BigDecimal getCartTotal() {
        return total;
    }

    public String getCartTotalLabel() {
        return totalLabel.getText();
    }

    /**
     * True when there is no delivery method, or its charge type is null or NEGOTIATED, and the
     * order has no delivery price yet. Any other charge type, or a set order delivery price, gives
     * false.
     */
    public boolean isDeliveryPriceInNegotiation() {
        AdDeliveryMethodChargeType chargeType = deliveryMethod != null ? deliveryMethod.getChargeType() : null;
        return (chargeType == null || chargeType == AdDeliveryMethodChargeType.NEGOTIATED) && order.getDeliveryPrice() == null;
    }

    /**
     * Clears and rebuilds the whole table and itemInfos from the order. Each column index comes
     * from the running col counter, and omitted columns get -1. With canSetPrice and editable the
     * indices are number 0, product 1, original 2, discount 3, price 4, quantity 5, total 6,
     * remove 7. With neither flag they are 0 to 4, ending at the total.
     */
    public void render() {
        table.clear();
        int col = 0;
        final int numberColumn  = col++;
        final int productColumn = col++;
        final int originalPriceColumn = canSetPrice ? col++ : -1;
        final int discountColumn = canSetPrice ? col++ : -1;
        final int priceColumn = col++;
        final int quantityColumn = col++;
        final int productTotalColumn = col++;
        final int removeColumn = editable ? col++ : -1;
        String numberColWidth = canSetPrice ? "9%" : "18%";
        String productColWidth = canSetPrice ? "20%" : "30%";
        String originalPriceColWidth = canSetPrice ? "14%" : "16%";
        String priceColWidth = canSetPrice ? "14%" : "";
        String discountColWidth = canSetPrice ? "14%" : "12%";
        String quantityColWidth = canSetPrice ? "12%" : "";
        String productTotalColWidth = canSetPrice ? "14%" : "19%";
        table.addColumnHeader(Translation.message(WebshopOrders.NUMBER), numberColumn, numberColWidth);
        table.addColumnHeader(Translation.message(WebshopOrders.PRODUCT_NAME), productColumn, productColWidth);
        if (canSetPrice) {
            table.addColumnHeader(Translation.message(WebshopOrders.ORIGINAL_PRICE), originalPriceColumn, originalPriceColWidth, ALIGN_RIGHT);
        }
        table.addColumnHeader(Translation.message(Advertisements.PRICE), priceColumn, priceColWidth, ALIGN_RIGHT);
        if (canSetPrice) {
            table.addColumnHeader(Translation.message(WebshopOrders.DISCOUNT), discountColumn, discountColWidth, ALIGN_RIGHT);
        }
        table.addColumnHeader(Translation.message(WebshopOrders.QUANTITY), quantityColumn, quantityColWidth, ALIGN_RIGHT);
        table.addColumnHeader(Translation.message(WebshopOrders.PRODUCT_TOTAL), productTotalColumn, productTotalColWidth, ALIGN_RIGHT);
        if (editable) {
            table.addColumnHeader("", removeColumn, "");
        }

        int row = 1;
        final CellFormatter cellFormatter = table.getCellFormatter();
        itemInfos.clear();
        if (order.getProducts() != null) {
            for (final OrderProductDTO item : order.getProducts()) {
                final AdWebShopVO product = item.getProduct();
                final ItemInfo info = new ItemInfo(item);
                itemInfos.put(item, info);
                // Number
                table.addRow(product.getProductNumber(), row, numberColumn);
                // Product
                if (product.getStatus().isActive()) {
                    final HyperlinkPanel productLink = new HyperlinkPanel(product.getName());
                    productLink.setPage(AdvertisementsPageAnchor.VIEW, "id", product.getId());
                    table.addRow(productLink, row, productColumn);
                } else {
                    table.addRow(product.getName(), row, productColumn);
                }
                // Unavailable products are struck through only while the order is still a shopping
                // cart; placed orders show them normally.
                if (order.getStatus() == OrderStatus.SHOPPING_CART && (!product.getStatus().isActive() || !product.isInStock())) {
                    cellFormatter.setStyleName(row, productColumn, "grey strikethrough");
                }

                if (canSetPrice) {
                    // Original price
                    table.addRow(formatter.format(product.getCurrentPrice(), order.getCurrency().getPrecision()), row, originalPriceColumn, false, ALIGN_RIGHT);
                }

                // Price
                if (canSetPrice) {
                    // The price field is created before the discount field so that
                    // setDiscountField is the call that wires both handlers.
                    final AmountField priceField = createPriceField(item, item.getPrice());
                    info.setPriceField(priceField);
                    table.addRow(priceField, row, priceColumn, false, ALIGN_RIGHT);
                } else {
                    table.addRow(format(item.getPrice()), row, priceColumn, false, ALIGN_RIGHT);
                }

                // Discount
                if (canSetPrice) {
                    final PercentageField discountField = createDiscountField(item);
                    info.setDiscountField(discountField);
                    table.addRow(discountField, row, discountColumn, false, ALIGN_RIGHT);
                }

                // Inactive or out-of-stock products get a text cell rather than a quantity field,
                // and their stored quantity still feeds the row total. In read-only mode, a
                // quantity of zero or less shows as out of stock; otherwise it shows with 2
                // decimals when the product allows decimals, or 0 when it doesn't.
                if (editable) {
                    // Quantity
                    if (!product.getStatus().isActive()) {
                        table.addRow(Translation.message(WebshopOrders.NO_AVAILABLE), row, quantityColumn, false, ALIGN_RIGHT);
                        cellFormatter.setStyleName(row, quantityColumn, "grey italic");
                    } else if (!product.isInStock()) {
                        table.addRow(Translation.message(Advertisements.OUT_OF_STOCK), row, quantityColumn, false, ALIGN_RIGHT);
                        cellFormatter.setStyleName(row, quantityColumn, "grey italic");
                    } else {
                        final AmountField quantityField = createQuantityField(item);
                        info.setQuantityField(quantityField);
                        table.addRow(quantityField, row, quantityColumn, false, ALIGN_RIGHT);
                    }
                } else {
                    String quantity;
                    if (BigDecimalHelper.isNegativeOrZero(item.getQuantity())) {
                        quantity = Translation.message(Advertisements.OUT_OF_STOCK);
                    } else {
                        quantity = formatter.format(item.getQuantity(), product.isAllowDecimal() ? 2 : 0);
                    }
                    table.addRow(quantity, row, quantityColumn, false, ALIGN_RIGHT);
                }

                // Total
                final Label itemTotalLabel = new Label();
                // Set after the input fields so the first row total is computed from them. Each
                // call also recomputes the footer from the rows built so far; the final sum comes
                // at the end of render.
                info.setTotalLabel(itemTotalLabel);
                table.addRow(itemTotalLabel, row, productTotalColumn, false, ALIGN_RIGHT);
                if (editable) {
                    // Remove
                    final Image removeImage = ImageHelper.image(Icon.REMOVE);
                    removeImage.setStyleName("actionIcon");
                    // Only confirmation leads to removeListener; this widget does not remove the
                    // row itself.
                    removeImage.addClickHandler(event -> Notification.confirm(GeneralKeys.Ui.REMOVE_CONFIRMATION, new NotificationCallback() {
                        @Override
                        public void onSuccess(final Void result) {
                            removeListener.accept(item);
                        }
                    }));
                    table.addRow(removeImage, row, removeColumn, false);
                }
                row++;
            }
            // Empty separator row
            row++;
        }

        // In each footer line the first cell spans 4 columns, or 6 with canSetPrice. That equals
        // the number of columns before the line-total column, so the amount in the next cell lines
        // up under the line totals.
        if (shoppingCart) {
            table.addRow(Translation.message(WebshopOrders.TOTAL_CART_PRICE), row, 0, true, ALIGN_LEFT, 4);
            table.addRow(totalLabel, row, 1, true, ALIGN_RIGHT);
            table.addRow(new Label(), row, 2, true);
            row++;
        } else {
            // Order price details (subtotal + delivery + total)
            subTotalLabel = new Label();
            table.addRow(Translation.message(WebshopOrders.SUB_TOTAL), row, 0, true, ALIGN_LEFT, canSetPrice ? 6 : 4);
            table.addRow(subTotalLabel, row, 1, true, ALIGN_RIGHT);
            if (editable) {
                // Empty cell below the remove column
                table.addRow("", row, 2, true, null, 1);
            }
            row++;
            final HorizontalPanel deliveryContainer = new HorizontalPanel();
            deliveryContainer.add(new Label(Translation.message(WebshopOrders.DELIVERY_METHOD, ": ")));
            deliveryContainer.add(new Space());
            deliveryContainer.add(deliveryMethodNameContainer);
            table.addRow(deliveryContainer, row, 0, false, ALIGN_LEFT, canSetPrice ? 6 : 4);
            table.addRow(deliveryMethodPrice, row, 1, false, ALIGN_RIGHT);
            if (editable) {
                // Empty cell below the remove column
                table.addRow("", row, 2, false, null, 1);
            }
            row++;
            noticeLabel = new Label("*");
            noticeLabel.setStyleName("notice emphasis");
            // Without delivery methods, the name and price show as not available and the asterisk
            // is hidden. A later setDeliveryMethod call overwrites these values.
            if (!hasDeliveryMethods) {
                deliveryMethodNameContainer.setWidget(new Label(Translation.message(WebshopOrders.NO_AVAILABLE)));
                deliveryMethodPrice.setText(Translation.message(WebshopOrders.NO_AVAILABLE));
                noticeLabel.setVisible(false);
            }
            final HorizontalPanel totalContainer = new HorizontalPanel();
            totalContainer.add(noticeLabel);
            totalContainer.add(totalLabel);
            table.addRow(Translation.message(WebshopOrders.TOTAL), row, 0, true, ALIGN_LEFT, canSetPrice ? 6 : 4);
            table.addRow(totalContainer, row, 1, true, ALIGN_RIGHT);
            if (editable) {
                // Empty cell below the remove column
                table.addRow("", row, 2, true, null, 1);
            }
        }

        // One full recompute once all rows exist, then onRender so the caller can react to the
        // rebuilt table.
        updateCalculations();
        if (onRender != null) {
            onRender.run();
        }
    }

    /**
     * Shows a seller-confirmation message for a null method, the plain name for a method without
     * an id, and a detail popup for a stored method. It then refreshes the price text, both
     * notices and the totals.
     */
    public void setDeliveryMethod(final AdDeliveryMethodVO deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
        if (deliveryMethodNameContainer == null) {
            return;
        }
        if (deliveryMethod == null) {
            deliveryMethodNameContainer.setWidget(new Label(Translation.message(WebshopOrders.DELIVERY_METHOD_TO_BE_CONFIRMED_BY_SELLER)));
        } else if (deliveryMethod.getId() == null) {
            deliveryMethodNameContainer.setWidget(new Label(deliveryMethod.getName()));
        } else {
            final DeliveryMethodPopup deliveryMethodPopup = new DeliveryMethodPopup(deliveryMethod);
            deliveryMethodPopup.addStyleDependentName("inline");
            deliveryMethodNameContainer.setWidget(deliveryMethodPopup);
        }
        deliveryMethodPrice.setText(getDeliveryPrice());
        boolean inNegotiation = isDeliveryPriceInNegotiation();
        noticeLabel.setVisible(inNegotiation);
        priceNoticeLabel.setVisible(inNegotiation);
        updateCalculations();
    }

    public void setOnRender(final Runnable onRender) {
        this.onRender = onRender;
    }

    /**
     * Sets a listener for the order products quantity change.
     */
    public void setQuantityChangeListener(final Consumer<OrderProductDTO> quantityChangeListener) {
        this.quantityChangeListener = quantityChangeListener;
    }

    /**
     * Sets a listener for the order products removal.
     */
    public void setRemoveListener(final Consumer<OrderProductDTO> removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * Returns the discount as a fraction: 1 - price/originalPrice. It gives zero when either value
     * is null, the price exceeds the original, or the original is zero. Price 15 against 20 gives
     * 0.25, and an equal price gives 0.
     */
    private BigDecimal calculateDiscount(BigDecimal price, BigDecimal originalPrice) {
        if ((price != null && originalPrice != null) && (BigDecimalHelper.compareTo(price, originalPrice) != 1) && !BigDecimalHelper.isZero(originalPrice)) {
            BigDecimal divide = price.divide(originalPrice, BigDecimalHelper.MATH_CONTEXT);
            return BigDecimal.ONE.subtract(divide);
        } else {
            return BigDecimal.ZERO;
        }
    }

    private PercentageField createDiscountField(final OrderProductDTO item) {
        PercentageField discountField = new PercentageField(null, AmountField.Signal.ALLOW_CHOICE, null, 2, 2);
        discountField.adjustDecimalFieldToMaxDigits();
        // The starting discount is derived from the stored item price against the product's
        // current price, not read from the item.
        BigDecimal discount = calculateDiscount(item.getPrice(), item.getProduct().getCurrentPrice());
        discountField.setValue(discount);
        return discountField;
    }

    private AmountField createPriceField(final OrderProductDTO item, final BigDecimal price) {
        final AmountField priceField = new AmountField();
        priceField.setSize(TINY);
        priceField.setValue(price);
        // The number of decimals follows the order currency's precision, the same precision used
        // for the original-price column.
        priceField.setDecimalDigits(order.getCurrency().getPrecision());
        return priceField;
    }

    /**
     * Allows 2 decimals when the product allows decimal quantities, and 0 otherwise.
     */
    private AmountField createQuantityField(final OrderProductDTO item) {
        final AmountField quantityField = new AmountField();
        quantityField.setValue(item.getQuantity());
        quantityField.setSize(TINY);
        if (item.getProduct().isAllowDecimal()) {
            quantityField.setDecimalDigits(2);
        } else {
            quantityField.setDecimalDigits(0);
        }
        // Writes the value and notifies the listener only when it differs from the item's
        // quantity, so a change event and an Enter key for the same value notify once.
        // BigDecimal.equals compares scale, so 2.0 and 2.00 count as different.
        final Runnable onQuantityChanged = () -> {
            final BigDecimal value = quantityField.getValue();
            if (item.getQuantity() == null || !item.getQuantity().equals(value)) {
                item.setQuantity(value);
                if (quantityChangeListener != null) {
                    quantityChangeListener.accept(item);
                }
                updateCalculations();
            }
        };
        quantityField.addChangeHandler(event -> onQuantityChanged.run());
        // Enter applies the quantity at once, without waiting for the field to lose focus.
        quantityField.addKeyUpHandler(event -> {
            final int keyCode = event.getNativeKeyCode();
            if (keyCode == KeyCodes.KEY_ENTER) {
                onQuantityChanged.run();
            }
        });
        return quantityField;
    }

    private String format(final BigDecimal amount) {
        return formatter.format(order.getCurrency(), amount);

    }

    /**
     * Prefers the order's delivery price, then the chosen method's price amount. With neither,
     * sellers who can set prices see "not set yet" and others see "to be confirmed by seller". A
     * method price shown here is not added to the total; only the order's delivery price is.
     */
    private String getDeliveryPrice() {
        BigDecimal deliveryPrice = order.getDeliveryPrice();
        if (deliveryPrice == null && deliveryMethod != null && deliveryMethod.getPrice() != null) {
            deliveryPrice = deliveryMethod.getPrice().getAmount();
        }
        if (deliveryPrice == null) {
            return Translation.message(canSetPrice ? DELIVERY_PRICE_NOT_SET_YET : DELIVERY_PRICE_TO_BE_CONFIRMED_BY_SELLER);
        }
        return format(deliveryPrice);
    }

    /**
     * The subtotal is the sum of non-null row totals, and the total adds the order's delivery
     * price. For example, rows of 37.50 and 10.00 with a delivery price of 5 show a subtotal of
     * 47.50 and a total of 52.50. Cart mode has no subtotal label but includes the delivery price
     * the same way.
     */
    private void updateCalculations() {
        total = BigDecimal.ZERO;
        for (final ItemInfo info : itemInfos.values()) {
            final BigDecimal itemTotal = info.getTotal();
            if (itemTotal != null) {
                total = total.add(itemTotal);
            }
        }
        if (subTotalLabel != null) {
            subTotalLabel.setText(format(total));
        }
        if (order.getDeliveryPrice() != null) {
            total = total.add(order.getDeliveryPrice());
        }
        totalLabel.setText(format(total));
    }

}
