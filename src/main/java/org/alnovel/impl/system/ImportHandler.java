/*
 * Contract for one kind of file import, typed by the DTO describing the upload, the data view of
 * an imported file, the imported file entity and the entity created per line. Implementations
 * create the imported file from a DTO, give the validator, the allowed, required and keyword
 * fields, and validate and process individual imported lines. The context object made by
 * instantiateContext has type Object and is passed to both line methods, so each implementation
 * decides its content.
 */
package org.alnovel.impl.system;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.ImportedFile;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.ImportedFileData;

public interface ImportHandler<DTO extends ImportedFileDTO, D extends ImportedFileData, IF extends ImportedFile, E extends SimpleEntity> {

    String fieldName(ImportedLine importedLine, String customName, String defaultName);

    void finishImport(IF importedFile);

    Predicate<String> getAllowedImportFieldsPredicate(IF importedFile);

    D getData(IF importedFile);

    Class<E> getEntityClass();

    Class<IF> getImportedFileClass();

    ImportType getImportType();

    List<String> getKeywordFields();

    Set<String> getRequiredFields(IF importedFile);

    List<ImportField> getSearchImportedLineFields();

    Object instantiateContext();

    IF newImportedFile(DTO dto);

    E processImportedLine(ImportedLine importedLine, Object context);

    Validator resolveValidator(DTO importedFile);

    /**
     * Signals an invalid line by throwing ValidationException.
     */
    void validateImportedLine(ImportedLine importedLine, Object context) throws ValidationException;

}
