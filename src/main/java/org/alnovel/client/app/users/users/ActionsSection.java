/*
 * Collects, for one profile management section of a user, an icon and an ordered list of action
 * links. Each link is either a click handler or a page with parameters. The MessageKey overloads
 * translate the label, then defer to the String overloads. A page added without parameters gets
 * the section's user id as "userId", and getHeaderKey maps the section to its heading key.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ClickHandler;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.utils.MessageKey;

/**
 * A section of the actions over a user, with its icon and links. Links to pages get the user id
 * as the "userId" parameter, unless other parameters are given.
 */
public class ActionsSection {

    private final ProfileManagementSection section;
    private final Icon icon;
    private final Long userId;
    /**
     * Kept in insertion order and returned as is by getLinks.
     */
    private final List<ActionLink> links = new ArrayList<>();

    public ActionsSection(final ProfileManagementSection section, final Icon icon, final Long userId) {
        this.section = section;
        this.icon = icon;
        this.userId = userId;
    }

    public void add(final MessageKey label, final ClickHandler clickHandler) {
        add(Translation.message(label), clickHandler);
    }

    public void add(final MessageKey label, final PageAnchor<?> page) {
        add(Translation.message(label), page);
    }

    public void add(final MessageKey label, final PageAnchor<?> page, final Parameters parameters) {
        add(Translation.message(label), page, parameters);
    }

    public void add(final String label, final ClickHandler clickHandler) {
        // A handler link carries no page and no parameters.
        links.add(new ActionLink(label, null, null, clickHandler));
    }

    public void add(final String label, final PageAnchor<?> page) {
        // The default parameters hold only "userId", set to the id given at construction.
        add(label, page, new Parameters("userId", userId));
    }

    public void add(final String label, final PageAnchor<?> page, final Parameters parameters) {
        // A page link carries no click handler; with explicit parameters, "userId" is not added.
        links.add(new ActionLink(label, page, parameters, null));
    }

    /**
     * Returns the key of the section heading
     */
    public MessageKey getHeaderKey() {
        // Accounts, advertisements and user management have their own menu headings. Every other
        // section falls back to the users information key.
        switch (section) {
            case ACCOUNTS:
                return GeneralKeys.Menu.BANKING;
            case ADVERTISEMENTS:
                return GeneralKeys.Menu.MARKETPLACE;
            case USER_MANAGEMENT:
                return GeneralKeys.Menu.USER_MANAGEMENT;
            default:
                return UsersKeys.Users.INFORMATION;
        }
    }

    public Icon getIcon() {
        return icon;
    }

    public List<ActionLink> getLinks() {
        // Returns the live list, not a copy, so changes by callers or later adds are seen by both
        // sides.
        return links;
    }

    public ProfileManagementSection getSection() {
        return section;
    }
}
