/*
 * Represents one row of the book_ext table as an object and holds a fixed catalogue of tariff
 * codes. getDbQuery and getPreparedDbQuery override the superclass lookup by book_ext_id, and
 * readFromBookID looks the row up by book_id instead. read copies the current ResultSet row into
 * the fields, write copies the fields back into an updatable ResultSet, and clear resets them to
 * empty values. When the class loads, a static initializer registers every TARIFF_ constant in
 * TYPE_LIST. getTariffType then uses the stored tariffCode as the key into that table.
 */
package de.ixderex.his;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Adds the book_ext columns to the inherited ID. read fills ID from book_ext_id, and write only
 * sends ID back when it is non-empty.
 */
public class MBookExt extends MHisObject {
  /**
   * Category labels passed as the third TariffType argument. Several tariffs share one category,
   * for example both 400 and 402 are TYPE_DRUG, so a category alone never identifies a tariff
   * code.
   */
  public static final String TYPE_CANTONAL = "cantonal";
  public static final String TYPE_DRUG = "drug";
  public static final String TYPE_LAB = "lab";
  public static final String TYPE_MIGEL = "migel";
  public static final String TYPE_PHYSIO = "physio";
  public static final String TYPE_TARMED = "tarmed";
  public static final String TYPE_UNCLASSIFIED = "unclassified";
  /**
   * Plain string values. The role fields below are free strings, and no setter or read step here
   * checks them against these constants, so any text stored in the database comes through
   * unchanged.
   */
  public static final String ROLE_BILLING_BOTH = "beides";
  public static final String ROLE_BILLING_MEDICAL = "AL";
  public static final String ROLE_BILLING_NONE = "keines";
  public static final String ROLE_BILLING_TECHNICAL = "TL";
  public static final String ROLE_MEDICAL_EMPLOYEE = "fix besoldet";
  public static final String ROLE_MEDICAL_SELF_EMPLOYED = "frei praktizier";
  /**
   * Raw Hashtable keyed by the three-digit code string with its leading zeros, so "001" finds
   * TARIFF_001 but "1" finds nothing. It is filled once by init at class load. Because the field
   * is public and not final, other code can add or replace entries, and getTariffType sees those
   * changes.
   */
  public static Hashtable TYPE_LIST = new Hashtable();
  /**
   * Each constant is built from its code, a display label and one of the TYPE_ categories. The
   * code passed here must equal the key used for it in init, or lookups by code miss it.
   */
  public static final TariffType TARIFF_001 = new TariffType("001", "TarMed", TYPE_TARMED);
  public static final TariffType TARIFF_010 = new TariffType("010", "Kant. Arzt-Tarif Zürich", TYPE_CANTONAL);
  public static final TariffType TARIFF_011 = new TariffType("011", "Kant. Privat-Tarif Zürich", TYPE_CANTONAL);
  public static final TariffType TARIFF_016 = new TariffType("016", "Tarif 016 Unbekannt", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_017 = new TariffType("017", "Tarif 017 Unbekannt", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_018 = new TariffType("018", "Tarif 018 Unbekannt", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_019 = new TariffType("019", "Tarif 019 Unbekannt", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_021 = new TariffType("021", "Kant. Arzt-Tarif Bern", TYPE_CANTONAL);
  public static final TariffType TARIFF_022 = new TariffType("022", "Ambulante Untersuchungen u. Behandlungen KVBK Inselspital Bern", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_026 = new TariffType("026", "Spez.stationäre Tarifpositionen Inselspital Bern", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_027 = new TariffType("027", "Spez. stationäre Tarifpositionen Frauenklinik Bern", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_030 = new TariffType("030", "Kant. Arzt-Tarif Luzern", TYPE_CANTONAL);
  public static final TariffType TARIFF_043 = new TariffType("043", "Kant. Arzt-Tarif Uri", TYPE_CANTONAL);
  public static final TariffType TARIFF_052 = new TariffType("052", "Kant. Arzt-Tarif Schwyz", TYPE_CANTONAL);
  public static final TariffType TARIFF_062 = new TariffType("062", "Kant. Arzt-Tarif Nid-/Obwalden", TYPE_CANTONAL);
  public static final TariffType TARIFF_080 = new TariffType("080", "Kant. Arzt-Tarif Glarus", TYPE_CANTONAL);
  public static final TariffType TARIFF_091 = new TariffType("091", "Kant. Arzt-Tarif Zug", TYPE_CANTONAL);
  public static final TariffType TARIFF_101 = new TariffType("101", "Tarif médical cantonal Fribourg", TYPE_CANTONAL);
  public static final TariffType TARIFF_110 = new TariffType("110", "Kant. Arzt-Tarif Solothurn", TYPE_CANTONAL);
  public static final TariffType TARIFF_121 = new TariffType("121", "Kant. Arzt-Tarif Basel-Stadt", TYPE_CANTONAL);
  public static final TariffType TARIFF_131 = new TariffType("131", "Kant. Arzt-Tarif Basel-Land", TYPE_CANTONAL);
  public static final TariffType TARIFF_134 = new TariffType("134", "Zusatzvereinbarung Kapitel Radioonkologie zum Arzttarif BL, Dr. Max Muster, Allschwil", TYPE_CANTONAL);
  public static final TariffType TARIFF_142 = new TariffType("142", "Kant. Arzt-Tarif Schaffhausen", TYPE_CANTONAL);
  public static final TariffType TARIFF_150 = new TariffType("150", "Kant. Arzt-Tarif Appenzell", TYPE_CANTONAL);
  public static final TariffType TARIFF_174 = new TariffType("174", "Kant. Arzt-Tarif St.Gallen", TYPE_CANTONAL);
  public static final TariffType TARIFF_185 = new TariffType("185", "Kant. Arzt-Tarif Graubünden", TYPE_CANTONAL);
  public static final TariffType TARIFF_193 = new TariffType("193", "Kant. Arzt-Tarif Aargau", TYPE_CANTONAL);
  public static final TariffType TARIFF_204 = new TariffType("204", "Kant. Arzt-Tarif Thurgau", TYPE_CANTONAL);
  public static final TariffType TARIFF_213 = new TariffType("213", "Tariffa medica cantonale Ticino", TYPE_CANTONAL);
  public static final TariffType TARIFF_220 = new TariffType("220", "Tarif médical cantonal Vaud", TYPE_CANTONAL);
  public static final TariffType TARIFF_230 = new TariffType("230", "Kant. Arzt-Tarif Wallis", TYPE_CANTONAL);
  public static final TariffType TARIFF_242 = new TariffType("242", "Tarif médical cantonal Neuchâtel", TYPE_CANTONAL);
  public static final TariffType TARIFF_251 = new TariffType("251", "Tarif médical cantonal Genève", TYPE_CANTONAL);
  public static final TariffType TARIFF_263 = new TariffType("263", "Tarif médical cantonal Jura", TYPE_CANTONAL);
  public static final TariffType TARIFF_272 = new TariffType("272", "Arzt-Tarif Liechtenstein", TYPE_CANTONAL);
  public static final TariffType TARIFF_302 = new TariffType("302", "Spitalleistungs-Katalog (SLK)", TYPE_CANTONAL);
  public static final TariffType TARIFF_303 = new TariffType("303", "SLK-Blocksatztarif", TYPE_CANTONAL);
  public static final TariffType TARIFF_305 = new TariffType("305", "Schweiz. Arzt-Tarif UV/MV/IV", TYPE_CANTONAL);
  public static final TariffType TARIFF_311 = new TariffType("311", "Schweiz. Physiotherapie-Tarif", TYPE_PHYSIO);
  public static final TariffType TARIFF_316 = new TariffType("316", "Eidg. Analysenliste (EAL)", TYPE_LAB);
  public static final TariffType TARIFF_322 = new TariffType("322", "Schweiz. Zahnarzt-Tarif UV/MV/IV", TYPE_CANTONAL);
  public static final TariffType TARIFF_323 = new TariffType("323", "Schweiz. Zahntechiker-Tarif", TYPE_CANTONAL);
  public static final TariffType TARIFF_324 = new TariffType("324", "Schweiz. Chiropraktoren-Tarif", TYPE_CANTONAL);
  public static final TariffType TARIFF_325 = new TariffType("325", "Schweiz. Ergotherapie-Tarif", TYPE_CANTONAL);
  public static final TariffType TARIFF_326 = new TariffType("326", "Schweiz. Orthopaedie-Schuhtechniker Tarif (OSM-Tarif)", TYPE_CANTONAL);
  public static final TariffType TARIFF_327 = new TariffType("327", "SVOT - Preisliste", TYPE_CANTONAL);
  public static final TariffType TARIFF_328 = new TariffType("328", "Schweiz. Logopädietarif", TYPE_CANTONAL);
  public static final TariffType TARIFF_330 = new TariffType("330", "Tarif für neuropsychologische Leistungen (H+)", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_400 = new TariffType("400", "Medikamenten-Katalog (Abrechnungsziffer: Pharmacode, 7-stellig, mit allfälligen Vornullen)", TYPE_DRUG);
  public static final TariffType TARIFF_401 = new TariffType("401", "Medikamenten-Abrechnung gemäss Vertrag", TYPE_DRUG);
  public static final TariffType TARIFF_402 = new TariffType("402", "Medikamenten-Katalog (Abrechnungsziffer: EAN-Code bzw. GTIN (=EAN/UCC Global Trade Item Number), 13- bzw. 14-stellig)", TYPE_DRUG);
  public static final TariffType TARIFF_403 = new TariffType("403", "Medikamenten-Katalog (Abrechnungsziffer: Swissmedic-Nr. (Zulassungs- & Packungs-Nummer), 8-stellig, mit allfälligen Vornullen)", TYPE_DRUG);
  public static final TariffType TARIFF_405 = new TariffType("405", "Ergänzungen zu den Medizinal-Tarifen", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_450 = new TariffType("450", "MiGeL: bis Ende 2000 (Mittel und Gegenstände Liste)", TYPE_MIGEL);
  public static final TariffType TARIFF_451 = new TariffType("451", "Rayon-Codes", TYPE_DRUG);
  public static final TariffType TARIFF_452 = new TariffType("452", "MiGeL: ab 2001 (Mittel und Gegenstände Liste)", TYPE_MIGEL);
  public static final TariffType TARIFF_500 = new TariffType("500", "SVK VBL-Tarif in CHF", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_510 = new TariffType("510", "Schweiz. Tarif für Ernährungsberatung (SVDE)", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_511 = new TariffType("511", "Schweiz. Tarif für Diabetesberatung (SDG)", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_512 = new TariffType("512", "Tarif für die onkologische Behandlung im Spitalambulatorium (H+)", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_513 = new TariffType("513", "Tarif Stomabehandlung und -beratung im Spitalambulatorium (H+)", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_514 = new TariffType("514", "Schweiz. Tarif für Ernährungsberatung im Spitalabulatorium (H+)", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_515 = new TariffType("515", "Schweiz. Tarif für Diabetesberatung im Spitalambulatorium (H+)", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_516 = new TariffType("516", "Schweiz. Tarif für Diabetesberatung (SBK)", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_520 = new TariffType("520", "Vertrag über Vermietung von Weckapparten für Enuresis-Patienten / Tarif", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_530 = new TariffType("530", "Schweiz. Spitex-Rahmentarif", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_540 = new TariffType("540", "Tarif für die Vermietung von Inhalations- und Atemtheraphiegeräte", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_550 = new TariffType("550", "Schweiz. Hebammentarif", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_551 = new TariffType("551", "Tarif Hebammenleistungen Spital (H+), CHF", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_552 = new TariffType("552", "Tarif Hebammenleistungen Spital (H+), TP", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_570 = new TariffType("570", "Leistungsorientierte Abgeltung der Apothekerleistungen (LOA)", TYPE_DRUG);
  public static final TariffType TARIFF_580 = new TariffType("580", "Schweiz. Rettungsflugwachttarif (REGA)", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_581 = new TariffType("581", "Tarif für Schweizer Krankenwagen", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_582 = new TariffType("582", "Tarif für Schweizer Psychologen", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_601 = new TariffType("601", "Laborspezifische Analysen - Labor Dr. Güntert", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_602 = new TariffType("602", "Laborspezifische Analysen - IKMI", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_603 = new TariffType("603", "Laborspezifische Analysen - Institut Dr. Risch", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_604 = new TariffType("604", "Laborspezifische Analysen - Labor Bio-Analytica", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_605 = new TariffType("605", "Laborspezifische Analysen - Labor Ilamed AG", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_606 = new TariffType("606", "Laborspezifische Analysen - Medics Labor AG", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_607 = new TariffType("607", "Laborspezifische Analysen - MAB Medizinische Analytik AG", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_608 = new TariffType("608", "Laborspezifische Analysen - LogoLab AG", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_609 = new TariffType("609", "Laborspez. Analysen - Medica Medizinische Laboratorien", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_610 = new TariffType("610", "Laborspezifische Analysen - Laborgemeinschaft 1", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_620 = new TariffType("620", "Laborspezifische Analysen - Institut Dr. Viollier", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_701 = new TariffType("701", "Fallpauschalen/Spitaltaxen Inselspital Bern", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_702 = new TariffType("702", "Fallpreispauschalen/Spitaltaxen Bürgerspital Solothurn", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_703 = new TariffType("703", "Ambulante Fallpauschalen UV/MV Inselspital Bern", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_704 = new TariffType("704", "Fallpreispauschale Halbprivatvertrag Zürich", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_705 = new TariffType("705", "Mittelstandstarif Halbprivatvertrag Zürich", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_706 = new TariffType("706", "Spitaltarif Zürich in Taxpunkten", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_707 = new TariffType("707", "Fallpreispauschalen Klinik Pyramide am See Zürich", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_708 = new TariffType("708", "Tagestaxen und Fallpreispauschalen Zürich in CHF", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_710 = new TariffType("710", "Cat. hosp. d'un jour vaudois pour maladie", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_711 = new TariffType("711", "Cat. hosp. d'un jour vaudois pour accident", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_712 = new TariffType("712", "Cat. hosp. stationnaire vaudois pour maladie", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_713 = new TariffType("713", "Cat. hosp. stationnaire vaudois pour accident", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_714 = new TariffType("714", "Cat. ambulatoire vaudois pour maladie", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_715 = new TariffType("715", "Cat. ambulatoire vaudois pour accident", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_716 = new TariffType("716", "Cat. hebergement vaudois", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_730 = new TariffType("730", "Forfaits et taxes de jour HCF", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_780 = new TariffType("780", "Kantonsspital NW, Allgemein und Halbprivat", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_800 = new TariffType("800", "APDRG: cost-weight version 3.2", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_801 = new TariffType("801", "APDRG: cost-weight version 3.2 semi-hospitalisation", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_804 = new TariffType("804", "APDRG: cost-weight version 4.1", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_805 = new TariffType("805", "APDRG: cost-weight version 5 (gültig ab 1.1.2005)", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_810 = new TariffType("810", "Offizieller Berner OKP-Tarif", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_888 = new TariffType("888", "Provisorischer Spitaltarif", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_910 = new TariffType("910", "Spitaltarif für stationäre Leistungen nach UVG/IVG/MVG", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_920 = new TariffType("920", "Spitaltarif für stationäre Leistungen nach KVG", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_930 = new TariffType("930", "Spitaltarif für stationäre Leistungen nach VVG", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_940 = new TariffType("940", "Spitaltarif für Hotellerie und Pflege", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_998 = new TariffType("998", "Abrechnung gemäss bilateraler Vereinbarungen (nicht öffentlich zugängliche Tarife)", TYPE_UNCLASSIFIED);
  public static final TariffType TARIFF_999 = new TariffType("999", "Leistungen, die in keinem der aufgeführten Tarife enthalten sind", TYPE_UNCLASSIFIED);
  /**
   * Value of the book_id column. readFromBookID uses this kind of value to find the row.
   */
  protected String bookID;
  /**
   * Both currency factors come from JDBC getBigDecimal, which returns null for SQL NULL, and clear
   * also sets them to null, so callers must check for null before doing arithmetic.
   */
  protected BigDecimal currencyFactorMedical;
  protected BigDecimal currencyFactorTechnical;
  protected String executingPhysEAN;
  protected String executingPhysRole;
  /**
   * Held as a plain boolean here, but stored inverted in the database; read and write do the
   * mapping.
   */
  protected boolean mandatory;
  protected String responsiblePhysEAN;
  protected String responsiblePhysRole;
  protected String session;
  /**
   * Three-digit code used as the key into TYPE_LIST by getTariffType.
   */
  protected String tariffCode;

  /**
   * Each constructor only forwards its arguments to the matching MHisObject constructor. None of
   * them sets a field of this class directly.
   */
  public MBookExt() {
  }

  public MBookExt(Connection con) {
    super(con);
  }

  public MBookExt(Connection con, String bookExtID) {
    super(con, bookExtID);
  }

  public MBookExt(ResultSet rs) throws Exception {
    super(rs);
  }

  @Override
  public String getDbQuery(String UID) {
    // Builds the statement as text and doubles each single quote, so an ID such as O'Brien ends up
    // as O''Brien inside the literal. String.valueOf turns a null UID into the text "null", so the
    // query then looks for that literal ID rather than failing.
    return "SELECT * FROM book_ext WHERE book_ext_id='" + String.valueOf(UID).replace("'", "''") + "'";
  }

  @Override
  public PreparedStorage getPreparedDbQuery(String UID) {
    // The single array element binds to the one ? placeholder, so the value is not embedded in the
    // SQL text and needs no quote doubling.
    return new PreparedStorage("SELECT * FROM book_ext WHERE book_ext_id=?", new String[] { UID });
  }

  public boolean readFromBookID(String bookID) throws Exception {
    // Selects by the foreign key book_id instead of the primary key and returns whatever
    // readFromQuery reports, so the caller learns from the boolean whether a row was loaded.
    return readFromQuery(new PreparedStorage("SELECT * FROM book_ext WHERE book_id=?", new String[] { bookID }));
  }

  @Override
  public void clear() {
    // Calls super.clear first so the inherited state is reset as well. The string fields then
    // become "" rather than null. After clear, getTariffType returns null, because "" is not a key
    // in TYPE_LIST.
    super.clear();
    this.bookID = "";
    this.currencyFactorMedical = null;
    this.currencyFactorTechnical = null;
    this.executingPhysEAN = "";
    this.executingPhysRole = "";
    this.mandatory = false;
    this.responsiblePhysEAN = "";
    this.responsiblePhysRole = "";
    this.session = "";
    this.tariffCode = "";
  }

  public String getBookID() {
    return this.bookID;
  }

  public BigDecimal getCurrencyFactorMedical() {
    return this.currencyFactorMedical;
  }

  public BigDecimal getCurrencyFactorTechnical() {
    return this.currencyFactorTechnical;
  }

  public String getExecutingPhysicianEAN() {
    return this.executingPhysEAN;
  }

  public String getExecutingPhysicianRole() {
    return this.executingPhysRole;
  }

  public boolean isMandatory() {
    return this.mandatory;
  }

  public String getResponsiblePhysicianEAN() {
    return this.responsiblePhysEAN;
  }

  public String getResponsiblePhysicianRole() {
    return this.responsiblePhysRole;
  }

  public String getSession() {
    return this.session;
  }

  public String getTariffCode() {
    return this.tariffCode;
  }

  public TariffType getTariffType() {
    // Hashtable.get returns null for any code not registered in init, for example "" after clear
    // or an unknown code such as "012". A null tariffCode makes Hashtable.get throw
    // NullPointerException, so callers must handle a null result and keep tariffCode non-null.
    return (TariffType) TYPE_LIST.get(this.tariffCode);
  }

  public void setBookID(String s) {
    this.bookID = s;
  }

  public void setCurrencyFactorMedical(BigDecimal bd) {
    this.currencyFactorMedical = bd;
  }

  public void setCurrencyFactorTechnical(BigDecimal bd) {
    this.currencyFactorTechnical = bd;
  }

  public void setExecutingPhysicianEAN(String s) {
    this.executingPhysEAN = s;
  }

  public void setExecutingPhysicianRole(String s) {
    this.executingPhysRole = s;
  }

  public void setMandatory(boolean b) {
    this.mandatory = b;
  }

  public void setResponsiblePhysicianEAN(String s) {
    this.responsiblePhysEAN = s;
  }

  public void setResponsiblePhysicianRole(String s) {
    this.responsiblePhysRole = s;
  }

  public void setSession(String s) {
    this.session = s;
  }

  public void setTariffCode(String s) {
    // Stores the code as given with no check against TYPE_LIST. An unregistered code is kept and
    // written, and only getTariffType reveals it by returning null.
    this.tariffCode = s;
  }

  @Override
  public boolean read(ResultSet rs) {
    try {
      // Copies the current row into the fields, one column after another. The ResultSet must
      // already be positioned on a row.
      this.ID = iniVal(rs.getString("book_ext_id"));
      this.bookID = iniVal(rs.getString("book_id"));
      // getBigDecimal yields null for an SQL NULL column, so a null factor here means the column
      // was empty.
      this.currencyFactorMedical = rs.getBigDecimal("book_ext_currencyfactormedical");
      this.currencyFactorTechnical = rs.getBigDecimal("book_ext_currencyfactortechnical");
      this.executingPhysEAN = iniVal(rs.getString("book_ext_eanphysicianexecutive"));
      this.executingPhysRole = iniVal(rs.getString("book_ext_rolephysicianexecutive"));
      // "0" in the database means mandatory
      this.mandatory = iniVal(rs.getString("book_ext_mandatory")).equals("0");
      this.responsiblePhysEAN = iniVal(rs.getString("book_ext_eanphysicianresponsible"));
      this.responsiblePhysRole = iniVal(rs.getString("book_ext_rolephysicianresponsible"));
      this.session = iniVal(rs.getString("book_ext_session"));
      this.tariffCode = iniVal(rs.getString("book_ext_tariffcode"));
      // true is returned only after every column has been read. If any column access throws, for
      // example because a column name is absent from the result, the error is logged and false is
      // returned. Fields assigned before that column keep their new values, so the object can then
      // hold a mix of old and new data.
      return true;
    }
    catch (Exception e) {
      Logger.getLogger("de.ixderex.his").error(e);
    }
    return false;
  }

  @Override
  public boolean write(ResultSet rs) {
    try {
      // The id column is only set when ID is non-empty. With an empty ID, book_ext_id is left
      // untouched in the row buffer.
      if (!this.ID.equals(""))
        rs.updateString("book_ext_id", this.ID);
      rs.updateString("book_id", this.bookID);
      rs.updateBigDecimal("book_ext_currencyfactormedical", this.currencyFactorMedical);
      rs.updateBigDecimal("book_ext_currencyfactortechnical", this.currencyFactorTechnical);
      rs.updateString("book_ext_eanphysicianexecutive", this.executingPhysEAN);
      rs.updateString("book_ext_rolephysicianexecutive", this.executingPhysRole);
      // Inverse of the mapping in read. true is written as "0" and false as "1", so a round trip
      // through write and read keeps the value. Any stored value other than "0", including "1",
      // reads back as false.
      rs.updateString("book_ext_mandatory", this.mandatory ? "0" : "1");
      rs.updateString("book_ext_eanphysicianresponsible", this.responsiblePhysEAN);
      rs.updateString("book_ext_rolephysicianresponsible", this.responsiblePhysRole);
      rs.updateString("book_ext_session", this.session);
      rs.updateString("book_ext_tariffcode", this.tariffCode);
      // The update calls only change the ResultSet row buffer. Under JDBC, the caller still has to
      // call updateRow or insertRow on the ResultSet to store the values. Any exception during the
      // updates is logged and reported as false, and columns updated before the failure stay
      // changed in the buffer.
      return true;
    }
    catch (Exception e) {
      Logger.getLogger("de.ixderex.his").error(e);
    }
    return false;
  }

  /**
   * Registers each constant under its own code string. A new TARIFF_ constant must also be added
   * here, or getTariffType returns null for its code. A repeated key would silently replace the
   * earlier entry, because Hashtable.put overwrites.
   */
  private static final void init() {
    TYPE_LIST.put("001", TARIFF_001);
    TYPE_LIST.put("010", TARIFF_010);
    TYPE_LIST.put("011", TARIFF_011);
    TYPE_LIST.put("016", TARIFF_016);
    TYPE_LIST.put("017", TARIFF_017);
    TYPE_LIST.put("018", TARIFF_018);
    TYPE_LIST.put("019", TARIFF_019);
    TYPE_LIST.put("021", TARIFF_021);
    TYPE_LIST.put("022", TARIFF_022);
    TYPE_LIST.put("026", TARIFF_026);
    TYPE_LIST.put("027", TARIFF_027);
    TYPE_LIST.put("030", TARIFF_030);
    TYPE_LIST.put("043", TARIFF_043);
    TYPE_LIST.put("052", TARIFF_052);
    TYPE_LIST.put("062", TARIFF_062);
    TYPE_LIST.put("080", TARIFF_080);
    TYPE_LIST.put("091", TARIFF_091);
    TYPE_LIST.put("101", TARIFF_101);
    TYPE_LIST.put("110", TARIFF_110);
    TYPE_LIST.put("121", TARIFF_121);
    TYPE_LIST.put("131", TARIFF_131);
    TYPE_LIST.put("134", TARIFF_134);
    TYPE_LIST.put("142", TARIFF_142);
    TYPE_LIST.put("150", TARIFF_150);
    TYPE_LIST.put("174", TARIFF_174);
    TYPE_LIST.put("185", TARIFF_185);
    TYPE_LIST.put("193", TARIFF_193);
    TYPE_LIST.put("204", TARIFF_204);
    TYPE_LIST.put("213", TARIFF_213);
    TYPE_LIST.put("220", TARIFF_220);
    TYPE_LIST.put("230", TARIFF_230);
    TYPE_LIST.put("242", TARIFF_242);
    TYPE_LIST.put("251", TARIFF_251);
    TYPE_LIST.put("263", TARIFF_263);
    TYPE_LIST.put("272", TARIFF_272);
    TYPE_LIST.put("302", TARIFF_302);
    TYPE_LIST.put("303", TARIFF_303);
    TYPE_LIST.put("305", TARIFF_305);
    TYPE_LIST.put("311", TARIFF_311);
    TYPE_LIST.put("316", TARIFF_316);
    TYPE_LIST.put("322", TARIFF_322);
    TYPE_LIST.put("323", TARIFF_323);
    TYPE_LIST.put("324", TARIFF_324);
    TYPE_LIST.put("325", TARIFF_325);
    TYPE_LIST.put("326", TARIFF_326);
    TYPE_LIST.put("327", TARIFF_327);
    TYPE_LIST.put("328", TARIFF_328);
    TYPE_LIST.put("330", TARIFF_330);
    TYPE_LIST.put("400", TARIFF_400);
    TYPE_LIST.put("401", TARIFF_401);
    TYPE_LIST.put("402", TARIFF_402);
    TYPE_LIST.put("403", TARIFF_403);
    TYPE_LIST.put("405", TARIFF_405);
    TYPE_LIST.put("450", TARIFF_450);
    TYPE_LIST.put("451", TARIFF_451);
    TYPE_LIST.put("452", TARIFF_452);
    TYPE_LIST.put("500", TARIFF_500);
    TYPE_LIST.put("510", TARIFF_510);
    TYPE_LIST.put("511", TARIFF_511);
    TYPE_LIST.put("512", TARIFF_512);
    TYPE_LIST.put("513", TARIFF_513);
    TYPE_LIST.put("514", TARIFF_514);
    TYPE_LIST.put("515", TARIFF_515);
    TYPE_LIST.put("516", TARIFF_516);
    TYPE_LIST.put("520", TARIFF_520);
    TYPE_LIST.put("530", TARIFF_530);
    TYPE_LIST.put("540", TARIFF_540);
    TYPE_LIST.put("550", TARIFF_550);
    TYPE_LIST.put("551", TARIFF_551);
    TYPE_LIST.put("552", TARIFF_552);
    TYPE_LIST.put("570", TARIFF_570);
    TYPE_LIST.put("580", TARIFF_580);
    TYPE_LIST.put("581", TARIFF_581);
    TYPE_LIST.put("582", TARIFF_582);
    TYPE_LIST.put("601", TARIFF_601);
    TYPE_LIST.put("602", TARIFF_602);
    TYPE_LIST.put("603", TARIFF_603);
    TYPE_LIST.put("604", TARIFF_604);
    TYPE_LIST.put("605", TARIFF_605);
    TYPE_LIST.put("606", TARIFF_606);
    TYPE_LIST.put("607", TARIFF_607);
    TYPE_LIST.put("608", TARIFF_608);
    TYPE_LIST.put("609", TARIFF_609);
    TYPE_LIST.put("610", TARIFF_610);
    TYPE_LIST.put("620", TARIFF_620);
    TYPE_LIST.put("701", TARIFF_701);
    TYPE_LIST.put("702", TARIFF_702);
    TYPE_LIST.put("703", TARIFF_703);
    TYPE_LIST.put("704", TARIFF_704);
    TYPE_LIST.put("705", TARIFF_705);
    TYPE_LIST.put("706", TARIFF_706);
    TYPE_LIST.put("707", TARIFF_707);
    TYPE_LIST.put("708", TARIFF_708);
    TYPE_LIST.put("710", TARIFF_710);
    TYPE_LIST.put("711", TARIFF_711);
    TYPE_LIST.put("712", TARIFF_712);
    TYPE_LIST.put("713", TARIFF_713);
    TYPE_LIST.put("714", TARIFF_714);
    TYPE_LIST.put("715", TARIFF_715);
    TYPE_LIST.put("716", TARIFF_716);
    TYPE_LIST.put("730", TARIFF_730);
    TYPE_LIST.put("780", TARIFF_780);
    TYPE_LIST.put("800", TARIFF_800);
    TYPE_LIST.put("801", TARIFF_801);
    TYPE_LIST.put("804", TARIFF_804);
    TYPE_LIST.put("805", TARIFF_805);
    TYPE_LIST.put("810", TARIFF_810);
    TYPE_LIST.put("888", TARIFF_888);
    TYPE_LIST.put("910", TARIFF_910);
    TYPE_LIST.put("920", TARIFF_920);
    TYPE_LIST.put("930", TARIFF_930);
    TYPE_LIST.put("940", TARIFF_940);
    TYPE_LIST.put("998", TARIFF_998);
    TYPE_LIST.put("999", TARIFF_999);
  }

  static {
    // Static initializers run in textual order, so this call runs only after TYPE_LIST and every
    // TARIFF_ constant above have been assigned. If the block were moved above the constants, init
    // would pass null values to Hashtable.put, which throws NullPointerException and makes the
    // class fail to load.
    init();
  }
}
