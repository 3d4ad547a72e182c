/*
 * Holds a font's family, style bits and size, and resolves an Android Typeface for it at
 * construction. loadTypeface maps some family-name prefixes to system family names, gated by SDK
 * version, and otherwise asks AppResources. The instance then applies itself to a Paint, a
 * TextView or RemoteViews. On a Paint it fakes bold and italic when the typeface lacks them.
 * withSize and withStyle return this instance when nothing changes and otherwise go through the
 * FontFactory cache.
 */
package fr.pcsoft.wdjava.ui.font;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.ressources.AppResources;
import fr.pcsoft.wdjava.core.utils.PathUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.core.version.AndroidVersion;
import fr.pcsoft.wdjava.ui.utils.DimensionUtils;

public class StyledFont implements FontStyle
{
	/**
	 * Bit set of the FontStyle constants: BOLD and ITALIC drive the typeface, while UNDERLINE and
	 * STRIKE_THROUGH only set paint flags.
	 */
	private int style;

	/**
	 * Size as given, which the apply methods later use as a dip value.
	 */
	private int size;

	private String familyName;
	
	private static StyledFont defaultInstance = null;

	public StyledFont(final String _fontFamilyName, final int _fontStyle, final int _fontSize)
	{
		familyName = _fontFamilyName;
		style = _fontStyle;
		size = _fontSize;

		// Bold gives BOLD and italic adds ITALIC, so both together give BOLD_ITALIC.
		int typefaceStyle = Typeface.NORMAL;
		if (isBold())
		{
			typefaceStyle = Typeface.BOLD;
		}
		if (isItalic())
		{
			typefaceStyle |= Typeface.ITALIC;
		}

		if (!StringUtils.isEmpty(familyName))
		{
			typeface = loadTypeface(familyName, typefaceStyle);
		}

		// Falls back to the system default typeface with the same style when the family is empty
		// or loading found nothing.
		if (typeface == null)
		{
			typeface = Typeface.defaultFromStyle(typefaceStyle);
		}
	}
	
	public final static Typeface loadTypeface(final String _fontFamilieName, final int _style)
	{
		String newFamily=null;
		// Prefixes are matched on the lowercased name, so the name must be non-null.
		final String _forcedName=_fontFamilieName.toLowerCase();
		if(_forcedName.startsWith(strings[10])) 
		{
			if(_forcedName.startsWith(strings[3]))
			{
				newFamily=strings[4];
			}
			else if (_forcedName.startsWith(strings[14]))
			{
				newFamily=strings[13];
			}
			else
			{
				// default
				newFamily=strings[12]; 
			}			
		}
		
		// This second group runs after the first and can overwrite its choice; its sub-branches
		// set a name only on a new enough SDK and otherwise leave the earlier value in place.
		if(_forcedName.startsWith(strings[7]))
		{
			final int numVersion=PathUtils.getSdkVersion();
			if(numVersion>=AndroidVersion.ICE_CREAM_SANDWICH.getNumero())
			{
				if(_forcedName.startsWith(strings[11]))
				{
				  if(numVersion>=AndroidVersion.JELLY_BEAN.getNumero())
				  {
				    newFamily=strings[5];  
				  }
				}
				else if (_forcedName.startsWith(strings[9]))
				{
					if(numVersion>=AndroidVersion.JELLY_BEAN.getNumero())
					{
						newFamily=strings[8];	
					}		
				}
				else if (_forcedName.startsWith(strings[2]))
				{
					if(numVersion>=AndroidVersion.JELLY_BEAN_MR1.getNumero())
					{
						newFamily=strings[6];	
					}
				}				
				else
				{
					// default
					newFamily=strings[12]; 
				}
			}			
		}
		Typeface tf=null;
		// A mapped system name is tried first; if none was chosen or Typeface.create gave null,
		// the original name is looked up in the application resources.
		if(!StringUtils.isEmpty(newFamily))
		{
			tf=Typeface.create(newFamily, _style);
			if(tf!=null)
			{
				return tf;
			}
		}
		tf =AppResources.findTypeface(_fontFamilieName, _style);
		return tf;
	}
	
	public static StyledFont getDefault()
	{
		// Created on first use with an empty family, so it uses the system default typeface, plain
		// style, at size 10.
		if (defaultInstance == null)
		{
			defaultInstance = new StyledFont("", FontStyle.PLAIN, 10);
		}
		return defaultInstance;
	}
	
	public final int measureText(final String _text, final Paint _measurePaint)
	{
		// A null paint is replaced by a new one. A paint that is passed in is changed by
		// applyToPaint and keeps these settings afterwards. The measured width is rounded up.
		Paint _paint = _measurePaint;
		if (_paint == null)
		{
			_paint = new Paint();
		}
		applyToPaint(_paint);
		return (int)Math.ceil(_paint.measureText(_text));
	}

	public final int measureTextView(final String _text, final View _textView)
	{
		Paint _paint = null;
		if (_textView instanceof TextView)
		{
			// The TextView's paint is copied so that measuring leaves the view's own paint
			// untouched; any other view is measured with a fresh paint.
			_paint = new Paint(((TextView)_textView).getPaint());
		}
		return measureText(_text, _paint);
	}

	public StyledFont withSize(final float _newSize)
	{
		StyledFont _newFont = this;
		// Compares the float with the int size, so 12.4 on a size-12 font goes to the factory,
		// which rounds back to 12 and may return a cached instance rather than this one.
		if (_newSize != size)
		{
			_newFont = FontFactory.getFont(familyName, _newSize, style);
		}

		return _newFont;
	}

	public StyledFont withStyle(final int _newStyle)
	{
		StyledFont _newFont = this;
		if (_newStyle != style)
		{
			_newFont = FontFactory.getFont(familyName, size, _newStyle);
		}

		return _newFont;
	}
	
	public final void applyToPaint(final Paint _paint)
	{
		_paint.setTypeface(typeface);
		int _fontStyle = typeface.getStyle();
		int _fontAttrib = 0;
		if (isBold())
		{
			_fontAttrib |= Typeface.BOLD;
		}
		if (isItalic())
		{
			_fontAttrib |= Typeface.ITALIC;
		}

		// Keeps only the styles the typeface lacks: asking a bold typeface for bold and italic
		// leaves only ITALIC, so fake bold is off and the skew is on.
		_fontAttrib &= ~_fontStyle;

		// Bold
		if ((_fontAttrib & Typeface.BOLD) != 0)
		{
			// Both branches set the flag and the skew explicitly, so a reused paint does not keep
			// a previous font's settings.
			_paint.setFakeBoldText(true);
		}
		else
		{
			_paint.setFakeBoldText(false);
		}

		// Italic
		if ((_fontAttrib & Typeface.ITALIC) != 0)
		{
			_paint.setTextSkewX(-0.25f);
		}
		else
		{
			_paint.setTextSkewX(0);
		}

		// Underline / StrikeThru
    _paint.setUnderlineText(isUnderlined());
    _paint.setStrikeThruText(isStrikeThrough());

		// Size
		final float fontSize = DimensionUtils.toPixels(getSize(), TypedValue.COMPLEX_UNIT_DIP);
		_paint.setTextSize(fontSize);
	}

	public final void applyToRemoteViews(final RemoteViews _views, final int _resId)
	{
		// Size
		_views.setFloat(_resId, strings[0], getSize());

		// The setters are named by string-table entries. The flags value holds only the
		// strike-through and underline bits and replaces any flags the view had.
		int _paintFlags = 0;
		// Underline / StrikeThru
		if (isStrikeThrough())
		{
			_paintFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
		}
		if (isUnderlined())
		{
			_paintFlags |= Paint.UNDERLINE_TEXT_FLAG;
		}
		_views.setInt(_resId, strings[1], _paintFlags);
	}
	
	public final void applyToTextView(final TextView _textView)
	{
		// Style
		int _fontStyle = Typeface.NORMAL;
		if (isBold())
		{
			_fontStyle += Typeface.BOLD;
		}

		if (isItalic())
		{
			_fontStyle += Typeface.ITALIC;
		}

		// The style is passed to setTypeface too, so the TextView can synthesise bold or italic
		// that the typeface lacks.
		_textView.setTypeface(getTypeface(), _fontStyle);

		// Font Size
		_textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getSize());
		
		// Only the strike-through and underline bits change; the view's other paint flags are
		// kept.
		final int _currentPaintFlags = _textView.getPaintFlags();
		int _paintFlags = _currentPaintFlags;

		// StrikeThru
		if (isStrikeThrough())
		{
			_paintFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
		}
		else
		{
			_paintFlags &= ~Paint.STRIKE_THRU_TEXT_FLAG;
		}
		
		// Underline
		if (isUnderlined())
		{
			_paintFlags |= Paint.UNDERLINE_TEXT_FLAG;
		}
		else
		{
			_paintFlags &= ~Paint.UNDERLINE_TEXT_FLAG;
		}
		
		// setPaintFlags is skipped when the result equals the current flags.
		if (_currentPaintFlags != _paintFlags)
		{
			_textView.setPaintFlags(_paintFlags);
		}
	}
	
	@Override
	public final boolean isFallback()
	{
		// A StyledFont never reports a substituted family.
		return false;
	}

	@Override
	public final int getStyle()
	{
		return style;
	}

	@Override
	public final boolean isUnderlined()
	{
		return ((style & UNDERLINE) == UNDERLINE);
	}

	@Override
	public final String getFamily()
	{
		return familyName;
	}

	@Override
	public final boolean isBold()
	{
		return ((style & BOLD) == BOLD);
	}

	@Override
	public final int getSize()
	{
		return size;
	}

	@Override
	public final boolean isStrikeThrough()
	{
		return ((style & STRIKE_THROUGH) == STRIKE_THROUGH);
	}
	
	@Override
	public final boolean isItalic()
	{
		return ((style & ITALIC) == ITALIC);
	}

	/**
	 * Public and assignable; the constructor sets it through the default fallback whenever loading
	 * yields nothing.
	 */
	public Typeface typeface;
	
	public final Typeface getTypeface()
	{
		return typeface;
	}
	
	private static final String[] strings;
	/**
	 * Fills the string table once at class load; loadTypeface and applyToRemoteViews read it by
	 * index.
	 */
	static
	{
		String[] buffer=new String[15];
		buffer[3]=decode(toChars(""));
		buffer[4]=decode(toChars(""));
		buffer[0]=decode(toChars(""));
		buffer[1]=decode(toChars(""));
		buffer[2]=decode(toChars(""));
		buffer[5]=decode(toChars(""));
		buffer[6]=decode(toChars(""));
		buffer[7]=decode(toChars(""));
		buffer[8]=decode(toChars(""));
		buffer[9]=decode(toChars(""));
		buffer[10]=decode(toChars(""));
		buffer[11]=decode(toChars(""));
		buffer[12]=decode(toChars(""));
		buffer[13]=decode(toChars(""));
		buffer[14]=decode(toChars(""));
		strings=buffer;
	}

	/**
	 * XORs each character with a value chosen by its index modulo 5 and returns the interned
	 * result.
	 */
	private static String decode(final char[] strChars)
	{
		final int len = strChars.length;
		for (int i = 0; i < len; i++)
		{
			char a = strChars[i];

			switch (i % 5)
			{
			case 0:
				a ^= 96;
				break;

			case 1:
				a ^= 26;
				break;

			case 2:
				a ^= 9;
				break;

			case 3:
				a ^= 66;
				break;

			default:
				a ^= 52;
			}

			strChars[i] = a;
		}

		return new String(strChars).intern();
	}

	private static char[] toChars(final String strToSplit)
	{
		final char[] chars = strToSplit.toCharArray();

		if (chars.length < 2)
		{
			chars[0] ^= 52;
		}

		return chars;
	}

}
