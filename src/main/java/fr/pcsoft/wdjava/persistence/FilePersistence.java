package fr.pcsoft.wdjava.persistence;

import fr.pcsoft.wdjava.config.ConfigFile;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.file.WDFilePaths;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.IChamp;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.Ressource;

import java.io.File;

public class FilePersistence extends AbstractPersistence {

	private static final String _nudDefaut = decode( prepare( "" ) );
	private static final String _ndeGlobal = decode( prepare( "" ) );


	private static final String _nuds[] = {decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ),
											 decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ),
											 decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ),
											 decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ),
											 decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) )};
	private String fichier = "";


	protected FilePersistence( String nomFichier )
  {
  this.fichier = WDFilePaths.normalizeFilePath(nomFichier);
  }

	private static String decode( char a[] )
  {
  int max = a.length;
  for( int j=0;max>j;j++) {
    a[j] = (char)( a[j] ^ ( ((j%5==0)?45:((j%5==1)?45:((j%5==2)?112:((j%5==3)?49:73)))) ) );
    }
  return ( new String ( a ) ).intern();
  }

	private static char[] prepare( String str )
  {
  char _r[] = str.toCharArray();
  if ( _r.length < 2 ) _r[0] = (char)( _r[0] ^ 73 );
  return _r;
  }


 /**
	 * Recherche du QUID du champ
	 * @param champ IChamp
	 * @return WDEntier4
	 */
	public WDEntier4 readId( IChamp champ )
	{
		String _noeud = buildNodeName( champ );
		WDEntier4 __ret = null;
		if (ConfigFile.read( _noeud , _nuds[3] , "" , this.fichier ).equals(champ.getChecksum())) {
			WDChaine _qd = new WDChaine( ConfigFile.read( _noeud , _nuds[11] , null , this.fichier ) );
			if (_qd.getString().length()>0) {
				__ret = new WDEntier4( _qd.getString() );
			}
		}
		return __ret;
	}

	/**
	 * Recherche la valeur associée à l'alias
	 *
	 * @param _sAlias String
	 * @return String
	 */
	public String readText( String _sAlias )
	{
		String _erg = null;
		String [] _element = splitPath(_sAlias);
		_erg = ConfigFile.read( _element[0] , _element[1] , null , this.fichier );
		if (_erg!=null) {
			_erg = _erg.replaceAll(_nuds[19],"\n").replaceAll(_nuds[18],"\r");
		}
		return _erg;
	}

	 /**
		 * Enregistre la valeur relative au champ.
		 * @param champ IChamp
		 * @param valeur String
		 */
		public void writeValue( IChamp champ, String valeur )
		{
			writeNode( champ , _nuds[17] , valeur );
		}

		/**
		 * Enregistre un noeud sous la clé juste sous l'arborescence du champ
		 * Le nom du noeud est obtenu via la méthode getNomNoeudPersistance()
		 * @param _champ IChamp
		 * @param _completeNodeName String
		 * @param _sValeurAEnregistrer String
		 */
		public void writeNode( IChamp _champ, String _completeNodeName, String _sValeurAEnregistrer )
		{
			String _noeud = _champ.getNomNoeudPersistance();
			if ((_noeud.equals("")) || (_champ.getTypeSupportPersistance()!=getStorageType())) {
				_noeud = buildNodeName( _champ );
				_champ.setNomNoeudPersistance( _noeud , getStorageType());
			}
			_sValeurAEnregistrer = _sValeurAEnregistrer.replaceAll("\n",_nuds[2]).replaceAll("\r",_nuds[1]);
			ConfigFile.write( _noeud , new WDChaine( _completeNodeName ) , new WDChaine( _sValeurAEnregistrer ) , this.fichier );
			ConfigFile.write( _noeud , new WDChaine( _nuds[11] ) , new WDChaine( ""+_champ.getQUID() ) , this.fichier );
			ConfigFile.write( _noeud , new WDChaine( _nuds[3] ) , new WDChaine( _champ.getChecksum() ) , this.fichier );
		}

	  /**
	   * Ecriture d'une valeur associée à l'alias.
	   * Si l'alias n'existe pas, il est créé.
	   *
	   * @param _sAlias
	   * @param _sValeurAEnregistrer a écrire
	   */
	  public void writeText( String _sAlias, String _sValeurAEnregistrer )
	  {
				String [] _element = splitPath(_sAlias);
				_sValeurAEnregistrer = _sValeurAEnregistrer.replaceAll("\n",_nuds[2]).replaceAll("\r",_nuds[1]);
	      ConfigFile.write( _element[0] , new WDChaine( _element[1] ) , new WDChaine( _sValeurAEnregistrer ) , this.fichier );
	  }

  /**
	   * Enregistre les informations de position et de taille d'une ressource.
	   *
				* @param _cheminCompletNoeud chemin complet du noeud
				* @param _sPosition Position de la ressource
				* @param _sTaille Taille de la ressource
				* @param _sMaximise état de la ressource
				* @param _sSum checksum
	   */
	  public void writeGeometry( String _cheminCompletNoeud, String _sPosition, String _sTaille, String _sMaximise, String _sSum )
	  {
		// position
		ConfigFile.write( _cheminCompletNoeud , new WDChaine( _nuds[6] ) , new WDChaine( _sPosition ) , this.fichier );
	      ConfigFile.write( _cheminCompletNoeud , new WDChaine( _nuds[6] ) , new WDChaine( _sPosition ) , this.fichier );
		// Taille
	      ConfigFile.write( _cheminCompletNoeud , new WDChaine( _nuds[10] ) , new WDChaine( _sTaille ) , this.fichier );
		// minimisée / Maximisée / Etat
	      ConfigFile.write( _cheminCompletNoeud , new WDChaine( _nuds[9] ) , new WDChaine( _sMaximise ) , this.fichier );
		// modif du SUM
	      ConfigFile.write( _cheminCompletNoeud , new WDChaine( _nuds[3] ) , new WDChaine( _sSum ) , this.fichier );
	  }


	  /**
	   * Enregistre soit la valeur et le checksum, soit les informations de position, de taille et d'état de la ressource.
	   *
				* @param _cheminCompletNoeud chemin complet du noeud
				* @param _sValeur Valeur du champ
				* @param _sPositionX Position X de la ressource
				* @param _sPositionY Position Y de la ressource
				* @param _sTailleLargeur largeur de la ressource
				* @param _sTailleHauteur hauteur de la ressource
				* @param _sEtat état de la ressource
				* @param _sSum checksum de la fenêtre
				* @param _bWriteGeometry false : enregistrement de la valeur et du checksum, true : enregistrement de la position, de la taille et de l'état
	   */
	  public void writeLayout( String _cheminCompletNoeud, String _sValeur, String _sPositionX, String _sPositionY, String _sTailleLargeur, String _sTailleHauteur
		  , String _sEtat, String _sSum, boolean _bWriteGeometry )
	  {
	    if (!_bWriteGeometry) {
				// Valeur
		      ConfigFile.write( _cheminCompletNoeud , new WDChaine( _nuds[4] ) , new WDChaine( _sValeur ) , this.fichier );
				// modif du SUM
		      ConfigFile.write( _cheminCompletNoeud , new WDChaine( _nuds[3] ) , new WDChaine( _sSum ) , this.fichier );
	    }
	    else {
				// position
		      ConfigFile.write( _cheminCompletNoeud , new WDChaine( _nuds[15] ) , new WDChaine( _sPositionX ) , this.fichier );
		      ConfigFile.write( _cheminCompletNoeud , new WDChaine( _nuds[16] ) , new WDChaine( _sPositionY ) , this.fichier );
				// Taille
		      ConfigFile.write( _cheminCompletNoeud , new WDChaine( _nuds[13] ) , new WDChaine( _sTailleLargeur ) , this.fichier );
		      ConfigFile.write( _cheminCompletNoeud , new WDChaine( _nuds[12] ) , new WDChaine( _sTailleHauteur ) , this.fichier );
				// minimisée / Maximisée / Etat
		      ConfigFile.write( _cheminCompletNoeud , new WDChaine( _nuds[14] ) , new WDChaine( _sEtat ) , this.fichier );
	    }
	  }

		/**
		* Enregistre les booléens de configuration
		*
		* @param _cheminPourParametreGlobal
		* @param _sSUM
		* @param _bJavaOptim
		* @param _bGererProgMV
		* @param _bValideHTML
		* @param _bWriteOnlyIfNotEqual
		*/
		public void writeFlags( String _cheminPourParametreGlobal, String _sSUM, boolean _bJavaOptim, boolean _bGererProgMV, boolean _bValideHTML , boolean _bWriteOnlyIfNotEqual )
		{
			if (_bWriteOnlyIfNotEqual) {
				// position
		      ConfigFile.write( _ndeGlobal , new WDChaine( _nuds[6] ) , new WDChaine( _cheminPourParametreGlobal ) , this.fichier );
				// Taille
		      ConfigFile.write( _ndeGlobal , new WDChaine( _nuds[10] ) , new WDChaine( _sSUM ) , this.fichier );
				// minimisée / Maximisée / Etat
		      ConfigFile.write( _ndeGlobal , new WDChaine( _nuds[9] ) , new WDChaine( _bJavaOptim ) , this.fichier );
			}
			ConfigFile.write( _ndeGlobal , new WDChaine( _nuds[7] ) , new WDChaine( _bGererProgMV ) , this.fichier );
			ConfigFile.write( _ndeGlobal , new WDChaine( _nuds[8] ) , new WDChaine( _bValideHTML ) , this.fichier );
			ConfigFile.write( _ndeGlobal , new WDChaine( _nuds[5] ) , new WDChaine( _bWriteOnlyIfNotEqual ) , this.fichier );
		}

	/**
	 * Supprime le fichier de persistance.
	 * @return boolean
	 */
	public boolean deleteFile() {
		boolean _erg = false;
		File _f = new File( this.fichier );
		if (_f.exists()) {
			_erg = _f.delete();
		}
		return _erg;
	}

	/**
	 * Recherche les propriétés de position / taille et état de la ressource
	 * 
	 * @return WDEntier[] Tableau contenant : Left, Top, Width, Heigth, Eta
	 */
	public WDEntier4[] readBounds( Ressource _ressource ) {
		String _noeud = buildNodeName(_ressource);
		WDEntier4 _erg[] = new WDEntier4[5];
		String chaineResultat;
		chaineResultat = ConfigFile.read( _noeud , _nuds[15] , null , this.fichier );
		if (chaineResultat!=null) {
			_erg[0] = new WDEntier4(chaineResultat);
		}
		chaineResultat = ConfigFile.read( _noeud , _nuds[16] , null , this.fichier );
		if (chaineResultat!=null) {
			_erg[1] = new WDEntier4(chaineResultat);
		}
		chaineResultat = ConfigFile.read( _noeud , _nuds[13] , null , this.fichier );
		if (chaineResultat!=null) {
			_erg[2] = new WDEntier4(chaineResultat);
		}
		chaineResultat = ConfigFile.read( _noeud , _nuds[12] , null , this.fichier );
		if (chaineResultat!=null) {
			_erg[3] = new WDEntier4(chaineResultat);
		}
		chaineResultat = ConfigFile.read( _noeud , _nuds[14] , null , this.fichier );
		if (chaineResultat!=null) {
			_erg[4] = new WDEntier4(chaineResultat);
		}
		return _erg;
	}

	public int getStorageType() {
		return 3;
	}


	/**
	 * Recherche la valeur associée au champ
	 * @return String
		* @param champ Objet dont on souhaite lire la valeur
	 */
	public String getNodeValue( IChamp champ )
	{
	  	return readKeyValue( champ , _nuds[17] );
	}

	/**
	 * Recherche la valeur associée au champ
	 * @return String
	 * @param champ Objet dont on souhaite lire la valeur
	 * @param _completeNodeName String Suffixe de la clé dont on souhaite récupérer la valeur
	 */
	public String readKeyValue(IChamp champ,  String _completeNodeName)
	{
		String _erg = null;
		String _noeud = buildNodeName( champ );
		String _qid = ConfigFile.read( _noeud , _nuds[11] , "" , this.fichier );
		String _sum = ConfigFile.read( _noeud , _nuds[3] , "" , this.fichier );
  	if (_qid.equals(""+champ.getQUID())) {
  		if (_sum.equals(champ.getChecksum())) {
				_erg = ConfigFile.read( _noeud , _completeNodeName , null , this.fichier );
				if (_erg!=null) {
					_erg = _erg.replaceAll(_nuds[19],"\n").replaceAll(_nuds[18],"\r");
				}
  		}
  	}
		return _erg;
	}

	/**
	 * Recherche l'existence d'une entrée pour l'alias passé en paramètre
	 *
	 * @param _sAlias String
	 */
	public boolean hasEntry(String _sAlias)
	{
		boolean erg ;
		String [] _element = splitPath(_sAlias);
		erg = ConfigFile.write( _element[0]+""+_element[1] , WDObjet.NULL , WDObjet.NULL , this.fichier );
		if (!erg) {
			erg = ConfigFile.write( _element[0] , new WDChaine(_element[1]) , WDObjet.NULL , this.fichier );
		}
    	return erg;
	}

	/**
	 * Recherche la position, la taille et l'état de la fenêtre
	 * 
	 * @param fenetre
	 * @return
	 */
	public WDEntier4[] readWindowBounds( WDFenetre fenetre )
	{
			WDEntier4 _erg[] = null; 
			String _noeud = buildNodeName(fenetre);
			if (ConfigFile.read( _noeud , _nuds[3] , "" , this.fichier ).equals(fenetre.getChecksum())) {
				_erg = new WDEntier4[5];
				String _wdch = ConfigFile.read( _noeud , _nuds[6] , null , this.fichier );
				if (_wdch!=null) {
					String[] _posBuffer = _wdch.split("");
					if (_posBuffer.length>=2) {
						_erg[0] = new WDEntier4( _posBuffer[0] );
						_erg[1] = new WDEntier4( _posBuffer[1] );
					}
				}
				_wdch = ConfigFile.read( _noeud , _nuds[10] , null , this.fichier );
				if (_wdch!=null) {
					String[] _sizeBuffer = _wdch.split("");
					if (_sizeBuffer.length>=2) {
						_erg[2] = new WDEntier4( _sizeBuffer[0] );
						_erg[3] = new WDEntier4( _sizeBuffer[1] );
					}
				}
				_wdch = ConfigFile.read( _noeud , _nuds[9] , null , this.fichier );
				if (_wdch!=null) {
					_erg[4] = new WDEntier4( _wdch );
				}
			}
			return _erg;
	}

	/**
	 * Element inutile dans le cas du système de persistance par fichier
	 * @return String
	 */
	public String getSectionPrefix()
	{
			return "";
	}

	/**
	 * Construction du nom du noeud associé à une feuille de l'arbre sous documents.
	 * On obtient le nom complet du noeud du document en composant le nom du module / section / clé
	 * @param _ressource Ressource la resource dont on souhaite connaitre le noeud associé
	 * @return le nom du noeud
	 */
	public String buildNodeName( Ressource _ressource )
	{
		StringBuffer _building = new StringBuffer("");
		if (_ressource.isFenetre()) {
			_building.append(_ressource.getName());
		}
		else if (_ressource.isColonne()) {
			_building.append(buildNodeName((Ressource)_ressource.getPere())).append("").append(_ressource.getName());
		}
		else if (_ressource.isChamp()) {
			_building.append(_ressource.getFenetreMere().getNomFenetre());
			_building.append( buildPath( "" , (WDChamp) _ressource ,"") );
			_building.append("").append(_ressource.getName());
		}
		String _noeud = StringUtils.sanitize( _building.toString() );
		_ressource.setNomNoeudPersistance(_noeud, getStorageType() );
		return _noeud;
	}

	/**
	 * Décomposition du nom du noeud
	 *
	 * @param _nomNoeud String
	 * @return String[]
	 */
	public String [] splitPath(String _nomNoeud)
	{
		if (_nomNoeud==null) {
			_nomNoeud = "";
		}
		_nomNoeud = _nomNoeud.replaceAll(_nuds[0],"");
		int index = _nomNoeud.lastIndexOf("");
		String _erg[];
		if (index>-1) {
			_erg = new String[2];
			_erg[1] = _nomNoeud.substring(index+1,_nomNoeud.length());
			_erg[0] = _nomNoeud.substring(0,index);
		}
		else {
			_erg = new String[2];
			_erg[1] = _nomNoeud;
			_erg[0] = _nudDefaut;
		}
		return _erg;
	}

	/**
	 * Récupère les paramètres globaux généraux
	 * 
	 * @return
	 */
	public WDEntier4[] readGlobalSettings()
	{
			WDEntier4 _erg[] = new WDEntier4[8];

			String _wdch = ConfigFile.read( _ndeGlobal , _nuds[6] , null , this.fichier );
			if (_wdch!=null) {
				String[] _posBuffer = _wdch.split("");
				if (_posBuffer.length>=2) {
					_erg[0] = new WDEntier4( _posBuffer[0] );
					_erg[1] = new WDEntier4( _posBuffer[1] );
				}
			}
			_wdch = ConfigFile.read( _ndeGlobal , _nuds[10] , null , this.fichier );
			if (_wdch!=null) {
				String[] _sizeBuffer = _wdch.split("");
				if (_sizeBuffer.length>=2) {
					_erg[2] = new WDEntier4( _sizeBuffer[0] );
					_erg[3] = new WDEntier4( _sizeBuffer[1] );
				}
			}
			_wdch = ConfigFile.read( _ndeGlobal , _nuds[9] , null , this.fichier );
			if (_wdch!=null) {
				_erg[4] = new WDEntier4( _wdch );
			}

			_wdch = ConfigFile.read( _ndeGlobal , _nuds[7] , null , this.fichier );
			if (_wdch!=null) {
				_erg[5] = new WDEntier4( _wdch );
			}

			_wdch = ConfigFile.read( _ndeGlobal , _nuds[8] , null , this.fichier );
			if (_wdch!=null) {
				_erg[6] = new WDEntier4( _wdch );
			}

			_wdch = ConfigFile.read( _ndeGlobal , _nuds[5] , null , this.fichier );
			if (_wdch!=null) {
				_erg[7] = new WDEntier4( _wdch );
			}

			return _erg;
	}


}
