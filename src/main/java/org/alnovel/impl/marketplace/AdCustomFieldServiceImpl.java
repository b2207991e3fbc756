/*
 * Decides which advertisement custom fields apply to an owner and to the logged session. It
 * intersects the fields that the owner's member products enable with the view or manage flags of
 * the relevant products. listVisible picks its rule from the session: guest, searching anyone,
 * managing another user, or plain viewer. byOwnerProducts serves the owner-specific lists and
 * returns nothing to sessions that neither are nor manage the owner. Results are sorted by the
 * fields' natural ordering, and the remaining members give the generic custom field base its
 * services, ordering and network mapping.
 */
package org.alnovel.impl.marketplace;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValue;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValueCategory;
import org.alnovel.entities.marketplace.QAdCustomField;
import org.alnovel.entities.users.QProductMyAdField;
import org.alnovel.entities.users.QProductUserAdField;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceLocal;
import org.alnovel.impl.system.BaseCustomFieldServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.marketplace.fields.AdCustomFieldActions;
import org.alnovel.model.marketplace.fields.AdCustomFieldDTO;
import org.alnovel.model.marketplace.fields.AdCustomFieldData;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation for the service of advertisement custom fields. The member products of an advertisement's owner enable a field
 * in its advertisements, and say whether the owner views and manages it; the user management products of admins and brokers say
 * whether they view and manage it in the advertisements of the users they manage. Guests see the fields visible to guests.
 */
@Service
public class AdCustomFieldServiceImpl extends
        BaseCustomFieldServiceImpl<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue, QAdCustomField, AdCustomFieldDTO, AdCustomFieldData, Void>
        implements AdCustomFieldServiceLocal {

    /**
     * Query paths that select which boolean flag keysSet reads from the product field settings:
     * enable, view or manage.
     */
    private static final QProductMyAdField MY = QProductMyAdField.productMyAdField;
    private static final QProductUserAdField USER = QProductUserAdField.productUserAdField;

    /**
     * Spring resolves these by their generic type arguments, here the advertisement field types.
     */
    @Autowired
    private BaseCustomFieldPossibleValueServiceLocal<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue> possibleValueService;
    @Autowired
    private BaseCustomFieldPossibleValueCategoryServiceLocal<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue> possibleValueCategoryService;

    public AdCustomFieldServiceImpl() {
        super(AdCustomField.class, QAdCustomField.adCustomField, AdCustomFieldDTO.class, AdCustomFieldData.class);
    }

    @Override
    public List<CustomFieldVO> list() {
        return conversionHandler.convertList(CustomFieldVO.class, listAll());
    }

    @Override
    public List<AdCustomField> listAll() {
        // Returns all fields regardless of owner, ordered by order and then by name.
        return from($).orderBy($.order.asc(), $.name.asc()).list($);
    }

    @Override
    public List<AdCustomField> listEnabled(final User owner) {
        // Only the owner's member product counts here, not the session's. This enabled set is the
        // base that the visibility and management lists narrow.
        return sorted(productsHandler.getAccessor(owner).member().getMyAdFields().keysSet(MY.enable));
    }

    @Override
    public List<AdCustomField> listManagedFieldEnabledToOwner(final User owner) {
        return byOwnerProducts(owner, MY.manage, USER.manage);
    }

    @Override
    public List<AdCustomField> listVisible(final User owner, final boolean asManager) {
        final SessionData sessionData = getSessionData();
        if (!sessionData.isLoggedIn()) {
            // A guest with no owner sees any field marked visible to guests; with an owner, only
            // those also enabled for that owner.
            final Collection<AdCustomField> fields = owner == null ? listAll() : listEnabled(owner);
            return fields.stream().filter(AdCustomField::isVisibleToGuests).collect(Collectors.toList());
        }
        if (owner == null) {
            // Searching the advertisements of anyone: the fields that the logged user views
            final Set<AdCustomField> fields = new LinkedHashSet<>();
            // The fields come from the session's own products, not from an owner's. A broker
            // searching as manager, for example, gets its management view fields plus its own
            // member view fields, merged without duplicates.
            if (asManager) {
                fields.addAll(sessionData.getProducts().userManagement().getUserAdFields().keysSet(USER.view));
            }
            if (sessionData.isMember() || sessionData.isBroker()) {
                fields.addAll(sessionData.getProducts().member().getMyAdFields().keysSet(MY.view));
            }
            return sorted(fields);
        }
        // Viewing one's own advertisements, even as manager, falls through to the owner rule
        // below.
        if (asManager && !owner.equals(getLoggedUser())) {
            return byOwnerProducts(owner, MY.view, USER.view);
        }
        // The owner and others see the fields which the owner's products make visible
        final Set<AdCustomField> fields = new LinkedHashSet<>(listEnabled(owner));
        // Here the owner's products decide even when the viewer is someone else. For an owner
        // whose products enable fields A and B but make only A viewable, everyone sees A.
        fields.retainAll(productsHandler.getAccessor(owner).member().getMyAdFields().keysSet(MY.view));
        return sorted(fields);
    }

    @Override
    public List<AdCustomFieldActions> listVisibleActionsEnabledToOwner(final User owner) {
        final List<AdCustomField> managed = listManagedFieldEnabledToOwner(owner);
        // Every listed field is viewable, so view is always true; edit holds only for fields also
        // in the managed list.
        return listVisibleFieldEnabledToOwner(owner).stream().map(field -> {
            final AdCustomFieldActions actions = new AdCustomFieldActions();
            actions.setCustomField(conversionHandler.convert(CustomFieldDetailedVO.class, field));
            actions.setView(true);
            actions.setEdit(managed.contains(field));
            return actions;
        }).collect(Collectors.toList());
    }

    @Override
    public List<AdCustomField> listVisibleFieldEnabledToOwner(final User owner) {
        return byOwnerProducts(owner, MY.view, USER.view);
    }

    @Override
    public AdCustomField newEntity(final Void params) {
        return new AdCustomField();
    }

    @Override
    protected Integer getMaxOrder(final AdCustomField field) {
        // The maximum is taken over all advertisement fields, which share one ordering. The given
        // field is not used, and the result is null when no field exists.
        return from($).singleResult($.order.max());
    }

    @Override
    protected BaseCustomFieldPossibleValueCategoryServiceLocal<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue> getPossibleValueCategoryService() {
        return possibleValueCategoryService;
    }

    @Override
    protected BaseCustomFieldPossibleValueServiceLocal<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue> getPossibleValueService() {
        return possibleValueService;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network());
    }

    /**
     * The fields enabled in the owner's advertisements which the owner's products set with the given path, when the owner is the
     * logged user, or else which the management products of the logged user set with the given path, when it manages the owner
     */
    private List<AdCustomField> byOwnerProducts(final User owner, final BooleanPath myPath, final BooleanPath userPath) {
        final Set<AdCustomField> fields = new LinkedHashSet<>(listEnabled(owner));
        // The owner check comes first, so a user who also manages itself uses its member products.
        if (owner.equals(getLoggedUser())) {
            fields.retainAll(productsHandler.getAccessor(owner).member().getMyAdFields().keysSet(myPath));
        } else if (getSessionData().manages(owner)) {
            fields.retainAll(getSessionData().getProducts().userManagement().getUserAdFields().keysSet(userPath));
        } else {
            // A session that is neither the owner nor its manager gets an empty list.
            fields.clear();
        }
        return sorted(fields);
    }

    private List<AdCustomField> sorted(final Collection<AdCustomField> fields) {
        // Sorts by the natural ordering of AdCustomField; the insertion order of the sets is not
        // kept.
        return fields.stream().sorted().collect(Collectors.toList());
    }
}
