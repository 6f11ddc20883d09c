package algorithms.stronzig.algorithms;

import algorithms.stronzig.items.Box;
import algorithms.stronzig.items.Level;
import algorithms.stronzig.parser.Parser;

import java.util.LinkedList;
import java.util.SortedSet;

public class Serie1
{
    static SortedSet<Box> boxes;
    static LinkedList<Level> levels;

    public static void main (String[] args)
    {
        try {
            String globalOutput  = "";

            Parser.parse();
            // With no argument both run, FFDH first. "nfdh" must match case exactly, "ffdh" any
            // case; any other argument prints an empty solution.
            if (args.length == 0) {
                globalOutput += ffdh();
                globalOutput += nfdh();
            } else if (args[0].equals("nfdh")) {
                globalOutput = nfdh();
            } else if (args[0].equalsIgnoreCase("ffdh")) {
                globalOutput = ffdh();
            }

            System.out.println("<solution>\n" + globalOutput + "</solution>\n");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String ffdh()
    {
        boxes  = Parser.getSortedBoxes();
        levels = new LinkedList<Level>();
        // The loop below uses a level's id as its index in levels, so ids are reset before this
        // run's levels are created.
        Level.resetIds();
        
        String output = "";

        // With no boxes, levels.getLast() throws, the catch prints the trace and an empty string
        // is returned.
        try {
            Level currLevel;
            
            for (Box b : boxes) {
                // first, we look for a level where b fits.
                // if we get no such level we create a new one
                if (levels.size() == 0) {
                    currLevel = new Level();
                    levels.add(currLevel);
                } else {
                    currLevel = levels.getFirst();
                }
        
                // First fit: levels are tried bottom-up, and a new level is opened only after the
                // last one refuses the box.
                while (!currLevel.addBox(b)) {
                    // try the next level, unless this is already the last one
                    if (currLevel.getId() != levels.size() - 1){  
                        currLevel = levels.get(currLevel.getId() + 1);
                    }else{
                        // no level fits: open a new one on top of the last
                        Level oldLevel = currLevel;
                        
                        currLevel = new Level();
                        // Each new level starts at the top of the previous last level, so the last
                        // level is always the highest.
                        currLevel.setY(oldLevel.getY() + oldLevel.getHeight());
                        levels.add(currLevel);
                    }
                }
                
                // the first box on a level determines its height
                if (currLevel.getBoxlist().size() == 1) {
                    currLevel.setHeight(b.getHeight());
                }

                currLevel = levels.getFirst();
            }
            
            // save the needed Height
            double value = levels.getLast().getY() + levels.getLast().getHeight();            
            
            output = "<algorithm name=\"FFDH\" value=\"" + value + "\">\n";
            for (Level l : levels){
                output += l;
            }
            output += "</algorithm>";
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return output;
    }

    /**
     * With no boxes, levels.getLast() throws NoSuchElementException to the caller.
     */
    public static String nfdh() throws Exception
    {
        boxes = Parser.getSortedBoxes();
        levels = new LinkedList<Level>();
        String output = "";
        
        Level currLevel = null;
        for (Box a : boxes){
        	Box b = new Box(a); //needed to forget previous level
        	// if no level exists, then it's the first Box
        	if (levels.size() == 0) {
				currLevel = new Level();
				levels.add(currLevel);
			}
			
        	// if Box doesn't fit
        	if (!currLevel.addBox(b)) {
        		// open a new level on top of the current one
        		Level oldLevel = currLevel;
        		// Only the newest level is ever tried; once a box misses it, earlier levels are
        		// not revisited.
        		currLevel = new Level();
        		currLevel.setY(oldLevel.getY() + oldLevel.getHeight());
        		levels.add(currLevel);
        		
        		// put Box on new level
        		currLevel.addBox(b);
        		currLevel.setHeight(b.getHeight());
        	}
        }
        
        
        // calc the value
        double value = levels.getLast().getY() + levels.getLast().getHeight();
        
        
        output = "<algorithm name=\"NFDH\" value=\"" + value + "\">\n";
        for (Level l : levels){
            output += l;
        }
        output += "</algorithm>\n";

        return output;
    }
}
