/*
 * Runs a two-step checkout for one seller's cart in one currency, using the sellerId and
 * currencyId page parameters. Activation loads the checkout data over RPC and shows either a link
 * back to the cart (no order or no products) or the order, products, delivery, remarks and
 * confirmation sections. Proceed validates required delivery fields and checks stock on the
 * server, then locks the delivery form and shows the confirmation section. Confirm, or a device
 * confirmation, submits the checkout and opens the new order's details. Back reopens step one for
 * editing.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.OutOfStockException;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutConfirmationField;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutParams;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ActionConfirmationMode;
import org.alnovel.rpc.marketplace.OrderRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class CheckoutPage extends Page {
    /**
     * Marks where the cart link goes inside the empty-checkout message text.
     */
    private static final String SEPARATOR = "#";

    private OrderRpcService orderService = OrderRpcService.get();
    /**
     * Starts at 0 and changes only through setCurrentAddressId.
     */
    private Long addressId = 0L;

    public Long getCurrentAddressId() {
        return addressId;
    }

    /**
     * Links the confirmation password widget to this page: it gates the confirm button and submits
     * when a device confirms.
     */
    private class MyConfirmationHandler implements ConfirmationPasswordInput.ConfirmationHandler {

        @Override
        public void confirmationMode(final ActionConfirmationMode mode) {
            // With no confirmation password in use, the button is always enabled; otherwise it is
            // enabled only while the mode is PASSWORD.
            confirmButton.setEnabled(!confirmationForm.useConfirmationPassword() || mode == ActionConfirmationMode.PASSWORD);
        }

        @Override
        public void deviceConfirmation(final String value) {
            // A device confirmation submits the order straight away, with the confirmation value
            // used as the password.
            doConfirm(value);
        }

        @Override
        public CreateDeviceConfirmationParams getDeviceConfirmationParams() {
            // Built from the seller, the current cart total and the payment type, so the device
            // confirmation describes what is being paid.
            return ShoppingCartCheckoutConfirmationField.confirmation(order.getSeller(), productsSection
                    .getProductsTable().getCartTotal(), order.getPaymentType());
        }
    }

    // STATE ------------------------------------------------------------------

    private OrderData data;
    private OrderDTO order;
    private OrderForm orderForm;
    private OrderProductsSection productsSection;
    private DeliveryInformationSection deliveryInformationSection;
    private RemarksSection remarksSection;
    private ActionPanel firstStepActions;
    private PageSection confirmationSection;
    private CheckoutConfirmationForm confirmationForm;
    private ActionButton cancelButton;
    private ActionButton confirmButton;
    /**
     * False until initialize finishes. The delivery method change handler passes this to
     * setTotalAmount, so a change event raised during the first selection gets false.
     */
    private boolean initialized;

    @Override
    public void onActivate() {
        super.onActivate();
        // Removes widgets from any earlier activation before the data is fetched again.
        clear();
        initializeComponents();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(MarketplaceSubmodule.ADVERTISEMENTS, MarketplaceSubmodule.WEBSHOP_ORDERS,
                UsersSubmodule.ADDRESSES, BankingSubmodule.TRANSFERS);
    }

    @Override
    public IsForm resolveCurrentForm() {
        // A read-only delivery form means step two is showing, so the confirmation form is the
        // current one.
        return deliveryInformationSection.getDeliveryInformationForm().isReadOnly() ? confirmationForm : deliveryInformationSection
                .getDeliveryInformationForm();
    }

    public void setCurrentAddressId(Long currentAddressId) {
        this.addressId = currentAddressId;
    }

    /**
     * Makes step one editable again, except for fields that are always fixed: both delivery time
     * fields and a delivery method selector that has only one option.
     */
    private void backToStepOne() {
        firstStepActions.setVisible(true);
        deliveryInformationSection.getDeliveryInformationForm().setReadOnly(false);
        if (deliveryInformationSection.getDeliveryInformationForm().getMinDeliveryTime() != null) {
            deliveryInformationSection.getDeliveryInformationForm().getMinDeliveryTime().setReadOnly(true);
        }
        if (deliveryInformationSection.getDeliveryInformationForm().getMaxDeliveryTime() != null) {
            deliveryInformationSection.getDeliveryInformationForm().getMaxDeliveryTime().setReadOnly(true);
        }
        if (StringHelper.isNotBlank(data.getDeliveryMethods()) && data.getDeliveryMethods().size() == 1) {
            deliveryInformationSection.getDeliveryInformationForm().getDeliveryMethod().setReadOnly(true);
        }
        remarksSection.showFieldForEdit();
        confirmationSection.setVisible(false);
        UIHelper.ensureVisible(deliveryInformationSection);
    }

    private void createEmptyCheckout() {
        FlowPanel panel = new FlowPanel();
        // The message is expected to hold SEPARATOR where the link should go, e.g. "Go to # first"
        // splits into "Go to " and " first", with the link between them.
        String mainMessage = message(MarketplaceKeys.WebshopOrders.EMPTY_CHECKOUT, SEPARATOR);
        String linkMessage = message(MarketplaceKeys.WebshopOrders.EMPTY_CHECKOUT_LINK);
        HyperlinkPanel link = new HyperlinkPanel(linkMessage);
        link.addClickHandler(event -> Navigation.go(OrdersPageAnchor.CART));
        // String.split drops trailing empty strings, so a message ending in "#" gives a
        // one-element array; lastPart then becomes empty.
        String[] splitMessage = mainMessage.split(SEPARATOR);
        InlineLabel firstPart = new InlineLabel(splitMessage[0]);
        InlineLabel lastPart = new InlineLabel(splitMessage.length == 1 ? "" : splitMessage[1]);
        // A leading "#" gives an empty first element, so only the link and the text after it are
        // added.
        if (mainMessage.startsWith(SEPARATOR)) {
            panel.add(link);
            panel.add(lastPart);
        } else if (mainMessage.endsWith(SEPARATOR)) {
            panel.add(firstPart);
            panel.add(link);
        } else {
            panel.add(firstPart);
            panel.add(link);
            panel.add(lastPart);
        }
        add(panel);
    }

    private void doConfirm(final String confirmationPassword) {
        // Null when the delivery form has no method selector; the checkout then carries no
        // delivery method.
        SingleSelectionField<AdDeliveryMethodVO> deliveryMethod = deliveryInformationSection.getDeliveryInformationForm()
                .getDeliveryMethod();
        // Checkout the products
        ShoppingCartCheckoutParams checkout = new ShoppingCartCheckoutParams();
        checkout.setOrder(new OrderVO(order.getId()));
        checkout.setDeliveryMethod(deliveryMethod != null ? deliveryMethod.getValue() : null);
        checkout.setDeliveryAddress(order.getDeliveryAddress());
        checkout.setRemarks(order.getRemarks());
        checkout.setPaymentType(order.getPaymentType());
        checkout.setConfirmationPassword(confirmationPassword);
        // On success, shows a sticky "waiting for seller approval" notice, updates the cart badge
        // with the remaining ad count and moves to the new order's details.
        orderService.checkout(checkout, result -> {
            Notification.information(message(MarketplaceKeys.WebshopOrders.WAITING_FOR_SELLERS_APPROVAL))
                    .incrementStickiness();
            Alnovel.getLayout().updateShoppingCart(result.getTotalAdsCount());
            Navigation.replace(OrdersPageAnchor.DETAILS, "id", result.getOrder().getId());
        });
    }

    @Override
    protected void initializeComponents() {
        // Reset here because the change handler reads it during the rebuild.
        initialized = false;
        Long sellerId = getParameters().getRequiredLong("sellerId");
        Long currencyId = getParameters().getRequiredLong("currencyId");
        UserLocatorVO seller = new UserLocatorVO(sellerId);
        CurrencyVO currency = new CurrencyVO(currencyId);
        orderService.getCheckoutData(seller, currency, data -> {
            // The order is set even on the empty path so later reads see null or the empty order.
            // Data is kept only when there are products to show.
            this.order = data == null ? null : data.getDto();
            if (this.order == null || CollectionHelper.isEmpty(this.order.getProducts())) {
                createEmptyCheckout();
            } else {
                this.data = data;
                this.order = data.getDto();
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MarketplaceKeys.WebshopOrders.CHECKOUT));
    }

    private void initialize() {
        // Either blocking error leaves the page with only the message and builds none of the
        // sections.
        if (CollectionHelper.isEmpty(data.getPaymentTypes())) {
            Notification.errorFull(message(MarketplaceKeys.WebshopOrders.ERROR_NO_TRANSFER_TYPE));
        } else if (data.isHasItemsOutOfStock() || data.isHasItemsExpired()) {
            Notification.errorFull(message(MarketplaceKeys.WebshopOrders.ERROR_ITEMS_NO_LONGER_AVAILABLE));
        } else {
            // Sections are added in page order. Confirmation must come after products, since it
            // reads the products table's cart total label.
            initializeOrderForm();
            initializeProductsSection();
            initializeDeliveryAddressSection();
            initializeRemarks();
            initializeFirstStepActions();
            initializeConfirmation();
            final SingleSelectionField<AdDeliveryMethodVO> deliveryMethod = deliveryInformationSection.getDeliveryInformationForm()
                    .getDeliveryMethod();
            if (deliveryMethod != null) {
                // Keeps the confirmation form and products table on the same delivery method and
                // refreshes the total shown, since the method can change the cart total.
                deliveryMethod.addChangeHandler(event -> {
                    final AdDeliveryMethodVO dm = deliveryMethod.getValue();
                    confirmationForm.setDeliveryMethod(dm);
                    productsSection.getProductsTable().setDeliveryMethod(dm);
                    confirmationForm.setTotalAmount(productsSection.getProductsTable().getCartTotalLabel(), initialized);
                });
                // Selects the first method so the totals match a method from the start.
                deliveryMethod.selectFirst();
            } else {
                confirmationForm.setDeliveryMethod(null);
            }
            // Set last, so only changes made after setup pass true to setTotalAmount.
            initialized = true;
        }
    }

    private void initializeConfirmation() {
        confirmationSection = new PageSection(message(MarketplaceKeys.WebshopOrders.CONFIRM_ORDER), true);
        confirmationSection.setLight();
        confirmationForm = new CheckoutConfirmationForm(data, new MyConfirmationHandler());
        // Sets the initial total before any delivery method is selected.
        confirmationForm.setTotalAmount(productsSection.getProductsTable().getCartTotalLabel(), false);

        cancelButton = new ActionButton(message(GeneralKeys.Ui.BACK));
        // Back returns to the editable step one without discarding what was entered.
        cancelButton.addClickHandler(event -> CheckoutPage.this.backToStepOne());
        confirmationForm.addAction(cancelButton, ActionPanel.Position.LEFT);

        confirmButton = new ActionButton(message(GeneralKeys.Ui.CONFIRM));
        // Reads the password at click time, so the value typed last is sent.
        confirmButton.addClickHandler(event -> CheckoutPage.this.doConfirm(confirmationForm.getConfirmationPassword()));
        confirmationForm.addAction(confirmButton, ActionPanel.Position.RIGHT);

        confirmationSection.add(confirmationForm);
        add(confirmationSection);
        // Hidden until proceedToSecondStep succeeds.
        confirmationSection.setVisible(false);
    }

    private void initializeDeliveryAddressSection() {
        deliveryInformationSection = new DeliveryInformationSection(data);
        add(deliveryInformationSection);
    }

    private void initializeFirstStepActions() {
        firstStepActions = new ActionPanel();
        ActionButton firstStepConfirmButton = new ActionButton(message(GeneralKeys.Ui.PROCEED));
        firstStepConfirmButton.addClickHandler(event -> CheckoutPage.this.proceedToSecondStep());
        firstStepActions.addRight(firstStepConfirmButton);
        add(firstStepActions);

    }

    private void initializeOrderForm() {
        orderForm = new OrderForm(data);
        add(orderForm);
    }

    private void initializeProductsSection() {
        productsSection = new OrderProductsSection(data);
        add(productsSection);
    }

    private void initializeRemarks() {
        remarksSection = new RemarksSection(order);
        // Starts in edit mode; proceedToSecondStep later switches it to a notice or label.
        remarksSection.showFieldForEdit();
        add(remarksSection);
    }

    private void proceedToSecondStep() {
        UserLocatorVO seller = new UserLocatorVO(order.getSeller().getId());

        // Throws on blank required fields, so the stock check is never called until they are
        // filled.
        validateProceed();

        orderService.checkCartStock(seller, order.getCurrency(), new RpcCallback<Void>() {

            @Override
            public void onFailure(final Throwable caught) {
                try {
                    // Rethrowing lets catch clauses pick the handling by exception type.
                    throw caught;
                } catch (OutOfStockException e) {
                    Notification.error(message(MarketplaceKeys.WebshopOrders.ERROR_ITEMS_NO_LONGER_AVAILABLE));
                    // Stock has changed since the cart was loaded, so the user is sent back to the
                    // cart to review it.
                    Navigation.backOrGo(OrdersPageAnchor.CART);
                } catch (Throwable e) {
                    // Any other failure gets the default RpcCallback handling.
                    RpcCallback.super.onFailure(caught);
                }
            }

            @Override
            public void onSuccess(final Void result) {
                // Recomputes the total label so the confirmation shows the latest cart total.
                confirmationForm.setTotalAmount(productsSection.getProductsTable().getCartTotalLabel(), false);
                firstStepActions.setVisible(false);
                deliveryInformationSection.getDeliveryInformationForm().setReadOnly(true);
                remarksSection.showNoticeOrLabel();
                confirmationSection.setVisible(true);
                // Clears any password from an earlier visit to step two so it is not submitted
                // again.
                confirmationForm.clearPassword();
                // Clears earlier validation messages now that the form is read-only, and hides any
                // notification left from a failed proceed.
                deliveryInformationSection.getDeliveryInformationForm().clearValidationResult();
                Notification.hide();
                UIHelper.ensureVisible(confirmButton);
            }
        });
    }

    private void validateProceed() {
        // Collects one error per required field whose value is blank, keyed by field name and
        // using the field label in the message.
        ValidationException validationException = new ValidationException();
        deliveryInformationSection.getDeliveryInformationForm().getFields().stream()
                .filter(f -> f.isRequired() && StringHelper.isBlank(f.getValue())).forEach(
                        f -> validationException.getValidation()
                        .addPropertyError(f.getName(), message(GeneralKeys.Errors.REQUIRED, f.getLabel())));
        // Throws only if at least one error was added; with no blank required fields the method
        // returns normally.
        validationException.getValidation().throwIfHasErrors();
    }

}
