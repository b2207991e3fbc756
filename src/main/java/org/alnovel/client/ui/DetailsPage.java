package org.alnovel.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.app.system.entitylogs.EntityLogsTab;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.client.utils.CancelableOperationsManager;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;
import org.alnovel.model.EntityModel;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.passwords.IPasswordInputDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.CRUDWithConfirmationPasswordRpcService;
import org.alnovel.utils.StringHelper;

/**
 * A page which displays detailed information and allows editing the entity.
 * @param <D> The type of the data itself
 * @param <DP> The type of the params to retrieve the data - used only if the entity is new
 */
public abstract class DetailsPage<DTO extends EntityDTO, D extends EntityData<DTO>, DP> extends Page {

	/**
	 * Both outcomes re-enable the save button, because the click handler disables it before save()
	 * runs. On success, the modified flag is cleared before onAfterSave navigates or reloads.
	 */
	protected RpcCallback<Long> saveCallback = new RpcCallback<Long>() {
		@Override
		public void onFailure(Throwable caught) {
			enableSaveButton();
			onSaveFailure(caught);
		}

		@Override
		public void onSuccess(Long id) {
			form.setModified(false);
			enableSaveButton();
			onAfterSave(id);
		}
	};

	protected D data;
	protected ActionButton saveButton;
	private DTOForm<DTO, D> form;
	private String saveConfirmation;
	private FormContainer.FormContainerStyle formContainerStyle = FormContainer.FormContainerStyle.REGULAR;

	public DTOForm<DTO, D> getForm() {
		return form;
	}

	public FormContainer.FormContainerStyle getFormContainerStyle() {
		return formContainerStyle;
	}

	/**
	 * Returns the DTO on the data
	 */
	public DTO getModel() {
		return data == null ? null : data.getDto();
	}

	@Override
	public void onActivate() {
		super.onActivate();

		// Only a persisted entity with an id is fetched again on activation. A new entity keeps
		// whatever it already loaded.
		resetContainer();

		DTO model = getModel();
		if (model instanceof EntityModel) {
			final Long id = ((EntityModel) model).getId();
			if (id != null) {
				reload(id);
			}
		}
	}

	public void reload() {
		// Requires data to be loaded already; otherwise this fails with a NullPointerException.
		reload(data.getDto().getId());
	}

	public void reloadForNew() {
		reload(null);
	}

	@Override
	public IsForm resolveCurrentForm() {
		final PageTab tab = getSelectedTab();
		// No selected tab, or the tab with id "default", means the page's own form is the current
		// one.
		if (tab == null || "default".equals(tab.getId())) {
			return form;
		} else {
			return tab.resolveCurrentForm();
		}
	}

	public void setFormContainerStyle(final FormContainer.FormContainerStyle formContainerStyle) {
		this.formContainerStyle = formContainerStyle;
	}

	public void setSaveConfirmation(final String saveConfirmation) {
		this.saveConfirmation = saveConfirmation;
	}

	/**
	 * Adds the form to the page. By default, add it to the page content. Override for more flexibility.
	 */
	protected void addFormToPage(final Form<DTO> form) {
		setWidget(new FormContainer(form, formContainerStyle));
	}

	/**
	 * Adds the entity history tab, if the user is allowed to view it.
	 * Called after {@link #initialize()}
	 */
	protected void addHistoryTab() {
		// Only persisted entities get a history tab, because the tab is keyed by the entity id.
		if (data.isCanViewHistoryLog() && data.getDto().isPersistent()) {
			addTab(message(SystemKeys.EntityLogs.HEADING), new EntityLogsTab(data.getDto().getId(), data.getLogType()));
		}
	}

	/**
	 * Adds the default save button. Called by {@link #initForm(DTOForm)}
	 */
	protected void addSaveButton() {
		ActionButton save = initSaveButton();
		// Returning null from initSaveButton() leaves the form without a save button.
		if (save != null) {
			saveButton = save;
			form.addAction(save);
		}
	}

	protected void enableSaveButton() {
		if (saveButton != null) {
			saveButton.setEnabled(true);
		}
	}

	protected abstract DP getDataParamsForNew();

	protected CreateDeviceConfirmationParams getDeviceConfirmationParams() {
		return null;
	}

	protected ActionButton getSaveButton() {
		return saveButton;
	}

	protected String getSaveConfirmation() {
		return saveConfirmation;
	}

	protected abstract CRUDRpcService<DTO, D, DP> getService();

	/**
	 * Initializes the form. For more flexibility this can be overridden but must always be called.
	 * It is not necessary to override in order to handle the save button . Override
	 * {@link #addSaveButton()}
	 * @param form
	 */
	protected void initForm(final DTOForm<DTO, D> form) {
		// this.form must be assigned before addSaveButton(), which adds the button to it.
		boolean editable = isEditable();

		form.monitorFields();
		form.setEditable(editable);
		this.form = form;

		if (editable) {
			addSaveButton();
		}

		addFormToPage(form);
	}

	/**
	 * Called after data is retrieved with success
	 */
	protected abstract void initialize();

	@Override
	protected final void initializeComponents() {
		RpcCallback<D> callback = new RpcCallback<D>() {
			@Override
			public void onSuccess(D loadedData) {
				data = loadedData;
				boolean setDefaultBreadCrumbDetails = true;

				// If is an existing named entity, use its name as the bread crumb details
				if (loadedData.getDto() != null) {
					final DTO dto = loadedData.getDto();
					// The name becomes the breadcrumb only for a persisted named entity with a
					// non-blank name. Otherwise the heading is used as a fallback.
					if (dto instanceof NamedEntityDTO && loadedData.getDto().isPersistent()) {
						NamedEntityDTO named = (NamedEntityDTO) dto;
						if (StringHelper.isNotBlank(named)) {
							setBreadCrumbDetails(named.getName());
							setDefaultBreadCrumbDetails = false;
						}
					}
				}
				initialize();
				addHistoryTab();

				if (setDefaultBreadCrumbDetails) {
					if (getBreadCrumbDetails() == null) {
						setBreadCrumbDetails(getHeading());
					} else {
						setBreadCrumbDetails(getBreadCrumbDetails());
					}
				}

				// Focus is not taken from a notification that currently holds it.
				if (form != null && !Notification.hasFocus()) {
					form.focusFirstField();
				}
			}
		};
		loadData(callback);
	}

	@Override
	protected void initializeHeading() {
		Long id = resolveId();
		String heading = id == null ? resolveHeadingForNew() : resolveHeadingForDetails();
		// A null heading leaves the current heading unchanged.
		if (heading != null) {
			setHeading(heading);
		}
	}

	/**
	 * Creates the default save button to be added to the form as an action
	 */
	protected ActionButton initSaveButton() {
		final ActionButton save = new ActionButton(message(GeneralKeys.Ui.SAVE));
		final NotificationCallback confirmCallback = new NotificationCallback() {
			@Override
			public void onSuccess(final Void result) {
				// The button is disabled here to block a second submit while the request is
				// pending. It is enabled again by saveCallback or when the password popup is
				// cancelled.
				save.setEnabled(false);
				save();
			}
		};
		save.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(final ClickEvent event) {
				// Pending uploads take precedence over the page's save confirmation, so at most
				// one confirmation is shown. Saving only starts once the user confirms.
				if (CancelableOperationsManager.hasPendingUploads()) {
					Notification.confirm(message(GeneralKeys.Ui.PENDING_UPLOAD_SAVE_CONFIRMATION), confirmCallback);
					return;
				}

				String saveConfirmation = getSaveConfirmation();
				if (saveConfirmation != null) {
					Notification.confirm(saveConfirmation, confirmCallback);
					return;
				}

				confirmCallback.onSuccess(null);
			}
		});

		return save;
	}

	/**
	 * Returns true if the page data is editable
	 */
	protected boolean isEditable() {
		return data == null ? false : data.isEditable();
	}

	/**
	 * Loads the data asynchronously
	 */
	protected void loadData(final RpcCallback<D> callback) {
		Long id = resolveId();
		if (id == null) {
			// If is new
			DP params = getDataParamsForNew();
			getService().getDataForNew(params, callback);
		} else {
			// If retrieved by id
			getService().getData(id, callback);
		}
	}

	/**
	 * Navigates to the proper URL after save.
	 * If this entity was already saved (the id is not null in the UrlParams), just reload the page from the beginning (server).
	 * If this is a new entity then replace this history token
	 */
	protected void navigateAfterSave(final Long id) {
		// Check if is an entity which is being saved for the first time
		Long currentId = resolveId();
		// An existing entity saved under the same id is reloaded in place. A newly created entity
		// gets its id into the current history entry instead of a new one.
		if (currentId != null && currentId.equals(id)) {
			reload(id);
		} else {
			// Just replace the current history entry
			Navigation.replace(getPageAnchor(), "id", id);
		}
	}

	/**
	 * Called after the save operation is successful. By default, navigates away and shows the
	 * notification
	 */
	protected void onAfterSave(final Long id) {
		navigateAfterSave(id);
		showSavedNotification();
	}

	protected void onSaveFailure(Throwable caught) {
		ErrorHandler.handle(caught);
	}

	/**
	 * Reloads the page with the given id
	 */
	protected void reload(final Long id) {

		// Clearing form, data and saveButton first means isEditable() returns false and the button
		// helpers do nothing until the new data arrives.
		form = null;
		data = null;
		saveButton = null;
		this.clear();
		this.clearTabs();

		// A null id removes the parameter, so resolveId() returns null and loadData() fetches data
		// for a new entity.
		if (id == null) {
			getParameters().remove("id");
		} else {
			getParameters().setLong("id", id);
		}
		initializeHeading();
		initializeComponents();
	}

	protected String resolveHeadingForDetails() {
		return null;
	}

	protected String resolveHeadingForNew() {
		return null;
	}

	/**
	 * Returns the id of the entity being handled, or null if is a new one
	 */
	protected Long resolveId() {
		return parameters.getLong("id");
	}

	/**
	 * Sends the data to the server to be persisted.
	 */
	protected void save() {
		form.clearValidationResult();

		final IPasswordInputDTO confirmationPasswordInput = data.getConfirmationPasswordInput();
		// The password step applies only when the data asks for one and the service can accept it.
		// In that case the subclass must supply device confirmation params, or the save throws
		// IllegalStateException.
		if (confirmationPasswordInput != null && getService() instanceof CRUDWithConfirmationPasswordRpcService<?, ?, ?>) {
			CreateDeviceConfirmationParams params = getDeviceConfirmationParams();
			if (params == null) {
				throw new IllegalStateException("Confirmation with device is supported but this page (" + this.getClass().getSimpleName()
						+ ") doesn't overwrite the getDeviceConfirmationParams() method");
			}
			final String message = UIHelper.getSaveConfirmationPasswordMessage(confirmationPasswordInput);
			ConfirmationPasswordPopup.show(confirmationPasswordInput, message, confirmationPassword -> {
				@SuppressWarnings("unchecked")
				CRUDWithConfirmationPasswordRpcService<DTO, D, DP> service = (CRUDWithConfirmationPasswordRpcService<DTO, D, DP>) getService();
				service.saveWithConfirmationPassword(getModel(), confirmationPassword, saveCallback);
			}, () -> enableSaveButton(), params);
		} else {
			getService().save(getModel(), saveCallback);
		}
	}

	protected void setSaveButtonText(final String text) {
		if (saveButton != null) {
			saveButton.setHTML(text);
		}
	}

	protected void setSaveButtonVisible(final boolean visible) {
		if (saveButton != null) {
			saveButton.setVisible(visible);
		}
	}

	protected void showSavedNotification() {
		Notification.information(message(GeneralKeys.Ui.NOTIFICATION_SAVED));
	}
}
