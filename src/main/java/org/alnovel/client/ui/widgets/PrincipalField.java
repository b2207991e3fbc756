/*
 * Builds an input for a user principal whose layout depends on the principal types it is given.
 * With one type, the input is specific to that type. With several types and no default, it is a
 * plain text box. With several types and a default, a selector is added that swaps the inner input
 * whenever the choice changes. Because the inner input can be replaced, name, size, validation and
 * focus are forwarded to whichever input is current. getValue reads that input and builds a
 * UserLocatorVO, doSetValue fills it back from one, and in search mode Enter or the magnifying
 * glass icon passes the typed text to the change action handler.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.StringHelper;

/**
 * A field for entering a user principal. When there are several principal
 * types and a default one, the principal type can be selected as well.
 */
public class PrincipalField extends Field<UserLocatorVO> implements HasTextField {

    /**
     * The types offered to the user; doInitialize rejects an empty list. Its size decides both the
     * layout and how getValue fills in the principal type.
     */
    private List<PrincipalTypeInputVO> principalTypes;
    private PrincipalTypeInputVO defaultPrincipalType;
    /**
     * Type selector, created only when there are several types and a default; in every other
     * layout it stays null.
     */
    private SingleSelectionField<PrincipalTypeInputVO> principalType;
    /**
     * The current inner input; the selector's change handler replaces it, so outside code should
     * not keep a reference to it.
     */
    private Field<?> principal;
    /**
     * Holds the inner input in the selector layout, so a new input can be swapped in without
     * rebuilding the container.
     */
    private SimplePanel fieldHolder;
    private FlowPanel container;
    private String defaultLabel;
    private FieldSize size;
    private Consumer<String> changeActionHandler;
    /**
     * Text box inside the inner input, resolved only by initializePrincipal; it stays null in
     * login mode and in the selector layout.
     */
    private TextField textField;
    private ContainerPopup infoPopup;
    private HTML infoPopupText;
    /**
     * Decides whether initializePrincipal adds the magnifying glass icon and the Enter key
     * handler.
     */
    private boolean allowSearch;

    /**
     * Search is allowed by default.
     */
    public PrincipalField(final List<PrincipalTypeInputVO> principalTypes, final PrincipalTypeInputVO defaultPrincipalType,
            final String defaultLabel, final boolean forLogin) {
        doInitialize(principalTypes, defaultPrincipalType, defaultLabel, forLogin, true);
    }

    public PrincipalField(final List<PrincipalTypeInputVO> principalTypes, final PrincipalTypeInputVO defaultPrincipalType,
            final String defaultLabel, final boolean forLogin, final boolean allowSearch) {
        doInitialize(principalTypes, defaultPrincipalType, defaultLabel, forLogin, allowSearch);
    }

    @Override
    public Widget getDetailsWidget() {
        // The info icon appears only when there are several types and no default, because then a
        // plain text box accepts every type and the user cannot otherwise see which types apply.
        if (defaultPrincipalType == null && principalTypes.size() > 1) {
            Image icon = ImageHelper.image(Icon.FIELD_INFORMATION);
            icon.addStyleName("clickable");
            icon.addClickHandler(event -> displayInfoPopup(icon));
            return icon;
        } else {
            return null;
        }
    }

    public String getPrincipalLabel() {
        // With one type its name is the label; otherwise the caller's label is returned.
        if (principalTypes.size() == 1) {
            return principalTypes.get(0).getName();
        } else {
            return defaultLabel;
        }
    }

    @Override
    public FieldSize getSize() {
        return size;
    }

    @Override
    public TextField getTextField() {
        return textField;
    }

    @Override
    public UserLocatorVO getValue() {
        Object value = principal.getValue();
        // A custom field input returns a value DTO rather than a string, so the raw value is
        // extracted before trimming.
        if (value instanceof CustomFieldValueDTO) {
            CustomFieldValueDTO fieldValue = (CustomFieldValueDTO) value;
            value = CustomFieldHelper.getCustomFieldValue(fieldValue);
        }
        // For example, "  abc " becomes "abc"; an empty or all-space entry yields no locator at
        // all.
        String principalValue = StringHelper.trimToNull(value);
        if (StringHelper.isBlank(principalValue)) {
            return null;
        }
        UserLocatorVO locator = new UserLocatorVO();
        locator.setPrincipal(principalValue);
        // One type always sets its internal name, and several types with a default set the
        // selected one. Several types without a default leave the principal type unset.
        if (principalTypes.size() == 1) {
            locator.setPrincipalType(principalTypes.get(0).getInternalName());
        } else if (defaultPrincipalType != null) {
            PrincipalTypeInputVO selectedPrincipalType = principalType.getValue();
            if (selectedPrincipalType != null) {
                locator.setPrincipalType(selectedPrincipalType.getInternalName());
            }
        }
        return locator;
    }

    public void setChangeActionHandler(final Consumer<String> actionHandler) {
        this.changeActionHandler = actionHandler;
    }

    @Override
    public void setName(final String name) {
        super.setName(name);
        // The inner input gets the same name; createPrincipalField also copies the name to inputs
        // created after a type change.
        if (principal != null) {
            principal.setName(name);
        }
    }

    @Override
    public void setSize(final FieldSize size) {
        // The size is kept so that createPrincipalField can apply it to inputs created later.
        this.size = size;
        if (principal != null) {
            principal.setSize(size);
        }
    }

    @Override
    protected void doSetValue(final UserLocatorVO value) {
        // When the value has no principal type, the default type's internal name is used instead.
        String principalTypeValue = value == null ? null : value.getPrincipalType();
        if (principalTypeValue == null && defaultPrincipalType != null) {
            principalTypeValue = defaultPrincipalType.getInternalName();
        }
        // Only the selector layout has a selector. The option whose internal name matches is
        // chosen; if none matches, the selector keeps its current choice.
        if (principalType != null) {
            for (PrincipalTypeInputVO pt : principalTypes) {
                if (pt.getInternalName().equals(principalTypeValue)) {
                    principalType.setValue(pt);
                    break;
                }
            }
        }
        String principalValue = value == null ? null : value.getPrincipal();
        // A custom field input needs a new value DTO built from its field definition and filled
        // with the principal string, rather than a plain string.
        if (principal instanceof CustomValueField) {
            CustomFieldDetailedVO customField = ((CustomValueField) principal).getCustomField();
            CustomFieldValueDTO fieldValue = CustomFieldHelper.newFieldValue(customField);
            CustomFieldHelper.setCustomFieldValue(fieldValue, principalValue);
            ((CustomValueField) principal).setValue(fieldValue);
        } else {
            ((Field<String>) principal).setValue(principalValue);
        }
    }

    @Override
    protected void onValidationChanged() {
        // Validation errors are shown on the principal field
        principal.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return principal;
    }

    /**
     * Creates the field for the given principal type, applying the size, name
     * and change handler
     */
    private Field<?> createPrincipalField(final PrincipalTypeInputVO principalType) {
        Field<?> field = doCreatePrincipalField(principalType);
        field.setSize(size);
        if (StringHelper.isNotBlank(this.getName())) {
            field.setName(this.getName());
        }
        // Together with delegateNestedChangeHandlers, this re-fires the inner input's change
        // events as this field's own.
        field.addChangeHandler(defaultChangeHandler());
        return field;
    }

    private void displayInfoPopup(final Image icon) {
        // The popup is built on the first click and then reused; later clicks only show and
        // reposition it.
        if (infoPopup == null) {
            infoPopup = new ContainerPopup(Translation.message(GeneralKeys.Ui.PRINCIPAL_INFO_HEADING));
            infoPopup.addStyleName("informationPopup");
            infoPopup.addAction(Translation.message(GeneralKeys.Ui.CLOSE), () -> infoPopup.setVisible(false), ActionPanel.Position.RIGHT);
            infoPopup.setGlassStyle(Popup.GlassStyle.NONE);

            infoPopupText = new HTML();
            infoPopupText.setStyleName("informationPopupText");
            infoPopup.setWidget(infoPopupText);

            // Each type's formatted name becomes a list item, and the whole list is passed as the
            // argument of the HTML message.
            StringBuilder types = new StringBuilder("<ul>");
            for (PrincipalTypeInputVO pt : principalTypes) {
                types.append("<li>").append(ClientFormatter.getInstance().format((INamedEntity) pt)).append("</li>");
            }
            types.append("</ul>");
            infoPopupText.setHTML(Translation.message(MessageFormat.HTML, GeneralKeys.Ui.PRINCIPAL_INFO_TEXT, types));

            infoPopup.setAlignWidget(icon);

            // restore the focus
            infoPopup.addCloseHandler(event -> setFocus(true));
        }
        infoPopup.setVisible(true);
        infoPopup.position();
    }

    /**
     * Creates the principal field itself, without the name or size properties
     */
    private Field<?> doCreatePrincipalField(final PrincipalTypeInputVO principalType) {
        // If no principal type is given, fallback to a default text field
        if (principalType == null) {
            return new TextField();
        }
        // Built-in mobile phone types get a placeholder example and account numbers get a mask
        // when one is configured. Tokens get a mask when the type defines one, custom fields get a
        // custom value input, and anything else falls back to a text box; an unknown nature
        // throws.
        switch (principalType.getNature()) {
            case BUILT_IN:
                ExistingBuiltInPrincipalType builtInType = principalType.getBuiltInType();
                switch (builtInType) {
                    case MOBILE_PHONE:
                        String example = Alnovel.getInitializationData().getMobilePhoneExample();
                        if (StringHelper.isNotBlank(example)) {
                            TextField phoneField = new TextField();
                            phoneField.setPlaceholder(example);
                            return phoneField;
                        } else {
                            return new TextField();
                        }
                    case ACCOUNT_NUMBER:
                        String accountNumberMask = Alnovel.getInitializationData().getAccountNumberMask();
                        if (StringHelper.isNotBlank(accountNumberMask)) {
                            return new MaskedField(accountNumberMask);
                        } else {
                            return new TextField();
                        }
                    default:
                        return new TextField();
                }
            case CUSTOM_FIELD:
                return new CustomValueField(principalType.getCustomField());
            case TOKEN:
                if (StringHelper.isBlank(principalType.getTokenMask())) {
                    return new TextField();
                }
                return new MaskedField(principalType.getTokenMask());
            default:
                throw new IllegalStateException();
        }
    }

    private void doInitialize(final List<PrincipalTypeInputVO> principalTypes, final PrincipalTypeInputVO defaultPrincipalType,
            final String defaultLabel,
            final boolean forLogin, final boolean allowSearch) {
        // Change events of the nested inputs are delegated to this field.
        delegateNestedChangeHandlers = true;
        this.principalTypes = principalTypes;
        this.defaultPrincipalType = defaultPrincipalType;
        this.defaultLabel = defaultLabel;
        this.allowSearch = allowSearch;
        if (CollectionHelper.isEmpty(principalTypes)) {
            throw new IllegalArgumentException();
        }
        container = new FlowPanel();
        // One type, or no default, gives a single inner input without a selector; when there is
        // exactly one type, the default is ignored.
        if (principalTypes.size() == 1 || defaultPrincipalType == null) {
            if (principalTypes.size() == 1) {
                PrincipalTypeInputVO pt = principalTypes.get(0);
                principal = createPrincipalField(pt);
                setLabel(pt.getName());
            } else {
                principal = createPrincipalField(null);
                setLabel(Translation.message(AccessKeys.Login.PRINCIPAL));
            }
            // In login mode the bare inner input becomes the widget, with no container, styles or
            // search icon, so textField stays null.
            if (forLogin) {
                initWidget(principal);
            } else {
                initializePrincipal();
            }
        } else {
            principalType = new SingleSelectionField<PrincipalTypeInputVO>();
            principalType.setOptions(principalTypes);
            principalType.setValue(defaultPrincipalType);
            // A change of selection builds a new input for the chosen type, puts it in place of
            // the old one and focuses it; text already typed is not carried over.
            principalType.addChangeHandler(event -> {
                PrincipalTypeInputVO selectedPrincipalType = principalType.getValue();
                principal = createPrincipalField(selectedPrincipalType);
                fieldHolder.setWidget(principal);
                principal.setFocus(true);
            });
            setLabel(Translation.message(AccessKeys.Login.PRINCIPAL));
            // The first input matches the default type that the selector starts on.
            principal = createPrincipalField(defaultPrincipalType);
            fieldHolder = new SimplePanel();
            fieldHolder.setWidget(principal);
            container.setStylePrimaryName("principalFieldContainer");
            container.add(principalType);
            container.add(fieldHolder);
            initWidget(container);
        }
    }

    /**
     * Called only in the layout without a selector and outside login mode.
     */
    private void initializePrincipal() {
        // resolve the text field of the principal field
        textField = null;
        if (principal instanceof TextField) {
            textField = (TextField) principal;
        } else if (principal instanceof MaskedField) {
            textField = ((MaskedField) principal).getTextField();
        } else if (principal instanceof CustomValueField) {
            textField = ((CustomValueField) principal).getTextField();
        } else {
            // Any other input kind is rejected; doCreatePrincipalField returns only these three
            // kinds.
            throw new IllegalArgumentException();
        }
        // custom value and masked fields are added as a whole, otherwise the
        // text field itself is added
        if ((principal instanceof CustomValueField) || (principal instanceof MaskedField)) {
            if (allowSearch) {
                principal.setStyleName("textFieldWithMGlass");
            }
            container.add(principal);
        } else {
            container.add(textField);
        }
        // To handle magnifyingGlass css
        if (allowSearch) {
            container.setStyleName("textFieldContainer inputField large");
            // Enter passes the current text to changeActionHandler, which must already have been
            // set through setChangeActionHandler.
            textField.addKeyUpHandler(event -> {
                int keyCode = event.getNativeKeyCode();
                if (keyCode == KeyCodes.KEY_ENTER) {
                    changeActionHandler.accept(textField.getValue());
                    return;
                }
            });
            textField.setStyleName("textFieldWithMGlass");
            final Image icon = ImageHelper.image(Icon.MAGNIFYING_GLASS);
            icon.setStyleName("quickSearchIcon");
            // A click on the icon triggers the same action as Enter.
            icon.addClickHandler(event -> changeActionHandler.accept(textField.getValue()));
            container.add(icon);
        } else {
            container.setStyleName("textFieldContainer large");
        }
        initWidget(container);
    }

}
