/*
 * Manages contact entries, each linking an owner user to another user and carrying custom field
 * values, on top of the generic CRUD base. For a new contact, onBeforeSave takes a lock keyed by
 * the owner id and checks canAddToContacts, and persist separately rejects an owner/contact pair
 * that already exists. The owner's visible custom fields decide which fields and values toDTO,
 * getData and getSearchData expose. The owner's editable fields drive defaults, validation and
 * what toEntity accepts. Removing a contact through doRemove deletes its custom field values
 * before the contact itself.
 */
package org.alnovel.impl.users;

import com.mysema.commons.lang.CloseableIterator;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.QContact;
import org.alnovel.entities.users.QContactCustomFieldValue;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.search.ContactSearchHandler;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IEntity;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.contacts.ContactDataParams;
import org.alnovel.model.users.contacts.ContactOrderBy;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.contacts.ContactSearchData;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ContactServiceImpl extends CRUDServiceImpl<Contact, QContact, ContactDTO, ContactData, ContactDataParams> implements ContactServiceLocal {

    @Autowired
    private ContactCustomFieldServiceLocal contactCustomFieldService;
    @Autowired
    private CustomOperationServiceLocal customOperationService;
    @Autowired
    private ContactSearchHandler contactSearchHandler;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private LockHandler lockHandler;

    /**
     * Used by both conversion directions so the generic copy skips custom values; toDTO filters
     * them by visibility and toEntity applies them through the custom field handler instead.
     */
    private static final Object[] EXCLUDED_PROPERTIES = new Object[] { ContactDTO.CUSTOM_VALUES };

    public ContactServiceImpl() {
        super(Contact.class, QContact.contact1, ContactDTO.class);
    }

    /**
     * Returns false if either user is null. Otherwise every condition must hold: the users differ,
     * the owner is active, the contact is active or blocked, both are in the same network (both
     * null counts as equal), the owner's product grants MY_CONTACTS_ENABLE, the session is not a
     * restricted operator, and the pair is not already a contact. For example, an active owner may
     * add a blocked user of the same network even though that user is not active.
     */
    @Override
    public boolean canAddToContacts(final User owner, final User contact) throws FrameworkException {
        if (owner == null || contact == null) {
            return false;
        }
        final ProductsAccessor products = productsHandler.getAccessor(owner);
        return !owner.equals(contact) &&
                owner.isActive() && (contact.isActive() || contact.isBlocked()) &&
                ObjectHelper.equalsOrBothNull(owner.getNetwork(), contact.getNetwork()) &&
                products.product().hasPermission(Permission.MY_CONTACTS_ENABLE) &&
                !getSessionData().isRestrictedOperator() &&
                !isContact(owner, contact);
    }

    /**
     * Returns null without querying when either user is null. Direction matters: owner A with
     * contact B is a different row from owner B with contact A.
     */
    @Override
    public Contact getByOwnerAndContact(final User owner, final User contact) {
        if (owner == null || contact == null) {
            return null;
        }
        return from($).where($.owner().eq(owner),
                $.contact().eq(contact)).singleResult($);
    }

    /**
     * toOwner throws IllegalActionException when the locator resolves to no user, so the rest
     * always works with a real owner.
     */
    @Override
    public ContactSearchData getSearchData(final UserLocatorVO ownerVO) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        final User owner = toOwner(ownerVO);

        final ContactSearchData data = new ContactSearchData();
        data.setOwner(conversionHandler.convert(UserVO.class, owner));
        data.setResultType(sessionData.getConfiguration().getUsersResultType());

        // Fields for search / list. Ensure that only visible fields are used
        List<ContactCustomField> visibleFields = contactCustomFieldService.listVisible(owner);

        final Function<Object, CustomFieldDetailedVO> toVO = conversionHandler.convertingFunction(CustomFieldDetailedVO.class);
        data.setFieldsForSearch(visibleFields.stream()
                .filter(ContactCustomField::isShowInSearch)
                .map(toVO::apply)
                .collect(Collectors.toList()));
        data.setFieldsForList(visibleFields.stream()
                .filter(ContactCustomField::isShowInList)
                .map(toVO::apply)
                .collect(Collectors.toList()));
        data.setHasVisibleFields(CollectionHelper.isNotEmpty(visibleFields));
        // Editable fields are listed separately, so a user may see fields yet have none to edit.
        data.setHasEditableFields(CollectionHelper.isNotEmpty(contactCustomFieldService.listEditable(owner)));

        // Fill the fields possible values for the search fields
        final Map<String, Object> fieldVariables = Collections.<String, Object> singletonMap("owner", owner);
        customFieldValueHandler.fillValuesFromScript(ContactCustomField.class, LoadValuesScriptFunction.FILTER, fieldVariables, data.getFieldsForSearch());
        // The preset query keeps the caller's owner locator and orders results by relevance.
        final ContactQuery query = QueryHelper.newQuery(ContactQuery.class);
        query.setOwner(ownerVO);
        query.setOrderBy(ContactOrderBy.RELEVANCE);
        data.setQuery(query);
        return data;
    }

    /**
     * Checks one direction only, so A having B as a contact says nothing about B having A.
     */
    @Override
    public boolean isContact(final User owner, final User contact) {
        return getByOwnerAndContact(owner, contact) != null;
    }

    /**
     * With null params the owner comes from a null locator and is then resolved or rejected by
     * toOwner, and the contact user stays null. Default custom values come from the owner's
     * editable fields.
     */
    @Override
    public Contact newEntity(final ContactDataParams params) {
        final User owner = toOwner(params == null ? null : params.getOwner());
        final User contactUser = params == null ? null : conversionHandler.convert(User.class, params.getContact());
        final Contact contact = new Contact();
        contact.setOwner(owner);
        contact.setContact(contactUser);
        customFieldValueHandler.setDefaultValues(contact, contactCustomFieldService.listEditable(owner));
        return contact;
    }

    @Override
    public void removeAll(final User user) {
        // Matches rows where the user is either owner or contact, so both sides of every link to
        // the user are removed in batches.
        final CloseableIterator<Contact> contacts = from().where($.owner().eq(user).or($.contact().eq(user))).iterate($);
        processBatch(contacts, c -> rawEntityManagerHandler.remove(c, false));
    }

    @Override
    public boolean removeByOwnerAndContact(final UserLocatorVO ownerVO, final UserLocatorVO contactVO) throws FrameworkException {
        // A missing pair raises ValidationException instead of returning false, so true is the
        // only value this method returns.
        final Contact contact = getByOwnerAndContact(toOwner(ownerVO), conversionHandler.convert(User.class, contactVO));
        if (contact == null) {
            throw new ValidationException();
        }
        remove(contact.getId());
        return true;
    }

    @Override
    public Page<ContactVO> search(final ContactQuery params) throws FrameworkException {
        return contactSearchHandler.search(params);
    }

    @Override
    public ContactDTO toDTO(final Contact contact) {
        final ContactDTO dto = super.toDTO(contact);
        // Values whose field is not visible to the contact's owner are dropped from the DTO.
        final List<ContactCustomField> visibleFields = contactCustomFieldService.listVisible(contact.getOwner());
        dto.setCustomValues(contact.getCustomValues().stream()
                .filter(fv -> visibleFields.contains(fv.getField()))
                .map(conversionHandler.convertingFunction(CustomFieldValueDTO.class))
                .collect(Collectors.toList()));
        return dto;
    }

    @Override
    public Contact toEntity(final ContactDTO dto) {
        final Contact contact = super.toEntity(dto);
        // A DTO without an owner falls back to the logged user, and that owner's field lists are
        // used below.
        if (contact.getOwner() == null) {
            contact.setOwner(getLoggedUser());
        }

        // Set the editable fields in the transient entity
        final List<ContactCustomField> enabledFields = contactCustomFieldService.listEnabled(contact.getOwner());
        final List<ContactCustomField> editableFields = contactCustomFieldService.listEditable(contact.getOwner());
        // Enabled and editable lists are both passed to the handler, which decides which values
        // from the DTO are applied.
        customFieldValueHandler.setCustomValues(contact, enabledFields, editableFields, dto.getCustomValues());

        return contact;
    }

    /**
     * When a contact is removed, first remove the custom field values
     */
    @Override
    protected void doRemove(final Contact contact, final boolean flush) {
        customFieldValueHandler.removeAll(contact);
        super.doRemove(contact, flush);
    }

    @Override
    protected ContactData getData(final Contact contact) {
        final ContactData data = new ContactData();
        data.setDto(toDTO(contact));

        // Field scripts receive the contact entity itself under "contact", unlike the search data,
        // which passes the owner.
        final List<CustomFieldDetailedVO> customFields = conversionHandler.convertList(CustomFieldDetailedVO.class, contactCustomFieldService.listVisible(contact.getOwner()));
        final Map<String, Object> fieldVariables = new HashMap<String, Object>();
        fieldVariables.put("contact", contact);
        customFieldValueHandler.fillValuesFromScript(ContactCustomField.class, LoadValuesScriptFunction.ENTITY, fieldVariables, customFields);
        data.setCustomFields(customFields);
        data.setEditableCustomFieldIds(SimpleEntity.getUniqueIds(contactCustomFieldService.listEditable(contact.getOwner())));

        // Custom operations are looked up by contact id, so they are only loaded for contacts that
        // already exist.
        if (contact.isPersistent()) {
            data.setCustomOperations(customOperationService.getRunnableOperationsForContact(new ContactVO(contact.getId())));
        }

        return data;
    }

    @Override
    protected Object[] getExcludedPropertiesToDTO(final Contact entity) {
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected Object[] getExcludedPropertiesToEntity(final ContactDTO dto) {
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected void onAfterSave(final Contact contact, final Contact currentCopy, final Object dataFromOnBeforeSave) {
        customFieldValueHandler.processAfterSave(contact);
    }

    @Override
    protected Object onBeforeSave(final Contact contact, final Contact currentCopy) {
        // Only new contacts are checked. The owner lock is taken before canAddToContacts, whose
        // checks include the existing-pair lookup, and updates skip both. Returns null, which
        // reaches onAfterSave as its data argument.
        if (contact.isTransient()) {
            // Possibly get the lock before attempting to insert
            lockHandler.lock(LockType.CONTACT, contact.getOwner().getId());

            // Check we can add this contact
            if (!canAddToContacts(contact.getOwner(), contact.getContact())) {
                throw new ValidationException(message(UsersKeys.Contacts.ERROR_CANNOT_ADD, contact.getContact()));
            }
        }
        return null;
    }

    @Override
    protected void persist(final IEntity entity) {
        // Any Contact whose owner/contact pair already exists raises MaxItemsException with a
        // limit of 1. Other entity types go straight to the base persist.
        if (entity instanceof Contact) {
            final Contact contact = (Contact) entity;
            final Contact existing = getByOwnerAndContact(contact.getOwner(), contact.getContact());
            if (existing != null) {
                throw new MaxItemsException(1);
            }
        }
        super.persist(entity);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the network path through the contact's owner.
        networkPathRegistry.register($.owner().network());
    }

    @Override
    protected Validator resolveValidator(final ContactDTO dto) {
        final Validator validator = new Validator();
        final Contact contact;
        final User owner;
        // An existing contact is validated against its stored owner, and the DTO's owner is not
        // read. A new contact must name a contact user, and its custom value scripts receive a
        // blank Contact as "contact".
        if (dto.isPersistent()) {
            contact = find(dto.getId());
            owner = contact.getOwner();
        } else {
            contact = new Contact();
            owner = toOwner(dto.getOwner());
            validator.property(ContactDTO.CONTACT, UsersKeys.Contacts.CONTACT).required();
        }

        // Add validations for the custom values
        for (final ContactCustomField field : contactCustomFieldService.listEditable(owner)) {
            customFieldValueHandler.addValueValidation(validator, field, QContactCustomFieldValue.contactCustomFieldValue, Collections.<String, Object> singletonMap("contact", contact));
        }
        return validator;
    }

    // == private methods

    private User toOwner(final UserVO locator) {
        // Turns an unresolved locator into IllegalActionException, so callers never receive a null
        // owner.
        final User owner = userLocatorHandler.toUserOrCurrent(locator);
        if (owner == null) {
            throw new IllegalActionException();
        }
        return owner;
    }

}
