package fr.pcsoft.wdjava.core.ressources.messages;

import fr.pcsoft.wdjava.core.application.AppConfig;
import fr.pcsoft.wdjava.core.application.ConfigKey;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.AppResources;
import fr.pcsoft.wdjava.core.utils.StreamUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.sms.CodeException;
import fr.pcsoft.wdjava.file.WDFilePaths;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class MessageBundles {

   /** Code donnant le type ALT_STRING_RESOURCE_FORMAT_ARG */
   private final static int TYPE_FORMAT_ALT = 3;

   /** Code donnant le type ALT_STRING_RESOURCE_PLAIN_ARG */
   private final static int TYPE_PLAIN_ALT = 4;

   /** Code donnant le type STRING_RESOURCE_FORMAT_ARG */
   private final static int TYPE_FORMAT = 5;

   /** Code donnant le type STRING_RESOURCE_PLAIN_ARG */
   private final static int TYPE_PLAIN = 6;

   /** Préfixe du fichier temporaire */
   private final static int IDX_TEMP_PREFIX = 0;

   /** Suffixe du fichier temporaire */
   private final static int IDX_TEMP_SUFFIX = 1;

   /** Message d'erreur sur la version de build */
   private final static int IDX_ERR_BUILD_VERSION = 2;

   /** Encodage des ressources */
   private final static int IDX_CHARSET = 3;

   /** Message d'erreur de chargement */
   private final static int IDX_ERR_LOAD = 4;

   /** Message d'erreur sur la version du fichier */
   private final static int IDX_ERR_VERSION = 5;

   /** Message d'erreur sur la signature du fichier */
   private final static int IDX_ERR_SIGNATURE = 6;

   /** Message d'erreur lorsque le fichier est introuvable */
   private final static int IDX_ERR_FILE_NOT_FOUND = 7;

   /** Ressources chargées pour les types TYPE_FORMAT_ALT et TYPE_FORMAT */
   private static ResourceBundle formatBundleAlt;

   /** Bundle utilisé par getAltString() */
   private static ResourceBundle plainBundleAlt;

   /** Ressources chargées pour les types TYPE_PLAIN_ALT et TYPE_PLAIN */
   private static ResourceBundle argBundle;

   /** Bundle utilisé par getFormattedString() */
   private static ResourceBundle formatBundle;

   /** Bundle utilisé par getString() */
   private static ResourceBundle stringBundle;

   /** Bundle utilisé par getPlainString() */
   private static ResourceBundle localizedBundle;

   /** Locale de l'application */
   private static Locale locale;

   private final static String formatBundleAltName = decrypt(toChars(""));

   private final static String plainBundleAltName = decrypt(toChars(""));

   private final static String stringBundleName = decrypt(toChars(""));

   private final static String formatBundleName = decrypt(toChars(""));

   private final static String localizedBundleName = decrypt(toChars(""));

   private final static String argBundleName = decrypt(toChars(""));

   private final static String legacyBundleName = decrypt(toChars(""));

   private final static String[] decodedStrings = new String[] { decrypt(toChars("")),
         decrypt(toChars("")), decrypt(toChars("")),
         decrypt(toChars("")), decrypt(toChars("")),
         decrypt(toChars("")), decrypt(toChars("")),
         decrypt(toChars("")) };

   static {
      locale = new Locale(decrypt(toChars("")));
      String s = AppConfig.getString(ConfigKey.BUILD, decrypt(toChars("")), decrypt(toChars("")));
      if (s == null) {
         DebugLog.log(decrypt(toChars("")));
         s = decrypt(toChars(""));
      }
      locale = new Locale(s);
   }

   public static String getString(String key) {
      String s = ""; //$NON-NLS-1$
      try {
         if (stringBundle == null) {
            stringBundle = ResourceBundle.getBundle(MessageBundles.stringBundleName, locale);
         }
         key = normalizeKey(key);
         s = stringBundle.getString(key);
      } catch (MissingResourceException e) {
      }
      return s;
   }

   /**
    * Retourne la chaine spécifiée par son identifiant dans le fichier de 
    * messages et complétée par les arguments spécifiés.
    * 
    * @param key l'identifiant de la chaine dans le fichier de messages.
    * @param args La liste des arguments qui seront utilisés pour compléter 
    * la chaine de message.
    * 
    * @return la chaine spécifiée.
    */
   public static String getFormattedString(String key, String... args) {
      String s = ""; //$NON-NLS-1$
      try {
         if (formatBundle == null) {
            formatBundle = ResourceBundle.getBundle(MessageBundles.formatBundleName, locale);
         }
         key = normalizeKey(key);
         s = StringUtils.format(formatBundle.getString(key), args);
      } catch (MissingResourceException e) {
      }
      return s;
   }

   public final static String normalizeKey(String key) {
      if (key.length() > 0 && key.charAt(0) == '#') {
         key = key.substring(1);
      }
      return key.trim();
   }

   public static String getArgString(String key, String... args) {
      try {
         if (argBundle == null) {
            argBundle = ResourceBundle.getBundle(MessageBundles.argBundleName, locale);
         }
         key = normalizeKey(key);
         String s = argBundle.getString(key);
         if (args.length > 0) {
            s = StringUtils.format(s, args);
         }
         return s;
      } catch (MissingResourceException e) {
         return "";
      }
   }

   public static String getPlainString(String key) {
      String s = ""; //$NON-NLS-1$
      try {
         if (localizedBundle == null) {
            localizedBundle = ResourceBundle.getBundle(MessageBundles.localizedBundleName, locale);
         }
         key = normalizeKey(key);
         s = localizedBundle.getString(key);
      } catch (MissingResourceException e) {
      }
      return s;
   }

   public static String getFormattedAltString(String key, String... args) {
      try {
         if (formatBundleAlt == null) {
            formatBundleAlt = ResourceBundle.getBundle(MessageBundles.formatBundleAltName, locale);
         }
         key = normalizeKey(key);
         String s = formatBundleAlt.getString(key);
         if (args.length > 0) {
            s = StringUtils.format(s, args);
         }
         return s;
      } catch (MissingResourceException e) {
         return "";
      }
   }

   public final static void loadResourceFile(String fichier) throws CodeException {
      File file = WDFilePaths.toFile(fichier);
      LittleEndianRandomAccessFile rafLE = null;

      try {
         if (!file.exists()) {
            InputStream is = AppResources.openRawResourceStream(fichier);
            if (is == null) {
               throw new CodeException(1, getArgString(decodedStrings[IDX_ERR_FILE_NOT_FOUND], file.getPath()));
            }
            file = File.createTempFile(decodedStrings[IDX_TEMP_PREFIX], decodedStrings[IDX_TEMP_SUFFIX]);
            file.deleteOnExit();
            StreamUtils.copyToFile(is, file);
         }

         rafLE = new LittleEndianRandomAccessFile(file, "r");
         int signature = rafLE.readInt();
         if (signature != 0x50435300) {
            throw new IOException(decodedStrings[IDX_ERR_SIGNATURE]);
         }

         rafLE.skipBytes(4);

         int version = rafLE.readIntLE();
         if (version != 0x100001) {
            throw new IOException(decodedStrings[IDX_ERR_VERSION]);
         }
         rafLE.skipBytes(8);

         int buildVersion = rafLE.readIntLE();

         if (buildVersion < 2301) {
            throw new IOException(decodedStrings[IDX_ERR_BUILD_VERSION]);
         }

         rafLE.skipBytes(rafLE.readIntLE());

         // Position de référence des offsets lus dans le fichier
         final long baseOffset = rafLE.getFilePointer();

         rafLE.skipBytes(8);
         rafLE.seek(rafLE.readLongLE() + baseOffset);

         rafLE.skipBytes(12);
         rafLE.skipBytes(rafLE.readIntLE() - 4);

         int nbRessources = rafLE.readIntLE();

         for (int i = 0; i < nbRessources; i++) {
            final long blockStart = rafLE.getFilePointer();

            final int iLengthBloc = rafLE.readIntLE();
            final int typeRessource = rafLE.readIntLE();
            final long offset = rafLE.readLongLE();
            final long dataLength = rafLE.readLongLE();

            PropertyResourceBundle resourceBundle = null;

            if (typeRessource == TYPE_PLAIN || typeRessource == TYPE_FORMAT) {
               rafLE.seek(offset + baseOffset);
               final byte[] bytes = new byte[(int) dataLength];
               rafLE.read(bytes);
               ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
               resourceBundle = new PropertyResourceBundle(new InputStreamReader(bais, decodedStrings[IDX_CHARSET]));
               bais.close();
            }

            if (resourceBundle != null) {
               switch (typeRessource) {

               case TYPE_FORMAT_ALT:
               case TYPE_FORMAT: {
                  formatBundleAlt = resourceBundle;
                  break;
               }
               case TYPE_PLAIN_ALT:
               case TYPE_PLAIN: {
                  argBundle = resourceBundle;
                  break;
               }
               }
            }

            if (i < nbRessources - 1) {
               rafLE.seek(blockStart + iLengthBloc);
            }
         }

      } catch (IOException e) {
         throw new CodeException(2, getArgString(decodedStrings[IDX_ERR_LOAD], new String[0]));
      } finally {
         StreamUtils.closeQuietly(rafLE);
      }
   }

   public static String getAltString(String key) {
      String s = ""; //$NON-NLS-1$
      try {
         if (plainBundleAlt == null) {
            plainBundleAlt = ResourceBundle.getBundle(MessageBundles.plainBundleAltName, locale);
         }
         key = normalizeKey(key);
         s = plainBundleAlt.getString(key);
      } catch (MissingResourceException e) {
      }
      return s;
   }

   /**
    * Décrypte une chaine protégée.<br>
    * 
    * @param data à décrypter.
    * @return la chaine de caractères décryptée.
    */
   private static String decrypt(char[] data) {
      int length = data.length;
      for (int index = 0; length > index; index++) {
         int cle;
         switch (index % 5) {
         case 0: {
            cle = 92;
            break;
         }
         case 1: {
            cle = 46;
            break;
         }
         case 2: {
            cle = 116;
            break;
         }
         case 3: {
            cle = 110;
            break;
         }
         default: {
            cle = 30;
         }
         }
         data[index] = (char) (data[index] ^ cle);
      }
      return new String(data).intern();
   }

   /**
    * Converti la chaine spécifiée en un tableau de caractère; pour une chaine 
    * de moins de deux caractères, le premier caractère est masqué.<br>
    * 
    * @param rawData la chaine à convertir.
    * @return le tableau de caractères correspondant.
    */
   private static char[] toChars(String rawData) {
      char[] chars = rawData.toCharArray();
      if (chars.length < 2) {
         chars[0] = (char) (chars[0] ^ 30);
      }
      return chars;
   }

}
