/*
 * Turns the rows of an uploaded ad file into advertisements. validateImportedLine and
 * processImportedLine both build a BasicAdDTO through convertToDTO, so a row is checked and saved
 * from the same data. convertToDTO starts from the ad service's defaults for a new ad of the row's
 * user, then fills in dates, status, prices in the file's currency, custom field values and
 * categories. The context object from instantiateContext maps category paths to resolved
 * categories and is passed to every line, so each path is looked up in the category service only
 * once. Images are converted and attached to an already saved ad.
 */
package org.alnovel.impl.system;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdImage;
import org.alnovel.entities.marketplace.Advertisement;
import org.alnovel.entities.system.AdImportedFile;
import org.alnovel.entities.system.ImportedImage;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.entities.users.User;
import org.alnovel.impl.marketplace.AdCategoryServiceLocal;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.marketplace.AdImageServiceLocal;
import org.alnovel.impl.marketplace.AdServiceLocal;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdDataParams;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.system.imports.AdImportField;
import org.alnovel.model.system.imports.AdImportedFileDTO;
import org.alnovel.model.system.imports.AdImportedFileData;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Default implementation for ad imports
 * 
 */
@Component
public class AdImportHandlerImpl extends
		BaseWithFieldsImportHandlerImpl<AdCustomField, CustomFieldValueDTO, AdImportedFileDTO, AdImportedFileData, AdImportedFile, Advertisement>
		implements
		ImportWithImageHandler<AdImportedFileDTO, AdImportedFileData, AdImportedFile, Advertisement> {

	/**
	 * Columns returned by getRequiredFields for every ad file, whatever its content; the set is
	 * unmodifiable, so callers share it without being able to change it.
	 */
	@SuppressWarnings("rawtypes")
	private static final Set<String> REQUIRED_HEADERS = Collections.unmodifiableSet(CollectionHelper.asSet(
			AdImportField.USER.getName(), AdImportField.TITLE.getName(), AdImportField.DESCRIPTION.getName(),
			AdImportField.CATEGORIES.getName()));

	@Autowired
	private StoredFileHandler storedFileHandler;
	@Autowired
	private AdServiceLocal adService;
	@Autowired
	private AdCustomFieldServiceLocal adCustomFieldService;
	@Autowired
	private AdImageServiceLocal adImageService;
	@Autowired
	private AdCategoryServiceLocal adCategoryService;

	/**
	 * Hands the base class the custom field entity and value classes and every fixed AdImportField
	 * as the known columns.
	 */
	public AdImportHandlerImpl() {
		super(AdCustomField.class, CustomFieldValueDTO.class, AdImportField.values());
	}

	/**
	 * Allowed columns are the names of the visible ad custom fields plus every fixed AdImportField
	 * name.
	 */
	@Override
	public Predicate<String> getAllowedImportFieldsPredicate(AdImportedFile importedFile) {

		// Build the list of allowed fields
		List<String> result = new ArrayList<String>();

		// First, the custom fields, and the headers which in the case
		// of ads import are the same
		result.addAll(getImportFieldNames(adCustomFieldService.listVisible(null, true)));

		// Then, the rest of the fixed fields
		for (AdImportField f : AdImportField.values()) {
			result.add(f.getName());
		}

		// The predicate captures the list built in this call, so custom fields added later are not
		// accepted by a predicate that was already returned.
		return field -> result.contains(field);
	}

	@Override
	public AdImportedFileData getData(AdImportedFile importedFile) {
		AdImportedFileData data = new AdImportedFileData();
		data.setDto(conversionHandler.convert(AdImportedFileDTO.class, importedFile));
		// Accessible currencies of the logged user are loaded only for a transient file, where a
		// currency still has to be chosen.
		if (importedFile.isTransient()) {
			List<Currency> currencies = currencyService.listAccessible(getSessionData().getLoggedUser());
			data.setCurrencies(conversionHandler.convertList(CurrencyVO.class, currencies));
		}
		return data;
	}

	@Override
	public Class<Advertisement> getEntityClass() {
		return Advertisement.class;
	}

	@Override
	public ImportField getImagesColumn() {
		return AdImportField.IMAGES;
	}

	@Override
	public Class<AdImportedFile> getImportedFileClass() {
		return AdImportedFile.class;
	}

	@Override
	public ImportType getImportType() {
		return ImportType.ADS_IMPORT;
	}

	@Override
	public List<String> getKeywordFields() {
		// Title, user and price are the columns used as keywords for imported lines.
		return Arrays.asList(AdImportField.TITLE.getName(), AdImportField.USER.getName(),
				AdImportField.PRICE.getName());
	}

	@Override
	public Set<String> getRequiredFields(AdImportedFile importFile) {
		return REQUIRED_HEADERS;
	}

	@Override
	public List<ImportField> getSearchImportedLineFields() {
		List<ImportField> fields = new ArrayList<ImportField>();
		fields.add(AdImportField.TITLE);
		fields.add(AdImportField.USER);
		fields.add(AdImportField.CATEGORIES);
		return fields;
	}

	@Override
	public Object instantiateContext() {
		// A fresh empty map for each import; setCategories fills it with category path to
		// category, e.g. "Vehicles" and "Vehicles>Cars".
		return new HashMap<String, AdCategoryVO>();
	}

	@Override
	public AdImportedFile newImportedFile(AdImportedFileDTO dto) {
		AdImportedFile adImportedFile = new AdImportedFile();
		// The file's currency is required by resolveValidator, and convertToDTO applies it to
		// every price and promotional price in the file.
		adImportedFile.setCurrency(conversionHandler.convert(Currency.class, dto.getCurrency()));
		return adImportedFile;
	}

	@Override
	public void processImportedImages(Advertisement ad, List<ImportedImage> images) {
		for (ImportedImage image : images) {
			// The owner property is left out of the conversion, and storedFileHandler then copies
			// the stored content of the imported image into the new ad image.
			AdImage adImage = conversionHandler.convertExcluding(AdImage.class, image, "owner");
			storedFileHandler.copy(image, adImage);

			adImageService.addImage(ad, adImage);
			// remove the path from the file name
			adImage.setName(new File(image.getName()).getName());
		}
	}

	@Override
	public Advertisement processImportedLine(ImportedLine importedLine, Object processContext) {
		// Uses the same conversion as validation; the id returned by save is used to reload the
		// persisted entity.
		BasicAdDTO dto = convertToDTO(importedLine, processContext);
		Long id = adService.save(dto);
		return find(id);
	}

	@Override
	public Validator resolveValidator(AdImportedFileDTO dto) {
		Validator validator = new Validator();
		validator.property(AdImportedFileDTO.CURRENCY, SystemKeys.Imports.CURRENCY).required();
		return validator;
	}

	@Override
	public void validateImportedLine(ImportedLine importedLine, Object context) {
		BasicAdDTO dto = convertToDTO(importedLine, context);
		adService.validate(dto);
	}

	private BasicAdDTO convertToDTO(ImportedLine importedLine, Object context) {
		// The row's user may not be found; then no user is set on the params and getDataForNew
		// supplies its defaults without one.
		User user = (User) locateUser(importedLine.getValue(AdImportField.USER));

		AdDataParams params = new AdDataParams();
		params.setType(AdType.ADVERTISEMENT);
		if (user != null) {
			params.setUser(new UserLocatorVO(user.getId()));
		}
		AdDetailsData data = adService.getDataForNew(params);

		BasicAdDTO dto = data.getDto();

		// When the column gives no date, the creation date is the current time, and this value
		// also serves as the publication begin fallback.
		DateTime creationDate = parseDateTime(importedLine.getValue(AdImportField.CREATION_DATE));
		if (creationDate == null) {
			creationDate = conversionHandler.toDateTime(DateHelper.now());
		}
		dto.setCreationDate(creationDate);

		dto.setDescription(importedLine.getValue(AdImportField.DESCRIPTION));
		dto.setName(importedLine.getValue(AdImportField.TITLE));
		String statusField = importedLine.getValue(AdImportField.STATUS);
		if (StringHelper.isNotBlank(statusField)) {
			// The text is upper-cased before coercion, so "active" or "Active" both map to ACTIVE;
			// a blank column keeps the default status.
			dto.setStatus(CoercionHelper.coerce(AdStatus.class, statusField.toUpperCase()));
		}

		// Starts from the publication period of the default DTO, or an empty one, so columns left
		// blank keep the defaults.
		DatePeriodDTO publicationPeriod = dto.getPublicationPeriod();
		if (publicationPeriod == null) {
			publicationPeriod = new DatePeriodDTO();
		}

		// Begin order of precedence: the column, then the default begin, then the creation date.
		// With both blank and a creation date of 2020-01-05, publication begins then.
		DateTime begin = parseDateTime(importedLine.getValue(AdImportField.PUBLICATION_BEGIN));
		if (begin != null) {
			publicationPeriod.setBegin(begin);
		} else if (publicationPeriod.getBegin() == null) {
			publicationPeriod.setBegin(creationDate);
		}

		// End is only overwritten when the column has a date; otherwise the default end, possibly
		// none, is kept.
		DateTime end = parseDateTime(importedLine.getValue(AdImportField.PUBLICATION_END));
		if (end != null) {
			publicationPeriod.setEnd(end);
		}
		dto.setPublicationPeriod(publicationPeriod);

		// Every price in the file uses the single currency chosen for the whole file, not a
		// per-row currency.
		AdImportedFile importedFile = (AdImportedFile) importedLine.getImportedFile();
		Currency currency = importedFile.getCurrency();

		String priceField = importedLine.getValue(AdImportField.PRICE);
		if (StringHelper.isNotBlank(priceField)) {
			CurrencyAmountDTO price = parseAmount(priceField, currency);
			dto.setPrice(price);
		}

		// The promotional period is set only when a promotional price is present, and its begin or
		// end stay null if their columns are blank; only the amount of the parsed price is stored.
		String promotionalPrice = importedLine.getValue(AdImportField.PROMOTIONAL_PRICE);
		if (StringHelper.isNotBlank(promotionalPrice)) {
			DatePeriodDTO promotionalPeriod = new DatePeriodDTO();
			promotionalPeriod.setBegin(parseDateTime(importedLine.getValue(AdImportField.PROMOTIONAL_PERIOD_BEGIN)));
			promotionalPeriod.setEnd(parseDateTime(importedLine.getValue(AdImportField.PROMOTIONAL_PERIOD_END)));
			dto.setPromotionalPeriod(promotionalPeriod);

			CurrencyAmountDTO promotionalPriceAmount = parseAmount(promotionalPrice, currency);
			dto.setPromotionalPrice(promotionalPriceAmount.getAmount());
		}

		// Custom field values come before categories; a category that cannot be resolved throws
		// and stops the conversion of this row.
		setCustomFieldValues(importedLine, (ModelWithCustomValues) dto);
		setCategories(importedLine, dto, context);

		return dto;
	}

	/**
	 * The column holds comma-separated paths, each a ">" separated chain from a root category,
	 * e.g. "Vehicles>Cars, Books" yields Cars under Vehicles and the root Books. The DTO's
	 * categories are always reset first, so a blank column leaves the ad with none.
	 */
	private void setCategories(ImportedLine importedLine, BasicAdDTO dto, Object context) {
		String categoriesField = importedLine.getValue(AdImportField.CATEGORIES);

		dto.setCategories(new HashSet<AdCategoryVO>());
		if (StringHelper.isNotBlank(categoriesField)) {
			// Whitespace around commas is dropped, but whitespace around ">" is kept and becomes
			// part of the category name.
			String[] cats = categoriesField.split("\\s*,\\s*");
			for (String cat : cats) {
				// Without a shared context, a map local to this line is used, so nothing is cached
				// for later lines.
				if (context == null) {
					context = new HashMap<String, AdCategoryVO>();
				}
				@SuppressWarnings("unchecked")
				Map<String, AdCategoryVO> categories = (Map<String, AdCategoryVO>) context;

				// A full path seen on an earlier line is reused at once, without walking its
				// segments.
				AdCategoryVO category = categories.get(cat);
				if (category == null) {
					// Resolve the category
					String categoryNames[] = cat.split("\\>");
					AdCategoryVO parent = null;
					String currentPath = "";
					for (String categoryName : categoryNames) {
						currentPath += categoryName;
						category = categories.get(currentPath);
						if (category == null) {
							// Each segment is looked up by internal name under the category
							// resolved so far, starting with no parent for the root.
							category = adCategoryService.findByParentAndInternalName(parent, categoryName);
							if (category == null) {
								// The error names the segment that failed, not the whole path; one
								// bad category rejects the whole row.
								throw new ValidationException(translationHandler
										.message(MarketplaceKeys.Advertisements.ERROR_INVALID_CATEGORY, categoryName));
							}
							// Every prefix path is cached, so "Vehicles>Boats" later reuses the
							// cached "Vehicles".
							categories.put(currentPath, category);
						}
						parent = category;
						// The separator is appended after the segment so cache keys have the same
						// "A>B" form as the full paths checked above.
						currentPath += ">";
					}
					// Only the deepest category of the path is added to the ad, not its parents.
					dto.getCategories().add(category);
				} else {
					dto.getCategories().add(category);
				}
			}
		}
	}
}
