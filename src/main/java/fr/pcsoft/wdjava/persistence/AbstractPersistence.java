package fr.pcsoft.wdjava.persistence;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.version.AndroidVersion;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.IChamp;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.Ressource;

public abstract class AbstractPersistence implements PersistenceProvider {

	private static final String strings[] = {decode( prepare( "" ) ), decode( prepare( "" ) )};

	/**
	 * Constructeur interdit
	 *
	 */
	protected AbstractPersistence() {
	}

	public static PersistenceProvider create( int _type , Object _parametre ) {
		AbstractPersistence _erg = null;
		switch (_type) {
			case 1 :
				_erg = new DefaultPersistence(_parametre.toString());
				break;
			case 2:
				_erg = new FilePersistence(_parametre.toString());
				break;
			case 3:
				if (!WDProjet.getInstance().isVersionCompatible( AndroidVersion.FROYO.getNumero())) {
					WDErreurManager.raiseError(MessageBundles.normalizeKey(strings[0]));
				}
				_erg = new FroyoPersistence( _parametre , 0 );
				break;
			case 4:
				if (!WDProjet.getInstance().isVersionCompatible( AndroidVersion.FROYO.getNumero())) {
					WDErreurManager.raiseError(MessageBundles.normalizeKey(strings[0]));
				}
				_erg = new FroyoPersistence(_parametre , 1 );
				break;
			default:
				WDErreurManager.raiseError(MessageBundles.normalizeKey(strings[1]));
				break;
		}
		return _erg;
	}

	private static String decode( char a[] )
  {
  int max = a.length;
  for( int j=0;max>j;j++) {
    a[j] = (char)( a[j] ^ ( ((j%5==0)?104:((j%5==1)?4:((j%5==2)?84:((j%5==3)?92:114)))) ) );
    }
  return ( new String ( a ) ).intern();
  }

	private static char[] prepare( String str )
  {
  char _r[] = str.toCharArray();
  if ( _r.length < 2 ) _r[0] = (char)( _r[0] ^ 114 );
  return _r;
  }


  /**
  * Construction du chemin complet du noeud parent
  * @param _sCheminNoeudParent
  * @param _champ
  * @param _sSeparateurNoeud
  */
  public String buildPath( String _sCheminNoeudParent, IChamp _champ, String _sSeparateurNoeud ) {
		WDChamp __superCC = _champ.getSuperChamp();
		return (__superCC!=null)?buildPath( _sSeparateurNoeud + __superCC.getNom() + _sCheminNoeudParent, __superCC, _sSeparateurNoeud):_sCheminNoeudParent;
  }

	/**
	 * Associe une fenêtre au gestionnaire de persistance
	 * @param _fenetreAPersister WDFenetre
	 */
	public void attachWindow ( WDFenetre _fenetreAPersister )
	{
	}

	/**
	 * Définit si un champ est persistant ou non
	 * @param _champ IChamp
	 * @param _bPersiste boolean
	 */
	public void setPersisted ( IChamp _champ , boolean _bPersiste )
	{
	}

  /**
   * Génération du chemin complet d'un noeud suivant le type d'objet.
   * Par défaut, retourne une chaîne vide
   *
   * @param _ressource fr.pcsoft.wdjava.ui.Ressource la ressource dont on souhaite générer le chemin inoeudPersistant
   * @return le nom du noeud
   */
  public String getSectionName( Ressource _ressource ) {
	return "";
  }

  /**
   * Enregistrement sur disque ( ou autres suivant le type de persistance) des modifications apportées
   */
  public void flush() {
	// NOOP
  }


}
