/*
 * CRUD service for the sections of a record type, which are kept in an explicit order within their
 * type. New sections take the next order number. move swaps a section with its neighbour and then
 * renumbers all of the type's sections from 0 up. A record type is required both when a section is
 * created and when it is validated.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.QRecordSection;
import org.alnovel.entities.users.RecordSection;
import org.alnovel.entities.users.RecordType;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.recordsections.RecordSectionDTO;
import org.alnovel.model.users.recordsections.RecordSectionData;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.springframework.stereotype.Service;

/**
 * Implementation for the service of record sections
 */
@Service
public class RecordSectionServiceImpl extends CRUDServiceImpl<RecordSection, QRecordSection, RecordSectionDTO, RecordSectionData, RecordTypeVO> implements RecordSectionServiceLocal {

    public RecordSectionServiceImpl() {
        super(RecordSection.class, QRecordSection.recordSection, RecordSectionDTO.class);
    }

    @Override
    public List<RecordSectionVO> list(final RecordTypeVO typeVO) {
        return conversionHandler.convertList(RecordSectionVO.class, list(conversionHandler.convert(RecordType.class, typeVO)));
    }

    @Override
    public void move(final Long id, final boolean up) {
        // The sections are listed in order, then name, so ties and gaps in the stored order are
        // settled before the swap.
        final RecordSection section = find(id);
        final List<RecordSection> sections = list(section.getRecordType());
        final int index = sections.indexOf(section);
        final int other = up ? index - 1 : index + 1;
        // Moving the first section up or the last one down swaps nothing. The renumbering below
        // still runs and closes gaps.
        if (other >= 0 && other < sections.size()) {
            sections.set(index, sections.get(other));
            sections.set(other, section);
        }
        // Example: A(0), B(0), C(5) with C moved up becomes A, C, B, numbered 0, 1 and 2.
        for (int i = 0; i < sections.size(); i++) {
            sections.get(i).setOrder(i);
        }
    }

    @Override
    public RecordSection newEntity(final RecordTypeVO typeVO) {
        final RecordType type = conversionHandler.convert(RecordType.class, typeVO);
        if (type == null) {
            // A section cannot exist without a type, so a missing type is rejected before anything
            // is built.
            throw new EntityNotFoundException(RecordType.class);
        }
        final RecordSection section = new RecordSection();
        section.setRecordType(type);
        // The order equals the current count, so with 3 sections numbered 0 to 2 the new one gets
        // 3 and comes last.
        section.setOrder(list(type).size());
        return section;
    }

    @Override
    protected RecordSectionData getData(final RecordSection section) {
        final RecordSectionData data = new RecordSectionData();
        data.setDto(toDTO(section));
        data.setRecordType(conversionHandler.convert(RecordTypeVO.class, section.getRecordType()));
        return data;
    }

    @Override
    protected Validator resolveValidator(final RecordSectionDTO dto) {
        final Validator validator = new Validator();
        validator.property(RecordSectionDTO.RECORD_TYPE, UsersKeys.RecordTypes.RECORD_TYPE).required();
        return validator;
    }

    private List<RecordSection> list(final RecordType type) {
        // Ties on order fall back to name, the same order that move renumbers from.
        return from().where($.recordType().eq(type)).orderBy($.order.asc(), $.name.asc()).list($);
    }
}
