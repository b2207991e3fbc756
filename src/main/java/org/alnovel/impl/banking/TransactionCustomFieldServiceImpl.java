/*
 * Serves transaction custom fields in three ways: every field ordered by the query, the fields
 * attached to a payment type, and the fields the logged user may see for a given owner, chosen by
 * session role. Results taken from entity or product collections go through sorted, which copies
 * them and orders by BY_ORDER. The base custom field service gets from here the highest stored
 * order, the sorted possible value categories and the possible values of a field.
 */
package org.alnovel.impl.banking;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QTransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValue;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValueCategory;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceLocal;
import org.alnovel.impl.system.BaseCustomFieldServiceImpl;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.utils.CollectionHelper;
import org.springframework.stereotype.Service;

/**
 * Implementation for {@link TransactionCustomFieldServiceLocal}
 */
@Service
public class TransactionCustomFieldServiceImpl
        extends
        BaseCustomFieldServiceImpl<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue, QTransactionCustomField, TransactionCustomFieldDTO, TransactionCustomFieldData, Void>
        implements TransactionCustomFieldServiceLocal {

    /**
     * A null order sorts after every set order, so a field without one lands at the end instead of
     * failing the comparison.
     */
    private static final Comparator<TransactionCustomField> BY_ORDER = Comparator.comparing(TransactionCustomField::getOrder, Comparator.nullsLast(Comparator.naturalOrder()));

    public TransactionCustomFieldServiceImpl() {
        super(TransactionCustomField.class, QTransactionCustomField.transactionCustomField, TransactionCustomFieldDTO.class, TransactionCustomFieldData.class);
    }

    @Override
    public List<CustomFieldVO> list() {
        return conversionHandler.convertList(CustomFieldVO.class, listAll());
    }

    @Override
    public List<TransactionCustomField> listAll() {
        // Ordering is done by the query here, not by BY_ORDER.
        return from().orderBy($.order.asc()).list($);
    }

    @Override
    public List<TransactionCustomField> listRelated(final PaymentTransferType paymentType) {
        // The type's own collection is copied before sorting, so the entity's collection is not
        // reordered.
        return sorted(paymentType.getCustomFields());
    }

    @Override
    public List<CustomFieldVO> listRelated(final TransferTypeVO transferTypeVO) {
        // Only payment types have custom fields
        final TransferType transferType = conversionHandler.convert(TransferType.class, transferTypeVO);
        // A type that is not a payment type, including a null conversion result, since instanceof
        // is false for null, yields a new empty list.
        return transferType instanceof PaymentTransferType ? conversionHandler.convertList(CustomFieldVO.class, listRelated((PaymentTransferType) transferType))
                : new ArrayList<>();
    }

    @Override
    public List<TransactionCustomField> listVisible(final AccountOwner owner) {
        final SessionData sessionData = getSessionData();
        // System sessions skip the product checks and get every field.
        if (sessionData.isSystem()) {
            return listAll();
        }
        final ProductsAccessor products = sessionData.getProducts();
        // Only a User owner can select the broker or user management products; any other owner
        // leaves this null.
        final User user = owner instanceof User ? (User) owner : null;
        final Collection<TransactionCustomField> fields;
        if (sessionData.isAdmin()) {
            // An admin looking at a non-user owner gets the admin product's fields; looking at a
            // user, the user management product's fields.
            fields = user == null ? products.admin().getVisibleTransactionFields() : products.userManagement().getVisibleTransactionFields();
        } else if (user != null && sessionData.isBrokerOf(user)) {
            fields = products.broker().getVisibleTransactionFields();
        } else {
            fields = products.member().getVisibleTransactionFields();
        }
        return sorted(fields);
    }

    @Override
    public TransactionCustomField newEntity(final Void params) {
        return new TransactionCustomField();
    }

    @Override
    protected Integer getMaxOrder(final TransactionCustomField field) {
        // The highest order over all fields, whatever field is given; the query may return null
        // when there are no fields.
        return from($).singleResult($.order.max());
    }

    @Override
    protected BaseCustomFieldPossibleValueCategoryServiceLocal<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue> getPossibleValueCategoryService() {
        // The category service is just a lambda that returns the field's categories sorted.
        return field -> CollectionHelper.sort(field.getPossibleValueCategories());
    }

    @Override
    protected BaseCustomFieldPossibleValueServiceLocal<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue> getPossibleValueService() {
        return TransactionCustomField::getPossibleValues;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network());
    }

    private List<TransactionCustomField> sorted(final Collection<TransactionCustomField> fields) {
        // Copying into a new list lets the sort run without touching the source collection.
        final List<TransactionCustomField> result = new ArrayList<>(CollectionHelper.orEmpty(fields));
        result.sort(BY_ORDER);
        return result;
    }
}
