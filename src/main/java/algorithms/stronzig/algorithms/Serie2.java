/*
 * Packs boxes into a strip of width 1 in two ways and renders each result as an XML algorithm
 * element. BL places boxes in input order at a bottom-left spot, tracking the top outline in the
 * stairs corner list that addBox rewrites. Sleator stacks the wide boxes, fills one shared level,
 * then splits the rest between left and right half levels. Both reset the static lists and need
 * Parser.parse() to have run first.
 */
package algorithms.stronzig.algorithms;

import algorithms.stronzig.items.Box;
import algorithms.stronzig.items.BoxW;
import algorithms.stronzig.items.Ecke;
import algorithms.stronzig.items.Level;
import algorithms.stronzig.parser.Parser;

import java.util.LinkedList;
import java.util.SortedSet;
import java.util.TreeSet;

public class Serie2
{
	static LinkedList<Level> levels;
	/**
	 * Staircase outline of the boxes BL has placed: each Ecke holds a corner's xCo and yCo, and
	 * addBox reads and rewrites it.
	 */
	static LinkedList<Ecke> stairs;
	
	public static void main(String [] args)
	{
		try {
		String output = "<solution>\n";
		Parser.parse();

		if (args.length == 0) {
			output += sleator();
			output += BL();
		}
		else if(args[0].equals("bl")) {
			output += BL();
		}
		else if (args[0].equalsIgnoreCase("sleator")) {
			output += sleator();
		}

		output += "</solution>\n";
		System.out.println(output);
		}
		catch(Exception e)
		{
			System.err.println(e);
		}
	}
	

	/**
	 * Sets the position of b and updates stairs; the first box only adds its top-right corner, so
	 * its position stays whatever the Box already holds.
	 */
	public static void addBox(Box b)
	{
		if (stairs.isEmpty())
		{
			stairs.add(new Ecke(b.getWidth(), b.getHeight()));
		}
		else
		{
			int i = stairs.size()-1;
			Ecke e = stairs.getLast();
			// Largest left x at which the box still fits in the width-1 strip, e.g. width 0.4
			// gives 0.6.
			double xRest = 1 - b.getWidth();
			
			// When the last corner lies right of xRest, the box goes to x 0 on top of that
			// corner's height.
			if( e.getXCo() > xRest)
			{
				stairs.addLast(new Ecke(b.getWidth(), e.getYCo() + b.getHeight()));
				double y = e.getYCo();
				
				b.setX(0);
				b.setY(y);
			}
			else
			{
				///////////////////////////////////
				/// gehe die ecken rückwärts durch und brich ab sobald die eine xCo <= xRest ist
				while( i >= 0 && stairs.get(i).getXCo() <= xRest)
				{
					i--;
				}
				
				// i == -1 means no corner lies right of xRest, so the box rests on the floor;
				// corners lower than the box are removed, and x becomes the largest xCo among them
				// and the first one left.
				if( i == -1)
				{
					int j = 0;
					double max = 0;
					/// dann setze die Box auf den boden direkt an die ecke
					while(j < stairs.size() && stairs.get(j).getYCo() < b.getHeight())
					{
						if(stairs.get(j).xCo > max)
						{
							max = stairs.get(j).xCo;
						}
						stairs.remove(j);
					}
					if( j < stairs.size() && stairs.get(j).xCo > max)
					{
						max = stairs.get(j).xCo;
					}
					
					// A corner level with the box's top is dropped so the new corner does not
					// repeat that height.
					if( j<stairs.size() && stairs.get(j).yCo == b.getHeight())
					{
						stairs.remove(j);
					}
					
					double x = max;
					
					b.setX(x);
					b.setY(0);
					
					e = new Ecke(x + b.getWidth(), b.getHeight());
					
					if( j < stairs.size())
					{
						stairs.add(j, e);
					}
					else
					{
						stairs.addLast(e);
					}
				}
				else
				{
					// setze alle ecken mit yCo < stairs.get(i).getY() + b.getHeight() auf das letzte davor
					// addiere Box auf diese Ecke
			
					double y = stairs.get(i).getYCo();
					double yNeeded = y + b.getHeight();
					// The box sits at the height of corner i; the corners after it that are lower
					// than its top are removed, and x is the largest xCo among them and the first
					// remaining one.
					i++;
					double x = stairs.get(i).getXCo();
					
					while( i < stairs.size() && stairs.get(i).getYCo() < yNeeded )
					{
						if(stairs.get(i).xCo > x )
						{
							x = stairs.get(i).xCo;
						}
						stairs.remove(i);
					}
				
					if( i < stairs.size() && stairs.get(i).xCo > x )
					{
						x = stairs.get(i).xCo;
					}
				
					if( i<stairs.size() && stairs.get(i).yCo == yNeeded )
					{
						stairs.remove(i);
					}
					
					//x
					b.setX(x);
					//y
					b.setY(y);
				
					if(i<stairs.size())
					{
						stairs.add(i, new Ecke(b.getX() + b.getWidth(), b.getY() + b.getHeight()));
					}
					else
					{
						stairs.addLast( new Ecke(b.getX() + b.getWidth(), b.getY() + b.getHeight()));
					}
				}
			}

		}
	}
			
	
	
	
	/**
	 * Places the boxes in input order; since addBox sets each box's position, the output lists
	 * every box inside one level element.
	 */
	public static String BL() throws Exception
	{
		levels= new LinkedList<Level>();
		stairs = new LinkedList<Ecke>();
		
		LinkedList<Box> unsortedBoxes = Parser.getUnsortedBoxes();
		double value = 0;
		
		for( Box b: unsortedBoxes)
		{
			addBox(b);
		}
        
        value = stairs.getLast().getYCo();
        
        String output = "<algorithm name=\"BL\" value=\"" + value +"\">\n"
        					+ "<level id=\"0\">\n";
        for( Box b : unsortedBoxes)
		{
			//Sollte immer auf das erste Level passen, obwohl wir das nicht abfragen
			output += b;
		}
        
        output += "</level>\n"
        		+ "</algorithm>\n";

        return output;
	}
	
	/**
	 * Boxes wider than 0.5 each get a level of their own, stacked from y 0; the rest fill one
	 * level above them and then the two half levels.
	 */
	public static String sleator() throws Exception
	{

		levels = new LinkedList<Level>();
		SortedSet<Box> boxes = Parser.getSortedBoxes();;
		SortedSet<BoxW> widthBoxes = new TreeSet<BoxW>();
		SortedSet<Box> newBoxes = new TreeSet<Box>();
		for(Box b : boxes)
		{
			if(b.getWidth() > 0.5)
			{
				widthBoxes.add(new BoxW(b));
			}
			else
				newBoxes.add(b);
		}
		
		boxes = newBoxes;
		Level oldLevel = new Level();
		oldLevel.setY(0);
		for (BoxW w : widthBoxes)
		{
			Level level = new Level();
			level.setY(oldLevel.getY() + oldLevel.getHeight());
			level.addBox(w);
			levels.add(level);
			oldLevel = level;
		}
		
		Level midLevel = new Level();
		
		boolean foundRightY = false;
		double rightY = oldLevel.getY() + oldLevel.getHeight();
		midLevel.setY(rightY);
		
		while(!boxes.isEmpty()) { 
			Box b = boxes.first(); 
			if(!midLevel.addBox(b))
				break;
			
			// rightY becomes the top of the first box that crosses x 0.5, which is where the right
			// half starts; without such a box it stays at the mid level's y.
			if(!foundRightY && b.getX() + b.getWidth() > 0.5)
			{
				foundRightY = true;
				rightY = (b.getY() + b.getHeight());
			}
			boxes.remove(b);
		}
		
		if(!midLevel.isEmpty())
		{
			levels.add(midLevel);
		}
		
		Level left = new Level(0.5, 0);
		
		left.setY(levels.getLast().getY() + levels.getLast().getHeight());
		Level right = new Level(0.5, 0.5);
		right.setY(rightY);
		Level temp = right;
		
		for(Box b : boxes)
		{
			if(!temp.addBox(b)) {
				// When the current half is full, the half whose top is lower takes the box, ties
				// going right; e.g. left top 1.2 and right top 1.0 picks right. A non-empty half
				// is stored first and replaced by a new one on top of it.
				if(left.getHeight() + left.getY() < right.getHeight() + right.getY())
				{
					if(!left.isEmpty()) {
						levels.add(left);
						double newY = left.getY() + left.getHeight();
						left = new Level(0.5, 0);
						left.setY(newY);
					}
					left.addBox(b);
					temp = left;
				}
				else
				{
					if(!right.isEmpty()) {
						levels.add(right);
						double newY = (right.getY() + right.getHeight());
						right = new Level(0.5, 0.5);
						right.setY(newY);
					}
					
					right.addBox(b);
					temp = right;
				}
			}
		}
		// Both final halves are stored even when empty, and value is the higher of their tops.
		levels.add(left);
		levels.add(right);
		
		double lvalue = left.getY() + left.getHeight();
		double rvalue = right.getY() + right.getHeight();
		double value;
		if (lvalue < rvalue)
		{
			value = rvalue;
		}else {
			value = lvalue;
		}
        
        
        String output = "<algorithm name=\"Sleator\" value=\"" + value +"\">\n";
        for( Level l : levels)
		{
			output += l;
		}
        
        output += "</algorithm>\n";
        return output;
	}
}
