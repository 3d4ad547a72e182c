/*
 * Shows a paged, scrollable list of brocante records in one window. Startup and each return to the
 * foreground fetch page 0 into the shared montab array, then fWD_chargerTableau rebuilds every
 * repeated-zone row from montab, adding a distance from the last GPS position and counting date
 * changes to size the window. A GPS follow callback, GetGPS, rebuilds the list once a valid fix
 * arrives. Tapping the load-more row fetches the next page, up to page 3. Tapping any other row
 * opens the details window with that record. The map image, a button and a menu option all open
 * the map window with montab.
 */
package com.norritra.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIGPS;
import fr.pcsoft.wdjava.api.WDAPIGeo;
import fr.pcsoft.wdjava.api.WDAPIMath;
import fr.pcsoft.wdjava.api.WDAPIPersist;
import fr.pcsoft.wdjava.api.WDAPISablierReseau;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.api.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import fr.pcsoft.wdjava.ui.champs.pub.WDChampPub;
import fr.pcsoft.wdjava.ui.champs.zr.WDAttributZR;
import fr.pcsoft.wdjava.ui.champs.zr.WDRuptureZR;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;
import fr.pcsoft.wdjava.ui.menu.WDMenuPrincipal;
import fr.pcsoft.wdjava.ui.menu.WDOptionMenu;

/**
 * The window's state lives in five global variables set in declarerGlobale. The UI controls are
 * inner classes created in creerChamps and wired in initialiserObjet. The procedures and lifecycle
 * handlers read those variables, so declarerGlobale must have run before init,
 * activationApplication or any click handler uses them.
 */
public class GWDFFen_Liste 
	extends WDFenetre
{
// Déclaration des champs
	public GWDZoneRepetee1 mWD_ZoneRepetee1;
	/**
	 * Every control reference stays null until creerChamps runs. initialiserObjet and the handlers
	 * dereference them, so that creation step must come first.
	 */
	public GWDImage1 mWD_Image1;
	public GWDImage2 mWD_Image2;
	public GWDPublicite1 mWD_Publicite1;
	public GWDBouton2 mWD_Bouton2;
	public GWDBouton3 mWD_Bouton3;
	public GWDImage3 mWD_Image3;
	public GWDM_Menu mWD__Menu;

// Déclaration des procédures fenêtre
	public void fWD_chargerTableau() {
	// Clears the repeated zone and refills it with one row per montab element, in montab order, so
	// row n always matches element n (selectionLigne relies on this). For each row it fills in the
	// exhibitor label, the distance text and the running day count. It then resizes the window
	// from the row count and the day count, and turns both hourglasses off. initExecProcLocale is
	// paired with finExecProcLocale in the outer finally, so the pair stays balanced even when a
	// step throws.
	initExecProcLocale("ChargerTableau") ;
try	{
		// Procédure locale "ChargerTableau"
		WDVarNonAllouee vsWD_lettremin = WDVarNonAllouee.ref;
		// Holds one row's distance text. It is overwritten on every pass and reset to empty when
		// there is no position, so a previous row's value never leaks into the next row.
		WDObjet vWD_distance = new WDChaineU();
		WDVarNonAllouee vsWD_lettremax = WDVarNonAllouee.ref;
		// Counts date groups. It is incremented each time a row's date differs from the previous
		// row's date, and is used only in the height formula below.
		WDObjet vWD_nbjours = new WDEntier4();
		// Remembers the date of the previous row so consecutive rows with the same date count
		// once.
		WDObjet vWD_dernierjours = new WDChaineU();
		WDVarNonAllouee i = WDVarNonAllouee.ref;
		// Loop variable. pourTout binds each montab element to it in turn, and the body reads the
		// element back through getVariableParcours.
		WDObjet vWD_ligne_ = new WDInstance(new GWDCBrocante());
		WDObjet vWD_maposition = new WDInstance(new WDGeoPosition());

		// Position courante
		vWD_maposition.setValeur(WDAPIGPS.gpsDernierePosition());
		// Supprime la zone répétée
		WDAPIZoneRepetee.zoneRepeteeSupprimeTout(mWD_ZoneRepetee1);
		// Initialisation nb jours et date
		vWD_nbjours.setValeur(0);
		// Starting from the empty string makes the first row's date differ, so the first row
		// always adds one day (assuming record dates are not empty).
		vWD_dernierjours.setValeur("");
		// Parcours le tableau et charge la zone répétée
		IWDParcours parcours0=null;
		try {
		// Walks montab. The traversal must be closed with finParcours, which the finally below
		// guarantees even if a row throws.
		parcours0 = WDParcoursFactory.pourTout(vWD_montab, vWD_ligne_, null, null, null, 0, 2);
		while (parcours0.testParcours())
			{
			// Position de la brocante
			WDObjet vWD_pos2 = new WDInstance(new WDGeoPosition());
			// The record's gps text holds latitude and longitude separated by a comma. Latitude is
			// the first comma-separated piece.
			vWD_pos2.setProp(EWDPropriete.PROP_LATITUDE, WDAPIChaine.extraitChaine(parcours0.getVariableParcours().checkType(GWDCBrocante.class).mWD_gps, 1, new WDChaineU(",")));
			// Same first-piece extraction as the latitude, but with an extra trailing argument of
			// 1. That argument is the only difference from the latitude call, and it is what makes
			// this call return the longitude part.
			vWD_pos2.setProp(EWDPropriete.PROP_LONGITUDE, WDAPIChaine.extraitChaine(parcours0.getVariableParcours().checkType(GWDCBrocante.class).mWD_gps, 1, new WDChaineU(","), 1));
			// Assemble le libellé
			GWDCPProcedures.fWD_obtenir_Libexposant(parcours0.getVariableParcours());
			// Calcul de la distance
			if((vWD_maposition.getProp(EWDPropriete.PROP_LATITUDE).opDiff(0)&vWD_maposition.getProp(EWDPropriete.PROP_LONGITUDE).opDiff(0)))
				{
				// Calcul la distance
				vWD_distance.setValeur(WDAPIMath.arrondi(WDAPIGeo.geoDistance(vWD_maposition, vWD_pos2, 2), 1).opPlus("Km"));
				}
			else
				{
				// Sinon vide
				vWD_distance.setValeur("");
				}
			// Compte le nombre de jours
			if(vWD_dernierjours.opDiff(parcours0.getVariableParcours().checkType(GWDCBrocante.class).mWD_date))
				{
				// Counts changes between consecutive dates, not distinct dates. For example, the
				// dates A, A, B, A give 3, because the return to A counts again. Sorting montab by
				// date keeps the two the same.
				vWD_nbjours.opInc();// Augmente le nombre de jours
				vWD_dernierjours.setValeur(parcours0.getVariableParcours().checkType(GWDCBrocante.class).mWD_date);// Sauve la date en cours
				}
			// Remplit la zone répétée
			WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZoneRepetee1, new WDObjet[] {parcours0.getVariableParcours().checkType(GWDCBrocante.class).mWD_titre,parcours0.getVariableParcours().checkType(GWDCBrocante.class).mWD_commune,vWD_distance,parcours0.getVariableParcours().checkType(GWDCBrocante.class).mWD_nbexpo,parcours0.getVariableParcours().checkType(GWDCBrocante.class).mWD_date});
			}
		}  finally {
			// The traversal may still be null if pourTout itself threw, so the null check stops
			// finParcours from being called on nothing.
			if(parcours0!=null)
				parcours0.finParcours();
				}
		// hauteur en rapport avec le nombre de lignes
		GWDPVide_greniers.ms_Project.mWD_Fen_Liste.setProp(EWDPropriete.PROP_HAUTEUR, 0);
		// The height is set to 0 first and then to row height × row count + 32 × day count + the
		// zone's Y + 2000. Example: 10 rows of height 45, 3 date groups and Y = 314 give 450 + 96
		// + 314 + 2000 = 2860.
		GWDPVide_greniers.ms_Project.mWD_Fen_Liste.setProp(EWDPropriete.PROP_HAUTEUR, (mWD_ZoneRepetee1.getProp(EWDPropriete.PROP_HAUTEURLIGNE).opMult(mWD_ZoneRepetee1.getProp(EWDPropriete.PROP_OCCURRENCE))).opPlus(vWD_nbjours.opMult(32)).opPlus(mWD_ZoneRepetee1.getProp(EWDPropriete.PROP_Y)).opPlus(2000));
		// Désactive le sablier
		WDAPIDivers.sablier(new WDBooleen(false).getInt());
		// Supprime le sablier mode réseau
		WDAPISablierReseau.sablierReseau(false);
		}
finally
{
	// Ends the local-procedure scope opened by initExecProcLocale("ChargerTableau"). It runs on
	// both normal exit and exception.
	finExecProcLocale() ;
}
	}
	/**
	 * The GPS follow callback, registered as Fen_Liste.GetGPS by init and activationApplication.
	 * It reads the last known position. Only when that position exists and is flagged valid does
	 * it rebuild the list, so distances can be filled in, and then stop GPS tracking. Until a
	 * valid fix arrives the callback keeps firing, and each call returns without changing
	 * anything.
	 */
	public void fWD_getGPS() {
	initExecProcLocale("GetGPS") ;
try	{
		// Procédure locale "GetGPS"
		WDVarNonAllouee mglat = WDVarNonAllouee.ref;

		try {
			// Built inside the try so that a WDException from reading the position ends the
			// callback quietly instead of propagating.
			WDObjet vWD_gpstemp = new WDInstance(new WDGeoPosition());
			// Position courante
			vWD_gpstemp.setValeur(WDAPIGPS.gpsDernierePosition());
			// Si position valide
			if(((vWD_gpstemp.isNotNull()) && (vWD_gpstemp.getProp(EWDPropriete.PROP_POSITIONVALIDE).getBoolean())))
				{
				// Charger la liste
				fWD_chargerTableau();
				// On arrête le GPS
				WDAPIGPS.gpsTermine();
				// Arrête le rafraichissement automatique
				WDAPIGPS.gpsSuitDeplacement();
				}
		} catch (WDException e) { 
		}
		}
finally
{
	finExecProcLocale() ;
}
	}

	/**
	 * Called with the window's opening parameters. The first becomes dp, the second becomes
	 * Montitre, and each is registered as a named global. It then creates montab, doit_maj and
	 * page and puts the title into the list. A null array or a shorter array leaves the missing
	 * parameters as empty strings.
	 */
	@Override
	public void declarerGlobale(WDObjet[] WD_tabParam)	{
		super.declarerGlobale(WD_tabParam);
		int WD_ntabParamLen=0 ;
		if (WD_tabParam!=null) {
			WD_ntabParamLen=WD_tabParam.length;
		}
		// Zero parameters, or a null array, gives dp the empty string. The page URLs are then
		// built with an empty dept value.
		if (WD_ntabParamLen>0) {
			vWD_dp = WD_tabParam[0];
		} else {
			vWD_dp = new WDChaineU("");
		}
		super.ajouterVariableGlobale("dp", vWD_dp);
		// The title is taken only when at least two parameters were passed. For example, a
		// one-element array sets dp and leaves Montitre empty.
		if (1<WD_ntabParamLen) {
			vWD_Montitre = WD_tabParam[1];
		} else {
			vWD_Montitre = new WDChaineU("");
		}
		super.ajouterVariableGlobale("Montitre", vWD_Montitre);

// On initialise les paramètres de la fenêtre
		vWD_dp = WDParametre.traiterParametre(vWD_dp,1,false,16);
		vWD_Montitre = WDParametre.traiterParametre(vWD_Montitre,2,false,16);
		// Titre de la fenêtre
		WDAPIFenetre.titreSuivant("Chargement ...");
		// Tableau des brocantes
		vWD_montab = new WDTableauSimple(1,new int[1], 0, new IWDAllocateur() {
			@Override
			public WDObjet creerInstance(){
				return  new GWDCBrocante();
			}

			@Override
			public int getTypeWL(){ 
				return 	37;
			}

			@Override
			public boolean isDynamique(){
				return false;
			}

			@Override
			public Class getClasseWD(){
				return GWDCBrocante.class;
			}
		});
		super.ajouterVariableGlobale("montab", vWD_montab);
		// Set to true and registered, but not read anywhere in this window's code.
		vWD_doit_maj = new WDBooleen();
		vWD_doit_maj.setValeur(true);
		// Doit remplir la liste
		super.ajouterVariableGlobale("doit_maj", vWD_doit_maj);
		// Index of the last page requested. init and activationApplication start it at 0, and each
		// tap on the load-more row adds 1. selectionLigne stops loading once it exceeds 3.
		vWD_page = new WDEntier4();
		// Page affichée
		vWD_page.setValeur(0);
		super.ajouterVariableGlobale("page", vWD_page);
		// Titre de la liste
		mWD_ZoneRepetee1.mWD_Titre.setValeur(vWD_Montitre);
	}

	/**
	 * Runs when the window opens. It shows the ad outside test mode, saves DoitpasMAJ as false,
	 * and starts GPS following with GetGPS every 500 units. It then fetches page 0 into montab and
	 * builds the list only if that fetch reports success. The hourglass is turned on before the
	 * fetch and off afterwards on both outcomes.
	 */
	@Override
	public void init() 	{
		// The base init runs first, so the controls and globals already exist when this handler
		// uses them.
		super.init();
		// Initialisation de la fenêtre Liste des brocantes
		// Affiche la pub hors mode test
		if((GWDPVide_greniers.ms_Project.vWD_modetest.getBoolean()==false&WDAPIVM.enModeTest().getBoolean()==false))
			{
			// The ad is shown only when both flags are false: the project's modetest variable and
			// the runtime test-mode check. The single & evaluates both sides before combining
			// them.
			GWDCPProcedures.AffichePub("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",GWDPVide_greniers.ms_Project.vWD_modetest.getBoolean());
			}
		// Permet de forcer la remontée des données
		WDAPIPersist.sauveParametre("DoitpasMAJ", new WDBooleen(false).getString());
		// Active le sablier
		WDAPIDivers.sablier(new WDBooleen(true).getInt());
		// récupère la position GPS
		WDAPIGPS.gpsSuitDeplacement(new WDChaineU("Fen_Liste.GetGPS"), new WDEntier4(500));
		// Charger le tableau des brocantes
		if(GWDCPProcedures.fWD_charger_URL(new WDChaineU("http://www.flux-annonces.example/rss-android-liste4.php?dept=").opPlus(vWD_dp).opPlus("&page=0"), vWD_montab).getBoolean())
			{
			// Charger la liste
			fWD_chargerTableau();
			}
		// Désactive le sablier
		WDAPIDivers.sablier(new WDBooleen(false).getInt());
		// Supprime le sablier mode réseau
		WDAPISablierReseau.sablierReseau(false);
	}


	/**
	 * On close, saves DoitpasMAJ as false again, the same value that init writes.
	 */
	@Override
	public void fermetureFenetre() {
		super.fermetureFenetre();
		// Doit faire une mise à jour des données
		WDAPIPersist.sauveParametre("DoitpasMAJ", new WDBooleen(false).getString());
	}


	/**
	 * Reloads page 0 each time the application comes back to the foreground, so montab and the page
	 * counter are reset to the first page.
	 */
	@Override
	public void activationApplication() {
		// Restarts GPS following because GetGPS stops it after its first valid fix. Without this,
		// distances would not refresh after the app comes back. The page counter is reset before
		// fetching, so the next load-more tap asks for page 1 again.
		super.activationApplication();
		// récupère la position GPS
		WDAPIGPS.gpsSuitDeplacement(new WDChaineU("Fen_Liste.GetGPS"), new WDEntier4(500));
		// Met à jour le titre de la fenêtre
		WDAPIFenetre.titreSuivant("Chargement ...");
		// Page affichée
		vWD_page.setValeur(0);
		// Charger le tableau des brocantes
		if(GWDCPProcedures.fWD_charger_URL(new WDChaineU("http://www.flux-annonces.example/rss-android-liste4.php?dept=").opPlus(vWD_dp).opPlus("&page=0"), vWD_montab).getBoolean())
			{
			// Charger la liste
			fWD_chargerTableau();
			}
	}


	/**
	 * The window itself registers no listeners. Each control turns on its own listeners in its
	 * activerEcoute.
	 */
	@Override
	public void activerEcoute() {
	}

	@Override
	protected void creerChamps() 
	{
		// Creates the controls only. None of them is configured or attached until initialiserObjet
		// runs.
		mWD_Image1 = new GWDImage1();
		mWD_Image2 = new GWDImage2();
		mWD_ZoneRepetee1 = new GWDZoneRepetee1();
		mWD_Publicite1 = new GWDPublicite1();
		mWD_Image3 = new GWDImage3();
		mWD_Bouton2 = new GWDBouton2();
		mWD_Bouton3 = new GWDBouton3();
		mWD__Menu = new GWDM_Menu();
	}

	@Override
	public void initialiserObjet() 
	{
		// définition des caractéristiques de la fenêtre
		super.setQuid(3424349431341044393L);
		super.setChecksum("1639493212");
		super.setNom("Fen_Liste");
		super.setType(1);
		super.setMenuContextuelSysteme();
		super.setNote("","");
		super.setCouleur(0);
		super.setCouleurFond(14737632);
		super.setPositionInitiale(0,0);
		super.setTailleInitiale(320,480);
		super.setTitre("");
		super.setTailleMin(-1,-1);
		super.setTailleMax(20000,20000);
		super.setVisibleInitial(true);
		super.setPositionFenetre(2);
		super.setPersistant(false);
		super.setGFI(true);
		super.setAnimationFenetre(0);
		super.setImageFond("",4,0,1);
		super.setCouleurTexteAutomatique(-201326592);
		super.setCouleurBarreSysteme(-16777215);

		// initialisation des champs
		activerEcoute();
		// Each control configures itself before super.ajouter registers it under its name. The
		// name strings are what the runtime uses to look controls up.
		mWD_Image1.initialiserObjet();
		super.ajouter("Image1", mWD_Image1);
		mWD_Image2.initialiserObjet();
		super.ajouter("Image2", mWD_Image2);
		mWD_ZoneRepetee1.initialiserObjet();
		super.ajouter("ZoneRépétée1", mWD_ZoneRepetee1);
		mWD_Publicite1.initialiserObjet();
		super.ajouter("Publicité1", mWD_Publicite1);
		mWD_Image3.initialiserObjet();
		super.ajouter("Image3", mWD_Image3);
		mWD_Bouton2.initialiserObjet();
		super.ajouter("Bouton2", mWD_Bouton2);
		mWD_Bouton3.initialiserObjet();
		super.ajouter("Bouton3", mWD_Bouton3);
		// The menu is not added with ajouter. It is attached separately as the main menu after its
		// own initialisation.
		mWD__Menu.initialiserObjet();
// ajout du menu principal
		ajouterMenuPrincipal(mWD__Menu);
		// Called last, once every child has been added, to finish the window's setup.
		super.terminerInitialisation();
	}


	/**
	 * Fixed display answers given to the runtime: no logical display units, action-bar mode 0,
	 * maximised, no title bar, system-bar mode 0, automatic scrollbars and a dark theme.
	 */
	@Override
	public boolean isUniteAffichageLogique() {
		return false;
	}


	@Override
	public int getModeActionBar() {
		return 0;
	}


	@Override
	public boolean isMaximisee() {
		return true;
	}


	@Override
	public boolean isAvecBarreDeTitre() {
		return false;
	}


	@Override
	public int getModeBarreSysteme() {
		return 0;
	}


	@Override
	public boolean isAvecAscenseurAuto() {
		return true;
	}


	@Override
	public boolean isThemeDark() {
		return true;
	}


	@Override
	public boolean isMasquageAutomatiqueActionBar() {
		return false;
	}


	@Override
	public String getNomGabarit() {
		return "170 ACTIVANDROID 4-HOLODARK#WM";
	}

// Définition du code de WDActiviteFenetre associé à la fenêtre
	static public class WDActiviteFenetre extends WDActivite {
		/**
		 * Activity wrapper that always resolves to the project's single Fen_Liste instance instead
		 * of creating its own window.
		 */
		@Override
		protected WDFenetre getFenetre()
		{
			return GWDPVide_greniers.ms_Project.mWD_Fen_Liste;
		}
	}

// Déclaration les champs globaux et les constantes
	public WDObjet vWD_dp= WDVarNonAllouee.ref;
	public WDObjet vWD_Montitre= WDVarNonAllouee.ref;
	/**
	 * Shared record array. It starts unallocated and is replaced in declarerGlobale, so reading it
	 * earlier gives the unallocated placeholder.
	 */
	public WDObjet vWD_montab= WDVarNonAllouee.ref;
	/**
	 * Registered as the global doit_maj; no code here reads it.
	 */
	public WDObjet vWD_doit_maj= WDVarNonAllouee.ref;
	/**
	 * Page counter read by selectionLigne and reset by activationApplication.
	 */
	public WDObjet vWD_page= WDVarNonAllouee.ref;

// Déclaration du champ Image1
	class GWDImage1
		extends WDChampImage
	{
		/**
		 * Image1 has no event handlers, so its activerEcoute is empty.
		 */
		@Override
		public void activerEcoute() {
		}

		@Override
		public void initialiserObjet() 
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFen_Liste.this.getWDFenetreThis());
			super.setQuid(2789012841387903589L);
			super.setChecksum("732064012");
			super.setNom("Image1");
			super.setType(30001);
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("","");
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(0,0);
			super.setTailleInitiale(320,56);
			super.setValeurInitiale("C:\\Mes Projets Mobile\\BROCABRAC\\logo - Copie@dpi160.jpg");
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAltitude(1);
			super.setAncrageInitial(8,1000,1000,1000,1000,0);
			super.setTransparence(1);
			super.setParamImage(327682,0,true,100);
			super.setSymetrie(0);
			super.setZoneClicage(true);
			super.setPCodeMultitouch(false);
			super.setChargementEnTacheDeFond(false);
			super.setOrientationExif(false);
			super.setParamAnimation(1,1,false,300,true,false);
			super.setAnimationInitiale(false);
			super.setTauxParallaxe(0,0);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(16777215,creerPolice_GEN("Droid Sans",-9.0,0),-1,0,8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,4737096,0,829501,4,4,0,1),0,0,0,0);

			activerEcoute();
			super.terminerInitialisation();
		}
	}

// Déclaration du champ Image2
	class GWDImage2
		extends WDChampImage
	{
		@Override
		public void activerEcoute() {
		}

		@Override
		public void initialiserObjet() 
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFen_Liste.this.getWDFenetreThis());
			super.setQuid(2789035441505965153L);
			super.setChecksum("732219286");
			super.setNom("Image2");
			super.setType(30001);
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("","");
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(12,13);
			super.setTailleInitiale(32,32);
			super.setValeurInitiale("C:\\Mes Projets Mobile\\BROCABRAC\\back@DPI160.png");
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAltitude(2);
			super.setAncrageInitial(0,1000,1000,1000,1000,0);
			super.setTransparence(1);
			super.setParamImage(6,0,true,100);
			super.setSymetrie(0);
			super.setZoneClicage(true);
			super.setPCodeMultitouch(false);
			super.setChargementEnTacheDeFond(false);
			super.setOrientationExif(false);
			super.setParamAnimation(1,1,false,300,true,false);
			super.setAnimationInitiale(false);
			super.setTauxParallaxe(0,0);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(16777215,creerPolice_GEN("Droid Sans",-9.0,0),-1,0,8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,4737096,0,-1,4,4,0,1),0,0,0,0);

			activerEcoute();
			super.terminerInitialisation();
		}
	}

// Déclaration du champ Image3
	class GWDImage3
		extends WDChampImage
	{
		/**
		 * Turns on the click listener. Without it, clicking the map image would never reach
		 * clicSurBoutonGauche.
		 */
		@Override
		public void activerEcoute() {
			 super.activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche() {
			// Opens the map window as a sister window and passes montab as its only parameter, as
			// Bouton2 and the Carte menu option do.
			super.clicSurBoutonGauche();
			// Ouvre la carte
			// Transmet le tableau en paramètre.
			WDAPIFenetre.ouvreSoeur(GWDPVide_greniers.ms_Project.mWD_Fen_carte, new WDObjet[]{vWD_montab});
		}


		@Override
		public void initialiserObjet() 
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFen_Liste.this.getWDFenetreThis());
			super.setQuid(2789061657918977823L);
			super.setChecksum("664863276");
			super.setNom("Image3");
			super.setType(30001);
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("","");
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(282,12);
			super.setTailleInitiale(32,32);
			super.setValeurInitiale("C:\\Mes Projets Mobile\\BROCABRAC\\carte1.png");
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAltitude(5);
			super.setAncrageInitial(4,1000,1000,1000,1000,0);
			super.setTransparence(1);
			super.setParamImage(6,0,true,100);
			super.setSymetrie(0);
			super.setZoneClicage(true);
			super.setPCodeMultitouch(false);
			super.setChargementEnTacheDeFond(false);
			super.setOrientationExif(false);
			super.setParamAnimation(1,1,false,300,true,false);
			super.setAnimationInitiale(false);
			super.setTauxParallaxe(0,0);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(16777215,creerPolice_GEN("Droid Sans",-9.0,0),-1,0,8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,4737096,0,-1,4,4,0,1),0,0,0,0);

			activerEcoute();
			super.terminerInitialisation();
		}
	}

// Déclaration du champ ZoneRépétée1
	class GWDZoneRepetee1
		extends WDZoneRepetee
	{
// Déclaration de l'attribut de zone répétée AT_Titre
		class GWDAT_Titre
			extends WDAttributZR
		{
			/**
			 * Binds the Titre label's value to the AT_Titre attribute. The link is made here
			 * rather than at construction because mWD_Titre is declared after this attribute's
			 * field, so it is still null when the attribute object is built.
			 */
			@Override
			public void initialiserObjet() {
				super.initialiserObjet();
				super.setNom("AT_Titre");
				super.setChampAssocie(mWD_Titre);
				super.setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZoneRepetee1.this.activerEcoute();
				super.terminerInitialisation();
			}
		}
		/**
		 * Constructed with the zone but not configured. initialiserSousObjets calls
		 * initialiserObjet and ajouterAttributZR for it later.
		 */
		public GWDAT_Titre mWD_AT_Titre = new GWDAT_Titre();

// Déclaration de l'attribut de zone répétée AT_description
		class GWDAT_description
			extends WDAttributZR
		{
			@Override
			public void initialiserObjet() {
				// The five attributes are added in the order title, town, distance, exhibitor
				// count, date. fWD_chargerTableau passes each row's five values in that same
				// order.
				super.initialiserObjet();
				super.setNom("AT_description");
				super.setChampAssocie(mWD_Ville);
				super.setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZoneRepetee1.this.activerEcoute();
				super.terminerInitialisation();
			}
		}
		public GWDAT_description mWD_AT_description = new GWDAT_description();

// Déclaration de l'attribut de zone répétée AT_Distance
		class GWDAT_Distance
			extends WDAttributZR
		{
			@Override
			public void initialiserObjet() {
				super.initialiserObjet();
				super.setNom("AT_Distance");
				// The distance text built in fWD_chargerTableau, a rounded number followed by Km
				// or empty, is shown in Lab_Distance.
				super.setChampAssocie(mWD_Lab_Distance);
				super.setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZoneRepetee1.this.activerEcoute();
				super.terminerInitialisation();
			}
		}
		public GWDAT_Distance mWD_AT_Distance = new GWDAT_Distance();

// Déclaration de l'attribut de zone répétée AT_NbrExpo
		class GWDAT_NbrExpo
			extends WDAttributZR
		{
			@Override
			public void initialiserObjet() {
				super.initialiserObjet();
				super.setNom("AT_NbrExpo");
				super.setChampAssocie(mWD_lib_notation);
				super.setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZoneRepetee1.this.activerEcoute();
				super.terminerInitialisation();
			}
		}
		public GWDAT_NbrExpo mWD_AT_NbrExpo = new GWDAT_NbrExpo();

// Déclaration de l'attribut de zone répétée AZR_Date
		class GWDAZR_Date
			extends WDAttributZR
		{
			@Override
			public void initialiserObjet() {
				super.initialiserObjet();
				super.setNom("AZR_Date");
				// Unlike the other attributes, this one fills the break header's label caption
				// (PROP_LIBELLE), not a field value. The date therefore appears once per group, in
				// the header.
				super.setChampAssocie(mWD_HautRupture1.mWD_Rup_Date);
				super.setProprieteAssocie(EWDPropriete.PROP_LIBELLE);
				GWDZoneRepetee1.this.activerEcoute();
				super.terminerInitialisation();
			}
		}
		/**
		 * The date attribute that declarerLiaisonRupture names as the key for the header and
		 * footer breaks.
		 */
		public GWDAZR_Date mWD_AZR_Date = new GWDAZR_Date();

// Déclaration de la rupture de zone répétée de HautRupture1
		class GWDHautRupture1
			extends WDRuptureZR
		{
// Déclaration du champ HautRupture1.RupDate
			class GWDRup_Date
				extends WDLibelle
			{
				@Override
				public void activerEcoute() {
				}

				@Override
				public void initialiserObjet() 
				{
					super.initialiserObjet();
					super.setFenetre(GWDFFen_Liste.this.getWDFenetreThis());
					super.setQuid(3431036265895062471L);
					super.setChecksum("1606807149");
					super.setNom("Rup_Date");
					super.setType(3);
					super.setTypeSaisie(0);
					super.setMasqueSaisie(new WDChaineU("1"));
					super.setLibelle("Date");
					super.setNote("","");
					super.setEtatInitial(0);
					super.setPositionInitiale(6,1);
					super.setTailleInitiale(311,29);
					super.setPlan(0);
					super.setCadrageHorizontal(1);
					super.setCadrageVertical(1);
					super.setTailleMin(0,0);
					super.setTailleMax(2147483647,2147483647);
					super.setVisibleInitial(true);
					super.setAltitude(1);
					super.setAncrageInitial(0,1000,1000,1000,1000,0);
					super.setEllipse(0);
					super.setTauxParallaxe(0,0);
					super.setPresenceLibelle(true);
					super.setStyleLibelle(0,-1,creerPolice_GEN("Helvetica",-9.0,1),3,0,8421504);
					super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,4737096,0,-1,4,4,1,1),0,0,0,0);

					activerEcoute();
					super.terminerInitialisation();
				}
			}
			public GWDRup_Date mWD_Rup_Date = new GWDRup_Date();


			/**
			 * Configures the header shown above each date group, 16 high. It then adds its one
			 * label through initialiserSousObjets before finishing.
			 */
			@Override
			public void initialiserObjet() {
				super.initialiserObjet();
				// Attaches the break to the enclosing zone through the outer instance.
				super.setZoneRepetee(GWDZoneRepetee1.this);
				super.setNom("HautRupture1");
				super.setHauteur(16);
				super.setVisibleInitial(true);
				super.setToujoursVisible(false);
				super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,0,0,-1,4,4,1,1));
				initialiserSousObjets();
				super.terminerInitialisation();
			}

			@Override
			public void initialiserSousObjets() {
				super.initialiserSousObjets();
				mWD_Rup_Date.initialiserObjet();
				super.ajouterChamp("Rup_Date", mWD_Rup_Date);
			}
		}
		/**
		 * Header break. It is initialised in the zone's initialiserSousObjets and linked there
		 * through declarerLiaisonRupture, not through ajouterChamp.
		 */
		public GWDHautRupture1 mWD_HautRupture1 = new GWDHautRupture1();

// Déclaration de la rupture de zone répétée de BasRupture1
		class GWDBasRupture1
			extends WDRuptureZR
		{
			@Override
			public void initialiserObjet() {
				super.initialiserObjet();
				super.setZoneRepetee(GWDZoneRepetee1.this);
				super.setNom("BasRupture1");
				super.setHauteur(4);
				// The footer break starts hidden, and init hides it again, so only the headers
				// separate the groups.
				super.setVisibleInitial(false);
				super.setCadreExterieur(WDCadreFactory.creerCadre_GEN("C:\\WinDev Mobile 21\\Personnel\\Gabarits\\WM\\160 WinPhone 7\\WinPhone 7_Break.png?_3NP_4_4_4_4",new int[]{1,2,1,2,2,2,1,2,1},new int[]{4,4,4,4},0,1,1));
				super.terminerInitialisation();
			}
		}
		public GWDBasRupture1 mWD_BasRupture1 = new GWDBasRupture1();

// Déclaration du champ Titre
		class GWDTitre
			extends WDLibelle
		{
			@Override
			public void activerEcoute() {
			}

			@Override
			public void initialiserObjet() 
			{
				super.initialiserObjet();
				super.setFenetre(GWDFFen_Liste.this.getWDFenetreThis());
				super.setQuid(3431036265895193543L);
				super.setChecksum("1606938221");
				super.setNom("Titre");
				super.setType(3);
				super.setTypeSaisie(0);
				super.setMasqueSaisie(new WDChaineU("0"));
				super.setLibelle("Titre");
				super.setNote("","");
				super.setEtatInitial(0);
				super.setPositionInitiale(5,24);
				super.setTailleInitiale(232,19);
				super.setPlan(0);
				super.setCadrageHorizontal(0);
				super.setCadrageVertical(0);
				super.setTailleMin(0,0);
				super.setTailleMax(134217727,134217727);
				super.setVisibleInitial(true);
				super.setAltitude(1);
				super.setAncrageInitial(8,1000,1000,1000,1000,0);
				super.setEllipse(32768);
				super.setTauxParallaxe(0,0);
				super.setPresenceLibelle(true);
				super.setStyleLibelle(0,-1,creerPolice_GEN("Helvetica",-7.0,0),3,0,8421504);
				super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,0,0,-1,4,4,1,1),0,0,0,0);

				activerEcoute();
				super.terminerInitialisation();
			}
		}
		public GWDTitre mWD_Titre = new GWDTitre();

// Déclaration du champ Lab_Distance
		class GWDLab_Distance
			extends WDLibelle
		{
			@Override
			public void activerEcoute() {
			}

			@Override
			public void initialiserObjet() 
			{
				super.initialiserObjet();
				super.setFenetre(GWDFFen_Liste.this.getWDFenetreThis());
				super.setQuid(3431036265895259079L);
				super.setChecksum("1607003757");
				super.setNom("Lab_Distance");
				super.setType(3);
				super.setTypeSaisie(0);
				super.setMasqueSaisie(new WDChaineU("0"));
				super.setLibelle("Distance");
				super.setNote("","");
				super.setEtatInitial(0);
				super.setPositionInitiale(226,22);
				super.setTailleInitiale(82,20);
				super.setPlan(0);
				super.setCadrageHorizontal(2);
				super.setCadrageVertical(1);
				super.setTailleMin(0,0);
				super.setTailleMax(134217727,134217727);
				super.setVisibleInitial(true);
				super.setAltitude(2);
				super.setAncrageInitial(4,1000,1000,1000,1000,0);
				super.setEllipse(0);
				super.setTauxParallaxe(0,0);
				super.setPresenceLibelle(true);
				super.setStyleLibelle(0,-1,creerPolice_GEN("Helvetica",-8.0,0),3,0,8421504);
				super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,0,0,-1,4,4,1,1),0,0,0,0);

				activerEcoute();
				super.terminerInitialisation();
			}
		}
		public GWDLab_Distance mWD_Lab_Distance = new GWDLab_Distance();

// Déclaration du champ lib_notation
		class GWDlib_notation
			extends WDLibelle
		{
			@Override
			public void activerEcoute() {
			}

			@Override
			public void initialiserObjet() 
			{
				super.initialiserObjet();
				super.setFenetre(GWDFFen_Liste.this.getWDFenetreThis());
				super.setQuid(3431036265895324615L);
				super.setChecksum("1607069293");
				super.setNom("lib_notation");
				super.setType(3);
				super.setTypeSaisie(0);
				super.setMasqueSaisie(new WDChaineU("0"));
				super.setLibelle("");
				super.setNote("","");
				super.setEtatInitial(0);
				super.setPositionInitiale(250,3);
				super.setTailleInitiale(54,19);
				super.setPlan(0);
				super.setCadrageHorizontal(2);
				super.setCadrageVertical(1);
				super.setTailleMin(0,0);
				super.setTailleMax(2147483647,2147483647);
				super.setVisibleInitial(true);
				super.setAltitude(3);
				super.setAncrageInitial(4,1000,1000,1000,1000,0);
				super.setEllipse(0);
				super.setTauxParallaxe(0,0);
				super.setPresenceLibelle(true);
				super.setStyleLibelle(33023,-1,creerPolice_GEN("Droid Sans",-7.0,0),3,0,8421504);
				super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,4737096,0,-1,4,4,1,1),0,0,0,0);

				activerEcoute();
				super.terminerInitialisation();
			}
		}
		public GWDlib_notation mWD_lib_notation = new GWDlib_notation();

// Déclaration du champ Ville
		class GWDVille
			extends WDLibelle
		{
			@Override
			public void activerEcoute() {
			}

			@Override
			public void initialiserObjet() 
			{
				super.initialiserObjet();
				super.setFenetre(GWDFFen_Liste.this.getWDFenetreThis());
				super.setQuid(3431036265895390151L);
				super.setChecksum("1607134829");
				super.setNom("Ville");
				super.setType(3);
				super.setTypeSaisie(0);
				super.setMasqueSaisie(new WDChaineU("1"));
				super.setLibelle("Ville");
				super.setNote("","");
				super.setEtatInitial(0);
				super.setPositionInitiale(5,5);
				super.setTailleInitiale(219,19);
				super.setPlan(0);
				super.setCadrageHorizontal(0);
				super.setCadrageVertical(1);
				super.setTailleMin(0,0);
				super.setTailleMax(134217727,134217727);
				super.setVisibleInitial(true);
				super.setAltitude(4);
				super.setAncrageInitial(8,1000,1000,1000,1000,0);
				super.setEllipse(32768);
				super.setTauxParallaxe(0,0);
				super.setPresenceLibelle(true);
				super.setStyleLibelle(32768,-1,creerPolice_GEN("Helvetica",-8.0,1),3,0,8421504);
				super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,0,0,-1,4,4,1,1),0,0,0,0);

				activerEcoute();
				super.terminerInitialisation();
			}
		}
		public GWDVille mWD_Ville = new GWDVille();


		/**
		 * After the base init, the footer break is forced invisible and the zone's state property
		 * is set to 1.
		 */
		@Override
		public void init() {
			super.init();
			mWD_BasRupture1.setProp(EWDPropriete.PROP_VISIBLE, false);
			setProp(EWDPropriete.PROP_ETAT, 1);
		}


		/**
		 * Runs when a row is selected. The load-more row fetches the next page. Any other row
		 * opens the details window for the matching montab element.
		 */
		@Override
		public void selectionLigne() {
			super.selectionLigne();
			// If the selected row's title is the load-more label, page goes up by 1. Pages 1 to 3
			// are fetched with that number in the URL; after a successful fetch the list is
			// rebuilt and scrolled to row (page − 1) × 60, so page 2 scrolls to row 60. A fourth
			// tap makes page 4, which exceeds 3, so the row at the last index (the row count) is
			// deleted instead of loading more.
			try {
				// Selon la ligne choisie
				if((this.mWD_Titre.opEgal("Charger plus de brocantes ...")))
					{
					// Page suivante
					vWD_page.opInc();
					// Si on a dépassé le nombre de pages
					if(vWD_page.opSup(3))
						{
						// Supprime la dernière ligne
						WDAPIZoneRepetee.zoneRepeteeSupprime(this, this.getProp(EWDPropriete.PROP_OCCURRENCE).getInt());
						}
					else
						{
						// Charger la nouvelle page
						if(GWDCPProcedures.fWD_charger_URL(new WDChaineU("http://www.flux-annonces.example/rss-android-liste4.php?dept=").opPlus(vWD_dp).opPlus("&page=").opPlus(vWD_page), vWD_montab).getBoolean())
							{
							// Charger la liste
							fWD_chargerTableau();
							//Emplacement saut d'une page
							WDAPIZoneRepetee.zoneRepeteePosition(this, ((vWD_page.opMoins(1)).opMult(60)).getInt());
							}
						}
					}
				else
					{
					// Opens details only when the zone holds at least one row. The zone's value is
					// used as the index into montab, which matches because rows are added in
					// montab order.
					if((getProp(EWDPropriete.PROP_OCCURRENCE).opSup(0)))
						{
						// On a sélectionné une brocante
						// on ouvre la fenêtre de détails
						// Transmet la brocante en paramètre
						WDAPIFenetre.ouvreSoeur(GWDPVide_greniers.ms_Project.mWD_Fen_Details , new WDObjet[]{vWD_montab.get(getValeur())});
						}
					}
			}
			catch (WDException e) {
			}
		}

		/**
		 * Turns on the row-selection listener that drives selectionLigne. Each attribute's
		 * initialiserObjet calls this again.
		 */
		@Override
		public void activerEcoute() {
			super.activerEcouteurSelection();
		}

		/**
		 * Configures the zone, then turns on listening, then builds its attributes, fields and
		 * breaks, and only then calls terminerInitialisation.
		 */
		@Override
		public void initialiserObjet() 
		{
			super.initialiserObjet();
// Initialisation des caractéristiques de la zone répétée
			super.setFenetre(GWDFFen_Liste.this.getWDFenetreThis());
			// Rows are 1 to 319 wide and 1 to 45 high inside the 320 × 164 zone, which is placed
			// at Y 314. That Y is the zone Y used in the height formula.
			super.setRectCompPrincipal(1,1,319,45);
			super.setQuid(3431036265894603719L);
			super.setChecksum("1606360709");
			super.setNom("ZoneRépétée1");
			super.setType(30);
			super.setLibelle("&Zone répétée");
			super.setMenuContextuelSysteme();
			super.setNote("","");
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(0,314);
			super.setTailleInitiale(320,164);
			super.setValeurInitiale("");
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAltitude(3);
			super.setAncrageInitial(10,1000,1000,1000,1000,0);
			super.setNumTab(-1);
			super.setModeAscenseur(1,2);
			super.setModeSelection(99);
			super.setSaisieEnCascade(false);
			super.setLettreAppel(65535);
			super.setEnregistrementSortieLigne(false);
			super.setPersistant(false);
			super.setParamAffichage(0,1,318,45);
			super.setBtnEnrouleDeroule(false);
			super.setScrollRapide(false,null);
			super.setDeplacementParDnd(0);
			super.setSwipe(0,"",false,false,"",false,false);
			super.setRecyclageChamp(false);
			super.setTauxParallaxe(0,0);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(16777215,creerPolice_GEN("Segoe WP",-11.0,0),-1,0,8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,0,0,-1,4,4,1,1),0,0,0,0);
			super.setStyleSeparateurVerticaux(true,0);
			super.setStyleSeparateurHorizontaux(3,-209715200);
			super.setDessinerLigneVide(false);
			super.setCouleurCellule(-251658240,-251658240,-201326592,14737632);
			super.setCadreFondLigne(WDCadreFactory.creerCadre_GEN("",new int[]{1,4,1,2,2,2,1,4,1},new int[]{4,4,4,4},-1,0,5));
			super.setImagePlusMoins("");

			activerEcoute();
			initialiserSousObjets();
			super.terminerInitialisation();
		}

		/**
		 * Builds the zone's children in order: the attributes, then both breaks, then the four
		 * labels. Next it creates automatic attributes, and last it links the breaks to AZR_Date.
		 * That link must come after the breaks and the attribute are initialised, since it names
		 * them.
		 */
		@Override
		public void initialiserSousObjets() 
		{
			super.initialiserSousObjets();
			mWD_AT_Titre.initialiserObjet();
			super.ajouterAttributZR(mWD_AT_Titre);
			mWD_AT_description.initialiserObjet();
			super.ajouterAttributZR(mWD_AT_description);
			mWD_AT_Distance.initialiserObjet();
			super.ajouterAttributZR(mWD_AT_Distance);
			mWD_AT_NbrExpo.initialiserObjet();
			super.ajouterAttributZR(mWD_AT_NbrExpo);
			mWD_AZR_Date.initialiserObjet();
			super.ajouterAttributZR(mWD_AZR_Date);
			mWD_HautRupture1.initialiserObjet();
			mWD_BasRupture1.initialiserObjet();
			mWD_Titre.initialiserObjet();
			super.ajouterChamp("Titre", mWD_Titre);
			mWD_Lab_Distance.initialiserObjet();
			super.ajouterChamp("Lab_Distance", mWD_Lab_Distance);
			mWD_lib_notation.initialiserObjet();
			super.ajouterChamp("lib_notation", mWD_lib_notation);
			mWD_Ville.initialiserObjet();
			super.ajouterChamp("Ville", mWD_Ville);
			// Runs after all explicit attributes and fields are added, so it covers whatever
			// remains unbound.
			creerAttributAuto();
			// The header and footer breaks are driven by the AZR_Date attribute. This attribute is
			// set from each record's date, and that is why rows are grouped by date.
			super.declarerLiaisonRupture(mWD_HautRupture1, mWD_BasRupture1, "AZR_Date");
		}

	}

// Déclaration du champ Publicité1
	class GWDPublicite1
		extends WDChampPub
	{
		@Override
		public void activerEcoute() {
		}

		@Override
		public void initialiserObjet() 
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFen_Liste.this.getWDFenetreThis());
			super.setQuid(2785629957721799368L);
			super.setChecksum("811265056");
			super.setNom("Publicité1");
			super.setType(93);
			super.setNote("","");
			super.setEtatInitial(0);
			super.setPositionInitiale(-1,62);
			super.setTailleInitiale(320,250);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setPlan(0);
			super.setAltitude(4);
			super.setAncrageInitial(4,1000,1000,500,1000,0);
			super.setTauxParallaxe(0,0);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,-251658240,-218103808,13684944,4,4,1,1),0,0,0,0);

			activerEcoute();
			super.terminerInitialisation();
		}

		/**
		 * The banner size is computed from 320 × 250, the same as the control's initial size.
		 */
		@Override
		public int getTailleBanniere() {
			return calculerTailleBanniere(320,250);
		}
	}

// Déclaration du champ Bouton2
	class GWDBouton2
		extends WDBouton
	{
		@Override
		public void activerEcoute() {
			 super.activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche() {
			// Same action as the map image and the Carte menu option: opens the map sister window
			// with montab.
			super.clicSurBoutonGauche();
			// Ouvre la carte
			// Transmet le tableau en paramètre.
			WDAPIFenetre.ouvreSoeur(GWDPVide_greniers.ms_Project.mWD_Fen_carte, new WDObjet[]{vWD_montab});
		}
		@Override
		public void initialiserObjet() 
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFen_Liste.this.getWDFenetreThis());
			super.setQuid(2789013408335908334L);
			super.setChecksum("744383993");
			super.setNom("Bouton2");
			super.setType(4);
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("","");
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(244,1);
			super.setTailleInitiale(34,51);
			super.setPlan(0);
			super.setImageEtat(1);
			super.setImageFondEtat(5);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAltitude(6);
			super.setAncrageInitial(12,1000,1000,1000,1000,0);
			super.setNumTab(1);
			super.setLettreAppel(65535);
			super.setTypeBouton(0);
			super.setTypeActionPredefinie(0);
			super.setBoutonOnOff(false);
			super.setTauxParallaxe(0,0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(1);
			super.setPresenceLibelle(true);
			super.setImage("",0,2,1,null,null,null);
			super.setStyleLibelleRepos(16777215,creerPolice_GEN("Droid Sans",-9.0,0),0,8421504);
			super.setStyleLibelleSurvol(16777215,creerPolice_GEN("Droid Sans",-9.0,0),0,8421504);
			super.setStyleLibelleEnfonce(16777215,creerPolice_GEN("Droid Sans",-9.0,0),0,8421504);
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(1,4737096,0,-1,4,4,0,1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(1,4737096,0,-1,4,4,0,1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(1,4737096,0,-1,4,4,0,1));
			super.setImageFond9Images(new int[]{1,4,1,2,2,2,1,4,1},10,10,6,9);
			super.setImageFond("",1,0,1,1);
			activerEcoute();
			super.terminerInitialisation();
		}
	}

// Déclaration du champ Bouton3
	class GWDBouton3
		extends WDBouton
	{
		@Override
		public void activerEcoute() {
			 super.activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche() {
			// Closes the current window. fermetureFenetre then saves DoitpasMAJ.
			super.clicSurBoutonGauche();
			// On ferme la fenêtre
			WDAPIFenetre.ferme();
		}
		@Override
		public void initialiserObjet() 
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFen_Liste.this.getWDFenetreThis());
			super.setQuid(2789016204488850966L);
			super.setChecksum("873617580");
			super.setNom("Bouton3");
			super.setType(4);
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("","");
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(1,3);
			super.setTailleInitiale(55,52);
			super.setPlan(0);
			super.setImageEtat(1);
			super.setImageFondEtat(5);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAltitude(7);
			super.setAncrageInitial(8,1000,1000,1000,1000,0);
			super.setNumTab(2);
			super.setLettreAppel(65535);
			super.setTypeBouton(0);
			super.setTypeActionPredefinie(0);
			super.setBoutonOnOff(false);
			super.setTauxParallaxe(0,0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(1);
			super.setPresenceLibelle(true);
			super.setImage("",0,2,1,null,null,null);
			super.setStyleLibelleRepos(16777215,creerPolice_GEN("Droid Sans",-9.0,0),0,8421504);
			super.setStyleLibelleSurvol(16777215,creerPolice_GEN("Droid Sans",-9.0,0),0,8421504);
			super.setStyleLibelleEnfonce(16777215,creerPolice_GEN("Droid Sans",-9.0,0),0,8421504);
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(1,4737096,0,-1,4,4,0,1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(1,4737096,0,-1,4,4,0,1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(1,4737096,0,-1,4,4,0,1));
			super.setImageFond9Images(new int[]{1,4,1,2,2,2,1,4,1},10,10,6,9);
			super.setImageFond("",1,0,1,1);
			activerEcoute();
			super.terminerInitialisation();
		}
	}

// Déclaration du menu _Menu
	class GWDM_Menu
		extends WDMenuPrincipal
	{
// Déclaration de l'option carte
		class GWDMCarte1
			extends WDOptionMenu
		{
			/**
			 * The first flag is passed through as the popup flag; this menu builds its option with
			 * true. The second constructor argument is always true.
			 */
			public GWDMCarte1(boolean bIsPopup) {
				super(bIsPopup, true);
			}

			public void activerEcoute() {
				activerEcouteurSelectionMenu();
			}

			@Override
			public void initialiserObjet() 
			{
				super.initialiserObjet();
				super.setFenetre(GWDFFen_Liste.this.getWDFenetreThis());
				super.setConteneurMenu(GWDM_Menu.this);
				super.setQuid(2786406955831761269L);
				super.setNom("Carte1");
				super.setType(40001);
				super.setLibelle("Carte");
				super.setEtat(0);
				super.setImage("");
				super.setVisible(true);
				super.setCochee(false);
				super.setNumero(1);
				super.setAffichageDansActionBar(false);
				super.setIconePredefinie(10);
				activerEcoute();
			}

			@Override
			public void selectionOptionMenu() {
				// A WDException while opening the map window is caught, so the menu selection does
				// not propagate it.
				super.selectionOptionMenu();
				try {
				// Ouvre la carte
				// Transmet le tableau en paramètre.
				WDAPIFenetre.ouvreSoeur(GWDPVide_greniers.ms_Project.mWD_Fen_carte, new WDObjet[]{vWD_montab});
				}
				catch (WDException e) {
				}
			}

		}
		/**
		 * The single option in the menu, created as a popup option. It is configured and added in
		 * initialiserSousObjets.
		 */
		public GWDMCarte1 mWD_Carte1 = new GWDMCarte1(true);


		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			super.setFenetre(GWDFFen_Liste.this.getWDFenetreThis());
			super.setQuid(3423888143018149002L);
			super.setNom("_Menu");
			super.setType(40001);
			super.setStyleOptionRepos(-150994944,-16777215,GWDFFen_Liste.this.creerPolice_GEN("Tahoma",-11.0,0));
			super.setStyleOptionSurvol(-150994944,-16777215,GWDFFen_Liste.this.creerPolice_GEN("Tahoma",-11.0,0));
			GWDFFen_Liste.this.activerEcoute();
			// Sub-options are initialised only after the menu's own style and window are set,
			// because each option points back to this menu through setConteneurMenu.
			initialiserSousObjets();
		}

		@Override
		public void initialiserSousObjets() {
			// The option configures itself, including its selection listener, before it is added
			// to the menu.
			mWD_Carte1.initialiserObjet();
			super.ajouterMenu(mWD_Carte1);
		}

	}
}
