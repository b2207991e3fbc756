/*
 * Renders identity provider rows as a table with a thumbnail column and a name and status column.
 * When the list data allows managing or linking, it adds an action column: linked rows get a
 * disable button, guarded by a confirmation, if managing is allowed, and any other row gets a link
 * button if linking is allowed. The buttons do no work themselves; they pass the clicked row to
 * the link and disable listeners that the owning page sets after construction.
 */
package org.alnovel.client.app.access.useridentityproviders;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.InformationColumn;
import org.alnovel.client.ui.widgets.ListThumbResults;
import org.alnovel.client.ui.widgets.ListThumbnailColumn;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.model.access.AccessKeys.UserIdentityProviders;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderListData;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderStatus;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderVO;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.utils.StringHelper;

public class UserIdentityProvidersResults extends ListThumbResults<UserIdentityProviderVO> {

    /**
     * Created only when managing or linking is allowed; otherwise it stays null and no action
     * column is added.
     */
    private WidgetColumn<UserIdentityProviderVO> actionColumn;

    /**
     * Set through setLinkListener and setDisableListener, and called with the row whose button was
     * clicked.
     */
    Consumer<UserIdentityProviderVO> linkListener, disableListener;

    public UserIdentityProvidersResults(final UserIdentityProviderListData data) {
        // The whole list is shown in one table, without pagination.
        setSuppressPagination(true);
        setSuppressBorders(false);

        ListThumbnailColumn<UserIdentityProviderVO> thumbnailColumn = new ListThumbnailColumn<UserIdentityProviderVO>() {
            @Override
            protected ThumbnailHolder resolveThumbnail(UserIdentityProviderVO auth, int index, boolean last) {
                return new ThumbnailHolder(auth.getIdentityProvider().getImage(), ImageSize.TINY);
            }
        };
        addColumn(thumbnailColumn);

        addColumn(new InformationColumn<UserIdentityProviderVO>() {
            @Override
            protected Widget resolveSubTitle(UserIdentityProviderVO vo, String style) {
                StringBuilder text = new StringBuilder();
                // The subtitle is built as HTML so that lines can be joined with <br>; a status
                // not listed in the switch leaves the text empty.
                switch (vo.getStatus()) {
                    case NOT_LINKED:
                        text.append(message(UserIdentityProviders.STATUS_NOT_LINKED));
                        break;
                    case LINKED:
                        text.append(message(UserIdentityProviders.STATUS_LINKED, vo.getLinkDate()));
                        // Name and e-mail come from the identity provider, so they are escaped before going into HTML
                        if (StringHelper.isNotBlank(vo.getName())) {
                            text.append("<br>" + SafeHtmlUtils.htmlEscape(vo.getName()));
                        }
                        if (StringHelper.isNotBlank(vo.getEmail())) {
                            text.append("<br>" + SafeHtmlUtils.htmlEscape(vo.getEmail()));
                        }
                        break;
                    case DISABLED:
                        text.append(message(UserIdentityProviders.STATUS_DISABLED));
                        break;
                }
                HTML label = new HTML(text.toString());
                label.setStyleName(style);
                return label;
            }

            @Override
            protected Widget resolveTitle(UserIdentityProviderVO vo, String style) {
                Label label = new Label(vo.getIdentityProvider().getName());
                label.setStyleName(style);
                return label;
            }
        });

        // The column exists only if some action could apply; each row's visibility and button are
        // then decided separately.
        if (data.isCanManage() || data.isCanLink()) {
            actionColumn = new WidgetColumn<UserIdentityProviderVO>() {
                @Override
                public boolean isWidgetVisible(UserIdentityProviderVO row, int index, boolean last) {
                    UserIdentityProviderStatus status = row.getStatus();
                    // Linked rows show a widget only for managers; any other row shows one if
                    // either flag is set.
                    if (status == UserIdentityProviderStatus.LINKED) {
                        return data.isCanManage();
                    } else if (data.isCanManage() || data.isCanLink()) {
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public Widget resolveWidget(UserIdentityProviderVO row, int index, boolean last) {
                    UserIdentityProviderStatus status = row.getStatus();
                    // Returns a disable button for a linked row if managing is allowed, a link
                    // button for any other row if linking is allowed, and null otherwise.
                    boolean linked = status == UserIdentityProviderStatus.LINKED;
                    if (linked) {
                        if (data.isCanManage()) {
                            ActionButton disable = new ActionButton(message(UserIdentityProviders.ACTION_DISABLE));
                            // The confirmation receives the identity provider as its message
                            // argument, and the disable listener runs only when the user confirms.
                            disable.addClickHandler(e -> Notification.confirm(UserIdentityProviders.ACTION_DISABLE_CONFIRM, new NotificationCallback() {
                                @Override
                                public void onSuccess(final Void result) {
                                    disableListener.accept(row);
                                }
                            }, row.getIdentityProvider()));
                            return disable;
                        }
                    } else if (data.isCanLink()) {
                        ActionButton link = new ActionButton(message(UserIdentityProviders.ACTION_LINK));
                        // Linking starts at once; the page's listener opens the provider popup.
                        link.addClickHandler(e -> linkListener.accept(row));
                        return link;
                    }
                    return null;
                }
            };
            actionColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
            addColumn(actionColumn);
        }
    }

    public void setDisableListener(Consumer<UserIdentityProviderVO> listener) {
        this.disableListener = listener;
    }

    public void setLinkListener(Consumer<UserIdentityProviderVO> listener) {
        this.linkListener = listener;
    }

    @Override
    protected int prepareTable() {
        // The superclass builds the table first, so the extra style is applied to that table, and
        // its return value passes through unchanged.
        int result = super.prepareTable();
        getTable().addStyleName("borderless-horizontal");
        return result;
    }
}
