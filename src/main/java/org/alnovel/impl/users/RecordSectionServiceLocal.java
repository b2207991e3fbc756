/*
 * Local side of the record section service, joining the public section operations with the generic
 * CRUD ones, with a record type VO as the parameter for new sections.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.RecordSection;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.recordsections.RecordSectionDTO;
import org.alnovel.model.users.recordsections.RecordSectionData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.services.users.RecordSectionService;

public interface RecordSectionServiceLocal extends RecordSectionService, CRUDServiceLocal<RecordSection, RecordSectionDTO, RecordSectionData, RecordTypeVO> {
}
