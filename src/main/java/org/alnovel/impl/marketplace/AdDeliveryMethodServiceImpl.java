/*
 * Manages users' delivery methods for ads on top of the generic CRUD service: listing them for a
 * given or the logged user, filtering them by currency, disabling them in bulk, and checking and
 * normalizing them on save. Queries go through the QAdDeliveryMethod path `$` and filter on owner,
 * the enabled flag and removedFromOwner. Results are converted to VOs by the inherited conversion
 * handler. Saving is shaped by two hooks: resolveValidator builds the DTO rules, and onBeforeSave
 * fills defaults, keeps stored values and clears fields that do not apply.
 */
package org.alnovel.impl.marketplace;

import com.querydsl.core.types.Predicate;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.marketplace.AdDeliveryMethod;
import org.alnovel.entities.marketplace.QAdDeliveryMethod;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodData;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.UserAdDeliveryMethodsListData;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdDeliveryMethodServiceImpl extends CRUDServiceImpl<AdDeliveryMethod, QAdDeliveryMethod, AdDeliveryMethodDTO, AdDeliveryMethodData, UserLocatorVO> implements AdDeliveryMethodServiceLocal {

    /**
     * Used only by getData, to offer the currencies the method's owner can access.
     */
    @Autowired
    private CurrencyServiceLocal currencyService;

    public AdDeliveryMethodServiceImpl() {
        // Hands the entity class, its query root and the DTO class to the base CRUD service.
        super(AdDeliveryMethod.class, QAdDeliveryMethod.adDeliveryMethod, AdDeliveryMethodDTO.class);
    }

    @Override
    public int disableInCurrencies(final User user, final Collection<Currency> currencies) {
        // An empty currency collection returns 0 at once, so no query is built with an empty IN
        // list.
        if (CollectionHelper.isEmpty(currencies)) {
            return 0;
        } else {
            final List<AdDeliveryMethod> adDeliveryMethods = this.listInCurrencies(user, currencies);
            // Each match is both disabled and flagged as removed from its owner; the entities are
            // only changed in place and no save call is made here.
            adDeliveryMethods.forEach(dm -> {
                dm.setEnabled(false);
                dm.setRemovedFromOwner(true);
            });
            // The count includes methods that were already disabled.
            return adDeliveryMethods.size();
        }
    }

    @Override
    public UserAdDeliveryMethodsListData getListData(@NotNull final UserLocatorVO locator) throws FrameworkException {
        // The locator is resolved to a user, falling back to the current one, and a null result is
        // rejected with IllegalActionException.
        final User user = this.userLocatorHandler.toUserOrCurrent(locator);
        if (user == null) {
            throw new IllegalActionException();
        }
        final UserAdDeliveryMethodsListData data = new UserAdDeliveryMethodsListData();

        data.setUser(this.conversionHandler.convert(UserVO.class, user));
        // The original locator is passed on, so list converts it to a User again on its own.
        data.setAdDeliveryMethods(this.list(locator));
        return data;
    }

    @Override
    public List<AdDeliveryMethodVO> list(final UserLocatorVO locator) {
        // The locator is converted with the conversion handler, not the locator handler; the
        // private list then uses the logged user when the result is null.
        final List<AdDeliveryMethod> deliveryMethods = this.list(this.conversionHandler.convert(User.class, locator));
        return this.conversionHandler.convertList(AdDeliveryMethodVO.class, deliveryMethods);
    }

    @Override
    public List<AdDeliveryMethod> listAllowed(User user) {
        if (user == null) {
            user = this.getLoggedUser();
        }
        // Unlike the private list, this keeps only enabled methods not removed from their owner,
        // sorted by name.
        return this.from().where($.owner().eq(user).and($.enabled.isTrue()).and($.removedFromOwner.eq(false))).orderBy($.name.asc()).list($);
    }

    @Override
    public List<AdDeliveryMethodVO> listMineByCurrency(final Currency currency) {
        final User loggedUser = this.getLoggedUser();
        // Without a logged user the result is an empty list, not an exception.
        if (loggedUser == null) {
            return Collections.emptyList();
        }
        final QCurrency c = QCurrency.currency;
        // The left join keeps methods that have no currency when no currency filter is added
        // below.
        final DBQuery<?> query = this.from()
                .leftJoin(c).on($.currency().eq(c))
                .where($.enabled.isTrue(), $.owner().eq(loggedUser), $.removedFromOwner.eq(false));
        // With a currency, methods in that currency are kept along with every NEGOTIATED method,
        // whatever its currency; for EUR, a FIXED method in USD is dropped while a NEGOTIATED one
        // is kept.
        if (currency != null) {
            query.where(c.eq(currency)
                    .or($.chargeType.eq(AdDeliveryMethodChargeType.NEGOTIATED)));
        }
        query.orderBy($.name.asc());
        return query.list(AdDeliveryMethodVO.class, $);
    }

    @Override
    public AdDeliveryMethod newEntity(final UserLocatorVO locator) {

        final AdDeliveryMethod deliveryMethod = new AdDeliveryMethod();
        // Only the owner is set, from the locator or the current user; every other field keeps its
        // default.
        final User user = this.userLocatorHandler.toUserOrCurrent(locator);
        deliveryMethod.setOwner(user);

        return deliveryMethod;
    }

    @Override
    protected AdDeliveryMethodData getData(final AdDeliveryMethod deliveryMethod) {
        final AdDeliveryMethodData data = new AdDeliveryMethodData();

        // The currency list depends on the method's owner, not on the logged user.
        data.setCurrencies(this.conversionHandler.convertList(CurrencyVO.class, this.currencyService.listAccessible(deliveryMethod.getOwner())));
        data.setDto(this.toDTO(deliveryMethod));
        return data;
    }

    @Override
    protected Object onBeforeSave(final AdDeliveryMethod entity, final AdDeliveryMethod currentCopy) {
        // Methods flagged as removed from their owner, as disableInCurrencies leaves them, cannot
        // be saved.
        if (entity.isRemovedFromOwner()) {
            throw new IllegalActionException();
        }
        if (entity.getOwner() == null) {
            entity.setOwner(this.getLoggedUser());
        }

        // The creation date is set only on the first save of a new entity.
        if (entity.isTransient()) {
            entity.setCreationDate(DateHelper.now());
        }

        if (currentCopy != null) {
            // On update the charge type always comes from the stored copy, so it cannot be changed
            // after creation.
            entity.setChargeType(currentCopy.getChargeType());
            // Keep the price currency of the stored copy
            if (entity.getPrice() != null && currentCopy.getPrice() != null) {
                entity.getPrice().setCurrency(currentCopy.getPrice().getCurrency());
            }
            if (entity.getChargeType() != null && currentCopy.getChargeType() != null) {
                entity.setChargeType(currentCopy.getChargeType());
            }
        }

        // Negotiated methods carry no price, whatever the request sent.
        if (entity.getChargeType() == AdDeliveryMethodChargeType.NEGOTIATED) {
            entity.setPrice(null);
        }

        entity.setRemovedFromOwner(false);

        // A minimum delivery time of zero is stored as null: 0 days becomes null, while 2 days is
        // kept.
        if (entity.getMinDeliveryTime() != null && entity.getMinDeliveryTime().getAmount().intValue() == 0) {
            entity.setMinDeliveryTime(null);
        }

        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the owner's network as the network path of this entity.
        networkPathRegistry.register($.owner().network());
    }

    @Override
    protected Validator resolveValidator(final AdDeliveryMethodDTO dto) {
        final Validator validator = new Validator();
        // The owner is required only when the DTO is new.
        if (dto.isTransient()) {
            validator.property(AdDeliveryMethodDTO.OWNER, UsersKeys.Users.USER).required();
        }
        validator.property(AdDeliveryMethodDTO.DETAILS, MarketplaceKeys.WebshopDeliveryMethods.DETAILS).required().maxLength(300);
        validator.property(AdDeliveryMethodDTO.CHARGE_TYPE, MarketplaceKeys.WebshopDeliveryMethods.CHARGE_TYPE).required();
        if (dto.getChargeType() == AdDeliveryMethodChargeType.FIXED) {
            // A price, zero or more, is required only for FIXED charge types; other types skip
            // price validation.
            validator.property(AdDeliveryMethodDTO.PRICE, MarketplaceKeys.WebshopDeliveryMethods.PRICE).required().positiveOrZero();
            // Should evaluate this the delivery method charge type is selected with FIXED charge type
        }

        validator.property(AdDeliveryMethodDTO.MIN_DELIVERY_TIME, MarketplaceKeys.WebshopDeliveryMethods.MIN_DELIVERY_TIME).minInterval(0, TimeField.DAYS).maxInterval(1, TimeField.YEARS);
        // The maximum delivery time is required, lies between 1 day and 1 year and must exceed the
        // minimum: a minimum of 3 days with a maximum of 2 days fails.
        validator.property(AdDeliveryMethodDTO.MAX_DELIVERY_TIME, MarketplaceKeys.WebshopDeliveryMethods.MAX_DELIVERY_TIME).required().minInterval(1, TimeField.DAYS).maxInterval(1, TimeField.YEARS).greaterThan(dto.getMinDeliveryTime());

        return validator;
    }

    /**
     * Returns every method of the user, disabled and removed ones included, sorted by name; a null
     * user means the logged user.
     */
    private List<AdDeliveryMethod> list(User user) {
        if (user == null) {
            user = this.getLoggedUser();
        }
        return this.from().where($.owner().eq(user)).orderBy($.name.asc()).list($);
    }

    private List<AdDeliveryMethod> listInCurrencies(final User user, final Collection<Currency> currencies) {
        // Methods with no currency are never matched, so disableInCurrencies leaves them
        // untouched.
        return this.from()
                .where($.owner().eq(user), $.currency().isNotNull(), $.currency().in(currencies))
                .list(AdDeliveryMethod.class, $);
    }

}
