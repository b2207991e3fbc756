/*
 * Builds the user profile form on top of DTOForm, deciding for each field from the profile field
 * actions in UserData whether it is shown, whether it can be edited and whether it gets a privacy
 * toggle. The constructor checks whether any field allows managing privacy and, if so, asks the
 * base form for one extra widget column. Subclasses then call addNameField, addEmailField,
 * addGroupField and addCustomFields, which read both data and getModel(), so they must run after
 * construction. In the email and custom field rows that column holds a lock toggle or a filler.
 * Each enabled toggle writes its checked state straight back into the bound model.
 */
package org.alnovel.client.app.users.users;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.contentmanagement.themes.ThemeImageEnum;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.fields.UserCustomFieldDetailedVO;
import org.alnovel.model.users.fields.UserCustomFieldValueDTO;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Common form for user fields
 */
public abstract class AbstractUserForm extends
        DTOForm<UserDTO, UserData> {

    /**
     * Style for the privacy cell, used together with a fixed "10%" width each time a toggle is
     * added.
     */
    private static final String HIDE_STYLE = "formDetails rightAligned topAligned";
    protected UserData data;
    protected TextField name;
    protected TextField email;
    /**
     * Filled by addCustomFields with one editor per custom field that has a value in the model.
     */
    protected List<CustomValueField> customValues;
    protected boolean showManagePrivacyColumn;

    /**
     * Number of extra widget columns passed to the base form: 1 when the privacy column is shown,
     * otherwise 0.
     */
    private static int getWidgetColumns(final boolean showTheHideColumn) {
        return showTheHideColumn ? 1 : 0;
    }

    /**
     * Returns true as soon as any action entry allows managing privacy, and false for an empty
     * list.
     */
    private static boolean hasManagePrivacy(final UserData data) {
        for (final UserProfileFieldActions actions : data
                .getProfileFieldActions()) {
            if (actions.isManagePrivacy()) {
                return true;
            }
        }
        return false;
    }

    public AbstractUserForm(final UserData data) {
        // The column count must be computed by static helpers, because no instance field can be
        // set before super runs. For the same reason hasManagePrivacy is evaluated twice. The last
        // flag comes from CustomFieldHelper.hasAnyFieldWithInformation over the same actions.
        super(1, getWidgetColumns(hasManagePrivacy(data)), data,
                CustomFieldHelper.hasAnyFieldWithInformation(data
                        .getProfileFieldActions()));
        showManagePrivacyColumn = hasManagePrivacy(data);
        this.data = data;
    }

    protected void addCustomFields() {
        List<UserCustomFieldDetailedVO> fields = CustomFieldHelper
                .getCustomFields(data.getProfileFieldActions());
        // The list is recreated on every call and is left empty, not null, when there are no
        // custom fields.
        customValues = new ArrayList<CustomValueField>();
        if (CollectionHelper.isEmpty(fields)) {
            return;
        }
        for (UserCustomFieldDetailedVO field : fields) {
            UserProfileFieldActions actions = CustomFieldHelper.findActions(
                    field, data.getProfileFieldActions());

            // Take only the custom value. Ignore other profile fields
            UserCustomFieldValueDTO customValue = CustomFieldHelper
                    .findValue(field, getModel().getCustomValues());

            // A field with no value object in the model gets no editor and no privacy cell at all.
            if (customValue == null) {
                continue;
            }

            CustomValueField editor = new CustomValueField(field);
            editor.bind(customValue);
            customValues.add(editor);
            add(editor);

            // When the privacy column exists, each custom field row fills it, either with a toggle
            // bound to the value's HIDDEN property or with an empty Space.
            if (showManagePrivacyColumn) {
                if (actions.isManagePrivacy()) {
                    CheckableImage<Boolean> hideField = privacyField(
                            customValue, UserCustomFieldValueDTO.HIDDEN, true);
                    add(hideField, HIDE_STYLE, "10%");
                } else {
                    add(new Space());
                }
            }

            // With no actions the editor is read-only. Otherwise it is read-only only when viewing
            // is allowed and editing is not. For example, view=true and edit=true gives an
            // editable field, while view=true and edit=false gives a read-only one.
            editor.setReadOnly(actions == null ? true : (actions.isView() && !actions
                    .isEdit()));
        }
    }

    /**
     * Returns whether the email row was added. The row appears only when viewing is allowed and
     * either editing is allowed or the model already has a non-blank email. A view-only user with
     * a blank email gets no row, and the method returns false.
     */
    protected boolean addEmailField(boolean isEmailMandatory) {
        final UserProfileFieldActions emailActions = CustomFieldHelper
                .findActions(BasicProfileField.EMAIL,
                        data.getProfileFieldActions());
        if (emailActions != null
                && emailActions.isView()
                && (emailActions.isEdit() || !StringHelper.isBlank(getModel()
                        .getEmail()))) {
            email = bind(UserDTO.EMAIL,
                    new TextField(message(UsersKeys.Users.EMAIL)));
            email.setSize(FieldSize.LARGE);
            // When the email field is active, the email may be mandatory (e.g
            // for new elements), or optional (e.g for existing user not having
            // an email) when not updating
            email.setRequired(isEmailMandatory);
            add(email);
            final boolean edit = emailActions.isEdit();
            // Without edit permission the field is still shown, but read-only.
            email.setReadOnly(!edit);
            if (showManagePrivacyColumn) {
                // The toggle is added whenever the column exists, even when this field cannot
                // manage privacy; in that case it is passed enabled=false, so it shows the state
                // but cannot be clicked.
                CheckableImage<Boolean> hideEmail = privacyField(model,
                        UserDTO.HIDE_EMAIL, emailActions.isManagePrivacy());
                add(hideEmail, HIDE_STYLE, "10%");
            }
            return true;
        }
        return false;
    }

    protected void addGroupField() {
        LabelField group = new LabelField(UsersKeys.Users.GROUP, getModel()
                .getGroup());
        add(group);
    }

    /**
     * Uses the same visibility rule as the email field. When shown, the name is always required,
     * and this row adds no privacy cell.
     */
    protected void addNameField() {
        final UserProfileFieldActions fullNameActions = CustomFieldHelper
                .findActions(BasicProfileField.FULL_NAME,
                        data.getProfileFieldActions());
        if (fullNameActions != null
                && fullNameActions.isView()
                && (fullNameActions.isEdit() || !StringHelper.isBlank(getModel()
                        .getName()))) {
            name = bind(UserDTO.NAME, new TextField(data.getNameLabel()));
            name.setSize(FieldSize.LARGE);
            name.setRequired(true);
            add(name);
            name.setReadOnly(!fullNameActions.isEdit());
        }
    }

    /**
     * Builds a toggle whose icon follows its state: locked when checked, publicly visible when
     * not. Only a stored Boolean.TRUE starts it checked, so null and false both start unchecked.
     * When disabled, no change handler is attached and no tooltip is set.
     */
    protected <T extends Bean> CheckableImage<Boolean> privacyField(
            final T model, final Property<Boolean, T> property,
            final boolean enabled) {
        final CheckableImage<Boolean> privacy = new CheckableImage<Boolean>(
                Boolean.valueOf(true)) {
            @Override
            protected ThemeImageEnum resolveIcon() {
                return isChecked() ? Icon.LOCK_LOCKED
                        : Icon.PUBLICLY_VISIBLE;
            }
        };
        privacy.setChecked(Boolean.TRUE.equals(model.get(property)));
        privacy.setEnabled(enabled);
        if (enabled) {
            privacy.addChangeHandler(event -> {
                // Writes the new state back into the model property immediately, so the saved DTO
                // carries it without a separate read step.
                model.set(property, privacy.isChecked());
                updateTooltip(privacy);
            });
            updateTooltip(privacy);
        }
        return privacy;
    }

    private void updateTooltip(CheckableImage<Boolean> privacy) {
        // The tooltip names the current state: the hidden message when checked, the visible
        // message otherwise.
        MessageKey msgKey = privacy.isChecked() ? GeneralKeys.Ui.FIELD_PRIVACY_HIDDEN
                : GeneralKeys.Ui.FIELD_PRIVACY_VISIBLE;
        String title = Translation.message(msgKey);
        privacy.setTitle(title);
    }
}
