package algorithms.stronzig.algorithms;

import algorithms.stronzig.items.Box;
import algorithms.stronzig.items.Level;
import algorithms.stronzig.parser.Parser;

import java.util.LinkedList;
import java.util.SortedSet;

public class Serie4 {
	
	/**
	 * Filled by schiermeyer_core. aBox and bBox are a side result of distance() and hold the pair
	 * from the most recent call only.
	 */
	static LinkedList<Level> levels;
	static Box aBox;
	static Box bBox;
	
	public static void main(String[] args){
		try {
			Parser.parse();
			String output = "<solution>\n";
			output += schiermeyer();
			output += "</solution>\n";
			System.out.println(output);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static String schiermeyer(){
		SortedSet<Box> boxes = Parser.getSortedBoxes();

		schiermeyer_core(boxes);
		
		String output = "<algorithm name=\"Schiermeyer\" value=\""+getMax(boxes)+"\">\n";
		for(Level l : levels){
			output += l;
		}
		output += "</algorithm>\n";
		
		return output;
	}
	
	// erhält eine satzstruktur und führt den Algorithmus darauf aus
    public static void schiermeyer_core(SortedSet<Box> boxes) {

        // Arbeitsliste:
        levels = new LinkedList<Level>();

        Level level = new Level(); // das ist die Arbeitsstufe
        level.setY(0.0d);

        LinkedList<Box> newBoxes = new LinkedList<Box>(); // Elemente bis Breite 0.5
        LinkedList<Level> firstLevels = new LinkedList<Level>(); // schichten für Boxen mit breite > 0.5
        level.setY(0.0d);
        Level prevLevel = null;

        // erst einmal alle Elemente bearbeiten, die breiter als 0.5 sind
        for (Box b : boxes) {

            // Boxen breiter als 0.5 bekommen ein eigenes Level
            if (b.getWidth() > 0.5) {
                level.addBox(b);
                firstLevels.add(level);

                prevLevel = level;
                level = new Level();
                level.setY(prevLevel.getY() + prevLevel.getHeight());
            } else {
                newBoxes.add(b);
            }
        }

        LinkedList<Level> secondLevels = new LinkedList<Level>(); // hier wird die liste mit den zweiten leveln erzeugt

        //hier erfolgt nun die Füllung

        boolean direction = true;
        // erstes Level:
        while (!newBoxes.isEmpty() && level.addBox(newBoxes.getFirst(), direction)) {
            newBoxes.removeFirst();
        }
        secondLevels.add(level);
        prevLevel = level;
        Level l1 = level;
        level = new Level();
        level.setY(prevLevel.getY() + prevLevel.getHeight());

        // Abbrucharbeitung 1:
        if (newBoxes.isEmpty()) {
            levels.addAll(firstLevels); // fügt die firstLevels an
            levels.addAll(secondLevels);
            return;
        }

        // zweites Level:
        direction = !direction; // richtung umkehren

        // The second level stops once half the width is used, even if more boxes would fit. Each
        // placed box is top-aligned to the level's current top.
        while (!newBoxes.isEmpty() && level.getUsedspace() < 0.5d && level.addBox(newBoxes.getFirst(), direction)) {
            Box b = newBoxes.getFirst();
            b.setY(level.getY() + level.getHeight() - b.getHeight());
            newBoxes.removeFirst();
        }
        secondLevels.add(level);

        prevLevel = level;
        Level l2 = level;
        level = new Level();
        level.setY(prevLevel.getY() + prevLevel.getHeight());

        // Abbrucharbeitung 2:
        if (newBoxes.isEmpty()) {
            levels.addAll(firstLevels); // fügt die firstLevels an
            levels.addAll(secondLevels);
            return;
        }

        // jetzt die Postprozessing Arbeitung:

        double distance = distance(l1.getBoxlist(), l2.getBoxlist());
        l2.setY(l2.getY() - distance);
        for (Box b : l2.getBoxlist()) {
            b.setY(b.getY() - distance);
        }


        // These read the pair just found by distance(); any later distance() call replaces it.
        double m1 = Math.max(aBox.getX(), bBox.getX());
        double m2 = Math.min(aBox.getX() + aBox.getWidth(), bBox.getX() + bBox.getWidth());

        // When the overlap of the touching pair ends left of the middle, only the boxes of l2
        // before bBox are measured against l1, and l2 is lowered again by that gap.
        if (m2 < 0.5d) {
            LinkedList<Box> list1 = l1.getBoxlist();
            LinkedList<Box> list2 = new LinkedList<Box>(); // in dieser Liste wird nun die Box gesucht welche sich weiter
            // hochschieben lässt
            for (int i = 0; l2.getBoxlist().get(i) != bBox; i++) {
                list2.add(l2.getBoxlist().get(i));
            }

            Box rj = list2.getLast();
            Box rk = bBox;
            distance = distance(list1, list2);
            l2.setY(l2.getY() - distance);
            for (Box b : l2.getBoxlist()) {
                b.setY(b.getY() - distance);
            }

            // berechnen der Schnittmenge zwischen aBox und bBox
            m1 = Math.max(aBox.getX(), bBox.getX());
            m2 = Math.min(aBox.getX() + aBox.getWidth(), bBox.getX() + bBox.getWidth());

            double h = rj.getY() + rj.getHeight();
            // The new level starts at the top of rj. Its bounds come from where l1 still reaches
            // above h, within the unit width 1.0.
            level = new Level(1.0 - startLevelAt(l1, h), startLevelAt(l1, h));
            level.setY(h);

            // jetzt prüfen, ob rk direkt aufliegt

            if (distance == rk.getHeight()) {
                // rk befindet sich direkt auf einer Box aus l1
                for (Box b : l1.getBoxlist()) {
                    if (b.getY() + b.getHeight() == rk.getY()) {
                        rk.setX(b.getX());
                    }
                }

            } else {
                // rk wird aus l2 entfernt und im neuen Level untergebracht
                l2.getBoxlist().remove(rk);
                while (!level.addBox(rk)) {
                    secondLevels.add(level);
                    prevLevel = level;
                    // the level stays empty, so the next one starts on the l1 box that narrowed it
                    h = topAt(l1, prevLevel.getHeight() + prevLevel.getY());
                    level = new Level(1.0 - startLevelAt(l1, h), startLevelAt(l1, h));
                    level.setY(h);
                }

            }

        }

        // freigewordene Elemente gehen nun auch in die Level Struktur mit ein:
        secondLevels.add(level);
        // Sets l2's used space to the whole width 1.0 before the remaining boxes are distributed.
        l2.setUsedspace(1.0);

        // hinzufügen der überbleibenden elemente:
        Level currLevel = l1;
        // First fit: each remaining box tries l1, then secondLevels in order. When all of them
        // reject it, a new level is opened on top of the last one and appended.
        for (Box b : newBoxes) {
            currLevel = l1;
            int index = 0;
            while (!currLevel.addBox(b)) {
                if (secondLevels.size() == index) {
                    prevLevel = secondLevels.getLast();
                    double h = prevLevel.getHeight() + prevLevel.getY();
                    // above an empty level the new one starts on the l1 box that narrowed it
                    if (prevLevel.isEmpty()) h = topAt(l1, h);
                    currLevel = new Level(1.0 - startLevelAt(l1, h), startLevelAt(l1, h));
                    currLevel.setY(h);
                    secondLevels.add(currLevel);
                } else {
                    currLevel = secondLevels.get(index);
                    index++;
                }
            }
        }

        // zuletzt fügen wir das überbleibende level der Liste an
        if (!secondLevels.contains(currLevel)) {
            secondLevels.add(currLevel);
        }

        // Output order is the wide-box levels first, then the shared levels.
        levels.addAll(firstLevels); // fügt die firstLevels an
        levels.addAll(secondLevels);

    }

    /**
     * Smallest vertical gap between a box b of l2 and a box a of l1 whose x-range contains b's
     * left edge (a left edge on b's counts), computed as b.y - (a.y + a.height). Example: a at
     * y = 0 with height 0.3 and b at y = 0.5 gives 0.2. The pair giving the minimum is left in
     * aBox and bBox; both are reset to null first. Without any overlapping pair,
     * Double.MAX_VALUE is returned.
     */
    public static double distance(LinkedList<Box> l1, LinkedList<Box> l2) {

        // Nun die Distanz zwischen zwei Leveln finden
        double distance = Double.MAX_VALUE; // distance wird auf unendlich gesetzt, damit jeder kleinere Korrekturwert berücksichtigt wird

        aBox = null;
        bBox = null;

        // Für jede mögliche Kombination wird die Distanz geschaut
        for (Box a : l1) {

            for (Box b : l2) {

                if (a.getX() <= b.getX() && a.getX() + a.getWidth() > b.getX()) {
                    // a und b verschneiden sich und b schwebt näher an a
                    // wir suchen die kleinste Distanz zwischen a und b
                    double d = b.getY() - a.getHeight() - a.getY();
                    if (d < distance) {
                        distance = d;
                        aBox = a;
                        bBox = b;
                    }
                }
            }
        }

        return distance;
    }
    
    /**
     * Returns the right edge of the last box of the level, in list order, whose top lies above y,
     * or 0.0 if no box does.
     */
    public static double startLevelAt(Level level, double y){
        double result = 0.0d;
        for(Box b : level.getBoxlist()){
            if(b.getY()+b.getHeight() > y){
                result = b.getX()+b.getWidth();
            }
        }
        return result;
    }
    
    /**
     * Returns the top of the last box of the level, in list order, whose top lies above y, or y
     * if no box does.
     */
    public static double topAt(Level level, double y){
        double result = y;
        for(Box b : level.getBoxlist()){
            if(b.getY()+b.getHeight() > y){
                result = b.getY()+b.getHeight();
            }
        }
        return result;
    }

    public static double getMax(SortedSet<Box> boxes){
        double result = 0.0d;
        for(Box b : boxes){
            double y = b.getY() + b.getHeight();
            if(y > result){
                result = y;
            }
        }
        return result;
    }

    public static LinkedList<Box> setToList(SortedSet<Box> set){
    	LinkedList<Box> result = new LinkedList<Box>();
    	for(Box b : set){
    		result.add(b);
    	}
    	return result;
    }
    
    public static LinkedList<Box> levelsToBoxes(LinkedList<Level> levels){
    	LinkedList<Box> boxes = new LinkedList<Box>();
    	
    	for(Level l : levels){
    		for(Box b : l.getBoxlist()){
    			boxes.add(b);
    		}
    	}
    	
    	return boxes;
    }
    
}
