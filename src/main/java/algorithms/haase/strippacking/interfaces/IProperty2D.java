package algorithms.haase.strippacking.interfaces;

import java.math.BigDecimal;

/**
 * Interface fï¿½r Elemente die 2 Dimensional sind.
 * D.h Breite Hï¿½he und Koordinaten besitzen.
 */
public interface IProperty2D {
	
	/**
	 * Liefert die Breite des Elements zurï¿½ck.
	 * @return Breite
	 */
	BigDecimal getWidth();
	
	/**
	 * Setzt die Breite des Elements.
	 * @param width width
	 */
	void setWidth(BigDecimal width);
	
	/**
	 * Liefert die Hï¿½he des Elements.
	 * @return Hï¿½he
	 */
	BigDecimal getHeight();
	
	/**
	 * Setzt die Hï¿½he des Elements.
	 * @param heigth Hï¿½he
	 */
	void setHeight(BigDecimal heigth);
	
	/**
	 * Liefert die x-Koordinate des Elements zurï¿½ck.
	 * @return x-Koordinate
	 */
	BigDecimal getX();
	
	/**
	 * Setzt die x-Koordinate des Elements.
	 * @param x x-Koordinate.
	 */
	void setX(BigDecimal x);
	
	/**
	 * Liefert die y-Koordinate des Elements zurï¿½ck.
	 * @return y-Koordinate
	 */
	BigDecimal getY();
	
	/**
	 * Setzt die y-Koordinate des Elements.
	 * @param y y-Koordinate
	 */
	void setY(BigDecimal y);
	
	/**
	 * Liefert die surface des Elements zurï¿½ck.
	 * @return surface
	 */
	BigDecimal surface();
}
