/*
 * Thumbnail list of OIDC clients that shows a tiny image, the name as the title and the internal
 * name as the subtitle. Disabled clients get an extra disabled style class. Clicking a row
 * navigates to the client's details page. When the search data allows management, a remove icon
 * column is added, and setRemoveListener connects it to the page's remove action.
 */
package org.alnovel.client.app.access.oidcclients;

import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.InformationColumn;
import org.alnovel.client.ui.widgets.ListThumbResults;
import org.alnovel.client.ui.widgets.ListThumbnailColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.model.access.oidcclients.OidcClientSearchData;
import org.alnovel.model.access.oidcclients.OidcClientVO;
import org.alnovel.model.system.images.ImageSize;

public class OidcClientsResults extends ListThumbResults<OidcClientVO> {
    private Consumer<OidcClientVO> navigateListener = new NavigateOnRecordSelected<OidcClientVO>() {
        @Override
        protected String resolveHistoryToken(OidcClientVO record) {
            return Pages.token(OidcClientsPageAnchor.DETAILS, "id", record.getId());
        }
    };
    /**
     * Null unless the data allows management, which setRemoveListener checks before using it.
     */
    private RemoveIconColumn<OidcClientVO> removeColumn;

    public OidcClientsResults(OidcClientSearchData data) {
        setRecordSelectedListener(navigateListener);
        // Image column
        ListThumbnailColumn<OidcClientVO> thumbnailColumn = new ListThumbnailColumn<OidcClientVO>() {
            @Override
            protected ThumbnailHolder resolveThumbnail(OidcClientVO type, int index, boolean last) {
                // Unlike the authorization list, this sets the thumbnail size explicitly to TINY.
                return new ThumbnailHolder(type.getImage(), ImageSize.TINY);
            }
        };
        addColumn(thumbnailColumn);
        // Information column
        addColumn(new InformationColumn<OidcClientVO>() {
            @Override
            protected Widget resolveSubTitle(OidcClientVO type, String style) {
                HTML label = new HTML(type.getInternalName());
                // Appends the disabled class to the style passed in, for both the title and the
                // subtitle.
                if (!type.isEnabled()) {
                    style += " disabled";
                }
                label.setStyleName(style);
                return label;
            }

            @Override
            protected Widget resolveTitle(OidcClientVO type, String style) {
                Label label = new Label(type.getName());
                if (!type.isEnabled()) {
                    style += " disabled";
                }
                label.setStyleName(style);
                return label;
            }
        });
        // Only users who can manage clients get the remove column.
        if (data.isCanManage()) {
            removeColumn = new RemoveIconColumn<>();
            addColumn(removeColumn);
        }
    }

    public void setRemoveListener(Consumer<OidcClientVO> removeListener) {
        // A call made when the column was not created does nothing.
        if (removeColumn != null) {
            removeColumn.addRecordSelectedListener(removeListener);
        }
    }
}
