/*
 * Builds a read-only view of a marketplace advertisement from an AdViewData: images, basic and web
 * shop properties, custom field values, description, authorization notes, addresses and action
 * buttons. The constructor appends sections to the SimpleForm in a fixed order. Logged-in users
 * get an actions list, and anonymous users get a button that sends them to login. Clicks that need
 * server work only call handlers the owning page supplies through the setters. The question,
 * message and authorization-note popups are created per click and their fields are cleared on
 * close, so the getters and hide methods act only on the popup currently open.
 */
package org.alnovel.client.app.marketplace.advertisements;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.system.operations.OperationsPageAnchor;
import org.alnovel.client.app.system.operations.RunCustomOperationPage;
import org.alnovel.client.app.users.addresses.GeoLocatedAddressVOMapInfoProvider;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.ActionPanel.Position;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.ItemsPanel;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.panels.TableFlowPanel.SectionStyle;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.DecoratedButton;
import org.alnovel.client.ui.widgets.DeliveryMethodPopup;
import org.alnovel.client.ui.widgets.ExportFileButton;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GoogleMapHolder;
import org.alnovel.client.ui.widgets.GoogleMapHolder.Format;
import org.alnovel.client.ui.widgets.GoogleMapsHelper;
import org.alnovel.client.ui.widgets.ImagePopup;
import org.alnovel.client.ui.widgets.ImageWithThumbnails;
import org.alnovel.client.ui.widgets.MapInfoProvider;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys.Ui;
import org.alnovel.model.marketplace.MarketplaceKeys.Advertisements;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdViewData;
import org.alnovel.model.marketplace.advertisements.AdWebShopDTO;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.messaging.messages.MessageDestination;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.AddressListData;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

public class ViewAdvertisementForm extends SimpleForm {

    /**
     * Source of the ad DTO and every permission flag; read while the constructor lays out the form
     * and again when actions fire (formatStock, askQuestion, sendMessage, runCustomOperation).
     */
    private AdViewData data;
    /**
     * Only assigned by addActions, so it stays null for anonymous viewers.
     */
    private ItemsPanel actions;
    /**
     * Callbacks injected by the owning page; click lambdas read these fields when the click
     * happens, not when the button is built, so a setter called after construction still takes
     * effect.
     */
    private Runnable addToCartHandler;
    private Runnable viewQuestionsHandler;
    private Consumer<SendMessageDTO> sendMessageHandler;
    private Consumer<AdQuestionVO> askQuestionHandler;
    /**
     * Non-null only while the message popup is open; its close handler resets both this and
     * sendMessagePopup to null.
     */
    private SendAdMessageForm sendMessageForm;
    private ContainerPopup sendMessagePopup;
    private AskQuestionForm askQuestionForm;
    private ContainerPopup askQuestionPopup;
    /**
     * Created on the first image click and reused for every later click.
     */
    private ImagePopup imagePopup;
    /**
     * Receives null when the owner sets the ad back to draft, or the typed comments when someone
     * else does it through the notes popup.
     */
    private Consumer<String> backToDraftHandler;
    /**
     * Receives the comments typed in the notes popup opened by the Reject button.
     */
    private Consumer<String> rejectAdHandler;
    private Runnable hideAdHandler;
    private Runnable authorizeAdHandler;
    /**
     * Same lifecycle as the other popup forms: set when the notes popup opens, cleared by its
     * close handler.
     */
    private AuthorizationNotePopupForm authNotesAdForm;
    private ContainerPopup authNotesPopup;
    /**
     * Read-only display of the existing authorization notes; assigned only when the viewer may see
     * them and they are not blank.
     */
    private TextAreaField authNotes;

    public ViewAdvertisementForm(final AdViewData data) {
        this.data = data;
        BasicAdDTO ad = data.getDto();

        // Decides whether the web shop section is added; formatStock also depends on this, since
        // it casts the DTO to AdWebShopDTO.
        final boolean isWebShop = ad instanceof AdWebShopDTO;

        // Images
        if (CollectionHelper.isNotEmpty(data.getImages())) {
            // Added before any field and floated right, so the property rows flow beside the image
            // rather than below it.
            ImageWithThumbnails image = new ImageWithThumbnails(data.getImages());
            image.addStyleDependentName("rightFloat");
            image.getElement().getStyle().setFloat(Style.Float.RIGHT);
            // The event source is the FocusPanel of a thumbnail whose parent is a ThumbnailHolder;
            // the popup is opened on that holder's image.
            image.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    final FocusPanel panel =
                            (FocusPanel) event.getSource();
                    if (panel != null) {
                        ImagePopup popup = getImagePopup(data.getImages());
                        ThumbnailHolder holder =
                                (ThumbnailHolder) panel.getParent();
                        popup.selectImage(holder.getImage());
                        popup.setVisible(true);
                    }
                }
            });
            this.add(image);
        }

        // Basic properties
        addValue(
                Advertisements.NAME,
                ad.getName()
        );
        // Label is plural when the ad has more than one category, e.g. two categories use
        // CATEGORIES and one uses CATEGORY. The count comes from the DTO, while the listed paths
        // come from the detailed categories in data.
        if (CollectionHelper.isNotEmpty(ad.getCategories())) {
            MessageKey catKey = ad.getCategories().size() > 1
                    ? Advertisements.CATEGORIES
                    : Advertisements.CATEGORY;
            List<String> cats = new ArrayList<String>();
            // Each category is shown as its hierarchy path joined with " > ", one entry per
            // category.
            for (AdCategoryDetailedVO adCategoryVO : data.getCategories()) {
                List<AdCategoryDetailedVO> hierCats =
                        ModelHelper.getHierarchyPath(adCategoryVO,
                                AdCategoryDetailedVO.PARENT);
                cats.add(StringHelper.join(hierCats, " > "));
            }
            addValue(catKey, cats);
        }
        addValue(
                Advertisements.STATUS,
                ad.getStatus()
        );
        // The returned table is checked for null before styling. With an active promotion, the
        // regular price cell (row 0, column 1) is struck through and a promotional price row with
        // emphasis follows, formatted in the regular price's currency.
        FlexTable priceTable = addValue(
                Advertisements.PRICE,
                ad.getPrice()
        );
        if (priceTable != null && ad.isPromotionalPeriodActive()) {
            priceTable.getCellFormatter().addStyleName(
                    0, 1,
                    "strikethrough");
            FlexTable promoTable = addValue(
                    Advertisements.PROMOTIONAL_PRICE,
                    ClientFormatter.getInstance().format(
                            ad.getPrice().getCurrency(),
                            ad.getPromotionalPrice()
                    ));
            promoTable.getCellFormatter().addStyleName(
                    0, 1,
                    "emphasis");
        }
        // The owner row appears only when the ad has an owner, and shows it as a profile link.
        if (ad.getOwner() != null) {
            ProfileLink profile = new ProfileLink(ad.getOwner());
            addWidget(
                    Advertisements.OWNER,
                    profile
            );
        }
        DatePeriodDTO period = ad.getPublicationPeriod();
        // Both dates are formatted as plain dates; the whole pair is skipped when the ad has no
        // publication period.
        if (period != null) {
            DateTime begin = period.getBegin();
            addValue(
                    Advertisements.BEGIN_DATE,
                    ClientFormatter.getInstance().formatAsDate(begin)
            );
            DateTime end = period.getEnd();
            addValue(
                    Advertisements.END_DATE,
                    ClientFormatter.getInstance().formatAsDate(end)
            );
        }

        // Custom values
        for (CustomFieldValueDTO customValue : ad.getCustomValues()) {
            // Fields whose view widget holds no child are skipped, so empty custom values add no
            // row.
            SimplePanel viewWidget = WebCustomFieldHelper.getViewWidget(customValue);
            if (viewWidget.getWidget() != null) {
                addWidget(customValue.getField().getName(), viewWidget);
            }
        }

        // Web shop data
        if (isWebShop) {
            AdWebShopDTO webShop = (AdWebShopDTO) ad;
            AdWebShopStockType stockType = webShop.getStockType();
            // AVAILABLE stock adds no row. NOT_AVAILABLE is forced to zero and shows the
            // out-of-stock message. Any other type shows the quantity, e.g. 5 with decimals off
            // shows "5", while 0 or a negative quantity shows the out-of-stock message.
            if (stockType != AdWebShopStockType.AVAILABLE) {
                BigDecimal stock = stockType == AdWebShopStockType.NOT_AVAILABLE
                        ? BigDecimal.ZERO
                        : webShop.getStockQuantity();
                if (BigDecimalHelper.isPositive(stock)) {
                    addValue(
                            Advertisements.STOCK_QUANTITY,
                            formatStock(stock)
                    );
                } else {
                    // Stock is zero or negative
                    addValue(Advertisements.STOCK_QUANTITY, message(Advertisements.OUT_OF_STOCK));
                }
            }
            // The delivery methods row is always added for web shop ads, even when the container
            // holds no links.
            FlowPanel deliveryMethodsContainer = new FlowPanel();
            if (CollectionHelper.isNotEmpty(webShop.getDeliveryMethods())) {
                for (AdDeliveryMethodVO deliveryMethod : webShop.getDeliveryMethods()) {
                    DeliveryMethodPopup link = createDeliveryMethodLink(deliveryMethod);
                    deliveryMethodsContainer.add(link);
                }
            }
            addWidget(
                    Advertisements.DELIVERY_METHODS,
                    deliveryMethodsContainer
            );

            // Cart limits go through formatStock, which returns null for a null limit.
            addValue(Advertisements.PRODUCT_NUMBER, webShop.getProductNumber());
            addValue(Advertisements.MIN_ALLOWED_IN_CART, formatStock(webShop.getMinAllowedInCart()));
            addValue(Advertisements.MAX_ALLOWED_IN_CART, formatStock(webShop.getMaxAllowedInCart()));
        }

        // Actions are added only for logged-in users; anonymous users instead get the login button
        // below.
        if (LoggedUser.isLoggedIn()) {
            // The actions
            addActions();
        }

        // The description
        startSection(message(Ui.DESCRIPTION), SectionStyle.NO_BORDER);
        // The description is rendered as HTML content, not as plain text.
        HTML html = new HTML(ad.getDescription());
        html.setStyleName("topSpace");
        add(html);

        // Redirects to login and then returns to the current history token, bringing the user back
        // to this ad.
        if (!LoggedUser.isLoggedIn()) {
            DecoratedButton button = new DecoratedButton(message(Advertisements.MORE_ACTIONS),
                    message(Advertisements.LOGIN_REQUIRED));
            button.addStyleName("rightFloat topSpace-full");
            button.addClickHandler(event ->
                    UIHelper.goToLoginAndReturnTo(History.getToken(), false, false));
            add(button);
        }

        // Shown only when both the permission flag is set and the notes have non-blank text.
        if (data.isCanViewAuthorizationNotes() && StringHelper.isNotBlank(ad.getAuthorizationNotes())) {
            startSection(message(Advertisements.AUTHORIZATION_NOTES), SectionStyle.NO_BORDER);
            authNotes = new TextAreaField();
            authNotes.setStyleName("topSpace");
            authNotes.setValue(ad.getAuthorizationNotes());
            authNotes.setSize(FieldSize.LARGE);
            add(authNotes.getViewWidget());
        }

        // Addresses
        addAddresses();

        // Runs last and always adds a section and panel, even when no button ends up in it.
        addAuthorizationActions(ad);
    }

    /**
     * Returns the form of the open question popup, or null when none is open.
     */
    public AskQuestionForm getAskQuestionForm() {
        return askQuestionForm;
    }

    /**
     * Returns the form of the open message popup, or null when none is open.
     */
    public SendAdMessageForm getSendMessageForm() {
        return sendMessageForm;
    }

    /**
     * Does nothing when the popup is not open; the owning page calls this after its handler
     * finishes, since Submit does not close the popup.
     */
    public void hideAskQuestionPopup() {
        if (askQuestionPopup != null) {
            askQuestionPopup.setVisible(false);
        }
    }

    public void hideAuthNotesPopup() {
        if (authNotesPopup != null) {
            authNotesPopup.setVisible(false);
        }
    }

    public void hideSendMessagePopup() {
        if (sendMessagePopup != null) {
            sendMessagePopup.setVisible(false);
        }
    }

    /**
     * Run when the add-to-cart link is clicked; that link exists only when data allows buying.
     */
    public void setAddToCartHandler(final Runnable addToCartHandler) {
        this.addToCartHandler = addToCartHandler;
    }

    /**
     * Used both for the owner's direct switch to draft and for the notes popup submitted by other
     * users.
     */
    public void setAsDraftHandler(Consumer<String> backToDraftHandler) {
        this.backToDraftHandler = backToDraftHandler;
    }

    public void setAskQuestionHandler(Consumer<AdQuestionVO> askQuestionHandler) {
        this.askQuestionHandler = askQuestionHandler;
    }

    public void setAuthorizeAdHandler(Runnable authorizeAdHandler) {
        this.authorizeAdHandler = authorizeAdHandler;
    }

    public void setHideAdHandler(Runnable hideAdHandler) {
        this.hideAdHandler = hideAdHandler;
    }

    public void setRejectAdHandler(Consumer<String> rejectAdHandler) {
        this.rejectAdHandler = rejectAdHandler;
    }

    public void setSendMessageHandler(Consumer<SendMessageDTO> sendMessageHandler) {
        this.sendMessageHandler = sendMessageHandler;
    }

    public void setViewQuestionsHandler(final Runnable viewQuestionsHandler) {
        this.viewQuestionsHandler = viewQuestionsHandler;
    }

    private void addActions() {
        // Two-column panel of links. addSection records whether any link was added, so an empty
        // Actions section is never shown.
        actions = new ItemsPanel(2);
        actions.setNoWrap(true);
        boolean addSection = false;
        if (data.isCanBuy()) {
            addSection = true;
            actions.addLink(Icon.AD_ADD_TO_CART, message(Advertisements.ACTIONS_ADD_TO_CART))
                    .addClickHandler(event -> addToCartHandler.run());
        }
        if (data.isCanAskQuestion()) {
            addSection = true;
            actions.addLink(Icon.AD_ASK_QUESTION, message(Advertisements.ACTIONS_ASK_QUESTION))
                    .addClickHandler(event -> askQuestion());
        }
        if (data.isQuestionsEnabled()) {
            addSection = true;
            actions.addLink(Icon.AD_VIEW_QUESTIONS, message(Advertisements.ACTIONS_VIEW_QUESTIONS))
                    .addClickHandler(event -> viewQuestionsHandler.run());
        }
        if (data.isCanSendMessage()) {
            addSection = true;
            // Admins see the system-message label and others the personal-message label; both open
            // the same sendMessage popup.
            MessageKey key = LoggedUser.isAdmin()
                    ? Advertisements.ACTIONS_SEND_SYSTEM_MESSAGE
                    : Advertisements.ACTIONS_SEND_PERSONAL_MESSAGE;
            actions.addLink(Icon.AD_SEND_MESSAGE, message(key)).addClickHandler(event -> sendMessage());
        }
        List<RunnableCustomOperationVO> customOperations = data.getCustomOperations();
        // Custom operations alone are enough to show the section; each one gets a link with the
        // NEXT icon and its own label.
        addSection = addSection || !customOperations.isEmpty();
        for (RunnableCustomOperationVO vo : customOperations) {
            actions.addLink(Icon.NEXT, vo.getLabel()).addClickHandler(event -> runCustomOperation(vo));
        }
        if (addSection) {
            startSection(message(Advertisements.ACTIONS), SectionStyle.NO_BORDER);
            add(actions);
            endSection();
        }
    }

    /**
     * Adds nothing, not even a section, when there is no address data or the list is empty.
     */
    private void addAddresses() {
        AddressListData addressesData = data.getAddressListData();
        if (addressesData == null || CollectionHelper.isEmpty(addressesData.getAddresses())) {
            return;
        }

        List<GeoLocatedAddressVO> addresses = addressesData.getAddresses();

        Widget addressSection = startSection(message(Advertisements.CUSTOM_ADDRESSES_SECTION), SectionStyle.REGULAR);
        addressSection.addStyleName("clearFloats");
        AddressConfigurationData addressConfiguration = data.getAddressConfiguration();

        for (int i = 0; i < addresses.size(); i++) {
            GeoLocatedAddressVO address = addresses.get(i);

            // Only the first address gets a static map, and only when the configuration enables
            // maps.
            if (i == 0 && addressConfiguration.isUseMap()) {
                MapInfoProvider provider = new GeoLocatedAddressVOMapInfoProvider(address);
                GoogleMapHolder map = GoogleMapsHelper
                        .instance()
                        .newMapHolder(provider, Format.STATIC);
                add(map);
            }

            // Names are shown only when there are several addresses, so a single address appears
            // without a heading.
            if (addresses.size() > 1) {
                Label addressName = new Label(address.getName());
                addressName.setStyleName("emphasis topSpace-medium");
                add(addressName);
            }

            List<AddressFields> enabledAddressFields = addressConfiguration.getEnabledAddressFields();
            if (CollectionHelper.isNotEmpty(enabledAddressFields)) {
                // EnumSet.copyOf drops duplicates and iterates in enum declaration order, so rows
                // follow that order and not the configured order; the emptiness check above
                // matters because copyOf throws IllegalArgumentException for an empty plain
                // collection.
                Set<AddressFields> enabledFields = EnumSet.copyOf(enabledAddressFields);
                for (AddressFields field : enabledFields) {
                    // The country row shows the name looked up by the address's country code and
                    // uses the field's own key, while other fields resolve their key through
                    // AddressHelper against the whole enabled list.
                    if (field == AddressFields.COUNTRY) {
                        String country = Alnovel.getCountries().get(address.getCountry());
                        addValue(field.getMessageKey(), country);
                    }
                    else {
                        MessageKey key = AddressHelper.resolveKey(enabledAddressFields, field);
                        addValue(message(key), AddressHelper.getValue(field, address));
                    }
                }
            }
        }
    }

    private void addAuthorizationActions(BasicAdDTO ad) {
        startSection("", SectionStyle.NO_BORDER);
        ActionPanel actionPanel = new ActionPanel();
        add(actionPanel);
        // Authorize appears only for saved pending ads when the viewer may manage pending ads;
        // Reject is added only when the ad also requires authorization.
        if (data.isCanManagePendingAds() && ad.isPersistent() && ad.getStatus() == AdStatus.PENDING) {
            if (data.isAdRequiresAuthorization()) {
                ActionButton reject = new ActionButton(message(Advertisements.REJECT));
                // Reject collects comments in the notes popup before passing them to the reject
                // handler.
                reject.addClickHandler(event -> showAuthNotesPopup(true, rejectAdHandler));
                actionPanel.add(reject, ActionPanel.Position.RIGHT);
            }
            ActionButton authorize = new ActionButton(message(Advertisements.AUTHORIZE));
            authorize.addClickHandler(event -> authorizeAdHandler.run());
            actionPanel.add(authorize, ActionPanel.Position.RIGHT);
        }

        if (data.isCanSetAsDraft()) {
            ActionButton setAsDraftButton = new ActionButton(message(Advertisements.SET_AS_DRAFT));
            setAsDraftButton.addClickHandler(event -> {
                // Three cases: the owner of an active ad must confirm first, the owner of an ad in
                // any other status goes straight to draft, and any other user must enter notes in
                // a popup whose comments reach the same handler.
                if (LoggedUser.getUser().equals(ad.getOwner()) && ad.getStatus() == AdStatus.ACTIVE) {
                    Notification.confirm(message(Advertisements.EDITING_PUBLISHED_AD), new NotificationCallback() {
                        @Override
                        public void onSuccess(Void result) {
                            backToDraftHandler.accept(null);
                        }
                    });
                }
                else if (LoggedUser.getUser().equals(ad.getOwner())) {
                    backToDraftHandler.accept(null);
                }
                else {
                    showAuthNotesPopup(false, backToDraftHandler);
                }

            });
            actionPanel.add(setAsDraftButton, ActionPanel.Position.RIGHT);
        }
        if (data.isCanSetHidden()) {
            // The label toggles: a hidden ad shows Unhide and any other status shows Hide; the
            // same handler runs for both.
            boolean hidden = ad.getStatus() == AdStatus.HIDDEN;
            ActionButton hideButton = new ActionButton(message(hidden ? Advertisements.UNHIDE_AD : Advertisements.HIDE_AD));
            hideButton.addClickHandler(event -> hideAdHandler.run());
            actionPanel.add(hideButton, ActionPanel.Position.RIGHT);
        }

        if (CollectionHelper.isNotEmpty(data.getExportFormats())) {
            ExportFileButton export = new ExportFileButton();
            // The download path combines the ad id and the chosen format's internal name, e.g. id
            // 42 with format "pdf" gives productsAndServices/export/42/pdf.
            export.initialize(data.getExportFormats(), f -> {
                ContentHelper.download("productsAndServices/export/" + ad.getId() + "/" +  f.getInternalName());
            });
            actionPanel.add(export, ActionPanel.Position.LEFT);
        }
    }

    private void askQuestion() {
        AdQuestionVO question = new AdQuestionVO();
        // The question is linked to the ad by id only.
        question.setAd(new BasicAdVO(data.getDto().getId()));
        askQuestionForm = new AskQuestionForm(question);
        // The popup opens at once, and Submit passes the same question instance that was given to
        // the form.
        askQuestionPopup = createPopup(askQuestionForm, () -> askQuestionHandler.accept(question));
        askQuestionPopup.setHeading(message(Advertisements.QUESTION_HEADING));
        // Clearing both fields on close makes getAskQuestionForm return null and
        // hideAskQuestionPopup do nothing.
        askQuestionPopup.addCloseHandler(event -> {
            askQuestionForm = null;
            askQuestionPopup = null;
        });
    }

    private DeliveryMethodPopup createDeliveryMethodLink(AdDeliveryMethodVO deliveryMethod) {
        return new DeliveryMethodPopup(deliveryMethod);
    }

    /**
     * Builds a modal, centered popup without glass, focuses the form's first field when shown and
     * makes it visible before returning. Cancel only hides it, while Submit runs the callback
     * without hiding, leaving the caller to close it through a hide method.
     */
    private ContainerPopup createPopup(final FieldsPanel form,
                                       final Runnable onSubmit) {
        ContainerPopup popup = new ContainerPopup();
        popup.setModal(true);
        popup.setGlassStyle(Popup.GlassStyle.NONE);
        popup.setAlignment(Popup.WidgetAlignment.CENTER);
        popup.add(form);
        popup.addPopupShownHandler(
                event -> form.focusFirstField()
        );
        popup.addAction(
                message(Ui.CANCEL),
                () -> {
                    popup.setVisible(false);
                },
                Position.LEFT
        );
        popup.addAction(
                message(Ui.SUBMIT),
                () -> onSubmit.run(),
                Position.RIGHT
        );
        popup.setVisible(true);
        return popup;
    }

    /**
     * Returns null for a null amount; otherwise uses two decimal places when the ad allows
     * decimals and zero otherwise. It casts the DTO, so it is only meant for web shop ads.
     */
    private String formatStock(final BigDecimal stock) {
        if (stock == null) {
            return null;
        } 
        AdWebShopDTO webShop = (AdWebShopDTO) data.getDto();
        return ClientFormatter.getInstance().format(stock, webShop.isAllowDecimal() ? 2 : 0);
    }

    /**
     * The list passed on the first call is kept; later calls ignore their argument and return the
     * same popup.
     */
    private ImagePopup getImagePopup(final List<ImageVO> images) {
        if (imagePopup == null) {
            imagePopup = new ImagePopup(images);
        }
        return imagePopup;
    }

    private void runCustomOperation(final RunnableCustomOperationVO vo) {
        // Passes the ad id as the "adId" parameter and uses the RUN_AD anchor.
        RunCustomOperationPage.run(vo, OperationsPageAnchor.RUN_AD, new Parameters("adId", data.getDto().getId()));
    }

    private void sendMessage() {
        // Prefills a user message whose subject is the ad name and whose only recipient is the ad
        // owner; the form also receives the message categories from data.
        SendMessageDTO dto = new SendMessageDTO();
        dto.setDestination(MessageDestination.USER);
        final BasicAdDTO ad = data.getDto();
        dto.setSubject(ad.getName());
        dto.setToUsers(new HashSet<>(Arrays.asList(ad.getOwner())));
        sendMessageForm = new SendAdMessageForm(
                dto,
                data.getMessageCategories()
        );
        sendMessagePopup = createPopup(sendMessageForm, () -> sendMessageHandler.accept(dto));
        sendMessagePopup.setHeading(message(Advertisements.MESSAGE_HEADING));
        sendMessagePopup.addCloseHandler(event -> {
            sendMessageForm = null;
            sendMessagePopup = null;
        });
    }

    private void showAuthNotesPopup(boolean forReject, Consumer<String> handler) {
        authNotesAdForm = new AuthorizationNotePopupForm();
        // Comments are read from the form when Submit is clicked, not when the popup opens.
        authNotesPopup = createPopup(authNotesAdForm, () -> handler.accept(authNotesAdForm.getComments()));
        // The heading shows whether the notes are for a rejection or for setting the ad back to
        // draft; the submitted comments go to whichever handler was passed in.
        if (forReject) {
            authNotesPopup.setHeading(message(Advertisements.REJECT_AUTH_HEADING));
        } else {
            authNotesPopup.setHeading(message(Advertisements.SET_AS_DRAFT_HEADING));
        }
        authNotesPopup.addCloseHandler(event -> {
            authNotesAdForm = null;
            authNotesPopup = null;
        });
    }

}
