/*
 * Runs a GPS lookup window. When it opens, it either reuses a stored last fix or initialises GPS
 * and subscribes MAJCHamps to position updates; it closes once a fix is under 500 metres or when
 * the user accepts the current one. Each result goes into vWD_laposition on the Fen_ListeGPS
 * window, which is the state this window shares with the rest of the program, while
 * lib_precisionvaleur shows progress and accuracy. init tries ActiveGPSAntenne with 2 and then
 * with 1. RechercheLocPrecise asks for a single fix and passes it to MAJCHamps on the main thread.
 * Closing turns GPS off and repeats init's sysMiseEnVeille calls with 1 instead of 0.
 */
package com.norritra.wdgen;

import fr.pcsoft.wdjava.api.WDAPIBatterie;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIGPS;
import fr.pcsoft.wdjava.api.WDAPIMath;
import fr.pcsoft.wdjava.api.WDAPISablierReseau;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.executor.WDProcExecutorThread;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDVoid;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public class GWDFFen_GPS extends WDFenetre
{
	@Override
	public void declarerGlobale(WDObjet[] WD_tabParam)
	{
		super.declarerGlobale(WD_tabParam);
		// Parameters go to the base class first; a null array is accepted and simply skipped.
		if(WD_tabParam!=null)
		{
			int NB_PARAM_GLOBALE=WD_tabParam.length;
		}
	}

	@Override
	public void init()
	{
		super.init();
		// The network hourglass shown here is switched off only at the end of RechercheLocPrecise.
		WDAPISablierReseau.sablierReseau(true);
		// These two calls use 0 here and are repeated with 1 in fermetureFenetre, so any change
		// must keep the two places paired.
		WDAPIBatterie.sysMiseEnVeille( 1, 0 );
		WDAPIBatterie.sysMiseEnVeille( 2, 0 );
		// The shared position is seeded with the last known fix, so the freshness test below reads
		// that fix's measurement date and hour.
		GWDPVide_greniers.ms_Project.getFen_ListeGPS().vWD_laposition.setValeur(WDAPIGPS.gpsDernierePosition());
		// A stored last known fix measured today, in the current system hour ("HH"), is reused and
		// the window closes without a new search.
		if( GWDPVide_greniers.ms_Project.getFen_ListeGPS().vWD_laposition.getProp(EWDPropriete.PROP_DATEMESURE).getProp( EWDPropriete.PROP_HEURE ).opEgal( WDAPIDate.heureVersChaine(WDAPIDate.heureSys(),"HH") ) && GWDPVide_greniers.ms_Project.getFen_ListeGPS().vWD_laposition.getProp(EWDPropriete.PROP_DATEMESURE).getProp( EWDPropriete.PROP_DATE ).opEgal( WDAPIDate.dateSys() ) )
		{
			WDAPIFenetre.ferme( );
		}
		// The status label is set before the GPS attempts so that any failure message below
		// overwrites it.
		mWD_lib_precisionvaleur.setValeur("Recherche position GPS ...");
		// Tries parameter 2 first. If ActiveGPSAntenne returns true, nothing else in this block
		// runs. Otherwise the label announces the fallback and parameter 1 is tried. If both
		// attempts fail, an error dialog is shown, the shared position is set to NULL so readers
		// of Fen_ListeGPS see no position, and the window is closed.
		if( fWD_activeGPSAntenne(new WDEntier4(2)).getBoolean( ) != true )
		{
			mWD_lib_precisionvaleur.setValeur("GPS Antenne indisponible \r\nUtilisation du GPS Satellite ");
			if( fWD_activeGPSAntenne(new WDEntier4(1)).getBoolean( ) != true )
			{
				WDAPIDialogue.erreur("La géolocalisation n’a pas fonctionné.",new String[] { "Vous ne pourrez pas profiter de cette fonction.","Pensez a activer le GPS." });
				GWDPVide_greniers.ms_Project.getFen_ListeGPS().vWD_laposition.setValeur(WDObjet.NULL);
				WDAPIFenetre.ferme( );
			}
		}
		// Registers MAJCHamps as the handler for position updates; this is what drives the
		// accuracy display while the window is open.
		WDAPIGPS.gpsSuitDeplacement( new WDChaineU("MAJCHamps"), new WDEntier4(5) );

	}

	@Override
	public void fermetureFenetre()
	{
		super.fermetureFenetre();
		WDAPIBatterie.sysMiseEnVeille( 1, 1 );
		WDAPIBatterie.sysMiseEnVeille( 2, 1 );
		// GPS is terminated here as well, so closing the window by any route stops the tracking
		// started in init.
		WDAPIGPS.gpsTermine( );
		
	}

	@Override
	public void activerEcoute()
	{
	}

	public void fWD_rechercheLocPrecise_autoWX()
	{
		// initExecProcLocale and finExecProcLocale bracket the body, and the finally block ensures
		// the second call runs even if a GPS call throws.
		initExecProcLocale("RechercheLocPrecise");
		try
		{
			{
				WDVarNonAllouee ref=WDVarNonAllouee.ref;
				// Initialises GPS with parameter 1, which matches the second choice tried in init.
				WDAPIGPS.gpsInitParametre( 1 );
				{
					WDObjet vWD_mapos=new WDInstance(new WDGeoPosition());
					// Blocks on a single position request, passing 1000 and the progress message.
					vWD_mapos.setValeur(WDAPIGPS.gpsRecuperePosition(new WDEntier4(1000), "Localisation GPS précise en cours ..."));
					// Only a fix flagged as a valid position is published; any other result clears
					// the shared variable instead of leaving a stale value in it.
					if( vWD_mapos.getProp(EWDPropriete.PROP_POSITIONVALIDE).getBoolean( ) == true )
					{
						GWDPVide_greniers.ms_Project.getFen_ListeGPS().vWD_laposition.setValeur(vWD_mapos);
						{
							final WDChaineU proc=new WDChaineU("Fen_GPS.MAJCHamps");
							// The fix is handed to MAJCHamps through the main thread, because
							// MAJCHamps writes to window controls.
							WDAPIVM.executeThreadPrincipal(proc, vWD_mapos);
						}
					}
					else
					{
						WDAPIVM.variableRAZ(GWDPVide_greniers.ms_Project.getFen_ListeGPS().vWD_laposition);
					}
				}
				// Turns off the hourglass shown in init, whether or not a fix was obtained.
				WDAPISablierReseau.sablierReseau(false);
			}
		}
		finally
		{
			finExecProcLocale();
		}
	}

	public void fWD_rechercheLocPrecise()
	{
		// Schedules RechercheLocPrecise through the procedure executor rather than calling it
		// directly; the _autoWX method holds the actual body.
		WDProcExecutorThread.getInstance().initExecAutoProcedure_GEN("RechercheLocPrecise", 1, 100L, 0, 0 );
	}

	public void fWD_mAJCHamps(WDObjet vWD_pos)
	{
		initExecProcLocale("MAJCHamps");
		try
		{
			{
				// Converts the incoming parameter into a local of WDGeoPosition class, which is
				// then copied into the shared variable.
				WDObjet vWD_laposition=WDParametre.traiterParametreClasse(vWD_pos,1,false,WDGeoPosition.class,111);
				GWDPVide_greniers.ms_Project.getFen_ListeGPS().vWD_laposition.setValeur(vWD_laposition);
				// When the precision is not flagged valid, the label shows only "?" and tracking
				// is left unchanged.
				if( GWDPVide_greniers.ms_Project.getFen_ListeGPS().vWD_laposition.getProp(EWDPropriete.PROP_PRECISIONVALIDE).getBoolean( ) == true )
				{
					{
						// The gpsInfo(1) code chooses the suffix. Worked example: with precision
						// 12.6 and code 1, the label reads "13 mètres GPS" followed by CRLF; with
						// code 2 it reads "13 mètres".
						WDObjet vWD_Etat=WDAPIGPS.gpsInfo( 1 );
						if( vWD_Etat.opEgal( 1 ) )
						{
							mWD_lib_precisionvaleur.setValeur(WDAPIMath.arrondi( GWDPVide_greniers.ms_Project.getFen_ListeGPS().vWD_laposition.getProp(EWDPropriete.PROP_PRECISION), 0 ).opPlus( " mètres GPS" ).opPlus( "\r\n" ));
						}
						else
						{
							if( vWD_Etat.opEgal( 2 ) )
							{
								mWD_lib_precisionvaleur.setValeur(WDAPIMath.arrondi( GWDPVide_greniers.ms_Project.getFen_ListeGPS().vWD_laposition.getProp(EWDPropriete.PROP_PRECISION), 0 ).opPlus( " mètres" ).opPlus( "\r\n" ));
							}
							else
							{
								// For any code other than 1 or 2, arrondi is called without the
								// decimals argument.
								mWD_lib_precisionvaleur.setValeur(WDAPIMath.arrondi( GWDPVide_greniers.ms_Project.getFen_ListeGPS().vWD_laposition.getProp(EWDPropriete.PROP_PRECISION)).opPlus( " mètres" ).opPlus( "\r\n" ));
							}
						}
					}
					// A precision below 500 counts as good enough: tracking is stopped, GPS is
					// terminated and the window closes. For example, 480 closes the window, while
					// 500 keeps tracking.
					if( GWDPVide_greniers.ms_Project.getFen_ListeGPS().vWD_laposition.getProp(EWDPropriete.PROP_PRECISION).opInf( 500 ) )
					{
						WDAPIGPS.gpsSuitDeplacement( );
						WDAPIGPS.gpsTermine( );
						WDAPIFenetre.ferme( );
					}
					// Stops tracking, re-initialises GPS with parameter 1 and re-registers
					// MAJCHamps with the same arguments as init, so updates keep arriving.
					WDAPIGPS.gpsSuitDeplacement( );
					WDAPIGPS.gpsInitParametre( 1 );
					WDAPIGPS.gpsSuitDeplacement( new WDChaineU("MAJCHamps"), new WDEntier4(5) );
				}
				else
				{
					mWD_lib_precisionvaleur.setValeur("?");
				}
			}
		}
		finally
		{
			finExecProcLocale();
		}
	}

	/**
	 * Returns true for gpsEtat codes 1 and 5 and false for codes 2, 3 and 4. Any other code falls
	 * through to a WDVoid result.
	 */
	public WDObjet fWD_activeGPSAntenne(WDObjet vWD_type)
	{
		initExecProcLocale("ActiveGPSAntenne");
		try
		{
			// The parameter is applied before the state is read, so the returned value describes
			// the GPS as set up by this call.
			WDAPIGPS.gpsInitParametre( vWD_type.getInt() );
			{
				WDObjet vWD_Etat=WDAPIGPS.gpsEtat( );
				if( vWD_Etat.opEgal( 1 ) || vWD_Etat.opEgal( 5 ) )
					return(new WDBooleen(true));
				else
				{
					if( vWD_Etat.opEgal( 2 ) || vWD_Etat.opEgal( 4 ) || vWD_Etat.opEgal( 3 ) )
						return(new WDBooleen(false));
				}
			}
			return(new WDVoid("fWD_activeGPSAntenne"));
		}
		finally
		{
			finExecProcLocale();
		}
	}

	public GWDVotre_position mWD_Votre_position;
	public GWDUtiliser_cette_position mWD_Utiliser_cette_position;
	public GWDlib_precisionvaleur mWD_lib_precisionvaleur;
	public GWDLibelle1 mWD_Libelle1;
	public GWDlib_precisionvaleur1 mWD_lib_precisionvaleur1;

	/**
	 * Fields stay null until this runs, and initialiserObjet dereferences every one of them, so
	 * creerChamps must be called first.
	 */
	@Override
	protected void creerChamps()
	{
		mWD_Votre_position=new GWDVotre_position();
		mWD_Utiliser_cette_position=new GWDUtiliser_cette_position();
		mWD_lib_precisionvaleur=new GWDlib_precisionvaleur();
		mWD_Libelle1=new GWDLibelle1();
		mWD_lib_precisionvaleur1=new GWDlib_precisionvaleur1();
	}

	@Override
	public void initialiserObjet()
	{
		super.setQuid(2686911336927666894L);
		super.setChecksum( "703980583" );
		super.setNom("Fen_GPS");
		super.setType(1);
		super.setMenuContextuelSysteme();
		super.setNote("","");
		super.setCouleur(0);
		super.setCouleurFond(3394713);
		super.setPositionInitiale(0,0);
		super.setTailleInitiale(262,194);
		super.setTitre("Fen_GPS");
		super.setTailleMin(-1,-1);
		super.setTailleMax(20000,20000);
		super.setVisibleInitial(true);
		super.setPositionFenetre(2);
		super.setPersistant(true);
		super.setGFI(true);
		super.setAnimationFenetre(0);
		super.setImageFond("",4,0,1);
		super.setCouleurTexteAutomatique(-201326592);
		super.setCouleurBarreSysteme(-16777215);
		// Each control is initialised and then registered under its name; the names passed to
		// ajouter are how the controls are addressed by name.
		activerEcoute();
		mWD_Votre_position.initialiserObjet();
		super.ajouter("Votre_position",mWD_Votre_position);
		mWD_Utiliser_cette_position.initialiserObjet();
		super.ajouter("Utiliser_cette_position",mWD_Utiliser_cette_position);
		mWD_lib_precisionvaleur.initialiserObjet();
		super.ajouter("lib_precisionvaleur",mWD_lib_precisionvaleur);
		mWD_Libelle1.initialiserObjet();
		super.ajouter("Libellé1",mWD_Libelle1);
		mWD_lib_precisionvaleur1.initialiserObjet();
		super.ajouter("lib_precisionvaleur1",mWD_lib_precisionvaleur1);
		// Completes window setup only after all five controls have been added.
		super.terminerInitialisation();
	}

	/**
	 * Status label written by init and MAJCHamps with search progress, error text or the rounded
	 * accuracy.
	 */
	class GWDlib_precisionvaleur extends fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			// Binds the control to the enclosing Fen_GPS instance.
			super.setFenetre(GWDFFen_GPS.this.getWDFenetreThis());
			super.setQuid(2686917899587777280L);
			super.setChecksum( "651907568" );
			super.setNom("lib_precisionvaleur");
			super.setType(3);
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new fr.pcsoft.wdjava.core.types.WDChaineU("0"));
			super.setLibelle("");
			super.setNote("","");
			super.setEtatInitial(0);
			super.setPositionInitiale(2,81);
			super.setTailleInitiale(254,44);
			super.setPlan(0);
			super.setCadrageHorizontal(1);
			super.setCadrageVertical(1);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAltitude(3);
			super.setAncrageInitial(0,1000,1000,1000,1000,0);
			super.setEllipse(0);
			super.setTauxParallaxe(0,0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(16777215,-1,creerPolice_GEN("Droid Sans",-9.0,0),3,0,8421504);
			super.setCadreExterieur(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(1,4737096,0,-1,4,4,1,1),0,0,0,0);
			activerEcoute();
			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	/**
	 * Static label with fixed search text; no code here changes it after setup.
	 */
	class GWDLibelle1 extends fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFen_GPS.this.getWDFenetreThis());
			super.setQuid(2686925935531262033L);
			super.setChecksum( "711583376" );
			super.setNom("Libellé1");
			super.setType(3);
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new fr.pcsoft.wdjava.core.types.WDChaineU("0"));
			super.setLibelle("Recherche en cours ...");
			super.setNote("","");
			super.setEtatInitial(0);
			super.setPositionInitiale(2,4);
			super.setTailleInitiale(254,48);
			super.setPlan(0);
			super.setCadrageHorizontal(1);
			super.setCadrageVertical(1);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAltitude(4);
			super.setAncrageInitial(0,1000,1000,1000,1000,0);
			super.setEllipse(0);
			super.setTauxParallaxe(0,0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(16711680,-1,creerPolice_GEN("Droid Sans",-9.0,0),3,0,8421504);
			super.setCadreExterieur(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(1,4737096,0,-1,4,4,1,1),0,0,0,0);
			activerEcoute();
			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	/**
	 * Button that accepts whatever position is currently stored in Fen_ListeGPS.
	 */
	class GWDUtiliser_cette_position extends fr.pcsoft.wdjava.ui.champs.bouton.WDBouton
	{
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Stops GPS before closing, so no further MAJCHamps update can overwrite the accepted
			// position.
			WDAPIGPS.gpsTermine( );
			// Closes the project's Fen_GPS window object, which is the one WDActiviteFenetre also
			// returns.
			WDAPIFenetre.ferme( GWDPVide_greniers.ms_Project.mWD_Fen_GPS );
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFen_GPS.this.getWDFenetreThis());
			super.setQuid(2686917856637767218L);
			super.setChecksum( "651570912" );
			super.setNom("Utiliser_cette_position");
			super.setType(4);
			super.setLibelle("Utiliser cette position");
			super.setMenuContextuelSysteme();
			super.setNote("","");
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(19,136);
			super.setTailleInitiale(221,48);
			super.setPlan(0);
			super.setImageEtat(1);
			super.setImageFondEtat(5);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAltitude(2);
			super.setAncrageInitial(0,1000,1000,1000,1000,0);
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
			super.setCadreRepos(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(2,4737096,0,3421236,4,4,1,1));
			super.setCadreSurvol(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(2,4737096,0,3421236,4,4,1,1));
			super.setCadreEnfonce(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(2,4737096,0,3421236,4,4,1,1));
			super.setImageFond9Images(new int[]{1,4,1,2,2,2,1,4,1}, 10, 10, 6, 9);
			super.setImageFond("",1,0,1,1);
			activerEcoute();
			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
			// This is the only control that registers a click listener; the others leave
			// activerEcoute empty.
			super.activerEcouteurClic();
		}
	}
	
	/**
	 * Static label with fixed caption text, initialised like the other labels but with its own
	 * position and size.
	 */
	class GWDVotre_position extends fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFen_GPS.this.getWDFenetreThis());
			super.setQuid(2686917749259758270L);
			super.setChecksum( "647743883" );
			super.setNom("Votre_position");
			super.setType(3);
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new fr.pcsoft.wdjava.core.types.WDChaineU("0"));
			super.setLibelle("Votre position");
			super.setNote("","");
			super.setEtatInitial(0);
			super.setPositionInitiale(59, 54);
			super.setTailleInitiale(116, 21);
			super.setPlan(0);
			super.setCadrageHorizontal(0);
			super.setCadrageVertical(0);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAltitude(1);
			super.setAncrageInitial(0,1000,1000,1000,1000,0);
			super.setEllipse(0);
			super.setTauxParallaxe(0,0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(0,-1,creerPolice_GEN("Droid Sans",-9.0,0),3,0,8421504);
			super.setCadreExterieur(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(1,4737096,0,-1,4,4,1,1),0,0,0,0);
			activerEcoute();
			super.terminerInitialisation();
		}
		
		@Override
		public void activerEcoute()
		{
		}
	}

	/**
	 * Second label, smaller and placed on the right side of the status area; no code in this
	 * window sets its text.
	 */
	class GWDlib_precisionvaleur1 extends fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFen_GPS.this.getWDFenetreThis());
			super.setQuid(2699225132667359576L);
			super.setChecksum( "652700069" );
			super.setNom("lib_precisionvaleur1");
			super.setType(3);
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new fr.pcsoft.wdjava.core.types.WDChaineU("0"));
			super.setLibelle("");
			super.setNote("","");
			super.setEtatInitial(0);
			super.setPositionInitiale(134,82);
			super.setTailleInitiale(113,44);
			super.setPlan(0);
			super.setCadrageHorizontal(1);
			super.setCadrageVertical(1);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAltitude(5);
			super.setAncrageInitial(0,1000,1000,1000,1000,0);
			super.setEllipse(0);
			super.setTauxParallaxe(0,0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(16777215,-1,creerPolice_GEN("Droid Sans",-9.0,0),3,0,8421504);
			super.setCadreExterieur(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(1,4737096,0,-1,4,4,1,1),0,0,0,0);
			activerEcoute();
			super.terminerInitialisation();
		}
		
		@Override
		public void activerEcoute()
		{
		}
	}

	/**
	 * Along with the overrides that follow, sets the window shell: no title bar, no maximised
	 * start, automatic scrolling and a dark theme.
	 */
	@Override
	public boolean isAvecBarreDeTitre()
	{
		return false;
	}

	@Override
	public int getModeActionBar()
	{
		return 0;
	}

	@Override
	public int getModeBarreSysteme()
	{
		return 1;
	}

	@Override
	public String getNomGabarit()
	{
		return "170 ACTIVANDROID 4-HOLODARK#WM";
	}

	@Override
	public boolean isMaximisee()
	{
		return false;
	}

	@Override
	public boolean isAvecAscenseurAuto()
	{
		return true;
	}

	@Override
	public boolean isThemeDark()
	{
		return true;
	}

	@Override
	public boolean isMasquageAutomatiqueActionBar()
	{
		return false;
	}

	/**
	 * Android activity wrapper that hosts this window.
	 */
	public static class WDActiviteFenetre extends fr.pcsoft.wdjava.ui.activite.WDActivite
	{
		@Override
		protected fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre getFenetre()
		{
			// Returns the project-wide Fen_GPS instance rather than creating a new window, so the
			// activity and the button share the same object.
			return GWDPVide_greniers.ms_Project.mWD_Fen_GPS;
		}
	}

	@Override
	public boolean isUniteAffichageLogique()
	{
		return false;
	}
}
