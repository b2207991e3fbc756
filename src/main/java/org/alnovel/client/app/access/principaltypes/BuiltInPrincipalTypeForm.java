package org.alnovel.client.app.access.principaltypes;

import org.alnovel.model.access.principaltypes.PrincipalTypeData;

/**
 * Form of a built-in principal type, such as the username or the e-mail. Its internal name
 * identifies the built-in type, so it can't be changed.
 */
public class BuiltInPrincipalTypeForm extends PrincipalTypeForm {

    public BuiltInPrincipalTypeForm(final PrincipalTypeData data) {
        super(data);
    }

    @Override
    public void initialize() {
        setReadOnly(internalName, true);
    }
}
