package org.alnovel.client.ui;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;
import org.alnovel.rpc.CRUDRpcService;

/**
 * A tab showing the details of an entity, loaded when the tab is first selected
 */
public abstract class DetailsPageTab<DTO extends EntityDTO, D extends EntityData<DTO>, DP> extends PageTab {

    protected D data;
    private DTOForm<DTO, D> form;
    private FormContainer.FormContainerStyle formContainerStyle = FormContainer.FormContainerStyle.REGULAR;

    public DetailsPageTab(final String id) {
        super(id);
    }

    public DTOForm<DTO, D> getForm() {
        return form;
    }

    public FormContainer.FormContainerStyle getFormContainerStyle() {
        return formContainerStyle;
    }

    /**
     * Returns the DTO of the data
     */
    public DTO getModel() {
        return data == null ? null : data.getDto();
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    public void setFormContainerStyle(final FormContainer.FormContainerStyle formContainerStyle) {
        this.formContainerStyle = formContainerStyle;
    }

    /**
     * Adds the form to the tab
     */
    protected void addFormToPage(final Form<DTO> form) {
        add(new FormContainer(form, formContainerStyle));
    }

    /**
     * Builds the tab contents, once the data is loaded
     */
    protected abstract void doInitialize();

    protected abstract DP getDataParamsForNew();

    protected abstract CRUDRpcService<DTO, D, DP> getService();

    /**
     * Sets the form, which is read-only unless the data is editable
     */
    protected void initForm(final DTOForm<DTO, D> form) {
        form.monitorFields();
        form.setEditable(isEditable());
        this.form = form;
        addFormToPage(form);
    }

    @Override
    protected final void initialize() {
        final Long id = resolveId();
        if (id == null) {
            getService().getDataForNew(getDataParamsForNew(), this::onDataLoaded);
        } else {
            getService().getData(id, this::onDataLoaded);
        }
    }

    protected boolean isEditable() {
        return data != null && data.isEditable();
    }

    /**
     * Returns the id of the entity, or null for a new one
     */
    protected abstract Long resolveId();

    private void onDataLoaded(final D loaded) {
        data = loaded;
        doInitialize();
    }
}
