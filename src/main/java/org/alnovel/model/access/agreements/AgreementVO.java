/*
 * Light view of an agreement: the fields inherited from NamedEntityVO plus whether acceptance is
 * required. REQUIRED exposes that flag as a typed BasicProperty for access by name.
 */
package org.alnovel.model.access.agreements;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;

public class AgreementVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, AgreementVO> REQUIRED = new BasicProperty<>(AgreementVO.class, "required", Boolean.class, AgreementVO::isRequired, AgreementVO::setRequired);

    private boolean required;

    public boolean isRequired() {
        return required;
    }

    public void setRequired(final boolean required) {
        this.required = required;
    }

}
