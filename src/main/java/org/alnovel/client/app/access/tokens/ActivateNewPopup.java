/*
 * Shows a modal, centered popup that collects a token value for a given token type and runs a
 * caller-supplied action when Activate is pressed. The caller must register that action through
 * setActivateAction before the user can click, because the click runs it directly. Activate
 * disables itself on click and is re-enabled each time the popup is shown. The caller can
 * re-enable it through getActivateButton, for example after a failed request, and reads the
 * entered text with getTokenValue.
 */
package org.alnovel.client.app.access.tokens;

import com.google.gwt.user.client.ui.SimplePanel;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.MaskedField;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.StringHelper;

public class ActivateNewPopup extends ContainerPopup {
    private Field<String> tokenValue;
    private ActionButton activateButton;
    private Runnable activateAction;

    public ActivateNewPopup(TokenPrincipalTypeVO type) {
        setAlignment(Popup.WidgetAlignment.CENTER);
        setModal(true);
        setGlassStyle(Popup.GlassStyle.LIGHT);

        setHeading(message(AccessKeys.Tokens.ACTIVATE_NEW_HEADING, type.getName()));

        String mask = type.getTokenMask();
        String label = message(AccessKeys.Tokens.VALUE);
        // A blank mask gives a plain text field; otherwise the type's mask is applied through a
        // masked field.
        tokenValue = StringHelper.isBlank(mask) ? new TextField(label) : new MaskedField(label, mask);
        tokenValue.setSize(FieldSize.LARGE);
        tokenValue.setDetailsWidget(activateButton);

        // Empty spacer panels are placed above the form and after the field for vertical spacing.
        add(new SimplePanel(new Space()));
        FieldsPanel form = new FieldsPanel(true);
        form.setWidth("500px");
        form.add(tokenValue);
        form.addFull(new SimplePanel(new Space()));
        add(form);

        // Cancel only hides the popup; nothing is submitted and the activate action is not run.
        addAction(message(GeneralKeys.Ui.CANCEL), () -> setVisible(false), ActionPanel.Position.LEFT);
        activateButton = addAction(message(AccessKeys.Tokens.ACTIVATE), () -> {
            // Disabling the button blocks repeated submissions while the caller's action is in
            // progress. Any visible notification is cleared first, so an old message does not stay
            // on screen next to the new result.
            activateButton.setEnabled(false);
            Notification.hide();
            activateAction.run();
        }, ActionPanel.Position.RIGHT);

        // On every show, Activate is re-enabled and the first field takes focus, so reopening the
        // popup after a disabled click starts usable.
        addPopupShownHandler(event -> {
            activateButton.setEnabled(true);
            form.focusFirstField();
        });
    }

    public ActionButton getActivateButton() {
        return activateButton;
    }

    public String getTokenValue() {
        return tokenValue.getValue();
    }

    public void setActivateAction(Runnable activateAction) {
        this.activateAction = activateAction;
    }
}
