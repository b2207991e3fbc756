/*
 * Imports general references from file lines. Each line's FROM and TO values are resolved to users
 * and combined with the line's comments, date and level into a GeneralReferenceDTO. The reference
 * service then validates and saves it. The class supplies the overrides the base import handler
 * uses: the field set, the required headers, the keyword and search fields, and one per-line
 * conversion shared by validateImportedLine and processImportedLine. No per-import context exists,
 * so instantiateContext returns null and the line methods ignore their context argument.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.alnovel.entities.system.GeneralReferenceImportedFile;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.entities.users.GeneralReference;
import org.alnovel.entities.users.User;
import org.alnovel.impl.users.GeneralReferenceServiceLocal;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.GeneralReferenceImportField;
import org.alnovel.model.system.imports.GeneralReferenceImportedFileDTO;
import org.alnovel.model.system.imports.GeneralReferenceImportedFileData;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceData;
import org.alnovel.model.users.references.GeneralReferenceDataParams;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * General Reference Import handler implementation
 *
 */
@Component
public class GeneralReferenceImportHandlerImpl extends BaseImportHandlerImpl<GeneralReferenceImportedFileDTO, GeneralReferenceImportedFileData, GeneralReferenceImportedFile, GeneralReference> {

    /**
     * DATE is not among the required headers, so a file without a date column still passes the
     * header check.
     */
    protected final static Set<String> REQUIRED_HEADERS = Collections.unmodifiableSet(CollectionHelper.asSet(//
            GeneralReferenceImportField.FROM.getName(),//
            GeneralReferenceImportField.TO.getName(), //
            GeneralReferenceImportField.LEVEL.getName(), //
            GeneralReferenceImportField.COMMENTS.getName()));

    @Autowired
    private GeneralReferenceServiceLocal generalReferenceService;

    public GeneralReferenceImportHandlerImpl() {
        // Registers every GeneralReferenceImportField with the base handler.
        super(GeneralReferenceImportField.values());
    }

    @Override
    public Predicate<String> getAllowedImportFieldsPredicate(final GeneralReferenceImportedFile importedFile) {
        final List<String> result = new ArrayList<String>();
        for (final GeneralReferenceImportField f : GeneralReferenceImportField.values()) {
            result.add(f.getName());
        }
        return field -> result.contains(field);
    }

    @Override
    public GeneralReferenceImportedFileData getData(final GeneralReferenceImportedFile importedFile) {
        final GeneralReferenceImportedFileData data = new GeneralReferenceImportedFileData();
        data.setDto((ImportedFileDTO) conversionHandler.convert(GeneralReferenceImportedFileDTO.class, importedFile));
        return data;
    }

    @Override
    public Class<GeneralReference> getEntityClass() {
        return GeneralReference.class;
    }

    @Override
    public Class<GeneralReferenceImportedFile> getImportedFileClass() {
        return GeneralReferenceImportedFile.class;
    }

    @Override
    public ImportType getImportType() {
        return ImportType.GENERAL_REFERENCES_IMPORT;
    }

    @Override
    public List<String> getKeywordFields() {
        // LEVEL and DATE are left out of keyword matching. Only the three free-text or user fields
        // are searched.
        return Arrays.asList(GeneralReferenceImportField.FROM.getName(),//
                GeneralReferenceImportField.TO.getName(), //
                GeneralReferenceImportField.COMMENTS.getName());
    }

    @Override
    public Set<String> getRequiredFields(final GeneralReferenceImportedFile importedFile) {
        return REQUIRED_HEADERS;
    }

    @Override
    public List<ImportField> getSearchImportedLineFields() {
        final List<ImportField> fields = new ArrayList<ImportField>();

        fields.add(GeneralReferenceImportField.FROM);
        fields.add(GeneralReferenceImportField.TO);
        fields.add(GeneralReferenceImportField.COMMENTS);
        return fields;
    }

    @Override
    public Object instantiateContext() {
        return null;
    }

    /**
     * The DTO is not read here. A new GeneralReferenceImportedFile is returned empty.
     */
    @Override
    public GeneralReferenceImportedFile newImportedFile(final GeneralReferenceImportedFileDTO dto) {
        return new GeneralReferenceImportedFile();
    }

    @Override
    public GeneralReference processImportedLine(final ImportedLine importedLine, final Object processContext) {
        // Converts the line again instead of reusing the DTO from validation, so users are looked
        // up and the level parsed a second time. The value returned by save is passed to find to
        // load the stored GeneralReference.
        final GeneralReferenceDTO dto = convertToDTO(importedLine);
        return find(generalReferenceService.save(dto));
    }

    @Override
    public Validator resolveValidator(final GeneralReferenceImportedFileDTO dto) {
        // A rule-less Validator is returned. Per-line checks happen in validateImportedLine
        // instead.
        return new Validator();
    }

    @Override
    public void validateImportedLine(final ImportedLine importedLine, final Object context) throws ValidationException {
        // Conversion errors, such as an unresolved TO user or an unknown level, are thrown as
        // ValidationException before the service validation runs.
        final GeneralReferenceDTO dto = convertToDTO(importedLine);
        generalReferenceService.validate(dto);
    }

    private GeneralReferenceDTO convertToDTO(final ImportedLine importedLine) throws ValidationException {
        final GeneralReferenceDataParams params = new GeneralReferenceDataParams();

        // Resolving the FROM user to null is tolerated and only leaves the from side unset. A null
        // TO user ends in the validation error below.
        final User from = locateUser(importedLine.getValue(GeneralReferenceImportField.FROM), true).getUser();
        final User to = locateUser(importedLine.getValue(GeneralReferenceImportField.TO), true).getUser();

        if (from != null) {
            params.setFromUser(new UserLocatorVO(from.getId()));
        }
        if (to != null) {

            params.setToUser(new UserLocatorVO(to.getId()));

            // Starts from the service's defaults for a new reference with these users, then
            // overrides comments, date and level from the line.
            final GeneralReferenceData data = generalReferenceService.getDataForNew(params);
            final GeneralReferenceDTO dto = data.getDto();
            dto.setComments(importedLine.getValue(GeneralReferenceImportField.COMMENTS));
            final String date = importedLine.getValue(GeneralReferenceImportField.DATE);
            dto.setDate(parseDateTime(date));

            // A blank level cell leaves the level null.
            dto.setLevel(parseLevel(importedLine.getValue(GeneralReferenceImportField.LEVEL), importedLine));

            return dto;
        }
        // Reached only when the TO user could not be resolved.
        final String error = translationHandler.message(SystemKeys.Imports.ERROR_GENERAL_REFERENCE_TO_NOT_FOUND);
        throw new ValidationException(error);
    }

    /**
     * Matches case-insensitively and ignores surrounding spaces. A cell such as " xyz " becomes
     * "XYZ" before valueOf.
     */
    private ReferenceLevel parseLevel(final String fieldValue, final ImportedLine importedLine) {
        if (StringHelper.isNotBlank(fieldValue)) {
            try {
                return ReferenceLevel.valueOf(fieldValue.toUpperCase().trim());
            } catch (final IllegalArgumentException e) {
                final String error = translationHandler.message(SystemKeys.Imports.ERROR_GENERAL_REFERENCE_LEVEL);
                throw new ValidationException(error);
            }
        }
        return null;
    }

}
