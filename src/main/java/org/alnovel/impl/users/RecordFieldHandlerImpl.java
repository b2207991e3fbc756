/*
 * Resolves field permissions from the products of the logged user, and converts between product
 * record type entities and per-field DTOs. On the read side, getFieldsByAction and
 * getSystemFieldsByAction take a BooleanPropertiesHolder of fields from the session products (my
 * records, user management or admin). filter then keeps the type's ordered fields whose flag for
 * the action is set. getProductRecordFields builds one DTO per record type and field, either from
 * one product's stored entities or from the combined accessor. toEntityProductRecordTypes works
 * the other way: it groups DTOs by record type and creates, updates or drops product record types.
 * fill then recomputes each type's flags from its fields.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductMyRecordType;
import org.alnovel.entities.users.ProductRecordField;
import org.alnovel.entities.users.ProductRecordType;
import org.alnovel.entities.users.ProductSystemRecordType;
import org.alnovel.entities.users.QProductMyRecordType;
import org.alnovel.entities.users.QProductRecordField;
import org.alnovel.entities.users.QSystemRecordType;
import org.alnovel.entities.users.QUserRecordType;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.products.ProductMyRecordFieldDTO;
import org.alnovel.model.users.products.ProductRecordFieldDTO;
import org.alnovel.model.users.recordfields.RecordFieldAction;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.UserRecordQuery;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Implementation for {@link RecordFieldHandler}
 */
@Component
public class RecordFieldHandlerImpl extends BaseNetworkedHandlerImpl implements RecordFieldHandler {

    /**
     * The view, create, edit and remove paths of this Querydsl root name the flags read from the
     * BooleanPropertiesHolders.
     */
    private static final QProductRecordField PRF = QProductRecordField.productRecordField;

    @Autowired
    private RecordCustomFieldServiceLocal recordCustomFieldService;
    @Autowired
    @Lazy
    private RecordTypeServiceLocal recordTypeService;

    @Override
    public List<RecordCustomField> getAllFields(final RecordType type) {
        return recordCustomFieldService.listAll(type);
    }

    @Override
    public List<RecordCustomField> getAllVisibleCustomFieldsForQuery(final RecordQuery query) {
        final RecordType type = conversionHandler.convert(RecordType.class, query.getType());
        // For system record types, the admin's system field permissions decide, and the query's
        // user plays no part.
        if (type instanceof SystemRecordType) {
            return getSystemFieldsByAction((SystemRecordType) type, RecordFieldAction.VIEW);
        }
        // Only user record queries carry a user. For any other query it stays null, which
        // getFieldsByAction treats as the records of managed users.
        final User user = query instanceof UserRecordQuery ? conversionHandler.convert(User.class, ((UserRecordQuery) query).getUser()) : null;
        if (type instanceof UserRecordType) {
            return getFieldsByAction((UserRecordType) type, user, RecordFieldAction.VIEW);
        }
        // No type: the shared fields visible in any of the visible types that use them
        final Set<RecordCustomField> visible = new LinkedHashSet<>();
        // This gathers the fields viewable in any visible type that links shared fields. The own
        // fields of those types are collected too, but the retainAll below drops them.
        for (final UserRecordType sharedType : recordTypeService.listVisibleSharedRecordTypes()) {
            visible.addAll(getFieldsByAction(sharedType, user, RecordFieldAction.VIEW));
        }
        final List<RecordCustomField> shared = recordCustomFieldService.listAllShared();
        // retainAll keeps the shared list's order and removes fields not visible in any type. For
        // example, shared fields A, B and C with only C and A visible give [A, C].
        shared.retainAll(visible);
        return shared;
    }

    @Override
    public List<RecordCustomField> getFieldsByAction(final UserRecordType type, final User user, final RecordFieldAction action) {
        final BooleanPropertiesHolder<RecordCustomField> holder;
        // Only the logged user's own records use the my-record permissions. A null user or any
        // other user takes the user-management permissions for the type.
        if (user != null && user.equals(getLoggedUser())) {
            holder = getProducts().product().getMyRecordFields(type);
        } else {
            holder = getProducts().userManagement().getUserRecordFields(type);
        }
        return filter(type, holder, action);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ProductRecordType, D extends ProductRecordFieldDTO> List<D> getProductRecordFields(final Product product, final Class<T> type) {
        final List<D> result = new ArrayList<>();
        // This is null when the product is not the subclass that holds this kind of type (admin or
        // user management); then no flags are copied and every DTO keeps its defaults.
        final Collection<? extends ProductRecordType> productTypes = productRecordTypes(product, type);
        // Every record type of the kind is walked by name, not only those the product configures,
        // so each field gets a DTO even when the product has no entry for it.
        for (final RecordType recordType : recordTypes(type)) {
            // This is the product's entity for this record type, or null when the product has
            // none.
            final ProductRecordType productType = productTypes == null ? null
                    : productTypes.stream().filter(p -> recordType.equals(p.getRecordType())).findFirst().orElse(null);
            for (final RecordCustomField field : getAllFields(recordType)) {
                final ProductRecordField productField = productType == null ? null
                        : productType.getProductRecordCustomFields().stream().filter(f -> field.equals(f.getCustomField())).findFirst().orElse(null);
                final ProductRecordFieldDTO dto = newDTO(type, recordType, field);
                if (productField != null) {
                    dto.setView(productField.isView());
                    dto.setCreate(productField.isCreate());
                    dto.setEdit(productField.isEdit());
                    dto.setRemove(productField.isRemove());
                }
                // Enabled comes from the product type and is false when the product has no entry
                // for this record type.
                if (dto instanceof ProductMyRecordFieldDTO) {
                    ((ProductMyRecordFieldDTO) dto).setEnabled(productType != null && productType.isEnabled());
                }
                // The cast assumes that D matches the DTO subclass newDTO picks for the class: a
                // my-record DTO for my-record types, the plain DTO otherwise.
                result.add((D) dto);
            }
        }
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ProductRecordType, D extends ProductRecordFieldDTO> List<D> getProductRecordFields(final ProductsAccessor accessor, final Class<T> type) {
        final List<D> result = new ArrayList<>();
        final BooleanPropertiesHolder<? extends RecordType> types;
        // The same class tests as in newDTO and recordFields decide the kind: my-record, then
        // system, and otherwise user record types.
        if (ProductMyRecordType.class.isAssignableFrom(type)) {
            types = accessor.product().getMyRecordTypes();
        } else if (ProductSystemRecordType.class.isAssignableFrom(type)) {
            types = accessor.admin().getSystemRecordTypes();
        } else {
            types = accessor.userManagement().getUserRecordTypes();
        }
        // Only types present as keys in the accessor's holder are listed, sorted by natural order.
        // The single-product overload instead walks every type of the kind by name.
        for (final RecordType recordType : sortedKeys(types.keys())) {
            final BooleanPropertiesHolder<RecordCustomField> fields = recordFields(accessor, type, recordType);
            for (final RecordCustomField field : getAllFields(recordType)) {
                final ProductRecordFieldDTO dto = newDTO(type, recordType, field);
                // isSet reads the combined flag of the products for this field, and the PRF path
                // chooses which flag.
                dto.setView(fields.isSet(field, PRF.view));
                dto.setCreate(fields.isSet(field, PRF.create));
                dto.setEdit(fields.isSet(field, PRF.edit));
                dto.setRemove(fields.isSet(field, PRF.remove));
                // The cast to UserRecordType holds because my-record DTOs are made only for
                // ProductMyRecordType classes, whose keys come from the my-record types holder.
                if (dto instanceof ProductMyRecordFieldDTO) {
                    ((ProductMyRecordFieldDTO) dto).setEnabled(accessor.product().getMyRecordTypes().isSet((UserRecordType) recordType,
                            QProductMyRecordType.productMyRecordType.enabled));
                }
                result.add((D) dto);
            }
        }
        return result;
    }

    @Override
    public List<RecordCustomField> getSystemFieldsByAction(final SystemRecordType type, final RecordFieldAction action) {
        // Administrators' system field permissions come from the admin part of the session
        // products.
        return filter(type, getProducts().admin().getSystemRecordFields(type), action);
    }

    @Override
    public <T extends ProductRecordType> void toEntityProductRecordTypes(final Product product, final Set<T> productRecordTypes,
            final Collection<? extends ProductRecordFieldDTO> dtos, final Class<T> type) {
        // The LinkedHashMap keeps record types in the order of the first DTO that names each one.
        final Map<RecordType, List<ProductRecordFieldDTO>> byType = new LinkedHashMap<>();
        if (dtos != null) {
            for (final ProductRecordFieldDTO dto : dtos) {
                final RecordType recordType = conversionHandler.convert(RecordType.class, dto.getRecordType());
                // DTOs whose record type does not convert are dropped, and so are their flags.
                if (recordType != null) {
                    byType.computeIfAbsent(recordType, t -> new ArrayList<>()).add(dto);
                }
            }
        }
        // Product types that no DTO names are removed first, and the remaining ones are updated or
        // created below.
        productRecordTypes.removeIf(p -> !byType.containsKey(p.getRecordType()));
        for (final Map.Entry<RecordType, List<ProductRecordFieldDTO>> entry : byType.entrySet()) {
            // The existing entity is reused so that its field entities are updated in place rather
            // than replaced.
            T productType = productRecordTypes.stream().filter(p -> entry.getKey().equals(p.getRecordType())).findFirst().orElse(null);
            if (productType == null) {
                try {
                    // The type is created through the given class's no-arg constructor. A class
                    // whose constructor is missing or inaccessible makes this fail with
                    // IllegalStateException.
                    productType = type.getDeclaredConstructor().newInstance();
                } catch (final ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                productType.setProduct(product);
                productType.setRecordType(entry.getKey());
                productRecordTypes.add(productType);
            }
            fill(productType, entry.getValue());
            // A type left neither enabled nor viewable carries no permission and is dropped. For
            // example, my-record DTOs that all have view false and enabled false leave the type
            // out.
            if (!productType.isEnabled() && !productType.isView()) {
                productRecordTypes.remove(productType);
            }
        }
    }

    /**
     * Sets the fields of a product record type from the DTOs of its fields. What the type allows is what any of its fields
     * allows.
     */
    private void fill(final ProductRecordType productType, final List<ProductRecordFieldDTO> dtos) {
        final Set<ProductRecordField> fields = productType.getProductRecordCustomFields();
        final Set<ProductRecordField> kept = new HashSet<>();
        boolean enabled = false;
        boolean view = false, create = false, edit = false, remove = false;
        for (final ProductRecordFieldDTO dto : dtos) {
            // Any my-record DTO with enabled true enables the type, even when its field is skipped
            // below.
            enabled |= dto instanceof ProductMyRecordFieldDTO && ((ProductMyRecordFieldDTO) dto).isEnabled();
            final RecordCustomField customField = conversionHandler.convert(RecordCustomField.class, dto.getCustomField());
            // A field without view is not kept, so its create, edit and remove flags are lost as
            // well.
            if (customField == null || !dto.isView()) {
                continue;
            }
            ProductRecordField field = fields.stream().filter(f -> customField.equals(f.getCustomField())).findFirst().orElse(null);
            if (field == null) {
                field = new ProductRecordField();
                field.setProductRecordType(productType);
                field.setCustomField(customField);
                fields.add(field);
            }
            // View is always true here, since only DTOs with view reach this point.
            field.setView(true);
            field.setCreate(dto.isCreate());
            field.setEdit(dto.isEdit());
            field.setRemove(dto.isRemove());
            kept.add(field);
            view = true;
            create |= dto.isCreate();
            edit |= dto.isEdit();
            remove |= dto.isRemove();
        }
        // Field entities not kept, whether unviewed or named by no DTO, are removed from the type.
        fields.retainAll(kept);
        // A type with any visible field is enabled even when no DTO said so. For example, one DTO
        // with enabled false and view true yields enabled true and view true.
        productType.setEnabled(enabled || view);
        productType.setView(view);
        productType.setCreate(create);
        productType.setEdit(edit);
        productType.setRemove(remove);
    }

    private List<RecordCustomField> filter(final RecordType type, final BooleanPropertiesHolder<RecordCustomField> holder, final RecordFieldAction action) {
        // The result starts from the type's ordered field list and keeps only fields whose flag
        // for the action is set, so the order is the field order, not the holder's.
        final Set<RecordCustomField> allowed = holder.keysSet(path(action));
        final List<RecordCustomField> result = new ArrayList<>(getAllFields(type));
        result.retainAll(allowed);
        return result;
    }

    private ProductRecordFieldDTO newDTO(final Class<? extends ProductRecordType> type, final RecordType recordType, final RecordCustomField field) {
        // Only my-record types get the DTO subclass that carries the enabled flag.
        final ProductRecordFieldDTO dto = ProductMyRecordType.class.isAssignableFrom(type) ? new ProductMyRecordFieldDTO() : new ProductRecordFieldDTO();
        dto.setRecordType(conversionHandler.convert(RecordTypeVO.class, recordType));
        dto.setCustomField(conversionHandler.convert(CustomFieldVO.class, field));
        return dto;
    }

    private BooleanPath path(final RecordFieldAction action) {
        // Any action other than CREATE or EDIT is checked against the view flag.
        switch (action) {
            case CREATE:
                return PRF.create;
            case EDIT:
                return PRF.edit;
            default:
                return PRF.view;
        }
    }

    /**
     * My record types are read from any product, whereas system and user types need an
     * AdminProduct or a UserManagementProduct, and otherwise give null.
     */
    private Collection<? extends ProductRecordType> productRecordTypes(final Product product, final Class<? extends ProductRecordType> type) {
        if (ProductMyRecordType.class.isAssignableFrom(type)) {
            return product.getMyRecordTypes();
        } else if (ProductSystemRecordType.class.isAssignableFrom(type)) {
            return product instanceof AdminProduct ? ((AdminProduct) product).getSystemRecordTypes() : null;
        } else {
            return product instanceof UserManagementProduct
                    ? ((UserManagementProduct) product).getUserRecordTypes()
                    : null;
        }
    }

    /**
     * The casts follow the class: the my-record and user-management kinds hold user record types,
     * and the system kind holds system record types.
     */
    private BooleanPropertiesHolder<RecordCustomField> recordFields(final ProductsAccessor accessor, final Class<? extends ProductRecordType> type, final RecordType recordType) {
        if (ProductMyRecordType.class.isAssignableFrom(type)) {
            return accessor.product().getMyRecordFields((UserRecordType) recordType);
        } else if (ProductSystemRecordType.class.isAssignableFrom(type)) {
            return accessor.admin().getSystemRecordFields((SystemRecordType) recordType);
        } else {
            return accessor.userManagement().getUserRecordFields((UserRecordType) recordType);
        }
    }

    private List<? extends RecordType> recordTypes(final Class<? extends ProductRecordType> type) {
        // The my-record kind and the user kind both list user record types, each ordered by name.
        if (ProductSystemRecordType.class.isAssignableFrom(type)) {
            final QSystemRecordType t = QSystemRecordType.systemRecordType;
            return from(t).orderBy(t.name.asc()).list(t);
        }
        final QUserRecordType t = QUserRecordType.userRecordType;
        return from(t).orderBy(t.name.asc()).list(t);
    }

    private List<RecordType> sortedKeys(final Collection<? extends RecordType> types) {
        final List<RecordType> result = new ArrayList<>(types);
        // sort(null) uses the natural ordering of RecordType, so the types must be Comparable or
        // the sort throws ClassCastException.
        result.sort(null);
        return result;
    }
}
