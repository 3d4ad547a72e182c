package fr.pcsoft.wdjava.persistence;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.file.WDFilePaths;

public class PersistenceManager {

	private static final String strings[] = {decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) )};
	
	
	private static int mode = 0;
	private static PersistenceProvider provider = AbstractPersistence.create(1, WDProjet.getInstance().getNom());
	
	
	/**
	 * retourne le module du système de persistance
	 * @return le module du systeme de persistance 
	 */	
	public static PersistenceProvider getProvider()
	{
	 return provider;	
	}
	
	/**
	 * configuration du système de persistance
	 * 
	 * @param _iTypeGestionnairePersistance : type du gestionnaire de persistance
	 * @param _valeurConfigurationGestionnairePersistance : valeur de configuration ( optionnelle, suivant le type)
	 */
	public static void selectProvider( int _iTypeGestionnairePersistance , WDObjet _valeurConfigurationGestionnairePersistance) {
		switch (_iTypeGestionnairePersistance) {
			case 0:
				mode = _iTypeGestionnairePersistance;
				provider = AbstractPersistence.create(1, WDProjet.getInstance().getNom());
				break;

			case 1:
				mode = _iTypeGestionnairePersistance;
				// si nul utilisation d'un fichier par défaut dans le répertoire d'exécution
				provider = AbstractPersistence.create(3, (_valeurConfigurationGestionnairePersistance==null)?(WDFilePaths.toDirectoryPath( WDProjet.getInstance().getRepertoireExecution() )+ WDProjet.getInstance().getNom() + strings[1]):_valeurConfigurationGestionnairePersistance.getString());
				break;

			case 2:
				mode = _iTypeGestionnairePersistance;
				provider = AbstractPersistence.create(4, _valeurConfigurationGestionnairePersistance);
				break;

			case 3:
				mode = _iTypeGestionnairePersistance;
				// si nul utilisation d'un fichier par défaut dans le répertoire d'exécution
				provider = AbstractPersistence.create(2, _valeurConfigurationGestionnairePersistance==null?(WDFilePaths.toDirectoryPath( WDProjet.getInstance().getRepertoireExecution() )+ WDProjet.getInstance().getNom() + strings[0]):_valeurConfigurationGestionnairePersistance.getString());
				break;
				
			default:
				WDErreurManager.raiseError(MessageBundles.normalizeKey(strings[2]));
				break;
		}
	}
	
	/**
	 * Force l'enregistrement sur disque ( ou autres suivant le type de persistance) des modifications apportées
	 */
	public static void flush()
	{
	 if ((mode==1) || (mode==2)) {
		provider.flush();
	 }
	}

	private static String decode(char a[])
	{
	 int max = a.length;
	 for( int j=0;max>j;j++) {
		a[j] = (char)(a[j] ^ ((j%5==0)?123:((j%5==1)?60:((j%5==2)?15:((j%5==3)?61:35)))));
	 }
	 return (new String(a)).intern();
	}

	private static char[] prepare(String str) {
		char _r[] = str.toCharArray();
		if (_r.length<2) {
			_r[0] = (char)(_r[0] ^ 35);
		}
		return _r;
	}
	
	
	
	
}
