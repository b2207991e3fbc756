/*
 * Builds an editor for an admin product's notification settings: one sub-field per supported admin
 * notification type, each with internal, mail and SMS checkboxes and, for most types, a
 * multi-selection of default values such as transfer types, voucher configurations, groups or
 * alert types. The constructor fills each sub-field's options from the product data and registers
 * change handlers that write the chosen default values into the shared product model. getValue
 * gathers a notification DTO from each checked sub-field. setValue pushes DTOs back into the
 * sub-fields, pairing each with the matching default-value set read from the model, so the model
 * must already hold those sets.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.Bean;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.products.AdminProductData;
import org.alnovel.model.users.products.AdminProductNotificationDTO;
import org.alnovel.utils.CollectionHelper;

/**
 * The value is the list of notification DTOs for the types whose internal checkbox is checked; the
 * real state lives in the sub-fields, keyed by type.
 */
public class AdminProductNotificationsField extends Field<List<AdminProductNotificationDTO>> {
	// The model
	private AdminProductDTO model;

	// ******** Widgets *********
	private final Map<AdminNotificationType, AdminProductNotificationField<?>> fields = new HashMap<AdminNotificationType, AdminProductNotificationsField.AdminProductNotificationField<?>>();

	/**
	 * Builds one sub-field for every notification type except USER_IMPORT_REGISTRATION,
	 * GENERATED_VOUCHERS_ABOUT_TO_EXPIRE and NETWORK_CREATED. Options come from data, and a change
	 * handler copies the sub-field's selected default values into model, or null when its internal
	 * checkbox is off.
	 */
	public AdminProductNotificationsField(final AdminProductDTO model, final AdminProductData data) {

		// Assigned before any sub-field is built, because each multi-selection sub-field binds to
		// this model inside its initialize method.
		this.model = model;
		// Loop on the supported admin notification types
		Stream.of(AdminNotificationType.values())
				.filter(t -> t != AdminNotificationType.USER_IMPORT_REGISTRATION
						&& t != AdminNotificationType.GENERATED_VOUCHERS_ABOUT_TO_EXPIRE
						&& t != AdminNotificationType.NETWORK_CREATED)
				.forEach(type -> {
					AdminProductNotificationField<?> widget;
					// Types with no default values get a Void sub-field with no multi-selection.
					// The others get options from data and a handler that mirrors the selection
					// into the matching model setter.
					switch (type) {
						case APPLICATION_ERROR:
							widget = new AdminProductNotificationField<Void>(type);
							widget.setLabel(message(MessagingKeys.NotificationSettings.ADMIN_APPLICATION_ERROR));
							break;
						case AD_PENDING_AUTHORIZATION:
							widget = new AdminProductNotificationField<Void>(type);
							widget.setLabel(message(MessagingKeys.NotificationSettings.ADMIN_AD_PENDING_AUTHORIZATION));
							break;
						case PAYMENT_PERFORMED: {
							Set<TransferTypeVO> payments = new HashSet<TransferTypeVO>();
							// Scans every property of data and takes the lists whose first element
							// is a TransferTypeVO, adding all of their elements. The set drops
							// duplicates, so the lists [a, b] and [b, c] yield {a, b, c}.
							data.properties().stream()
									.filter(prop -> data.get(prop) instanceof List<?>
											&& CollectionHelper.first(((List<?>) data.get(prop))) instanceof TransferTypeVO)
									.forEach(prop -> ((List<?>) data.get(prop)).forEach(tt -> payments.add((TransferTypeVO) tt)));
							widget = new AdminProductNotificationField<TransferTypeVO>(type, payments,
									AdminProductDTO.PAYMENTS_TO_NOTIFY);
							widget.setLabel(message(MessagingKeys.NotificationSettings.ADMIN_PAYMENT_PERFORMED));
							// getValue returns null when the internal checkbox is off, which sets
							// the model's payment set to null.
							widget.addChangeHandler(evt -> {
								AdminProductNotificationsField.AdminProductNotification<TransferTypeVO> value = (AdminProductNotificationsField.AdminProductNotification<TransferTypeVO>) widget.getValue();
								model.setPaymentsToNotify(value == null ? null : value.getDefaultValues());
							});
							break;
						}
						case PAYMENT_AWAITING_AUTHORIZATION: {
							Set<TransferTypeVO> payments = new HashSet<TransferTypeVO>();
							// Same scan as for performed payments, keeping only the transfer types
							// that require authorization; from [a, b] where only b requires it,
							// the options are {b}.
							data.properties().stream()
									.filter(prop -> data.get(prop) instanceof List<?>
											&& CollectionHelper.first(((List<?>) data.get(prop))) instanceof TransferTypeVO)
									.forEach(prop -> payments.addAll(((List<?>) data.get(prop)).stream()
											.filter(tt -> ((TransferTypeVO) tt).isRequiresAuthorization())
											.map(tt -> (TransferTypeVO) tt).collect(Collectors.toSet())));

							widget = new AdminProductNotificationField<TransferTypeVO>(type, payments,
									AdminProductDTO.AUTHORIZABLE_PAYMENTS_TO_NOTIFY);
							widget.setLabel(message(MessagingKeys.NotificationSettings.ADMIN_PAYMENT_AWAITING_AUTHORIZATION));
							widget.addChangeHandler(evt -> {
								AdminProductNotificationsField.AdminProductNotification<TransferTypeVO> value = (AdminProductNotificationsField.AdminProductNotification<TransferTypeVO>) widget.getValue();
								model.setAuthorizablePaymentsToNotify(value == null ? null : value.getDefaultValues());
							});
							break;
						}
						case EXTERNAL_PAYMENT_PERFORMED_FAILED: {
							// Options are the union of external payments as user and
							// system-to-user external payments, with duplicates dropped.
							Set<TransferTypeVO> payments = new HashSet<TransferTypeVO>(data.getExternalPaymentsAsUser());
							payments.addAll(data.getSystemToUserExternalPayments());
							widget = new AdminProductNotificationField<TransferTypeVO>(type, payments,
									AdminProductDTO.EXTERNAL_PAYMENTS_FAILED_TO_NOTIFY);
							widget.setLabel(message(MessagingKeys.NotificationSettings.ADMIN_EXTERNAL_PAYMENT_PERFORMED_FAILED));
							widget.addChangeHandler(evt -> {
								AdminProductNotificationsField.AdminProductNotification<TransferTypeVO> value = (AdminProductNotificationsField.AdminProductNotification<TransferTypeVO>) widget.getValue();
								model.setExternalPaymentsFailedToNotify(value == null ? null : value.getDefaultValues());
							});
							break;
						}
						case EXTERNAL_PAYMENT_EXPIRED: {
							// Same option set as for failed external payments, but bound to the
							// expired property and written through the expired setter.
							Set<TransferTypeVO> payments = new HashSet<TransferTypeVO>(data.getExternalPaymentsAsUser());
							payments.addAll(data.getSystemToUserExternalPayments());
							widget = new AdminProductNotificationField<TransferTypeVO>(type, payments,
									AdminProductDTO.EXTERNAL_PAYMENTS_EXPIRED_TO_NOTIFY);
							widget.setLabel(message(MessagingKeys.NotificationSettings.ADMIN_EXTERNAL_PAYMENT_EXPIRED));
							widget.addChangeHandler(evt -> {
								AdminProductNotificationsField.AdminProductNotification<TransferTypeVO> value = (AdminProductNotificationsField.AdminProductNotification<TransferTypeVO>) widget.getValue();
								model.setExternalPaymentsExpiredToNotify(value == null ? null : value.getDefaultValues());
							});
							break;
						}
						case GENERATED_VOUCHERS_EXPIRED:
							// Voucher configurations from data become the options; the expired and
							// buying-about-to-expire types share these options but write to
							// separate model properties.
							widget = new AdminProductNotificationField<VoucherConfigurationVO>(type,
									CollectionHelper.asSet(data.getVoucherConfigurations()),
									AdminProductDTO.VOUCHER_CONFIGURATIONS_TO_NOTIFY);
							widget.setLabel(message(MessagingKeys.NotificationSettings.ADMIN_GENERATED_VOUCHERS_EXPIRED));
							widget.addChangeHandler(evt -> {
								AdminProductNotificationsField.AdminProductNotification<VoucherConfigurationVO> value = (AdminProductNotificationsField.AdminProductNotification<VoucherConfigurationVO>) widget.getValue();
								model.setVoucherConfigurationsToNotify(value == null ? null : value.getDefaultValues());
							});
							break;
						case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
							widget = new AdminProductNotificationField<VoucherConfigurationVO>(type,
									CollectionHelper.asSet(data.getVoucherConfigurations()),
									AdminProductDTO.VOUCHER_CONFIGURATIONS_BUYING_TO_NOTIFY);
							widget.setLabel(message(MessagingKeys.NotificationSettings.ADMIN_VOUCHER_BUYING_ABOUT_TO_EXPIRE));
							widget.addChangeHandler(evt -> {
								AdminProductNotificationsField.AdminProductNotification<VoucherConfigurationVO> value = (AdminProductNotificationsField.AdminProductNotification<VoucherConfigurationVO>) widget.getValue();
								model.setVoucherConfigurationsBuyingToNotify(value == null ? null : value.getDefaultValues());
							});
							break;
						case USER_REGISTRATION:
							// Options combine every admin group with the user groups whose nature
							// is not GROUP_SET; those user groups are cast to GroupVO.
							Set<GroupVO> groups = new HashSet<GroupVO>(data.getAdminGroups());
							data.getUserGroups().stream().filter(g -> g.getNature() != BasicGroupNature.GROUP_SET)
									.forEach(g -> groups.add((GroupVO) g));
							widget = new AdminProductNotificationField<GroupVO>(type, groups,
									AdminProductDTO.USER_GROUPS_TO_NOTIFY);
							widget.setLabel(message(MessagingKeys.NotificationSettings.ADMIN_USER_REGISTRATION));
							widget.addChangeHandler(evt -> {
								AdminProductNotificationsField.AdminProductNotification<GroupVO> value = (AdminProductNotificationsField.AdminProductNotification<GroupVO>) widget.getValue();
								model.setUserGroupsToNotify(value == null ? null : value.getDefaultValues());
							});
							break;
						case USER_ALERT:
							// Every user alert type is an option, and likewise every system alert
							// type below.
							widget = new AdminProductNotificationField<UserAlertType>(type,
									CollectionHelper.asSet(UserAlertType.values()), AdminProductDTO.USER_ALERTS_TO_NOTIFY);
							widget.setLabel(message(MessagingKeys.NotificationSettings.ADMIN_USER_ALERT));
							widget.addChangeHandler(evt -> {
								AdminProductNotificationsField.AdminProductNotification<UserAlertType> value = (AdminProductNotificationsField.AdminProductNotification<UserAlertType>) widget.getValue();
								model.setUserAlertsToNotify(value == null ? null : value.getDefaultValues());
							});
							break;
						case SYSTEM_ALERT:
							widget = new AdminProductNotificationField<SystemAlertType>(type,
									CollectionHelper.asSet(SystemAlertType.values()), AdminProductDTO.SYSTEM_ALERTS_TO_NOTIFY);
							widget.setLabel(message(MessagingKeys.NotificationSettings.ADMIN_SYSTEM_ALERT));
							widget.addChangeHandler(evt -> {
								AdminProductNotificationsField.AdminProductNotification<SystemAlertType> value = (AdminProductNotificationsField.AdminProductNotification<SystemAlertType>) widget.getValue();
								model.setSystemAlertsToNotify(value == null ? null : value.getDefaultValues());
							});
							break;
						// Reached by any type that passed the filter but has no case above.
						default:
							throw new IllegalArgumentException("Unsupported admin notification type");
					}
					// One sub-field per type; getValue and setFieldValue look it up by the same
					// key.
					fields.put(type, widget);
				});
	}

	/**
	 * Returns the live sub-fields; iteration order follows the HashMap, not the declaration order
	 * of the types.
	 */
	public Collection<AdminProductNotificationField<?>> getFields() {
		return fields.values();
	}

	/**
	 * Collects one DTO per sub-field whose internal checkbox is checked. Unchecked sub-fields
	 * return null and are left out, so an all-unchecked editor yields an empty list, never null.
	 */
	@Override
	public List<AdminProductNotificationDTO> getValue() {
		List<AdminProductNotificationDTO> result = new ArrayList<AdminProductNotificationDTO>();
		fields.values().forEach(widget -> {
			AdminProductNotification<?> value = widget.getValue();
			if (value != null) {
				result.add(value.getAdminProductNotificationDTO());
			}
		});
		return result;
	}

	/**
	 * A null or empty list resets every sub-field to unchecked, with mail and SMS off. Otherwise
	 * only the sub-fields whose types appear in the list are updated, and the rest keep their
	 * current state.
	 */
	@Override
	protected void doSetValue(final List<AdminProductNotificationDTO> value) {
		if (CollectionHelper.isEmpty(value)) {
			fields.keySet().forEach(key -> fields.get(key).setValue(null));
		} else {
			value.forEach(val -> setFieldValue(val));
		}
	}

	@Override
	protected void onValidationChanged() {
		// Empty implementation
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return null;
	}

	/**
	 * Routes one DTO to its sub-field by type and pairs it with the default-value set currently
	 * held in the model, so the model's sets must be loaded before setValue runs. A DTO of a
	 * filtered-out type reaches default and throws IllegalArgumentException.
	 */
	@SuppressWarnings("unchecked")
	private void setFieldValue(final AdminProductNotificationDTO value) {
		switch (value.getType()) {
			// These two types carry no default values, so the pair holds null.
			case APPLICATION_ERROR:
			case AD_PENDING_AUTHORIZATION: {
				final AdminProductNotificationField<Void> field = (AdminProductNotificationField<Void>) fields.get(value.getType());
				field.setValue(new AdminProductNotification<Void>(value, null));
				break;
			}
			case PAYMENT_PERFORMED: {
				final AdminProductNotificationField<TransferTypeVO> field = (AdminProductNotificationField<TransferTypeVO>) fields.get(value.getType());
				field.setValue(new AdminProductNotification<TransferTypeVO>(value, model.getPaymentsToNotify()));
				break;
			}
			case PAYMENT_AWAITING_AUTHORIZATION: {
				final AdminProductNotificationField<TransferTypeVO> field = (AdminProductNotificationField<TransferTypeVO>) fields.get(value.getType());
				field.setValue(new AdminProductNotification<TransferTypeVO>(value, model.getAuthorizablePaymentsToNotify()));
				break;
			}
			case EXTERNAL_PAYMENT_PERFORMED_FAILED: {
				final AdminProductNotificationField<TransferTypeVO> field = (AdminProductNotificationField<TransferTypeVO>) fields.get(value.getType());
				field.setValue(new AdminProductNotification<TransferTypeVO>(value, model.getExternalPaymentsFailedToNotify()));
				break;
			}
			case EXTERNAL_PAYMENT_EXPIRED: {
				final AdminProductNotificationField<TransferTypeVO> field = (AdminProductNotificationField<TransferTypeVO>) fields.get(value.getType());
				field.setValue(new AdminProductNotification<TransferTypeVO>(value, model.getExternalPaymentsExpiredToNotify()));
				break;
			}
			case GENERATED_VOUCHERS_EXPIRED: {
				final AdminProductNotificationField<VoucherConfigurationVO> field = (AdminProductNotificationField<VoucherConfigurationVO>) fields.get(value.getType());
				field.setValue(new AdminProductNotification<VoucherConfigurationVO>(value, model.getVoucherConfigurationsToNotify()));
				break;
			}
			case VOUCHER_BUYING_ABOUT_TO_EXPIRE: {
				final AdminProductNotificationField<VoucherConfigurationVO> field = (AdminProductNotificationField<VoucherConfigurationVO>) fields.get(value.getType());
				field.setValue(new AdminProductNotification<VoucherConfigurationVO>(value, model.getVoucherConfigurationsBuyingToNotify()));
				break;
			}
			case USER_REGISTRATION: {
				final AdminProductNotificationField<GroupVO> field = (AdminProductNotificationField<GroupVO>) fields.get(value.getType());
				field.setValue(new AdminProductNotification<GroupVO>(value, model.getUserGroupsToNotify()));
				break;
			}
			case USER_ALERT: {
				final AdminProductNotificationField<UserAlertType> field = (AdminProductNotificationField<UserAlertType>) fields.get(value.getType());
				field.setValue(new AdminProductNotification<UserAlertType>(value, model.getUserAlertsToNotify()));
				break;
			}
			case SYSTEM_ALERT: {
				final AdminProductNotificationField<SystemAlertType> field = (AdminProductNotificationField<SystemAlertType>) fields.get(value.getType());
				field.setValue(new AdminProductNotification<SystemAlertType>(value, model.getSystemAlertsToNotify()));
				break;
			}
			default:
				throw new IllegalArgumentException("Unsupported admin notification type");
		}
	}

	/*
	 * Holds a notification DTO together with the default values selected for it
	 * (the default values are propagated to the admin product DTO)
	 */
	private class AdminProductNotification<T> {

		private AdminProductNotificationDTO adminProductNotificationDTO;
		private Set<T> defaultValues;

		public AdminProductNotification(final AdminProductNotificationDTO model, final Set<T> values) {
			adminProductNotificationDTO = model;
			defaultValues = values;
		}

		public AdminProductNotificationDTO getAdminProductNotificationDTO() {
			return this.adminProductNotificationDTO;
		}

		public Set<T> getDefaultValues() {
			return this.defaultValues;
		}
	}

	/**
	 * One row of the editor: either the internal checkbox or a multi-selection that drives it,
	 * followed by the mail and SMS checkboxes. defaultValue keeps the last pair given to setValue,
	 * so getValue can update that DTO in place instead of creating a new one.
	 */
	public class AdminProductNotificationField<T> extends Field<AdminProductNotification<T>> {
		private TableFlowPanel table;
		private BooleanField defaultSmsField;
		private BooleanField defaultEmailField;
		private BooleanField defaultInternalField;
		private MultiSelectionField<T> defaultValuesField;
		/**
		 * Last value passed to doSetValue, or null; getValue reuses its DTO.
		 */
		private AdminProductNotification<T> defaultValue;
		private AdminNotificationType type;

		/**
		 * Used for types with no default values, so no multi-selection is built.
		 */
		public AdminProductNotificationField(final AdminNotificationType type) {
			initialize(type, null, null);
		}

		/**
		 * options fill the multi-selection, which is bound to the outer model through property.
		 */
		public AdminProductNotificationField(final AdminNotificationType type, final Set<T> options,
				final SetProperty<T, ? extends Bean> property) {
			initialize(type, options, property);
		}

		public BooleanField getDefaultEmailField() {
			return defaultEmailField;
		}

		public BooleanField getDefaultInternalField() {
			return defaultInternalField;
		}

		public BooleanField getDefaultSmsField() {
			return defaultSmsField;
		}

		public AdminProductNotification<T> getDefaultValue() {
			return defaultValue;
		}

		public MultiSelectionField<T> getDefaultValuesField() {
			return defaultValuesField;
		}

		public AdminNotificationType getType() {
			return type;
		}

		/**
		 * Returns null while the internal checkbox is off. Otherwise it writes the mail and SMS
		 * checkboxes either into the DTO from the last setValue, changing that object, or into a
		 * new DTO of this type. It pairs that DTO with the selected default values, or with null
		 * when the sub-field has no multi-selection.
		 */
		@Override
		public AdminProductNotification<T> getValue() {
			if (defaultInternalField.getValue()) {
				AdminProductNotificationDTO defaultNotificationDTO;
				if (defaultValue == null) {
					// new ones
					defaultNotificationDTO = new AdminProductNotificationDTO();
					defaultNotificationDTO.setType(type);
				} else {
					defaultNotificationDTO = defaultValue.getAdminProductNotificationDTO();
				}
				defaultNotificationDTO.setDefaultSms(defaultSmsField.getValue());
				defaultNotificationDTO.setDefaultMail(defaultEmailField.getValue());
				return new AdminProductNotification<T>(defaultNotificationDTO,
						defaultValuesField == null ? null : defaultValuesField.getValue());
			}
			return null;
		}

		/**
		 * Order matters. The internal checkbox is set and its change event fired first, which
		 * enables or disables the mail and SMS boxes and clears them when off. Only then are mail
		 * and SMS set from the DTO, so the loaded flags are not wiped by that handler.
		 */
		@Override
		protected void doSetValue(final AdminProductNotification<T> value) {
			final boolean hasValue = value != null;
			defaultInternalField.setValue(hasValue);
			if (defaultValuesField != null) {
				defaultValuesField.setValue(hasValue ? value.getDefaultValues() : null);
			}
			// Fired explicitly so the handler registered in initialize runs for this programmatic
			// change.
			defaultInternalField.fireChangeEvent();
			defaultSmsField.setValue(hasValue ? value.getAdminProductNotificationDTO().isDefaultSms() : false);
			defaultEmailField.setValue(hasValue ? value.getAdminProductNotificationDTO().isDefaultMail() : false);
			this.defaultValue = value;
		}

		@Override
		protected Widget initViewWidget() {
			String result = message(UsersKeys.Products.NOTIFICATIONS_MEDIUMS) + ": "
					+ message(UsersKeys.Products.NOTIFICATIONS_INTERNAL);
			if (defaultEmailField.getValue()) {
				result += ", " + message(UsersKeys.Products.NOTIFICATIONS_MAIL);
			}
			if (defaultSmsField.getValue()) {
				result += ", " + message(UsersKeys.Products.NOTIFICATIONS_SMS);
			}
			if (defaultValuesField != null) {
				final TableFlowPanel viewTable = new TableFlowPanel(2);
				viewTable.getColumnFormatter().setWidth(0, "150px");
				viewTable.getColumnFormatter().setWidth(1, "200px");
				// This view copy always shows the count text, even for zero selections, unlike the
				// editable one built in initialize.
				final MultiSelectionField<T> multiField = new MultiSelectionField<T>() {
					@Override
					protected String getDisplayText() {
						return message(UsersKeys.Products.NOTIFICATIONS_BY_DEFAULT,
								this.getOptionList().getSelectedValues().size());
					}
				};
				multiField.getOptionList().setViewMode(true);
				multiField.getOptionList().setHeaderEnabled(false);
				// The options are just the selected values, so the view lists only what is chosen.
				multiField.setOptions(defaultValuesField.getValue());
				multiField.setValue(defaultValuesField.getValue());
				multiField.setDisplaySize("125px");
				viewTable.add(multiField);
				viewTable.add(new Label(result));
				return viewTable;
			}
			return new Label(result);
		}

		@Override
		protected void onValidationChanged() {
			// Empty implementation
		}

		@Override
		protected Focusable resolveFocusableElement() {
			return null;
		}

		/**
		 * Turning off also unchecks mail and SMS, so a disabled box never stays checked; turning
		 * on leaves their values as they were.
		 */
		private void enableMailAndSms(final boolean enable) {
			if (!enable) {
				defaultEmailField.setValue(enable);
				defaultSmsField.setValue(enable);
			}
			defaultEmailField.setEnabled(enable);
			defaultSmsField.setEnabled(enable);
		}

		/**
		 * Lays out a six-column row of label and widget pairs and makes the mail and SMS boxes
		 * depend on the internal checkbox.
		 */
		private void initialize(final AdminNotificationType type, final Set<T> options,
				final SetProperty<T, ? extends Bean> property) {
			this.type = type;
			table = new TableFlowPanel(6);
			table.getColumnFormatter().setWidth(0, "100px");
			table.getColumnFormatter().setWidth(1, "50px");
			table.getColumnFormatter().setWidth(2, "100px");
			table.getColumnFormatter().setWidth(3, "50px");
			table.getColumnFormatter().setWidth(4, "100px");
			table.getColumnFormatter().setWidth(5, "50px");

			defaultSmsField = new BooleanField(message(UsersKeys.Products.NOTIFICATIONS_DEFAULT_SMS));
			defaultEmailField = new BooleanField(message(UsersKeys.Products.NOTIFICATIONS_DEFAULT_MAIL));
			defaultInternalField = new BooleanField(message(UsersKeys.Products.NOTIFICATIONS_DEFAULT_INTERNAL));

			// Unchecking internal disables and clears mail and SMS; checking it enables them.
			defaultInternalField.addChangeHandler(evt -> enableMailAndSms(defaultInternalField.getValue()));

			// With options, the internal checkbox is not placed in the table: only the
			// multi-selection drives it, and it is checked whenever at least one value is
			// selected.
			if (options != null) {
				defaultValuesField = new MultiSelectionField<T>() {

					@Override
					protected String getDisplayText() {
						// With nothing selected the base display text is kept; otherwise the count
						// message is shown, e.g. three selected values pass 3.
						if (this.getOptionList().getSelectedValues().size() == 0) {
							return super.getDisplayText();
						} else {
							return message(UsersKeys.Products.NOTIFICATIONS_BY_DEFAULT,
									this.getOptionList().getSelectedValues().size());
						}
					}

				};

				defaultValuesField.setDisplaySize("135px");
				defaultValuesField.setOptions(options);
				// Binding reads the outer model, which the outer constructor assigns before
				// building any sub-field.
				defaultValuesField.bind(AdminProductNotificationsField.this.model, property);

				// Selecting at least one value checks internal and enables mail and SMS. Clearing
				// the selection unchecks internal and clears mail and SMS, so getValue then
				// returns null.
				defaultValuesField.addChangeHandler(evt -> {
					final boolean hasValue = CollectionHelper
							.size(defaultValuesField.getOptionList().getSelected()) > 0;
					defaultInternalField.setValue(hasValue);
					enableMailAndSms(hasValue);
				});
				// Added with 2, in place of the label and checkbox pair that the other branch
				// adds.
				table.add(defaultValuesField, 2);
			} else {
				table.add(new Label(message(UsersKeys.Products.NOTIFICATIONS_DEFAULT_INTERNAL)));
				table.add(defaultInternalField);
			}
			table.add(new Label(message(UsersKeys.Products.NOTIFICATIONS_DEFAULT_MAIL)));
			table.add(defaultEmailField);
			table.add(new Label(message(UsersKeys.Products.NOTIFICATIONS_DEFAULT_SMS)));
			table.add(defaultSmsField);
			// Sets the initial enabled state of mail and SMS from the internal checkbox before the
			// row is wrapped as this field's widget.
			enableMailAndSms(defaultInternalField.getValue());
			initWidget(table);
		}
	}
}
