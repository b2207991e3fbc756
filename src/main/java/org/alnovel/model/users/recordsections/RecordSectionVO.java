package org.alnovel.model.users.recordsections;

import org.alnovel.model.NamedEntityVO;

/**
 * A view of record section
 */
public class RecordSectionVO extends NamedEntityVO {

    private static final long serialVersionUID = 1792540197L;
}
