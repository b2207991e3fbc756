/*
 * Lays widgets into a GWT FlexTable left to right, opening a new row whenever the next widget's
 * colspan would overflow the configured column count. Each placed widget gets a WidgetData record,
 * kept in insertion order and keyed by the widget, holding its row, cell index, colspan, style and
 * owning section; the show, hide and visibility methods work from those coordinates. Sections are
 * row ranges that open with a heading row and a spacer, and a LIGHT section can nest one level
 * under a top-level one. Setting the first header inserts row 0 and shifts every recorded row and
 * section bound down by one.
 */
package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.utils.CollectionHelper;

/**
 * A table composed of many widgets that flows through the columns (filling the
 * table row by row) of a given amount of columns
 */
public class TableFlowPanel extends FlexTable {
	/**
	 * Each value's lower-cased name becomes a dependent style name on the section heading label;
	 * LIGHT also makes the new section a child of an open top-level section.
	 */
	public static enum SectionStyle {
		REGULAR, TOP_BORDER, NO_BORDER, NO_MARGIN, LARGE, LIGHT;
	}

	/**
	 * Represents a section on the table
	 */
	public class Section {
		private String heading;
		/**
		 * Row of the section's heading label, which is the first row the section covers.
		 */
		private int startRow;
		/**
		 * -1 while the section is open; getEndRow then resolves it to the table's last row.
		 */
		private int endRow;
		private Section parent;
		private List<Section> children;

		/**
		 * The parent records this child before its own fields are assigned, so hasAnyDescendent on
		 * the parent can reach it.
		 */
		public Section(final Section parent, final String heading, final int startRow) {
			this.endRow = -1;
			if (parent != null) {
				parent.addChild(this);
			}
			this.parent = parent;
			this.heading = heading;
			this.startRow = startRow;
		}

		public void addChild(final Section section) {
			if (children == null) {
				children = new ArrayList<Section>();
			}
			children.add(section);
		}

		/**
		 * Walks every cell of every row in the range and sets only Field widgets to null; other
		 * widgets are left untouched.
		 */
		public void clearFields() {
			final int end = getEndRow();
			for (int i = startRow; i <= end; i++) {
				int cols = getCellCount(i);
				for (int j = 0; j < cols; j++) {
					final Widget widget = getWidget(i, j);
					if (widget instanceof Field<?>) {
						final Field<?> field = (Field<?>) widget;
						field.setValue(null);
					}
				}
			}

		}

		public int getEndRow() {
			// For example, an open section in a 12-row table ends at row 11.
			return endRow < 0 ? getRowCount() - 1 : endRow;
		}

		public String getHeading() {
			return heading;
		}

		public Section getParent() {
			return parent;
		}

		public int getStartRow() {
			return startRow;
		}

		/**
		 * True when this section or any child, searched recursively, is in the collection; a null
		 * child list is treated as empty.
		 */
		public boolean hasAnyDescendent(final Collection<Section> toTest) {
			if (toTest.contains(this)) {
				return true;
			}
			for (final Section child : CollectionHelper.orEmpty(children)) {
				if (child.hasAnyDescendent(toTest)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * @return <code>true</code> when the first row of this section is
		 *         visible
		 */
		public boolean isVisible() {
			final HTMLTable.RowFormatter rowFormatter = getRowFormatter();
			// Only the heading row is checked, so hidden rows further down do not affect the
			// answer.
			return rowFormatter.isVisible(startRow);
		}

		// XXX Should this section virtually hide/show its widgets?
		public void setVisible(final boolean visible) {
			final HTMLTable.RowFormatter rowFormatter = getRowFormatter();
			// The range is inclusive, and for a closed section it also covers the section-footer
			// row added by endSection.
			for (int i = startRow, end = getEndRow(); i <= end; i++) {
				rowFormatter.setVisible(i, visible);
			}
		}

		/**
		 * Only endSection sets this.
		 */
		private void setEndRow(final int endRow) {
			this.endRow = endRow;
		}
	}

	/**
	 * Contains information regarding a widget used on this panel
	 */
	public static class WidgetData {
		private Widget widget;
		/**
		 * Row and column are table coordinates assigned when the widget is placed; column is a
		 * FlexTable cell index, not a grid column.
		 */
		private int row;
		private int column;
		/**
		 * Number of grid columns counted against the panel's column total.
		 */
		private int colspan;
		private String className;
		private boolean skipEnabling;
		private String width;
		/**
		 * Null for section headings and spacers, and for widgets added outside any section.
		 */
		private Section section;

		public WidgetData(final Widget widget) {
			super();
			this.widget = widget;
		}

		public String getClassName() {
			return className;
		}

		public int getColspan() {
			return colspan;
		}

		public int getColumn() {
			return column;
		}

		public int getRow() {
			return row;
		}

		public Section getSection() {
			return section;
		}

		public Widget getWidget() {
			return widget;
		}

		public String getWidth() {
			return width;
		}

		/**
		 * Indicates whether this widget should be skipped when enabling a
		 * parent form
		 * @see TableFlowPanel#skipEnabling(Widget)
		 */
		public boolean isSkipEnabling() {
			return skipEnabling;
		}

		public void setClassName(final String className) {
			this.className = className;
		}

		public void setColspan(final int colspan) {
			this.colspan = colspan;
		}

		public void setColumn(final int column) {
			this.column = column;
		}

		public void setRow(final int row) {
			this.row = row;
		}

		public void setSection(final Section section) {
			this.section = section;
		}

		public void setSkipEnabling(final boolean skipEnabling) {
			this.skipEnabling = skipEnabling;
		}

		public void setWidget(final Widget widget) {
			this.widget = widget;
		}

		public void setWidth(final String width) {
			this.width = width;
		}
	}

	protected int columns;
	/**
	 * -1 means no row exists yet, so the first add triggers a row break that creates row 0.
	 */
	protected int currentRow = -1;
	/**
	 * Index of the last cell filled in the current row; cells with a colspan still count as one.
	 */
	protected int currentCell = -1;
	/**
	 * Sum of the colspans placed in the current row.
	 */
	private int filledColumns;
	private Widget header;
	private Widget footer;
	/**
	 * Insertion-ordered; adding the same widget again replaces its record.
	 */
	protected Map<Widget, WidgetData> widgetData = new LinkedHashMap<Widget, WidgetData>();
	private Section currentSection;
	private List<Section> sections;

	/**
	 * With this constructor columns stays 0, so every add with a colspan of 1 or more starts a new
	 * row.
	 */
	public TableFlowPanel() {
		setCellPadding(0);
		setCellSpacing(0);
		setBorderWidth(0);
	}

	public TableFlowPanel(final int columns) {
		this();
		this.columns = columns;
	}

	public void add(final Widget widget) {
		add(widget, 1, null, null);
	}

	public WidgetData add(final Widget widget, final int colspan) {
		return add(widget, colspan, null, null);
	}

	public WidgetData add(final Widget widget, final int colspan, final String className) {
		return add(widget, colspan, className, null);
	}

	public WidgetData add(final Widget widget, final int colspan, final String className, final String width) {
		final WidgetData data = dataFor(widget);
		data.setColspan(colspan);
		data.setWidth(width);
		// Widgets added after endSection get a null section.
		data.setSection(currentSection);
		// A null className keeps any class name dataFor already set.
		if (className != null) {
			data.setClassName(className);
		}
		add(data);
		return data;
	}

	public WidgetData add(final Widget widget, final String className) {
		return add(widget, 1, className, null);
	}

	public WidgetData add(final Widget widget, final String className, final String width) {
		return add(widget, 1, className, width);
	}

	public WidgetData addFull(final Widget widget) {
		// Spans every column, so it starts a new row unless the current row is still empty.
		return add(widget, getColumnCount(), null, null);
	}

	public WidgetData addFull(final Widget widget, final String className) {
		return add(widget, getColumnCount(), className, null);
	}

	public WidgetData addHidden(final Widget widget) {
		final WidgetData data = add(widget, 1, null, null);
		// Hidden only after placement, because setVisible needs the assigned row and column.
		setVisible(data, false);
		return data;
	}

	@Override
	public void clear() {
		removeAllRows();
		// Resets all cursor state so the next add starts again at row 0.
		filledColumns = 0;
		currentRow = -1;
		currentCell = -1;
		widgetData.clear();
		header = null;
		footer = null;
		sections = null;
		currentSection = null;
	}

	public void endSection() {
		if (currentSection == null) {
			// With no open section, a footer row is still added if any widget has been placed.
			if (getWidgetCount() > 0) {
				rowBreak();
				add(new HTML(), columns, "tableSectionFooter");
			}
			return;
		}
		// currentRow + 1 is the row the following rowBreak creates, so the section's range ends on
		// its footer row.
		currentSection.setEndRow(currentRow + 1);
		currentSection = null;
		rowBreak();
		add(new HTML(), columns, "tableSectionFooter");
	}

	/**
	 * @return How many columns this panel has
	 */
	public int getColumnCount() {
		return columns;
	}

	/**
	 * @return The current section of this panel, or <code>null</code> if there
	 *         are not
	 */
	public Section getCurrentSection() {
		return currentSection;
	}

	public WidgetData getData(final Widget widget) {
		return widgetData.get(widget);
	}

	public Widget getFooter() {
		return footer;
	}

	public Widget getHeader() {
		return header;
	}

	public int getWidgetCount() {
		return widgetData.size();
	}

	public void hide(final Widget... widgets) {
		for (final Widget widget : widgets) {
			setVisible(widget, false);
		}
	}

	public void hideEmptySections() {
		if (CollectionHelper.isEmpty(sections)) {
			return;
		}
		// Only visible widgets with a section count; heading and spacer labels carry a null
		// section and drop out here.
		final Set<Section> sectionsWithWidgets = widgetData.values().stream()
				.map(d -> validForSection(d) ? d.getSection() : null).filter(Objects::nonNull).collect(Collectors.toSet());
		for (final Section section : sections) {
			// A parent stays visible if any child section holds widgets.
			final boolean hasWidgets = section.hasAnyDescendent(sectionsWithWidgets);
			if (!hasWidgets) {
				section.setVisible(false);
			}
		}
	}

	public boolean isVisible(final Widget widget) {
		final WidgetData data = getData(widget);
		if (data == null) {
			return false;
		}
		// Reports the visibility of the widget's cell, not of the widget itself.
		return getCellFormatter().isVisible(data.getRow(), data.getColumn());
	}

	public void rowBreak() {
		// Inserts directly after the current row, even if rows already exist below it, and resets
		// both per-row counters.
		currentRow = insertRow(currentRow + 1);
		currentCell = -1;
		filledColumns = 0;
	}

	public void setEvenColumns() {
		final HTMLTable.ColumnFormatter columnFormatter = getColumnFormatter();
		final ClientFormatter formatter = ClientFormatter.getInstance();
		// The width is 100 divided by the column count, e.g. 25 for four columns, formatted and
		// suffixed with a percent sign.
		final String width = formatter.format(new BigDecimal(100d / columns), 1) + "%";
		for (int i = 0; i < columns; i++) {
			columnFormatter.setWidth(i, width);
		}
	}

	public void setFooter(final Widget footer) {
		if (this.footer != null) {
			// The old footer leaves its cell; the new one lands in a fresh full-width row after
			// the section footer that endSection adds.
			this.footer.removeFromParent();
		}
		this.footer = footer;
		endSection();
		add(footer, columns);
	}

	public void setFooterStyleName(final String name) {
		if (footer != null) {
			// Styles cell 0 of the last row, which holds the footer only while nothing has been
			// added after it.
			getCellFormatter().setStyleName(getRowCount() - 1, 0, name);
		}
	}

	public void setHeader(final Widget header) {
		int rowNum = 0;
		if (this.header != null) {
			this.header.removeFromParent();
		} else {
			// First header: a new row 0 pushes every existing row down, so the cursor, widget rows
			// and section bounds all shift by one to stay aligned.
			rowNum = insertRow(0);
			currentRow++;
			for (final WidgetData data : widgetData.values()) {
				data.setRow(data.getRow() + 1);
			}
			for (final Section section : CollectionHelper.orEmpty(sections)) {
				section.startRow++;
				// Open sections keep -1 so they still resolve to the last row.
				if (section.endRow >= 0) {
					section.endRow++;
				}
			}
		}
		this.header = header;
		// When a header is replaced, rowNum stays 0 and the existing header row is reused.
		setWidget(rowNum, 0, header);
		getFlexCellFormatter().setColSpan(rowNum, 0, getColumnCount());
		// Moves the cursor to a new row so the next widget does not follow the header.
		rowBreak();
	}

	public void setHeaderStyleName(final String name) {
		if (header != null) {
			// The header always sits in row 0, cell 0.
			getCellFormatter().setStyleName(0, 0, name);
		}
	}

	public void setSkipEnabling(final Widget widget, final boolean skip) {
		final WidgetData data = widgetData.get(widget);
		if (data != null) {
			data.setSkipEnabling(skip);
		}
	}

	public void setVisible(final Widget widget, final boolean visible) {
		final WidgetData data = getData(widget);
		if (data != null) {
			setVisible(data, visible);
		}
	}

	public void show(final Widget... widgets) {
		for (final Widget widget : widgets) {
			setVisible(widget, true);
		}
	}

	/**
	 * Makes the section headers (and so the sections) hidden/visible.
	 * @param show when <code>true</code>, show them, otherwise, hide them.
	 */
	public void showSections(final boolean show) {
		if (CollectionHelper.isNotEmpty(sections)) {
			for (final Section section : sections) {
				section.setVisible(show);
			}
		}
	}

	/**
	 * Inform that the given widget should be skipped when enabling a parent
	 * form
	 */
	public void skipEnabling(final Widget widget) {
		setSkipEnabling(widget, true);
	}

	public Section startSection(final String title) {
		return startSection(title, SectionStyle.REGULAR);
	}

	public Section startSection(final String title, final boolean initial) {
		return startSection(title, initial, SectionStyle.REGULAR);
	}

	public Section startSection(final String text, final boolean initial, final SectionStyle... styles) {
		Section parent = null;
		// A LIGHT section opened while a top-level section is open becomes its child; the parent
		// is still closed by endSection below, and nesting never goes deeper than one level.
		if (currentSection != null && currentSection.parent == null && Arrays.asList(styles).contains(SectionStyle.LIGHT)) {
			parent = currentSection;
		}
		endSection();
		// Starts at the row rowBreak is about to create for the heading.
		currentSection = new Section(parent, text, currentRow + 1);
		if (sections == null) {
			sections = new ArrayList<Section>();
		}
		sections.add(currentSection);
		rowBreak();

		final Label headerLabel = new Label();
		headerLabel.setStylePrimaryName("tableSectionHeader");
		// The "initial" dependent style is switched on or off to match the flag.
		headerLabel.setStyleDependentName("initial", initial);
		if (CollectionHelper.isNotEmpty(styles)) {
			for (final SectionStyle style : styles) {
				headerLabel.addStyleDependentName(style.name().toLowerCase());
			}
		}
		headerLabel.setText(text);

		// The heading and spacer are detached from the section so hideEmptySections does not count
		// them as content.
		add(headerLabel, columns).setSection(null);

		// Add a space between this header and its section's content
		add(new Label(), columns, "tableSectionSpace").setSection(null);
		return currentSection;
	}

	public Section startSection(final String text, final SectionStyle style) {
		// The section counts as initial when no widget has been added yet.
		return startSection(text, widgetData.isEmpty(), style);
	}

	public Section startSection(final String text, final SectionStyle... styles) {
		return startSection(text, widgetData.isEmpty(), styles);
	}

	protected void add(final TableFlowPanel.WidgetData data) {
		final int colspan = data.getColspan();
		final Widget widget = data.getWidget();
		final String className = data.getClassName();
		final String width = data.getWidth();
		// For example, with 4 columns, 3 already filled and a colspan of 2, 5 exceeds 4, so a new
		// row starts; a colspan larger than the column count still gets a row of its own.
		if (currentRow < 0 || filledColumns + colspan > columns) {
			rowBreak();
		}
		// The cell index advances by one per widget, whatever its colspan.
		currentCell++;
		setWidget(currentRow, currentCell, widget);
		data.setRow(currentRow);
		data.setColumn(currentCell);
		widgetData.put(widget, data);

		final FlexTable.FlexCellFormatter cellFormatter = getFlexCellFormatter();
		if (colspan > 1) {
			cellFormatter.setColSpan(currentRow, currentCell, colspan);
		}
		if (className != null) {
			cellFormatter.setStylePrimaryName(currentRow, currentCell, className);
		}

		if (width != null) {
			cellFormatter.setWidth(currentRow, currentCell, width);
		}

		filledColumns += colspan;
	}

	/**
	 * Factory for the per-widget record, which subclasses can override.
	 */
	protected WidgetData dataFor(final Widget widget) {
		return new WidgetData(widget);
	}

	protected int getFilledColumns() {
		return filledColumns;
	}

	protected int getRemainingColumns() {
		return columns - filledColumns;
	}

	/**
	 * Test if the indicated cell has content. Returns true by default. Sub
	 * classes can redefine the logic
	 */
	protected boolean hasContent(final int row, final int column) {
		// Used when deciding whether a row still has visible content.
		return true;
	}

	protected void setVisible(final WidgetData data, final boolean visible) {
		final HTMLTable.CellFormatter cellFormatter = getCellFormatter();
		final int row = data.getRow();
		// After the cell changes, the whole row is hidden if none of its cells is both visible
		// and, according to hasContent, has content.
		cellFormatter.setVisible(row, data.getColumn(), visible);

		// Test if the row should be hidden
		final int cellCount = getCellCount(row);
		boolean hasVisibleCells = false;
		for (int i = 0; i < cellCount; i++) {
			if (cellFormatter.isVisible(row, i) && hasContent(row, i)) {
				hasVisibleCells = true;
				break;
			}
		}
		getRowFormatter().setVisible(row, hasVisibleCells);
	}

	/**
	 * Tells if this widget data is valid to test for section visibility
	 */
	protected boolean validForSection(final WidgetData data) {
		// By default, a widget counts only when its cell is visible.
		return isVisible(data.getWidget());
	}
}
