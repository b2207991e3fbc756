/*
 * Edits the phone number held in a PhoneData's DTO by binding text fields straight to its
 * properties. Because of this the field has no value of its own: getValue always returns null and
 * doSetValue does nothing. A number box is always shown, with the configured land-line or mobile
 * example as placeholder. An extension box is added only for land-line data with extensions
 * enabled. An optional SMS checkbox writes its state into the phone's verified and SMS flags, and
 * the read-only view shows the data's formatted number.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.LandLinePhoneData;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneData;
import org.alnovel.utils.StringHelper;

public class PhoneNumberField extends Field<Void> implements HasTextField {
    public static final int EXTENSION_MAX_LENGTH = 6;

    private FlowPanel container;
    private TextField number;
    private TextField extension;
    private PhoneData data;
    private BooleanField enableForSms;

    public PhoneNumberField(PhoneData data) {
        this.data = data;
        // The check runs before any widget is built, so a null argument throws before the DTO is
        // read.
        if (data == null) {
            throw new NullPointerException("PhoneData cannot be null");
        }
        PhoneDTO phone = data.getDto();

        container = new FlowPanel();
        container.setStylePrimaryName("mobileNumberField");

        number = new TextField();
        number.setSize(FieldSize.MEDIUM);
        number.bind(phone, PhoneDTO.RAW_NUMBER);
        String example;
        // Land-line DTOs get the land-line example and any other DTO gets the mobile one. A blank
        // example leaves no placeholder.
        if (phone instanceof LandLinePhoneDTO) {
            example = data.getConfiguration().getLandLineExample();
        } else {
            example = data.getConfiguration().getMobileExample();
        }
        if (StringHelper.isNotBlank(example)) {
            number.setPlaceholder(example);
        }
        container.add(number);
        // The extension box exists only for LandLinePhoneData with extensions enabled, which is
        // why other methods null-check extension.
        if (data instanceof LandLinePhoneData && ((LandLinePhoneData) data).isExtensionEnabled()) {
            container.add(new Space());
            container.add(new InlineLabel(Translation.message(GeneralKeys.Ui.PHONE_EXTENSION_PREFIX)));
            container.add(new Space());
            extension = new TextField();
            extension.setMaxLength(EXTENSION_MAX_LENGTH);
            extension.bind(phone, LandLinePhoneDTO.EXTENSION);
            extension.setSize(FieldSize.TINY);
            container.add(extension);
        }
        initWidget(container);
    }

    public PhoneNumberField(String label, PhoneData data) {
        this(data);
        setLabel(label);
        // The label is also used as the field name.
        setName(label);
    }

    /**
     * Adds a {@link BooleanField} that decides whether this phone is enabled for SMS
     * @param initiallyEnabled the initial state of the boolean field
     */
    public void addEnableForSms(boolean initiallyEnabled) {
        // Only the first call has an effect; later calls keep the existing checkbox and its state.
        if (enableForSms == null) {
            // Requires a MobilePhoneDTO that is not yet persistent. A persistent phone causes
            // IllegalStateException, and any other DTO type fails on the cast.
            MobilePhoneDTO phone = (MobilePhoneDTO) data.getDto();
            if (phone.isPersistent()) {
                throw new IllegalStateException();
            }
            enableForSms = new BooleanField();
            enableForSms.setValue(initiallyEnabled);
            enableForSms.getCheckBox().setText(Translation.message(UsersKeys.Phones.ENABLE_FOR_SMS));
            // Every toggle sets both the verified flag and the SMS-enabled flag to the checkbox
            // state.
            enableForSms.addChangeHandler(event -> {
                boolean enabled = enableForSms.isChecked();
                phone.setVerified(enabled);
                phone.setEnabledForSms(enabled);
            });
            // The DTO flags are set directly to the initial state, so they match the checkbox even
            // before any change event.
            phone.setVerified(initiallyEnabled);
            phone.setEnabledForSms(initiallyEnabled);
            container.add(enableForSms);
        }
    }

    @Override
    public void clear() {
        number.clear();
        if (extension != null) {
            extension.clear();
        }
    }

    @Override
    public TextField getTextField() {
        return number;
    }

    @Override
    public Void getValue() {
        return null;
    }

    @Override
    protected void doSetValue(Void value) {
    }

    @Override
    protected void onValidationChanged() {
        number.setValidationErrors(validationErrors);
        // The extension box shares the same validation errors as the number, when it exists.
        if (extension != null) {
            extension.setValidationErrors(validationErrors);
        }
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return number;
    }

    @Override
    protected void updateViewWidget(Widget viewWidget, Void value) {
        // The view shows the data's formatted number rather than the raw bound text.
        setViewWidgetText(viewWidget, data.getFormattedNumber());
    }
}
