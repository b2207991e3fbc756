/*
 * Serves the system report. getSystemReportData prepares what the report form needs: saved
 * preferences, groups, transfer types, period preselector options and the current time.
 * readSystemReport turns a filled-in query into a PDF. Before rendering, the query gets default
 * groups if none were chosen, passes a validator built for that query, and has its period end
 * normalized. A filters section then comes first, followed by the sections of each
 * SubReportsHandler bean in ascending order. The handler list is built once in initialize after
 * injection, so reading a report relies on that startup step having run.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.annotation.PostConstruct;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.Group;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.impl.utils.formatting.PredefinedPeriodDataValueFormatter;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.Property;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.SystemReportData;
import org.alnovel.model.system.reports.SystemReportPreferencesVO;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;
import org.alnovel.model.utils.PeriodPreselectorOptionType;
import org.alnovel.model.utils.PeriodType;
import org.alnovel.model.utils.PredefinedPeriodData;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReportServiceImpl extends BaseServiceImpl implements ReportServiceLocal {

    /**
     * These set how far back each preselector range reaches. Each is passed negated to
     * DateHelper.createPeriodRange, starting from the last completed quarter or month, or from the
     * present year.
     */
    private static final int QUARTERS_IN_PERIOD_PRESELECTOR = 4;
    private static final int MONTHS_IN_PERIOD_PRESELECTOR = 3;
    private static final int YEARS_IN_PERIOD_PRESELECTOR = 3;

    /**
     * The boolean report flags counted by the general validation rule: at least one must be set,
     * and more than one only when the configuration allows multiple reports.
     */
    private static final List<Property<?, ?>> SYSTEM_SELECTORS = Arrays.asList(SystemReportQuery.EXPENDITURE, SystemReportQuery.INCOME,
            SystemReportQuery.NUMBER_LOGINS, SystemReportQuery.PERCENTAGE_NOT_TRADING, SystemReportQuery.USER_GROUP_INFO,
            SystemReportQuery.ADS, SystemReportQuery.SYSTEM_ACCOUNTS, SystemReportQuery.USER_ACCOUNTS, SystemReportQuery.REFERENCES);

    @Autowired
    private TransferTypeServiceLocal transferTypeService;
    @Autowired
    private SystemReportPreferencesServiceLocal systemReportPreferencesService;
    @Autowired
    private PDFReportHandler pdfReportHandler;

    /**
     * Filled by initialize and sorted by SubReportsHandler.order.
     */
    private List<SubReportsHandler> subReportsHandlers;

    @Override
    public SystemReportData getSystemReportData() {
        SystemReportData result = new SystemReportData();

        SessionData sessionData = getSessionData();
        TimeZone timeZone = sessionData.getConfiguration().getTimeZone();

        // List preferences
        List<SystemReportPreferencesVO> preferences = systemReportPreferencesService.list();
        result.setPreferences(preferences);

        // Groups
        result.setGroups(groupsHandler.all().basicUsers().sorted());

        // List transfer types from or to user accounts, related to the
        // accessible user and system account types
        List<UserAccountType> userAccounts = sessionData.getProducts().admin().getUserAccountsAccess();
        List<SystemAccountType> systemAccounts = sessionData.getProducts().admin().getSystemAccounts();
        // Transfer types are searched only when the admin can access user or system account types;
        // otherwise they stay unset on the result.
        boolean hasUserAccounts = CollectionHelper.isNotEmpty(userAccounts);
        result.setHasUserAccounts(hasUserAccounts);
        result.setAllowMultipleReports(sessionData.getConfiguration().isAllowMultipleReports());
        if (hasUserAccounts || CollectionHelper.isNotEmpty(systemAccounts)) {
            List<AccountType> accounts = new ArrayList<>();
            accounts.addAll(userAccounts);
            accounts.addAll(systemAccounts);
            // Filters by user account nature and by the accessible account types on the from or to
            // side; setUnlimited asks for every match in one page.
            TransferTypeQuery query = new TransferTypeQuery();
            query.setFromOrToNature(AccountTypeNature.USER);
            query.setFromOrToAccountTypes(conversionHandler.convertSet(AccountTypeVO.class, accounts));
            query.setUnlimited();
            Page<TransferTypeWithCurrencyVO> tts = transferTypeService.search(TransferTypeWithCurrencyVO.class, query);
            result.setTransferTypes(tts.getPageItems());
        }

        // Prepare period preselector options

        // Pre-selected options
        DateTime sinceDate = toDateTime(sessionData.getNetwork().getCreationDate());
        // This is only the initial capacity; the lists grow with however many periods the ranges
        // return.
        int listLength = 8;
        List<PeriodPreselectorOptionData> options = new ArrayList<>(listLength);
        List<PredefinedPeriodData> rawOptions = new ArrayList<>(listLength);
        // Raw options are collected quarters first, then years, then months, and the options keep
        // that order.
        PredefinedPeriodData lastQuarterAndYear = DateHelper.getLastCompletedPeriod(PeriodType.QUARTER, timeZone);
        rawOptions.addAll(DateHelper.createPeriodRange(lastQuarterAndYear, -QUARTERS_IN_PERIOD_PRESELECTOR));
        PredefinedPeriodData lastYear = DateHelper.getPresentYear(timeZone);
        rawOptions.addAll(DateHelper.createPeriodRange(lastYear, -YEARS_IN_PERIOD_PRESELECTOR));
        PredefinedPeriodData lastMonthAndYear = DateHelper.getLastCompletedPeriod(PeriodType.MONTH, timeZone);
        rawOptions.addAll(DateHelper.createPeriodRange(lastMonthAndYear, -MONTHS_IN_PERIOD_PRESELECTOR));
        for (PredefinedPeriodData rawOption : rawOptions) {
            DatePeriodDTO period = createPeriod(rawOption, sinceDate, timeZone);
            // Periods that DateHelper cannot build, or that start before the network's creation,
            // are left out of the options.
            if (period == null) {
                continue;
            }
            PeriodPreselectorOptionData option = createPeriodPreselectorOptionData(rawOption, period, PeriodPreselectorOptionType.PRESELECTED);
            options.add(option);
        }
        // Last option is custom
        PeriodPreselectorOptionData option = createPeriodPreselectorOptionData(new PredefinedPeriodData(), null, PeriodPreselectorOptionType.CUSTOM);
        options.add(option);
        result.setPeriodPreselectorOptions(options);

        result.setToday(toDateTime(DateHelper.now()));

        return result;
    }

    @PostConstruct
    public void initialize() {
        Collection<SubReportsHandler> beans = getApplicationContext().getBeansOfType(SubReportsHandler.class).values();
        subReportsHandlers = CollectionHelper.sort(beans, Comparator.comparing(SubReportsHandler::order));
    }

    @Override
    public SerializableInputStream readSystemReport(final SystemReportQuery query) {
        // An empty group selection is replaced with all visible, accessible basic-user groups
        // before the validation, which requires some group.
        if (CollectionHelper.isEmpty(query.getGroups())) {
            query.setGroups(new HashSet<>(groupsHandler.visibles().accessibles().basicUsers().sorted()));
        }
        // Validation runs after the group default is applied, so the groups check sees the filled
        // set.
        validate(query);
        DatePeriodDTO period = query.getPeriod().getPeriod();
        Date begin = toDate(period.getBegin());
        Date end = toDate(period.getEnd());
        // A past end is pushed forward by one second; for example, an end of 23:59:59 yesterday
        // becomes 00:00:00 today. An end at or after now is replaced by now. begin is read before
        // this step, and the adjusted end is written back before any section is built.
        boolean history = end.before(DateHelper.now());
        end = history ? DateHelper.add(end, TimeField.SECONDS, 1) : DateHelper.now();
        period.setEnd(toDateTime(end));
        List<ReportSection> sections = new ArrayList<>();
        sections.add(getFilters(query));
        // Filters come first, then each handler's sections in ascending order; results that fail
        // CollectionHelper.isNotEmpty add nothing.
        subReportsHandlers.stream().map(h -> h.data(query)).filter(CollectionHelper::isNotEmpty).forEach(sections::addAll);

        ReportParams params = new ReportParams();
        params.setTitle(SystemKeys.Reports.SYSTEM_HEADING);
        params.setBegin(begin);
        params.setEnd(end);
        params.setSections(sections);
        return pdfReportHandler.runReport(params);
    }

    @Override
    public void validate(final SystemReportQuery query) {
        validate(resolveValidator(query), query);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Returns null when DateHelper gives no period, or when the option starts too early for the
     * network. Years are compared by year only; quarters and months are also compared by month
     * within the creation year. Example: for a network created in March 2022, the 2022 year option
     * is kept, the quarter starting January 2022 is dropped, and any 2021 option is dropped. Other
     * period types pass without checks.
     */
    private DatePeriodDTO createPeriod(final PredefinedPeriodData input, final DateTime sinceDate, final TimeZone timeZone) {
        Pair<Date, Date> period = DateHelper.createPeriod(input, timeZone);
        if (period == null) {
            return null;
        }
        DateTime first = toDateTime(period.getFirst());
        DateTime second = toDateTime(period.getSecond());

        // Skip periods starting before the year and/or month (depending on the
        // period type) of the network creation
        boolean yearCondition = first.getYear() < sinceDate.getYear();
        boolean monthCondition = first.getYear() == sinceDate.getYear() && first.getMonth() < sinceDate.getMonth();
        switch (input.getType()) {
            case YEAR:
                if (yearCondition) {
                    return null;
                }
                break;
            case QUARTER:
            case MONTH:
                if (yearCondition || monthCondition) {
                    return null;
                }
                break;
        }

        return DateHelper.period(first, second);
    }

    private PeriodPreselectorOptionData createPeriodPreselectorOptionData(final PredefinedPeriodData rawOption, final DatePeriodDTO period, final PeriodPreselectorOptionType optionType) {
        PeriodPreselectorOptionData option = new PeriodPreselectorOptionData();
        // The option's name is the raw period data formatted with the current formatter, with no
        // other context passed.
        option.setName(PredefinedPeriodDataValueFormatter.instance().format(null, rawOption, getFormatter()));
        option.setType(optionType);
        option.setPeriod(period);
        return option;
    }

    private ReportSection getFilters(final SystemReportQuery query) {
        Date periodBegin = toDate(query.getPeriod().getPeriod().getBegin());
        Date periodEnd = toDate(query.getPeriod().getPeriod().getEnd());
        Date now = DateHelper.now();
        // An end that falls on the current day in the configured time zone, or later, is displayed
        // as now.
        boolean endAfterNow = DateHelper.sameDay(getConfiguration().getTimeZone(), periodEnd, now) || periodEnd.after(now);
        Set<Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
        List<LabeledData> filters = new ArrayList<>();
        filters.add(new LabeledData(SystemKeys.Reports.SYSTEM_PERIOD_NAME, query.getPeriod().getName()));
        filters.add(new LabeledData(SystemKeys.Reports.SYSTEM_PERIOD_BEGIN, periodBegin));
        filters.add(new LabeledData(SystemKeys.Reports.SYSTEM_PERIOD_END, endAfterNow ? now : periodEnd));
        filters.add(new LabeledData(SystemKeys.Reports.GROUPS, groups));
        // Currency and transfer types are listed only for the reports that use transfers, and only
        // when some types were chosen; otherwise a single row says there are no transfer types.
        boolean dateDataRequested = query.isExpenditure() || query.isIncome() || query.isPercentageNotTrading();
        List<TransferType> transferTypes = CollectionHelper.sort(conversionHandler.convertList(TransferType.class, query.getTransferTypes()));
        if (dateDataRequested && CollectionHelper.isNotEmpty(transferTypes)) {
            filters.add(new LabeledData(SystemKeys.Reports.SYSTEM_FILTERS_CURRENCY_RESULT, conversionHandler.convert(Currency.class, query.getCurrency())));
            filters.add(new LabeledData(SystemKeys.Reports.SYSTEM_FILTERS_TRANSFER_TYPE_RESULT, transferTypes));
        } else {
            filters.add(new LabeledData(SystemKeys.Reports.SYSTEM_TRANSFER_TYPES, SystemKeys.Reports.SYSTEM_FILTERS_NO_TRANSFER_TYPES));
        }
        return new ReportSection(SystemKeys.Reports.SYSTEM_FILTERS_INFORMATION, false, filters);
    }

    /**
     * Period and its preselected period are required, must be a valid period and must not be in
     * the future. Groups must be non-empty. Exactly one report flag is allowed unless multiple
     * reports are permitted, and then at least one is needed. Transfer types are required only for
     * expenditure, income or percentage not trading.
     */
    private Validator resolveValidator(final SystemReportQuery query) {
        Validator validator = new Validator();
        boolean allowMultiple = getSessionData().getConfiguration().isAllowMultipleReports();
        validator.property(SystemReportQuery.PERIOD, SystemKeys.Reports.PERIOD).required();
        Validator optionValidator = new Validator();
        optionValidator.property(PeriodPreselectorOptionData.PERIOD, SystemKeys.Reports.PERIOD).required().period().noFuturePeriod();
        validator.nested(new BeanPropertyAccess(SystemReportQuery.PERIOD), optionValidator);
        validator.property(SystemReportQuery.GROUPS, SystemKeys.Reports.GROUPS).add((object, property, value) -> {
            if (CollectionHelper.isEmpty(query.getGroups())) {
                return new ValidationError(SystemKeys.Reports.GROUPS_REQUIRED);
            }
            return null;
        });
        validator.general(object -> {
            boolean hasSelection = false;
            for (Property<?, ?> property : SYSTEM_SELECTORS) {
                // Boolean.TRUE.equals treats a null flag as not selected.
                boolean selected = Boolean.TRUE.equals(query.get(property));
                if (selected) {
                    // The error fires on the second selected flag. Example: with multiple reports
                    // disallowed and both INCOME and ADS set, INCOME sets hasSelection and ADS
                    // returns the error.
                    if (hasSelection && !allowMultiple) {
                        return new ValidationError(SystemKeys.Reports.SYSTEM_ERROR_MULTIPLE_REPORTS_NOT_ALLOWED);
                    }
                    hasSelection = true;
                }
            }
            return hasSelection ? null : new ValidationError(GeneralKeys.Errors.NOTHING_SELECTED);
        });

        if (query.isExpenditure() || query.isIncome() || query.isPercentageNotTrading()) {
            validator.property(SystemReportQuery.TRANSFER_TYPES, SystemKeys.Reports.SYSTEM_TRANSFER_TYPES).required();
        }
        return validator;
    }
}
