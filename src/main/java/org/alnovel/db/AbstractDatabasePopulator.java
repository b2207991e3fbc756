/*
 * Provides helpers for subclasses that fill the database with sample data: possible values for
 * custom fields, product notification and dashboard settings, lookups and queries, persisting with
 * entity logging, saving DTOs through CRUD services, and random custom field values. Entities
 * created here go through persist, which writes them with the entity manager handler and then logs
 * them when they are BaseEntity instances. save instead goes through a service and hands back a
 * flushed, refreshed entity. One shared Random instance drives the random range helper and most
 * choices in setRandomValue.
 */
package org.alnovel.db;

import com.querydsl.core.types.dsl.EntityPathBase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.access.SessionHandler;
import org.alnovel.impl.system.EntityLogServiceLocal;
import org.alnovel.impl.users.ProductsHandler;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.IEntity;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductDashboardActionDTO;
import org.alnovel.model.users.products.UserProductNotificationDTO;
import org.alnovel.model.utils.DateWrapper;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public abstract class AbstractDatabasePopulator implements DatabasePopulator {

	@Autowired
	protected ApplicationContext applicationContext;

	@Autowired
	protected AlnovelProperties alnovelProperties;

	@Autowired
	protected EntityManagerHandler entityManagerHandler;

	@Autowired
	protected RawEntityManagerHandler rawEntityManagerHandler;

	@Autowired
	protected ProductsHandler productsHandler;

	@Autowired
	protected ConfigurationHandler configurationHandler;

	@Autowired
	protected ConversionHandler conversionHandler;

	@Autowired
	protected InvokerHandler invokerHandler;

	@Autowired
	protected SessionHandler sessionHandler;

	@Autowired
	protected EntityLogServiceLocal entityServiceLocalService;

	protected Random random = new Random();

	/**
	 * Each value gets a new instance made by its no-arg constructor, so any failure there becomes
	 * an IllegalStateException. Values are persisted before being added to the field's list. The
	 * LinkedHashMap keeps argument order and is keyed by display value, so a repeated value is
	 * persisted and listed twice but only the last instance stays in the map.
	 */
	protected <CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>> Map<String, PV> createPossibleValues(
			final CF field, final Class<PV> possibleValueType, final String... possibleValues) {
		final Map<String, PV> result = new LinkedHashMap<String, PV>();
		for (final String value : possibleValues) {
			PV pv;
			try {
				pv = possibleValueType.newInstance();
			} catch (final Exception e) {
				throw new IllegalStateException(e);
			}
			pv.setField(field);
			pv.setValue(value);
			// The internal name is derived from the display text by camelizing it.
			pv.setInternalName(StringHelper.camelize(value));
			persist(pv);
			result.put(value, pv);
			field.getPossibleValues().add(pv);
		}
		return result;
	}

	/**
	 * Every notification is enabled with mail allowed; there is no way to pass other flags here.
	 */
	protected List<UserProductNotificationDTO> createProductNotifications(final List<UserNotificationType> notificationTypes) {
		final List<UserProductNotificationDTO> result = new ArrayList<UserProductNotificationDTO>();
		for (final UserNotificationType notificationType : notificationTypes) {
			final UserProductNotificationDTO pn = new UserProductNotificationDTO();
			pn.setType(notificationType);
			pn.setEnabled(true);
			pn.setAllowMail(true);
			result.add(pn);
		}
		return result;
	}

	protected List<UserProductNotificationDTO> createProductNotifications(final UserNotificationType... notificationTypes) {
		return createProductNotifications(Arrays.asList(notificationTypes));
	}

	@SuppressWarnings("unchecked")
	protected <T extends SimpleEntity> T find(final Class<T> type, final Long id) {
		return rawEntityManagerHandler.find(type, id);
	}

	protected DBQuery<?> from(final EntityPathBase<?>... from) {
		return rawEntityManagerHandler.from(from);
	}

	protected IntegerRangeDTO intRange(final int min, final int max) {
		final IntegerRangeDTO range = new IntegerRangeDTO();
		range.setMin(min);
		range.setMax(max);
		return range;
	}

	protected <T> List<T> listAll(final EntityPathBase<T> alias) {
		return from(alias).select(alias).fetch();
	}

	/**
	 * Writes through the entity manager handler first; only BaseEntity instances are then logged,
	 * with null for the other two arguments.
	 */
	protected void persist(final IEntity entity) {
		entityManagerHandler.persist(entity);
		if (entity instanceof BaseEntity) {
			entityServiceLocalService.logEntity(null, (BaseEntity) entity, null);
		}
	}

	/**
	 * The result lies in [min, max), with max excluded: min 2, max 5 gives nextInt(3), which is 0
	 * to 2, so 2 to 4. When max equals min, nextInt(0) throws IllegalArgumentException.
	 */
	protected int random(final IntegerRange range) {
		return random.nextInt(range.getMax() - range.getMin()) + range.getMin();
	}

	@SuppressWarnings("unchecked")
	protected <E extends BaseEntity, DTO extends EntityDTO> E save(final CRUDService<DTO, ?, ?> service, final DTO dto) {
		// Only local services expose find, which is needed to turn the returned id back into an
		// entity.
		if (!(service instanceof CRUDServiceLocal<?, ?, ?, ?>)) {
			throw new IllegalArgumentException("The given service is not a " + CRUDServiceLocal.class.getName());
		}
		final Long id = service.save(dto);
		E entity = ((CRUDServiceLocal<E, DTO, ?, ?>) service).find(id);
		// Flushing pushes pending writes to the database so the refresh below reloads the stored
		// state; the refreshed instance is the one returned.
		rawEntityManagerHandler.flush();
		entity = rawEntityManagerHandler.refresh(entity);
		return entity;
	}

	/**
	 * Changes the product's own list in place. An existing entry for an action is reused, so
	 * repeated actions never add duplicates, and every given action ends up enabled and enabled by
	 * default.
	 */
	protected void setDashboardActions(final ProductDTO product, final DashboardAction... actions) {
		final List<ProductDashboardActionDTO> productDashboardActions = product.getDashboardActions();
		for (final DashboardAction action : actions) {
			ProductDashboardActionDTO pda = null;
			for (final ProductDashboardActionDTO current : productDashboardActions) {
				if (current.getDashboardAction() == action) {
					pda = current;
					break;
				}
			}
			if (pda == null) {
				pda = new ProductDashboardActionDTO();
				pda.setDashboardAction(action);
				productDashboardActions.add(pda);
			}
			pda.setEnabled(true);
			pda.setEnabledByDefault(true);
		}
	}

	@SuppressWarnings("unchecked")
	protected <CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>> void setRandomValue(final CustomFieldValue<CF, C, PV, ?> fieldValue) {
		final CF field = fieldValue.getField();
		final List<PV> possibleValues = field.getPossibleValues();
		switch (field.getType()) {
		case STRING:
			fieldValue.setStringValue(StringHelper.randomAlphabetic(10));
			break;
		// Ten ten-letter words joined by single spaces, 109 characters in total; RICH_TEXT below
		// builds the same shape.
		case TEXT:
			final StringBuilder text = new StringBuilder();
			for (int i = 0; i < 10; i++) {
				if (i > 0) {
					text.append(' ');
				}
				text.append(StringHelper.randomAlphabetic(10));
			}
			fieldValue.setTextValue(text.toString());
			break;
		case RICH_TEXT:
			final StringBuilder richText = new StringBuilder();
			for (int i = 0; i < 10; i++) {
				if (i > 0) {
					richText.append(' ');
				}
				richText.append(StringHelper.randomAlphabetic(10));
			}
			fieldValue.setRichTextValue(richText.toString());
			break;
		case SINGLE_SELECTION:
			final PV possibleValue = CollectionHelper.random(possibleValues);
			// A null pick from the helper becomes an empty set instead of a set holding null.
			fieldValue.setEnumeratedValues(possibleValue == null ? new HashSet<PV>() : Collections.singleton(possibleValue));
			break;
		case MULTI_SELECTION:
			// Each possible value is kept with probability one half, so the result may be empty or
			// hold all values.
			fieldValue.setEnumeratedValues(new HashSet<PV>());
			for (final PV pv : possibleValues) {
				if (random.nextBoolean()) {
					fieldValue.getEnumeratedValues().add(pv);
				}
			}
			break;
		case INTEGER:
			fieldValue.setIntegerValue(random.nextInt(1000));
			break;
		case DECIMAL:
			// Halving a 0 to 9999 integer gives 0.0 to 4999.5 in steps of 0.5, e.g. 7 becomes 3.5.
			fieldValue.setDecimalValue(new BigDecimal(random.nextInt(10000) / 2.0));
			break;
		case DATE:
			// Years 1980 to 2009; the month is zero-based as GregorianCalendar expects, and days
			// stop at 27 so every month is valid.
			fieldValue.setDateValue(DateWrapper.instance(new Date(new GregorianCalendar(random.nextInt(30) + 1980, random.nextInt(12), random.nextInt(27) + 1).getTimeInMillis())));
			break;
		case BOOLEAN:
			fieldValue.setBooleanValue(random.nextBoolean());
			break;
		case URL:
			fieldValue.setStringValue("http://www." + StringHelper.randomAlphabetic(5) + ".com");
			break;
		// Types not listed leave the value unchanged.
		default:
			break;
		}
	}

}
