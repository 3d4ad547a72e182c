package fr.pcsoft.wdjava.ui.color;

/**
 * Variantes plus claire et plus foncée des couleurs qui en ont une par table (sinon null).
 */
public final class ColorTable
{
	private ColorTable()
	{
	}

	/** Une couleur prédéfinie reste elle-même : ses variantes dépendent du thème, pas de ses composantes. */
	public static ColorValue getLighter(int couleur)
	{
		// Both variants return the same value: AUCUNE for special codes, null otherwise.
		return ColorValue.getPredefined(couleur);
	}

	public static ColorValue getDarker(int couleur)
	{
		return ColorValue.getPredefined(couleur);
	}
}
