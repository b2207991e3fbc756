/*
 * Asks for the code sent by the forgot-password request, showing the user's principal as a
 * read-only label and binding a required text field to the params' code property.
 */
package org.alnovel.client.app.access.login;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.LoginData;
import org.alnovel.model.access.passwords.GetChangeForgottenPasswordDataParams;

public class ForgotPasswordCodeForm extends Form<GetChangeForgottenPasswordDataParams> {
    private LabelField user;
    private TextField code;

    public ForgotPasswordCodeForm(final LoginData data, final GetChangeForgottenPasswordDataParams model) {
        super(model, true);

        // The model's user must already be set, because its principal is read here;
        // ForgotPasswordPage copies it from the request DTO before building this form.
        user = new LabelField(message(AccessKeys.Login.PRINCIPAL), model.getUser().getPrincipal());
        add(user);

        code = bind(GetChangeForgottenPasswordDataParams.CODE, new TextField(message(AccessKeys.Passwords.CHANGE_FORGOTTEN_CODE)));
        code.setRequired(true);
        add(code);
    }
}
