package fr.pcsoft.wdjava.ui.format;

/**
 * Segment d'une valeur : type (PART_... ou MASK_... de DateTimeField), valeur et longueur.
 */
class RangeValue {
	/** Référence au propriétaire. */
	final DateTimeField owner;
	
	/** Type du segment. */
	private int kind = 15; // remplacé dans le constructeur
	/** La valeur du segment */
	private int value = 0;
	/** La longueur du segment */
	private int length = 0;

	/**
	 * Init 
	 * 
	 */
	public RangeValue(DateTimeField owner, String format,  int index,  int kind, int length) {
		this.owner = owner;
		this.kind = kind;
		this.length = length;
	}

	/**
	 * Retourne le type du segment
	 */
	public int getKind() {
		return kind;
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
	 * Retourne la longueur du segment
	 * 
	 */
	public int getLength() {
		return length;
	}

}
