/*
 * Converts font sizes between points and pixels and hands out fonts. StyledFont instances are
 * reused through a map of weak references keyed by family, rounded size and style. createFont
 * chooses by forced quality between no font, a cached StyledFont and a ForcedQualityFont.
 */
package fr.pcsoft.wdjava.ui.font;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.ui.champs.DisplayUnitProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public class FontFactory 
{
	/**
	 * Scales by 96/72 and rounds, then doubles when the provider's display unit is 1, or, with no
	 * provider, when the project does not use the logical display unit; 10 gives 13, or 26 when
	 * doubled.
	 */
	public final static float toPixels(final int _fontSize, DisplayUnitProvider _unite)
	{
		float fontSize = Math.round(_fontSize * 96 / 72f); 
 			if ((_unite != null && _unite.getDisplayUnitWL() == 1) || (_unite == null && !WDProjet.getInstance().isUniteAffichageLogique()))
				fontSize *= 2;		
		return fontSize;
	}
	
	public final static int toPoints(final float _fontPixelSize, DisplayUnitProvider _unite)
	{
		// Inverse of toPixels: 26 pixels gives round(19.5) = 20, which is halved to 10 under the
		// same condition; the final cast truncates.
		float fontSize = Math.round(_fontPixelSize * 72 / 96f);
  		if ((_unite != null && _unite.getDisplayUnitWL() == 1) || (_unite == null && !WDProjet.getInstance().isUniteAffichageLogique()))
  			fontSize /= 2;
		return (int)fontSize;
		
	}
	
	public final static FontStyle createFont(final String _fontFamilyName, final float _fontSize, final int _fontStyle, final int _qualiteForcee)
	{
		// A forced quality of 0 yields no font, 63 yields the cached StyledFont, and any other
		// value yields a ForcedQualityFont that is given the four style bits as separate flags.
		if (_qualiteForcee == 0)
		{
			return null;
		}

		if (_qualiteForcee == 63)
		{
			return getFont(_fontFamilyName, _fontSize, _fontStyle);
		}
		else
		{
			return new ForcedQualityFont( _fontFamilyName, _fontSize, (_fontStyle & FontStyle.BOLD) > 0, (_fontStyle & FontStyle.ITALIC) > 0, (_fontStyle & FontStyle.UNDERLINE) > 0, (_fontStyle & FontStyle.STRIKE_THROUGH) > 0, _qualiteForcee);
		}
	}
	
	public final static StyledFont getFont(final String _fontFamilyName, final float _fontSize, final int _fontStyle)
	{
		// The size is rounded before lookup, so 12.4 and 11.6 both map to size 12.
		return getCachedFont(_fontFamilyName, Math.round(_fontSize), _fontStyle);
	}

	private final static StyledFont getCachedFont(final String _fontFamilyName, final int _fontSize, final int _fontStyle)
	{
		// The key is the family hash XOR the size shifted left by 8 XOR the style; size 12 with
		// style 1 contributes 3072 ^ 1. The family must be non-null.
		final int _hashCode = (_fontFamilyName.hashCode() ^ (_fontSize << 8) ^ _fontStyle);
		StyledFont _font;
		WeakReference<StyledFont> _ref = cache.get(_hashCode);
		if (_ref != null)
		{
			_font = _ref.get();
			if (_font != null)
			{
				return _font;
			}
		}
		
		_font = new StyledFont(_fontFamilyName, _fontStyle, _fontSize);
		cache.put(_hashCode, new WeakReference<StyledFont>(_font));

		// Purge périodique des polices libérées
		if ((cache.size() % 5) == 0)
		{
			Iterator<Integer> _it = cache.keySet().iterator();
			while (_it.hasNext())
			{
				Integer _cacheHashCode = _it.next();
				WeakReference<StyledFont> _cr = cache.get(_cacheHashCode);
				if (_cr.get() == null)
				{
					_it.remove();
				}
			}
		}
			
		return _font;
	}
	
	/**
	 * Values are weak, so a font held only here can be collected; an entry found with a cleared
	 * reference is replaced by a new font under the same key.
	 */
	public final static HashMap<Integer, WeakReference<StyledFont>> cache = new HashMap<Integer, WeakReference<StyledFont>>(10);
}
