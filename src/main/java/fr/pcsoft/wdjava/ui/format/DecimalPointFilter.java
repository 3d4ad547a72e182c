/*
 * Text formatter that drops a typed decimal point when the displayed text already ends with one
 * and the caret sits at the end with no selection. Any other input is returned unchanged.
 */
package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

class DecimalPointFilter
      implements TextFormatter
{
  final InputMask inputMask;

  DecimalPointFilter(InputMask mask)
  {
    this.inputMask=mask;
  }

  @Override
  public String format(String text,int pos, TextFieldControl mTextField)
  {
    String result=text;
    
    // Only single-character input is examined. For example, typing '.' into "12." with the caret
    // at 3 and nothing selected returns an empty result.
    if (result.length()==1)
    {
      char charAt=result.charAt(0);
      if (Character.isDigit(charAt)||charAt=='.')
      {
        String texteAffiche=mTextField.getTexteAffiche();
        int longueurTexte=texteAffiche.length();
        if (charAt=='.'&&longueurTexte>0)
        {
          if (texteAffiche.charAt(longueurTexte-1)=='.')
          {
            if (mTextField.getDebutSelection()==mTextField.getFinSelection()&&mTextField.getFinSelection()==longueurTexte) 
            {
              result="";
            }
          }
        }
      }
    }
    return result;
  }
}
