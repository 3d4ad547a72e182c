package fr.pcsoft.wdjava.ui.color;

/**
 * Couleur : une valeur ARGB. Une couleur d'alpha 0 est « pas de couleur ».
 */
public class ColorValue
{
	/** Couleur des codes WL spéciaux : « pas de couleur », Android garde la sienne. */
	private static final ColorValue AUCUNE = new ColorValue(0);

	private final int color;

	public ColorValue(int argb)
	{
		color = argb;
	}

	public ColorValue(int r, int g, int b, int a)
	{
		// Each component is masked to 8 bits. For example, r 255, g 0, b 0, a 255 gives
		// 0xFFFF0000.
		this(((a & 255) << 24) | ((r & 255) << 16) | ((g & 255) << 8) | (b & 255));
	}

	public int getColor()
	{
		return color;
	}

	/**
	 * Couleur prédéfinie d'un code WL spécial (octet haut 0xF0 à 0xFF : couleurs automatiques, du thème ou du
	 * gabarit, comme 0xF4000000) ; null pour une couleur BGR ordinaire. Sans gabarit, c'est « pas de couleur ».
	 */
	public static ColorValue getPredefined(int couleurWL)
	{
		// >>> keeps the sign bit from spreading, so negative codes yield 0xF rather than -1.
		return (couleurWL >>> 28) == 0xF ? AUCUNE : null;
	}
}
