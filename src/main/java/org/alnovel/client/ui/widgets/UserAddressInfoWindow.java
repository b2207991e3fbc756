/*
 * Builds the content of a map info window for one or more user locations as a single form. The
 * constructor stores the locations, the enclosing window and the profile fields shown in lists,
 * then fills a flow panel through addFields before initWidget wraps it. addFields picks the
 * section heading: a generic information title with rules between users when the count is not one,
 * or the user's display name when there is exactly one. addUser writes each user's image, profile
 * link, non-blank profile field values and an escaped address block with contact details.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.contactinfos.AddressContactInfoVO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Info window for user addresses
 */
public class UserAddressInfoWindow extends Composite {

	protected FlowPanel container;
	protected List<LocationInformation<UserWithFieldsVO>> locationsInfo;
	protected CustomInfoWindow parent;
	protected List<ProfileField> profileFieldsInList;

	public UserAddressInfoWindow(List<LocationInformation<UserWithFieldsVO>> locations, CustomInfoWindow parent, List<ProfileField> profileFieldsInList) {
		locationsInfo = locations;
		this.parent = parent;
		this.profileFieldsInList = profileFieldsInList;
		// The panel must exist before addFields runs, because addFields adds the finished form to
		// it; initWidget then wraps the filled panel.
		container = new FlowPanel();
		addFields();
		initWidget(container);
	}

	private void addFields() {
		SimpleForm form = new SimpleForm();
		form.addStyleName("infoWindowForm");
		form.getElement().getStyle().setPropertyPx("minWidth", 360);
		// Any count other than one takes this branch, so an empty list gives just the heading with
		// no users under it.
		if (locationsInfo.size() != 1) {
			Widget section = form.startSection(Translation.message(UsersKeys.Users.INFORMATION));
			section.addStyleName("infoWindowSection");
			// The flag puts separators only between users, so three locations produce two rules.
			boolean first = true;
			for (LocationInformation<UserWithFieldsVO> location : locationsInfo) {
				if (first) {
					first = false;
				} else {
					HorizontalRule separator = new HorizontalRule(true);
					separator.addStyleName("clearFloats bottomSpace topSpace");
					form.add(separator);
				}

				addUser(location, form);
			}
		} else {
			LocationInformation<UserWithFieldsVO> location = locationsInfo.get(0);
			Widget section = form.startSection(WebCustomFieldHelper.getDisplay(location.getValue(), profileFieldsInList));
			section.addStyleName("infoWindowSection");
			ProfileLink profileLink = addUser(location, form);
			// The link text is replaced after addUser, overriding any first field value, because
			// the single user's name already heads the section.
			profileLink.setText(Translation.message(UsersKeys.Users.VIEW_PROFILE));
		}
		container.add(form);
	}

	private ProfileLink addUser(LocationInformation<UserWithFieldsVO> location, SimpleForm form) {
		UserWithFieldsVO user = location.getValue();
		UserAddressVO address = user.getAddress();
		// The same flag later decides whether the address block gets a caption.
		final boolean hasFields = CollectionHelper.isNotEmpty(profileFieldsInList);

		if (user.getImage() != null) {
			Image image = ImageHelper.image(user.getImage(), 80, 80);
			image.addStyleName("rightFloat bottomSpace");
			form.add(image);
		}

		// The enclosing info window is closed before the link's own action executes.
		final ProfileLink profileLink = new ProfileLink(user) {
			@Override
			protected void onBeforeExecute() {
				parent.close();
			}
		};
		profileLink.setShowPopupOnHover(false);
		SimplePanel linkContainer = new SimplePanel(profileLink);
		linkContainer.addStyleName("topSpace");
		linkContainer.addStyleName("bottomSpace");
		form.add(linkContainer);

		// The first non-blank field value becomes the link text and later non-blank values become
		// labelled rows. With fields name, email and phone and a blank email, name is the link
		// text and only phone gets a row.
		if (hasFields) {
			boolean firstField = true;
			for (ProfileField profileField : profileFieldsInList) {
				String text = WebCustomFieldHelper.getFormattedValue(user, profileField);
				if (StringHelper.isBlank(text)) {
					continue;
				}
				if (firstField) {
					profileLink.setText(text);
					firstField = false;
				} else {
					String name = ClientFormatter.getInstance().format(profileField);
					form.addValue(name, text);
				}
			}
		}

		// User text goes through the escaping append methods; only the fixed <br> separators go in
		// as raw HTML.
		SafeHtmlBuilder addr = new SafeHtmlBuilder();
		addr.appendEscapedLines(AddressHelper.format(address));
		// The address is used without a null check, so each listed user is expected to carry one.
		AddressContactInfoVO contactInfo = address.getContactInfo();
		if (contactInfo != null) {
			if (contactInfo.getEmail() != null) {
				addr.appendHtmlConstant("<br>").appendEscaped(contactInfo.getEmail());
			}
			if (contactInfo.getMobilePhone() != null) {
				addr.appendHtmlConstant("<br>").appendEscaped(contactInfo.getMobilePhone());
			}
			if (contactInfo.getLandLinePhone() != null) {
				addr.appendHtmlConstant("<br>").appendEscaped(contactInfo.getLandLinePhone());
			}
			// orEmpty makes a null custom value list add nothing; appendEscapedLines keeps a
			// multi-line value on separate lines.
			for (CustomFieldValueVO fieldValue : CollectionHelper.orEmpty(contactInfo.getCustomValues())) {
				String value = WebCustomFieldHelper.formatCustomFieldValue((ICustomFieldValue) fieldValue);
				if (StringHelper.isNotBlank(value)) {
					addr.appendHtmlConstant("<br>").appendEscapedLines(value);
				}
			}
		}
		// With no profile fields listed the address block has no caption.
		String label = hasFields ? Translation.message(UsersKeys.Users.ADDRESS) : null;
		form.addHtml(label, addr.toSafeHtml().asString(), false);
		return profileLink;
	}
}
