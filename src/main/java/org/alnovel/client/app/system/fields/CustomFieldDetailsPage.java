package org.alnovel.client.app.system.fields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.Submodules;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;
import org.alnovel.utils.Submodule;

/**
 * Details page of the custom fields of a nature whose possible values and their categories have no
 * page of their own: the field's tabs list them as loaded with it. Its texts are those of the
 * fields and of the page's sub-module.
 */
public abstract class CustomFieldDetailsPage<CF extends CustomFieldDTO, D extends CustomFieldData<CF>, DP, F extends BaseCustomFieldForm<CF, D>>
        extends BaseCustomFieldDetailsPage<CF, D, DP, F> {

    @Override
    public PageAnchor<?> getPossibleValueCategoryDetailsAnchor() {
        return null;
    }

    @Override
    public BaseCustomFieldPossibleValueCategoryRpcService getPossibleValueCategoryService() {
        return null;
    }

    @Override
    public PageAnchor<?> getPossibleValueDetailsAnchor() {
        return null;
    }

    @Override
    public BaseCustomFieldPossibleValueRpcService getPossibleValueService() {
        return null;
    }

    @Override
    public Submodule requiredTranslation() {
        final PageAnchor<?> anchor = getPageAnchor();
        return Submodules.aggregate(SystemSubmodule.FIELDS, anchor.submodule());
    }
}
