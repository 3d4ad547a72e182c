package fr.pcsoft.wdjava.ui.font;

/**
 * Police dont la qualité de rendu est imposée (1 à 62 ; 63 : qualité par défaut, voir FontFactory).
 * Seules la famille, la taille et le style sont tenus : FontStyle n'applique pas de qualité de rendu.
 */
public class ForcedQualityFont implements FontStyle
{
	private final String family;
	private final float size;
	private final int style;

	/**
	 * qualiteForcee is not kept by this object.
	 */
	public ForcedQualityFont(String family, float size, boolean bold, boolean italic, boolean underline, boolean strikeThrough, int qualiteForcee)
	{
		this.family = family;
		this.size = size;
		// Flags combine by OR. For example, bold and italic give BOLD | ITALIC, and each isXxx
		// tests one bit.
		this.style = (bold ? BOLD : 0) | (italic ? ITALIC : 0) | (underline ? UNDERLINE : 0) | (strikeThrough ? STRIKE_THROUGH : 0);
	}

	@Override
	public boolean isFallback()
	{
		return false;
	}

	@Override
	public int getStyle()
	{
		return style;
	}

	@Override
	public boolean isUnderlined()
	{
		return (style & UNDERLINE) != 0;
	}

	@Override
	public String getFamily()
	{
		return family;
	}

	@Override
	public boolean isBold()
	{
		return (style & BOLD) != 0;
	}

	@Override
	public int getSize()
	{
		// Math.round rounds half up, so 10.5 gives 11 and 10.4 gives 10.
		return Math.round(size);
	}

	@Override
	public boolean isStrikeThrough()
	{
		return (style & STRIKE_THROUGH) != 0;
	}

	@Override
	public boolean isItalic()
	{
		return (style & ITALIC) != 0;
	}
}
