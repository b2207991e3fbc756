package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.Composite;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * A link to the profile of a user or operator, showing its display
 */
public class ProfileLink extends Composite {

    private HyperlinkPanel link;
    private BasicUserVO user;
    private boolean showPopupOnHover = true;

    public ProfileLink() {
        this(null);
    }

    public ProfileLink(final BasicUserVO user) {
        link = new HyperlinkPanel() {
            @Override
            protected void onBeforeExecute() {
                ProfileLink.this.onBeforeExecute();
            }
        };
        link.addStyleName("profileLink");
        initWidget(link);
        setUser(user);
    }

    public BasicUserVO getUser() {
        return user;
    }

    public boolean isShowPopupOnHover() {
        return showPopupOnHover;
    }

    /**
     * Sets whether the display of the user is also shown as a tooltip
     */
    public void setShowPopupOnHover(final boolean showPopupOnHover) {
        this.showPopupOnHover = showPopupOnHover;
        link.setTitle(showPopupOnHover && user != null ? user.getDisplay() : null);
    }

    /**
     * Replaces the text shown, keeping the link
     */
    public void setText(final String text) {
        link.setText(text);
    }

    /**
     * Called when the link is clicked, before the profile is opened
     */
    protected void onBeforeExecute() {
    }

    /**
     * Sets the user, whose profile is linked. Without a user, nothing is shown.
     */
    public void setUser(final BasicUserVO user) {
        this.user = user;
        link.clearUrl();
        link.setText(user == null ? "" : user.getDisplay());
        if (user != null && user.getId() != null) {
            final boolean mine = user.getId().equals(LoggedUser.getBasicUserId());
            if (user instanceof OperatorVO) {
                if (mine) {
                    link.setPage(OperatorsPageAnchor.MY_PROFILE);
                } else {
                    link.setPage(OperatorsPageAnchor.PROFILE, "id", user.getId());
                }
            } else if (mine) {
                link.setPage(UsersPageAnchor.MY_PROFILE);
            } else {
                link.setPage(UsersPageAnchor.PROFILE, "id", user.getId());
            }
        }
        setShowPopupOnHover(showPopupOnHover);
    }
}
