/*
 * Builds a flow panel with one button for each identity provider in the registration data,
 * followed by a button to fill the form by hand. Clicks go to two callbacks kept in fields and
 * supplied later through the setters, so the owner of this widget decides what each choice does.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.IdentityProviderButton;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.PublicRegistrationData;

/**
 * Offers, before the registration form, to register with one of the identity providers, or to
 * fill the form by hand. The actions must be set before the user clicks.
 */
public class PublicRegistrationIdentityProviders extends Composite {

    private Runnable fillFormAction;
    private Consumer<IdentityProviderVO> providerAction;

    public PublicRegistrationIdentityProviders(final PublicRegistrationData data) {
        final FlowPanel panel = new FlowPanel();
        panel.setStyleName("buttonsContainer");
        for (final IdentityProviderVO provider : data.getIdentityProviders()) {
            final IdentityProviderButton button = new IdentityProviderButton(provider);
            // The provider action is looked up when the button is clicked, not when it is built,
            // so it may be set after construction.
            button.addClickHandler(event -> providerAction.accept(provider));
            panel.add(button);
        }
        // This button's label reuses the registration heading text.
        final ActionButton fillForm = new ActionButton(Translation.message(UsersKeys.Users.PUBLIC_REGISTRATION_HEADING));
        // The fill-form action is also read when clicked.
        fillForm.addClickHandler(event -> fillFormAction.run());
        panel.add(fillForm);
        initWidget(panel);
    }

    public void setFillFormAction(final Runnable fillFormAction) {
        this.fillFormAction = fillFormAction;
    }

    public void setProviderAction(final Consumer<IdentityProviderVO> providerAction) {
        this.providerAction = providerAction;
    }
}
