package fr.pcsoft.wdjava.core;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import fr.pcsoft.wdjava.core.types.WDNull;
import fr.pcsoft.wdjava.core.types.WDReel;
import fr.pcsoft.wdjava.ui.Control;

/**
 * Base of every WL value (and of the fields and windows).
 * WL rules: values compare by value across types ("0" equals 0), "+" concatenates as soon as one side
 * is not a number, indexes are 1-based.
 */
public abstract class WDObjet
{
	public static final WDObjet NULL = WDNull.getInstance();

	/** Kinds of number a value holds (see getTypeNumerique). */
	protected static final int NON_NUMERIQUE = 0;
	protected static final int ENTIER = 1;
	protected static final int REEL = 2;

	/** NON_NUMERIQUE for text and other values; numbers override. */
	protected int getTypeNumerique()
	{
		return NON_NUMERIQUE;
	}

	public String getString()
	{
		return "";
	}

	/** The value read as a number: its own for a number, its text parsed otherwise (0 when not a number). */
	public double getDouble()
	{
		// Example: the text " 12.5 " reads as 12.5, and "abc" reads as 0.
		Double d = versNombre(getString());
		return d == null ? 0 : d;
	}

	public long getLong()
	{
		// Truncates toward zero, so 2.9 gives 2 and -2.9 gives -2. Values beyond the long range
		// clamp to Long.MAX_VALUE or Long.MIN_VALUE.
		return (long) getDouble();
	}

	public int getInt()
	{
		// Keeps the low 32 bits of the long, so 4294967297 gives 1.
		return (int) getLong();
	}

	/** A number is true when not 0; a text is its number when it is one, else true when not empty. */
	public boolean getBoolean()
	{
		// Example: "0" is false, "abc" is true and "" is false.
		if (getTypeNumerique() != NON_NUMERIQUE) return getDouble() != 0;
		String s = getString();
		Double d = versNombre(s);
		return d != null ? d != 0 : !s.isEmpty();
	}

	/** Raw bytes of the value; a text gives one byte per character (ISO-8859-1). */
	public byte[] getDonneeBinaire()
	{
		// Characters above U+00FF have no ISO-8859-1 byte and come out as '?'.
		return getString().getBytes(StandardCharsets.ISO_8859_1);
	}

	public boolean isNotNull()
	{
		return true;
	}

	/** The object itself (or the one it holds) when of that type, else null. */
	public <T> T checkType(Class<T> classe)
	{
		return classe.isInstance(this) ? classe.cast(this) : null;
	}

	// Assignment
	public void setValeur(WDObjet valeur)
	{
		// Base values refuse assignment. Assignable types override this, and the typed overloads
		// below all lead here.
		WDErreurManager.raiseError("Affectation impossible vers " + getClass().getSimpleName());
	}

	public void setValeur(String valeur)
	{
		setValeur(new WDChaineU(valeur));
	}

	public void setValeur(int valeur)
	{
		setValeur(new WDEntier4(valeur));
	}

	public void setValeur(boolean valeur)
	{
		setValeur(new WDBooleen(valeur));
	}

	// Properties: ..Valeur is the value itself; the types that have others override.
	public WDObjet getProp(EWDPropriete prop)
	{
		// ..Valeur gives the object itself, not a copy.
		if (prop == EWDPropriete.PROP_VALEUR) return this;
		WDErreurManager.raiseError("Propriété " + prop + " inconnue pour " + getClass().getSimpleName());
		return null;
	}

	public void setProp(EWDPropriete prop, WDObjet valeur)
	{
		if (prop == EWDPropriete.PROP_VALEUR) setValeur(valeur);
		else WDErreurManager.raiseError("Propriété " + prop + " inconnue pour " + getClass().getSimpleName());
	}

	public void setProp(EWDPropriete prop, boolean valeur)
	{
		setProp(prop, new WDBooleen(valeur));
	}

	public void setProp(EWDPropriete prop, int valeur)
	{
		setProp(prop, new WDEntier4(valeur));
	}

	public void setProp(EWDPropriete prop, String valeur)
	{
		setProp(prop, new WDChaineU(valeur));
	}

	// Elements: member by WL name, element by 1-based index
	public WDObjet get(String nom)
	{
		WDErreurManager.raiseError("Membre " + nom + " inconnu pour " + getClass().getSimpleName());
		return null;
	}

	public WDObjet get(int indice)
	{
		WDErreurManager.raiseError(getClass().getSimpleName() + " n'a pas d'éléments");
		return null;
	}

	public WDObjet get(WDObjet indice)
	{
		// The index is truncated to an int, so 2.7 selects element 2.
		return get(indice.getInt());
	}

	// Comparisons: as numbers when one side is a number and both read as numbers, else as texts.
	protected int comparer(WDObjet o)
	{
		// Example: 10 against "9" compares as numbers (10 > 9). "10" against "9" compares as texts
		// ("10" < "9"). 10 against "abc" falls back to texts.
		if (getTypeNumerique() != NON_NUMERIQUE || o.getTypeNumerique() != NON_NUMERIQUE)
		{
			Double a = nombreDe(this), b = nombreDe(o);
			if (a != null && b != null) return Double.compare(a, b);
		}
		return getString().compareTo(o.getString());
	}

	private static Double nombreDe(WDObjet o)
	{
		return o.getTypeNumerique() != NON_NUMERIQUE ? Double.valueOf(o.getDouble()) : versNombre(o.getString());
	}

	public boolean opEgal(WDObjet o) { return comparer(o) == 0; }
	public boolean opEgal(String s) { return opEgal(new WDChaineU(s)); }
	public boolean opEgal(int i) { return opEgal(new WDEntier4(i)); }
	public boolean opDiff(WDObjet o) { return !opEgal(o); }
	public boolean opDiff(String s) { return !opEgal(s); }
	public boolean opDiff(int i) { return !opEgal(i); }
	public boolean opSup(WDObjet o) { return comparer(o) > 0; }
	public boolean opSup(String s) { return opSup(new WDChaineU(s)); }
	public boolean opSup(int i) { return opSup(new WDEntier4(i)); }
	public boolean opInf(WDObjet o) { return comparer(o) < 0; }
	public boolean opInf(String s) { return opInf(new WDChaineU(s)); }
	public boolean opInf(int i) { return opInf(new WDEntier4(i)); }

	// Arithmetic
	public WDObjet opPlus(WDObjet o)
	{
		// The optional string decides how it joins onto the left text, so it is checked before the
		// number test.
		if (o instanceof WDChaineOptionnelle) return new WDChaineU(((WDChaineOptionnelle) o).ajouterA(getString()));
		// Example: 1 + "2" gives "12", not 3.
		if (getTypeNumerique() == NON_NUMERIQUE || o.getTypeNumerique() == NON_NUMERIQUE)
			return new WDChaineU(getString() + o.getString());
		return calculer(o, '+');
	}

	public WDObjet opPlus(String s) { return opPlus(new WDChaineU(s)); }
	public WDObjet opPlus(int i) { return opPlus(new WDEntier4(i)); }
	public WDObjet opMoins(WDObjet o) { return calculer(o, '-'); }
	public WDObjet opMoins(int i) { return calculer(new WDEntier4(i), '-'); }
	public WDObjet opMult(WDObjet o) { return calculer(o, '*'); }
	public WDObjet opMult(int i) { return calculer(new WDEntier4(i), '*'); }

	public void opInc()
	{
		// Goes through setValeur, so a type that refuses assignment raises an error here.
		setValeur(calculer(new WDEntier4(1), '+'));
	}

	/** Number operation: whole numbers stay whole, anything else is a real. */
	private WDObjet calculer(WDObjet o, char op)
	{
		// Only two ENTIER operands stay whole; 1 + 0.5 gives a WDReel of 1.5.
		if (getTypeNumerique() == ENTIER && o.getTypeNumerique() == ENTIER)
		{
			long a = getLong(), b = o.getLong();
			long r = op == '+' ? a + b : op == '-' ? a - b : a * b;
			// A result that fits an int stays a WDEntier4. Otherwise it becomes a WDEntier8:
			// 2000000000 + 2000000000 gives 4000000000.
			return (r == (int) r) ? new WDEntier4((int) r) : new WDEntier8(r);
		}
		double a = getDouble(), b = o.getDouble();
		return new WDReel(op == '+' ? a + b : op == '-' ? a - b : a * b);
	}

	/** True once the object has been freed (path bindings then drop it); a value never is. */
	public boolean isReleased()
	{
		return false;
	}

	/** True for a field of a window. */
	public boolean isObjetAPCode()
	{
		return this instanceof Control;
	}

	/** The WL type name: the class name without its WD prefix. */
	public String getNomType()
	{
		String nom = getClass().getSimpleName();
		// Example: WDChaineU gives "ChaineU".
		return nom.startsWith("WD") ? nom.substring(2) : nom;
	}

	public BigDecimal getBigDecimal()
	{
		// BigDecimal.valueOf(double) goes through the shortest decimal text, so 0.1 gives 0.1
		// rather than its binary expansion.
		return getTypeNumerique() == ENTIER ? BigDecimal.valueOf(getLong()) : BigDecimal.valueOf(getDouble());
	}

	/** The value as JSON writes it: a number for a number, else its text. */
	public Object getJSONValue()
	{
		int type = getTypeNumerique();
		// The casts box the value as a Long or a Double.
		return type == ENTIER ? (Object) getLong() : type == REEL ? (Object) getDouble() : getString();
	}

	/** Takes the value from the text of a JSON scalar. */
	public void setJSONValue(String json)
	{
		// The scalar arrives as text; the target's setValeur converts it.
		setValeur(json);
	}

	/** The number a text holds, or null when it holds none. */
	public static Double versNombre(String s)
	{
		// The text is trimmed first, so " 7 " gives 7. BigDecimal accepts "1e3", "+5" and ".5",
		// but not "1,5" or "NaN".
		s = s.trim();
		if (s.isEmpty()) return null;
		try
		{
			return new BigDecimal(s).doubleValue();
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}
}
