package org.alnovel.impl;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.HasOrder;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.contentmanagement.DataTranslationEntityMapping;
import org.alnovel.impl.contentmanagement.DataTranslationMapping;
import org.alnovel.impl.contentmanagement.DataTranslationPropertyMapping;
import org.alnovel.impl.system.EntityLogHandler;
import org.alnovel.impl.system.EntityLogRegistry;
import org.alnovel.impl.system.EntityLogServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.UniqueValueKey;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.ConstraintViolatedOnRemoveException;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.DataAccessException;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;
import org.alnovel.model.EntityModel;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IEntity;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.StaleEntityException;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.server.utils.MethodHelper;
import org.alnovel.services.CRUDService;
import org.alnovel.services.CRUDWithConfirmationPasswordService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.NotReadablePropertyException;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class
CRUDServiceImpl<E extends BaseEntity, A extends EntityPath<E>, DTO extends EntityDTO, D extends EntityData<DTO>, DP>
		extends BaseServiceImpl
		implements CRUDServiceLocal<E, DTO, D, DP>, CRUDService<DTO, D, DP>,
		CRUDWithConfirmationPasswordService<DTO, D, DP> {

	/**
	 * Attribute under which updates pass the pre-update current copy to extension points. Creates
	 * don't set it.
	 */
	public static final String ATTR_CURRENT_COPY = "currentCopy";

	protected final Class<E> entityClass;
	protected final Class<DTO> dtoClass;
	protected final A $;
	protected final boolean withConfirmationPassword;
	protected final NumberPath<Long> idPath;
	protected final StringPath namePath;
	protected final StringPath internalNamePath;
	protected final NumberPath<Long> ownerEntityIdPath;
	protected final EntityPathBase<?> ownerEntityPath;
	protected final String ownerEntityPropertyName;

	@Autowired
	protected ExtensionPointServiceLocal extensionPointService;
	@Autowired
	protected PasswordHandler passwordHandler;
	@Autowired
	protected CacheHandler cacheHandler;
	@Autowired
	protected RichTextHandler richTextHandler;

	@Autowired
	private EntityLogServiceLocal entityLogService;
	@Autowired
	private EntityLogRegistry entityLogRegistry;

	/**
	 * True when an interface declared directly on the given class has
	 * CRUDWithConfirmationPasswordService as a direct superinterface, or when the same holds
	 * further up that interface's hierarchy. Only interfaces declared on the concrete service
	 * class are inspected, never its superclasses, so this base class implementing the interface
	 * does not switch the flag on.
	 */
	private static boolean withConfirmationPassword(Class<?> clazz) {
		for (Class<?> iface : clazz.getInterfaces()) {
			if (ArrayUtils.contains(iface.getInterfaces(), CRUDWithConfirmationPasswordService.class)
					|| withConfirmationPassword(iface))
				return true;
		}
		return false;
	}

	public CRUDServiceImpl(final Class<E> entityClass, final A $, final Class<DTO> dtoClass) {
		this.entityClass = entityClass;
		this.dtoClass = dtoClass;
		this.$ = $;
		this.withConfirmationPassword = withConfirmationPassword(getClass());
		this.idPath = FieldHelper.get($, EntityModel.ID.getName());

		// Discover ownerEntity
		final Field ownerEntity = FieldHelper.getAnnotatedField(entityClass, OwnerEntity.class);
		// Null when no field carries @OwnerEntity. Both owner paths are then null and uniqueness
		// is not scoped by owner.
		ownerEntityPropertyName = ownerEntity == null ? null : ownerEntity.getName();
		final Pair<EntityPathBase<?>, NumberPath<Long>> pair = getOwnerEntityIdPath(ownerEntityPropertyName);
		ownerEntityPath = pair.getFirst();
		ownerEntityIdPath = pair.getSecond();

		namePath = getPath(INamedEntity.class, NamedEntityDTO.NAME.getName());
		internalNamePath = getPath(IInternalNamedEntity.class, ConfigurationEntityDTO.INTERNAL_NAME.getName());
	}

	@Override
	public final E find(final Long id) throws EntityNotFoundException {
		return find(entityClass, id);
	}

	@Override
	public final <T extends E> Set<T> findAll(final Iterable<Long> ids) throws EntityNotFoundException {
		if (ids == null) {
			return null;
		}
		Set<T> result = new HashSet<T>();
		for (Long id : ids) {
			result.add((T) find(id));
		}
		return result;
	}

	@Override
	public final PasswordInputDTO getConfirmationPasswordInputForRemove(final Long id) throws FrameworkException {
		E entity = find(id);
		return getConfirmationPasswordInput(entity, CRUDOperation.DELETE);
	}

	@Override
	public final D getData(final Long id) throws FrameworkException {
		E entity = find(id);
		D data = getData(entity);
		// Set confirmation password input
		if (data.getConfirmationPasswordInput() == null) {
			PasswordInputDTO confirmationPasswordInput = getConfirmationPasswordInput(entity, CRUDOperation.UPDATE);
			data.setConfirmationPasswordInput(confirmationPasswordInput);
		}
		final DataTranslationType dataTranslationType = entity.getDataTranslationType();

		if (dataTranslationType != null) {
			final DataTranslationEntityMapping propertyTypes = DataTranslationMapping.get(dataTranslationType);
			data.setTranslatedPropertyTypes(propertyTypes.getPropertyTypes());
			data.setTranslatedValues(dataTranslationHandler.getValues(getConfiguration().getLanguage(), entity, false));
		}

		final EntityLogHandler<? extends BaseEntity, DTO> handler = entityLogRegistry.getHandler(entity.getClass());
		data.setLogType(handler == null ? null : handler.getType());
		data.setCanViewHistoryLog(handler != null && handler.canViewEntityLog(entity.getId()));
		return data;
	}

	@Override
	public final D getDataForNew(final DP params) throws FrameworkException {
		E entity = newEntity(params);
		// Ensures the network property will be set
		if (entity instanceof DefinesNetwork) {
			// The network property is a required, must be set here
			((DefinesNetwork) entity).setNetwork(getSessionData().getNetwork());
		}
		D data = getData(entity);
		// Set confirmation password input
		PasswordInputDTO confirmationPasswordInput = getConfirmationPasswordInput(entity, CRUDOperation.CREATE);
		data.setConfirmationPasswordInput(confirmationPasswordInput);
		return data;
	}

	@Override
	public Class<E> getEntityClass() {
		return entityClass;
	}

	@Override
	public final DTO load(final Long id) throws EntityNotFoundException {
		return toDTO(find(id));
	}

	@Override
	public abstract E newEntity(DP params);

	@Override
	public final void remove(final E entity) {
		remove(entity, true);
	}

	@Override
	public final void remove(final Long id) throws EntityNotFoundException, DataAccessException, ValidationException {
		removeWithConfirmationPassword(id, null);
	}

	@Override
	public final void removeAll(final Collection<Long> ids) throws EntityNotFoundException, DataAccessException, ValidationException {
		removeAllWithConfirmationPassword(ids, null);
	}

	/**
	 * Given a list of entities, removes all of them
	 */
	@Override
	public final void removeAll(final Iterable<E> entities) {
		// A null or empty iterable does nothing and skips the flush.
		if (CollectionHelper.isEmpty(entities)) {
			return;
		}
		// Entities are removed without a flush each, followed by a single flush. Any exception,
		// whether from a hook, an extension point or the flush, is reported as
		// ConstraintViolatedOnRemoveException.
		try {
			for (E e : entities) {
				remove(e, false);
			}
			entityManagerHandler.flush();
		} catch (Exception e) {
			throw new ConstraintViolatedOnRemoveException();
		}
	}

	@Override
	public void removeAllWithConfirmationPassword(final Collection<Long> ids, final String confirmationPassword) throws FrameworkException {
		// All ids are loaded first, so a missing id throws before any entity is removed. The
		// password is then checked per entity, with a null DTO, and each removal flushes
		// immediately.
		for (E entity : findAll(ids)) {
			checkConfirmationPassword(null, entity, CRUDOperation.DELETE, confirmationPassword);
			remove(entity);
		}
	}

	@Override
	public void removeWithConfirmationPassword(final Long id, final String confirmationPassword) throws FrameworkException {
		removeAllWithConfirmationPassword(Collections.singleton(id), confirmationPassword);
	}

	@Override
	public final Long save(final DTO dto) throws FrameworkException {
		return doSave(dto, null, false);
	}

	@Override
	public void saveOrder(final List<Long> ids) {
		int order = 0;
		Network network = getSessionData().getNetwork();
		// Only entities that are both in the current network (or both without network) and
		// HasOrder take a position. Skipped ids don't consume a number. For example, ids [a, b
		// from another network, c] give a=0 and c=1.
		for (Long id : ids) {
			SimpleEntity entity = find(id);
			// When network, the entity must belong to the current network
			if (entity instanceof NetworkedEntity) {
				Network entityNetwork = ((NetworkedEntity) entity).getNetwork();
				if (!ObjectHelper.equalsOrBothNull(network, entityNetwork)) {
					continue;
				}
			}
			if (entity instanceof HasOrder) {
				((HasOrder) entity).setOrder(order++);
			}
		}
	}

	@Override
	public Long saveSkippingEntityLog(final DTO dto) {
		return doSave(dto, null, true);
	}

	@Override
	public Long saveWithConfirmationPassword(final DTO dto, final String confirmationPassword) throws FrameworkException {
		return doSave(dto, confirmationPassword, false);
	}

	@Override
	public DTO toDTO(final E entity) {
		if (entity == null) {
			return null;
		}
		final Class<? extends DTO> dtoType = resolveDTOType(entity);
		final Object[] excludedProperties = getExcludedPropertiesToDTO(entity);
		if (CollectionHelper.isEmpty(excludedProperties)) {
			return conversionHandler.convert(dtoType, entity);
		}
		return conversionHandler.convertExcluding(dtoType, entity, excludedProperties);
	}

	@Override
	public E toEntity(final DTO dto) {
		if (dto == null) {
			return null;
		}
		final Class<? extends E> entityType = resolveEntityType(dto);
		final Object[] excludedProperties = getExcludedPropertiesToEntity(dto);
		E entity;
		if (CollectionHelper.isEmpty(excludedProperties)) {
			entity = conversionHandler.convert(entityType, dto);
		} else {
			entity = conversionHandler.convertExcluding(entityType, dto, excludedProperties);
		}
		// Ensures the network property will be set
		if (entity.isTransient() && entity instanceof DefinesNetwork) {
			// The network property is a required, must be set here
			((DefinesNetwork) entity).setNetwork(getSessionData().getNetwork());
		}
		return entity;
	}

	@Override
	public final void validate(final DTO dto) throws ValidationException {
		if (isAlreadyValidated(dto)) {
			return;
		}
		// The name and internal name validations are added to the resolved validator before it
		// runs. A null validator is only allowed when the entity is neither named nor
		// internal-named; otherwise the add methods throw IllegalStateException.
		Validator validator = resolveValidator(dto);
		addNameValidations(validator, dto);
		addInternalNameValidations(validator, dto);
		if (validator != null) {
			validate(validator, dto);
		}
	}

	/**
	 * Hook method for subclasses which validate the {@link ConfigurationEntityDTO#INTERNAL_NAME} property after all the default validations
	 * have been added
	 */
	protected void addCustomInternalNameValidations(final Property internalName, final DTO dto) {
	}

	/**
	 * Hook method for subclasses which validate the {@link NamedEntityDTO#NAME} property after all the default validations have been added
	 */
	protected void addCustomNameValidations(final Property name, final DTO dto) {
	}

	protected final void checkConfirmationPassword(final DTO dto, final E entity, final CRUDOperation operation, final String confirmationPassword) {
		if (shouldCheckConfirmationPassword(entity, operation)) {
			passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(confirmationPassword, getDeviceConfirmationParams(dto, entity, operation));
		}
	}

	protected void doRemove(final E entity, final boolean flush) {
		entityManagerHandler.remove(entity, flush);
	}

	protected DBQuery<?> from() {
		return from($);
	}

	/**
	 * Gets the confirmation password input to include in the data, according to the operation
	 */
	protected final PasswordInputDTO getConfirmationPasswordInput(final E entity, final CRUDOperation operation) {
		if (shouldCheckConfirmationPassword(entity, operation)) {
			return passwordHandler.accessor(CredentialUsage.CONFIRMATION).getPasswordInput();
		} else {
			return null;
		}
	}

	protected abstract D getData(E entity);

	/**
	 * The params used when checking the confirmation password (for example, 2-step verification), for a specific entity and operation.
	 */
	protected CreateDeviceConfirmationParams getDeviceConfirmationParams(final DTO dto, final E entity, final CRUDOperation operation) {
		return null;
	}

	/**
	 * Returns the message key to be used in the {@link ConfigurationEntityDTO#INTERNAL_NAME} properties
	 */
	protected MessageKey getEntityInternalNameKey() {
		return GeneralKeys.Ui.INTERNAL_NAME;
	}

	/**
	 * Hook method for subclasses. Returns the properties which should be excluded to DTO
	 */
	protected Object[] getExcludedPropertiesToDTO(final E entity) {
		return null;
	}

	/**
	 * Hook method for subclasses. Returns the properties which should be excluded to entity
	 */
	protected Object[] getExcludedPropertiesToEntity(final DTO dto) {
		return null;
	}

	/**
	 * Hook method for subclasses. Returns the label to be used in the {@link NamedEntityDTO#NAME} property
	 */
	protected String getNameLabel(final DTO dto) {
		return message(GeneralKeys.Ui.NAME);
	}

	/**
	 * Hook method for subclasses - returns the query for finding an entity that has the given {@link ConfigurationEntityDTO#INTERNAL_NAME}
	 * property and the scope name (if any).
	 *
	 * @return A tuple with the {@link DBQuery} used to search for entities with the same unique name and the scope name (if any). If the
	 * property is unique only in a given scope, the second value of this the returned tuple will be the scope name.
	 */
	protected Pair<DBQuery<?>, String> getUniqueInternalNameQuery(final DTO dto) {
		return getUniqueQuery(dto, internalNamePath, ((IInternalNamedEntity) dto).getInternalName());
	}

	/**
	 * Hook method for subclasses - returns the query for finding an entity that has the given {@link NamedEntityDTO#NAME} property and the
	 * scope name (if any).
	 *
	 * @return A tuple with the {@link DBQuery} used to search for entities with the same unique name and the scope name (if any). If the
	 * property is unique only in a given scope, the second value of this the returned tuple will be the scope name.
	 */
	protected Pair<DBQuery<?>, String> getUniqueNameQuery(final DTO dto) {
		return getUniqueQuery(dto, namePath, ((INamedEntity) dto).getName());
	}

	/**
	 * Hook method for subclasses. Specifies if {@link ConfigurationEntityDTO#INTERNAL_NAME} property is to be required. Ignored for non
	 * internal named entities
	 */
	protected boolean isEntityInternalNameRequired() {
		return false;
	}

	/**
	 * Hook method for subclasses. Specifies if {@link NamedEntityDTO#NAME} property is to be required. Ignored for non named entities
	 */
	protected boolean isNameRequired(final DTO data) {
		return true;
	}

	protected void logEntity(final E oldEntity, final E newEntity) {
		// The owner property name is supplied through a lambda rather than passed as a value.
		entityLogService.logEntity(oldEntity, newEntity, () -> ownerEntityPropertyName);
	}

	protected void onAfterRemove(final E entity) {
	}

	/**
	 * Hook method for subclasses to perform additional actions after the entity is persisted an flushed.
	 *
	 * @param entity The entity being saved. It is already "merged", i.e. the passed currentCopy reference must not be used anymore
	 * @param currentCopy The entity current copy (includes old state). May be null if creating
	 * @param dataFromOnBeforeSave Data optionally passed from {@link #onBeforeSave(BaseEntity, BaseEntity)}
	 */
	protected void onAfterSave(final E entity, final E currentCopy, final Object dataFromOnBeforeSave) {
	}

	protected void onBeforeRemove(final E entity) {
	}

	protected Object onBeforeSave(final E entity, final E currentCopy) {
		return null;
	}

	/**
	 * Hook method. Receives the current copy, before the persistence context is flushed and cleared
	 */
	protected void preProcessCurrentCopy(final DTO dto, final E currentCopy) {
	}

	protected Class<? extends DTO> resolveDTOType(final E entity) {
		Class<? extends E> entityType = (Class<? extends E>) entity.getClass();
		Class<? extends DTO> dtoType = dtoClass;
		final BidiMap<Class<? extends E>, Class<? extends DTO>> mappings = subClassMappings();
		if (mappings != null) {
			// Check the entityType and the superclasses
			Class<DTO> resultType = null;
			// Walks up from the runtime entity class while it stays a BaseEntity subtype; the
			// nearest mapped ancestor wins. When nothing matches, the configured dtoClass is used.
			while (entityType != null) {
				resultType = (Class<DTO>) mappings.get(entityType);
				if (resultType != null) {
					break;
				}
				Class<?> superclass = entityType.getSuperclass();
				if (BaseEntity.class.isAssignableFrom(superclass)) {
					entityType = (Class<? extends E>) superclass;
				} else {
					break;
				}
			}
			if (resultType != null) {
				dtoType = resultType;
			}
		}
		return dtoType;
	}

	protected Class<? extends E> resolveEntityType(final DTO dto) {
		Class<? extends DTO> dtoType = (Class<? extends DTO>) dto.getClass();
		Class<? extends E> entityType = entityClass;
		final BidiMap<Class<? extends E>, Class<? extends DTO>> mappings = subClassMappings();
		if (mappings != null) {
			// Check the dtoType and the superclasses
			Class<? extends E> resultType = null;
			// The same walk in the opposite direction, through the inverse of the bidirectional
			// map, falling back to entityClass.
			while (dtoType != null) {
				resultType = (Class<? extends E>) mappings.getKey(dtoType);
				if (resultType != null) {
					break;
				}
				Class<?> superclass = dtoType.getSuperclass();
				if (EntityDTO.class.isAssignableFrom(superclass)) {
					dtoType = (Class<? extends DTO>) superclass;
				} else {
					break;
				}
			}
			if (resultType != null) {
				entityType = resultType;
			}
		}
		return entityType;
	}

	/**
	 * Hook method for subclasses to return a custom {@link ExtensionPointAccessor} for a given operation and entity. Default is null.
	 */
	protected ExtensionPointAccessor resolveExtensionPointAccessor(final CRUDOperation operation, final E entity) {
		return null;
	}

	protected abstract Validator resolveValidator(DTO dto);

	/**
	 * Check if the confirmation password should be checked for the given entity and operation.<br>
	 *
	 * The default implementation returns the same as {@link #withConfirmationPassword}.
	 */
	protected boolean shouldCheckConfirmationPassword(final E entity, final CRUDOperation operation) {
		return withConfirmationPassword;
	}

	/**
	 * Returns a mapping between subclasses.<br>
	 *
	 * The left side is the entity type and the right side is the DTO type for these types
	 */
	protected BidiMap<Class<? extends E>, Class<? extends DTO>> subClassMappings() {
		return null;
	}

	/**
	 * If the entity implements {@link IInternalNamedEntity} then, this method adds the required validations for the internal name. The
	 * property is added under the name {@link ConfigurationEntityDTO#INTERNAL_NAME}. Do not use this method directly, it is not meant to be
	 * overridden in CRUDServiceImpl subclasses
	 */
	private final void addInternalNameValidations(final Validator validator, final DTO dto) {
		if (internalNamePath != null) {
			if (validator == null) {
				throw new IllegalStateException(String.format("Can't resolve to a null validator for internal named DTO: %s (%s). If you don't have any validations to be checked you must define an empty validator.", entityClass.getName(),
						ConfigurationEntityDTO.INTERNAL_NAME.getName()));
			}
			// Uses the path from QConfigurationEntity rather than the field of the same name,
			// which it shadows here.
			StringPath internalNamePath = QConfigurationEntity.configurationEntity.internalName;
			// Internal name validations placed in resolveValidator are rejected. They belong in
			// addCustomInternalNameValidations, so the defaults below are added exactly once.
			if (validator.hasValidationFor(internalNamePath)) {
				throw new IllegalArgumentException(String.format("Invalid validator configuration. All %s.%s validations must be added in the addCustomInternalNameValidations(...) method instead of in the resolveValidator()", dtoClass.getName(),
						ConfigurationEntityDTO.INTERNAL_NAME.getName()));
			}
			Property internalName = validator.property(internalNamePath, getEntityInternalNameKey());
			internalName.internalName(isEntityInternalNameRequired());
			// Allow custom validations for this property
			addCustomInternalNameValidations(internalName, dto);
			Pair<DBQuery<?>, String> pair = null;
			String value = StringHelper.trimToNull(((IInternalNamedEntity) dto).getInternalName());
			// If the value is null it means it must blank - we can't founds another entity with blank value - (Blank fields checks are handled by required() validator)
			if (value != null && (pair = getUniqueInternalNameQuery(dto)) != null) {
				// There are unique key, internal name can't duplicate
				String context = entityClass.getSimpleName() + "_internalName_" + (StringHelper.isBlank(pair.getSecond()) ? "" : pair.getSecond() + "_") + SimpleEntity.getId(getSessionData().getNetwork());
				UniqueValueKey key = new UniqueValueKey(context, value);
				internalName.unique(key, pair.getFirst());
			}
		}
	}

	/**
	 * If the entity implements {@link INamedEntity} then, this method adds the required validations for name. Do not use this method directly,
	 * it is not meant to be overridden in CRUDServiceImpl subclasses
	 */
	private final void addNameValidations(final Validator validator, final DTO dto) {
		if (namePath != null) {
			if (validator == null) {
				throw new IllegalStateException(String.format("Can't resolve to a null validator for named DTO: %s (%s). If you don't have any validations to be checked you must define an empty validator.", entityClass.getName(),
						NamedEntityDTO.NAME.getName()));
			}
			// Name validations placed in resolveValidator are rejected. They belong in
			// addCustomNameValidations.
			if (validator.hasValidationFor(NamedEntityDTO.NAME)) {
				throw new IllegalArgumentException(String.format("Invalid validator configuration. All %s.%s validations must be added in the addCustomNameValidations(...) method instead of in the resolveValidator()", dtoClass.getName(), NamedEntityDTO.NAME.getName()));
			}
			Property name = validator.property(NamedEntityDTO.NAME, getNameLabel(dto));
			// Names longer than 100 characters fail validation. The name is required unless
			// isNameRequired returns false.
			name.maxLength(100);
			if (isNameRequired(dto)) {
				name.required();
			}
			// Allow custom validations for this property
			addCustomNameValidations(name, dto);
			Pair<DBQuery<?>, String> pair = null;
			String value = StringHelper.trimToNull(((INamedEntity) dto).getName());
			// If the value is null it means it must blank - we can't founds another entity with blank value - (Blank fields checks are handled by required() validator)
			if (value != null && (pair = getUniqueNameQuery(dto)) != null) {
				// There are unique key, name can't duplicate
				String context = entityClass.getSimpleName() + "_name_" + (StringHelper.isBlank(pair.getSecond()) ? "" : pair.getSecond() + "_") + SimpleEntity.getId(getSessionData().getNetwork());
				UniqueValueKey key = new UniqueValueKey(context, value);
				name.unique(key, pair.getFirst());
			}
		}
	}

	private Long doSave(final DTO dto, final String confirmationPassword, final boolean skipEntityLog) {
		validate(dto);
		E entity;
		E currentCopy = null;
		Object dataFromOnBeforeSave;
		ExtensionPointAccessor extensionPoints;

		Long id = dto.getId();
		if (id == null) {
			// Insert
			entity = toEntity(dto);
			// Check the password
			checkConfirmationPassword(dto, entity, CRUDOperation.CREATE, confirmationPassword);
			// Pre-process
			dataFromOnBeforeSave = onBeforeSave(entity, null);
			// Create the access to events
			extensionPoints = resolveExtensionPointAccessor(CRUDOperation.CREATE, entity);
			if (extensionPoints != null) {
				extensionPoints.fireValidated();
			}
			// Unlike the update path, every exception here is wrapped, including a
			// AlnovelException.
			try {
				persist(entity);
			} catch (Exception e) {
				throw new UnexpectedDataAccessException(e);
			}
		} else {
			// Update
			currentCopy = find(dto.getId());
			// Optimistic check against the stored version: any difference, including a null on
			// only one side, is rejected before the password check or any hook runs. Two null
			// versions count as equal.
			if (!ObjectHelper.equalsOrBothNull(dto.getVersion(), currentCopy.getVersion())) {
				throw new StaleEntityException();
			}
			// Check the password
			checkConfirmationPassword(dto, currentCopy, CRUDOperation.UPDATE, confirmationPassword);
			// Pre-process the current copy, before flushing and clearing
			preProcessCurrentCopy(dto, currentCopy);

			// Flush and clear the persistence context, so the entity converted from the DTO is detached from the loaded current copy
			entityManagerHandler.flush();
			entityManagerHandler.clear();
			entity = toEntity(dto);
			// Pre-process
			dataFromOnBeforeSave = onBeforeSave(entity, currentCopy);
			// Create the access to events
			extensionPoints = resolveExtensionPointAccessor(CRUDOperation.UPDATE, entity);
			if (extensionPoints != null) {
				extensionPoints //
						.attribute(ATTR_CURRENT_COPY, currentCopy) //
						.fireValidated();
			}
			// A AlnovelException from the flush propagates unchanged so domain errors keep their
			// type. Any other exception is wrapped as UnexpectedDataAccessException.
			try {
				flush();
			} catch (AlnovelException e) {
				throw e;
			} catch (Exception e) {
				throw new UnexpectedDataAccessException(e);
			}
			// Check if any data translation property has changed
			final DataTranslationType dataTranslationType = entity.getDataTranslationType();
			if (dataTranslationType != null) {
				final DataTranslationEntityMapping entityMapping = DataTranslationMapping.get(dataTranslationType);
				final BeanWrapper entityBean = InvocationContext.wrap(entity);
				final BeanWrapper currentCopyBean = InvocationContext.wrap(currentCopy);
				// One changed translated property is enough to schedule a clear of the data
				// translation cache, so the loop stops at the first one found.
				for (DataTranslationPropertyMapping propertyMapping : entityMapping.getProperties()) {
					String propertyName = propertyMapping.getName();
					boolean changed;
					try {
						changed = !ObjectHelper.equalsOrBothNull(entityBean.getPropertyValue(propertyName), currentCopyBean.getPropertyValue(propertyName));
					} catch (final NotReadablePropertyException e) {
						// A property that can't be read is considered unchanged
						changed = false;
					}
					if (changed) {
						cacheHandler.scheduleClear(CacheType.DATA_TRANSLATIONS);
						break;
					}
				}
			}
		}
		// On update this runs after the flush. currentCopy is null on insert, so the log below
		// records a creation.
		onAfterSave(entity, currentCopy, dataFromOnBeforeSave);
		if (!skipEntityLog) {
			logEntity(currentCopy, entity);
		}
		if (extensionPoints != null) {
			extensionPoints.fireSaved();
		}
		return entity.getId();
	}

	private <E extends EntityPath<?>> Pair<E, NumberPath<Long>> getOwnerEntityIdPath(final String ownerEntity) {
		if (ownerEntity == null) {
			return Pair.create(null, null);
		}
		// The owner path is obtained by invoking the method on the query type that has the same
		// name as the @OwnerEntity field.
		final E ownerEntityPath = MethodHelper.invoke($, ownerEntity);
		final NumberPath<Long> ownerEntityPathId = FieldHelper.get(ownerEntityPath, EntityModel.ID.getName());
		return Pair.create(ownerEntityPath, ownerEntityPathId);
	}

	/**
	 * Returns null when the entity does not implement the interface, which turns off the matching
	 * validations. It fails at construction if the entity implements it but the DTO does not.
	 */
	private StringPath getPath(final Class<?> interfaceClass, final String propertyName) {
		if (interfaceClass.isAssignableFrom(entityClass)) {
			if (!interfaceClass.isAssignableFrom(dtoClass)) {
				throw new IllegalArgumentException(String.format("Invalid dto class: %s. It must implement %s like the corresponding entity (%s)", dtoClass, interfaceClass, entityClass));
			}
			return FieldHelper.get($, propertyName);
		}
		return null;
	}

	private Pair<DBQuery<?>, String> getUniqueQuery(final DTO dto, final StringPath path, final String value) {
		DBQuery<?> query = from();
		// The match ignores case, so "Shop" and "shop" collide.
		query.where(path.equalsIgnoreCase(value));
		IEntity ownerEntity = null;
		// When the entity has an owner, uniqueness is only within that owner. A DTO without an
		// owner is compared only against entities that also have none.
		if (ownerEntityIdPath != null) {
			// Use the equality by ownership
			final org.alnovel.model.Property<EntityModel, DTO> property = (org.alnovel.model.Property<EntityModel, DTO>) dto.propertyMap().get(ownerEntityPropertyName);
			final EntityModel ownerModel = dto.get(property);
			ownerEntity = (IEntity) conversionHandler.convert(ownerEntityPath.getType(), ownerModel);
			if (ownerEntity == null) {
				query.where(ownerEntityPath.isNull());
			} else {
				query.where(ownerEntityIdPath.eq(ownerEntity.getId()));
			}
		}
		// And exclude this id when updating
		if (dto.isPersistent()) {
			query.where(idPath.ne(dto.getId()));
		}
		// The second value is the owner id as text, used as the scope in the unique key. It is
		// null when there is no owner.
		return Pair.create(query, ownerEntity == null ? null : ownerEntity.getId().toString());
	}

	private void remove(final E entity, final boolean flush) {
		// preProcessCurrentCopy is called with a null DTO when the entity is removed, so overrides
		// must accept a null DTO. It only runs when entity logging is enabled for this entity.
		if (entityLogRegistry.isLogEnabled(entity)) {
			preProcessCurrentCopy(null, entity);
		}
		// Order on removal: onBeforeRemove, fireValidated, the actual removal, onAfterRemove, the
		// log entry (old state = entity, new = null), then fireSaved.
		onBeforeRemove(entity);
		// Create the access to events
		ExtensionPointAccessor extensionPoints = resolveExtensionPointAccessor(CRUDOperation.DELETE, entity);
		if (extensionPoints != null) {
			extensionPoints.fireValidated();
		}
		doRemove(entity, flush);
		onAfterRemove(entity);
		logEntity(entity, null);
		if (extensionPoints != null) {
			extensionPoints.fireSaved();
		}
	}

}
