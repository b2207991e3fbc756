/*
 * Builds one Elasticsearch boolean query step by step in the shared `where` builder, which the
 * constructor seeds with a network restriction read from the session. Most public methods add a
 * filter, must, mustNot or should clause for one kind of criterion: custom field values, entity
 * ids, enum names, date periods, ranges, keywords, scripts, user profile fields and addresses.
 * Free text goes through `queryString`, which turns plain words into prefix searches. Hidden user
 * data is excluded unless the session has USERS_VIEW_HIDDEN_FIELDS or the caller passes
 * canViewHidden as true. Callers read the result through `queryBuilder()` or `toString()`.
 */
package org.alnovel.impl.search.elasticsearch;

import static org.alnovel.entities.SimpleEntity.getUniqueIds;
import static org.alnovel.utils.CollectionHelper.isNotEmpty;
import static org.elasticsearch.index.query.QueryBuilders.boolQuery;
import static org.elasticsearch.index.query.QueryBuilders.existsQuery;
import static org.elasticsearch.index.query.QueryBuilders.functionScoreQuery;
import static org.elasticsearch.index.query.QueryBuilders.geoDistanceQuery;
import static org.elasticsearch.index.query.QueryBuilders.nestedQuery;
import static org.elasticsearch.index.query.QueryBuilders.rangeQuery;
import static org.elasticsearch.index.query.QueryBuilders.scriptQuery;
import static org.elasticsearch.index.query.QueryBuilders.simpleQueryStringQuery;
import static org.elasticsearch.index.query.QueryBuilders.termQuery;
import static org.elasticsearch.index.query.QueryBuilders.termsQuery;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.lucene.search.join.ScoreMode;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.system.fields.ValueMatch;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.AddressFieldValueForSearchDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicProfileFieldValueForSearchDTO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.IDatePeriod;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.Range;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.elasticsearch.common.unit.DistanceUnit;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.SimpleQueryStringBuilder;
import org.elasticsearch.index.query.TermQueryBuilder;
import org.elasticsearch.index.query.functionscore.ScoreFunctionBuilders;
import org.elasticsearch.script.Script;

public class QueryAccessor extends ESAccessor {

    /**
     * WORDS splits on runs of punctuation or whitespace, so "foo-bar baz" gives foo, bar and baz.
     * SPACES splits on whitespace only and is used for exact term matching in `keywords`.
     */
    private static final Pattern WORDS = Pattern.compile("[\\p{Punct}\\p{Space}]+");
    private static final Pattern SPACES = Pattern.compile("\\p{Space}+");

    /**
     * Returns null when there is no criterion, so callers must handle null. A valid distance takes
     * priority over `located`, which takes priority over `required`. The distance unit follows the
     * session configuration: MILE maps to miles, and anything else maps to kilometers.
     */
    protected static QueryBuilder toAddressesQueryBuilder(final DistanceDTO distance,
	    final boolean located, final boolean required, final String addressField) {
	QueryBuilder query = null;
	final String locationField = addressField + "." + UserAddressVO.LOCATION.getName();
	if (ModelHelper.isValid(distance)) {
	    final LatLongDTO loc = distance.getLocation();
	    final DistanceUnit unit = InvocationContext.getSessionData().getConfiguration().getDistanceUnit() == org.alnovel.model.utils.DistanceUnit.MILE ? DistanceUnit.MILES
		    : DistanceUnit.KILOMETERS;
	    query = geoDistanceQuery(locationField)
		    .distance(distance.getDistance().doubleValue(), unit)
		    .point(loc.getLatitude().doubleValue(), loc.getLongitude().doubleValue());
	} else if (located) {
	    query = existsQuery(locationField);
	} else if (required) {
	    query = existsQuery(addressField);
	}
	if (query != null) {
	    // Without the permission, the location test and the not-hidden test are combined in one
	    // bool, so both must hold on the same address.
	    if (!InvocationContext.getSessionData().hasPermission(Permission.USERS_VIEW_HIDDEN_FIELDS)) {
		// Add the restriction to only display non-hidden addresses
		final String hiddenField = addressField + "." + UserAddressVO.HIDDEN.getName();
		final BoolQueryBuilder notHidden = boolQuery().mustNot(termQuery(hiddenField, true));
		query = boolQuery()
			.filter(query)
			.filter(notHidden);
	    }
	    // The nested query makes every condition apply to a single address object rather than to
	    // values spread across several addresses. ScoreMode.None keeps the match from affecting
	    // relevance.
	    query = nestedQuery(addressField, query, ScoreMode.None);
	}
	return query;
    }

    /**
     * if dont seem to contain a simple query string, transforms into one
     */
    private static SimpleQueryStringBuilder queryString(String keywords) {
	// Plain input is rewritten as prefix terms, for example "john.doe smith" becomes "john* doe*
	// smith*". Input containing quotes, parentheses, * or ? is passed through unchanged as simple
	// query string syntax.
	if (!keywords.contains("\"") && !keywords.contains("(") && !keywords.contains(")") && !keywords.contains("*") && !keywords.contains("?")) {
	    final String[] words = WORDS.split(keywords);
	    keywords = CollectionHelper.asStream(words)
		    .map(w -> w + '*')
		    .collect(Collectors.joining(" "));
	}
	return simpleQueryStringQuery(keywords);
    }

    /**
     * The single accumulated query. The BoolQueryBuilder methods return the builder itself, so
     * `filter`, `must`, `mustNot` and `should` below all hand back this same instance.
     */
    private BoolQueryBuilder where = boolQuery();

    /**
     * Documents without a "network" field count as global. With no session network, only global
     * documents match. Otherwise, the filter is a bool with only should clauses, so a document
     * needs at least one of them: either this network's id or no network at all.
     */
    public QueryAccessor() {
	final Network network = InvocationContext.getSessionData().getNetwork();
	final BoolQueryBuilder global = boolQuery().mustNot(existsQuery("network"));
	if (network == null) {
	    // Filter data in the global network only
	    where.filter(global);
	} else {
	    // Filter data from this network or from the global network
	    where.filter(boolQuery()
		    .should(termQuery("network", network.getId()))
		    .should(global));
	}
    }

    /**
     * User custom fields are rejected because they need an explicit hidden-field decision. Every
     * other field delegates with canViewHidden true, so its clauses go straight into `where`.
     */
    public void customField(final CustomField<?, ?, ?> field,
	    final CustomFieldValueForSearchDTO dto) {
	if (field instanceof UserCustomField) {
	    throw new IllegalStateException("For user fields, use the other form, with the canViewHidden flag");
	}
	this.customField(field, dto, true);
    }

    public void customField(final CustomField<?, ?, ?> field,
	    final CustomFieldValueForSearchDTO dto, final boolean canViewHidden) {
	// The handler converts the DTO into the shape the switch below expects: a range, a collection
	// of ids, a boolean or a string. Null means there is no criterion, and nothing is added.
	final Object value = this.customFieldValueHandler().getValueForSearch(field, dto, true);
	if (value == null) {
	    return;
	}
	final String baseName = baseName(field);
	final String stringValue = StringHelper.trimToNull(dto.getStringValue());
	// When hidden fields are visible, clauses go straight into `where`. Otherwise they are
	// collected in a separate bool, which is attached at the end together with an exclusion for
	// users who hide this field.
	BoolQueryBuilder query = canViewHidden ? where : boolQuery();
	switch (field.getType()) {
	    case STRING:
	    case TEXT:
	    case RICH_TEXT:
	    case URL:
		final SimpleQueryStringBuilder queryString = queryString(stringValue);
		// With no configured match type, EXACT is used. It compares the lowercased value against
		// the keyword sub-field.
		final ValueMatch valueMatch = ObjectHelper.defaultValue(field.getValueMatch(), ValueMatch.EXACT);
		switch (valueMatch) {
		    case EXACT:
			// Just use the exact value
			query.filter(termQuery(keywordSuffix(baseName), stringValue.toLowerCase()));
			break;
		    case TEXT:
			queryString.field(textSuffix(baseName));
			query.must(queryString);
			break;
		    case LANGUAGE:
			// Consider the stored values in all supported languages
			languageSuffixes(null).forEach(suff -> queryString.field(suffix(baseName, suff)));
			query.must(queryString);
			break;
		}
		break;
	    case SINGLE_SELECTION:
	    case MULTI_SELECTION:
		// The value should be a Collection<Long>, where elements are enum ids
		@SuppressWarnings("unchecked")
		final Collection<Long> enumIds = (Collection<Long>) value;
		query.filter(termsQuery(idSuffix(baseName), enumIds));
		break;
	    case DYNAMIC_SELECTION:
		// A dynamic selection value can be free text, which is tokenized into a prefix query
		// string, or a collection of stored keywords, which is matched by terms.
		if (value instanceof CharSequence) {
		    // The value should be a string, to be tokenized
		    query.must(queryString(stringValue).field(textSuffix(baseName)));
		} else if (value instanceof Collection) {
		    // The value should be a Collection<String>, with possible keywords
		    @SuppressWarnings("unchecked")
		    final Collection<String> dynaKws = (Collection<String>) value;
		    query.filter(termsQuery(keywordSuffix(baseName), dynaKws));
		}
		break;
	    case INTEGER:
		// The value should be a range
		final IntegerRange integerRange = (IntegerRange) value;
		// Both bounds are inclusive. In Elasticsearch a null bound leaves that side open, so a
		// range with only a min works as "at least min".
		query.filter(rangeQuery(integerSuffix(baseName))
			.from(integerRange.getMin(), true)
			.to(integerRange.getMax(), true));
		break;
	    case DECIMAL:
		// The value should be a range
		final DecimalRange decimalRange = (DecimalRange) value;
		query.filter(rangeQuery(decimalSuffix(baseName))
			.from(decimalRange.getMin(), true)
			.to(decimalRange.getMax(), true));
		break;
	    case DATE:
		// The value should be a range
		final DatePeriod period = (DatePeriod) value;
		query.filter(rangeQuery(dateSuffix(baseName))
			.from(period.getBegin(), true)
			.to(period.getEnd(), true));
		break;
	    case BOOLEAN:
		// The value should be a boolean
		query.filter(termQuery(booleanSuffix(baseName), value));
		break;
	    case LINKED_ENTITY:
		// The value should be a Collection<Long>, with entity ids
		@SuppressWarnings("unchecked")
		final Collection<Long> entityIds = (Collection<Long>) value;
		query.filter(termsQuery(idSuffix(baseName), entityIds));
		break;
	    // Unhandled types return here, before the hidden-field step, so nothing is added for them.
	    default:
		return;
	}
	// The hasClauses check means fields that produced no clause add neither the query nor the
	// exclusion. For a field with id 12, users whose hidden-field list contains "12" are excluded.
	if (!canViewHidden && query.hasClauses()) {
	    where.must(query);
	    where.mustNot(termQuery(HIDDEN_CUSTOM_PROFILE_FIELDS, field.getId().toString()));
	}
    }

    /**
     * Each DTO's field reference is converted into a `fieldType` entity and searched only when
     * `isValid` accepts it. A null or empty collection adds nothing.
     */
    public <C extends CustomField<C, ?, ?>> void customFields(final Class<C> fieldType,
	    final Collection<CustomFieldValueForSearchDTO> dtos, final boolean canViewHidden, final Predicate<C> isValid) {
	if (CollectionHelper.isEmpty(dtos)) {
	    return;
	}
	for (final CustomFieldValueForSearchDTO dto : dtos) {
	    final C field = conversionHandler().convert(fieldType, dto.getField());
	    if (isValid.test(field)) {
		this.customField(field, dto, canViewHidden);
	    }
	}
    }

    /**
     * Same as the overload above, with canViewHidden true, so clauses are added directly to
     * `where`.
     */
    public <C extends CustomField<C, ?, ?>> void customFields(final Class<C> fieldType,
	    final Collection<CustomFieldValueForSearchDTO> dtos, final Predicate<C> isValid) {
	this.customFields(fieldType, dtos, true, isValid);
    }

    public void entities(final Property<?, ?> property, final Collection<? extends SimpleEntity> entities) {
	entities(property.getName(), entities);
    }

    /**
     * Ids are de-duplicated. An empty or id-less collection adds no filter, which means no
     * restriction rather than no results.
     */
    public void entities(final String field, final Collection<? extends SimpleEntity> entities) {
	final Set<Long> ids = SimpleEntity.getUniqueIds(entities);
	if (CollectionHelper.isNotEmpty(ids)) {
	    where.filter(termsQuery(field, ids));
	}
    }

    public void enums(final Property<?, ?> property, final Collection<? extends Enum<?>> enums) {
	this.enums(property.getName(), enums);
    }

    /**
     * Enum constants are matched by their names, so the indexed field must hold the same names.
     */
    public void enums(final String field, final Collection<? extends Enum<?>> enums) {
	if (CollectionHelper.isNotEmpty(enums)) {
	    this.where.filter(termsQuery(field, enums.stream()
		    .map(Enum::name)
		    .collect(Collectors.toSet())));
	}
    }

    /**
     * Adds a raw filter clause and returns `where` itself.
     */
    public BoolQueryBuilder filter(final QueryBuilder queryBuilder) {
	return where.filter(queryBuilder);
    }

    /**
     * Make the query return no results, without any exception
     */
    public void invalid() {
	where.filter(existsQuery("__invalid__"));
    }

    /**
     * `heights` maps field names to boosts for a prefix query string. `exact` lists fields that
     * are matched term by term against each lowercased word. Blank keywords add nothing. Keywords
     * given with neither map nor list force an empty result through `invalid()`.
     */
    public <CF extends CustomField<CF, ?, ?>> void keywords(final String kw,
	    final Map<String, Float> heights,
	    final Collection<String> exact) {
	final String keywords = StringHelper.trimToNull(kw);
	if (keywords == null) {
	    return;
	}
	final boolean hasQueryString = isNotEmpty(heights);
	final boolean hasTerms = isNotEmpty(exact);
	if (!hasQueryString && !hasTerms) {
	    invalid();
	    return;
	}
	@SuppressWarnings("rawtypes")
	QueryBuilder queryString = hasQueryString ? queryString(keywords).fields(heights) : null;
	QueryBuilder terms = null;
	if (hasTerms) {
	    final BoolQueryBuilder exactBuilder = boolQuery();
	    // For example, "Ana Silva" with exact ["login"] adds a should clause requiring login to be
	    // "ana" or "silva". The split here uses whitespace only, unlike `queryString`.
	    final String[] words = SPACES.split(keywords.toLowerCase());
	    exact.forEach(name -> exactBuilder.should(termsQuery(name, words)));
	    terms = exactBuilder;
	}
	// When both kinds are present, they are wrapped as should clauses inside a must, so a document
	// matching either one qualifies.
	if (hasQueryString && hasTerms) {
	    where.must(boolQuery()
		    .should(queryString)
		    .should(terms));
	} else if (hasQueryString) {
	    where.must(queryString);
	} else {
	    where.must(terms);
	}
    }

    public BoolQueryBuilder must(final QueryBuilder queryBuilder) {
	return where.must(queryBuilder);
    }

    public BoolQueryBuilder mustNot(final QueryBuilder queryBuilder) {
	return where.mustNot(queryBuilder);
    }

    public void period(final Property<?, ?> property, final IDatePeriod iPeriod) {
	period(property.getName(), iPeriod);
    }

    /**
     * Applies a date filter using dates from the given period, if present
     */
    public void period(final String name, final IDatePeriod iPeriod) {
	// The filter is applied only when `QueryHelper.useParameter` accepts the period. The period is
	// then converted to a DatePeriod, and its begin and end become the range bounds.
	if (QueryHelper.useParameter(iPeriod)) {
	    final DatePeriod period = conversionHandler().convert(DatePeriod.class, iPeriod);
	    where.filter(rangeQuery(name)
		    .from(period.getBegin())
		    .to(period.getEnd()));
	}
    }

    public BoolQueryBuilder queryBuilder() {
	return where;
    }

    /**
     * The seed comes from the current time, so the order changes between calls. As a must clause,
     * it contributes to the score.
     */
    public void randomScore() {
	where.must(functionScoreQuery(ScoreFunctionBuilders.randomFunction().seed(System.currentTimeMillis())));
    }

    /**
     * Applies a range filter using the min/max from the given range, if present
     */
    public void range(final Property<?, ?> property, final Range<?> range) {
	range(property.getName(), range);
    }

    /**
     * Applies a range filter using the min/max from the given range, if present
     */
    public void range(final String name, final Range<?> range) {
	// Same rule as `period`: the filter is added only when `useParameter` accepts the range, and
	// min and max become its bounds.
	if (QueryHelper.useParameter(range)) {
	    where.filter(rangeQuery(name)
		    .from(range.getMin())
		    .to(range.getMax()));
	}
    }

    /**
     * Builds the Script with the inherited `newScript` helper and adds it as a filter.
     */
    public void script(final CharSequence code, final Map<String, Object> params) {
	script(newScript(code, params));
    }

    /**
     * Add the given script to the filters
     */
    public void script(final Script script) {
	where.filter(scriptQuery(script));
    }

    public BoolQueryBuilder should(final QueryBuilder queryBuilder) {
	return where.should(queryBuilder);
    }

    @Override
    public String toString() {
	// Wraps the pretty-printed query as the "query" member of a JSON object, the shape used for a
	// search request body.
	return "{\n" +
		"\"query\": " + where.toString(true) + "\n" +
		"}";
    }

    /**
     * Group and broker filters are always applied. Profile field values are applied only for
     * fields listed in `profileFields`, so an empty list applies groups and brokers only.
     * Hidden-field visibility comes from the session permission.
     */
    public void user(final Collection<ProfileField> profileFields,
	    final Collection<BaseValueForSearchDTO> values,
	    final Collection<? extends BasicGroupVO> groups,
	    final Collection<? extends UserVO> brokerVOs,
	    final Boolean onlyBrokerIsMain) {
	final boolean canViewHidden = InvocationContext.getSessionData().hasPermission(Permission.USERS_VIEW_HIDDEN_FIELDS);
	// Group ids come from `flattenVOs`. An empty result adds no group filter.
	final Set<Long> groupIds = getUniqueIds(groupsHandler().flattenVOs(groups));
	if (!groupIds.isEmpty()) {
	    where.filter(termsQuery(UserWithFieldsVO.GROUP.getName(), groupIds));
	}
	final Set<User> brokers = conversionHandler().convertSet(User.class, brokerVOs);
	if (!brokers.isEmpty()) {
	    final Set<Long> brokerIds = getUniqueIds(brokers);
	    // `onlyBrokerIsMain` true matches only the main broker and false matches only the other
	    // brokers. Null matches either, through a should-only bool in which at least one clause
	    // must hold.
	    if (onlyBrokerIsMain != null) {
		if (onlyBrokerIsMain) {
		    where.filter(termsQuery(UserWithFieldsVO.MAIN_BROKER.getName(), brokerIds));
		} else {
		    where.filter(termsQuery(OTHER_BROKERS, brokerIds));
		}
	    } else {
		final BoolQueryBuilder brokersFilter = boolQuery();
		brokersFilter.should(termsQuery(UserWithFieldsVO.MAIN_BROKER.getName(), brokerIds));
		brokersFilter.should(termsQuery(OTHER_BROKERS, brokerIds));
		where.filter(brokersFilter);
	    }
	}

	if (CollectionHelper.isEmpty(profileFields)) {
	    return;
	}
	for (final BaseValueForSearchDTO dto : CollectionHelper.orEmpty(values)) {
	    if (dto instanceof BasicProfileFieldValueForSearchDTO) {
		final BasicProfileFieldValueForSearchDTO basicDTO = (BasicProfileFieldValueForSearchDTO) dto;
		final BasicProfileField field = basicDTO.getField();
		// Values for fields the caller did not allow are skipped silently.
		if (!profileFields.contains(field)) {
		    continue;
		}
		basicProfileFieldFilter(field, dto, canViewHidden);
	    } else if (dto instanceof CustomFieldValueForSearchDTO) {
		final CustomFieldValueForSearchDTO customDTO = (CustomFieldValueForSearchDTO) dto;
		final UserCustomField field = conversionHandler().convert(UserCustomField.class, customDTO.getField());
		if (!profileFields.contains(field)) {
		    continue;
		}
		customField(field, customDTO, canViewHidden);
	    } else if (dto instanceof AddressFieldValueForSearchDTO && profileFields.contains(BasicProfileField.ADDRESS)) {
		final AddressFieldValueForSearchDTO addressDTO = (AddressFieldValueForSearchDTO) dto;
		final AddressQueryField field = addressDTO.getAddressField();
		String fieldName = nestedAddressName("addresses", field);
		final String addressValue = StringHelper.trimToNull(dto.getStringValue());
		if (addressValue != null) {
		    QueryBuilder addressQuery = null;
		    // Free-text parts use a prefix query string. A ZIP or PO box is matched exactly on its
		    // keyword sub-field after removing non-alphabetic characters. A country is matched as
		    // an exact term on the field itself.
		    switch (field) {
			case ADDRESS:
			case NEIGHBORHOOD:
			case CITY:
			case REGION:
			    // Anything that looks like text. Use query string
			    addressQuery = queryString(addressValue).field(fieldName);
			    break;
			case PO_BOX:
			case ZIP:
			    // We will perform a term query on the ZIP or PO Box,
			    // removing any non alpha characters
			    fieldName = keywordSuffix(fieldName);
			    addressQuery = termQuery(fieldName, StringHelper.removeNonAlpha(addressValue));
			    break;
			case COUNTRY:
			    // Perform exact term match with the country
			    addressQuery = termQuery(fieldName, addressValue);
			    break;
		    }
		    if (addressQuery != null) {
			// The hidden test sits in the same bool as the value test, so both apply to the same
			// nested address.
			if (!canViewHidden) {
			    // Only match non-hidden addresses
			    addressQuery = boolQuery()
				    .filter(addressQuery)
				    .mustNot(termQuery("addresses." + UserAddressVO.HIDDEN.getName(), true));
			}
			where.filter(nestedQuery("addresses", addressQuery, ScoreMode.None));
		    }
		}
	    }
	}
    }

    /**
     * Translates one basic profile field value into a clause on `where`, using the stored field
     * name from SourceAccessor. Null or blank values add nothing for every case.
     */
    private void basicProfileFieldFilter(final BasicProfileField field, final BaseValueForSearchDTO dto,
	    final boolean canViewHidden) {
	final String baseName = SourceAccessor.storedFieldName(field);
	switch (field) {
	    case FULL_NAME:
		final String fullName = StringHelper.trimToNull(dto.getStringValue());
		if (fullName != null) {
		    where.must(queryString(fullName).field(baseName, 1.5f));
		}
		break;
	    case LOGIN_NAME:
		final String login = StringHelper.trimToNull(dto.getStringValue());
		if (login != null) {
		    where.must(termQuery(baseName, login.toLowerCase()));
		}
		break;
	    case EMAIL:
		final String email = StringHelper.trimToNull(dto.getStringValue());
		if (email != null) {
		    where.must(termQuery(baseName, email.toLowerCase()));
		    if (!canViewHidden) {
			// The hideEmail property exists only when hidden
			where.mustNot(existsQuery(HIDE_EMAIL));
		    }
		}
		break;
	    case PHONE:
		String phoneValue = StringHelper.trimToNull(dto.getStringValue());
		if (phoneValue != null) {
		    // The phone is normalized with the configured country. If it cannot be normalized,
		    // `invalid()` forces an empty result instead of ignoring the criterion.
		    phoneValue = PhoneNumberHelper.normalize(phoneValue, InvocationContext.getSessionData().getConfiguration().getCountry());
		    if (phoneValue == null) {
			invalid();
		    } else {
			final TermQueryBuilder publicPhones = termQuery(publicSuffix(baseName), phoneValue);
			// Callers who can view hidden fields match either the private or the public phone
			// sub-field. Others match only the public one.
			if (canViewHidden) {
			    where.must(boolQuery()
				    .should(termQuery(privateSuffix(baseName), phoneValue))
				    .should(publicPhones));
			} else {
			    where.must(publicPhones);
			}
		    }
		}
		break;
	    case ADDRESS:
		final String addressValue = StringHelper.trimToNull(dto.getStringValue());
		if (addressValue != null) {
		    final SimpleQueryStringBuilder addressQuery = queryString(addressValue).field(publicSuffix(baseName), 1f);
		    if (canViewHidden) {
			addressQuery.field(privateSuffix(baseName), 1f);
		    }
		    where.must(addressQuery);
		}
		break;
	    case ACCOUNT_NUMBER:
		String accountNumber = StringHelper.trimToNull(dto.getStringValue());
		if (accountNumber != null) {
		    final AccountNumberConfiguration accountNumberConfiguration = InvocationContext.getSessionData().getConfiguration()
			    .getAccountNumberConfiguration();
		    // Without an enabled account number configuration, searching by account number yields
		    // no results.
		    if (accountNumberConfiguration == null || !accountNumberConfiguration.isEnabled()) {
			invalid();
		    } else {
			// The configured mask is stripped, so formatted input matches the stored value, which
			// is then compared lowercased.
			accountNumber = MaskHelper.removeMask(accountNumberConfiguration.getMask(), accountNumber);
			where.must(termQuery(baseName, accountNumber.toLowerCase()));
		    }
		}
		break;
	    case IMAGE:
		// A null boolean adds nothing. Otherwise it matches users with or without a profile image.
		if (dto.getBooleanValue() != null) {
		    where.must(termQuery(HAS_PROFILE_IMAGE, dto.getBooleanValue()));
		}
		break;
	}
    }

    /**
     * Builds the path of a sub-field inside the nested address objects, for example "addresses."
     * followed by the field's internal name.
     */
    private String nestedAddressName(final String addressField, final AddressQueryField field) {
	return addressField + "." + field.internalName();
    }
}
