package org.alnovel.client.app.access.passwords;

import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.passwords.PasswordAction;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.UserPasswordsData;

/**
 * Table of a user's passwords: type, status, date and a link for each action the data allows on
 * that password. A link runs the listener set for its action.
 */
public class ManagePasswordsResults extends DataTable<PasswordData> {

    private Map<PasswordAction, Consumer<PasswordData>> actionListeners = new EnumMap<>(PasswordAction.class);

    public ManagePasswordsResults(final UserPasswordsData data) {
        setSuppressPagination(true);
        addColumn(new TextColumn<PasswordData>(AccessKeys.Passwords.TYPE) {
            @Override
            public String resolveText(final PasswordData record, final int index, final boolean last) {
                return record.getType().getName();
            }
        });
        addColumn(new TextColumn<PasswordData>() {
            @Override
            public String resolveText(final PasswordData record, final int index, final boolean last) {
                return record.getStatus() == null ? "" : label(record.getStatus());
            }
        });
        addColumn(new TextColumn<PasswordData>(AccessKeys.Pins.DATE) {
            @Override
            public String resolveText(final PasswordData record, final int index, final boolean last) {
                return ClientFormatter.getInstance().format(record.getDate());
            }
        });
        addColumn(new WidgetColumn<PasswordData>() {
            @Override
            public Widget resolveWidget(final PasswordData record, final int index, final boolean last) {
                final FlowPanel links = new FlowPanel();
                for (final PasswordAction action : PasswordAction.values()) {
                    final Consumer<PasswordData> listener = actionListeners.get(action);
                    if (listener != null && record.getActions() != null && record.getActions().contains(action)) {
                        final Anchor link = new Anchor(label(action));
                        link.addStyleName("rightSpace-medium");
                        link.addClickHandler(event -> listener.accept(record));
                        links.add(link);
                    }
                }
                return links;
            }
        });
    }

    /**
     * Sets the listener run when the link of the given action is clicked. Actions without a
     * listener show no link.
     */
    public void setActionListener(final PasswordAction action, final Consumer<PasswordData> listener) {
        actionListeners.put(action, listener);
    }

    /**
     * The model has no translation keys for password statuses or actions: their names are shown
     * in a readable form
     */
    private static String label(final Enum<?> value) {
        final String name = value.name().replace('_', ' ').toLowerCase();
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
