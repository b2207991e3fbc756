package org.alnovel.impl.users;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.users.QRecordCustomField;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.model.users.recordtypes.RecordCustomFieldDetailedVO;
import org.springframework.stereotype.Service;

/**
 * Implementation for the local service of record custom fields
 */
@Service
public class RecordCustomFieldServiceImpl extends BaseServiceImpl implements RecordCustomFieldServiceLocal {

    private static final QRecordCustomField $ = QRecordCustomField.recordCustomField;

    @Override
    public List<RecordCustomField> listAll(final RecordType type) {
        final Set<RecordCustomField> fields = new LinkedHashSet<>(type.getFields());
        fields.addAll(type.getSharedFields());
        return fields.stream().sorted().collect(Collectors.toList());
    }

    @Override
    public List<RecordCustomField> listAllShared() {
        return from($).where($.recordType().isNull()).orderBy($.order.asc(), $.name.asc()).list($);
    }

    @Override
    public List<RecordCustomFieldDetailedVO> listDetailed(final RecordType type) {
        final List<RecordCustomFieldDetailedVO> result = conversionHandler.convertList(RecordCustomFieldDetailedVO.class, listAll(type));
        result.stream().filter(f -> f.getColspan() < 1).forEach(f -> f.setColspan(1));
        return result;
    }
}
