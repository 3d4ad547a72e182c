/*
 * Text formatter that passes typed text to StringUtils.replaceChars with two character sets,
 * keys[1] then keys[0]. The static block builds both sets once from encoded literals through
 * prepareKey and decodeText.
 */
package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

class InputFilterX
      implements TextFormatter
{
 
  private static final String[] keys;

  static
  {
    keys=new String[]{decodeText(prepareKey("")),decodeText(prepareKey(""))};
  }
  
  /**
   * Decodes in place by XORing each char with a key chosen by its index mod 5 (0x6e, 8, 11, 41,
   * 21), so index 6 uses 8 again. The result is interned.
   */
  private static String decodeText(char[] text)
  {
    char currentChar;
    for(int counter=0,i=text.length;i>counter;counter++)
    {
      currentChar=text[counter];
      switch(counter%5){
        case 0:{
          currentChar=(char)(0x6e^currentChar);
          break;
        }
        case 1:{
          currentChar=(char)(8^currentChar);
          break;
        }
        case 2:{
          currentChar=(char)(11^currentChar);
          break;
        }
        case 3:{
          currentChar=(char)(41^currentChar);
          break;
        }
        default:{
          currentChar=(char)(21^currentChar);
          break;
        }
      }
      text[counter]=currentChar;
    }
    return new String(text).intern();
  }

  /**
   * Copies the literal into a mutable array. A one-character literal first has its char XORed with
   * 0x15 (21), the same value decodeText uses at index 4.
   */
  private static char[] prepareKey(String text)
  {
    char[] charArray=text.toCharArray();
    if (charArray.length<2)
    {
      charArray[0]=(char)(charArray[0]^0x15);
    }
    return charArray;
  }

  final InputMask inputMask;

  InputFilterX(InputMask mask)
  {
    this.inputMask=mask;
  }

  @Override
  public String format(String text, int pos, TextFieldControl mTextField)
  {
    // The pair is passed in reverse order, keys[1] before keys[0], so the second decoded set is
    // the one given first to replaceChars.
    return StringUtils.replaceChars(text, keys[1], keys[0]);
  }
}
