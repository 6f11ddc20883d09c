package telvoria.gui.visualization;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import telvoria.problems.strippacking.Item;

/**
 * Zeichnet ein Schachtelmuster
 * 
 */
public final class RectangleDrawPanel extends JPanel {
	
	private static final int h_space = 50;
	private static final int v_space = 30;
	private static final int marker_length = 10;
	private boolean showLabel = true;
	private double scaleX;
	private double scaleY;
	private BufferedImage bufferedImage;
	private final AffineTransform scaleTransformation = new AffineTransform();
	/**
	 * Hoehe des Puffers in Pixel minus vertikale Raender
	 */
	int h;
	/**
	 * Weite des Puffers in Pixel minus horizontale Raender
	 */
	int w;

	public RectangleDrawPanel() {
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				super.componentResized(e);
				changed = true;
				repaint();
			}
		});
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		if (this.getSize().width <= 0 || this.getSize().height <= 0)
			return;
		// The buffer covers only the plot area, so it is drawn offset by the margins. Level lines
		// and axes are painted fresh on top at every paint.
		if (bufferedImage != null) {
			if (isShowing())
				g.drawImage(bufferedImage, h_space, v_space, this);
		}
		drawLevel((Graphics2D) g);
		initCoordSystem((Graphics2D) g);
	}

	
	private void drawLevel(Graphics2D g2) {
		AffineTransform translate = AffineTransform.getTranslateInstance(
				h_space, v_space);
		Shape levelShape = new Line2D.Double(0,0,1.01,0);
		if (level != null) {
			for (int i = 0; i < level.length; i++) {

				AffineTransform transform = AffineTransform
						.getTranslateInstance(0, level[i]);
				// Applied in this order: level offset, then scaling, then margin shift, matching
				// where paint places the buffer.
				transform.preConcatenate(scaleTransformation);
				transform.preConcatenate(translate);
                Shape shape = transform.createTransformedShape(levelShape);
                g2.setColor( Color.GREEN );
                g2.draw( shape );
                
                g2.setColor(Color.BLACK);
                g2.setXORMode(Color.WHITE);
				Rectangle bounds = shape.getBounds();
				g2.drawString("L:" + String.valueOf(i), bounds.x
						+ bounds.width + 2, bounds.y);
				g2.setPaintMode();
			}
		}
	}

	/**
	 * Erzeugt einen Puffer fuer einmal zu zeichnende Flaechen und passt die
	 * Skalierung an dessen Groesse an.
	 * 
	 * @return der erzeugte puffer
	 */
	private BufferedImage createBufferedImage() {
		Dimension dim = this.getSize();
		// Margins are removed on both sides: a 600x400 panel gives w=500 and h=340.
		w = dim.width - 2 * h_space;
		h = dim.height - 2 * v_space;

		BufferedImage bufferedImage = (BufferedImage) createImage(w, h);
		setScalingFactors();
		return bufferedImage;
	}

	private void initCoordSystem(Graphics2D g2d) {

		AffineTransform transform = AffineTransform.getTranslateInstance(
				h_space, v_space);
		transform.concatenate(scaleTransformation);
		GeneralPath coordSystemShape = new GeneralPath();

		FontMetrics metrics = g2d.getFontMetrics();

		Shape shape = transform.createTransformedShape(new Line2D.Double(0, 0,
				0, maxHeight));
		coordSystemShape.append(shape, false);
		// Tick spacing is a thirtieth of the height but never below 0.5: maxHeight 3 gives 0.5,
		// maxHeight 30 gives 1.0.
		double dist = Math.max(maxHeight / 30, 0.5);
		for (double i = 0; i <= maxHeight; i += dist) {
			// Tick length is divided by the scale so it comes out marker_length pixels long on
			// screen.
			shape = transform.createTransformedShape(new Line2D.Double(0, i,
					-marker_length / scaleX, i));
			coordSystemShape.append(shape, false);
			Rectangle rectangle = shape.getBounds();
			String label = String.format("%5.2f", i);
			int width = metrics.stringWidth(label);
			int height = metrics.getHeight();
			g2d.drawString(label, rectangle.x - width, rectangle.y + height
					/ 3);
		}

		shape = transform.createTransformedShape(new Line2D.Double(0, 0,
				maxWidth + 1E-2, 0));
		coordSystemShape.append(shape, false);
		// Ticks every 0.5 along x: maxWidth 1 gives 0, 0.5 and 1.0.
		for (int i = 0; i <= Math.floor(2 * maxWidth); i++) {
			shape = transform.createTransformedShape(new Line2D.Double( i * 0.5,
					0, i * 0.5, -marker_length / scaleY));
			coordSystemShape.append(shape, false);
			Rectangle rectangle = shape.getBounds();
			String label = String.valueOf(i * 0.5);
			int width = metrics.stringWidth(label);
			int height = metrics.getHeight();
			g2d.drawString(label, rectangle.x - width / 2, rectangle.y
					+ rectangle.height + height);
		}
		
		g2d.setColor( Color.RED );
		g2d.draw(coordSystemShape);
	}

	private void setScalingFactors() {
		scaleX = w / maxWidth;
		scaleY = h / maxHeight;
		// Flips y so model y grows upward, and shifts by maxHeight so y=0 lands on the bottom row.
		// With maxHeight 2 and h=340, scaleY is 170, y=0 maps to 340 and y=2 to 0.
		scaleTransformation.setToScale(scaleX, -scaleY);
		scaleTransformation.translate(0, -maxHeight);
	}

	private Vector<Box> boxVector = new Vector<Box>();
	private boolean changed;
	private boolean waiting;
	private double[] level;
	private double maxHeight = 1.0;
	private double maxWidth = 1.0;
	private int numberOfVisibleItems = 0;

	/**
	 * Zeichnet den Puffer mit der Liste der zu zeichnenden Flaechen neu, wenn
	 * eine neue Liste von Nachrichten gesetzt oder die Liste um Flaechen
	 * erweitert wurde. Dabei wird das Zeichnen nicht durch die aufrufenden
	 * Ereignisbearbeitungsprogramme bearbeitet, sondern als eigenstaendige Tasks
	 * ausgefuehrt.
	 * 
	 * @see java.awt.Component#repaint()
	 */
	public void repaint() {
		// Every call repaints the screen, but the buffer is rebuilt only when changed is set.
		// waiting folds repeated requests into one task on the event thread. That task's own
		// repaint call finds changed cleared, so it only shows the new buffer.
		super.repaint();
		if (!changed)
			return; // doch nicht Neuzeichnen!
		changed = false;
		// Beim Paint Ereignis wird ein vorhandener Puffer auf den
		// Bildschirm gemalt
		// Ein neuer Puffer wird in diese Methode erzeugt nachdem die
		// Schachtel
		// neu berechnet wurden
		if (waiting)
			return; // wir sind schon in der Warteschleife
		waiting = true;
		Runnable drawBoxes = new Runnable() {
			public void run() {
				waiting = false;
				// A panel not shown yet, or no larger than its margins, has nothing to draw into;
				// showing or resizing it draws again.
				if (!isDisplayable() || getWidth() <= 2 * h_space || getHeight() <= 2 * v_space)
					return;
				BufferedImage image = createBufferedImage();
				Graphics2D g2 = image.createGraphics();
				// numberOfVisibleItems starts at 0 and setItems leaves it unchanged, so boxes
				// appear only after setNumberOfVisibleItems.
				int limit = Math.min(numberOfVisibleItems, boxVector.size());
				for (int i = 0; i < limit; i++) {
					boxVector.get(i).drawTo(g2, scaleTransformation, showLabel);
				}
				bufferedImage = image;
				repaint();
			}
		};
		SwingUtilities.invokeLater(drawBoxes);
	}

	/**
	 * Löscht alle Schachteln und erzeugt daher ein Ereignis, so dass der Puffer
	 * neuerzeugt und neu gefüllt wird.
	 */
	public void removeBoxes() {
		boxVector.removeAllElements();
		changed = true;
		repaint();
	}

	public void setLevel(double[] level) {
		// Level lines are drawn directly in paint, so no buffer rebuild is requested here.
		this.level = level;
		repaint();
	}

	/**
	 * Speichert eine evtl. neue maximaler Wert auf der Y-Achse z.B. wenn
	 * mehrere Lösungen dargestellt werden sollen und gleich skaliert werden
	 * sollen.
	 */
	public void setMaxHeight(double maxHeight) {
		// No repaint here; the scaling picks up the new height only when the buffer is next
		// rebuilt.
		this.maxHeight = maxHeight;
	}

	/**
	 * Setzt genau die ersten n Schachteln aus der Liste sichtbar und alle ab
	 * Index n nicht mehr.
	 * 
	 * @param n
	 *            Anzahl der darzustellenden Schachteln
	 */
	public void setNumberOfVisibleItems(int n) {
		numberOfVisibleItems = n;
		changed = true;
		repaint();
	}

	final static BasicStroke STROKE = new BasicStroke(2.5f);
	private static final Color COLOR_1 = new Color(0xE0FFC0);
	private static final Color COLOR_2 = new Color(0x00E0FF);
	private static final Color DEFAULT_COLOR = new Color(120, 150, 120);
	private static final Random RANDOM = new Random();
	
	/**
	 * Erzeugt eine zufällige Farbe als Interpolation von zwei global definierten Farben.
	 */
	public static Color createRandomColor() {
		// k1 lies in [0,1) and the two weights sum to 1, so each channel stays between the
		// matching channels of the two colors.
		double k1 = RANDOM.nextDouble();
		double k2 = 1 - k1;
		int r = (int) (k1 * COLOR_1.getRed() + k2 * COLOR_2.getRed());
		int g = (int) (k1 * COLOR_1.getGreen() + k2 * COLOR_2.getGreen());
		int b = (int) (k1 * COLOR_1.getBlue() + k2 * COLOR_2.getBlue());
		return new Color(r,g,b);
	}
	
	/**
	 * Entfernt alte Boxen und fügt dann die Neuen der Liste hinzu. Triggert ein
	 * repaint()
	 * 
	 * @param itemList
	 */
	public void setItems(List<Item> itemList) {
		// Labels are turned off above 100 items.
		if(itemList.size() > 100 ){
			this.showLabel = false;
		} else {
			this.showLabel = true;
		}
		boxVector.removeAllElements();
		for (Item item : itemList) {
			boxVector.add(new Box(item.x, item.y, item.width, item.height, Integer.toString(item.id), DEFAULT_COLOR));
		}
        changed = true;
        repaint();
	}

	/**
	 * Stellt ein darzustellendes Rechteck dar in einem Format, das für die
	 * Speicherung in einem Vektor geeignet ist.
	 * 
	 */
	private static class Box {

        private final String name;
        private final Color color;
        private final Shape shape;

		private Box(double pos_x, double pos_y, double width, double heigth,
				String label, Color color) {
			shape = new Rectangle2D.Double(pos_x, pos_y, width, heigth);
			this.name = label;
			this.color = color;
		}

		/**
		 * Zeichnet dieses Rechteck in den übergebenen Graphics Kontext des
		 * zwischen gespeicherten Images, auf Wunsch mit seinem Namen als
		 * Beschriftung.
		 * 
		 * @param g2
		 *            Kontext, in den gezeichnet werden soll
		 * @param scaleTransformation
		 *            Transformation für das Zeichnen in die verfügbare
		 *            Bildgröße
		 * @param showLabel
		 *            ob der Name gezeichnet werden soll
		 */
		public void drawTo(Graphics2D g2, AffineTransform scaleTransformation,
				boolean showLabel) {

			Shape tShape = scaleTransformation.createTransformedShape(shape);
			g2.setStroke(STROKE);
			g2.setColor(color);
			// Fill first, then a black outline on top.
			g2.fill(tShape);
			g2.setColor(Color.BLACK);
			g2.draw(tShape);
			
			if(showLabel) {
				g2.setColor(color);
				// XOR against black keeps the label readable on the fill. The text starts 1 pixel
				// inside the box's bottom-left corner.
				g2.setXORMode(Color.BLACK);
				Rectangle rectangle = tShape.getBounds();
				g2.drawString(name, 1 + rectangle.x, -1 + rectangle.y + rectangle.height);
				g2.setPaintMode();
			}
		}
	}
}
