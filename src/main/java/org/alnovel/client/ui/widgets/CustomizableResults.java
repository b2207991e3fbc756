/*
 * Shows one result set through whichever registered view is active (table, list with thumbnails,
 * tiles or map), under a toolbar holding a sort menu, a full-screen map button, a result-type
 * switcher and an export button. Each register method stores a view, adds its type to
 * availableResultTypes and rebuilds the switcher buttons. doRender picks the active type, clears
 * resultsContainer and renders the inherited records into that one view. Switcher clicks go
 * through setResultType. Sort actions write into the shared parameters object and then call
 * searchHandler.refresh().
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Panel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.Page;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.HasMessageKey;

/**
 * A results implementation with support for sorting, result types,
 * map, and file export.
 * @param <Q> the parameters type
 * @param <T> the record type
 */
public class CustomizableResults<Q extends QueryParameters, T> extends Results<T> {
	private FlowPanel container;
	private ExportFileButton exportFile;
	private MultiActionButton sort;
	private ActionButton fullScreenMap;
	private FlowPanel toolbar;
	private FlowPanel resultTypeContainer;
	private FlowPanel resultsContainer;
	private List<IconButton> resultTypeButtons;
	private ResultType resultType;
	/**
	 * EnumSet iterates in ResultType declaration order, not registration order, so both the
	 * default type and the switcher button order follow the enum.
	 */
	private EnumSet<ResultType> availableResultTypes = EnumSet.noneOf(ResultType.class);
	private DataTable<T> dataTable;
	private TiledResults<T> tiledResults;
	private MapResults<T> mapResults;
	private ListThumbResults<T> listThumbResults;
	/**
	 * Sort actions change this object in place, so the caller's parameters see the chosen sort
	 * too.
	 */
	private Q parameters;
	/**
	 * Only one listener is kept: a second call replaces the first.
	 */
	private ResultTypeChangeListener resultTypeChangeListener;

	public CustomizableResults(Q parameters) {
		this.parameters = parameters;

		sort = new MultiActionButton("");
		sort.setStylePrimaryName("resultsToolbarButton");
		sort.addStyleDependentName("left");
		sort.setVisible(false);

		fullScreenMap = new ActionButton(Translation.message(GeneralKeys.Ui.FULL_SCREEN_MAP));
		fullScreenMap.setStylePrimaryName("resultsToolbarButton");
		fullScreenMap.addStyleDependentName("left");
		fullScreenMap.setVisible(false);
		fullScreenMap.addClickHandler(event -> fullScreenMap());

		exportFile = new ExportFileButton();
		exportFile.setStylePrimaryName("resultsToolbarButton");
		exportFile.addStyleDependentName("right");
		exportFile.setVisible(false);

		resultTypeContainer = new FlowPanel();
		resultTypeContainer.setStylePrimaryName("resultTypes");
		resultTypeContainer.setVisible(false);
		resultTypeButtons = new ArrayList<>();

		toolbar = new FlowPanel();
		toolbar.setStylePrimaryName("resultsToolbar");
		toolbar.add(sort);
		toolbar.add(fullScreenMap);
		toolbar.add(resultTypeContainer);
		toolbar.add(exportFile);
		toolbar.setVisible(false);

		resultsContainer = new FlowPanel();
		resultsContainer.setStylePrimaryName("resultsContainer");

		container = new FlowPanel();
		container.setStylePrimaryName("customizableResults");
		container.add(toolbar);
		container.add(resultsContainer);
		initWidget(container);
	}

	public void addResultTypeChangeListener(ResultTypeChangeListener resultTypeChangeListener) {
		this.resultTypeChangeListener = resultTypeChangeListener;
	}

	public DataTable<T> getDataTable() {
		return dataTable;
	}

	public ListThumbResults<T> getListThumbResults() {
		return listThumbResults;
	}

	public MapResults<T> getMapResults() {
		return mapResults;
	}

	public ResultType getResultType() {
		return resultType;
	}

	public TiledResults<T> getTiledResults() {
		return tiledResults;
	}

	/**
	 * The view takes the listener current at registration; later calls to
	 * setRecordSelectedListener pass the new one on. Pagination is switched off on the view
	 * itself, while doRender sets it on this widget.
	 */
	public void registerList(DataTable<T> dataTable) {
		this.dataTable = dataTable;
		this.dataTable.setRecordSelectedListener(recordSelectedListener);
		this.dataTable.setSuppressPagination(true);
		availableResultTypes.add(ResultType.LIST);

		updateResultTypes();

	}

	public void registerListThumb(ListThumbResults<T> listThumbResults) {
		this.listThumbResults = listThumbResults;
		this.listThumbResults.setRecordSelectedListener(recordSelectedListener);
		this.listThumbResults.setSuppressPagination(true);
		availableResultTypes.add(ResultType.LIST_THUMB);

		updateResultTypes();

	}

	public void registerMap(MapResults<T> mapResults) {
		this.mapResults = mapResults;
		this.mapResults.setRecordSelectedListener(recordSelectedListener);
		availableResultTypes.add(ResultType.MAP);

		updateResultTypes();
	}

	/**
	 * clearActions lets a second call replace the earlier sort options. The label is set only when
	 * a value equals the current parameter; if none match, the button keeps the empty text from
	 * the constructor until an action is chosen.
	 */
	public <E extends Enum<E> & HasMessageKey> void registerSort(final Property<E, Q> sortProperty, Collection<E> sortValues) {
		// Add an action for each possible sort value
		sort.clearActions();
		Enum<E> initialSort = parameters.get(sortProperty);
		for (final E sortValue : sortValues) {
			final String label = Translation.message(sortValue.getMessageKey());
			if (sortValue == initialSort) {
				updateSortLabel(label);
			}
			sort.addAction(label, () -> {
				updateSortLabel(label);
				parameters.set(sortProperty, sortValue);
				searchHandler.refresh();
			});
		}
		// doRender still hides the button on the map view, or when sortValues was empty and no
		// actions were added.
		sort.setVisible(true);
	}

	public <E extends Enum<E> & HasMessageKey> void registerSort(final Property<E, Q> sortProperty, E[] sortValues) {
		this.registerSort(sortProperty, Arrays.asList(sortValues));
	}

	public void registerTiled(TiledResults<T> tiledResults) {
		this.tiledResults = tiledResults;
		this.tiledResults.setRecordSelectedListener(recordSelectedListener);
		this.tiledResults.setSuppressPagination(true);
		availableResultTypes.add(ResultType.TILED);

		updateResultTypes();

	}

	public void setExportFormats(List<ExportFormatVO> formats, Consumer<ExportFormatVO> handler) {
		// Each export first calls notifyIfMaximumResultsExceeded() and only then passes the chosen
		// format to the caller's handler.
		exportFile.initialize(formats, f -> {
			notifyIfMaximumResultsExceeded();
			handler.accept(f);
		});
	}

	@Override
	public void setRecordSelectedListener(Consumer<T> recordSelectionListener) {
		super.setRecordSelectedListener(recordSelectionListener);

		// Null checks allow this to be called before or after any views are registered.
		if (dataTable != null) {
			dataTable.setRecordSelectedListener(recordSelectionListener);
		}
		if (tiledResults != null) {
			tiledResults.setRecordSelectedListener(recordSelectionListener);
		}
		if (listThumbResults != null) {
			listThumbResults.setRecordSelectedListener(recordSelectionListener);
		}
		if (mapResults != null) {
			mapResults.setRecordSelectedListener(recordSelectionListener);
		}
	}

	/**
	 * A type that was never registered throws IllegalArgumentException, and so does null, since
	 * EnumSet.contains(null) returns false. The map is initialized on every switch to MAP. When a
	 * change listener is set, no refresh happens here, so the listener must trigger any re-render
	 * itself.
	 */
	public void setResultType(ResultType resultType) {
		if (!availableResultTypes.contains(resultType)) {
			throw new IllegalArgumentException();
		}
		ResultType previousType = this.resultType;
		this.resultType = resultType;
		if (resultType == ResultType.MAP) {
			this.mapResults.initialize();
		}
		if (resultTypeChangeListener != null) {
			resultTypeChangeListener.onChange(resultType, previousType);
		} else {
			refresh();
		}
	}

	@Override
	protected void doRender() {
		// Clearing first keeps at most one view in the container.
		resultsContainer.clear();
		exportFile.setVisible(exportFile.hasActions());

		// With no type chosen yet, the first registered type in enum order is used, e.g. LIST if
		// both LIST and MAP were registered and LIST is declared first. If nothing is registered,
		// rendering fails with IllegalStateException.
		if (resultType == null) {
			// Default to the first available result type
			if (availableResultTypes.isEmpty()) {
				throw new IllegalStateException();
			}
			resultType = availableResultTypes.iterator().next();
		}

		boolean isMap = resultType == ResultType.MAP;
		sort.setVisible(!isMap && sort.hasActions());
		fullScreenMap.setVisible(isMap);
		// Paging on this widget is turned off only for the map view.
		setSuppressPagination(isMap);
		switch (resultType) {
			case TILED:
				renderTiled();
				break;
			case LIST_THUMB:
				renderListThumb();
				break;
			case LIST:
				renderList();
				break;
			case MAP:
				renderMap();
				break;
			default:
				throw new IllegalStateException();
		}

		toolbar.setVisible(true);
	}

	@Override
	protected void handleNoResults() {
		super.handleNoResults();
		exportFile.setVisible(false);
		// getResultType() is still null if nothing has rendered yet, and updateButtons then
		// returns without marking any button.
		updateButtons(getResultType());
		if (resultType != null) {
			switch (resultType) {
				case MAP:
					fullScreenMap.setVisible(false);
					// Reached only when MAP is the active type, which setResultType or doRender
					// permit only after registerMap, so mapResults is set.
					mapResults.handleNoResults();
					break;
				default:
			}
		}
	}

	@Override
	protected Panel resolveContainer() {
		return resultsContainer;
	}

	private void fullScreenMap() {
		final FullScreenPopup popup = new FullScreenPopup();
		Page page = Alnovel.getLayout().getPage();
		if (page != null) {
			popup.setHeading(page.getHeading());
		}

		// center is true when no default map location is configured. It is passed to both the
		// first sizing and restoreSize.
		final boolean center = Alnovel.getInitializationData().getDefaultMapLocation() == null;
		popup.addPopupShownHandler(event -> {
			// A GWT widget has only one parent, so setWidget removes the map from
			// resultsContainer. The close handler adds it back.
			popup.setWidget(mapResults);
			mapResults.setSize(popup.getWidgetContainerWidth() + "px", popup.getWidgetContainerHeight() + "px", center);
		});
		// Resizes pass no center flag, so only the first sizing and restoreSize use it.
		popup.addResizeHandler(event -> {
			mapResults.setSize(popup.getWidgetContainerWidth() + "px", popup.getWidgetContainerHeight() + "px");
		});
		popup.addCloseHandler(event -> {
			resultsContainer.add(mapResults);
			mapResults.restoreSize(center);
		});
		popup.setVisible(true);
	}

	private void renderList() {
		dataTable.render(Collections.emptyList());
		dataTable.render(records);
		resultsContainer.add(dataTable);

		updateButtons(ResultType.LIST);
	}

	private void renderListThumb() {
		listThumbResults.render(Collections.emptyList());
		listThumbResults.render(records);
		resultsContainer.add(listThumbResults);

		updateButtons(ResultType.LIST_THUMB);
	}

	private void renderMap() {
		mapResults.render(records);
		resultsContainer.add(mapResults);

		updateButtons(ResultType.MAP);
	}

	private void renderTiled() {
		tiledResults.render(Collections.emptyList());
		tiledResults.render(records);
		resultsContainer.add(tiledResults);

		updateButtons(ResultType.TILED);
	}

	/**
	 * A button is matched by comparing its icon with the type's icon using reference equality
	 * (==). The matching button gets the selected style and all other buttons lose it. Does
	 * nothing before any view is registered.
	 */
	private void updateButtons(ResultType type) {
		if (type == null || !CollectionHelper.isNotEmpty(resultTypeButtons)) {
			return;
		}
		for (IconButton button : resultTypeButtons) {
			if (button.getIcon() == type.icon()) {
				button.addStyleDependentName("selected");
			} else {
				button.removeStyleDependentName("selected");
			}
		}
	}

	/**
	 * Every button is rebuilt on each registration. With a single type the switcher stays hidden:
	 * registering only LIST gives one button and a container that is not shown.
	 */
	private void updateResultTypes() {
		resultTypeContainer.clear();
		resultTypeButtons.clear();
		if (availableResultTypes.isEmpty()) {
			return;
		}
		IconButton first = null, last = null;
		for (final ResultType resultType : availableResultTypes) {
			IconButton button = new IconButton(resultType.icon());
			button.setStylePrimaryName("resultsToolbarButton");
			// The lambda captures the loop's resultType, which shadows the field, so each button
			// selects its own type.
			button.addClickHandler(event -> {
				setResultType(resultType);
			});
			resultTypeContainer.add(button);
			resultTypeButtons.add(button);
			if (first == null) {
				first = button;
			}
			last = button;
		}
		// first and last are non-null here because the set was checked as non-empty above. One
		// button gets both styles.
		first.addStyleDependentName("first");
		last.addStyleDependentName("last");
		resultTypeContainer.setVisible(availableResultTypes.size() > 1);
	}

	private void updateSortLabel(String label) {
		// The chosen value's translated label fills the SORT_BY message, giving the full button
		// text.
		sort.setText(Translation.message(GeneralKeys.Ui.SORT_BY, label));
	}

}
