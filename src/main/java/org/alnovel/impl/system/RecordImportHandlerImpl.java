/*
 * Turns lines of an uploaded file into records of one record type, which is set for the whole
 * file. Each line is converted to a RecordDTO by convertToDTO, both in validateImportedLine, which
 * only validates it through the record service, and in processImportedLine, which saves it and
 * loads the saved entity back. Allowed columns are the fixed record import fields plus the custom
 * fields of the file's record type, and only the user column is required.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.alnovel.entities.system.ImportedLine;
import org.alnovel.entities.system.ImportedLineValue;
import org.alnovel.entities.system.RecordImportedFile;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.users.RecordFieldHandler;
import org.alnovel.impl.users.RecordServiceLocal;
import org.alnovel.impl.users.RecordTypeServiceLocal;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.RecordImportField;
import org.alnovel.model.system.imports.RecordImportedFileDTO;
import org.alnovel.model.system.imports.RecordImportedFileData;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.records.RecordData;
import org.alnovel.model.users.records.RecordDataParams;
import org.alnovel.model.users.records.UserRecordDTO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RecordImportHandlerImpl
        extends
        BaseWithFieldsImportHandlerImpl<
        RecordCustomField, CustomFieldValueDTO,
        RecordImportedFileDTO, RecordImportedFileData, RecordImportedFile, Record> {

    /**
     * The same set is returned for every imported file, whatever its record type.
     */
    protected static final Set<String> REQUIRED_HEADERS = Collections.unmodifiableSet(CollectionHelper.asSet(RecordImportField.USER.getName()));
    @Autowired
    private RecordServiceLocal recordService;
    @Autowired
    private RecordTypeServiceLocal recordTypeService;
    @Autowired
    private RecordFieldHandler recordFieldHandler;

    RecordImportHandlerImpl() {
        super(RecordCustomField.class, CustomFieldValueDTO.class, RecordImportField.values());
    }

    /**
     * Accepts a column name when it is the import name of one of the record type's custom fields
     * or of any RecordImportField. The list is searched linearly on each test.
     */
    @Override
    public Predicate<String> getAllowedImportFieldsPredicate(final RecordImportedFile importedFile) {
        final List<String> result = new ArrayList<>();
        final RecordType type = importedFile.getType();
        result.addAll(getImportFieldNames(recordFieldHandler.getAllFields(type)));
        for (final RecordImportField f : RecordImportField.values()) {
            result.add(f.getName());
        }
        return field -> result.contains(field);
    }

    @Override
    public RecordImportedFileData getData(final RecordImportedFile importedFile) {
        final RecordImportedFileData data = new RecordImportedFileData();
        data.setDto(conversionHandler.convert(RecordImportedFileDTO.class, importedFile));
        // Visible user record types are listed only for a transient file; a persisted file gets
        // just its DTO.
        if (importedFile.isTransient()) {
            // Only return the types on transient imported file
            final List<RecordTypeVO> types = conversionHandler.convertList(RecordTypeVO.class, recordTypeService.listVisibleUserTypes());
            data.setTypes(types);
        }
        return data;
    }

    @Override
    public Class<Record> getEntityClass() {
        return Record.class;
    }

    @Override
    public Class<RecordImportedFile> getImportedFileClass() {
        return RecordImportedFile.class;
    }

    @Override
    public ImportType getImportType() {
        return ImportType.RECORDS_IMPORT;
    }

    @Override
    public List<String> getKeywordFields() {
        return Arrays.asList(
                RecordImportField.USER.getName(),
                RecordImportField.CREATED_BY.getName(),
                RecordImportField.LAST_MODIFIED_BY.getName()
        );
    }

    @Override
    public Set<String> getRequiredFields(final RecordImportedFile importedFile) {
        return REQUIRED_HEADERS;
    }

    @Override
    public List<ImportField> getSearchImportedLineFields() {
        final List<ImportField> fields = new ArrayList<>();
        fields.add(RecordImportField.USER);
        fields.add(RecordImportField.CREATED_BY);
        fields.add(RecordImportField.DATE);
        return fields;
    }

    @Override
    public Object instantiateContext() {
        return new HashMap<>();
    }

    @Override
    public RecordImportedFile newImportedFile(final RecordImportedFileDTO dto) {
        final RecordImportedFile recordImportedFile = new RecordImportedFile();
        recordImportedFile.setType(conversionHandler.convert(RecordType.class, dto.getType()));
        return recordImportedFile;
    }

    /**
     * Saves through the record service, then reloads by the returned id so the caller receives the
     * persisted entity rather than the DTO.
     */
    @Override
    public Record processImportedLine(final ImportedLine importedLine, final Object context) {
        final RecordDTO dto = convertToDTO(importedLine);
        final Long id = recordService.save(dto);
        return find(id);
    }

    /**
     * Only the record type is checked on the file itself; each line is checked separately in
     * validateImportedLine.
     */
    @Override
    public Validator resolveValidator(final RecordImportedFileDTO dto) {
        final Validator validator = new Validator();
        validator.property(RecordImportedFileDTO.TYPE, SystemKeys.Imports.RECORD_TYPE).required();
        return validator;
    }

    @Override
    public void validateImportedLine(final ImportedLine importedLine, final Object context) {
        final RecordDTO dto = convertToDTO(importedLine);

        recordService.validate(dto);
    }

    /**
     * Custom field value keys are matched by exact internal name against the fields of the file's
     * record type. Keys ending in .private are skipped, and keys with no matching field are
     * dropped.
     */
    @Override
    protected Collection<RecordCustomField> getCustomFields(final ImportedLine importedLine, final List<ImportedLineValue> values) {
        final List<RecordCustomField> allFields = recordFieldHandler.getAllFields(
                ((RecordImportedFile) importedLine.getImportedFile()).getType());
        final BiFunction<String, List<RecordCustomField>, RecordCustomField> searchCF = (name, fields) -> {
            return fields.stream().filter(f -> f.getInternalName().equals(name)).findFirst().orElse(null);
        };
        return getCustomFieldValues(importedLine).keySet().stream()
                .filter(iName -> !iName.endsWith(".private"))
                .map(iName -> searchCF.apply(iName, allFields))
                .filter(field -> field != null)
                .collect(Collectors.toSet());
    }

    /**
     * Starts from the record service's template for a new record, so its defaults stay unless the
     * line overrides them. The user is only looked up for a user record type and stays null
     * otherwise. Created-by falls back to file.getBy() when its column is blank, and both dates
     * keep the template's values when blank.
     */
    private RecordDTO convertToDTO(final ImportedLine importedLine) {
        final RecordImportedFile file = (RecordImportedFile) importedLine.getImportedFile();
        final RecordType recordType = file.getType();

        final RecordType type = recordType;
        final RecordDataParams params = new RecordDataParams();
        User user = null;
        if (type instanceof UserRecordType) {
            // The located user's id goes into the params, so the template is built for that user.
            user = locateUser(importedLine.getValue(RecordImportField.USER), true).getUser();
            params.setUser(new UserLocatorVO(user.getId()));
        }
        params.setRecordType(new RecordTypeVO(type.getId()));
        final RecordData data = recordService.getDataForNew(params);

        final RecordDTO dto = data.getDto();
        // Only a user record DTO carries a user, so the entity found above is converted to a
        // UserVO for it.
        if (dto instanceof UserRecordDTO) {
            ((UserRecordDTO) dto).setUser(conversionHandler.convert(UserVO.class, user));
        }

        // created by
        User createdBy = null;
        // The CREATED_BY column holds a principal string that locateUser resolves.
        final String principal = importedLine.getValue(RecordImportField.CREATED_BY);
        if (StringHelper.isNotBlank(principal)) {
            createdBy = (User) locateUser(principal);
        } else {
            createdBy = file.getBy();
        }
        dto.setCreatedBy(conversionHandler.convert(UserVO.class, createdBy));

        // creation date
        final String creationDateField = importedLine.getValue(RecordImportField.DATE);
        if (StringHelper.isNotBlank(creationDateField)) {
            dto.setCreationDate(parseDateTime(creationDateField));
        }

        // last modification date
        final String lastModifiedDateField = importedLine.getValue(RecordImportField.LAST_MODIFICATION_DATE);
        if (StringHelper.isNotBlank(lastModifiedDateField)) {
            dto.setLastModifiedDate(parseDateTime(lastModifiedDateField));
        }

        // last modified by
        final User modifiedBy = (User) locateUser(importedLine.getValue(RecordImportField.LAST_MODIFIED_BY));
        dto.setModifiedBy(conversionHandler.convert(UserVO.class, modifiedBy));

        // Custom field values from the line are applied last, onto the same DTO that already holds
        // the template and fixed-column values.
        setCustomFieldValues(importedLine, dto);

        return dto;
    }
}
