package de.ixderex.i18n;

import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

/**
 * Management of locale informations
 * This tools reads all locale mapping informations from table locmap
 * During the run, these informations are built into a HashTable
 *
 */
public class MDbLocale {
   public static final int DEFAULT_LOCALE = 0;
   private static final MDbLocale INSTANCE = new MDbLocale();
   private static final Map.Entry[] BASE_ENTRY = new Map.Entry[0];

   protected Connection con;
   protected String locale;
   protected Hashtable tables;
   protected Hashtable supportedLocales = new Hashtable();

   /**
    * Private constructor (initialise hashtables and connection, read locmap data)
    */
   private MDbLocale() {
      tables = new Hashtable();
      try {
         con = SQL.getDefaultConnection();
         fillTables();
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Function to get the MDbLocale instance
    *
    * @return the instance of me ;)
    */
   public static MDbLocale getInstance() {
      return INSTANCE;
   }

   /**
    * Get current database locale
    *
    * @return current database locale
    */
   public String getLocale() {
      return locale;
   }

   /**
    * Set current database locale.<br/>
    * The locale which has to be set must be available in the hashtables supported locale.
    *
    * @param loc the locale id
    */
   public void setLocale(String loc) {
      String newLoc = (String) (supportedLocales.get(loc.toUpperCase()));
      if (StringFormat.isNotEmpty(newLoc) && newLoc.equalsIgnoreCase(loc)) {
         locale = loc;
      }
   }

   /**
    * Get field corresponding to specified string for current locale
    *
    * @param table table name
    * @param field field name
    * @param content mapped field content
    * @return translated content
    */
   public String get(String table, String field, String content) {
      if ("ZZ".equals(locale) || StringFormat.isEmpty(content) || StringFormat.isEmpty(locale)) {
         return content;
      }

      Hashtable fields = (Hashtable) (tables.get(table.toUpperCase()));
      if (fields != null) {
         Hashtable langs = (Hashtable) (fields.get(field.toUpperCase()));
         if (langs != null) {
            Map map = (Map) (langs.get(locale.toUpperCase()));
            if (map != null) {
               String mapped = (String) (map.get(content.toUpperCase()));
               if (mapped != null) {
                  return mapped;
               }
            }
         }
      }
      return content;
   }

   /**
    * Get field corresponding to specified string for current locale
    *
    * @param table table name
    * @param field field name
    * @param content database field content
    * @return reverse translated content
    */
   public String put(String table, String field, String content) {
      if ("ZZ".equals(locale) || StringFormat.isEmpty(content) || StringFormat.isEmpty(locale)) {
         return content;
      }

      Hashtable fields = (Hashtable) (tables.get(table.toUpperCase()));
      if (fields != null) {
         Hashtable langs = (Hashtable) (fields.get(field.toUpperCase()));
         if (langs != null) {
            Map map = (Map) (langs.get(locale.toUpperCase()));
            if (map != null) {
               Map.Entry[] tmp = (Map.Entry[]) map.entrySet().toArray(BASE_ENTRY);
               for (int i = 0; i < tmp.length; i++) {
                  Map.Entry ent = tmp[i];
                  if (ent.getValue().equals(content)) {
                     return (String) (ent.getKey());
                  }
               }
            }
         }
      }
      return content;
   }

   /**
    * Fill tables and supportedLocale hashtables with data from table LOCMAP
    */
   private void fillTables() {
      Statement st = null;
      ResultSet rs = null;
      String id = "";

      try {
         st = con.createStatement();
         try {
            rs = st.executeQuery("SELECT * FROM LOCMAP");
            while (rs.next()) {
               id = rs.getString("locmap_id");
               String table = (StringFormat.getDefault(rs.getString("tablename"), ""));
               String field = (StringFormat.getDefault(rs.getString("fieldname"), ""));
               String lang = (StringFormat.getDefault(rs.getString("language"), ""));
               String db = (StringFormat.getDefault(rs.getString("dbvalue"), ""));
               String map = (StringFormat.getDefault(rs.getString("mapping"), ""));
               populateLocales(lang);
               populateTable(table, field, lang, db, map);
            }
         }
         catch (Exception e) {
            System.err.println("locmap_id=" + id);
            e.printStackTrace();
         }
         finally {
            SQL.closeResultSet(rs);
         }
      }
      catch (Exception e) {
         System.err.println("locmap_id=" + id);
         e.printStackTrace();
      }
      finally {
         SQL.closeStatement(st);
      }
   }

   /**
    * Populate a singleton locale table.<br/>
    * A table contains tables of tables for field names that itself contain tables of locales,
    * that itself contain the mapping tables (keyed by database value, ignoring case) that contain translations for a
    * locale of a given field of a given table.<br/>
    * Usage:<br/>
    * <em>HashTable table = HashTable(HashTable(HashTable(Map)))</em><br/>
    *
    *
    * @param table database table name
    * @param field database table field name
    * @param lang language id
    * @param db database field value
    * @param map translated database field value
    */
   private void populateTable(String table, String field, String lang, String db, String map) {
      Hashtable fields = (Hashtable) (tables.get(table.toUpperCase()));
      if (fields == null) {
         fields = new Hashtable();
         tables.put(table.toUpperCase(), fields);
      }
      Hashtable langs = (Hashtable) (fields.get(field.toUpperCase()));
      if (langs == null) {
         langs = new Hashtable();
         fields.put(field.toUpperCase(), langs);
      }
      Map maps = (Map) (langs.get(lang.toUpperCase()));
      if (maps == null) {
         maps = new TreeMap(String.CASE_INSENSITIVE_ORDER);
         langs.put(lang.toUpperCase(), maps);
      }
      maps.put(db, map);
   }

   /**
    * Populate a singleton locale table with supported languages.<br/>
    * <em>Hashtable(Hashtable)</em><br/>
    *
    * @param lang language id
    */
   private void populateLocales(String lang) {
      String newLoc = (String) (supportedLocales.get(lang.toUpperCase()));
      if (StringFormat.isEmpty(newLoc)) {
         supportedLocales.put(lang.toUpperCase(), lang);
      }
   }

}
