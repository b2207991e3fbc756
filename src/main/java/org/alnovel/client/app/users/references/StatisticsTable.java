/*
 * Three-column statistics table of reference counts per level: all time and the last period.
 * initializeValues builds it filled with zeros: row 0 is the header, rows 1 to n hold the levels
 * given at construction, row n+1 the totals and row n+2 the positive percentage. update rewrites
 * columns 1 and 2 of those same rows from a ReferenceStatisticsVO, so both methods depend on the
 * same level list in the same order. Clicks on counts call onReferenceLevelSelected, an empty hook
 * that owners override; total clicks pass a null level.
 */
package org.alnovel.client.app.users.references;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.SimpleTable;
import org.alnovel.client.ui.widgets.StarsRating;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferencePeriodStatisticsVO;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.utils.DatePeriodDTO;

public class StatisticsTable extends TableFlowPanel {
    /**
     * Fixes the row order for both the initial layout and every later update.
     */
    private List<ReferenceLevel> refLevels;

    public StatisticsTable(List<ReferenceLevel> referenceLevels) {
        super(3);

        refLevels = referenceLevels;
        this.setStyleName("dataTable bottomSpace-full");

        initializeValues();
    }

    /**
     * Does nothing here; the search page overrides it to filter results by the clicked level and
     * period.
     */
    public void onReferenceLevelSelected(ReferenceLevel referenceLevel, DatePeriodDTO period) {

    }

    public void update(ReferenceStatisticsVO stats) {

        // Index 0 of the periods list is treated as all time and index 1 as the recent period, so
        // the statistics must contain at least two periods.
        final ReferencePeriodStatisticsVO allTime = stats.getPeriods().get(0);
        final ReferencePeriodStatisticsVO period = stats.getPeriods().get(1);

        final int allTimeTotal = allTime.getTotal();
        final int periodTotal = period.getTotal();

        // Starts at 1 to skip the header row, matching the level rows made in initializeValues.
        int row = 1;
        for (ReferenceLevel refLevel : refLevels) {
            final FlowPanel allTimeContainer = new FlowPanel();
            final FlowPanel periodContainer = new FlowPanel();

            // A level missing from the counts map gives null, which fillColumnData shows as "0".
            final Integer allTimeValue = allTime.getCounts().get(refLevel);
            final Integer periodValue = period.getCounts().get(refLevel);

            fillColumnData(allTimeContainer, allTimeValue, allTimeTotal, refLevel, allTime.getPeriod());
            fillColumnData(periodContainer, periodValue, periodTotal, refLevel, period.getPeriod());
            setWidget(row, 1, allTimeContainer);
            setWidget(row, 2, periodContainer);

            row += 1;
        }

        // Total line
        final Label allTimeTotalLabel = new Label(String.valueOf(allTimeTotal));
        // A zero total stays plain text, because there is nothing to list.
        if (allTimeTotal > 0) {
            allTimeTotalLabel.setStyleName("link");
            allTimeTotalLabel.addClickHandler(e -> {
                onReferenceLevelSelected(null, allTime.getPeriod());
            });
        }
        final Label periodTotalLabel = new Label(String.valueOf(periodTotal));
        if (periodTotal > 0) {
            periodTotalLabel.setStyleName("link");
            periodTotalLabel.addClickHandler(e -> onReferenceLevelSelected(null, period.getPeriod()));
        }
        setWidget(row, 1, allTimeTotalLabel);
        setWidget(row, 2, periodTotalLabel);
        row += 1;

        // Positive percentage line
        this.setText(row, 1, ClientFormatter.getInstance().formatPercentage(allTime.getTotalPositive(), allTimeTotal));
        this.setText(row, 2, ClientFormatter.getInstance().formatPercentage(period.getTotalPositive(), periodTotal));
    }

    private void fillColumnData(FlowPanel container, Integer value, Integer total, ReferenceLevel referenceLevel, final DatePeriodDTO period) {
        // With no count or no total, the cell shows a plain "0" with no bar and no link, which
        // also keeps the division below from running on zero.
        if (total == null || total == 0 || value == null || value == 0) {
            container.add(new Label("0"));
            return;
        }

        final HTML html = new HTML();
        html.setStyleName("statisticsBar");

        // The bar width is the level's share of 190 pixels; for example 5 of 20 gives 0.25 × 190 =
        // 47.5, which rounds to 47.50, and intValue then truncates it to 47 px.
        BigDecimal result = new BigDecimal(value.doubleValue() / total.doubleValue() * 190);
        result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
        html.getElement().getStyle().setWidth(result.intValue(), Style.Unit.PX);

        container.add(html);

        final HTML link = new HTML(value.toString());
        link.setStyleName("link");
        // The count link reports its own level with this column's period, so a click narrows the
        // search to exactly that cell.
        link.addClickHandler(e -> onReferenceLevelSelected(referenceLevel, period));
        container.add(link);
    }

    private void initializeValues() {
        int row = 0;
        // Header row 0: a value label followed by the all-time and last-30 column titles.
        this.add(new Label(Translation.message(UsersKeys.References.VALUE)), null, "33%");
        this.add(new Label(Translation.message(UsersKeys.References.ALL_TIME)), null, "33%");
        this.add(new Label(Translation.message(UsersKeys.References.LAST_30)), null, "33%");

        getRowFormatter().setStyleName(row, "dataTableRow dataTableRow-header");

        for (ReferenceLevel refLevel : refLevels) {
            // Each level's first cell combines its translated name and its star rating in a small
            // nested table.
            SimpleTable referenceContainer = new SimpleTable(true);
            referenceContainer.addStyleDependentName("light");
            final Label reference = new Label(Translation.message(refLevel.getMessageKey()));
            final StarsRating stars = new StarsRating(refLevel);

            referenceContainer.addRow(reference, 0, 0, "33%");
            referenceContainer.addRow(stars, 0, 1);

            this.add(referenceContainer, null, "33%");
            // Zero placeholders sit in the two count columns until update replaces them.
            this.add(new Label("0"), null, "33%");
            this.add(new Label("0"), null, "33%");
            // Pre-increment styles rows 1 to n, one for each level, just after their cells are
            // added.
            getRowFormatter().setStyleName(++row, "dataTableRow dataTableRow-odd");
        }

        // Total row at n+1, whose two zero cells update later replaces with clickable labels.
        this.add(new Label(Translation.message(UsersKeys.References.TOTAL)), "emphasis", "33%");
        this.add(new Label("0"), "emphasis", "33%");
        this.add(new Label("0"), "emphasis", "33%");

        getRowFormatter().setStyleName(++row, "dataTableRow dataTableRow-even");

        this.add(new Label(Translation.message(UsersKeys.References.POSITIVE)), "emphasis", "33%");
        // Starting percentages are formatted from a zero value so that the row already has its
        // final format before any statistics arrive.
        this.add(new Label(ClientFormatter.getInstance().formatPercentage(0D, 2)), "emphasis", "33%");
        this.add(new Label(ClientFormatter.getInstance().formatPercentage(0D, 2)), "emphasis", "33%");

        getRowFormatter().setStyleName(++row, "dataTableRow dataTableRow-odd");
    }
}
