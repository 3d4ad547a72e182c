/*
 * Keeps a registry of the app's bundled raw resources, mapping normalized names to Android
 * resource ids, and serves them by name. Callers can copy them to files, stream them, checksum
 * them, build URIs for them, or look up drawable, layout, style, raw and mipmap ids by resource
 * type. registerResource fills the resourceIds map that findResourceId, extractResource,
 * copyMatchingResources, getResourceNames and getResourceUri read. A separate lazily created cache
 * maps font aliases to asset paths; findTypeface swaps those paths for loaded Typeface objects on
 * first use. All strings that the methods need are built once, in the static block.
 */
package fr.pcsoft.wdjava.core.ressources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.URLUtil;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.NameUtils;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.utils.StreamUtils;
import fr.pcsoft.wdjava.core.utils.ValueCache;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.core.utils.PathUtils;
import fr.pcsoft.wdjava.file.WDFilePaths;
import fr.pcsoft.wdjava.sms.CodeException;
import fr.pcsoft.wdjava.core.exception.ContextException;
import fr.pcsoft.wdjava.compat.PlatformCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class AppResources
{

	public static final String keyPath;
	public static final String keyCode;
	public static final String keyOption;

	public static final String keyGroup;
	public static final String keyCache;

	public static final String resourcePrefix;
	public static final String keyQuery;
	public static final String keyFormat;
	public static final String keyExtension;
	public static final String keyRoot;

	private static final String drawablePrefix;
	public static final String keyMode;
	public static final String packageSeparator;
	private static final String filePrefix;
	private static final String keyHelper;
	private static final String defaultPrefix;

	/**
	 * Holds nineteen values built in the static block; each method picks the one it needs by
	 * index.
	 */
	private static final String[] strings;

	static{
		// Every constant is final and assigned exactly once here, at class load, through
		// decodeString(toCharArray(...)).
		keyPath = decodeString(toCharArray(""));
		keyCode = decodeString(toCharArray(""));
		keyOption = decodeString(toCharArray(""));
		keyGroup = decodeString(toCharArray(""));
		keyHelper = decodeString(toCharArray(""));
		keyCache = decodeString(toCharArray(""));
		keyQuery = decodeString(toCharArray(""));
		keyRoot = decodeString(toCharArray(""));
		resourcePrefix = decodeString(toCharArray(""));
		keyMode = decodeString(toCharArray(""));
		keyExtension = decodeString(toCharArray(""));
		defaultPrefix = decodeString(toCharArray(""));
		keyFormat = decodeString(toCharArray(""));
		drawablePrefix = decodeString(toCharArray(""));
		packageSeparator = decodeString(toCharArray(""));
		filePrefix = decodeString(toCharArray(""));
		strings = new String[19];
		strings[0] = decodeString(toCharArray(""));
		strings[1] = decodeString(toCharArray(""));
		strings[2] = decodeString(toCharArray(""));
		strings[3] = decodeString(toCharArray(""));
		strings[4] = decodeString(toCharArray(""));
		strings[5] = decodeString(toCharArray(""));
		strings[6] = decodeString(toCharArray(""));
		strings[7] = decodeString(toCharArray(""));
		strings[8] = decodeString(toCharArray(""));
		strings[9] = decodeString(toCharArray(""));
		strings[10] = decodeString(toCharArray(""));
		strings[11] = decodeString(toCharArray(""));
		strings[12] = decodeString(toCharArray(""));
		strings[13] = decodeString(toCharArray(""));
		strings[14] = decodeString(toCharArray(""));
		strings[15] = decodeString(toCharArray(""));
		strings[16] = decodeString(toCharArray(""));
		strings[17] = decodeString(toCharArray(""));
		strings[18] = decodeString(toCharArray(""));
	}

	/**
	 * Keys are names passed through StringUtils.normalizeKey by registerResource, and values are
	 * Android resource ids; a later registration with the same normalized key replaces the earlier
	 * id.
	 */
	private static final HashMap<String, Integer> resourceIds=new HashMap<>();
	
	/**
	 * Stays null until putCachedValue first runs, so findTypeface returns null before any font is
	 * cached.
	 */
	private static ValueCache<String,Object> fontCache=null;	

	/**
	 * A name containing '*' or '?' is a mask, turned into a case-insensitive regex and matched
	 * against every registered name without '/' or '\\'; for example "*.png" over "a.png", "b.txt"
	 * and "img/c.png" copies only a.png and returns 1. Any other name is extracted alone and the
	 * result is 1.
	 */
	public static final int copyMatchingResources(String nomRessource,
                                                  String nomFichierDst) throws CodeException{
		int nbFichierCopie=0;
		Pattern pattern=null;
		boolean masque=nomRessource.indexOf('*')>=0 || nomRessource.indexOf('?')>=0;
		if(masque){
			if(!nomRessource.equals("")){
				pattern=Pattern.compile(StringUtils.wildcardToRegex(nomRessource, 
						true),Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
				masque=true;
			}
		}
		if(!masque){
			extractResource(nomRessource, nomFichierDst, true);
			nbFichierCopie=1;
		}else{
			// With a mask the destination must be a directory, created if missing; an existing
			// plain file or a failed mkdirs raises a CodeException.
			File dir=WDFilePaths.toFile(nomFichierDst);
			// the destination must be a directory, created if missing
			if((dir.exists() && !dir.isDirectory()) || (!dir.exists() && !dir.mkdirs())){
				throw new CodeException(
						MessageBundles.getFormattedString(strings[15], nomFichierDst));					
			}
			// Iterates a HashMap key set, so the copy order is unspecified; existing files are
			// overwritten because forcer is true.
			for(String ressource : resourceIds.keySet()){
				if(!isSimpleName(ressource)){
					continue;
				}
				if(!masque)
				{
					extractResource(ressource,nomFichierDst, true);
					nbFichierCopie++;						
				}else if(pattern!=null){
					if(pattern.matcher(ressource).matches()){
						extractResource(ressource,nomFichierDst, true);
						nbFichierCopie++;						
					}
				}		
			}
		}		
		return nbFichierCopie;
	}
	
	/**
	 * Streams the raw resource in 4096-byte blocks through a CRC32 and returns its value. A read
	 * failure yields 0, which is also the CRC32 of an empty resource, so 0 alone doesn't tell the
	 * two apart.
	 */
	public static final long getResourceChecksum(int resourceId){

		CRC32 crc=null;
		InputStream stream=null;
		long resultat=0;
		try{
			Resources res=WDAppManager.getAppResources();
			stream=res.openRawResource(resourceId);
			if(stream!=null){

				crc=new CRC32();
				byte[] buffer=new byte[4096];
				int len;
				while((len=stream.read(buffer))>=0){
					crc.update(buffer, 0, len);
				}
				resultat=crc.getValue();	
			}        
		}catch(IOException e){
		}finally{
			StreamUtils.closeQuietly(stream);
		}
		return resultat;
	}

	/**
	 * Returns the first cached font whose style equals the requested one. Failing that, it returns
	 * the last NORMAL font seen, or else the first font. For example, with [BOLD, ITALIC] and
	 * BOLD_ITALIC requested, nothing matches and BOLD, the first, is returned. It returns null
	 * when the alias has no cached entry.
	 */
	public static final Typeface findTypeface(String alias, int style)
	{
		Typeface exact = null;
		Typeface generic = null;

		List<?> list;
		List<Typeface> fonts;
		String fontKey = StringUtils.normalizeKey(alias);

		if (fontCache != null && (list = (List<?>)fontCache.getValues(fontKey)) != null && !list.isEmpty())
		{
			fonts = new LinkedList<Typeface>();

			// Entries already converted on an earlier call are used as they are.
			if (list.get(0) instanceof Typeface)
			{
				fonts.addAll((Collection<? extends Typeface>)list);
			}
			else
			{
				try
				{
					for (Object path : list)
					{
						// Otherwise the entries are asset paths; the loaded typefaces replace them
						// in the cache so later calls skip loading.
						fonts.add(Typeface.createFromAsset(WDAppManager.getAssetManager(), path.toString()));
					}
					fontCache.setValues(fontKey, fonts);
				}
				catch (Exception e)
				{
					DebugLog.logError(strings[10], e);
					// On failure the key is dropped, but fonts loaded before the exception are
					// still used for this call.
					fontCache.remove(fontKey);
				}
			}

			if (!fonts.isEmpty())
			{
				generic = fonts.get(0);
			}

			for (Typeface font : fonts)
			{
				int fontStyle = font.getStyle();
				if (fontStyle == style)
				{
					exact = font;
					break;
				}
				else if (fontStyle == Typeface.NORMAL)
				{
					generic = font;
				}
			}
		}

		return exact == null ? generic : exact;
	}

	/**
	 * Resolves by resource type through getDrawableId rather than through the registry; an id of 0
	 * is logged and gives null.
	 */
	public static final Drawable getDrawable(String resourceImg)
	{
		int resourceId=getDrawableId(resourceImg);
		Drawable drawable=null;
		if(resourceId>0){
			drawable=WDAppManager.getAppResources().getDrawable(resourceId);   
		}else{
			DebugLog.log(strings[8]+resourceImg);
		}
		return drawable;
	}

	/**
	 * Maps the name through NameUtils.toResourceName and appends the suffix strings[5] unless
	 * onlyOriginalFormat is set. It then looks the result up in the app package with type
	 * strings[4] and returns null for an empty name or an unknown id.
	 */
	public static final InputStream openResourceStream(String sNomImage, boolean onlyOriginalFormat)
	{
		InputStream inputStream = null;
		if (!StringUtils.isEmpty(sNomImage))
		{   
			String resourceName = NameUtils.toResourceName(sNomImage);
			if (!onlyOriginalFormat)
			{
				resourceName += strings[5];
			}
			Context cont = WDAppManager.getContext();
			Resources res = cont.getResources();
			int resId = res.getIdentifier(resourceName, strings[4], cont.getPackageName());
			if (resId > 0)
			{
				inputStream = res.openRawResource(resId);
			}
		}
		return inputStream;
	}

	/**
	 * Joins the registered names that contain no '/' or '\\' with the separator strings[14], in
	 * HashMap iteration order.
	 */
	public static final String getResourceNames()
	{
		StringBuilder sbResources=new StringBuilder();
		for(String resName : resourceIds.keySet()){
			if(isSimpleName(resName)){
				if(sbResources.length()>0){
					sbResources.append(strings[14]);
				}
				sbResources.append(resName);
			}
		}
		return sbResources.toString();
	}

	/**
	 * When attributes is non-empty it is used as the extraction path, and the forcer argument
	 * isEmpty(attributes) is then false, so an existing file there is left untouched. Extraction
	 * errors are logged, not thrown.
	 */
	public static final void registerResource(String resourceName, int resourceId, String attributes)
	{
		resourceIds.put(StringUtils.normalizeKey(resourceName), new Integer(resourceId));
		if(StringUtils.isEmpty(attributes)){
			return;
		}
		try{
			extractResource(resourceName, attributes, StringUtils.isEmpty(attributes));
		}catch (CodeException e){
			DebugLog.logError(strings[11] + resourceName, e);
		}        
	}

	/**
	 * An empty path falls back to the resource name. A path containing '#' that starts with one of
	 * four known prefixes has that prefix replaced by a directory path. An existing directory
	 * destination receives the resource's file name and extension. An existing file is kept unless
	 * forcer is set.
	 */
	public static final void extractResource(String nomRessource,
                                             String chemin,
                                             boolean forcer) throws CodeException
	{
		int resourceId=findResourceId(nomRessource);
		if(resourceId==-1){
			throw new CodeException(MessageBundles.getFormattedString(strings[1], nomRessource),
					MessageBundles.getFormattedString(strings[0]));		
		}
		if(chemin.equals("")){
			chemin=nomRessource;
		}else if(chemin.indexOf('#')>=0){
			// Prefixes are tested in order and only the first one the path starts with is
			// replaced. Index 0 maps to the app directory, 1 to the data directory, 2 to the work
			// directory and 3 to the native library directory.
			final String refPath[] = new String[] { drawablePrefix, defaultPrefix,
					keyHelper, filePrefix };
			for(int i=0;i<refPath.length;i++){
				String prefixe = refPath[i];
				if(chemin.startsWith(prefixe)){
					File dossier;
					String prefix = "";
					switch(i){
					case 1:
						dossier = WDAppManager.getDataDirectory();
						break;
					case 2:
						dossier = PathUtils.getWorkDirectory();
						break;
					case 3:
						// If the native library directory can't be read, or is empty, a subfolder
						// strings[2] of the root directory is used.
						try{
							prefix=PlatformCompat.getInstance().getNativeLibraryDir();
						}catch (ContextException e){
						}
						if(StringUtils.isEmpty(prefix)){
							dossier=new File(WDAppManager.getRootDirectory(),strings[2]);
						}else{
							dossier=new File(prefix);
						}
						break;
					default:
						dossier = WDAppManager.getAppDirectory();
						break;
					}
					// If no directory was found, the prefix is replaced by an empty string.
					prefix = "";
					if (dossier != null){
						prefix=WDFilePaths.toDirectoryPath(dossier.getPath());
					}
					chemin=StringUtils.replace(chemin, prefixe, prefix);
					break;
				}
			}
		}
		InputStream in = null;
		BufferedOutputStream out = null;
		try{
			File cheminDst=WDFilePaths.toFile(chemin);
			if(cheminDst.exists()){
				if(cheminDst.isDirectory()){
					cheminDst=new File(cheminDst, WDFilePaths.extractPart(nomRessource, WDFilePaths.PARTIE_NOM | WDFilePaths.PARTIE_EXTENSION));
				}else if(!forcer){
					return;
				}
			}
			File parent=cheminDst.getParentFile();
			if(parent!=null){
				if (!parent.exists()){
					parent.mkdirs();
				}
			}
			cheminDst.createNewFile();
			InputStream inputResource = WDAppManager.getAppResources().openRawResource(resourceId);
			in=new BufferedInputStream(inputResource);
			out=new BufferedOutputStream(new FileOutputStream(cheminDst));
			int nbTransfert;
			byte[] tampon =new byte[4096];
			// Copies in 4096-byte chunks until read reports no more data.
			while((nbTransfert=in.read(tampon))>0){
				out.write(tampon,0,nbTransfert);			
			}
			out.flush();			
		}catch(IOException e){
			throw new CodeException(MessageBundles.getFormattedString(strings[1], nomRessource),
					e.getMessage());
		}catch(Resources.NotFoundException e){
			throw new CodeException(MessageBundles.getFormattedString(strings[1], nomRessource),
					MessageBundles.getFormattedString(strings[0]));
		}finally{
			// Closes the output before the input and ignores close errors; closing the buffered
			// input also closes the resource stream it wraps.
			if(out!=null){
				try{
					out.close();
				}catch (IOException e){
				}
			}       
			if(in!=null){
				try{
					in.close();
				}catch (IOException e){
				}
			}
		}        
	}
	public static final int getDrawableId(String nom)
	{
		return lookupResourceId(nom, strings[17]);
	}
	/**
	 * Values are stored under the normalized alias, and findTypeface reads them back for that key
	 * as a list.
	 */
	public static final void putCachedValue(String keyCache,String keyValue)
	{
		if(fontCache==null){
			fontCache=new ValueCache<String,Object>();
		}   
		fontCache.addValue(StringUtils.normalizeKey(keyCache), keyValue);   
	}
	/**
	 * Strips resourcePrefix and normalizes the name. If packageSeparator occurs past index 0 and a
	 * '.' follows it, the text from the separator up to that dot is removed. The exact key is
	 * tried first, then, for names without '/' or '\\', each registered key's file name and
	 * extension, compared ignoring case. For example, "logo.png" finds a key "img/logo.png". It
	 * returns -1 when nothing matches.
	 */
	public static final int findResourceId(String nomRessource)
	{
		Integer refRes;    
		if(resourceIds==null){
			return -1;
		}
		nomRessource=StringUtils.normalizeKey(nomRessource.startsWith(resourcePrefix)?nomRessource.substring(resourcePrefix.length()):nomRessource);
		int p1=nomRessource.indexOf(packageSeparator);	       
		if(p1>0){
			int p2=nomRessource.indexOf('.',p1);
			if(p2>0){
				StringBuilder temp = new StringBuilder(nomRessource);
				temp.delete(p1, p2);
				nomRessource=temp.toString();
			}           
		}
		refRes=resourceIds.get(nomRessource);
		if(refRes!=null){
			return refRes.intValue();
		}
		if(nomRessource.indexOf('/')!=-1){
			return -1;
		}
		if(nomRessource.indexOf('\\')!=-1){
			return -1;
		}       
		// On a fallback match the first hit in HashMap order wins, so two keys ending in the same
		// file name make the result unspecified.
		for(String ressource : resourceIds.keySet()){
			if(WDFilePaths.extractPart(ressource, WDFilePaths.PARTIE_NOM | WDFilePaths.PARTIE_EXTENSION).equalsIgnoreCase(nomRessource)){
				refRes=resourceIds.get(ressource);
				if(refRes!=null){
					return refRes.intValue();
				}
			}
		}
		return -1;
	}

	/**
	 * getIdentifier returns 0 when nothing is found; the second attempt passes a fully qualified
	 * name built from the pattern strings[6] with null type and package. It returns 0 if both
	 * attempts fail.
	 */
	private static int lookupResourceId(String nameResources,String typeResource){

		Resources res=WDAppManager.getAppResources();
		Context c=WDAppManager.getContext();
		String packageName = c.getPackageName();
		int resourceId = res.getIdentifier(nameResources, typeResource , packageName);
		if (resourceId == 0){        
			resourceId = res.getIdentifier(StringUtils.format(strings[6], new String[] {typeResource, nameResources}), null, null);        
		}
		return resourceId;
	}

	/**
	 * A registered id gives a URI made of strings[13], the project's root package and the id.
	 * Otherwise network URLs and names containing strings[12] past index 0 are parsed as given,
	 * and anything else becomes a file URI only if that file exists, else null.
	 */
	public static final Uri getResourceUri(String nomRessource)
	{		
		int resourceId=findResourceId(nomRessource);
		if(resourceId>0){			
			StringBuffer buffer = new StringBuffer(strings[13]);
			buffer.append(WDProjet.getInstance().getPackageRacine());
			buffer.append(resourceId);
			return Uri.parse(buffer.toString());
		}
		if(URLUtil.isNetworkUrl(nomRessource) || nomRessource.indexOf(strings[12]) > 0)
		{
			return Uri.parse(nomRessource);
		}
		File cheminDst=WDFilePaths.toFile(nomRessource);
		return (cheminDst.exists())?Uri.fromFile(cheminDst):null;		
	}

	/**
	 * An unregistered name (-1) returns null; errors while opening are logged and also give null.
	 */
	public static final InputStream openRawResourceStream(String nomRessource){
		int resourceId=findResourceId(nomRessource);
		if(resourceId>=0){
			try{
				return WDAppManager.getAppResources().openRawResource(resourceId);    
			}catch(Exception e){
				DebugLog.logError(strings[18]+nomRessource, e);
			}
		}
		return null;
	}

	/**
	 * Names with a '/' or '\\' are excluded from listing and mask copying.
	 */
	private static final boolean isSimpleName(String ressource){
		return ressource.indexOf('/')<0 && ressource.indexOf('\\')<0;
	}

	public static final int getLayoutId(String resourceLayout)
	{    
		return lookupResourceId(resourceLayout, strings[7]);
	}

	public static final int getStyleId(String resourceComposant)
	{
		return lookupResourceId(resourceComposant, strings[16]);
	}

	public static final int getRawId(String resourceRaw)
	{
		return lookupResourceId(resourceRaw, strings[3]);
	}

	public static final int getMipmapId(String resourceImg)
	{
		return lookupResourceId(resourceImg, strings[9]);
	}

	/**
	 * XORs each char in place with one of five keys, chosen by its index mod 5, so the caller's
	 * array is modified; the result is interned.
	 */
	private static String decodeString(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 67;
				break;
			case 1:
				key = 94;
				break;
			case 2:
				key = 51;
				break;
			case 3:
				key = 101;
				break;
			default:
				key = 91;
				break;
			}
			chars[i] = (char) (c ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Returns the string's chars; for arrays shorter than two, the first char is first XORed with
	 * 91.
	 */
	private static char[] toCharArray(String str) {
		char[] chars = str.toCharArray();
		int length = chars.length;
		if (length < 2) {
			chars[0] = (char) (chars[0] ^ 91);
		}
		return chars;
	}
}
