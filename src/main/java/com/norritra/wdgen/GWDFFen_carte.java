/*
 * Shows a list of event records on a map window, each as a clickable marker. The window receives
 * an array of GWDCBrocante records as its first parameter, and declarerGlobale sets up the
 * window-level state before drawing the first markers. afficheMarqueurs clears the map and adds
 * one marker per record that is dated no later than the end of the current week and has a
 * "lat,long" GPS string. Clicking a marker runs fWD_procClicMarqueur. Moving the map reveals
 * Bouton1, which reloads vWD_tablo around the map's current position, redraws the markers and
 * hides itself again.
 */
package com.norritra.wdgen;

import fr.pcsoft.wdjava.api.WDAPICarte;
import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPICollection;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIPersist;
import fr.pcsoft.wdjava.api.WDAPIToast;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.geo.map.WDMarqueur;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.carte.WDChampCarteV2;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;

public class GWDFFen_carte
  extends WDFenetre
{
  /**
   * Activity wrapper whose getFenetre returns the Fen_carte window instance held by the project
   * object GWDPVide_greniers.ms_Project.
   */
  public static class WDActiviteFenetre
    extends WDActivite
  {
    @Override
    protected WDFenetre getFenetre()
    {
      return GWDPVide_greniers.ms_Project.mWD_Fen_carte;
    }
  }
  /**
   * Control fields stay null until creerChamps runs; initialiserObjet then initialises and
   * registers them.
   */
  public GWDCarte1 mWD_Carte1;
  public GWDImage1 mWD_Image1;
  public GWDImage2 mWD_Image2;
  public GWDBouton1 mWD_Bouton1;
  /**
   * Array of GWDCBrocante records taken from the window's first parameter in declarerGlobale; the
   * button empties it and refills it in place, and afficheMarqueurs reads it on every pass.
   */
  public WDObjet vWD_tablo = WDVarNonAllouee.ref;
  /**
   * One reusable geo position, written by every marker pass and by the single-event zoom in
   * declarerGlobale.
   */
  public WDObjet vWD_maPosition = WDVarNonAllouee.ref;
  /**
   * Last day of the week of the system date, computed once when the window opens; records dated
   * after it get no marker, even after a reload.
   */
  public WDObjet vWD_datefindesemaine = WDVarNonAllouee.ref;

  /**
   * Marker click handler, reached through the "Fen_carte.ProcClicMarqueur" string set on each
   * marker. It checks that the argument is a WDMarqueur and shows the marker's name (date, title,
   * exhibitor count) in an info dialog. titreSuivant gives the next dialog the marker's
   * description as its title, so it must run before info.
   */
  public void fWD_procClicMarqueur(WDObjet vWD_MaMarque_)
  {
    // Paired with finExecProcLocale in the finally block, so the procedure context is closed even
    // when the type check or the dialog throws.
    initExecProcLocale("ProcClicMarqueur");
    try
    {
      WDObjet param_1_ = WDParametre.traiterParametreClasse(vWD_MaMarque_, 1, false, WDMarqueur.class, 111);
      WDAPIFenetre.titreSuivant(param_1_.getProp(EWDPropriete.PROP_DESCRIPTION).getString());
      WDAPIDialogue.info(param_1_.getProp(EWDPropriete.PROP_NOM).getString());
    }
    finally
    {
      finExecProcLocale();
    }
  }

  /**
   * Rebuilds every marker from vWD_tablo. Both declarerGlobale and the button call it, and
   * vWD_maPosition and vWD_datefindesemaine must already be allocated because the loop reads them.
   */
  public void fWD_afficheMarqueurs()
  {
    initExecProcLocale("AfficheMarqueurs");
    try
    {
      // A single date object is reused for each record; each pass overwrites its value.
      WDObjet vWD_madate_ = new WDDate();
      WDVarNonAllouee vWD_MonMarqueur_ = WDVarNonAllouee.ref;
      // Removes the previous markers first, so a reload from the button replaces them instead of
      // adding to them.
      WDAPICarte.carteSupprimeTout(mWD_Carte1);
      IWDParcours parcours1=null;
      try
      {
        WDObjet vWD_compt_ = WDParcoursFactory.creerVariableParcours(vWD_tablo);
        // Iterates over vWD_tablo with vWD_compt_ as the loop variable. The iteration must be
        // ended with finParcours, which the finally block below guarantees.
        parcours1 = WDParcoursFactory.pourTout(vWD_tablo, vWD_compt_, null, null, null, 0, 2);
        while(parcours1.testParcours())
        {
          // mWD_date_original is parsed in year-month-day form ("AAAA-MM-JJ"), while the display
          // text in mWD_date is only used for the marker's name and image.
          vWD_madate_.setValeur(WDAPIDate.chaineVersDate(parcours1.getVariableParcours().checkType(com.norritra.wdgen.GWDCBrocante.class).mWD_date_original.getString(),"AAAA-MM-JJ"));
          // Events after the end of the week or without GPS coordinates get no marker
          if  ((vWD_madate_.opSup(vWD_datefindesemaine) == true) || (WDAPIChaine.extraitChaine(parcours1.getVariableParcours().checkType(com.norritra.wdgen.GWDCBrocante.class).mWD_gps,1,new WDChaineU(","),0).opEgal("") == true))
          {
          }
          else
          {
            // Both coordinates use field 1 split on ",": last argument 0 reads from the start for
            // latitude, and 1 reads from the end for longitude. For example, "45.1,4.8" gives 45.1
            // and 4.8.
            vWD_maPosition.setProp(EWDPropriete.PROP_LATITUDE, WDAPIChaine.extraitChaine(parcours1.getVariableParcours().checkType(com.norritra.wdgen.GWDCBrocante.class).mWD_gps,1,new WDChaineU(","),0));
            vWD_maPosition.setProp(EWDPropriete.PROP_LONGITUDE, WDAPIChaine.extraitChaine(parcours1.getVariableParcours().checkType(com.norritra.wdgen.GWDCBrocante.class).mWD_gps,1,new WDChaineU(","),1));
            WDObjet vWD_mymarker_ = new WDInstance(new WDMarqueur());
            // vWD_maPosition is one shared instance that is overwritten on every pass. Whether
            // each marker keeps its own copy of the position depends on how the framework handles
            // this property. After the loop, the variable holds the last displayed event's
            // coordinates.
            vWD_mymarker_.setProp(EWDPropriete.PROP_POSITION, vWD_maPosition);
            // The click action names this window's procedure as a string, so renaming the window
            // or the procedure breaks marker clicks without a compile error.
            vWD_mymarker_.setProp(EWDPropriete.PROP_ACTIONCLIC, new WDChaineU("Fen_carte.ProcClicMarqueur"));
            // The name is date, CRLF, title, CRLF, "Nombre Exposants : " and the exhibitor count;
            // this is the text the click dialog shows.
            vWD_mymarker_.setProp(EWDPropriete.PROP_NOM, parcours1.getVariableParcours().checkType(com.norritra.wdgen.GWDCBrocante.class).mWD_date.opPlus("\r\n").opPlus(parcours1.getVariableParcours().checkType(com.norritra.wdgen.GWDCBrocante.class).mWD_titre).opPlus("\r\n").opPlus("Nombre Exposants : ").opPlus(parcours1.getVariableParcours().checkType(com.norritra.wdgen.GWDCBrocante.class).mWD_nbexpo));
            vWD_mymarker_.setProp(EWDPropriete.PROP_DESCRIPTION, parcours1.getVariableParcours().checkType(com.norritra.wdgen.GWDCBrocante.class).mWD_commune);
            // The image is picked from the display date text: a date containing "samedi" gets
            // Image1, otherwise one containing "dimanche" gets Image2. The Saturday test runs
            // first, so it wins if both words appear.
            if  (WDAPIChaine.chaineOccurrence(parcours1.getVariableParcours().checkType(com.norritra.wdgen.GWDCBrocante.class).mWD_date,new WDChaineU("samedi"),4).opSup(0) == true)
            {
              vWD_mymarker_.setProp(EWDPropriete.PROP_IMAGE, mWD_Image1);
            }
            else
            {
              if  (WDAPIChaine.chaineOccurrence(parcours1.getVariableParcours().checkType(com.norritra.wdgen.GWDCBrocante.class).mWD_date,new WDChaineU("dimanche"),4).opSup(0) == true)
              {
                vWD_mymarker_.setProp(EWDPropriete.PROP_IMAGE, mWD_Image2);
              }
              else
              {
                // Any other day sets an empty string as the marker image.
                vWD_mymarker_.setProp(EWDPropriete.PROP_IMAGE, "");
              }
            }
            WDAPICarte.carteAjouteMarqueur(mWD_Carte1, vWD_mymarker_ );
          }
        }
      }
      finally
      {
        // parcours1 is still null if creating the loop variable or the iteration threw, so
        // finParcours is only called on a started iteration.
        if(parcours1 != null)
        {
          parcours1.finParcours();
        }
      }
    }
    finally
    {
      finExecProcLocale();
    }
  }

  /**
   * Receives the window parameters. The first must be the record array; with none, vWD_tablo
   * becomes null and erreurPassageParametreFenetre is given the count received and 1 expected. The
   * array is registered as global "tablo" and then checked as an array of GWDCBrocante before any
   * use.
   */
  @Override
  public void declarerGlobale(WDObjet [] WD_tabParam)
  {
    super.declarerGlobale(WD_tabParam);
    int p_ntabParamLen=0;
    if (WD_tabParam!=null)
    {
      p_ntabParamLen=WD_tabParam.length;
    }
    if (0<p_ntabParamLen)
    {
      vWD_tablo = WD_tabParam[0];
    }
    else
    {
      vWD_tablo = null;
      erreurPassageParametreFenetre(p_ntabParamLen,1);
    }
    super.ajouterVariableGlobale("tablo", vWD_tablo);
    vWD_tablo = WDParametre.traiterParametreTableau(vWD_tablo, 1, true, new int [] { 0 }, 37, GWDCBrocante.class);
    try
    {
      // Saves parameter "DoitpasMAJ" as the string form of true each time this window opens.
      WDAPIPersist.sauveParametre("DoitpasMAJ", new WDBooleen(true).getString());
      // Position and end-of-week date are allocated before fWD_afficheMarqueurs, which writes the
      // first and compares against the second.
      vWD_maPosition = new WDInstance(new WDGeoPosition());
      super.ajouterVariableGlobale("maPosition", vWD_maPosition);
      vWD_datefindesemaine = new WDDate();
      vWD_datefindesemaine.setValeur(WDAPIDate.dernierJourDeLaSemaine(WDAPIDate.dateSys())  );
      super.ajouterVariableGlobale("datefindesemaine", vWD_datefindesemaine);
      fWD_afficheMarqueurs();
      // With exactly one event that has GPS coordinates, the map zooms to 12 on that event's
      // position, read from the event itself since the marker loop skips an event after this week.
      // Otherwise zoom -1 is set and a "weekly map" toast is shown.
      if  (vWD_tablo.getProp(EWDPropriete.PROP_OCCURRENCE).opEgal(1) == true && WDAPIChaine.extraitChaine(vWD_tablo.get(new WDEntier4(1)).checkType(com.norritra.wdgen.GWDCBrocante.class).mWD_gps,1,new WDChaineU(","),0).opDiff(""))
      {
        // Zoom is set before carteAffichePosition, so the map centres on the single event at level
        // 12.
        mWD_Carte1.setProp(EWDPropriete.PROP_ZOOM, 12);
        vWD_maPosition.setProp(EWDPropriete.PROP_LATITUDE, WDAPIChaine.extraitChaine(vWD_tablo.get(new WDEntier4(1)).checkType(com.norritra.wdgen.GWDCBrocante.class).mWD_gps,1,new WDChaineU(","),0));
        vWD_maPosition.setProp(EWDPropriete.PROP_LONGITUDE, WDAPIChaine.extraitChaine(vWD_tablo.get(new WDEntier4(1)).checkType(com.norritra.wdgen.GWDCBrocante.class).mWD_gps,1,new WDChaineU(","),1));
        WDAPICarte.carteAffichePosition(mWD_Carte1, vWD_maPosition);
      }
      else
      {
        mWD_Carte1.setProp(EWDPropriete.PROP_ZOOM, -1);
        WDAPIToast.toastAffiche("Carte de la semaine",0,1,1);
      }
    }
    catch(WDException e_)
    {
      WDAPIDialogue.info("erreur" );
    }
  }
  /**
   * Only instantiates the controls; initialiserObjet relies on these fields being set.
   */
  @Override
  protected void creerChamps()
  {
    mWD_Carte1 = new GWDCarte1();
    mWD_Image1 = new GWDImage1();
    mWD_Image2 = new GWDImage2();
    mWD_Bouton1 = new GWDBouton1();
  }

  /**
   * Configures the window, then initialises each control and registers it under its name, with
   * terminerInitialisation last. The name "Fen_carte" set here is the prefix used in the markers'
   * click action string.
   */
  @Override
  public void initialiserObjet()
  {
    super.setQuid(3424374887284884249L);
    super.setChecksum("1311925603");
    super.setNom("Fen_carte");
    super.setType(1);
    super.setMenuContextuelSysteme();
    super.setNote("", "");
    super.setCouleur(0);
    super.setCouleurFond(0);
    super.setPositionInitiale(0,0);
    super.setTailleInitiale(320,455);
    super.setTitre("Carte");
    super.setTailleMin(-1,-1);
    super.setTailleMax(20000,20000);
    super.setVisibleInitial(true);
    super.setPositionFenetre(3);
    super.setPersistant(true);
    super.setGFI(true);
    super.setAnimationFenetre(0);
    super.setImageFond("",4,0,1);
    super.setCouleurTexteAutomatique(-201326592);
    super.setCouleurBarreSysteme(-16777215);
    activerEcoute();
    mWD_Carte1.initialiserObjet();
    super.ajouter("Carte1", mWD_Carte1);
    mWD_Image1.initialiserObjet();
    super.ajouter("Image1", mWD_Image1);
    mWD_Image2.initialiserObjet();
    super.ajouter("Image2", mWD_Image2);
    mWD_Bouton1.initialiserObjet();
    super.ajouter("Bouton1", mWD_Bouton1);
    super.terminerInitialisation();
  }

  /**
   * The window registers no event listeners of its own.
   */
  @Override
  public void activerEcoute()
  {
  }

  /**
   * Display flags read by the framework: maximised, no title bar, automatic scroll bars and dark
   * theme. isAvecChampCarteV2 returns true, which matches Carte1 extending WDChampCarteV2.
   */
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
  @Override
  public boolean isMaximisee()
  {
    return true;
  }
  @Override
  public boolean isAvecBarreDeTitre()
  {
    return false;
  }
  @Override
  public int getModeBarreSysteme()
  {
    return 1;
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
  public boolean isAvecChampCarteV2()
  {
    return true;
  }
  @Override
  public boolean isMasquageAutomatiqueActionBar()
  {
    return false;
  }
  @Override
  public String getNomGabarit()
  {
    return "170 ACTIVANDROID 4-HOLODARK#WM";
  }

  /**
   * Map control that receives all markers and supplies the position for the "Chercher ici" search.
   */
  class GWDCarte1 extends WDChampCarteV2
  {
    @Override
    public void initialiserObjet()
    {
      super.initialiserObjet();
      super.setFenetre(GWDFFen_carte.this.getWDFenetreThis());
      super.setQuid(3424374887284949785L);
      super.setChecksum("1307163082");
      super.setNom("Carte1");
      super.setType(30001);
      super.setLibelle("Carte");
      super.setMenuContextuelSysteme();
      super.setNote("", "");
      super.setNavigable(false);
      super.setEtatInitial(0);
      super.setPositionInitiale(2,1);
      super.setTailleInitiale(316,452);
      super.setPlan(0);
      super.setTailleMin(0,0);
      super.setTailleMax(2147483647,2147483647);
      super.setVisibleInitial(true);
      super.setAltitude(1);
      super.setAncrageInitial(10,1000,1000,1000,1000,0);
      super.setPersistant(false);
      super.setImageMarqueur("");
      super.setParamZoom(true,true);
      super.setModeCarte(1);
      super.setTauxParallaxe(0,0);
      super.setPresenceLibelle(false);
      super.setStyleLibelle(16777215,creerPolice_GEN( "Droid Sans",-9,0), -1,0,8421504);
      super.setCadreExterieur(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(1,4737096,0,-1,4,4,1,1),0,0,0,0);
      activerEcoute();
      super.terminerInitialisation();
    }
    /**
     * Each change of map position shows Bouton1, offering a search at the new spot; the button
     * hides itself again after each search.
     */
    public void changementPosition()
    {
      super.changementPosition();
      mWD_Bouton1.setProp(EWDPropriete.PROP_VISIBLE, true);
    }
    public void activerEcoute()
    {
    }
  }
  /**
   * Image control whose object is used as the marker image for Saturday events; it is also placed
   * in the window at its own position.
   */
  class GWDImage1 extends WDChampImage
  {
    @Override
    public void initialiserObjet()
    {
      super.initialiserObjet();
      super.setFenetre(GWDFFen_carte.this.getWDFenetreThis());
      super.setQuid(3434210117096096694L);
      super.setChecksum("825857502");
      super.setNom("Image1");
      super.setType(30001);
      super.setLibelle("");
      super.setMenuContextuelSysteme();
      super.setNote("", "");
      super.setNavigable(false);
      super.setEtatInitial(0);
      super.setPositionInitiale(416,10);
      super.setTailleInitiale(16,27);
      super.setValeurInitiale("C:\\Mes Projets Mobile\\APPLI\\icong2.png");
      super.setPlan(0);
      super.setTailleMin(0,0);
      super.setTailleMax(2147483647,2147483647);
      super.setVisibleInitial(true);
      super.setAltitude(2);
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
      super.setStyleLibelle(16777215,creerPolice_GEN( "Droid Sans",-9,0), -1,0,8421504);
      super.setCadreExterieur(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(1,4737096,0,-1,4,4,0,1),0,0,0,0);
      activerEcoute();
      super.terminerInitialisation();
    }
    public void activerEcoute()
    {
    }
  }
  /**
   * Same as Image1, but used as the marker image for Sunday events.
   */
  class GWDImage2 extends WDChampImage
  {
    @Override
    public void initialiserObjet()
    {
      super.initialiserObjet();
      super.setFenetre(GWDFFen_carte.this.getWDFenetreThis());
      super.setQuid(3434210495053831685L);
      super.setChecksum("826470533");
      super.setNom("Image2");
      super.setType(30001);
      super.setLibelle("");
      super.setMenuContextuelSysteme();
      super.setNote("", "");
      super.setNavigable(false);
      super.setEtatInitial(0);
      super.setPositionInitiale(481,22);
      super.setTailleInitiale(16,27);
      super.setValeurInitiale("C:\\Mes Projets Mobile\\APPLI\\iconr2.png");
      super.setPlan(0);
      super.setTailleMin(0,0);
      super.setTailleMax(2147483647,2147483647);
      super.setVisibleInitial(true);
      super.setAltitude(3);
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
      super.setStyleLibelle(16777215,creerPolice_GEN( "Droid Sans",-9,0), -1,0,8421504);
      super.setCadreExterieur(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(1,4737096,0,-1,4,4,0,1),0,0,0,0);
      activerEcoute();
      super.terminerInitialisation();
    }
    public void activerEcoute()
    {
    }
  }
  /**
   * "Chercher ici" button, shown by Carte1's position change, that reloads the events around the
   * current map position.
   */
  class GWDBouton1 extends WDBouton
  {
    @Override
    public void initialiserObjet()
    {
      super.initialiserObjet();
      super.setFenetre(GWDFFen_carte.this.getWDFenetreThis());
      super.setQuid(2996466161358240883L);
      super.setChecksum("852629932");
      super.setNom("Bouton1");
      super.setType(4);
      super.setLibelle("Chercher ici");
      super.setMenuContextuelSysteme();
      super.setNote("", "");
      super.setNavigable(true);
      super.setEtatInitial(0);
      super.setPositionInitiale(67,20);
      super.setTailleInitiale(187,49);
      super.setPlan(0);
      super.setImageEtat(5);
      super.setImageFondEtat(5);
      super.setTailleMin(0,0);
      super.setTailleMax(2147483647,2147483647);
      super.setVisibleInitial(true);
      super.setAltitude(4);
      super.setAncrageInitial(4,1000,1000,500,1000,0);
      super.setNumTab(1);
      super.setLettreAppel(65535);
      super.setTypeBouton(0);
      super.setTypeActionPredefinie(0);
      super.setBoutonOnOff(false);
      super.setTauxParallaxe(0,0);
      super.setLibelleVAlign(1);
      super.setLibelleHAlign(5);
      super.setPresenceLibelle(true);
      super.setImage("C:\\Mes Projets Mobile\\APPLI\\carte2.png?E5",0,2,5,null,null,null);
      super.setStyleLibelleRepos(0,creerPolice_GEN( "Droid Sans",-8,0), 0,8421504);
      super.setStyleLibelleSurvol(0,creerPolice_GEN( "Droid Sans",-8,0), 0,8421504);
      super.setStyleLibelleEnfonce(0,creerPolice_GEN( "Droid Sans",-8,0), 0,8421504);
      super.setCadreRepos(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(2,4737096,0,14737632,4,4,1,1));
      super.setCadreSurvol(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(2,4737096,0,14737632,4,4,1,1));
      super.setCadreEnfonce(fr.pcsoft.wdjava.ui.cadre.WDCadreFactory.creerCadre_GEN(2,4737096,0,14737632,4,4,1,1));
      super.setImageFond9Images(new int[] { 1,4,1,2,2,2,1,4,1} ,10,10,6,9);
      super.setImageFond("",1,0,1,1);
      activerEcoute();
      super.terminerInitialisation();
    }
    /**
     * Reads the map's current position and empties vWD_tablo. It then lets fWD_charger_URL refill
     * the array from a query built from that position. On success the markers are redrawn; on
     * failure a "Impossible" toast is shown and the previous markers stay on the map. The
     * hourglass and wait window are then turned off, and the button hides itself.
     */
    public void clicSurBoutonGauche()
    {
      super.clicSurBoutonGauche();
      WDVarNonAllouee vWD_madate_ = WDVarNonAllouee.ref;
      WDAPIFenetre.titreSuivant("Chargement ...");
      WDAPIDivers.fenAttenteDebut("Chargement ...");
      WDObjet vWD_maNouvellePosition_ = new WDInstance(new WDGeoPosition());
      // The map's current position is copied into a new object, so the shared vWD_maPosition is
      // not touched here.
      vWD_maNouvellePosition_.setValeur(WDAPICarte.carteRecuperePosition(mWD_Carte1));
      WDAPICollection.supprimeTout(vWD_tablo);
      WDAPIDivers.sablier(new WDBooleen(true).getInt());
      // The query carries the latitude, the longitude and nbkm=100 as the search radius.
      // fWD_charger_URL gets vWD_tablo as its target and returns a boolean for success.
      if  (GWDCPProcedures.fWD_charger_URL(new WDChaineU("http://annonces.example/rss-android-autour.php?lat=").opPlus(vWD_maNouvellePosition_.getProp(EWDPropriete.PROP_LATITUDE)).opPlus("&long=").opPlus(vWD_maNouvellePosition_.getProp(EWDPropriete.PROP_LONGITUDE)).opPlus("&nbkm=").opPlus(100),vWD_tablo).getBoolean() == true)
      {
        fWD_afficheMarqueurs();
      }
      else
      {
        WDAPIToast.toastAffiche("Impossible");
      }
      WDAPIDivers.sablier(new WDBooleen(false).getInt());
      // setProp here acts on this button, hiding it until the map is moved again.
      setProp(EWDPropriete.PROP_VISIBLE, false);
      WDAPIDivers.fenAttenteFin();
    }
    /**
     * Unlike the other controls, this one enables its click listener; clicSurBoutonGauche depends
     * on it.
     */
    public void activerEcoute()
    {
      super.activerEcouteurClic();
    }
  }
}
