/*
 * Abstract details page for a custom field, where each subclass supplies the form, the RPC
 * services and the page anchors for possible values and their categories. `initialize` builds the
 * form from the page data and adds two list tabs only for persistent enumerated fields. Before a
 * save, `getSaveConfirmation` compares the form's saved internal name with the current model and
 * returns a warning text or null. The `form` field is assigned only in `initialize`, so the save
 * check relies on that having run first.
 */
package org.alnovel.client.app.system.fields;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.system.BaseCustomFieldRpcService;

public abstract class BaseCustomFieldDetailsPage<CF extends CustomFieldDTO, D extends CustomFieldData<CF>, DP, F extends BaseCustomFieldForm<CF, D>> extends DetailsPage<CF, D, DP> {
    /**
     * Assigned by initialize; null until then, and getSaveConfirmation dereferences it.
     */
    protected F form;

    public Long getCustomFieldId() {
        // Reads the form through getForm() rather than the typed field, so the wildcard cast is
        // enough to reach the model id.
        BaseCustomFieldForm<?, ?> form = (BaseCustomFieldForm<?, ?>) getForm();
        return ((CustomFieldDTO) form.getModel()).getId();
    }

    public abstract PageAnchor<?> getPossibleValueCategoryDetailsAnchor();

    public abstract BaseCustomFieldPossibleValueCategoryRpcService getPossibleValueCategoryService();

    public abstract PageAnchor<?> getPossibleValueDetailsAnchor();

    public abstract BaseCustomFieldPossibleValueRpcService getPossibleValueService();

    @Override
    public String getSaveConfirmation() {
        // Warn when the internal name of a persistent field changes while Elasticsearch is in use
        if (data.isUsingElasticsearch() && data.getDto().isPersistent() && !form.getSavedInternalName().equals(getModel().getInternalName())) {
            String version = Alnovel.getInitializationData().getApplicationVersion();
            // Discard the last part of the version
            version = version.substring(0, version.lastIndexOf("."));
            return message(SystemKeys.Fields.INTERNAL_NAME_WARNING, version);
        }
        // Null means the save goes ahead with no confirmation.
        return null;
    }

    @Override
    public abstract BaseCustomFieldRpcService<CF, D, DP> getService();

    protected abstract F createForm(D customFieldData);

    @Override
    protected final void initialize() {
        // The form is created from the loaded data, then initialized and passed to initForm in
        // that order, before the model is read for the tab decision.
        form = createForm(data);
        form.initialize();
        initForm(form);
        CF dto = getModel();
        // For persistent enumerated fields, display the possible values and categories tabs
        if (dto.isPersistent() && dto.getType().isEnumerated()) {
            // Both tabs share the same data object, and the category tab also gets the subclass's
            // category service.
            addTab(message(SystemKeys.Fields.POSSIBLE_VALUES), new PossibleValuesListTab(data));
            addTab(message(SystemKeys.Fields.POSSIBLE_VALUE_CATEGORIES), new PossibleValueCategoriesListTab(data, getPossibleValueCategoryService()));
        }

    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(SystemKeys.Fields.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(SystemKeys.Fields.HEADING_NEW);
    }

}
