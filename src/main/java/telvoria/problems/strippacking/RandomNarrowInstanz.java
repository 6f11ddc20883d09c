/*
 * Builds a random strip-packing instance of narrow items whose widths and heights come from a
 * shifted and scaled gamma distribution. Items are not created in the constructor but on the first
 * writeData call, through init. init resets the shared generator to a seed drawn once per class
 * load, so every instance restarts the same random stream.
 */
package telvoria.problems.strippacking;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Random;

import telvoria.problems.strippacking.StrippackingSolution.ALGORITHMS;

public final class RandomNarrowInstanz extends StrippackingInstanz {
	private final int numberOfItems;
	private boolean isInitialized = false;
	private double avgWidth;
	
	public RandomNarrowInstanz(int numberOfItems, String instanzName, EnumSet<ALGORITHMS> algorithms) {
		super( algorithms );
		
		this.numberOfItems = numberOfItems;
		
		this.setInstanzName( instanzName );
		this.setDescription( "Random instance with " + numberOfItems + " items" );
		
		// For 100 items this is 0.1, so the gamma shape is 0.6 and the smallest possible size is
		// 0.005; both shrink as the item count grows.
		this.avgWidth = 1 / Math.sqrt( numberOfItems );
	}

	private final synchronized void init() {
		if ( this.isInitialized )
			return;
		
		RandomNarrowInstanz.randomGenerator.setSeed(RandomNarrowInstanz.seed);

		for ( int id=0; id < this.numberOfItems; id++ )
			this.addItem( id, generateRandomDouble(), generateRandomDouble() );
		
		this.isInitialized = true;
	}
	
	@Override
	protected void writeData(StringBuilder stringBuilder) {
		this.init();
		super.writeData(stringBuilder);
	}

	private static final Random randomGenerator = new Random();
	/**
	 * This must stay below randomGenerator, since static fields are initialized in textual order.
	 */
	private static final long seed = RandomNarrowInstanz.randomGenerator.nextLong();
	private static final double log4 = Math.log( 4 );
		
	private double generateRandomDouble() {
        // gamma distributed random number with shape a (rejection sampling), scaled by b
        double a = 6 * this.avgWidth;
        double m = ( Math.E + a ) / Math.E;
        double b = 1.0 / 6;
        double t;
        double x;
        
        while ( true ) {
            double u = RandomNarrowInstanz.randomGenerator.nextDouble();
            
            t = m * u;
            
            if ( t <= 1 )
                x = Math.pow( t, 1 / a );
            else
                x = - Math.log( (m - t) / a );
            
            // The shift gives every size a lower bound of 0.05 * avgWidth, and multiplying by b
            // divides the gamma sample by 6.
            double randomNumber = 0.05 * this.avgWidth + x * b;
            
            if ( randomNumber > 1 )	// maximale Breite darf 1 ( und Länge unendlich sein)
                continue;

            double u2 = RandomNarrowInstanz.randomGenerator.nextDouble();
                    
            if ( ( t > 1 && u2 <= Math.pow( x, a - 1 ) ) || ( t <= 1 && u2 <= Math.exp( - x ) ) ){
            	// Rounding to 8 decimals with an English locale keeps a dot as the decimal
            	// separator, so parseDouble accepts the string.
            	String doubleString = String.format(Locale.ENGLISH, "%.8f", randomNumber);
	            return Double.parseDouble(doubleString);
            }
        }
    }
}
