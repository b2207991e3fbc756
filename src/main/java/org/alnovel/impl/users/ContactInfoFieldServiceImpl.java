/*
 * Handles contact info custom fields by filling in the generic custom field service with the
 * contact info entity, query root, DTO and data types, their possible value services, ordering and
 * network mapping. Full and map listings are read from the database sorted ascending by each
 * field's order value. Fields enabled for a user come from that user's member products instead of
 * a query.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.ContactInfoFieldPossibleValue;
import org.alnovel.entities.users.ContactInfoFieldPossibleValueCategory;
import org.alnovel.entities.users.QContactInfoField;
import org.alnovel.entities.users.User;
import org.alnovel.impl.system.BaseCustomFieldServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldDTO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldData;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link ContactInfoFieldServiceLocal}
 * 
 */
@Service
public class ContactInfoFieldServiceImpl extends
        BaseCustomFieldServiceImpl<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue, QContactInfoField, ContactInfoFieldDTO, ContactInfoFieldData, Void> implements
        ContactInfoFieldServiceLocal {

    @Autowired
    private ContactInfoFieldPossibleValueServiceLocal              contactCustomFieldPossibleValueService;
    @Autowired
    private ContactInfoFieldPossibleValueCategoryServiceLocal contactCustomFieldPossibleValueCategoryService;

    public ContactInfoFieldServiceImpl() {
        // Passes the entity class, query root, DTO class and data class to the generic base.
        super(ContactInfoField.class, QContactInfoField.contactInfoField, ContactInfoFieldDTO.class, ContactInfoFieldData.class);
    }

    @Override
    public List<CustomFieldVO> list() {
        // Converts listAll's result, so the VO list keeps the same ascending order.
        return conversionHandler.convertList(CustomFieldVO.class, listAll());
    }

    @Override
    public List<ContactInfoField> listAll() {
        return from(QContactInfoField.contactInfoField).orderBy(QContactInfoField.contactInfoField.order.asc()).list(QContactInfoField.contactInfoField);
    }

    @Override
    public List<ContactInfoField> listEnabled(final User user) {
        // The result depends on the user's member product configuration, not on the stored field
        // list or its order.
        return productsHandler.getAccessor(user).member().getContactInfoFields();
    }

    @Override
    public List<ContactInfoField> listForMap() {
        // Only fields flagged showInMap are returned, in ascending order.
        return from(QContactInfoField.contactInfoField).where(QContactInfoField.contactInfoField.showInMap.isTrue())
                .orderBy(QContactInfoField.contactInfoField.order.asc()).list(QContactInfoField.contactInfoField);
    }

    @Override
    public ContactInfoField newEntity(final Void param) {
        final ContactInfoField field = new ContactInfoField();
        // New fields default to appearing in listForMap until changed.
        field.setShowInMap(true);
        return field;
    }

    @Override
    protected void addCustomValidations(final Validator validator, final ContactInfoFieldDTO dto) {
        // The DTO type must be set, since isBinary is called on it whenever it is not
        // MULTI_SELECTION.
        final CustomFieldType type = dto.getType();
        if (type == CustomFieldType.MULTI_SELECTION) {
        } else if (type.isBinary()) {
        }
    }

    @Override
    protected Integer getMaxOrder(final ContactInfoField field) {
        // Takes the highest order over all contact info fields, whatever field is passed. The SQL
        // max over no rows yields null, which the Integer return type allows.
        return from(QContactInfoField.contactInfoField).singleResult(QContactInfoField.contactInfoField.order.max());
    }

    @Override
    protected ContactInfoFieldPossibleValueCategoryServiceLocal getPossibleValueCategoryService() {
        // Hands the base class the category service for this field kind.
        return contactCustomFieldPossibleValueCategoryService;
    }

    @Override
    protected ContactInfoFieldPossibleValueServiceLocal getPossibleValueService() {
        // Hands the base class the possible value service for this field kind.
        return contactCustomFieldPossibleValueService;
    }

    @Override
    protected boolean isBinaryTypesAllowed() {
        return true; // Allow binary value fields for contact info
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Scopes contact info fields by their own network path.
        networkPathRegistry.register(QContactInfoField.contactInfoField.network());
    }
}
