package algorithms.haase.strippacking.interfaces;

import java.math.BigDecimal;

/**
 * Interface für Elemente die 2 Dimensional sind.
 * D.h Breite Höhe und Koordinaten besitzen.
 */
public interface IProperty2D {
	
	/**
	 * Liefert die Breite des Elements zurück.
	 * @return Breite
	 */
	BigDecimal getWidth();
	
	/**
	 * Setzt die Breite des Elements.
	 * @param width width
	 */
	void setWidth(BigDecimal width);
	
	/**
	 * Liefert die Höhe des Elements.
	 * @return Höhe
	 */
	BigDecimal getHeight();
	
	/**
	 * Setzt die Höhe des Elements.
	 * @param heigth Höhe
	 */
	void setHeight(BigDecimal heigth);
	
	/**
	 * Liefert die x-Koordinate des Elements zurück.
	 * @return x-Koordinate
	 */
	BigDecimal getX();
	
	/**
	 * Setzt die x-Koordinate des Elements.
	 * @param x x-Koordinate.
	 */
	void setX(BigDecimal x);
	
	/**
	 * Liefert die y-Koordinate des Elements zurück.
	 * @return y-Koordinate
	 */
	BigDecimal getY();
	
	/**
	 * Setzt die y-Koordinate des Elements.
	 * @param y y-Koordinate
	 */
	void setY(BigDecimal y);
	
	/**
	 * Liefert die surface des Elements zurück.
	 * @return surface
	 */
	BigDecimal surface();
}
