package org.alnovel.impl.access;

import java.util.List;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.CustomFieldPrincipalType;
import org.alnovel.entities.access.NFCTokenPrincipalType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeData;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.TokenPermissionsVO;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.services.access.PrincipalTypeService;

/**
 * Server-side extension of the principal type service. It adds CRUD over PrincipalType, keyed by
 * PrincipalTypeNature, plus lookups used internally. Each built-in getter returns the single type
 * for its BuiltInType. The list methods filter by nature, token type, channel configuration or
 * user.
 */
public interface PrincipalTypeServiceLocal extends PrincipalTypeService, CRUDServiceLocal<PrincipalType, PrincipalTypeDTO, PrincipalTypeData, PrincipalTypeNature> {

    /**
     * Returns the principal type having the given internal name and network
     */
    PrincipalType find(String internalName, Network network);

    /**
     * Returns the built in PrincipalType with type ACCOUNT_NUMBER
     */
    BuiltInPrincipalType getAccountNumber();

    /**
     * Returns the principal type related to the given custom field
     */
    CustomFieldPrincipalType getCustomField(UserCustomField customField);

    /**
     * Returns the built in PrincipalType with type EMAIL
     */
    BuiltInPrincipalType getEmail();

    /**
     * Returns the built in PrincipalType with type MOBILE_PHONE
     */
    BuiltInPrincipalType getMobilePhone();

    /**
     * Returns the master key used to derive keys for the PICC tag of the given NFC token principal type
     */
    byte[] getPiccMasterKey(NFCTokenPrincipalType principal);

    /**
     * Returns the built in PrincipalType with type TRUSTED_DEVICE
     */
    BuiltInPrincipalType getTrustedDevice();

    /**
     * Returns the built in PrincipalType with type USERNAME
     */
    BuiltInPrincipalType getUsername();

    /**
     * Returns all access client principal types
     */
    List<AccessClientPrincipalType> listAccessClients();

    /**
     * List all principal types
     */
    List<PrincipalType> listAll();

    /**
     * List principal types for the given natures
     */
    List<PrincipalType> listByNatures(PrincipalTypeNature... natures);

    /**
     * List all token principal types of the given type
     */
    List<TokenPrincipalType> listByType(TokenType type);

    /**
     * List principal types for the given configuration, channel and context
     */
    List<PrincipalType> listForConfiguration(ConfigurationAccessor configAccessor, Channel channel, PrincipalTypeContext context);

    /**
     * List the principal types available for login in the given channel configuration
     */
    List<PrincipalType> listForLogin(ChannelConfiguration config);

    /**
     * List the token permissions for all token principal types and a given user
     */
    List<TokenPermissionsVO> listUserTokenPermissions(BasicUser operator);

    /**
     * List the token permissions for all token principal types and a given group
     */
    List<TokenPermissionsVO> listUserTokenPermissions(UserGroup group, boolean active);

    /**
     * Returns all access clients visible for the given user
     */
    List<AccessClientPrincipalType> listVisibleAccessClients(User user);

    /**
     * Loads a PrincipalType by its internal name
     */
    PrincipalType load(String internalName);

    /**
     * Sorts the given list in place
     */
    void sort(List<PrincipalType> list);

}
