package org.alnovel.client.app.users.users;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.client.ui.widgets.TiledResults;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.StringHelper;

/**
 * Users as tiles: the image of each user, with the first profile field shown in lists as caption,
 * or the user display when there is no such field or value
 */
public class UsersTiledResults extends TiledResults<UserWithFieldsVO> {

    private ProfileField firstFieldInList;

    public UsersTiledResults(final ProfileField firstFieldInList) {
        this.firstFieldInList = firstFieldInList;
    }

    @Override
    protected Widget createTile(final UserWithFieldsVO user) {
        final FlowPanel tile = new FlowPanel();
        tile.add(new ThumbnailHolder(user.getImage(), ImageSize.SMALL));
        String caption = firstFieldInList == null ? null : WebCustomFieldHelper.getFormattedValue(user, firstFieldInList);
        if (StringHelper.isBlank(caption)) {
            caption = user.getDisplay();
        }
        final Label label = new Label(caption);
        label.setStyleName("tiledResults-caption");
        tile.add(label);
        return tile;
    }
}
