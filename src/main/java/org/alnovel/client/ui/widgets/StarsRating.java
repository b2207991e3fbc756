/*
 * Shows a rating as a horizontal row of five star icons. A percentage is derived from a 0–5 score
 * (times 20) or from a reference level (20 per step). It is then split into filled, half and empty
 * stars. Filled and half stars share one colour, chosen by the number of filled stars, while empty
 * stars always use the plain icon. The tooltip shows the percentage or the translated level name.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.utils.MessageKey;

/**
 * Widget that displays 5 stars and fill/halffill the number of stars indicated
 * in the constructor
 */
public class StarsRating extends HorizontalPanel {
	/**
	 * Colors of the stars
	 */
	private enum StarColor {
		/**
		 * Each ordinal equals a filled-star count, from 0 for NONE to 5 for DARK_GREEN, so
		 * values()[filledStars] works for 0 to 5 filled stars.
		 */
		NONE, RED, ORANGE, YELLOW, GREEN, DARK_GREEN;
	}
	
	private enum StarType {
		FILLED, HALF, EMPTY
	}

	public StarsRating(float score) {
		super();
		setStyleName("starsRating");
		// The cast truncates: a score of 3.5 gives 70, and 3.47 gives 69.
		int percentage = (int)(score * 20f);
		initWidget(percentage);
		setTitle(percentage + " %");
	}
	
	public StarsRating(ReferenceLevel level) {
		super();
		setStyleName("starsRating");
		MessageKey key;
		// Levels map to 20% steps. Any other level draws five empty stars with the "not available"
		// title.
		switch (level) {
			case VERY_GOOD:
				initWidget(100);
				key = UsersKeys.References.LEVEL_VERY_GOOD;
				break;
			case GOOD:
				initWidget(80);
				key = UsersKeys.References.LEVEL_GOOD;
				break;
			case NEUTRAL:
				initWidget(60);
				key = UsersKeys.References.LEVEL_NEUTRAL;
				break;
			case BAD:
				initWidget(40);
				key = UsersKeys.References.LEVEL_BAD;
				break;
			case VERY_BAD:
				initWidget(20);
				key = UsersKeys.References.LEVEL_VERY_BAD;
				break;
			default:
				initWidget(0);
				key = UsersKeys.References.LEVEL_NA;
				break;
		}
		setTitle(Translation.message(key));
	}
	
	private void addStars(int starsToFill, Icon icon) {
		for (int i=0; i<starsToFill; i++) {
			FlowPanel panel = new FlowPanel();
			panel.add(ImageHelper.image(icon));
			add(panel);
		}
	}

	/**
	 * The percentage must stay within 0..100 so that filledStars can index StarColor.
	 */
	private void calculateStars(int percentage) {
		int filledStars = percentage/20;
		// Example: 70 gives 3 filled, (70/10)%2 = 1 half and 1 empty star, all yellow. 100 gives 5
		// dark green stars. 50 gives 2 filled, 1 half and 2 empty, in orange.
		int halfStars = (percentage/10)%2 == 0 ? 0 : 1;
		int emptyStars = 5 - halfStars - filledStars;
		
		StarColor color = StarColor.values()[filledStars];
		
		addStars(filledStars, getStar(StarType.FILLED, color));
		addStars(halfStars, getStar(StarType.HALF, color));
		addStars(emptyStars, getStar(StarType.EMPTY, StarColor.NONE));
	}

	private Icon getDarkGreen(StarType type) {
		return type == StarType.FILLED ? Icon.STAR_FILLED_DARK_GREEN : Icon.STAR_HALF_DARK_GREEN;
	}

	private Icon getGreen(StarType type) {
		return type == StarType.FILLED ? Icon.STAR_FILLED_GREEN : Icon.STAR_HALF_GREEN;
	}

	private Icon getOrange(StarType type) {
		return type == StarType.FILLED ? Icon.STAR_FILLED_ORANGE : Icon.STAR_HALF_ORANGE;
	}

	private Icon getRed(StarType type) {
		return type == StarType.FILLED ? Icon.STAR_FILLED_RED : Icon.STAR_HALF_RED;
	}

	/**
	 * NONE always gives the plain empty icon. For other colours, any type other than FILLED gives
	 * the half icon.
	 */
	private Icon getStar(StarType type, StarColor color) {
		switch (color) {
			case RED:
				return getRed(type);
			case ORANGE:
				return getOrange(type);
			case YELLOW:
				return getYellow(type);
			case GREEN:
				return getGreen(type);
			case DARK_GREEN:
				return getDarkGreen(type);
			default:
				return Icon.STAR_EMPTY;
		}
	}

	private Icon getYellow(StarType type) {
		return type == StarType.FILLED ? Icon.STAR_FILLED_YELLOW : Icon.STAR_HALF_YELLOW;
	}
	
	private void initWidget(int percentage) {
		// Zero draws five empty stars directly. calculateStars would produce the same row.
		if (percentage == 0) {
			addStars(5, Icon.STAR_EMPTY);
		} else {
			calculateStars(percentage);
		}
	}
	
}
