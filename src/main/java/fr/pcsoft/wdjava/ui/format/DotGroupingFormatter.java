package fr.pcsoft.wdjava.ui.format;

import fr.pcsoft.wdjava.ui.champs.TextFieldControl;

/**
 * Classe affectant le format en regroupant par 2 les chiffres, et utilisant le point comme séparateur.<br>
 * Exemple : 12 34 56 78 90   => 12.34.56.78.90 <br>
 */
class DotGroupingFormatter implements TextFormatter {

	final InputMask mask;

	DotGroupingFormatter(InputMask mask) {
		this.mask = mask;
	}

	@Override
	public String format(String texteAffiche, int position, TextFieldControl controle) {
		{

			if( ( ! texteAffiche.equals("") ) ) {

				StringBuffer sb = new StringBuffer() ;

				int i, c ;
				//On ne conserve que les chiffres
				int l = texteAffiche.length();
				char car ;
				StringBuffer sb2 = new StringBuffer() ;
				for( i = 0 ; i < l ; i++ ) {
					if( Character.isDigit( car = texteAffiche.charAt(i) ) ) {
						sb2.append( car ) ;
					} 
				}
				l = sb2.length();

				//Il faut mettre en tête du StringBuffer le chiffre en excès
				if( l % 2 != 0 ) {
					//Chiffre en excès
					sb.append(sb2.charAt(0));
					if(l>1) sb.append('.');
					i = 1;
				} else i= 0;

				c = i + (((l-i)/2)*2);
				for( ; i < c ; i+=2 ) {
					sb.append(sb2.charAt(i));
					sb.append(sb2.charAt(i+1));	
					if( i + 2 < l )  sb.append('.');
				}

				texteAffiche = sb.toString() ;
			}
		}        
		return texteAffiche;
	}
}
