package algorithms.haase.strippacking.interfaces;

import algorithms.haase.strippacking.exceptions.LevelNotFoundException;

import java.math.BigDecimal;
import java.util.Collection;

/**
 * <code>IStrip</code>.
 */
public interface IStrip {
	
	/**
	 * Erstellt einen neuen Level und liefert ihn zurück.
	 *
	 * @param <T> Subtyp von ILevel.
	 * @return T Neuer Level
	 */
	<T extends ILevel> T newLevel();

	/**
	 * Setzt einen neuen Level.
	 * @param <T> Subtyp von ILevel.
	 * @param level Level.
	 */
	<T extends ILevel> void setNewLevel(T level);
	
	/**
	 * Liefert den Level mit der entsprechenden ID.
	 *
	 * @param <T> Subtyp von ILevel
	 * @param levelID Level ID
	 * @return T Level
	 * @throws LevelNotFoundException wenn kein Level mit der ID gefunden wird.
	 */
	<T extends ILevel> T getLevel(int levelID) throws LevelNotFoundException;

	/**
	 * Liefert alle Levels.
	 *
	 * @param <T>	Subtyp von ILevel.
	 * @return {@inheritDoc} Collection&lt;T&gt;
	 */
	<T extends ILevel> Collection<T> getAllLevels();

	/**
	 * Liefert die Anzahl der Levels.
	 * @return Anzahl der Levels
	 */
	int numLevels();
	
	/**
	 * Liefert die Breite (Maximale Breite)
	 * @return Breite (Maximale Breite)
	 */
	BigDecimal getWidth();
	
	/**
	 * Setzt die Breite (Maximale Breite)
	 * @param width Breite (Maximale Breite)
	 * */
	void setWidth(BigDecimal width);
	
	/**
	 * Liefert die Höhe.
	 * @return Höhe
	 */
	BigDecimal getHeight();

	/**
	 * Liefert den Namen Algorithmusname.
	 * @return Algorithmusname
	 */
	String getAlgorithmusName();
	
	/**
	 * Setzt den Algorithmusname.
	 * @param algorithmusName Algorithmusname
	 */
	void setAlgorithmusName(String algorithmusName);
	
	
	/**
	 * berechnet die Werte des Strips neu.
	 */
	void calculateValues();
}
