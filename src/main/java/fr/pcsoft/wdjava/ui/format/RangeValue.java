package fr.pcsoft.wdjava.ui.format;

/**
 * Segment d'une valeur : limite de comptage, valeur et offset.
 */
class RangeValue {
	/** Référence au propriétaire. */
	final DateTimeField owner;
	
	/** Limite de comptage du segment. */
	private int limit = 15; // remplacée dans le constructeur
	/** La valeur du segment */
	private int value = 0;
	/** L'offset du segment */
	private int offset = 0;

	/**
	 * Init 
	 * 
	 */
	public RangeValue(DateTimeField owner, String format,  int index,  int limite, int offset) {
		this.owner = owner;
		int currentValue = value;
		limit = limite;
		this.offset = offset;
	}

	/**
	 * Retourne la limite de comptage du segment
	 */
	public int getLimit() {
		return limit;
	}
	/**
	 * Initialise la valeur du segment 
	 */
	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * Retourne la valeur du segment
	 * 
	 */
	public int getValue() {
		return value;
	}
	
	/**
	 * Retourne l'offset du segment
	 * 
	 */
	public int getOffset() {
		return offset;
	}

}
