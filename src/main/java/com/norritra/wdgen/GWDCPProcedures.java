/*
 * Global procedures for an Android app: one fetches a URL over HTTP and splits the text reply into
 * GWDCBrocante records for an array, others map icon indexes and letter codes to display values,
 * rewrite a tab-keyed favorites file, open a calendar event editor, place a banner ad and set up a
 * web view. The web view's client hands tel:, mailto: and map: links by name through
 * appelProcedureWL to fWD_affiche, which dials, starts an email or opens a map. The fWD_
 * procedures bracket their work with initExecProcGlobale and finExecProcGlobale in try/finally, so
 * every return path closes the call.
 */
package com.norritra.wdgen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIEmail;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIGeo;
import fr.pcsoft.wdjava.api.WDAPIHttp;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.api.WDAPITel;
import fr.pcsoft.wdjava.api.WDAPIToast;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.chaine.WDParcoursSousChaine;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.email.WDVariableEmail;

import java.util.Calendar;

class GWDCPProcedures extends WDCollProcAndroid
{
	// Procédure globale charger_url
	public static WDObjet fWD_charger_URL(WDObjet vWD_url, WDObjet vWD_tableau_resultat, WDObjet vWD_ajouter)
	{
		// Paired with finExecProcGlobale in the outer finally, so the early true and false returns
		// inside still close the call.
		initExecProcGlobale("Charger_URL");		
		try {
		  WDObjet vWD_res = new WDChaineU();
		  WDVarNonAllouee wdVar0=WDVarNonAllouee.ref;

		  	  vWD_url = WDParametre.traiterParametre(vWD_url, 1, true, 16);			  
		  	  vWD_tableau_resultat = WDParametre.traiterParametreTableau(vWD_tableau_resultat, 2, false, new int[]{0}, 37,GWDCBrocante.class);
		  	  vWD_ajouter = WDParametre.traiterParametre(vWD_ajouter, 3, true, 1);
			  WDAPIDivers.sablier(new WDBooleen(true).getInt());
			  vWD_url.setValeur(WDAPIChaine.remplace(vWD_url,new WDChaineU("http://www."),new WDChaineU("http://")));
			  // A failed request goes to the else branch, which shows a toast and falls through to
			  // the final false without touching the array.
			  if (WDAPIHttp.HTTPRequete(vWD_url.getString()).getBoolean())
			    {
			
			      // The reply body is converted from ANSI to Unicode before splitting; an empty
			      // reply skips the array entirely and returns false, so the caller's earlier rows
			      // survive.
			      vWD_res.setValeur(WDAPIChaine.ansiVersUnicode(WDAPIHttp.HTTPDonneResultat(2)));
			      if (vWD_res.opDiff(""))
			        {
			
			          // Clearing happens only here, after a non-empty reply, so with vWD_ajouter
			          // false a failed load keeps the previous rows while a successful one
			          // replaces them.
			          if (!vWD_ajouter.getBoolean())
			            {
			              WDAPITableau.tableauSupprimeTout(vWD_tableau_resultat );
			            }
			
			          IWDParcours trParc1 = null;
			          try {
					      WDObjet vWD_ligne_ = new WDChaineU();
			              // Splits the reply on the character WDAPIChaine.caract(27) returns; each
			              // piece is one record's text, handed to the GWDCBrocante constructor.
			              trParc1 = WDParcoursSousChaine.pourTout(vWD_ligne_ , null, null, vWD_res, WDAPIChaine.caract(27),2);
			              while (trParc1.testParcours())
					        {

					          WDObjet vWD_untab = new	 WDInstance(new GWDCBrocante(trParc1.getVariableParcours() ));
							  
							  // Pieces whose parsed mWD_titre comes out empty are dropped, so the
							  // array only gains records with a title.
							  if (vWD_untab.checkType(GWDCBrocante.class).mWD_titre.opDiff(""))
					            {
								  WDAPITableau.tableauAjoute(vWD_tableau_resultat,	vWD_untab );
					            }
					        }
			          }
			          finally{
			          	if (trParc1 != null){
			                  // Ends the iteration even if a constructor or tableauAjoute throws.
			                  trParc1.finParcours();
					        }
			          }
			
			
			          // The sablier state set to true at entry is reset to false on each of the
			          // three exits.
			          WDAPIDivers.sablier(new WDBooleen(false).getInt());
			          return new WDBooleen(true);
			        }
			
			
			      WDAPIDivers.sablier(new WDBooleen(false).getInt());
			      return new WDBooleen(false);
			    }
			    else
			    {
			      WDAPIDivers.sablier(new WDBooleen(false).getInt());
			      WDAPIToast.toastAffiche("Aucune connexion internet d\u00e9tect\u00e9e");
			    }
			
			// Reached only after a failed request.
			return new WDBooleen(false);
		  }
		  finally{
		    finExecProcGlobale();
		  }
	}

	// Procédure globale charger_url
	public static WDObjet fWD_charger_URL(final WDObjet vWD_url, final WDObjet vWD_tableau_resultat)
	{
		// Defaults vWD_ajouter to false, so this form replaces the array's contents on a
		// successful load.
		return fWD_charger_URL(vWD_url,vWD_tableau_resultat,
	new WDBooleen(false));
	}

	// Procédure globale getimage
	public static WDObjet fWD_getImage(WDObjet vWD_idxicon)
	{
		initExecProcGlobale("GetImage");		
		try {
		
			vWD_idxicon = WDParametre.traiterParametre(vWD_idxicon, 1, true, 8);
			  // Values 1 to 6 pick a named picture; any other index, including 0 or 7, falls to
			  // cabinet.png. For example 4 gives shirt.png.
			  if (vWD_idxicon.opEgal(1))
			    {
			      return new WDChaineU("home.png");
			    }
			    else if (vWD_idxicon.opEgal(2))
			    {
			      return new WDChaineU("fleur.png");
			    }
			    else if (vWD_idxicon.opEgal(3))
			    {
			      return new WDChaineU("bb.png");
			    }
			    else if (vWD_idxicon.opEgal(4))
			    {
			      return new WDChaineU("shirt.png");
			    }
			    else if (vWD_idxicon.opEgal(5))
			    {
			      return new WDChaineU("toy.png");
			    }
			    else if (vWD_idxicon.opEgal(6))
			    {
			      return new WDChaineU("noel.png");
			    }
			else
			{
				return new WDChaineU("cabinet.png");
			}
		}
		finally{
		    finExecProcGlobale();
		}
	}

	// Procédure globale obtenir_libexposant
	public static void fWD_obtenir_Libexposant(final WDObjet vWD_ligne_)
	{
		initExecProcGlobale("Obtenir_Libexposant");		
		try {
		
			// Letters A to E become one to five asterisks and F becomes empty; any other value,
			// including an already converted "**", is left as is, so a second call on the same row
			// changes nothing.
			if (vWD_ligne_.get("nbexpo").opEgal("A"))
			{
			  vWD_ligne_.get("nbexpo").setValeur("*");
			}
			else if (vWD_ligne_.get("nbexpo").opEgal("B"))
			  {
			    vWD_ligne_.get("nbexpo").setValeur("**");
			  }
			else if (vWD_ligne_.get("nbexpo").opEgal("C"))
			  {
			    vWD_ligne_.get("nbexpo").setValeur("***");
			  }
			else if (vWD_ligne_.get("nbexpo").opEgal("D"))
			  {
			    vWD_ligne_.get("nbexpo").setValeur("****");
			  }
			else if (vWD_ligne_.get("nbexpo").opEgal("E"))
			  {
			    vWD_ligne_.get("nbexpo").setValeur("*****");
			  }
			else if (vWD_ligne_.get("nbexpo").opEgal("F"))
			  {
			    vWD_ligne_.get("nbexpo").setValeur("");
			  }
		}
		finally{
		    finExecProcGlobale();
		}
	}

	// Procédure globale supprimerfavoris
	public static void fWD_supprimerFavoris(WDObjet vWD_indice)
	{
		initExecProcGlobale("SupprimerFavoris");
		try {
			
		      WDObjet vWD_fichierfinal = new WDChaineU();
		      WDObjet vWD_text = new WDChaineU();

		      // The index is compared as text; an empty one leaves favoris.txt unread and
		      // unchanged.
		      vWD_indice = WDParametre.traiterParametre(vWD_indice, 1, false, 16);
		      if (vWD_indice.opDiff(""))
		        { 
		          vWD_fichierfinal.setValeur("");
		          // The whole file in the current directory is loaded, filtered line by line and
		          // rewritten below.
		          vWD_text.setValeur(WDAPIFichier.fChargeTexte(WDAPIFichier.fRepEnCours().opPlus("favoris.txt").getString()));
		          IWDParcours trParc1 = null;
				  try {
				       WDObjet vWD_ligne_ = new WDChaineU();
				       trParc1 = WDParcoursSousChaine.pourTout(vWD_ligne_, null, null, vWD_text, "\r\n",2);
				      while(trParc1.testParcours())				 
				        {
				          // Matching is on the index and the tab that ends it, so an index "1"
				          // keeps the lines starting with "12" or "10".
				          if (!(WDAPIChaine.chaineCommencePar(trParc1.getVariableParcours(),vWD_indice.opPlus("\t"))).getBoolean())
				            {
				              // Each kept line gets CRLF appended, so with index "3" the text
				              // "3\tA\r\n4\tB" is saved as "4\tB\r\n".
				              vWD_fichierfinal.setValeur(vWD_fichierfinal.opPlus(trParc1.getVariableParcours().opPlus(new WDChaineOptionnelle("\r\n"))));
				            }
				        }
				
				    }
				    finally{
				        if (trParc1 != null){
				            trParc1.finParcours();
				        }
				    }
				  // Saving happens after the iteration has ended and replaces the file with only
				  // the kept lines; if every line matched, the file is saved empty.
				  WDAPIFichier.fSauveTexte(WDAPIFichier.fRepEnCours().opPlus("favoris.txt").getString(), vWD_fichierfinal);
		        }
		}
		finally{
		    finExecProcGlobale();
		}
	}

	/**
	 * Opens the calendar editor prefilled rather than writing the event itself; dateheure is the
	 * start in milliseconds as the beginTime extra expects, and the end is one hour later, so a
	 * start of 1,000,000 gives 4,600,000.
	 */
	public static void Ajoutevenement( long dateheure, String vWD_leTitre, String vWD_lieu)
	{
		//On récupère la date du calendrier
		Calendar date_debut = Calendar.getInstance();
		
		//On instancie l'intent
		Intent intent = new Intent(Intent.ACTION_EDIT);
		
		//Le type MIME pour un evenement dans le provider
		intent.setType("vnd.android.cursor.item/event");
		
		//Début de l'evenement
		intent.putExtra("beginTime", dateheure);
		
		//evenement non journalier
		intent.putExtra("allDay", false);
		
		//On ajoute 3600 secondes (1h)
		intent.putExtra("endTime", dateheure + (60 * 60 * 1000L));
		
		//On fixe le titre de l'evenement
		intent.putExtra("title", vWD_leTitre);
		
		//On fixe le lieu de l'evenement
		intent.putExtra("eventLocation", vWD_lieu);
		
		//On applique et on lance
		getActiviteEnCours().startActivity(intent);
    }

	/**
	 * Each call replaces this field with a new view; the earlier one is dropped from the container
	 * and destroyed.
	 */
	public static AdView interstitial;
	
	public static void AffichePub(String sIdentifiantAnnonce, boolean bTest)
	{

		// Create an ad.
		Activity m_activite=getActiviteEnCours();	        
        
		
		// The view named "Publicité1" serves as a container whose child at index 0 is the ad slot;
		// removing it and adding the new AdView at that same index leaves any other children in
		// place.
		ViewGroup adContainer=(ViewGroup)GWDCPProcedures.getView("Publicit\u00e91");
        
		// suppression de la vue d'origine
		adContainer.removeViewAt(0);
		
		// the ad of an earlier call stops loading and refreshing
		if (interstitial != null) interstitial.destroy();
		interstitial = new AdView(m_activite);
		
        // Size and unit id are set before loadAd is called below, as the AdView requires.
        interstitial.setAdSize(AdSize.MEDIUM_RECTANGLE);
        interstitial.setAdUnitId(sIdentifiantAnnonce);
        adContainer.addView(interstitial,0);

        AdRequest adRequest ;

        if (bTest)
        	{

	        // In test mode the device id reported by TelephonyManager is registered as a test
	        // device, so the request serves test ads on that handset.
	        TelephonyManager tManager = (TelephonyManager)getContexteApplication().getSystemService(Context.TELEPHONY_SERVICE);
	        String uid = tManager.getDeviceId();
	        
	        adRequest = new AdRequest.Builder().addTestDevice(uid).build();
		    }
        else
        {
        	// Without the test flag the request carries no test devices.
        	adRequest = new AdRequest.Builder().build();
        }
        	
        
        interstitial.loadAd(adRequest);

	}
	
	public static void PrepareWeb()
	{
		
	WebView wv;
	// HTML1 must be a WebView in the current window, or the cast throws.
	wv = (WebView) getView("HTML1");
	wv.setVerticalScrollBarEnabled(true);
	wv.setHorizontalScrollBarEnabled(true);

	WebSettings ws = wv.getSettings();
	 
	// Overview mode zooms the page out so its width fits the view on first load.
	ws.setLoadWithOverviewMode(true);

	// Page scripts run only with this enabled.
	ws.setJavaScriptEnabled(true);
	
	
	// le rendre modifiable (clavier) 
	wv.requestFocus();
	
	// tel:, mailto: and map: links go to Affiche, all others stay in the web view
    wv.setWebViewClient(new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true tells the WebView the URL is handled, so it does not try to load the
            // scheme itself; false lets it navigate normally. The whole URL, prefix included, goes
            // to Affiche, which strips it.
            if (url.startsWith("tel:")) {
            	appelProcedureWL("Affiche",url);
            	return true;
            } else if (url.startsWith("mailto:")) {
            	appelProcedureWL("Affiche",url);
            	return true;
            } else if (url.startsWith("map:")) {
            	appelProcedureWL("Affiche",url);
            	return true;
            } else {
            	return false;
            }
        }
    });
}

	
	// Procédure globale affiche
	public static void fWD_affiche(WDObjet vWD_msg)
	{
		initExecProcGlobale("Affiche");		
		try {				
		// The raw message, prefix included, is shown as a toast first, whichever branch follows.
		WDAPIToast.toastAffiche(vWD_msg.getString());
		
	
		if (WDAPIChaine.chaineCommencePar(vWD_msg,new WDChaineU("tel:")).getBoolean())
		{
			// remplace removes every "tel:" in the text, so "tel:0102" dials 0102.
			WDAPITel.telDialerCompose(WDAPIChaine.remplace(vWD_msg,new WDChaineU("tel:"),new WDChaineU("")).getString());
		}
		else if (WDAPIChaine.chaineCommencePar(vWD_msg,new WDChaineU("mailto:")).getBoolean())
			{
			// Recipient 1 and a count of 1 are set on the shared email variable before launching,
			// so the email app opens addressed to just this address.
			WDVariableEmail.getDestinataire().get(1).setValeur(
			WDAPIChaine.remplace(vWD_msg,new WDChaineU("mailto:"),new WDChaineU("")));
		
			// "mailto:test@example.com"
			WDVariableEmail.getNbDestinataire().setValeur(1);
		
			// Launches the email app with the recipient set above.
			WDAPIEmail.emailLanceAppli();
				}       
		else if (WDAPIChaine.chaineCommencePar(vWD_msg,new WDChaineU("map:")).getBoolean())
					{
			           // "geo:37.422219, -122.08364", "5"; "geo:0, 0?q=address"
		
					   WDAPIGeo.geoLanceAppli(WDAPIChaine.remplace(vWD_msg,new WDChaineU("map:"),new WDChaineU("")));
					}
		
		}
		finally{
		    finExecProcGlobale();
		}
	}

}
