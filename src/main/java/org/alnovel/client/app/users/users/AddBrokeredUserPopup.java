package org.alnovel.client.app.users.users;

import java.util.Collections;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;

/**
 * Popup where an administrator picks a user to add to the members of a broker, and whether the
 * broker becomes the user's main broker
 */
public class AddBrokeredUserPopup extends ContainerPopup {

    /**
     * Receives the picked user and whether the broker is the main one
     */
    @FunctionalInterface
    public interface AssignCallback {

        void assign(UserVO user, boolean mainBroker);
    }

    public AddBrokeredUserPopup(final Long brokerId, final AssignCallback callback) {
        super(Translation.message(UsersKeys.Users.USER));
        setModal(true);
        setGlassStyle(Popup.GlassStyle.LIGHT);
        final FieldsPanel form = new FieldsPanel();
        final UserSelectionField user = new UserSelectionField(Translation.message(UsersKeys.Users.USER));
        user.setRequired(true);
        // The broker can't be its own member
        user.getQuery().setUsersToExclude(CollectionHelper.asSet(new UserVO(brokerId)));
        form.add(user);
        final BooleanField main = new BooleanField(Translation.message(UsersKeys.Brokering.MAIN_BROKER));
        main.setValue(true);
        form.add(main);
        add(form);
        addPopupShownHandler(event -> {
            user.setValue(null);
            form.focusFirstField();
        });
        addAction(Translation.message(GeneralKeys.Ui.CANCEL), () -> setVisible(false), ActionPanel.Position.LEFT);
        addAction(Translation.message(GeneralKeys.Ui.CONFIRM), () -> {
            if (user.getValue() != null) {
                setVisible(false);
                callback.assign(user.getValue(), main.isChecked());
            }
        }, ActionPanel.Position.RIGHT);
    }
}
