package org.alnovel.impl.system;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import com.querydsl.core.types.EntityPath;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.entities.users.QRecordType;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.ClassHelper;

/**
 * Base implementation of the services of the custom fields of each nature: their data, the validation common to all fields, and
 * the order of new fields, after the existing ones
 */
public abstract class BaseCustomFieldServiceImpl<CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>, Q extends EntityPath<CF>, DTO extends CustomFieldDTO, D extends CustomFieldData<DTO>, DP>
        extends CRUDServiceImpl<CF, Q, DTO, D, DP> {

    private final Class<D> dataClass;

    @Autowired
    private CustomScriptServiceLocal customScriptService;
    @Autowired
    private StoredFileHandler storedFileHandler;
    @Autowired
    private AlnovelProperties alnovelProperties;

    public BaseCustomFieldServiceImpl(final Class<CF> entityClass, final Q $, final Class<DTO> dtoClass, final Class<D> dataClass) {
        super(entityClass, $, dtoClass);
        this.dataClass = dataClass;
    }

    /**
     * Internal names may not be any of the properties of the classes whose custom values are accessed as properties
     */
    @Override
    protected void addCustomInternalNameValidations(final Property internalName, final DTO dto) {
        for (final Class<?> type : getPropertyClasses()) {
            final List<String> names = new ArrayList<>();
            for (final PropertyDescriptor descriptor : BeanUtils.getPropertyDescriptors(type)) {
                names.add(descriptor.getName());
            }
            internalName.noneOf(names);
        }
    }

    /**
     * Hook for subclasses to validate what is specific to their fields
     */
    protected void addCustomValidations(final Validator validator, final DTO dto) {
    }

    @Override
    protected D getData(final CF field) {
        final D data = ClassHelper.instantiate(dataClass);
        data.setDto(toDTO(field));
        if (!field.isTransient()) {
            data.setPossibleValues(conversionHandler.convertList(CustomFieldPossibleValueVO.class, getPossibleValueService().list(field)));
            data.setPossibleValueCategories(conversionHandler.convertList(CustomFieldPossibleValueCategoryVO.class, getPossibleValueCategoryService().list(field)));
        }
        data.setLoadValuesScripts(conversionHandler.convertList(CustomScriptVO.class, customScriptService.listByType(ScriptType.LOAD_CUSTOM_FIELD_VALUES)));
        data.setValidationScripts(conversionHandler.convertList(CustomScriptVO.class, customScriptService.listByType(ScriptType.CUSTOM_FIELD_VALIDATION)));
        final QRecordType rt = QRecordType.recordType;
        data.setPossibleLinkedEntityRecordTypes(conversionHandler.convertList(RecordTypeVO.class, from(rt).orderBy(rt.name.asc()).list(rt)));
        final List<CustomFieldType> types = new ArrayList<>(Arrays.asList(CustomFieldType.values()));
        if (!isBinaryTypesAllowed()) {
            types.removeIf(CustomFieldType::isBinary);
        }
        data.setPossibleTypes(types);
        final boolean supportsValues = hasValues();
        data.setSupportsValues(supportsValues);
        data.setSupportsTranslatedValues(supportsValues);
        data.setUsingElasticsearch(alnovelProperties.isUsingElasticsearch());
        if (storedFileHandler.supportStorageDirectories()) {
            data.setStorageDirectories(storedFileHandler.getStorageDirectories().stream().sorted().collect(Collectors.toList()));
        }
        return data;
    }

    /**
     * Returns the highest order among the fields which share an order with the given one, or null when there is none
     */
    protected abstract Integer getMaxOrder(CF field);

    protected abstract BaseCustomFieldPossibleValueCategoryServiceLocal<CF, C, PV> getPossibleValueCategoryService();

    protected abstract BaseCustomFieldPossibleValueServiceLocal<CF, C, PV> getPossibleValueService();

    /**
     * Returns the classes whose properties can't be used as internal names, because the custom values are accessed like them
     */
    protected List<Class<?>> getPropertyClasses() {
        return Collections.emptyList();
    }

    /**
     * Returns whether the values of the fields are stored, in the value entity named after the field class followed by Value
     */
    protected boolean hasValues() {
        try {
            Class.forName(entityClass.getName() + "Value");
            return true;
        } catch (final ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns whether fields of file and image types are allowed
     */
    protected boolean isBinaryTypesAllowed() {
        return false;
    }

    /**
     * A new field is placed after the existing ones
     */
    @Override
    protected Object onBeforeSave(final CF field, final CF currentCopy) {
        if (field.isTransient() && field.getOrder() == null) {
            final Integer max = getMaxOrder(field);
            field.setOrder(max == null ? 1 : max + 1);
        }
        return super.onBeforeSave(field, currentCopy);
    }

    @Override
    protected Validator resolveValidator(final DTO dto) {
        final Validator validator = new Validator();
        final CustomFieldType type = dto.getType();
        final Property typeProperty = validator.property(CustomFieldDTO.TYPE, SystemKeys.Fields.TYPE).required();
        if (type != null && type.isBinary() && !isBinaryTypesAllowed()) {
            typeProperty.invalid();
        }
        if (type == CustomFieldType.LINKED_ENTITY) {
            validator.property(CustomFieldDTO.LINKED_ENTITY_TYPE, SystemKeys.Fields.LINKED_ENTITY_TYPE).required();
        }
        if (type != null && type.isEnumerated()) {
            validator.property(CustomFieldDTO.CONTROL, SystemKeys.Fields.CONTROL).required();
        }
        addCustomValidations(validator, dto);
        return validator;
    }
}
