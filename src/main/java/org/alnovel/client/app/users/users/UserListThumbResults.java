/*
 * Renders user search results as a list row per user, with a tiny thumbnail, a title and a
 * subtitle built from the configured profile fields. Clicking a row navigates to that user's
 * profile page by id. The first profile field fills the title and the rest are joined into the
 * subtitle; with no fields, the record's display text is the title. A remove icon column is added
 * only when both canManage and hasRemoveColumn are true, and setRemoveListener attaches to it only
 * then.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.InformationColumn;
import org.alnovel.client.ui.widgets.ListThumbResults;
import org.alnovel.client.ui.widgets.ListThumbnailColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Overrides the base class to provide desired layout for the search results of users
 */
public class UserListThumbResults extends ListThumbResults<UserWithFieldsVO> {
	
	/**
	 * Null unless both constructor flags were true.
	 */
	private RemoveIconColumn<UserWithFieldsVO> removeColumn;

	public UserListThumbResults(boolean canManage, boolean hasRemoveColumn, Long ownUserId, List<ProfileField> profileFieldsInList) {
		setRecordSelectedListener(new NavigateOnRecordSelected<UserWithFieldsVO>() {
			@Override
			protected String resolveHistoryToken(UserWithFieldsVO record) {
				// A record with id 7 leads to the PROFILE page token with "id" set to 7.
				return Pages.token(UsersPageAnchor.PROFILE, "id", record.getId());
			}
		});
				
		ListThumbnailColumn<UserWithFieldsVO> thumbnailColumn = new ListThumbnailColumn<UserWithFieldsVO>() {
			@Override
			protected ThumbnailHolder resolveThumbnail(UserWithFieldsVO record, int index, boolean odd) {
				return new ThumbnailHolder(record.getImage(), ImageSize.TINY);
			}
		};
		addColumn(thumbnailColumn);

		addColumn(new InformationColumn<UserWithFieldsVO>() {
			@Override
			protected Widget resolveSubTitle(UserWithFieldsVO record, String style) {
				
				// With no fields or a single field, everything fits in the title, so no subtitle
				// widget is returned.
				if (CollectionHelper.isEmpty(profileFieldsInList) || profileFieldsInList.size() == 1) {
					return null;
				}
				
				SafeHtmlBuilder sb = new SafeHtmlBuilder();
				boolean hasData = false;
				for (int i = 0; i < profileFieldsInList.size(); i++) {
					// The loop starts at index 0 but skips it, because that field already fills
					// the title.
					if (i == 0) { // the first field is displayed in the title instead
						continue;
					}

					ProfileField profileField = profileFieldsInList.get(i);
					String value = WebCustomFieldHelper.getFormattedValue(record, profileField);
					// Blank values are dropped, and <br> is added only between kept values: for
					// fields [name, email, phone] with a blank email, the subtitle holds only the
					// phone.
					if (StringHelper.isNotBlank(value)) {
						if (hasData) {
							sb.appendHtmlConstant("<br>");
						}
						// Field values are escaped, so user-entered text is shown literally and
						// not read as HTML.
						sb.appendEscaped(value);
						hasData = true;
					}
				}
				// If every remaining value is blank, this still returns an empty HTML widget
				// rather than null.
				HTML subtitle = new HTML(sb.toSafeHtml());
				subtitle.setStyleName(style);
				return subtitle;
				
			}
			@Override
			protected Widget resolveTitle(UserWithFieldsVO record, String style) {
				String text = null;
				// The title uses the formatted first field when fields are configured, else the
				// record's display text.
				if (CollectionHelper.isNotEmpty(profileFieldsInList)) {
					ProfileField profileField = CollectionHelper.first(profileFieldsInList);
					text = WebCustomFieldHelper.getFormattedValue(record, profileField);
				} else {
					text = record.getDisplay();
				}
				
				Label title = new Label(text);
				title.setStyleName(style);
				return title;
			}
		});

		if (canManage && hasRemoveColumn) {
			removeColumn = new RemoveIconColumn<UserWithFieldsVO>();
			addColumn(removeColumn);
		}
	}

	public void setRemoveListener(Consumer<UserWithFieldsVO> removeListener) {
		// When the remove column was not created, the listener is silently ignored.
		if (removeColumn != null) {
			removeColumn.addRecordSelectedListener(removeListener);
		}
	}
}
