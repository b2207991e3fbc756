/*
 * Shows a user as a profile link in a field that is never edited. The field's value has no
 * separate storage: it lives in the link, so getValue returns whatever user the link holds. The
 * view widget is a separate link that is updated on each view update.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * A field that shows a user as a link to the user's profile. It is never edited.
 */
public class ProfileLinkField extends Field<BasicUserVO> {

    private final ProfileLink link = new ProfileLink();

    public ProfileLinkField(final String label) {
        super(label);
        initWidget(link);
        setReadOnly(true);
    }

    public ProfileLinkField(final String label, final BasicUserVO user) {
        this(label);
        setValue(user);
    }

    @Override
    public BasicUserVO getValue() {
        // Reads the value back from the link, so it always matches what is shown.
        return link.getUser();
    }

    @Override
    protected void doSetValue(final BasicUserVO value) {
        link.setUser(value);
    }

    @Override
    protected Widget initViewWidget() {
        return new ProfileLink();
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Returns null because the field is read-only and has nothing to focus.
        return null;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final BasicUserVO value) {
        ((ProfileLink) viewWidget).setUser(value);
    }
}
