/*
 * Converts a numeric amount into words, optionally followed by major and minor currency names.
 * formatCurrency splits the amount into a whole part and rounded hundredths, spells each through
 * nombreEnLettres, and joins them with currency names and connecting labels. nombreEnLettres cuts
 * a number into three-digit groups from the highest down. It hands each group to ajouterGroupe,
 * which picks one of three group spellers from the francais flag and the default locale, then adds
 * the group's scale label. All label text sits in static tables filled once when the class loads
 * and only read afterwards.
 */
package fr.pcsoft.wdjava.amountwords;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.utils.LanguageUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Every member is static, so the only state that conversions share is the label tables.
 */
public final class AmountWords
{
    private static final String __libelleMoinsA;
    private static final String __libelleZeroB;
    private static final String __libelleCentimesA;
    private static final String __libelleEtB;
    private static final String __libelleEtA;
    private static final String __libelleCentimesB;
    private static final String __libelleMoinsB;
    private static final String __libelleZeroA;
    private static final String __libelleCentB;
    private static final String __libelleCent;
    /**
     * Labels read by index: 0 is reused inside __libellesUnites and checked in ajouterGroupe, 1 is
     * compared with the default locale language, 2 follows hundreds in convertirCentaineAutre, 3
     * and 4 come before a currency name for whole millions, 5 is the marker wordClean searches
     * for, and 6 joins a unit of 1 or 11 to its tens.
     */
    private static final String[] __libellesDivers;
    /**
     * Scale labels for the francais path, indexed by exposant / 3 - 1: the exponent-3 group uses
     * index 0, exponent 6 uses index 1, and a long reaches exponent 18 at index 5.
     */
    private static final String[] __libellesA;
    /**
     * Scale labels for the other path, indexed the same way as __libellesA.
     */
    private static final String[] __libellesB;
    /**
     * Nineteen entries indexed by value minus one, so 1..19 map to 0..18; these give both units
     * and the hundreds digit.
     */
    private static final String[] __libellesUnites;
    private static final String[] __libellesUnitesB;
    /**
     * Indexed by tens digit minus two; convertirCentaine folds 7 into 6 and 9 into 8, so only
     * digits 2..8 reach it.
     */
    private static final String[] __libellesDizaines;
    /**
     * Tens table for convertirCentaineBelge, indexed by tens digit minus two with no folding.
     */
    private static final String[] __libellesDizainesC;
    /**
     * Tens table for convertirCentaineAutre, digits 2..9 at indices 0..7.
     */
    private static final String[] __libellesDizainesB;

    /**
     * __libellesDivers must be filled before __libellesUnites, because its entry 0 is copied into
     * that array.
     */
    static
    {
        __libelleMoinsA = decodeMot(toMotChars(""));
        __libelleZeroB = decodeMot(toMotChars(""));
        __libelleCentimesA = decodeMot(toMotChars(""));
        __libelleEtB = decodeMot(toMotChars(""));
        __libelleEtA = decodeMot(toMotChars(""));
        __libelleCentimesB = decodeMot(toMotChars(""));
        __libelleMoinsB = decodeMot(toMotChars(""));
        __libelleZeroA = decodeMot(toMotChars(""));
        __libelleCentB = decodeMot(toMotChars(""));
        __libelleCent = decodeMot(toMotChars(""));
        __libellesDivers = new String[ 7 ];
        __libellesDivers[ 0 ] = (decodeMot(toMotChars("")));
        __libellesDivers[ 1 ] = (decodeMot(toMotChars("")));
        __libellesDivers[ 2 ] = (decodeMot(toMotChars("")));
        __libellesDivers[ 3 ] = (decodeMot(toMotChars("")));
        __libellesDivers[ 4 ] = (decodeMot(toMotChars("")));
        __libellesDivers[ 5 ] = (decodeMot(toMotChars("")));
        __libellesDivers[ 6 ] = (decodeMot(toMotChars("")));
        __libellesA = new String[]{decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")),
                decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars(""))};
        __libellesB = new String[]{decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")),
                decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars(""))};
        __libellesUnites = new String[]{decodeMot(toMotChars("")), decodeMot(toMotChars("")), __libellesDivers[ 0 ],
                decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")),
                decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")),
                decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")),
                decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars(""))};
        __libellesUnitesB = new String[]{decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")),
                decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")),
                decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")),
                decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")),
                decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars(""))};
        __libellesDizaines = new String[]{decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")),
                decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars(""))};
        __libellesDizainesC = new String[]{decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")),
                decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")),
                decodeMot(toMotChars("")), decodeMot(toMotChars(""))};
        __libellesDizainesB = new String[]{decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")),
                decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")),
                decodeMot(toMotChars(""))};
    }

    /**
     * Counts the digits after the first by repeated division, e.g. 45678 gives 4; any value below
     * 10, negatives included, gives 0, so callers pass the absolute value.
     */
    private static long getExposant(long nombre)
    {
        long exposant = 0;
        while (nombre >= 10)
        {
            nombre = nombre / 10;
            exposant++;
        }
        return exposant;
    }

    /**
     * Spells a group of 0..999 on the francais path; a lone 1 at exponent 3 gives an empty string.
     */
    private static String convertirCentaine(long groupe, int exposant)
    {
        if (exposant == 3 && groupe == 1)
        {
            return "";
        }
        StringBuilder texte = new StringBuilder();
        boolean pluriel = false;
        boolean et = false;
        boolean quatreVingtDix = false;
        int dizaines = 0;
        long reste = 0;
        if (groupe >= 100)
        {
            // dizaines holds the hundreds digit here and is reused for the tens below.
            dizaines = (int) (groupe / 100);
            // A hundreds digit of 1 gets no unit word before it; digits 2..9 add one and mark the
            // text plural.
            if (dizaines != 1)
            {
                texte.append(__libellesUnites[ dizaines - 1 ]);
                pluriel = true;
            }
            ajouterEspace(texte);
            texte.append(__libelleCent);
            // E.g. 385 gives digit 3 and leaves 85 for the tens.
            reste = groupe - dizaines * 100;
        }
        else
        {
            reste = groupe;
        }
        if (reste >= 20)
        {
            dizaines = (int) (reste / 10);
            // The tens reset the plural from the hundreds; only a tens digit of 8 sets it again,
            // and a following unit clears it.
            pluriel = false;
            quatreVingtDix = false;
            if (dizaines == 8)
            {
                pluriel = true;
            }
            else if (dizaines == 9)
            {
                // 90..99 use the tens entry for 8 plus a unit of 10..19: for 95, dizaines becomes
                // 8 and reste becomes 95 - 80 = 15, read at unit index 14.
                dizaines = 8;
                quatreVingtDix = true;
            }
            else if (dizaines == 7)
            {
                // 70..79 likewise use the entry for 6 plus 10..19, e.g. 75 leaves 15.
                dizaines = 6;
            }
            ajouterEspace(texte);
            texte.append(__libellesDizaines[ dizaines - 2 ]);
            reste = reste - dizaines * 10;
            et = true;
        }
        if (reste > 0)
        {
            if (et)
            {
                // After tens, a unit of 1 or 11 gets the __libellesDivers[6] joiner unless the
                // tens were folded from 9.
                if (reste == 1 || reste == 11)
                {
                    if (quatreVingtDix)
                    {
                        texte.append("");
                    }
                    else
                    {
                        texte.append(__libellesDivers[ 6 ]);
                    }
                }
                else
                {
                    texte.append("");
                }
            }
            else
            {
                ajouterEspace(texte);
            }
            // reste is now 1..19, matching the unit table's reste - 1 index.
            texte.append(__libellesUnites[ (int) (reste - 1) ]);
            pluriel = false;
        }
        if (pluriel)
        {
            texte.append("");
        }
        return texte.toString();
    }

    /**
     * Spells a group of 0..999 on the other path; rienAvant tells whether nothing but a minus
     * label precedes this group.
     */
    private static String convertirCentaineAutre(long groupe, int exposant, boolean rienAvant)
    {
        StringBuilder texte = new StringBuilder();
        boolean et = false;
        int chiffre;
        if (groupe >= 100)
        {
            chiffre = (int) groupe / 100;
            texte.append(__libellesUnitesB[ chiffre - 1 ]);
            texte.append(" ");
            texte.append(__libelleCentB);
            groupe = groupe - chiffre * 100;
        }
        // When a hundred was just written or earlier groups exist, a nonzero rest in the last
        // group (exponent 0) is preceded by __libellesDivers[2], e.g. the 5 in 1,005.
        if (texte.length() > 0 || !rienAvant)
        {
            if (groupe > 0)
            {
                if (exposant == 0)
                {
                    texte.append(__libellesDivers[ 2 ]);
                }
            }
        }
        // Tens 2..9 read index chiffre - 2, leaving 0..9 for the units.
        if (groupe >= 20)
        {
            chiffre = (int) (groupe / 10);
            et = true;
            texte.append(" ");
            texte.append(__libellesDizainesB[ chiffre - 2 ]);
            groupe = groupe - chiffre * 10;
        }
        // Without tens the rest is 1..19 and is looked up directly after a space.
        if (groupe > 0)
        {
            if (et)
            {
                texte.append("");
            }
            else
            {
                texte.append(" ");
            }
            texte.append(__libellesUnitesB[ (int) (groupe - 1) ]);
        }
        return texte.toString();
    }

    /**
     * Zero returns the zero label at once; otherwise a negative value gets the minus label and is
     * made positive before grouping.
     */
    private static String nombreEnLettres(long nombre, boolean francais)
    {
        if (nombre != 0)
        {
            StringBuilder texte = new StringBuilder();
            if (nombre < 0)
            {
                texte.append(francais ? __libelleMoinsA : __libelleMoinsB);
                nombre = nombre * -1;
            }
            long exposant = getExposant(nombre);
            // Rounds the exponent down to a multiple of 3, and dixEnD becomes ten to that power:
            // 1,234,567 has exponent 6, so dixEnD is 1,000,000.
            var exposantGroupe = (int) (exposant / 3 * 3);
            long dixEnD = 1;
            for (var i = 0; i < exposantGroupe; i++)
                dixEnD *= 10;
            do
            {
                // Takes the leading group: 1,234,567 gives 1, then 234 with dixEnD 1000, then 567
                // with dixEnD 1.
                long groupe = nombre / dixEnD;
                ajouterGroupe(texte, groupe, exposantGroupe, francais);
                nombre = nombre - groupe * dixEnD;
                exposantGroupe = exposantGroupe - 3;
                dixEnD = dixEnD / 1000;
            } while (exposantGroupe >= 0 && nombre != 0);
            return texte.toString();
        }
        else
            return francais ? __libelleZeroA : __libelleZeroB;
    }

    /**
     * Returns the amount in words; the major currency name is added only when non-empty, and the
     * fraction is added only when its rounded hundredths are nonzero.
     */
    public static final String formatCurrency(WDObjet montant, String majorCur, String minorCur)
    {
        var sansDevise = false;
        var francais = false;
        StringBuilder texte = new StringBuilder();
        sansDevise = StringUtils.isEmpty( majorCur );
        BigDecimal valeur = montant.getBigDecimal();
        // Hundredths are rounded half up on the signed remainder and then made positive: -3.456
        // gives -45.6 + 0.5 = -45.1, floor -46, so 46.
        var centimes = (int) Math.abs(Math.floor((valeur.remainder(BigDecimal.ONE).doubleValue() * 100) + 0.5));
        // longValue truncates toward zero, so -3.456 keeps -3 as the whole part.
        var entier = valeur.longValue();
        // E.g. 2.995 gives 99.5 + 0.5 = 100 hundredths, carried into the whole part as 3 with no
        // fraction.
        if (centimes == 100)
        {
            // the carry moves away from zero, so a negative amount gets one unit more below zero
            entier += valeur.signum() < 0 ? -1 : 1;
            centimes = 0;
        }
        // The francais labels are chosen only when the project's current language id is 12.
        francais = LanguageUtils.getLanguageId(WDProjet.getInstance().getLangueCourante()) == 12;
        texte.append(nombreEnLettres(entier, francais));
        // The major currency takes its plural form when the whole part has magnitude 2 or more.
        boolean pluriel = (entier >= 2) || (entier <= -2);
        if (!sansDevise)
        {
            ajouterEspace(texte);
            if (francais)
            {
                //  Les cas particuliers pour le milliards/million
                var estmillion = (entier % 1000000) == 0 && entier != 0;
                // majorCur is non-empty here, so its first character exists.
                var voyelle = estVoyelle(majorCur.charAt(0));
                if (estmillion && voyelle)
                {
                    texte.append(__libellesDivers[ 3 ]);
                }
                else if (estmillion)
                {
                    texte.append(__libellesDivers[ 4 ]);
                }
            }
            texte.append(wordClean(majorCur, pluriel));
        }
        if (centimes == 0)
        {
            return texte.toString();
        }
        // Without a major currency, a centimes label goes before the spelled hundredths.
        if (sansDevise)
        {
            ajouterEspace(texte);
            texte.append(francais ? __libelleCentimesA : __libelleCentimesB);
        }
        // centimes is 1..99 here, so the zero label is never produced.
        String centsFormated = nombreEnLettres(centimes, francais);
        if (StringUtils.isEmpty( centsFormated ))
        {
            return texte.toString();
        }
        // The joining label is written only when a minor currency name follows.
        if (!StringUtils.isEmpty( minorCur ))
        {
            ajouterEspace(texte);
            texte.append(francais ? __libelleEtA : __libelleEtB);
        }
        ajouterEspace(texte);
        texte.append(centsFormated);
        if (!StringUtils.isEmpty( minorCur ))
        {
            ajouterEspace(texte);
            texte.append(wordClean(minorCur, centimes >= 2));
        }
        return texte.toString();
    }

    /**
     * Returns the currency name unchanged when it lacks the __libellesDivers[5] marker; otherwise
     * it keeps the text before the marker and everything after the three characters starting
     * there.
     */
    private static String wordClean(String devise, boolean pluriel)
    {
        var position = devise.indexOf(__libellesDivers[ 5 ]);
        if (position < 0)
        {
            return devise;
        }
        StringBuilder texte = new StringBuilder(devise.substring(0, position));
        if (pluriel)
        {
            texte.append("");
        }
        texte.append(devise.substring(position + 3));
        return texte.toString();
    }

    /**
     * Adds a separator only after existing text, so results never start with a space.
     */
    private static void ajouterEspace(StringBuilder texte)
    {
        if (texte.length() > 0)
            texte.append(' ');
    }

    /**
     * Appends one group and its scale label; zero groups add nothing, so 1,000,005 writes no
     * thousands.
     */
    private static void ajouterGroupe(StringBuilder texte, long groupe, int exposant, boolean francais)
    {
        if (groupe == 0)
            return;
        String libelle = null;
        // On the francais path a thousands group of exactly 1 is written as the scale label alone.
        if (francais && groupe == 1 && exposant == 3)
        {
            ajouterEspace(texte);
            texte.append(__libellesA[ 0 ]);
        }
        else
        {
            if (francais)
            {
                // The default locale language, compared case-insensitively with
                // __libellesDivers[1], chooses between the two francais spellers.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase(__libellesDivers[ 1 ]))
                    libelle = convertirCentaineBelge(groupe, exposant);
                else
                    libelle = convertirCentaine(groupe, exposant);
            }
            else
            {
                // Rien avant ce groupe, sinon le signe moins seul
                var rienAvant = (texte.length() == 0 || texte.toString().equals(__libelleMoinsB) || texte.toString().equals(__libelleMoinsA));
                libelle = convertirCentaineAutre(groupe, exposant, rienAvant);
            }
            if (francais)
            {
                ajouterEspace(texte);
                texte.append(libelle);
                if (exposant == 3)
                {
                    if (texte.toString().endsWith("") && !texte.toString().endsWith(__libellesDivers[ 0 ]))
                    {
                        texte.deleteCharAt(texte.length() - 1);
                    }
                }
                // Scale index is exposant / 3 - 1, so exponent 3 reads 0 and exponent 6 reads 1.
                if (exposant >= 3)
                {
                    ajouterEspace(texte);
                    texte.append(__libellesA[ exposant / 3 - 1 ]);
                    if (groupe > 1 && exposant > 3)
                    {
                        texte.append("");
                    }
                }
            }
            else
            {
                ajouterEspace(texte);
                texte.append(libelle);
                // exposant is always a multiple of 3 here, as nombreEnLettres passes only such
                // values.
                if (exposant > 0)
                {
                    ajouterEspace(texte);
                    texte.append(__libellesB[ exposant / 3 - 1 ]);
                }
            }
        }
    }

    /**
     * Only the ten ASCII vowel letters in either case count; accented letters and y return false.
     */
    private static boolean estVoyelle(char c)
    {
        return (c == 'a') || (c == 'A') || (c == 'e') || (c == 'E') || (c == 'i') || (c == 'I') || (c == 'o') || (c == 'O') || (c == 'u') || (c == 'U');
    }

    /**
     * Mirrors convertirCentaine, but tens digits 2..9 each have their own entry in
     * __libellesDizainesC, so no folding happens and a unit after the tens is 1..9.
     */
    private static String convertirCentaineBelge(long groupe, int exposant)
    {
        if (exposant == 3 && groupe == 1)
        {
            return "";
        }
        StringBuilder texte = new StringBuilder();
        boolean pluriel = false;
        boolean et = false;
        var chiffre = 0;
        long reste = 0;
        if (groupe >= 100)
        {
            chiffre = (int) groupe / 100;
            if (chiffre != 1)
            {
                texte.append(__libellesUnites[ chiffre - 1 ]);
                pluriel = true;
            }
            ajouterEspace(texte);
            texte.append(__libelleCent);
            reste = groupe - chiffre * 100;
        }
        else
        {
            reste = groupe;
        }
        if (reste >= 20)
        {
            chiffre = (int) (reste / 10);
            // Plural only for a tens digit of 8, cleared again when a unit follows.
            pluriel = chiffre == 8;
            ajouterEspace(texte);
            texte.append(__libellesDizainesC[ chiffre - 2 ]);
            reste = reste - chiffre * 10;
            et = true;
        }
        if (reste > 0)
        {
            if (et)
            {
                if (reste == 1)
                {
                    // A unit of 1 after tens is set off with __libelleEtA between spaces.
                    texte.append(' ').append(__libelleEtA).append(' ');
                }
                else
                {
                    texte.append("");
                }
            }
            else
            {
                ajouterEspace(texte);
            }
            texte.append(__libellesUnites[ (int) (reste - 1) ]);
            pluriel = false;
        }
        if (pluriel)
        {
            texte.append("");
        }
        return texte.toString();
    }

    // Déchiffrement des libellés : XOR avec une clé tournant sur 5 valeurs
    private static String decodeMot(char[] array2)
    {
        // Rewrites the array in place, each position using the key at i % 5, so index 6 uses 89;
        // the result is interned so equal labels share one instance.
        var digit = array2.length;
        for (var i = 0; digit > i; ++i)
        {
            final var digit2 = array2[ i ];
            final int cle;
            switch (i % 5)
            {
                case 0:
                    cle = 40;
                    break;
                case 1:
                    cle = 89;
                    break;
                case 2:
                    cle = 14;
                    break;
                case 3:
                    cle = 85;
                    break;
                default:
                    cle = 53;
                    break;
            }
            array2[ i ] = (char) (cle ^ digit2);
        }
        return new String(array2).intern();
    }

    /**
     * Copies the text to a char array; a single character first gets an extra XOR with 0x35 before
     * decodeMot.
     */
    private static char[] toMotChars(String parStringA)
    {
        char[] array2 = parStringA.toCharArray();
        if (array2.length < 2)
        {
            array2[ 0 ] ^= 0x35;
        }
        return array2;
    }
}
