/*
 * Base form for operators that gives subclasses helpers, each creating, binding and adding one
 * field. The order in which a subclass calls these helpers is the order in which the fields
 * appear. Name and username are always required, while whether the e-mail is required comes from
 * the data.
 */
package org.alnovel.client.app.users.operators;

import java.util.List;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.EmailField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.fields.UserCustomFieldDetailedVO;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorData;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.BasicUserDTO;
import org.alnovel.utils.CustomFieldHelper;

/**
 * Fields common to the forms of operators: username, name, e-mail and the custom profile fields
 * the profile field actions allow, each read-only unless it may be edited
 */
public abstract class AbstractOperatorForm<D extends OperatorData> extends DTOForm<OperatorDTO, D> {

    public AbstractOperatorForm(final D data) {
        super(data);
    }

    protected void addCustomFields() {
        // The list is derived from the profile field actions; a null list adds no fields.
        final List<UserCustomFieldDetailedVO> fields = CustomFieldHelper.getCustomFields(data.getProfileFieldActions());
        if (fields == null) {
            return;
        }
        for (final UserCustomFieldDetailedVO field : fields) {
            // actions may be null for a field, and then the editor stays read-only.
            final UserProfileFieldActions actions = CustomFieldHelper.findActions(field, data.getProfileFieldActions());
            final CustomValueField editor = new CustomValueField(field);
            // Binds the editor to the value object that findValueOrNew returns for this field from
            // the model's custom values.
            editor.bind(CustomFieldHelper.findValueOrNew(field, getModel().getCustomValues()));
            add(editor);
            setReadOnly(editor, actions == null || !actions.isEdit());
        }
    }

    protected void addEmailField() {
        final EmailField email = bind(BasicUserDTO.EMAIL, new EmailField(message(UsersKeys.Users.EMAIL)));
        // Unlike name and username, the e-mail requirement varies with the data.
        email.setRequired(data.isEmailRequired());
        add(email);
    }

    protected void addNameField() {
        final TextField name = bind(BasicUserDTO.NAME, new TextField(message(UsersKeys.Users.NAME)));
        name.setRequired(true);
        name.setSize(FieldSize.LARGE);
        add(name);
    }

    protected void addUsernameField() {
        final TextField username = bind(BasicUserDTO.USERNAME, new TextField(message(UsersKeys.Users.USERNAME)));
        username.setRequired(true);
        username.setSize(FieldSize.LARGE);
        add(username);
    }
}
