/*
 * Parses one tab-separated text record into eight string members and writes it back out as a
 * tab-separated line. The constructor splits the record into fields by position and reformats
 * field 2 as a date. When the record is empty, it leaves every member empty. fWD_versTexte joins
 * the members again in the same order, but with the formatted date in place of the raw one. The
 * two getMembre methods expose the members by name and by index to the framework, and pass any
 * name or index they do not handle on to the superclass.
 */
package com.norritra.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.poo.WDPropriete;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDate;

class GWDCBrocante extends WDClasse
{
	/**
	 * Each member starts as an empty string and keeps that value when the constructor receives an
	 * empty record.
	 */
	public WDObjet mWD_id=new WDChaineU();
	public WDObjet mWD_date=new WDChaineU();
	public WDObjet mWD_date_original=new WDChaineU();
	public WDObjet mWD_titre=new WDChaineU();
	public WDObjet mWD_commune=new WDChaineU();
	public WDObjet mWD_gps=new WDChaineU();
	public WDObjet mWD_nbexpo=new WDChaineU();
	public WDObjet mWD_ico=new WDChaineU();
	
	public GWDCBrocante(WDObjet vWD_ligne)
	{
	   // The init and fin calls bracket the whole body, and the finally block runs
	   // finExecConstructeurClasse even if parsing throws.
	   initExecConstructeurClasse();
	   try
	   {
	      WDObjet vWD_d=new WDDate();	      
	      // The parameter goes through WDParametre.traiterParametre before use, and the returned
	      // object replaces it.
	      vWD_ligne=fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(vWD_ligne,1,true,19);
	      if(vWD_ligne.opDiff(""))
	      {
	         // Tabs become CRLF so that every later extraitChaine call can split on CRLF alone; a
	         // CRLF already in the record therefore also separates fields.
	         vWD_ligne.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.remplace(vWD_ligne,new WDChaineU("\t"),new WDChaineU("\r\n")));
	         // Every slash and backslash is removed from the whole record, in all fields, before
	         // any field is extracted.
	         vWD_ligne.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.remplace(vWD_ligne,new WDChaineU("/"),new WDChaineU("")));
	         vWD_ligne.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.remplace(vWD_ligne,new WDChaineU("\\"),new WDChaineU("")));
	         
	         // Fields are taken by position: 1 id, 2 date, 3 titre, 4 commune, 5 gps, 6 nbexpo, 7
	         // ico. For example, "7\tX\tT\tC\tG\t3\tI" gives id "7", date_original "X" and titre
	         // "T".
	         mWD_id.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_ligne,1,new WDChaineU("\r\n")));
	         try
	         {
	            // The raw field 2 is stored first, so it is kept even when the date conversion
	            // below throws.
	            mWD_date_original.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_ligne,2,new WDChaineU("\r\n")));
		        // Field 2 is parsed with the pattern AAAA/MM/JJ and rewritten with JJJJ JJ MMMM
		        // AAAA. If this throws a WDException, the empty catch swallows it, date keeps its
		        // previous value, and extraction continues with field 3.
		        vWD_d.setValeur(fr.pcsoft.wdjava.api.WDAPIDate.chaineVersDate(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_ligne,2,new WDChaineU("\r\n")).getString(),"AAAA/MM/JJ"));
	            mWD_date.setValeur(fr.pcsoft.wdjava.api.WDAPIDate.dateVersChaine(vWD_d,"JJJJ JJ MMMM AAAA"));
	         }
	         catch(WDException e)
	         {
	         }
	         finally
	         {
	            // Resets the framework error state after the date step on both the success and the
	            // failure path.
	            fr.pcsoft.wdjava.core.erreur.WDException.reset();
	         }
	         mWD_titre.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_ligne,3,new WDChaineU("\r\n")));
	         mWD_commune.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_ligne,4,new WDChaineU("\r\n")));
	         mWD_gps.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_ligne,5,new WDChaineU("\r\n")));
	         mWD_nbexpo.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_ligne,6,new WDChaineU("\r\n")));
	         mWD_ico.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_ligne,7,new WDChaineU("\r\n")));	         
	      }	      
	   }
	   finally
	   {
	      finExecConstructeurClasse();
	   }	   
	}

	/**
	 * Lookup uses the unprefixed names; any other name, including the m-prefixed field names,
	 * falls through to the superclass.
	 */
	protected WDObjet getMembreByName(String sNomMembre)
	{
		if(sNomMembre.equals("id")) return mWD_id;
		if(sNomMembre.equals("date")) return mWD_date;
		if(sNomMembre.equals("date_original")) return mWD_date_original;
		if(sNomMembre.equals("titre")) return mWD_titre;
		if(sNomMembre.equals("commune")) return mWD_commune;
		if(sNomMembre.equals("gps")) return mWD_gps;
		if(sNomMembre.equals("nbexpo")) return mWD_nbexpo;
		if(sNomMembre.equals("ico")) return mWD_ico;		return super.getMembreByName(sNomMembre);
	}
	
	/**
	 * Indices 0 to 7 describe this class's members in declaration order and return true. Index 8
	 * and above are shifted down by 8 and passed to the superclass, so index 9 becomes its index
	 * 1.
	 */
	protected boolean getMembreByIndex(int nIndice, fr.pcsoft.wdjava.core.poo.WDClasse.Membre membre)
	{
		switch(nIndice)
		{
			case 0:
				membre.m_refMembre=mWD_id;
				membre.m_strNomMembre="mWD_id";
				membre.m_bStatique=false;
				membre.m_strNomMembreWL="id";
				membre.m_bSerialisable=true;
				membre.m_strNomSerialisation=null;
				break;
			case 1:
				membre.m_refMembre=mWD_date;
				membre.m_strNomMembre="mWD_date";
				membre.m_bStatique=false;
				membre.m_strNomMembreWL="date";
				membre.m_bSerialisable=true;
				membre.m_strNomSerialisation=null;
				break;
			case 2:
				membre.m_refMembre=mWD_date_original;
				membre.m_strNomMembre="mWD_date_original";
				membre.m_bStatique=false;
				membre.m_strNomMembreWL="date_original";
				membre.m_bSerialisable=true;
				membre.m_strNomSerialisation=null;
				break;
			case 3:
				membre.m_refMembre=mWD_titre;
				membre.m_strNomMembre="mWD_titre";
				membre.m_bStatique=false;
				membre.m_strNomMembreWL="titre";
				membre.m_bSerialisable=true;
				membre.m_strNomSerialisation=null;
				break;
			case 4:
				membre.m_refMembre=mWD_commune;
				membre.m_strNomMembre="mWD_commune";
				membre.m_bStatique=false;
				membre.m_strNomMembreWL="commune";
				membre.m_bSerialisable=true;
				membre.m_strNomSerialisation=null;
				break;
			case 5:
				membre.m_refMembre=mWD_gps;
				membre.m_strNomMembre="mWD_gps";
				membre.m_bStatique=false;
				membre.m_strNomMembreWL="gps";
				membre.m_bSerialisable=true;
				membre.m_strNomSerialisation=null;
				break;
			case 6:
				membre.m_refMembre=mWD_nbexpo;
				membre.m_strNomMembre="mWD_nbexpo";
				membre.m_bStatique=false;
				membre.m_strNomMembreWL="nbexpo";
				membre.m_bSerialisable=true;
				membre.m_strNomSerialisation=null;
				break;
			case 7:
				membre.m_refMembre=mWD_ico;
				membre.m_strNomMembre="mWD_ico";
				membre.m_bStatique=false;
				membre.m_strNomMembreWL="ico";
				membre.m_bSerialisable=true;
				membre.m_strNomSerialisation=null;
				break;
			default:
				return super.getMembreByIndex(nIndice-8,membre);
		}
		return true;
	}
	
	protected WDPropriete getProprieteByName(String sNomPropriete)
	{
		return super.getProprieteByName(sNomPropriete);
	}
	
	/**
	 * No properties are declared here, so indices pass to the superclass unshifted.
	 */
	protected WDPropriete getProprieteByIndex(int nIndice)
	{
		return super.getProprieteByIndex(0+nIndice);
	}

	/**
	 * Delegates with an empty string, so every member stays empty.
	 */
	public GWDCBrocante()
	{
		this(new WDChaineA(""));
	}
	
	protected void destructeur()
	{
	}
	
	public WDObjet fWD_versTexte()
	{
	   initExecMethodeClasse("VersTexte");
	   try
	   {
	      // The output has seven tab-separated fields in input order. Field 2 carries the
	      // formatted date, and date_original is not written.
	      return mWD_id.opPlus("\t").opPlus(mWD_date).opPlus("\t").opPlus(mWD_titre).opPlus("\t").opPlus(mWD_commune).opPlus("\t").opPlus(mWD_gps).opPlus("\t").opPlus(mWD_nbexpo).opPlus("\t").opPlus(mWD_ico);
	   }
	   finally
	   {
	      finExecMethodeClasse();
	   }
	}
}
