/*
 * Manages three kinds of document on top of the generic CRUD service: static documents backed by a
 * stored file, dynamic documents whose page is filled with user data, and per-user documents. The
 * base class drives save and remove and calls back into the protected hooks here for form data,
 * validation, unique-name checks and pre-save and pre-remove work. Every search path (search,
 * listUserDocuments and getDocumentCount through search) ends in doSearch, which turns permission
 * flags into a document range and an EXISTS subquery over user documents. processDynamicDocument
 * fills prefixed variables into a dynamic page, and getParameters lists the same keys with display
 * names. saveFile and saveWithFile write file content through the stored file handler, and
 * readContent reads it back.
 */
package org.alnovel.impl.contentmanagement;

import com.mysema.commons.lang.CloseableIterator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.alnovel.entities.contentmanagement.Document;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.contentmanagement.DocumentCustomField;
import org.alnovel.entities.contentmanagement.DocumentFile;
import org.alnovel.entities.contentmanagement.DynamicDocument;
import org.alnovel.entities.contentmanagement.QDocument;
import org.alnovel.entities.contentmanagement.QUserDocument;
import org.alnovel.entities.contentmanagement.StaticDocument;
import org.alnovel.entities.contentmanagement.UserDocument;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.users.PhoneServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.UserAddressServiceLocal;
import org.alnovel.impl.users.UserCustomFieldServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.StoredFileException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.DocumentData;
import org.alnovel.model.contentmanagement.documents.DocumentDataParams;
import org.alnovel.model.contentmanagement.documents.DocumentNature;
import org.alnovel.model.contentmanagement.documents.DocumentQuery;
import org.alnovel.model.contentmanagement.documents.DocumentRange;
import org.alnovel.model.contentmanagement.documents.DocumentSearchData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentDTO;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentData;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentVO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentDTO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentData;
import org.alnovel.model.contentmanagement.documents.StaticDocumentDTO;
import org.alnovel.model.contentmanagement.documents.StaticDocumentData;
import org.alnovel.model.contentmanagement.documents.StaticDocumentVO;
import org.alnovel.model.contentmanagement.documents.UserDocumentDTO;
import org.alnovel.model.contentmanagement.documents.UserDocumentData;
import org.alnovel.model.contentmanagement.documents.UserDocumentVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ParameterVO;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DocumentServiceImpl extends
		CRUDServiceImpl<Document, QDocument, DocumentDTO, DocumentData, DocumentDataParams>
		implements DocumentServiceLocal {

	/**
	 * Pairs each entity subclass with its DTO class in both directions and is handed to the base
	 * class through subClassMappings; a new document kind needs an entry here as well as in
	 * newEntity and getData.
	 */
	private static final BidiMap<Class<? extends Document>, Class<? extends DocumentDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<Class<? extends Document>, Class<? extends DocumentDTO>>();
	/**
	 * Entity-class-to-VO-class table given to convertPage in doSearch, so that each page item
	 * becomes the VO of its own subclass rather than a plain DocumentVO.
	 */
	private static final Map<Class<?>, Class<?>> VO_MAPPINGS = new LinkedHashMap<Class<?>, Class<?>>();

	/**
	 * Variable keys and key prefixes shared by processDynamicDocument, which fills values under
	 * them, and getParameters, which lists them for editors; a key must be built the same way in
	 * both methods, e.g. "USER." plus the NAME property name.
	 */
	private static final String DATE_PARAM = "VAR.date";
	private static final String DATE_TIME_PARAM = "VAR.dateTime";
	private static final String TIME_PARAM = "VAR.time";
	private static final String PHONE_MOBILE_PARAM = "PHONE.mobile";
	private static final String PHONE_LANDLINE_PARAM = "PHONE.landline";
	private static final String USER_PREFIX = "USER.";
	private static final String USER_FIELD_PREFIX = "FIELD.";
	private static final String ADDRESS_PREFIX = "ADDRESS.";
	private static final String PARAM_FIELD_PREFIX = "PARAM.";
	static {
		SUBCLASS_MAPPINGS.put(StaticDocument.class, StaticDocumentDTO.class);
		SUBCLASS_MAPPINGS.put(DynamicDocument.class, DynamicDocumentDTO.class);
		SUBCLASS_MAPPINGS.put(UserDocument.class, UserDocumentDTO.class);
		VO_MAPPINGS.put(UserDocument.class, UserDocumentVO.class);
		VO_MAPPINGS.put(DynamicDocument.class, DynamicDocumentVO.class);
		VO_MAPPINGS.put(StaticDocument.class, StaticDocumentVO.class);
	}

	// Same path as the one given to the base class
	private final QDocument documentPath = QDocument.document;

	@Autowired
	private UserCustomFieldServiceLocal userCustomFieldService;

	@Autowired
	private CustomFieldValueHandler customFieldValueService;

	@Autowired
	private DocumentCustomFieldServiceLocal documentCustomFieldService;

	@Autowired
	private PhoneServiceLocal phoneService;

	@Autowired
	private DocumentCategoryServiceLocal documentCategoryService;

	@Autowired
	private UserAddressServiceLocal addressService;

	@Autowired
	private RichTextHandler richTextHandler;

	@Autowired
	private CustomFieldValueHandler customFieldValueHandler;

	@Autowired
	private StoredFileHandler storedFileHandler;

	/**
	 * Hands the base class the entity class, the same query path held in documentPath, and the DTO
	 * root class.
	 */
	public DocumentServiceImpl() {
		super(Document.class, QDocument.document, DocumentDTO.class);
	}

	/**
	 * Round-trips through the entity, so the returned VO reflects the stored document and not the
	 * fields of the VO passed in.
	 */
	@Override
	public DocumentVO getDocument(DocumentVO documentVO) {
		Document doc = conversionHandler.convert(Document.class, documentVO);
		return conversionHandler.convert(DocumentVO.class, doc);
	}

	/**
	 * Counts only enabled documents; a null user leaves the user filter unset. Going through
	 * search means the session's permissions decide which documents are counted.
	 */
	@Override
	public int getDocumentCount(final User user) {
		DocumentQuery query = new DocumentQuery();
		query.setCountOnly();
		query.setEnabled(true);
		if (user != null) {
			query.setUser(new UserVO(user.getId()));
		}
		return search(query).getTotalCount();
	}

	/**
	 * Expects the VO to resolve to a static document; the file itself is converted to a RawFileVO.
	 */
	@Override
	public RawFileVO getDocumentFile(DocumentVO documentVO) {
		StaticDocument doc = conversionHandler.convert(StaticDocument.class, documentVO);
		return conversionHandler.convert(RawFileVO.class, doc.getFile());
	}

	/**
	 * Builds the search form data: category lists for viewing and for managing, a flag for
	 * managing individual documents, and a starting query.
	 */
	@Override
	public DocumentSearchData getDocumentSearchData(UserLocatorVO locator) throws FrameworkException {
		User user = conversionHandler.convert(User.class, locator);

		DocumentSearchData data = new DocumentSearchData();

		data.setViewCategories(conversionHandler.convertList(DocumentCategoryVO.class, documentCategoryService.getDocumentCategoriesView()));
		data.setManageCategories(conversionHandler.convertList(DocumentCategoryVO.class, documentCategoryService.getDocumentCategoriesManage()));

		// Without a user the flag comes from the session's own permission; with a user it also
		// requires that the user is not removed and that the permission holds for that user.
		data.setCanManageIndividual(user == null ? hasPermission(Permission.USER_DOCUMENTS_MANAGE) : !user.isRemoved() && permission(user).user(Permission.USER_DOCUMENTS_MANAGE).granted());

		data.setUser(conversionHandler.convert(UserVO.class, user));

		DocumentQuery query = QueryHelper.newQuery(DocumentQuery.class);
		query.setUser(user == null ? null : new UserVO(user.getId()));
		// Only a user-scoped search starts restricted to enabled documents; without a user the
		// enabled filter stays unset, so disabled documents also match.
		if (user != null) {
			query.setEnabled(true);
		}
		data.setQuery(query);

		return data;
	}

	@Override
	public ProcessDynamicDocumentData getProcessDynamicDocumentData(DocumentVO documentVO, UserLocatorVO locator) {
		DynamicDocument document = conversionHandler.convert(DynamicDocument.class, documentVO);
		User user = userLocatorHandler.toUserOrCurrent(locator);
		// The form field VOs built here are the same list later handed to the script loader, which
		// fills their values in place.
		List<CustomFieldDetailedVO> customFieldVOs = conversionHandler.convertList(CustomFieldDetailedVO.class, document.getFormFields());

		ProcessDynamicDocumentData data = new ProcessDynamicDocumentData();
		data.setDocument(conversionHandler.convert(DocumentVO.class, document));
		data.setUser(conversionHandler.convert(UserVO.class, user));
		data.setFormFields(customFieldVOs);

		Map<String, Object> fieldVariables = new HashMap<String, Object>();
		// Exposes the document to load-values scripts under the name "document".
		fieldVariables.put("document", document);
		customFieldValueHandler.fillValuesFromScript(DocumentCustomField.class, LoadValuesScriptFunction.ENTITY, fieldVariables, customFieldVOs);

		return data;
	}

	@Override
	public boolean hasDocuments(final User user) {
		// this inevitably requires 2 queries in most cases
		if (!hasSharedDocuments(user) && !hasIndividualDocuments(user)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean hasIndividualDocuments(final User user) throws FrameworkException {

		// A purged user has no documents; this check and the product permission check both return
		// before any query runs.
		if (user.isPurged()) {
			return false;
		}

		// check the permissions first
		ProductsAccessor products = productsHandler.getAccessor(user);
		if (!products.product().hasPermission(Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW)) {
			return false;
		}
		QUserDocument d = QUserDocument.userDocument;
		// Existence query for at least one enabled user document owned by this user.
		return from(d).where(d.enable.isTrue(), d.user().eq(user)).hasResults();
	}

	@Override
	public boolean hasSharedDocuments(final User user) throws FrameworkException {
		if (user.isPurged()) {
			return false;
		}

		// check the permissions first
		ProductsAccessor products = productsHandler.getAccessor(user);
		if (!products.product().hasPermission(Permission.MY_SHARED_DOCUMENTS_VIEW)) {
			return false;
		}

		List<DocumentCategory> visibleCategories = products.product().getDocumentCategoryView();
		// With no visible categories there is nothing to match, so false is returned without
		// querying.
		if (CollectionHelper.isNotEmpty(visibleCategories)) {
			return from(documentPath).where(
					documentPath.enable.isTrue(),
					documentPath.category().in(visibleCategories)
					).hasResults();
		}
		return false;
	}

	@Override
	public List<DocumentVO> listUserDocuments(UserLocatorVO locator) throws FrameworkException {
		User user = userLocatorHandler.toUserOrCurrent(locator);
		if (user == null) {
			return Collections.emptyList();
		}
		final SessionData sessionData = getSessionData();
		// Whether the user is the logged one decides which permission governs shared documents:
		// the MY_ variant for oneself, the general view permission for others.
		boolean my = user.equals(sessionData.getLoggedUser());
		boolean includeShared = sessionData.hasPermission(my ? Permission.MY_SHARED_DOCUMENTS_VIEW : Permission.DOCUMENTS_VIEW);
		boolean includeIndividual = permission(user).my(Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW).user(Permission.USER_DOCUMENTS_VIEW).granted();

		DocumentQuery params = new DocumentQuery();
		params.setUnlimited();
		params.setEnabled(true);
		// Categories come from the session's product, not the target user's, as in search.
		params.setCategories(conversionHandler.convertSet(DocumentCategoryVO.class, sessionData.getProducts().product().getDocumentCategoryView()));
		params.setUser(new UserVO(user.getId()));

		// visibleByUser is true here, so individual documents must also be marked member-visible.
		return doSearch(params, includeShared, includeIndividual, true, false).getPageItems();
	}

	@Override
	public Document newEntity(final DocumentDataParams params) {
		Document document = null;
		DocumentNature nature = params.getNature();
		switch (nature) {
			case STATIC:
				document = new StaticDocument();
				break;
			case DYNAMIC:
				document = new DynamicDocument();
				break;
			case USER:
				document = new UserDocument();
				User user = conversionHandler.convert(User.class, params.getUser());
				((UserDocument) document).setUser(user);
				break;
		}
		// A nature the switch does not handle leaves the document null and ends here.
		if (document == null) {
			throw new IllegalActionException();
		}
		if (nature != DocumentNature.USER) {
			DocumentCategory category = conversionHandler.convert(DocumentCategory.class, params.getCategory());
			if (category == null) {
				// When no category is given, the first category the session can manage is used.
				category = CollectionHelper.first(documentCategoryService.getDocumentCategoriesManage());
			}
			document.setCategory(category);
		}
		return document;
	}

	@Override
	public String processDynamicDocument(final ProcessDynamicDocumentDTO params) throws ValidationException {
		DynamicDocument document = conversionHandler.convert(DynamicDocument.class, params.getDocument());
		User user = userLocatorHandler.toUserOrCurrent(params.getUser());
		if (document == null || user == null) {
			throw new IllegalActionException();
		}

		FormatterImpl formatter = getFormatter();
		ConfigurationAccessor accessor = configurationHandler.getAccessor(user);

		// Validate
		Validator validator = new Validator();
		// Each form field adds its value check under the FORM_FIELDS property, and validation runs
		// before any variable is built, so no page is produced from invalid input.
		for (DocumentCustomField field : document.getFormFields()) {
			customFieldValueService.addValueValidation(validator, field, null, Collections.singletonMap("document", document), ProcessDynamicDocumentDTO.FORM_FIELDS.getName());
		}
		validate(validator,params);

		// Build the parameters
		Map<String, Object> values = new HashMap<String, Object>();
		// Add user parameters
		values.put(USER_PREFIX + UserDTO.NAME.getName(), user.getName());
		values.put(USER_PREFIX + UserDTO.USERNAME.getName(), user.getUsername());
		values.put(USER_PREFIX + UserDTO.EMAIL.getName(), user.getEmail());
		// Add user custom values
		for (UserCustomFieldValue fieldValue : user.getCustomValues()) {
			values.put(USER_FIELD_PREFIX + fieldValue.getField().getInternalName(), fieldValue);
		}
		// Add param values
		SortedMap<DocumentCustomField, Object> fieldValues = customFieldValueHandler.toValuesMap(document.getFormFields(), params.getFormFields(), true);
		for (DocumentCustomField field : document.getFormFields()) {
			String value = formatter.format(fieldValues.get(field));
			if (field.getType() == CustomFieldType.TEXT) {
				// Text fields have to convert "\n" (new lines) to <br>
				value = StringHelper.convertNewLineToBr(value);
			} else if (field.getType() == CustomFieldType.RICH_TEXT) {
				// Rich text fields have their tags replaced by URLs
				value = richTextHandler.replaceTagsByUrls(value);
			}
			values.put(PARAM_FIELD_PREFIX + field.getInternalName(), value);
		}
		// Add address values
		UserAddress defaultAddress = addressService.getDefaultUserAddress(user);
		// Without a default address no ADDRESS. key is set at all; with one, only the fields the
		// user's configuration requires or enables are added, the set removing any field listed in
		// both.
		if (defaultAddress != null) {
			Set<AddressFields> addressFields = new HashSet<AddressFields>();
			if (CollectionHelper.isNotEmpty(accessor.getAddressConfiguration().getRequiredAddressFields())) {
				addressFields.addAll(accessor.getAddressConfiguration().getRequiredAddressFields());
			}
			if (CollectionHelper.isNotEmpty(accessor.getAddressConfiguration().getEnabledAddressFields())) {
				addressFields.addAll(accessor.getAddressConfiguration().getEnabledAddressFields());
			}
			for (AddressFields addressField : addressFields) {
				values.put(ADDRESS_PREFIX + AddressHelper.getVOPropertyForField(addressField).getName(), AddressHelper.getValue(addressField, defaultAddress));
			}
		}
		// Each phone key is set only when the user has a default phone of that nature.
		Phone mobileDefault = phoneService.getDefaultPhone(PhoneNature.MOBILE, user);
		if (mobileDefault != null) {
			values.put(PHONE_MOBILE_PARAM, formatter.format(mobileDefault));
		}
		Phone landlineDefault = phoneService.getDefaultPhone(PhoneNature.LANDLINE, user);
		if (landlineDefault != null) {
			values.put(PHONE_LANDLINE_PARAM, formatter.format(landlineDefault));
		}
		// Other parameters
		Date now = new Date();
		values.put(DATE_PARAM, formatter.formatAsDate(now));
		values.put(DATE_TIME_PARAM, formatter.format(now));
		values.put(TIME_PARAM, formatter.formatAsTime(now));

		// Run the document through the formatter
		String variables = formatter.formatVariables(document.getDocumentPage(), values);
		return richTextHandler.replaceTagsByUrls(variables, accessor);
	}

	@Override
	public SerializableInputStream readContent(DocumentVO documentVO) {
		// Expects a static document; a missing file, or one not yet persisted, is reported as a
		// not-found DocumentFile under the document's id.
		StaticDocument document = conversionHandler.convert(StaticDocument.class, documentVO);
		DocumentFile file = document.getFile();
		if (file != null && !file.isTransient()) {
			return storedFileHandler.getContent(file);
		} else {
			throw new EntityNotFoundException(DocumentFile.class, documentVO.getId());
		}
	}

	@Override
	public void removeAll(final User user) {
		QUserDocument d = QUserDocument.userDocument;
		// All documents of the user are iterated, enabled or not.
		CloseableIterator<UserDocument> documents = from(d).where(d.user().eq(user)).iterate(d);
		processBatch(documents, this::remove);
	}

	@Override
	public void saveFile(DocumentVO documentVO, String contentType, String fileName, SerializableInputStream contents) {
		try {
			if (contents != null && contents.file().length() > 0) {
				StaticDocument staticDoc = conversionHandler.convert(StaticDocument.class, documentVO);
				DocumentFile file = staticDoc.getFile();
				// A document without a file gets a new DocumentFile linked in both directions
				// before the content is saved.
				if (file == null) {
					file = new DocumentFile();
					file.setDocument(staticDoc);
					staticDoc.setFile(file);
				}
				// The length is narrowed to int from the file's long length.
				file.setLength((int) contents.file().length());
				file.setContentType(contentType);
				file.setLastModified(new Date());
				file.setName(fileName);
				storedFileHandler.save(file, contents);
			}
		} catch (IOException e) {
			// An I/O failure while reading the uploaded file is rethrown as a StoredFileException.
			throw new StoredFileException(e);
		}
	}

	@Override
	public Long saveWithFile(final DocumentDTO document, String contentType, String fileName, SerializableInputStream contents) {
		// The attribute is read back in resolveValidator: with null contents the save gets a
		// REQUIRED upload-file error, so the file step is never reached.
		document.setAttribute("requireFile", contents == null);
		Long documentId = save(document);
		// The file is attached after the save, so it refers to the id the save returned; non-null
		// but empty contents save the document with no file.
		saveFile(new DocumentVO(documentId), contentType, fileName, contents);
		return documentId;
	}

	@Override
	public Page<DocumentVO> search(final DocumentQuery params) {
		// Searches documents for the session; params may be changed in place.
		final SessionData sessionData = getSessionData();
		if (sessionData.getLoggedUser() != null && sessionData.getLoggedUser().equals(conversionHandler.convert(User.class, params.getUser()))) {
			// One's own documents are searched with the MY_ permissions, in the categories that one's product views, as listUserDocuments does
			final Set<DocumentCategoryVO> viewed = conversionHandler.convertSet(DocumentCategoryVO.class, sessionData.getProducts().product().getDocumentCategoryView());
			// Requested categories are kept only when all lie within the product's viewed set;
			// otherwise the whole set is used. With viewed {A, B}, a request of {A} stays {A},
			// while {A, C} or an empty request becomes {A, B}.
			params.setCategories(CollectionHelper.isNotEmpty(params.getCategories()) && viewed.containsAll(params.getCategories()) ? params.getCategories() : viewed);
			return doSearch(params, hasPermission(Permission.MY_SHARED_DOCUMENTS_VIEW), hasPermission(Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW), true, false);
		}
		// Searches for others use the general view permissions; individual documents must be
		// broker-visible only when the session user is a broker.
		boolean includeShared = hasPermission(Permission.DOCUMENTS_VIEW);
		boolean includeIndividual = hasPermission(Permission.USER_DOCUMENTS_VIEW);
		return doSearch(params, includeShared, includeIndividual, false, isBroker());
	}

	@Override
	protected DocumentData getData(final Document document) {
		DocumentData data;
		if (document instanceof DynamicDocument) {
			final DynamicDocument dynamicDocument = (DynamicDocument) document;
			final DynamicDocumentData ddd = new DynamicDocumentData();
			// A new dynamic document has no saved form fields yet, so none are listed.
			if (document.isPersistent()) {
				ddd.setFormFields(documentCustomFieldService.list(new DocumentVO(document.getId())));
			}
			ddd.setParameters(getParameters(dynamicDocument));
			data = ddd;
		} else if (document instanceof UserDocument) {
			final UserDocument userDocument = (UserDocument) document;
			final UserDocumentData udd = new UserDocumentData();
			udd.setUser(conversionHandler.convert(UserVO.class, userDocument.getUser()));
			udd.setFile(conversionHandler.convert(RawFileVO.class, userDocument.getFile()));
			data = udd;
		} else {
			final StaticDocument staticDocument = (StaticDocument) document;
			final StaticDocumentData sdd = new StaticDocumentData();
			sdd.setFile(conversionHandler.convert(RawFileVO.class, staticDocument.getFile()));
			data = sdd;
		}
		data.setDto(toDTO(document));

		// User documents carry no category, so only shared kinds get the list of manageable
		// categories.
		if (!(document instanceof UserDocument)) {
			data.setCategories(conversionHandler.convertList(DocumentCategoryVO.class, documentCategoryService.getDocumentCategoriesManage()));
		}
		return data;
	}

	@Override
	protected Pair<DBQuery<?>, String> getUniqueInternalNameQuery(DocumentDTO dto) {
		if (dto instanceof UserDocumentDTO) {
			UserDocumentDTO userDocDto = (UserDocumentDTO) dto;
			QUserDocument userDocument = QUserDocument.userDocument;
			DBQuery<?> q = from(userDocument).where(
					userDocument.name.equalsIgnoreCase(userDocDto.getName()),
					userDocDto.getUser() == null ? userDocument.user().isNull() : userDocument.user().id.eq(userDocDto.getUser().getId()),
					dto.isPersistent() ? idPath.ne(dto.getId()) : userDocument.id.isNotNull()
					);
			// The second element is the owner id as text, or null when there is no owner.
			return Pair.create(q, userDocDto.getUser() == null ? null : userDocDto.getUser().getId().toString());
		} else {
			return super.getUniqueNameQuery(dto);
		}
	}

	@Override
	protected Pair<DBQuery<?>, String> getUniqueNameQuery(final DocumentDTO dto) {
		if (dto instanceof UserDocumentDTO) {
			UserDocumentDTO userDocDto = (UserDocumentDTO) dto;
			QUserDocument userDocument = QUserDocument.userDocument;
			User user = conversionHandler.convert(User.class, userDocDto.getUser());
			DBQuery<?> q = from(userDocument).where(
					userDocument.name.equalsIgnoreCase(userDocDto.getName()),
					user == null ? userDocument.user().isNull() : userDocument.user().eq(user),
					dto.isPersistent() ? userDocument.id.ne(dto.getId()) : userDocument.id.isNotNull()
					);
			return Pair.create(q, user == null ? null : user.getId().toString());
		} else {
			return super.getUniqueNameQuery(dto);
		}
	}

	@Override
	protected void onBeforeRemove(final Document doc) {
		// Only static documents own a stored file; the link is cleared before the stored content
		// is removed by id.
		if (doc instanceof StaticDocument) {
			StaticDocument staticDoc = (StaticDocument) doc;
			DocumentFile file = staticDoc.getFile();
			if (file != null) {
				staticDoc.setFile(null);
				storedFileHandler.remove(file.getId());
			}
		}
	}

	@Override
	protected Object onBeforeSave(final Document entity, final Document currentCopy) {
		if (entity instanceof UserDocument) {
			UserDocument userDocument = (UserDocument) entity;
			// A user document hidden from brokers is always saved as not broker-manageable,
			// whatever the DTO asked for.
			if (!userDocument.isBrokerVisible()) {
				userDocument.setBrokerManageable(false);
			}
		}
		return super.onBeforeSave(entity, currentCopy);
	}

	@Override
	protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
		// Registers the document's network path with the registry.
		networkPathRegistry.register(documentPath.network());
	}

	@Override
	protected Validator resolveValidator(final DocumentDTO dto) {
		Validator validator = null;
		validator = new Validator();
		Boolean requireFile = (Boolean) dto.getAttribute("requireFile");
		// This general rule produces its error unconditionally, so it is added only when
		// saveWithFile received no contents.
		if (Boolean.TRUE.equals(requireFile)) {
			validator.general(doc -> {
				return new ValidationError(GeneralKeys.Errors.REQUIRED, GeneralKeys.Ui.UPLOAD_FILE);
			});
		}
		if (dto instanceof DynamicDocumentDTO) {
			validator.property(DynamicDocumentDTO.DOCUMENT_PAGE, ContentManagementKeys.Documents.DOCUMENT_PAGE).required();
		} else if (dto instanceof UserDocumentDTO && dto.isTransient()) {
			validator.property(UserDocumentDTO.USER, ContentManagementKeys.Documents.USER).required();
		}
		// Every kind except user documents must have a category.
		if (!(dto instanceof UserDocumentDTO)) {
			validator.property(UserDocumentDTO.CATEGORY, ContentManagementKeys.Documents.CATEGORY).required();
		}
		return validator;
	}

	@Override
	protected BidiMap<Class<? extends Document>, Class<? extends DocumentDTO>> subClassMappings() {
		return SUBCLASS_MAPPINGS;
	}

	/**
	 * includeShared and includeIndividual come from permissions; visibleByUser and visibleByBroker
	 * narrow individual documents to those flagged visible to the member or to brokers.
	 */
	private Page<DocumentVO> doSearch(final DocumentQuery params, boolean includeShared, boolean includeIndividual, boolean visibleByUser, boolean visibleByBroker) {
		final SessionData sessionData = getSessionData();

		DBQuery<?> query = from();

		// Admins without any accessible user group never see individual documents.
		if (includeIndividual && sessionData.isAdmin() && groupsHandler.accessibles().users().isEmpty()) {
			// Admins without any accessible user group don't see individual documents
			includeIndividual = false;
		}

		DocumentRange range = params.getDocumentRange();
		// With no explicit range, the flags pick one: only individual gives INDIVIDUAL, only
		// shared gives SHARED, neither returns an empty page at once, and both leave range null so
		// no discriminator filter is added.
		if (range == null) {
			if (!includeShared && includeIndividual) {
				range = DocumentRange.INDIVIDUAL;
			} else if (includeShared && !includeIndividual) {
				range = DocumentRange.SHARED;
			} else if (!includeShared && !includeIndividual) {
				return QueryHelper.emptyPage(sessionData, params);
			}
		}
		if (range != null) {
			switch (range) {
				case SHARED:
					query.where(documentPath.discriminator.in(DocumentNature.STATIC, DocumentNature.DYNAMIC));
					break;
				case INDIVIDUAL:
					query.where(documentPath.discriminator.eq(DocumentNature.USER));
					break;
				default:
			}
		}

		if (QueryHelper.useParameter(params.getKeywords())) {
			query.where(documentPath.name.containsIgnoreCase(params.getKeywords()).or(documentPath.description.containsIgnoreCase(params.getKeywords())));
		}
		if (QueryHelper.useParameter(params.getEnabled())) {
			query.where(documentPath.enable.eq(params.getEnabled()));
		}
		// The category filter is ORed with the user discriminator, so individual documents are not
		// removed by it.
		if (includeShared) {
			// Restrict shared documents to the given categories, keeping individual ones
			Collection<DocumentCategory> categories = conversionHandler.convertSet(DocumentCategory.class, params.getCategories());
			if (!categories.isEmpty()) {
				query.where(documentPath.category().in(categories).or(documentPath.discriminator.eq(DocumentNature.USER)));
			}
		}
		// An EXISTS subquery tied to the outer row applies user, group, broker and visibility
		// rules to user documents only; shared rows pass through the OR on the discriminator.
		if (includeIndividual) {
			QUserDocument ud = QUserDocument.userDocument;
			DBQuery<?> sq = subQuery(ud).where(ud.eq(documentPath));
			if (visibleByUser) {
				sq.where(ud.memberVisible.isTrue());
			}
			if (visibleByBroker) {
				sq.where(ud.brokerVisible.isTrue());
			}
			User user = conversionHandler.convert(User.class, params.getUser());
			if (user != null) {
				sq.where(ud.user().eq(user));
			}
			Set<Group> groups = groupsHandler.flattenVOs(params.getGroups());
			if (!groups.isEmpty()) {
				sq.where(ud.user().group().in(groups));
			}
			// Limits the subquery to users visible to the session.
			sq.visibility(ud.user()).onlySelf();
			Set<User> brokers = conversionHandler.convertSet(User.class, params.getBrokers());
			if (!brokers.isEmpty()) {
				sq.where(ud.user().brokers.any().in(brokers));
			}
			query.where(sq.exists().or(documentPath.discriminator.ne(DocumentNature.USER)));
		}

		// Do the query
		query.orderBy(documentPath.name.asc());
		Page<Document> documents = query.page(Document.class, params, documentPath);
		return conversionHandler.convertPage(VO_MAPPINGS, documents);
	}

	/**
	 * Lists, with translated display names, the variable keys processDynamicDocument can fill, for
	 * showing to editors of the dynamic document.
	 */
	private List<ParameterVO> getParameters(DynamicDocument document) {
		List<ParameterVO> parameters = new ArrayList<ParameterVO>();
		String key;
		String displayName;
		// Add user parameters
		parameters.add(new ParameterVO(USER_PREFIX + UserDTO.NAME.getName(), message(ContentManagementKeys.Documents.PARAM_USER_NAME)));
		parameters.add(new ParameterVO(USER_PREFIX + UserDTO.USERNAME.getName(), message(ContentManagementKeys.Documents.PARAM_USER_USERNAME)));
		parameters.add(new ParameterVO(USER_PREFIX + UserDTO.EMAIL.getName(), message(ContentManagementKeys.Documents.PARAM_USER_EMAIL)));
		// Add user custom values
		for (UserCustomField field : userCustomFieldService.listAll()) {
			key = USER_FIELD_PREFIX + field.getInternalName();
			displayName = message(ContentManagementKeys.Documents.PARAM_USER_CUSTOM_FIELD, getTranslatedName(field));
			parameters.add(new ParameterVO(key, displayName));
		}
		// Add param values
		if (document.isPersistent()) {
			for (DocumentCustomField field : document.getFormFields()) {
				key = PARAM_FIELD_PREFIX + field.getInternalName();
				parameters.add(new ParameterVO(key, getTranslatedName(field)));
			}
		}
		// Add address values
		key = ADDRESS_PREFIX + UserAddressVO.ADDRESS_LINE_1.getName();
		displayName = message(ContentManagementKeys.Documents.PARAM_USER_ADDRESS, message(UsersKeys.Addresses.ADDRESS_LINE_1));
		parameters.add(new ParameterVO(key, displayName));
		for (AddressFields addressField : AddressFields.values()) {
			key = ADDRESS_PREFIX + AddressHelper.getVOPropertyForField(addressField).getName();
			displayName = message(ContentManagementKeys.Documents.PARAM_USER_ADDRESS, message(addressField.getMessageKey()));
			parameters.add(new ParameterVO(key, displayName));
		}
		parameters.add(new ParameterVO(PHONE_MOBILE_PARAM, message(ContentManagementKeys.Documents.PARAM_USER_PHONE, message(UsersKeys.Phones.TYPE_MOBILE))));
		parameters.add(new ParameterVO(PHONE_LANDLINE_PARAM, message(ContentManagementKeys.Documents.PARAM_USER_PHONE, message(UsersKeys.Phones.TYPE_LANDLINE))));
		// Other parameters
		parameters.add(new ParameterVO(DATE_PARAM, message(ContentManagementKeys.Documents.PARAM_CURRENT_DATE)));
		parameters.add(new ParameterVO(DATE_TIME_PARAM, message(ContentManagementKeys.Documents.PARAM_CURRENT_DATE_TIME)));
		parameters.add(new ParameterVO(TIME_PARAM, message(ContentManagementKeys.Documents.PARAM_CURRENT_TIME)));

		return parameters;
	}
}
