/*
 * Edits the notification settings of a user product as a dropdown table with five boolean columns:
 * enabled, allow mail, default mail, allow SMS and default SMS. Rows are grouped under master rows
 * by the notification root type. Before a value is set, enable rules are registered that tie the
 * allow columns to enabled and the default columns to their allow column. After it is set, two
 * special types get some columns locked. The empty test compares reduced copies of those two
 * types, and the read-only view is a new instance with the same label.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledMasterTable;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.NotificationRootType;
import org.alnovel.model.messaging.notifications.PersonalNotificationType;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.UserProductNotificationDTO;

public class UserProductNotificationsField extends AbstractDropdownTableField<UserProductNotificationDTO> {
	public UserProductNotificationsField(final String label, final boolean readOnly) {
		super(label, readOnly);
	}

	@Override
	protected BooleanRuledTable<UserProductNotificationDTO> getBooleanRuledTable() {
		// A row's label is the translated message of its notification type.
		LabelResolver<UserProductNotificationDTO> labelResolver = value -> {
			UserNotificationType type = value.getType();
			return Translation.message(type.getMessageKey());
		};
		BooleanRuledMasterTable<UserProductNotificationDTO> table = new BooleanRuledMasterTable<UserProductNotificationDTO>(labelResolver,
				getColumns(), true) {
			@Override
			protected String getMasterLabelFor(final UserProductNotificationDTO currentValue) {
				UserNotificationType type = currentValue.getType();
				// A master row is labelled with its root type's message, and the rows below it are
				// those that sameMasterCondition groups together.
				return Translation.message(type.getRootType().getMessageKey());
			}

			@Override
			protected void onAfterSetValue(final RuledStore<UserProductNotificationDTO> store) {
				// The two flags allow the loop to stop once both special types have been found.
				boolean isSmsPaymentFound = false, isMaxPerMonthFound = false;
				for (UserProductNotificationDTO dto : store.getValues()) {
					if (isMaxPerMonthFound && isSmsPaymentFound) {
						// Do not waste time searching these two special types
						// of notifications if both have been found
						break;
					}

					if (dto.getType() == PersonalNotificationType.MAX_SMS_PER_MONTH_REACHED) {
						// This is a special notification. Is only for mail, and does not make sense as disabled
						store.setReadOnlyValue(dto, UserProductNotificationDTO.ENABLED, true);
						store.setReadOnlyValue(dto, UserProductNotificationDTO.ALLOW_SMS, true);
						store.setReadOnlyValue(dto, UserProductNotificationDTO.DEFAULT_SMS, true);
						isMaxPerMonthFound = true;
					} else if (dto.getType() == AccountNotificationType.SMS_PERFORMED_PAYMENT) {
						// This is a special notification. Payments (sent and
						// received) via SMS should send notifications via SMS.
						store.setReadOnlyValue(dto, UserProductNotificationDTO.ALLOW_SMS, true);
						store.setReadOnlyValue(dto, UserProductNotificationDTO.DEFAULT_SMS, true);
						isSmsPaymentFound = true;
					}
				}
			}

			@Override
			protected void onBeforeSetValue(final RuledStore<UserProductNotificationDTO> store) {
				// If not enabled, everything depends on that property
				store.addEnableRule(UserProductNotificationDTO.ENABLED, false, UserProductNotificationDTO.DEFAULT_MAIL, false, false);
				store.addEnableRule(UserProductNotificationDTO.ENABLED, false, UserProductNotificationDTO.ALLOW_MAIL, false, false);
				store.addEnableRule(UserProductNotificationDTO.ENABLED, false, UserProductNotificationDTO.DEFAULT_SMS, false, false);
				store.addEnableRule(UserProductNotificationDTO.ENABLED, false, UserProductNotificationDTO.ALLOW_SMS, false, false);
				// If enabled, allows configuring the channels
				store.addEnableRule(UserProductNotificationDTO.ENABLED, true, UserProductNotificationDTO.ALLOW_MAIL, true, false);
				store.addEnableRule(UserProductNotificationDTO.ENABLED, true, UserProductNotificationDTO.ALLOW_SMS, true, false);
				// Default values only activated if a certain channel has been
				// allowed
				store.addEnableRule(UserProductNotificationDTO.ALLOW_MAIL, false, UserProductNotificationDTO.DEFAULT_MAIL, false, false);
				store.addEnableRule(UserProductNotificationDTO.ALLOW_SMS, false, UserProductNotificationDTO.DEFAULT_SMS, false, false);
				store.addEnableRule(UserProductNotificationDTO.ALLOW_MAIL, true, UserProductNotificationDTO.DEFAULT_MAIL, true, false);
				store.addEnableRule(UserProductNotificationDTO.ALLOW_SMS, true, UserProductNotificationDTO.DEFAULT_SMS, true, false);
			}

			@Override
			protected String resolveColumnLabel(final Property<?, ? super UserProductNotificationDTO> col) {
				// A null column stands for the type column; any property other than the five in
				// getColumns throws.
				if (col == null) {
					return Translation.message(UsersKeys.Products.TYPE);
				} else if (col.equals(UserProductNotificationDTO.ENABLED)) {
					return Translation.message(UsersKeys.Products.NOTIFICATIONS_ENABLED);
				} else if (col.equals(UserProductNotificationDTO.ALLOW_MAIL)) {
					return Translation.message(UsersKeys.Products.NOTIFICATIONS_ALLOW_MAIL);
				} else if (col.equals(UserProductNotificationDTO.DEFAULT_MAIL)) {
					return Translation.message(UsersKeys.Products.NOTIFICATIONS_DEFAULT_MAIL);
				} else if (col.equals(UserProductNotificationDTO.ALLOW_SMS)) {
					return Translation.message(UsersKeys.Products.NOTIFICATIONS_ALLOW_SMS);
				} else if (col.equals(UserProductNotificationDTO.DEFAULT_SMS)) {
					return Translation.message(UsersKeys.Products.NOTIFICATIONS_DEFAULT_SMS);
				} else {
					throw new IllegalStateException();
				}
			}

			@Override
			protected String resolveDisplay(final Map<Property<Boolean, ? super UserProductNotificationDTO>, Integer> counters,
					final Map<Property<Boolean, ? super UserProductNotificationDTO>, Integer> masterCounters) {
				// The summary is built from the per-column counters, passed in the same order as
				// getColumns.
				return Translation.message(UsersKeys.Products.NOTIFICATIONS_DISPLAY, counters.get(UserProductNotificationDTO.ENABLED),
						counters.get(UserProductNotificationDTO.ALLOW_MAIL), counters.get(UserProductNotificationDTO.DEFAULT_MAIL),
						counters.get(UserProductNotificationDTO.ALLOW_SMS), counters.get(UserProductNotificationDTO.DEFAULT_SMS));
			};

			@Override
			protected boolean sameMasterCondition(final UserProductNotificationDTO em1, final UserProductNotificationDTO em2) {
				// Two rows share a master row exactly when their notification types have the same
				// root type.
				NotificationRootType firstRoot = em1.getType().getRootType();
				NotificationRootType secondRoot = em2.getType().getRootType();
				if (firstRoot == secondRoot) {
					return true;
				} else {
					return false;
				}
			}
		};
		// Only the first column gets a fixed width.
		table.setColumnWidth(0, "200px");
		return table;
	}

	@Override
	protected Collection<UserProductNotificationDTO> getValueForEmptyTest() {
		// Each value returned by the base class is passed through forEmptyTestValue before the
		// empty check.
		return super.getValueForEmptyTest().stream().map(this::forEmptyTestValue).collect(Collectors.toList());
	};

	@Override
	protected AbstractDropdownTableField<UserProductNotificationDTO> getViewInstance() {
		// The view is a separate read-only field with the same label.
		return new UserProductNotificationsField(getLabel(), true);
	}

	/**
	 * Keeps only the properties that apply to the special notification types, preparing the value for the empty test
	 */
	private UserProductNotificationDTO forEmptyTestValue(UserProductNotificationDTO dto) {
		// For this type only the two mail flags are kept, since the enabled flag and both SMS
		// flags are locked in onAfterSetValue. Fields that are not copied, the type among them,
		// are left as the no-arg constructor sets them.
		if (dto.getType() == PersonalNotificationType.MAX_SMS_PER_MONTH_REACHED) {
			UserProductNotificationDTO alt = new UserProductNotificationDTO();
			alt.setAllowMail(dto.isAllowMail());
			alt.setDefaultMail(dto.isDefaultMail());
			dto = alt;
		} else if (dto.getType() == AccountNotificationType.SMS_PERFORMED_PAYMENT) {
			// For SMS payments the enabled flag and the mail flags are kept; the two SMS flags are
			// left out because they are locked.
			UserProductNotificationDTO alt = new UserProductNotificationDTO();
			alt.setEnabled(dto.isEnabled());
			alt.setAllowMail(dto.isAllowMail());
			alt.setDefaultMail(dto.isDefaultMail());
			dto = alt;
		}
		return dto;
	}

	/**
	 * A new list is built on each call. The rule, label and summary code all refer to these same
	 * five properties.
	 */
	private List<Property<Boolean, ? super UserProductNotificationDTO>> getColumns() {
		List<Property<Boolean, ? super UserProductNotificationDTO>> cols = new ArrayList<Property<Boolean, ? super UserProductNotificationDTO>>();
		cols.add(UserProductNotificationDTO.ENABLED);
		cols.add(UserProductNotificationDTO.ALLOW_MAIL);
		cols.add(UserProductNotificationDTO.DEFAULT_MAIL);
		cols.add(UserProductNotificationDTO.ALLOW_SMS);
		cols.add(UserProductNotificationDTO.DEFAULT_SMS);
		return cols;
	}
}
