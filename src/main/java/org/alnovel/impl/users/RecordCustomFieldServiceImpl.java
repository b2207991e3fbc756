/*
 * Specializes the generic custom field service for record fields, each of which either belongs to
 * one record type or is shared, with no type. Listing joins a type's own fields with the shared
 * fields it links and sorts them by the fields' natural order. With no type, only the shared
 * fields are returned, queried by order and then name. getData and getMaxOrder scope layout limits
 * and ordering to the field's own type, and shared fields form a group of their own. The injected
 * possible value services reach the base class only through the two getters.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.users.QRecordCustomField;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordCustomFieldPossibleValue;
import org.alnovel.entities.users.RecordCustomFieldPossibleValueCategory;
import org.alnovel.entities.users.RecordType;
import org.alnovel.impl.system.BaseCustomFieldServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.recordfields.RecordCustomFieldDTO;
import org.alnovel.model.users.recordfields.RecordCustomFieldData;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.model.users.recordtypes.RecordCustomFieldDetailedVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation for the service of record custom fields
 */
@Service
public class RecordCustomFieldServiceImpl
        extends
        BaseCustomFieldServiceImpl<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue, QRecordCustomField, RecordCustomFieldDTO, RecordCustomFieldData, RecordTypeVO>
        implements RecordCustomFieldServiceLocal {

    /**
     * Querydsl root path for record custom fields; every query here uses it, and the constructor
     * hands it to the base class.
     */
    private static final QRecordCustomField $ = QRecordCustomField.recordCustomField;

    @Autowired
    private RecordCustomFieldPossibleValueServiceLocal recordCustomFieldPossibleValueService;
    @Autowired
    private RecordCustomFieldPossibleValueCategoryServiceLocal recordCustomFieldPossibleValueCategoryService;

    public RecordCustomFieldServiceImpl() {
        super(RecordCustomField.class, $, RecordCustomFieldDTO.class, RecordCustomFieldData.class);
    }

    @Override
    public List<CustomFieldVO> list(final RecordTypeVO typeVO) {
        // When the conversion yields null, only shared fields are listed; otherwise the type's own
        // fields and its shared fields are listed.
        final RecordType type = conversionHandler.convert(RecordType.class, typeVO);
        return conversionHandler.convertList(CustomFieldVO.class, type == null ? listAllShared() : listAll(type));
    }

    @Override
    public List<RecordCustomField> listAll(final RecordType type) {
        // The LinkedHashSet keeps a field found both among the type's own fields and its shared
        // fields only once. The sort that follows uses the fields' natural ordering, so the
        // insertion order does not decide the result.
        final Set<RecordCustomField> fields = new LinkedHashSet<>(type.getFields());
        fields.addAll(type.getSharedFields());
        return fields.stream().sorted().collect(Collectors.toList());
    }

    @Override
    public List<RecordCustomField> listAllShared() {
        // Shared fields are those with no record type. Fields with equal order fall back to
        // alphabetical order by name.
        return from($).where($.recordType().isNull()).orderBy($.order.asc(), $.name.asc()).list($);
    }

    @Override
    public List<RecordCustomFieldDetailedVO> listDetailed(final RecordType type) {
        final List<RecordCustomFieldDetailedVO> result = conversionHandler.convertList(RecordCustomFieldDetailedVO.class, listAll(type));
        // A colspan below 1, such as 0 or -2, is raised to 1, so every field takes at least one
        // column in the form.
        result.stream().filter(f -> f.getColspan() < 1).forEach(f -> f.setColspan(1));
        return result;
    }

    @Override
    public RecordCustomField newEntity(final RecordTypeVO typeVO) {
        final RecordCustomField field = new RecordCustomField();
        field.setRecordType(conversionHandler.convert(RecordType.class, typeVO));
        return field;
    }

    /**
     * A field of a type spans up to the columns of the type, in one of its sections; shared fields have neither
     */
    @Override
    protected RecordCustomFieldData getData(final RecordCustomField field) {
        final RecordCustomFieldData data = super.getData(field);
        final RecordType type = field.getRecordType();
        // For example, a type with 3 field columns lets its fields span 1 to 3 columns, while a
        // shared field is held to 1.
        data.setMaxColspan(type == null ? 1 : type.getFieldColumns());
        data.setSections(type == null ? Collections.emptyList() : conversionHandler.convertList(RecordSectionVO.class, type.getSections()));
        return data;
    }

    /**
     * The fields of a type are ordered among themselves, the shared fields among the shared ones
     */
    @Override
    protected Integer getMaxOrder(final RecordCustomField field) {
        final RecordType type = field.getRecordType();
        // Querydsl max over an empty group gives null, so null comes back before the first field
        // of a type, or the first shared field, exists.
        return from($).where(type == null ? $.recordType().isNull() : $.recordType().eq(type)).singleResult($.order.max());
    }

    @Override
    protected RecordCustomFieldPossibleValueCategoryServiceLocal getPossibleValueCategoryService() {
        return recordCustomFieldPossibleValueCategoryService;
    }

    @Override
    protected RecordCustomFieldPossibleValueServiceLocal getPossibleValueService() {
        return recordCustomFieldPossibleValueService;
    }

    @Override
    protected boolean isBinaryTypesAllowed() {
        return true;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network(), true);
    }
}
