package fr.pcsoft.wdjava.amountwords;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.utils.LanguageUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Locale;

public final class AmountWords
{
    private static final String __libelleMoinsAFlagged;
    private static final String __libelleZeroB;
    private static final String __libelleCentimesAFlagged;
    private static final String __libelleEtB;
    private static final String __libelleEtA;
    private static final String __libelleCentimesB;
    private static final String __libelleMoinsB;
    private static final String __libelleZeroA;
    private static final String __libelleCentB;
    private static final String __libelleCent;
    private static final String[] __libellesDivers;
    private static final String[] __libellesA;
    private static final String[] __libellesB;
    private static final String[] __libelleIlyA;
    private static final String[] __libelleB;
    private static final String[] __libellesDizaines;
    private static final String[] __libellesDizainesC;
    private static final String[] __libellesDizainesB;

    static
    {
        __libelleMoinsAFlagged = decodeMot(toMotChars(""));
        __libelleZeroB = decodeMot(toMotChars(""));
        __libelleCentimesAFlagged = decodeMot(toMotChars(""));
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
        __libelleIlyA = new String[]{decodeMot(toMotChars("")), decodeMot(toMotChars("")), __libellesDivers[ 0 ],
                decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")),
                decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")),
                decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")),
                decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars(""))};
        __libelleB = new String[]{decodeMot(toMotChars("")), decodeMot(toMotChars("")), decodeMot(toMotChars("")),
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

    private static long getExposant(long parLongA)
    {
        long firstChar = 0;
        while (parLongA >= 10)
        {
            parLongA = parLongA / 10;
            firstChar++;
        }
        return firstChar;
    }

    private static String convertirCentaine(long parLongA, int paramDigits)
    {
        if (paramDigits == 3 && parLongA == 1)
        {
            return "";
        }
        StringBuilder month = new StringBuilder();
        boolean ilyA = false;
        boolean et = false;
        boolean tmpLong = false;
        int dizaines = 0;
        long digit1 = 0;
        if (parLongA >= 100)
        {
            dizaines = (int) (parLongA / 100);
            if (dizaines != 1)
            {
                month.append(__libelleIlyA[ dizaines - 1 ]);
                ilyA = true;
            }
            ajouterEspace(month);
            month.append(__libelleCent);
            digit1 = parLongA - dizaines * 100;
        }
        else
        {
            digit1 = parLongA;
        }
        if (digit1 >= 20)
        {
            dizaines = (int) (digit1 / 10);
            ilyA = false;
            tmpLong = false;
            if (dizaines == 8)
            {
                ilyA = true;
            }
            else if (dizaines == 9)
            {
                dizaines = 8;
                tmpLong = true;
            }
            else if (dizaines == 7)
            {
                dizaines = 6;
            }
            ajouterEspace(month);
            month.append(__libellesDizaines[ dizaines - 2 ]);
            digit1 = digit1 - dizaines * 10;
            et = true;
        }
        if (digit1 > 0)
        {
            if (et)
            {
                if (digit1 == 1 || digit1 == 11)
                {
                    if (tmpLong)
                    {
                        month.append("");
                    }
                    else
                    {
                        month.append(__libellesDivers[ 6 ]);
                    }
                }
                else
                {
                    month.append("");
                }
            }
            else
            {
                ajouterEspace(month);
            }
            month.append(__libelleIlyA[ (int) (digit1 - 1) ]);
            ilyA = false;
        }
        if (ilyA)
        {
            month.append("");
        }
        return month.toString();
    }

    private static String convertirCentaineAutre(long parLongA, int paramDigits, boolean parBooleanA)
    {
        StringBuilder month = new StringBuilder();
        boolean et = false;
        int digit;
        if (parLongA >= 100)
        {
            digit = (int) parLongA / 100;
            month.append(__libelleB[ digit - 1 ]);
            month.append(" ");
            month.append(__libelleCentB);
            parLongA = parLongA - digit * 100;
        }
        if (month.length() > 0 || !parBooleanA)
        {
            if (parLongA > 0)
            {
                if (paramDigits == 0)
                {
                    month.append(__libellesDivers[ 2 ]);
                }
            }
        }
        if (parLongA >= 20)
        {
            digit = (int) (parLongA / 10);
            et = true;
            month.append(" ");
            month.append(__libellesDizainesB[ digit - 2 ]);
            parLongA = parLongA - digit * 10;
        }
        if (parLongA > 0)
        {
            if (et)
            {
                month.append("");
            }
            else
            {
                month.append(" ");
            }
            month.append(__libelleB[ (int) (parLongA - 1) ]);
        }
        return month.toString();
    }

    private static String nombreEnLettres(long parLongA, boolean parBooleanA)
    {
        if (parLongA != 0)
        {
            StringBuilder month = new StringBuilder();
            if (parLongA < 0)
            {
                month.append(parBooleanA ? __libelleMoinsAFlagged : __libelleMoinsB);
                parLongA = parLongA * -1;
            }
            long digit1 = getExposant(parLongA);
            var digit = (int) (digit1 / 3 * 3);
            long dixEnD = 1;
            for (var digit2 = 0; digit2 < digit; digit2++)
                dixEnD *= 10;
            do
            {
                long digit3 = parLongA / dixEnD;
                ajouterGroupe(month, digit3, digit, parBooleanA);
                parLongA = parLongA - digit3 * dixEnD;
                digit = digit - 3;
                dixEnD = dixEnD / 1000;
            } while (digit >= 0 && parLongA != 0);
            return month.toString();
        }
        else
            return parBooleanA ? __libelleZeroA : __libelleZeroB;
    }

    public static final String formatCurrency(WDObjet parWDObjet, String majorCur, String minorCur)
    {
        var parentheseNombreCentimes = false;
        var libellePrecision = false;
        StringBuilder month = new StringBuilder();
        parentheseNombreCentimes = StringUtils.isEmpty( majorCur );
        BigDecimal prixStandard = parWDObjet.getBigDecimal();
        var digit = (int) Math.abs(Math.floor((prixStandard.remainder(BigDecimal.ONE).doubleValue() * 100) + 0.5));
        var tempLong = prixStandard.longValue();
        if (digit == 100)
        {
            // the carry moves away from zero, so a negative amount gets one unit more below zero
            tempLong += prixStandard.signum() < 0 ? -1 : 1;
            digit = 0;
        }
        libellePrecision = LanguageUtils.getLanguageId(WDProjet.getInstance().getLangueCourante()) == 12;
        month.append(nombreEnLettres(tempLong, libellePrecision));
        boolean pluriel = (tempLong >= 2) || (tempLong <= -2);
        if (!parentheseNombreCentimes)
        {
            ajouterEspace(month);
            if (libellePrecision)
            {
                //  Les cas particuliers pour le milliards/million
                var estmillion = (tempLong % 1000000) == 0 && tempLong != 0;
                var parentheseWordCleanAmount = estVoyelle(majorCur.charAt(0));
                if (estmillion && parentheseWordCleanAmount)
                {
                    month.append(__libellesDivers[ 3 ]);
                }
                else if (estmillion)
                {
                    month.append(__libellesDivers[ 4 ]);
                }
            }
            month.append(wordClean(majorCur, pluriel));
        }
        if (digit == 0)
        {
            return month.toString();
        }
        if (parentheseNombreCentimes)
        {
            ajouterEspace(month);
            month.append(libellePrecision ? __libelleCentimesAFlagged : __libelleCentimesB);
        }
        String centsFormated = nombreEnLettres(digit, libellePrecision);
        if (StringUtils.isEmpty( centsFormated ))
        {
            return month.toString();
        }
        if (!StringUtils.isEmpty( minorCur ))
        {
            ajouterEspace(month);
            month.append(libellePrecision ? __libelleEtA : __libelleEtB);
        }
        ajouterEspace(month);
        month.append(centsFormated);
        if (!StringUtils.isEmpty( minorCur ))
        {
            ajouterEspace(month);
            month.append(wordClean(minorCur, digit >= 2));
        }
        return month.toString();
    }

    private static String wordClean(String parStringA, boolean parBooleanA)
    {
        var digit = parStringA.indexOf(__libellesDivers[ 5 ]);
        if (digit < 0)
        {
            return parStringA;
        }
        StringBuilder month = new StringBuilder(parStringA.substring(0, digit));
        if (parBooleanA)
        {
            month.append("");
        }
        month.append(parStringA.substring(digit + 3));
        return month.toString();
    }

    private static void ajouterEspace(StringBuilder parStringBuilderA)
    {
        if (parStringBuilderA.length() > 0)
            parStringBuilderA.append(' ');
    }

    private static void ajouterGroupe(StringBuilder parStringBuilderA, long parLongA, int paramDigits, boolean parBooleanA)
    {
        if (parLongA == 0)
            return;
        String libelle = null;
        if (parBooleanA && parLongA == 1 && paramDigits == 3)
        {
            ajouterEspace(parStringBuilderA);
            parStringBuilderA.append(__libellesA[ 0 ]);
        }
        else
        {
            if (parBooleanA)
            {
                if (Locale.getDefault().getLanguage().equalsIgnoreCase(__libellesDivers[ 1 ]))
                    libelle = convertirCentaineBelge(parLongA, paramDigits);
                else
                    libelle = convertirCentaine(parLongA, paramDigits);
            }
            else
            {
                // Rien avant ce groupe, sinon le signe moins seul
                var vBL = (parStringBuilderA.length() == 0 || parStringBuilderA.toString().equals(__libelleMoinsB) || parStringBuilderA.toString().equals(__libelleMoinsAFlagged));
                libelle = convertirCentaineAutre(parLongA, paramDigits, vBL);
            }
            if (parBooleanA)
            {
                ajouterEspace(parStringBuilderA);
                parStringBuilderA.append(libelle);
                if (paramDigits == 3)
                {
                    if (parStringBuilderA.toString().endsWith("") && !parStringBuilderA.toString().endsWith(__libellesDivers[ 0 ]))
                    {
                        parStringBuilderA.deleteCharAt(parStringBuilderA.length() - 1);
                    }
                }
                if (paramDigits >= 3)
                {
                    ajouterEspace(parStringBuilderA);
                    parStringBuilderA.append(__libellesA[ paramDigits / 3 - 1 ]);
                    if (parLongA > 1 && paramDigits > 3)
                    {
                        parStringBuilderA.append("");
                    }
                }
            }
            else
            {
                ajouterEspace(parStringBuilderA);
                parStringBuilderA.append(libelle);
                if (paramDigits > 0)
                {
                    ajouterEspace(parStringBuilderA);
                    parStringBuilderA.append(__libellesB[ paramDigits / 3 - 1 ]);
                }
            }
        }
    }

    private static boolean estVoyelle(char parCharA)
    {
        return (parCharA == 'a') || (parCharA == 'A') || (parCharA == 'e') || (parCharA == 'E') || (parCharA == 'i') || (parCharA == 'I') || (parCharA == 'o') || (parCharA == 'O') || (parCharA == 'u') || (parCharA == 'U');
    }

    private static String convertirCentaineBelge(long parLongA, int paramDigits)
    {
        if (paramDigits == 3 && parLongA == 1)
        {
            return "";
        }
        StringBuilder month = new StringBuilder();
        boolean ilyA = false;
        boolean et = false;
        var digit = 0;
        long digit1 = 0;
        if (parLongA >= 100)
        {
            digit = (int) parLongA / 100;
            if (digit != 1)
            {
                month.append(__libelleIlyA[ digit - 1 ]);
                ilyA = true;
            }
            ajouterEspace(month);
            month.append(__libelleCent);
            digit1 = parLongA - digit * 100;
        }
        else
        {
            digit1 = parLongA;
        }
        if (digit1 >= 20)
        {
            digit = (int) (digit1 / 10);
            ilyA = digit == 8;
            ajouterEspace(month);
            month.append(__libellesDizainesC[ digit - 2 ]);
            digit1 = digit1 - digit * 10;
            et = true;
        }
        if (digit1 > 0)
        {
            if (et)
            {
                if (digit1 == 1)
                {
                    month.append(' ').append(__libelleEtA).append(' ');
                }
                else
                {
                    month.append("");
                }
            }
            else
            {
                ajouterEspace(month);
            }
            month.append(__libelleIlyA[ (int) (digit1 - 1) ]);
            ilyA = false;
        }
        if (ilyA)
        {
            month.append("");
        }
        return month.toString();
    }

    // Déchiffrement des libellés : XOR avec une clé tournant sur 5 valeurs
    private static String decodeMot(char[] array2)
    {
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
