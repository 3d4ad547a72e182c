/*
 * Drives the details screen for one flea-market record, held in vWD_mabroc, which nearly every
 * handler below reads through checkType(GWDCBrocante.class). declarerGlobale takes the record from
 * the first window parameter, and init then uses it, so init depends on the parameter being stored
 * first. On opening, init points the HTML field at a page built from the record's id, shows a
 * one-time tip, and hides the star image when favoris.txt already has a line for that id. Clicking
 * the star writes the record into favoris.txt and closes the window. Two buttons close the window
 * or open its main menu, whose four options open a map, share the record, start a route or add a
 * calendar event.
 */
package com.norritra.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIDiversSTD;
import fr.pcsoft.wdjava.api.WDAPIEmail;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIGeo;
import fr.pcsoft.wdjava.api.WDAPIMenu;
import fr.pcsoft.wdjava.api.WDAPIPersist;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.api.WDAPITel;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.chaine.WDParcoursSousChaine;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.email.WDVariableEmail;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.html.WDChampHTML;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;
import fr.pcsoft.wdjava.ui.menu.WDMenuPrincipal;
import fr.pcsoft.wdjava.ui.menu.WDOptionMenu;

/**
 * creerChamps builds the field objects, and initialiserObjet then configures them and registers
 * each one with the window by name.
 */
public class GWDFFen_Details extends WDFenetre
{
	public GWDBouton2 mWD_Bouton2;
	public GWDBouton3 mWD_Bouton3;
	public GWDHTML1 mWD_HTML1;
	public GWDImage1 mWD_Image1;
	public GWDImage2 mWD_Image2;
	public GWDImage3 mWD_Image3;
	public GWDImage4 mWD_Image4;
	public GWDM_Menu mWD__Menu;
	/**
	 * This starts as an unallocated reference and is replaced in declarerGlobale. Handlers never
	 * read it raw: each calls checkType(GWDCBrocante.class) before using a field such as mWD_id,
	 * mWD_titre or mWD_gps.
	 */
	public WDObjet vWD_mabroc = WDVarNonAllouee.ref;
	/**
	 * Cleans the HTML field's current value and, only when it is a tel: link, opens the phone
	 * dialer with the number and loads the record's page back into the field.
	 */
	public void fWD_checkURL()
	{
		// Opens the local-procedure frame named CheckURL. It is paired with finExecProcLocale in
		// the finally block, so the frame is closed even when an exception leaves the method.
		initExecProcLocale("CheckURL");
		try
		{
			WDObjet vWD_url = new WDChaineU();
			WDObjet vWD_sTel = new WDChaineU();
			try
			{
				// Spaces, dots and "%20" are removed in that order, so a value of "tel:01.23
				// 45%2067" becomes "tel:012345%2067" after the first two steps and "tel:01234567"
				// after the last.
				vWD_url.setValeur(WDAPIChaine.remplace(WDAPIChaine.remplace(WDAPIChaine.remplace(mWD_HTML1.getValeur(),new WDChaineU(" "),new WDChaineU("")),new WDChaineU("."),new WDChaineU("")),new WDChaineU("%20"),new WDChaineU("")));
				// The prefix is tested after cleaning, so a link written with spaces or dots in
				// the number still matches.
				if (WDAPIChaine.chaineCommencePar(vWD_url,new WDChaineU("tel:")).getBoolean())
				{
					// Takes the second piece when the string is split on "tel:". For
					// "tel:01234567" the pieces are "" and "01234567", so sTel becomes "01234567".
					vWD_sTel.setValeur(WDAPIChaine.extraitChaine(vWD_url,2,new WDChaineU("tel:")));
					WDAPITel.telDialerAffiche(vWD_sTel.getString());
					// Reloads the record's page into the field, using the idandroid.php address
					// followed by the id rather than the idandroid2 address that init uses.
					mWD_HTML1.setValeur(new WDChaineU("http://www.annonces-puces.example/rss-iphone-idandroid.php?id=").opPlus(vWD_mabroc.<GWDCBrocante>checkType(GWDCBrocante.class).mWD_id));
				}
			}
			catch(WDException e_inconnu)
			{
			}
		}
		finally
		{
			finExecProcLocale();
		}
	}
	/**
	 * Receives the window parameters. Exactly one is expected, and it must be a GWDCBrocante
	 * record.
	 */
	@Override
	public void declarerGlobale( WDObjet[] WD_tabParam )
	{
		super.declarerGlobale(WD_tabParam);
		// A null parameter array is treated as zero parameters, so the length test below never
		// dereferences null.
		int WD_ntabParamLen = 0;
		if( WD_tabParam != null )
		{
			WD_ntabParamLen = WD_tabParam.length;
		}
		if (WD_ntabParamLen > 0)
		{
			// Only the first parameter is read. Any further parameters are ignored.
			vWD_mabroc = WD_tabParam[0];
		}
		else
		{
			// With no parameter, the field is set to null and the count error is reported, passing
			// 0 given against 1 expected.
			vWD_mabroc = null;
			erreurPassageParametreFenetre(WD_ntabParamLen,1);
		}
		// Registers the value under the name "mabroc" before the class check below reassigns the
		// field.
		super.ajouterVariableGlobale("mabroc", vWD_mabroc);
		// Validates or converts the value as a GWDCBrocante with type code 37, the same code that
		// Carte1's array allocator reports.
		vWD_mabroc = WDParametre.traiterParametreClasse(vWD_mabroc,1,false, GWDCBrocante.class,37);
		// Stores the persistent parameter DoitpasMAJ as the string form of true every time the
		// window receives its parameters.
		WDAPIPersist.sauveParametre("DoitpasMAJ",new WDBooleen(true).getString());

	}

	/**
	 * Runs after the fields exist and reads vWD_mabroc, so it needs declarerGlobale to have stored
	 * a valid record.
	 */
	@Override
	public void init() {
		super.init();
		WDObjet vWD_text = new WDChaineU();
		// PrepareWeb runs before HTML1 is given its address.
		GWDCPProcedures.PrepareWeb();
		// The field's value becomes the idandroid2 page address with the record's id appended as a
		// string.
		mWD_HTML1.setValeur(new WDChaineU("http://www.annonces-puces.example/rss-iphone-idandroid2.php?id=").opPlus(vWD_mabroc.<GWDCBrocante>checkType(GWDCBrocante.class).mWD_id));
		// The stored value defaults to "0" when the setting is absent. The tip therefore shows on
		// the first opening only, because the value 1 is saved right after it.
		if (WDAPIPersist.chargeParametre("astucedetail",new WDEntier4(0).getString()).opEgal(0))
		{
			WDAPIDialogue.info("Cliquez sur le bouton menu de votre téléphone pour accéder au menu.");
			WDAPIPersist.sauveParametre("astucedetail",new WDEntier4(1).getString());
		}
		// vWD_text = chargement fichier favoris / ouverture fichier
		vWD_text.setValeur(WDAPIFichier.fChargeTexte(WDAPIFichier.fRepEnCours().opPlus("favoris.txt").getString()));
		// On commence à parcourir
		IWDParcours parcours1 = null;
		// The finally block ends the walk over the lines on every exit path, whether the loop
		// finishes, breaks on a match or throws.
		try
		{
			WDObjet vWD_ligne_ = new WDChaineU();

			// Lines are split on CRLF. The match is a prefix test on the id and the tab that ends it,
			// so id 12 does not match the line of id 123.
			parcours1 = WDParcoursSousChaine.pourTout(vWD_ligne_,null,null,vWD_text,"\r\n",2);
			// If favoris.txt loads as empty text, the loop body never runs and Image1 stays
			// visible.
			while(parcours1.testParcours())
			{
				// test si sous chaine débute par telle chaine
				if (WDAPIChaine.chaineCommencePar(parcours1.getVariableParcours(),vWD_mabroc.<GWDCBrocante>checkType(GWDCBrocante.class).mWD_id.opPlus("\t")).getBoolean())
				{
					// si cest le cas image à enlever visible false
					mWD_Image1.setProp(EWDPropriete.PROP_VISIBLE,false);
					// The first matching line is enough, so the scan stops there. Later duplicate
					// favourites of the same id are never examined.
					break;
				}
			}
		}
		finally
		{
			if(parcours1!=null)
			{
				parcours1.finParcours();
			}
		}

	}

	/**
	 * The window itself registers no listeners. This method is called from initialiserObjet and
	 * again from GWDM_Menu.initialiserObjet.
	 */
	@Override
	public void activerEcoute()
	{
	}

	/**
	 * Only creates the objects. initialiserObjet calls into every field assigned here, so this
	 * must have run first or those calls would hit null.
	 */
	@Override
	protected void creerChamps()
	{
		mWD_Image2 = new GWDImage2();
		mWD_Image3 = new GWDImage3();
		mWD_HTML1 = new GWDHTML1();
		mWD_Image1 = new GWDImage1();
		mWD_Image4 = new GWDImage4();
		mWD_Bouton2 = new GWDBouton2();
		mWD_Bouton3 = new GWDBouton3();
		mWD__Menu = new GWDM_Menu();
	}
	/**
	 * Window properties are set first, then every field is initialised and added under its name,
	 * and terminerInitialisation closes the sequence once all children are in place.
	 */
	@Override
	public void initialiserObjet()
	{
		super.setQuid(3424349431342355597L);
		super.setChecksum("1640804416");
		super.setNom("Fen_Details");
		super.setType(1);
		super.setMenuContextuelSysteme();
		super.setNote("","");
		super.setCouleur(0x00000000);
		super.setCouleurFond(0x00000000);
		super.setPositionInitiale(0,0);
		// The 320x480 design size is the frame for the field layout below. For example, HTML1 runs
		// from y 57 to y 478.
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
		super.setCouleurTexteAutomatique(0xF4000000);
		super.setCouleurBarreSysteme(0xFF000001);
		// Runs the empty window-level hook before any field is initialised.
		activerEcoute();
		// Each field's own initialiserObjet runs before ajouter, so a field is fully configured
		// when it is registered under the same name it gives itself in setNom.
		mWD_Image2.initialiserObjet();
		super.ajouter("Image2", mWD_Image2);
		mWD_Image3.initialiserObjet();
		super.ajouter("Image3", mWD_Image3);
		mWD_HTML1.initialiserObjet();
		super.ajouter("HTML1", mWD_HTML1);
		mWD_Image1.initialiserObjet();
		super.ajouter("Image1", mWD_Image1);
		mWD_Image4.initialiserObjet();
		super.ajouter("Image4", mWD_Image4);
		mWD_Bouton2.initialiserObjet();
		super.ajouter("Bouton2", mWD_Bouton2);
		mWD_Bouton3.initialiserObjet();
		super.ajouter("Bouton3", mWD_Bouton3);
		mWD__Menu.initialiserObjet();
		// The menu is attached as the window's main menu rather than added as a field. Bouton2
		// opens it on click.
		ajouterMenuPrincipal(mWD__Menu);
		// Must stay last, after every field and the menu have been registered.
		super.terminerInitialisation();
	}

	@Override
	public boolean isUniteAffichageLogique()
	{
		return false;
	}
	@Override
	public int getModeActionBar()
	{
		return 0;
	}
	/**
	 * The window opens maximised, and the next override turns off the title bar.
	 */
	@Override
	public boolean isMaximisee()
	{
		return true;
	}
	/**
	 * With no title bar, the top strip is Image2 at (1,1) sized 318x56, and HTML1 starts just
	 * below it at y 57.
	 */
	@Override
	public boolean isAvecBarreDeTitre()
	{
		return false;
	}
	@Override
	public int getModeBarreSysteme()
	{
		return 0;
	}
	@Override
	public boolean isAvecAscenseurAuto()
	{
		return false;
	}
	@Override
	public boolean isThemeDark()
	{
		return false;
	}
	@Override
	public boolean isMasquageAutomatiqueActionBar()
	{
		return false;
	}
	@Override
	public String getNomGabarit()
	{
		return "";
	}

	/**
	 * The activity finds its window through the project object's mWD_Fen_Details field, so it
	 * always returns that single shared instance.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			return GWDPVide_greniers.ms_Project.mWD_Fen_Details;
		}
	}

	/**
	 * Main menu of the window. Its four options are created with the menu object itself and are
	 * wired up in initialiserSousObjets.
	 */
	class GWDM_Menu extends WDMenuPrincipal
	{
		/**
		 * Field initialisers create all four options before any method of this menu runs, so
		 * initialiserSousObjets never sees null options.
		 */
		public GWDMCarte1 mWD_Carte1 = new GWDMCarte1(true);
		public GWDMPartager1 mWD_Partager1 = new GWDMPartager1(true);
		public GWDMItineraire mWD_Itineraire = new GWDMItineraire(true);
		public GWDMAjouter_calendrier mWD_Ajouter_calendrier = new GWDMAjouter_calendrier(true);
		@Override
		public void initialiserSousObjets()
		{
			// Options are added in the order Carte, Partager, Itinéraire, Ajouter calendrier,
			// which matches their setNumero values 1 to 4.
			mWD_Carte1.initialiserObjet();
			super.ajouterMenu(mWD_Carte1);
			mWD_Partager1.initialiserObjet();
			super.ajouterMenu(mWD_Partager1);
			mWD_Itineraire.initialiserObjet();
			super.ajouterMenu(mWD_Itineraire);
			mWD_Ajouter_calendrier.initialiserObjet();
			super.ajouterMenu(mWD_Ajouter_calendrier);
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			// The menu is bound to the window before styles are set. The fonts come from the
			// window's creerPolice_GEN.
			super.setFenetre(GWDFFen_Details.this.getWDFenetreThis());
			super.setQuid(3423888143018149002L);
			super.setNom("_Menu");
			super.setType(40001);
			super.setStyleOptionRepos(0xF7000000,0xFF000001,GWDFFen_Details.this.creerPolice_GEN("Tahoma",-11D,0));
			super.setStyleOptionSurvol(0xF7000000,0xFF000001,GWDFFen_Details.this.creerPolice_GEN("Tahoma",-11D,0));
			// Calls the outer window's hook, which is empty, and not one of the options'
			// activerEcoute methods.
			GWDFFen_Details.this.activerEcoute();
			// Sub-objects are wired last, after the menu's own properties are set.
			initialiserSousObjets();
		}
		/**
		 * Option 4 adds a calendar event for the record at 10:00 on its date.
		 */
		class GWDMAjouter_calendrier extends WDOptionMenu
		{
			public GWDMAjouter_calendrier(boolean parametre)
			{
				super(parametre, true);
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				super.setFenetre(GWDFFen_Details.this.getWDFenetreThis());
				super.setConteneurMenu(GWDM_Menu.this);
				super.setQuid(3457392649912951087L);
				super.setNom("Ajouter_calendrier");
				super.setType(40001);
				super.setLibelle("Ajouter calendrier");
				super.setEtat(0);
				super.setImage("C:\\Mes Projets Mobile\\BROCABRAC\\calendrier.png");
				super.setVisible(true);
				super.setCochee(false);
				super.setNumero(4);
				super.setAffichageDansActionBar(false);
				super.setIconePredefinie(-1);
				// This is the option's own method. It registers the selection listener, which is
				// what lets selectionOptionMenu run when the option is picked.
				activerEcoute();
			}
			@Override
			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				WDObjet vWD_date_debut = new WDDate();
				WDObjet vWD_Diff = new WDChaineU();
				WDObjet vWD_Duree1 = new WDDuree();
				// l'ajout à agenda natif avec 10h00 comme heure
				vWD_date_debut.setValeur(WDAPIChaine.remplace(vWD_mabroc.<GWDCBrocante>checkType(GWDCBrocante.class).mWD_date_original,new WDChaineU("-"),new WDChaineU("")));
				// The date is formatted back as "AAAAMMJJ" and "1000" is appended, giving a
				// timestamp of 10:00 on that day. The difference is measured from the fixed string
				// "197001010000", the Unix epoch.
				vWD_Diff.setValeur(WDAPIDate.dateHeureDifference(new WDChaineU("197001010000"),WDAPIDate.dateVersChaine(vWD_date_debut,"AAAAMMJJ").opPlus("1000")));
				// The difference string is turned into a duration so that the next line can read
				// it in milliseconds.
				vWD_Duree1.setValeur(WDAPIDate.chaineVersDuree(vWD_Diff.getString(),new WDEntier4(1)));
				// The event start is passed as milliseconds since the epoch, as a long, together
				// with the record's title and commune.
				GWDCPProcedures.Ajoutevenement(vWD_Duree1.getProp(EWDPropriete.PROP_ENMILLISECONDES).getLong(),vWD_mabroc.<GWDCBrocante>checkType(GWDCBrocante.class).mWD_titre.getString(),vWD_mabroc.<GWDCBrocante>checkType(GWDCBrocante.class).mWD_commune.getString());
			}
			public void activerEcoute()
			{
				super.activerEcouteurSelectionMenu();
			}
		}

		/**
		 * Option 3 hands the record's GPS position to an external maps application.
		 */
		class GWDMItineraire extends WDOptionMenu
		{
			public GWDMItineraire(boolean parametre)
			{
				super(parametre, true);
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				super.setFenetre(GWDFFen_Details.this.getWDFenetreThis());
				super.setConteneurMenu(GWDM_Menu.this);
				super.setQuid(3428309235752768306L);
				super.setNom("Itinéraire");
				super.setType(40001);
				super.setLibelle("Itinéraire");
				super.setEtat(0);
				super.setImage("C:\\Mes Projets Mobile\\BROCABRAC\\itineraire.png");
				super.setVisible(true);
				super.setCochee(false);
				super.setNumero(3);
				super.setAffichageDansActionBar(false);
				super.setIconePredefinie(-1);
				activerEcoute();
			}
			@Override
			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				WDObjet vWD_pos_broc = WDVarNonAllouee.ref;

				// A fresh position instance is created for each selection, so no coordinates carry
				// over from an earlier choice.
				vWD_pos_broc = new WDInstance(new WDGeoPosition());
				// The latitude is the first comma-separated piece of mWD_gps. For "45.1,4.8" it is
				// "45.1".
				vWD_pos_broc.setProp(EWDPropriete.PROP_LATITUDE,WDAPIChaine.extraitChaine(vWD_mabroc.<GWDCBrocante>checkType(GWDCBrocante.class).mWD_gps,1,new WDChaineU(",")));
				// The longitude comes from a second call that differs from the latitude call only
				// by its trailing argument 1.
				vWD_pos_broc.setProp(EWDPropriete.PROP_LONGITUDE,WDAPIChaine.extraitChaine(vWD_mabroc.<GWDCBrocante>checkType(GWDCBrocante.class).mWD_gps,1,new WDChaineU(","),1));
				// The record's commune is passed along with the position.
				WDAPIGeo.geoLanceAppli(vWD_pos_broc,vWD_mabroc.<GWDCBrocante>checkType(GWDCBrocante.class).mWD_commune);
			}
			public void activerEcoute()
			{
				super.activerEcouteurSelectionMenu();
			}
		}

		/**
		 * Option 2 shares a sentence about the record, by email or through another application.
		 */
		class GWDMPartager1 extends WDOptionMenu
		{
			public GWDMPartager1(boolean parametre)
			{
				super(parametre, true);
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				super.setFenetre(GWDFFen_Details.this.getWDFenetreThis());
				super.setConteneurMenu(GWDM_Menu.this);
				super.setQuid(3428309209982893690L);
				super.setNom("Partager1");
				super.setType(40001);
				super.setLibelle("Partager");
				super.setEtat(0);
				super.setImage("C:\\Mes Projets Mobile\\BROCABRAC\\share.png");
				super.setVisible(true);
				super.setCochee(false);
				super.setNumero(2);
				super.setAffichageDansActionBar(false);
				super.setIconePredefinie(-1);
				activerEcoute();
			}
			@Override
			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				// The answer to dialogue 0 chooses the channel: 1 sends an email, 2 opens a share,
				// and any other answer does nothing.
				WDObjet _WDExpSelon0 = WDAPIDialogue.dialogue(0);
				if(_WDExpSelon0.opEgal(1))
				{
					// The global email variable's subject and message are filled before
					// emailLanceAppli starts the mail application.
					WDVariableEmail.getSujet().setValeur("Voici une brocante qui m'intéresse !");
					WDVariableEmail.getMessage().setValeur(new WDChaineU("Voici un vide grenier a ne pas louper : ").opPlus(vWD_mabroc.<GWDCBrocante>checkType(GWDCBrocante.class).mWD_titre).opPlus(" le ").opPlus(vWD_mabroc.<GWDCBrocante>checkType(GWDCBrocante.class).mWD_date).opPlus(" à ").opPlus(vWD_mabroc.<GWDCBrocante>checkType(GWDCBrocante.class).mWD_commune).opPlus("\r\n").opPlus("Envoyé grâce à l'application Vide-greniers de Puceland sur Android."));
					WDAPIEmail.emailLanceAppli();
				}
				else if(_WDExpSelon0.opEgal(2))
				{
					// Sets the title of the next window before the share is launched.
					WDAPIFenetre.titreSuivant("Réseaux Sociaux");
					// The text is built exactly as the email body above, so any wording change has
					// to be made in both branches.
					WDAPIDiversSTD.lancePartage(new WDEntier4(2),new WDChaineU("Voici un vide grenier a ne pas louper : ").opPlus(vWD_mabroc.<GWDCBrocante>checkType(GWDCBrocante.class).mWD_titre).opPlus(" le ").opPlus(vWD_mabroc.<GWDCBrocante>checkType(GWDCBrocante.class).mWD_date).opPlus(" à ").opPlus(vWD_mabroc.<GWDCBrocante>checkType(GWDCBrocante.class).mWD_commune).opPlus("\r\n").opPlus("Envoyé grâce à l'application Vide-greniers de Puceland sur Android."));
				}
			}
			public void activerEcoute()
			{
				super.activerEcouteurSelectionMenu();
			}
		}

		/**
		 * Option 1 opens the map window with this record as its only entry.
		 */
		class GWDMCarte1 extends WDOptionMenu
		{
			public GWDMCarte1(boolean parametre)
			{
				super(parametre, true);
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				super.setFenetre(GWDFFen_Details.this.getWDFenetreThis());
				super.setConteneurMenu(GWDM_Menu.this);
				super.setQuid(3428309102608161464L);
				super.setNom("Carte1");
				super.setType(40001);
				super.setLibelle("Carte");
				super.setEtat(0);
				super.setImage("C:\\Mes Projets Mobile\\BROCABRAC\\carte.png");
				super.setVisible(true);
				super.setCochee(false);
				super.setNumero(1);
				super.setAffichageDansActionBar(false);
				super.setIconePredefinie(-1);
				activerEcoute();
			}
			@Override
			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				WDObjet vWD_montab = WDVarNonAllouee.ref;

				// Builds a one-dimensional array with zero initial elements. Its allocator creates
				// GWDCBrocante items and reports type 37, the same code checked in
				// declarerGlobale.
				vWD_montab = new WDTableauSimple(1, new int[] {0,},0, new IWDAllocateur()
				{
					@Override
					public WDObjet creerInstance()
					{
						return new GWDCBrocante();
					}
					@Override
					public Class getClasseWD()
					{
						return GWDCBrocante.class;
					}
					@Override
					public int getTypeWL()
					{
						return 37;
					}
					@Override
					public boolean isDynamique()
					{
						return false;
					}
				}
				); 
				// After this append the array holds exactly one element, the current record.
				WDAPITableau.tableauAjoute(vWD_montab,vWD_mabroc);
				// Fen_carte is opened as a sister window, with the one-element array as its single
				// parameter.
				WDAPIFenetre.ouvreSoeur(GWDPVide_greniers.ms_Project.mWD_Fen_carte,new WDObjet[] {vWD_montab});
			}
			public void activerEcoute()
			{
				super.activerEcouteurSelectionMenu();
			}
		}

	}

	/**
	 * Back button with an empty caption. Its rectangle, (0,0) sized 88x63, contains the back icon
	 * Image3 at (12,14) sized 32x32, and its altitude of 7 is above Image3's 2.
	 */
	class GWDBouton3 extends WDBouton
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFen_Details.this.getWDFenetreThis());
			super.setQuid(2789066859194069981L);
			super.setChecksum("734559365");
			super.setNom("Bouton3");
			super.setType(4);
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("","");
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(0,0);
			super.setTailleInitiale(88,63);
			super.setPlan(0);
			super.setImageEtat(1);
			super.setImageFondEtat(5);
			super.setTailleMin(0,0);
			super.setTailleMax(0x7FFFFFFF,0x7FFFFFFF);
			super.setVisibleInitial(true);
			super.setAltitude(7);
			super.setAncrageInitial(8,1000,1000,1000,1000,0);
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
			super.setStyleLibelleRepos(0xFFFFFF,creerPolice_GEN("Droid Sans",-9D,0),0,0x808080);
			super.setStyleLibelleSurvol(0xFFFFFF,creerPolice_GEN("Droid Sans",-9D,0),0,0x808080);
			super.setStyleLibelleEnfonce(0xFFFFFF,creerPolice_GEN("Droid Sans",-9D,0),0,0x808080);
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(1,0x484848,0x000000,-1,4,4,0,1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(1,0x484848,0x000000,-1,4,4,0,1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(1,0x484848,0x000000,-1,4,4,0,1));
			super.setImageFond9Images(new int[] {1,4,1,2,2,2,1,4,1},10,10,6,9);
			super.setImageFond("",1,0,1,1);
			activerEcoute();
			super.terminerInitialisation();
		}
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Closing the window is all this click does. The record and the favourites file are
			// left untouched.
			WDAPIFenetre.ferme();
		}
		@Override
		public void activerEcoute()
		{
			super.activerEcouteurClic();
		}
	}

	/**
	 * Menu button with an empty caption. Its rectangle, (253,5) sized 64x51, contains the menu
	 * icon Image4 at (281,13) sized 32x32, and its altitude of 6 is above Image4's 5.
	 */
	class GWDBouton2 extends WDBouton
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFen_Details.this.getWDFenetreThis());
			super.setQuid(2789066859194463212L);
			super.setChecksum("734952596");
			super.setNom("Bouton2");
			super.setType(4);
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("","");
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(253,5);
			super.setTailleInitiale(64,51);
			super.setPlan(0);
			super.setImageEtat(1);
			super.setImageFondEtat(5);
			super.setTailleMin(0,0);
			super.setTailleMax(0x7FFFFFFF,0x7FFFFFFF);
			super.setVisibleInitial(true);
			super.setAltitude(6);
			super.setAncrageInitial(12,1000,1000,1000,1000,0);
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
			super.setStyleLibelleRepos(0xFFFFFF,creerPolice_GEN("Droid Sans",-9D,0),0,0x808080);
			super.setStyleLibelleSurvol(0xFFFFFF,creerPolice_GEN("Droid Sans",-9D,0),0,0x808080);
			super.setStyleLibelleEnfonce(0xFFFFFF,creerPolice_GEN("Droid Sans",-9D,0),0,0x808080);
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(1,0x484848,0x000000,-1,4,4,0,1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(1,0x484848,0x000000,-1,4,4,0,1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(1,0x484848,0x000000,-1,4,4,0,1));
			super.setImageFond9Images(new int[] {1,4,1,2,2,2,1,4,1},10,10,6,9);
			super.setImageFond("",1,0,1,1);
			activerEcoute();
			super.terminerInitialisation();
		}
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Opens the GWDM_Menu built in initialiserObjet.
			WDAPIMenu.ouvreMenuPrincipal();
		}
		@Override
		public void activerEcoute()
		{
			super.activerEcouteurClic();
		}
	}

	/**
	 * Menu icon at the top right. It registers no listener of its own.
	 */
	class GWDImage4 extends WDChampImage
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFen_Details.this.getWDFenetreThis());
			super.setQuid(2789066859194594300L);
			super.setChecksum("735085508");
			super.setNom("Image4");
			super.setType(30001);
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("","");
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(281,13);
			super.setTailleInitiale(32,32);
			super.setValeurInitiale("C:\\Mes Projets Mobile\\BROCABRAC\\menu@DPI160.png");
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(0x7FFFFFFF,0x7FFFFFFF);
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
			super.setStyleLibelle(0xFFFFFF,creerPolice_GEN("Droid Sans",-9D,0),-1,0,0x808080);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,0x484848,0x000000,-1,4,4,0,1),0,0,0,0);
			activerEcoute();
			super.terminerInitialisation();
		}
		@Override
		public void activerEcoute()
		{
		}
	}

	/**
	 * Star image. A click on it stores the record as a favourite.
	 */
	class GWDImage1 extends WDChampImage
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFen_Details.this.getWDFenetreThis());
			super.setQuid(2686536442217956344L);
			super.setChecksum("802394337");
			super.setNom("Image1");
			super.setType(30001);
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("","");
			super.setNavigable(false);
			super.setEtatInitial(0);
			// The star shows between the back and menu buttons; init hides it for a favourite.
			super.setPositionInitiale(125,42);
			super.setTailleInitiale(70,34);
			super.setValeurInitiale("C:\\Mes Projets Mobile\\BROCABRAC\\etoile1.png");
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(0x7FFFFFFF,0x7FFFFFFF);
			super.setVisibleInitial(true);
			super.setAltitude(4);
			super.setAncrageInitial(0,1000,1000,1000,1000,0);
			super.setTransparence(1);
			super.setParamImage(2,0,true,100);
			super.setSymetrie(0);
			super.setZoneClicage(true);
			super.setPCodeMultitouch(false);
			super.setChargementEnTacheDeFond(false);
			super.setOrientationExif(false);
			super.setParamAnimation(1,1,false,300,true,false);
			super.setAnimationInitiale(false);
			super.setTauxParallaxe(0,0);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(0xFFFFFF,creerPolice_GEN("Droid Sans",-9D,0),-1,0,0x808080);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,0x484848,0x000000,-1,4,4,0,1),0,0,0,0);
			activerEcoute();
			super.terminerInitialisation();
		}
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Holds the file handle. A value of 0 or less means the open did not succeed.
			WDObjet vWD_idfichier = new WDEntier4();

			// ajout du favori
			vWD_idfichier.setValeur(WDAPIFichier.fOuvre(WDAPIFichier.fRepEnCours().opPlus("favoris.txt").getString(),0x900));
			// The write and close run only for a positive handle.
			if (vWD_idfichier.opSup(0))
			{
				// The line written is fWD_versTexte() of the record. init recognises it later only
				// if that text begins with the id followed by a tab.
				WDAPIFichier.fEcritLigne(vWD_idfichier.getInt(),vWD_mabroc.<GWDCBrocante>checkType(GWDCBrocante.class).fWD_versTexte().getString());
				// The handle is closed right after the single write.
				WDAPIFichier.fFerme(vWD_idfichier.getInt());
			}
			// The message is shown before the window closes.
			WDAPIDialogue.info("Favoris bien enregistré");
			WDAPIFenetre.ferme();
		}
		@Override
		public void activerEcoute()
		{
			super.activerEcouteurClic();
		}
	}

	/**
	 * Web view that fills the window below the header strip. Its address is set in init and may be
	 * replaced in fWD_checkURL.
	 */
	class GWDHTML1 extends WDChampHTML
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFen_Details.this.getWDFenetreThis());
			super.setQuid(3424360013765832081L);
			super.setChecksum("1259756499");
			super.setNom("HTML1");
			super.setType(23);
			super.setLibelle("HTML");
			super.setMenuContextuelSysteme();
			super.setNote("","");
			super.setNavigable(false);
			super.setEtatInitial(0);
			// Placed at (0,57) with size 320x421, so it ends at y 478 within the 480-pixel window.
			super.setPositionInitiale(0,57);
			super.setTailleInitiale(320,421);
			super.setValeurInitiale("");
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(0x7FFFFFFF,0x7FFFFFFF);
			super.setVisibleInitial(true);
			super.setAltitude(3);
			super.setAncrageInitial(10,1000,1000,1000,1000,0);
			super.setParamSecurite(false,false);
			super.setParamZoom(false);
			super.setTauxParallaxe(0,0);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(0x00000000,creerPolice_GEN("MS Shell Dlg",-6D,0),-1,0,0x808080);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,0xF1000000,0xF3000000,-1,4,4,1,1),0,0,0,0);
			activerEcoute();
			super.terminerInitialisation();
		}
		/**
		 * No listener is registered for this field.
		 */
		@Override
		public void activerEcoute()
		{
		}
	}

	/**
	 * Back arrow icon. Clicks in its area fall inside Bouton3's larger rectangle.
	 */
	class GWDImage3 extends WDChampImage
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFen_Details.this.getWDFenetreThis());
			super.setQuid(2789066859194201068L);
			super.setChecksum("734692276");
			super.setNom("Image3");
			super.setType(30001);
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("","");
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(12,14);
			super.setTailleInitiale(32,32);
			super.setValeurInitiale("C:\\Mes Projets Mobile\\BROCABRAC\\back@DPI160.png");
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(0x7FFFFFFF,0x7FFFFFFF);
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
			super.setStyleLibelle(0xFFFFFF,creerPolice_GEN("Droid Sans",-9D,0),-1,0,0x808080);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,0x484848,0x000000,-1,4,4,0,1),0,0,0,0);
			activerEcoute();
			super.terminerInitialisation();
		}
		@Override
		public void activerEcoute()
		{
		}
	}

	/**
	 * Header image spanning almost the full width at the top, sized 318x56. It registers no
	 * listener.
	 */
	class GWDImage2 extends WDChampImage
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFen_Details.this.getWDFenetreThis());
			super.setQuid(2789066859193807837L);
			super.setChecksum("734299045");
			super.setNom("Image2");
			super.setType(30001);
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("","");
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(1,1);
			super.setTailleInitiale(318,56);
			super.setValeurInitiale("C:\\Mes Projets Mobile\\BROCABRAC\\logo - Copie@dpi160.jpg");
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(0x7FFFFFFF,0x7FFFFFFF);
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
			super.setStyleLibelle(0xFFFFFF,creerPolice_GEN("Droid Sans",-9D,0),-1,0,0x808080);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,0x484848,0x000000,0x0CA83D,4,4,0,1),0,0,0,0);
			activerEcoute();
			super.terminerInitialisation();
		}
		@Override
		public void activerEcoute()
		{
		}
	}
}
