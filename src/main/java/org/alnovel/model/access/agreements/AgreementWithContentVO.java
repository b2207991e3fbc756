package org.alnovel.model.access.agreements;

import org.alnovel.model.EntityVO;

public class AgreementWithContentVO extends EntityVO {

    private static final long serialVersionUID = 1L;

}
