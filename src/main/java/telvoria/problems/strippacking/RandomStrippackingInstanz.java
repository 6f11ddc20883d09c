/*
 * Builds a random strip-packing instance whose item widths and heights are uniform in [0, 1) and
 * rounded to 8 decimals. Items are generated lazily on the first writeData call, with the shared
 * generator reset to a per-class seed, so writing an instance again yields the same items.
 */
package telvoria.problems.strippacking;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Random;

import telvoria.problems.strippacking.StrippackingSolution.ALGORITHMS;

public final class RandomStrippackingInstanz extends StrippackingInstanz {
	private final int numberOfItems;
	private boolean isInitialized = false;
	
	public RandomStrippackingInstanz(int numberOfItems, String instanzName, EnumSet<ALGORITHMS> algorithms) {
		super( algorithms );
		
		this.numberOfItems = numberOfItems;
		
		this.setInstanzName( instanzName );
		this.setDescription( "Random instance with " + numberOfItems + " Items" );
	}

	private final synchronized void init() {
		if ( this.isInitialized )
			return;
		
		// Reseeding here gives every instance the same random stream, so instances of the same
		// size get identical items, and a smaller instance matches the first items of a larger
		// one.
		RandomStrippackingInstanz.randomGenerator.setSeed(RandomStrippackingInstanz.seed);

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
	private static final long seed = RandomStrippackingInstanz.randomGenerator.nextLong();
		
	private static double generateRandomDouble() {
        double randomNumber = RandomStrippackingInstanz.randomGenerator.nextDouble();
        // For example, 0.123456789 becomes 0.12345679.
        String doubleString = String.format(Locale.ENGLISH, "%.8f", randomNumber);
        return Double.parseDouble(doubleString);
    }
}
