package de.ixderex.i18n;

import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Management of locale informations for reports
 * This tools reads all locale mapping informations from rep_* tables
 * During the run, these informations are built into a HashTable
 *
 */
public class MDbReportLocale {

   // defined locales
   String[][] supportedLocales = new String[][]{
   };
   public static final int RISLOCALE_NONE = 0;
   public static final int RISLOCALE_DE = 7;
   public static final int RISLOCALE_EN = 9;
   public static final int RISLOCALE_ZH = 4;

   /**
    * Index 0 must stay RISLOCALE_NONE, because new instances start with SUPPORTED_LOCALES[0].
    */
   public static final int[] SUPPORTED_LOCALES = new int[]{
         RISLOCALE_NONE,
         RISLOCALE_ZH,
         RISLOCALE_DE,
         RISLOCALE_EN
   };

   // default is none
   public static final int DEFAULT_LOCALE = 0;
   private static final Integer ORISLOCALE_NONE = new Integer(RISLOCALE_NONE);
   private static final Integer ORISLOCALE_DE = new Integer(RISLOCALE_DE);
   private static final Integer ORISLOCALE_EN = new Integer(RISLOCALE_EN);
   private static final Integer ORISLOCALE_ZH = new Integer(RISLOCALE_ZH);

   /**
    * This line must stay below SUPPORTED_LOCALES, because the instance initialiser reads
    * SUPPORTED_LOCALES[0]. Moved above it, the array would still be null and class initialisation
    * would fail with a NullPointerException.
    */
   private static final MDbReportLocale INSTANCE = new MDbReportLocale();

   private static final Map.Entry[] BASE_ENTRY = new Map.Entry[0];

   protected Connection con;
   protected int locale = SUPPORTED_LOCALES[0];
   /**
    * Boxed key for the lookups in get(). It stays null until setLocale succeeds. get() only reads
    * it when locale is not RISLOCALE_NONE, which only setLocale can bring about.
    */
   protected Integer oLocale;
   protected HashMap tables = new HashMap();

   /**
    * Initialize tables and connection, read locale data
    */
   private MDbReportLocale() {
      try {
         con = SQL.getDefaultConnection();
         fillTables();
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Singleton: request instance
    *
    * @return single instance of this class
    */
   public static MDbReportLocale getInstance() {
      return INSTANCE;
   }

   /**
    * Get current locale (numeric, returns one of RISLOCALE_*)
    *
    * @return currently active locale (one of RISLOCALE_*)
    */
   public int getIntLocale() {
      return locale;
   }

   /**
    * Get current locale java.Util.Locale
    *
    * @return currently active locale (Java locale)
    */

   public Locale getLocale() {
      // Codes without a matching Java locale fall back to the JVM default, the same as
      // intToLocale().
      switch (locale) {
         case MDbReportLocale.RISLOCALE_DE:
            return Locale.GERMAN;
         case MDbReportLocale.RISLOCALE_EN:
            return Locale.ENGLISH;
         case MDbReportLocale.RISLOCALE_ZH:
            return Locale.CHINESE;
         default:
            return Locale.getDefault();
      }
   }

   public static Locale intToLocale(int loc) {
      switch (loc) {
         case MDbReportLocale.RISLOCALE_DE:
            return Locale.GERMAN;
         case MDbReportLocale.RISLOCALE_EN:
            return Locale.ENGLISH;
         case MDbReportLocale.RISLOCALE_ZH:
            return Locale.CHINESE;
         default:
            return Locale.getDefault();
      }
   }

   public static int localeToInt(Locale loc) {
      // Compares the language only, so Locale.GERMANY gives RISLOCALE_DE. loc must not be null.
      if (loc.getLanguage().equals("de"))
         return RISLOCALE_DE;
      else if (loc.getLanguage().equals("en"))
         return RISLOCALE_EN;
      else if (loc.getLanguage().equals("zh"))
         return RISLOCALE_ZH;
      else
         return RISLOCALE_NONE;

   }

   /**
    * Set current locale
    *
    * @param loc locale code as defined in RISLOCALE_*
    */
   public void setLocale(int loc) {
      // search whether locale exists
      for (int i = 0; i < SUPPORTED_LOCALES.length; i++) {
         // An unknown code falls through the loop and keeps the previous locale.
         if (SUPPORTED_LOCALES[i] == loc) {
            locale = SUPPORTED_LOCALES[i];
            oLocale = new Integer(locale);
            return;
         }
      }
   }

   /**
    * Get translation for field in current locale
    *
    * @param table table name
    * @param field field name
    * @return translated field, or the field itself if no mapping exists
    */
   public String get(String table, String field) {
      // no locale set = not translated
      if (locale == RISLOCALE_NONE)
         return field;

      // Names were lower-cased when loaded, so table and field match without regard to case.
      HashMap fields = (HashMap) (tables.get(table.toLowerCase()));
      if (fields != null) {
         HashMap langs = (HashMap) (fields.get(field.toLowerCase()));
         if (langs != null) {
            // Matches only when the database loc_code equals the numeric RISLOCALE_* value
            // currently set.
            String translated = (String) (langs.get(oLocale));
            if (translated != null)
               return translated;
         }
      }
      // no mapping found - return field name
      return field;
   }

   /**
    * Translate custom data text into database table field
    *
    * @param table table name
    * @param field field name
    * @param content mapped field content
    * @return reverse translated content
    */
   public String put(String table, String field, String content) {
      if (locale == RISLOCALE_NONE || content == null || "".equals(content))
         return content;

      HashMap fields = (HashMap) (tables.get(table.toLowerCase()));
      if (fields != null) {
         HashMap langs = (HashMap) (fields.get(field.toLowerCase()));
         if (langs != null) {
            // Compares against the titles of every locale, not only the current one, and
            // case-sensitively. On a match it returns the field name as passed in, not a stored
            // value.
            Map.Entry[] tmp = (Map.Entry[]) langs.entrySet().toArray(BASE_ENTRY);
            for (int i = 0; i < tmp.length; i++) {
               Map.Entry ent = tmp[i];
               if (ent.getValue().equals(content)) {
                  return field;
               }
            }
         }
      }
      return content;
   }

   /**
    * Read locale mappings from Master table
    */
   private void fillTables() {
      Statement st = null;
      ResultSet rs = null;
      try {
         st = con.createStatement();
         try {
            // One row per field and locale code, joining table, field and localised title.
            rs = st.executeQuery("SELECT rep_table_name,rep_field_name,rep_field_loc_title,rep_field_loc.loc_code FROM rep_table,rep_field,rep_field_loc WHERE rep_table.rep_table_id=rep_field.rep_table_id AND rep_field.rep_field_id=rep_field_loc.rep_field_id");
            while (rs.next()) {

               // A null table or field name throws here and stops loading. Rows read before it are
               // kept.
               String table = rs.getString("rep_table_name").toLowerCase();
               String field = rs.getString("rep_field_name").toLowerCase();
               Integer lang = new Integer(rs.getInt("loc_code"));
               String map = rs.getString("rep_field_loc_title");
               populateTable(table, field, lang, map);
            }
         }
         catch (Exception e) {
            e.printStackTrace();
         }
         finally {
            // result set is null if the query failed
            if (rs != null) {
               try {
                  rs.close();
               }
               catch (Exception ee) {
               }
            }
         }
      }
      catch (Exception e) {
         e.printStackTrace();
      }
      finally {
         if (st != null) {
            try {
               st.close();
            }
            catch (Exception eee) {
            }
         }
      }
   }

   /**
    * Build up intermal hashmap structure for translations
    *
    * @param table table name
    * @param field field name
    * @param lang laguage (locale) to translate to
    * @param map mapping text (total mapping will be kept)
    */
   private void populateTable(String table, String field, Integer lang, String map) {
      HashMap fields = (HashMap) (tables.get(table));
      if (fields == null) {
         fields = new HashMap();
         tables.put(table, fields);
      }
      HashMap langs = (HashMap) (fields.get(field));
      if (langs == null) {
         langs = new HashMap();
         fields.put(field, langs);
      }
      // A later row for the same field and locale overwrites the earlier title.
      langs.put(lang, map);
   }

}
