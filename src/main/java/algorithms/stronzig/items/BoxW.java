package algorithms.stronzig.items;

/**
 * Boxclass for sorting by width
 *
 *
 */
public class BoxW extends Box {
	
	/**
	 * 
	 * @param i ID number
	 * @param h height
	 * @param w width
	 */
	public BoxW(int i, float h, float w) {
		super(i,h,w);
	}
	
	public BoxW(Box b){
		// Only id and size are taken from b; x and y start at 0.0.
		super(b.id,b.height,b.width);		
	}
	
	/**
	 * Comparator for sorting
	 */
	public int compareTo(Box b1){
		
		// Wider boxes sort first. Equal widths order by ascending id, so only the same id gives 0.
		int result = 1;
        if (b1.width < this.width) {
            result = -1;
        } else if (b1.width > this.width) {
            result = 1;
        } else
        // for equal boxes the id decides
        { result = this.id - b1.id; }

        return result;

	}
	
}
