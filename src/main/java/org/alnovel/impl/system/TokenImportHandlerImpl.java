/*
 * Imports access tokens from the lines of an uploaded file; it requires the TYPE and VALUE
 * columns, and USER is the keyword field. Both validating and processing a line build a TokenDTO
 * the same way. The token type is looked up by the TYPE value, tokenService supplies the defaults
 * for a new token for that type and user, and then the line's value, activation flag, expiry and
 * activation deadline are applied. Validation rejects NFC token types before delegating to
 * tokenService.validate. Processing saves the DTO and reloads the saved Token. No processing
 * context is kept between lines.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.entities.system.TokenImportedFile;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.access.TokenServiceLocal;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.tokens.TokenDTO;
import org.alnovel.model.access.tokens.TokenData;
import org.alnovel.model.access.tokens.TokenDataParams;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.TokenImportField;
import org.alnovel.model.system.imports.TokenImportedFileDTO;
import org.alnovel.model.system.imports.TokenImportedFileData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TokenImportHandlerImpl extends BaseImportHandlerImpl<TokenImportedFileDTO, TokenImportedFileData, TokenImportedFile, Token> {

    /**
     * Header names a file must contain, the same set for every file.
     */
    protected static final Set<String> REQUIRED_HEADERS = Collections.unmodifiableSet(CollectionHelper.asSet(TokenImportField.TYPE.getName(), TokenImportField.VALUE.getName()));

    @Autowired
    private TokenServiceLocal tokenService;

    public TokenImportHandlerImpl() {
        super(TokenImportField.values());
    }

    @Override
    public Predicate<String> getAllowedImportFieldsPredicate(final TokenImportedFile importedFile) {
        List<String> result = new ArrayList<>();
        for (TokenImportField f : TokenImportField.values()) {
            result.add(f.getName());
        }
        return field -> result.contains(field);
    }

    @Override
    public TokenImportedFileData getData(final TokenImportedFile importedFile) {
        TokenImportedFileData data = new TokenImportedFileData();
        data.setDto(conversionHandler.convert(TokenImportedFileDTO.class, importedFile));
        return data;
    }

    @Override
    public Class<Token> getEntityClass() {
        return Token.class;
    }

    @Override
    public Class<TokenImportedFile> getImportedFileClass() {
        return TokenImportedFile.class;
    }

    @Override
    public ImportType getImportType() {
        return ImportType.TOKENS_IMPORT;
    }

    @Override
    public List<String> getKeywordFields() {
        return Arrays.asList(TokenImportField.USER.getName());
    }

    @Override
    public Set<String> getRequiredFields(final TokenImportedFile importedFile) {
        return REQUIRED_HEADERS;
    }

    @Override
    public List<ImportField> getSearchImportedLineFields() {
        List<ImportField> fields = new ArrayList<>();
        fields.add(TokenImportField.USER);
        fields.add(TokenImportField.TYPE);
        fields.add(TokenImportField.VALUE);
        return fields;
    }

    @Override
    public Object instantiateContext() {
        // No shared context is built, so the context arguments received by the line methods are
        // not used.
        return null;
    }

    @Override
    public TokenImportedFile newImportedFile(final TokenImportedFileDTO value) {
        // The DTO passed in is not used; a blank entity is returned.
        return new TokenImportedFile();
    }

    @Override
    public Token processImportedLine(final ImportedLine importedLine, final Object processContext) {
        // The DTO is rebuilt from the line rather than reused from validateImportedLine, so
        // getDataForNew runs again here.
        TokenDTO dto = convertToDTO(importedLine);
        Long id = tokenService.save(dto);
        // Saving yields only an id, so the entity is loaded again to return it.
        return find(id);
    }

    @Override
    public Validator resolveValidator(final TokenImportedFileDTO dto) {
        return new Validator();
    }

    @Override
    public void validateImportedLine(final ImportedLine importedLine, final Object context) {
        TokenDTO dto = convertToDTO(importedLine);
        // NFC token types are refused before tokenService.validate runs.
        if (dto.getType().getTokenType().isNFC()) {
            throw new ValidationException(message(SystemKeys.Imports.ERROR_CANNOT_IMPORT_NFC));
        }
        tokenService.validate(dto);
    }

    private TokenDTO convertToDTO(final ImportedLine importedLine) {
        TokenPrincipalType tokenType = parseTokenType(importedLine.getValue(TokenImportField.TYPE));
        BasicUser user = locateUser(importedLine.getValue(TokenImportField.USER));
        TokenDataParams params = new TokenDataParams();
        params.setType(new PrincipalTypeVO(tokenType.getId()));
        // When no user is located, the params carry no user, and getDataForNew works from the type
        // alone.
        if (user != null) {
            params.setUser(new UserLocatorVO(user.getId()));
        }
        // The DTO starts from tokenService's defaults for a new token; the fields below overwrite
        // some of them.
        TokenData data = tokenService.getDataForNew(params);

        TokenDTO dto = data.getDto();
        dto.setValue(importedLine.getValue(TokenImportField.VALUE));
        Boolean activateNow = parseBoolean(importedLine.getValue(TokenImportField.ACTIVATE_NOW));
        // The default activation flag stays when parseBoolean yields null.
        if (activateNow != null) {
            dto.setActivateNow(activateNow);
        }
        DateTime expiry = parseDateTime(importedLine.getValue(TokenImportField.EXPIRY));
        // Unlike activateNow, expiry and activation deadline are always set, so a null parsed
        // value replaces any default.
        dto.setExpiryDate(expiry);
        DateTime activationDeadline = parseDateTime(importedLine.getValue(TokenImportField.ACTIVATION_DEADLINE));
        dto.setActivationDeadline(activationDeadline);
        return dto;
    }

    private TokenPrincipalType parseTokenType(final String value) {
        try {
            // The TYPE value is used as the lookup key. A missing type becomes a
            // ValidationException, so the line is reported as invalid instead of failing as an
            // entity lookup.
            return entityManagerHandler.find(TokenPrincipalType.class, value);
        } catch (EntityNotFoundException e) {
            String message = message(SystemKeys.Imports.TOKENS_INVALID_TOKEN_TYPE);
            throw new ValidationException(message);
        }
    }

}
