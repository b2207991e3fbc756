/*
 * Renders a user's OIDC authorizations as a thumbnail list. Each row shows the client's image, the
 * client's name as the title and the formatted consent date as the subtitle. Selecting a row
 * navigates to the authorization details page, passing the record's id as the id parameter of the
 * history token.
 */
package org.alnovel.client.app.access.oidcauthorizations;

import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.InformationColumn;
import org.alnovel.client.ui.widgets.ListThumbResults;
import org.alnovel.client.ui.widgets.ListThumbnailColumn;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationVO;

public class UserOidcAuthorizationsResults extends ListThumbResults<OidcAuthorizationVO> {
    /**
     * Builds the navigation token for a selected record. The constructor registers it as the
     * record selection listener.
     */
    private Consumer<OidcAuthorizationVO> navigateListener = new NavigateOnRecordSelected<OidcAuthorizationVO>() {
        @Override
        protected String resolveHistoryToken(OidcAuthorizationVO vo) {
            return Pages.token(OidcAuthorizationsPageAnchor.DETAILS, "id", vo.getId());
        }
    };

    public UserOidcAuthorizationsResults() {
        setRecordSelectedListener(navigateListener);
        // Image column
        ListThumbnailColumn<OidcAuthorizationVO> thumbnailColumn = new ListThumbnailColumn<OidcAuthorizationVO>() {
            @Override
            protected ThumbnailHolder resolveThumbnail(OidcAuthorizationVO auth, int index, boolean last) {
                // Uses the client's image rather than anything stored on the authorization itself,
                // and sets no explicit size.
                return new ThumbnailHolder(auth.getClient().getImage());
            }
        };
        addColumn(thumbnailColumn);
        // Information column
        addColumn(new InformationColumn<OidcAuthorizationVO>() {

            @Override
            protected Widget resolveSubTitle(OidcAuthorizationVO vo, String style) {
                // HTML rather than Label is used here, so the formatted date string is rendered as
                // markup instead of plain text.
                HTML label = new HTML(ClientFormatter.getInstance().format(vo.getConsentDate()));
                label.setStyleName(style);
                return label;
            }

            @Override
            protected Widget resolveTitle(OidcAuthorizationVO vo, String style) {
                // A Label shows the client name as plain text.
                Label label = new Label(vo.getClient().getName());
                label.setStyleName(style);
                return label;
            }

        });
    }
}
