package org.alnovel.impl.users;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductRecordType;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.model.users.products.ProductRecordFieldDTO;
import org.alnovel.model.users.recordfields.RecordFieldAction;
import org.alnovel.model.users.records.RecordQuery;

/**
 * Resolves which record fields users see and change, from what their products allow for each record type and field. The
 * products keep, per record type, what their users do: with their own records (my record types), with records of the users
 * they manage (user record types) or with system records (system record types).
 */
public interface RecordFieldHandler {

    /**
     * Returns all fields of the given record type, in their order
     */
    List<RecordCustomField> getAllFields(RecordType type);

    /**
     * Returns the fields the logged user sees in the records that the given query searches
     */
    List<RecordCustomField> getAllVisibleCustomFieldsForQuery(RecordQuery query);

    /**
     * Returns the fields of the given user record type on which the logged user does the given action, for the records of the
     * given user: its own, or those of a user it manages. A null user stands for any user it manages.
     */
    List<RecordCustomField> getFieldsByAction(UserRecordType type, User user, RecordFieldAction action);

    /**
     * Returns, for each record type and field, what the given product allows, for the kind of record types given by the class
     */
    <T extends ProductRecordType, D extends ProductRecordFieldDTO> List<D> getProductRecordFields(Product product, Class<T> type);

    /**
     * Returns, for each record type and field, what the given products allow together, for the kind of record types given by
     * the class
     */
    <T extends ProductRecordType, D extends ProductRecordFieldDTO> List<D> getProductRecordFields(ProductsAccessor accessor, Class<T> type);

    /**
     * Returns the fields of the given system record type on which the logged administrator does the given action
     */
    List<RecordCustomField> getSystemFieldsByAction(SystemRecordType type, RecordFieldAction action);

    /**
     * Updates the record types of the given kind of a product from what the given DTOs allow for each field
     */
    <T extends ProductRecordType> void toEntityProductRecordTypes(Product product, Set<T> productRecordTypes,
            Collection<? extends ProductRecordFieldDTO> dtos, Class<T> type);
}
