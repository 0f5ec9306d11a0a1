/*
 * Holds one row of the CASH table as an MHisObject. The fields mirror its columns, and read and
 * write map those columns to and from the fields. getDbQuery and getPreparedDbQuery give the base
 * class the single-row lookup by CASH_ID; the second returns a placeholder query with its
 * parameter array. clear resets all listed fields to an empty string or zero, so a cleared object
 * writes blanks and zeros rather than nulls. toString builds a one-line dump, and main loads and
 * prints a single row.
 */
package de.ixderex.his;

import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/** Bietet den Zugriff auf ein Kassen-Element.
 */
public class MCash extends MHisObject {
	/**
	 * Text columns are held as String and numeric ones as int. A column added here must be handled
	 * in all four of clear, read, write and toString so they stay in step.
	 */
	protected String cashAbrechnungsnr; 				//'"CASH_Abrechnungsnr;string;"'
	protected String cashAbrechnungstyp; 				//'"CASH_Abrechnungstyp;string;"'
	protected String cashAkz; 						//'"CASH_AKZ;string;"'
	protected String cashAufnahmenBis; 				//'"CASH_Aufnahmen_bis;unknown;"'
	protected int    cashAufnahmenVon; 				//'"CASH_Aufnahmen_von;unknown;"'
	protected int    cashAufnahmendif; 				//'"CASH_AufnahmenDif;unknown;"'
	protected String cashJeaufnahme; 					//'"CASH_JeAufnahme;unknown;"'
	protected String cashKey; 						//'"CASH_Key;string;"'
	protected String cashKommentar; 					//'"CASH_Kommentar;string;"'
	protected String cashLocalisation; 				//'"CASH_Localisation;string;"'
	protected int    cashMulti; 						//'"CASH_Multi;number;"'
	protected int    cashOrder; 						//'"CASH_Order;number;"'
	protected String cashParentcode; 					//'"CASH_parentCode;string;"'
	protected int    cashPunkte; 						//'"CASH_Punkte;number;"'
	protected String cashRechtext; 					//'"CASH_RechText;string;"'
	protected int    cashSk; 							//'"CASH_SK;number;"'
	protected String cashSkbez; 						//'"CASH_SKBez;string;"'
	protected int    leistungsnrintern; 				//'"LeistungsNrIntern;number;"'
	
	public MCash()
	{
		super();
	}
	/** Erzeugt ein neues Exemplar
	 * @param con Verbindung zur Datenbank
	 */
	public MCash(Connection con)
	{
		super(con);
	}
	/** Erzeugt ein neues Exemplar und liest es
	 * @param con Verbindung zur Datenbank
	 * @param id Die zu lesende ID
	 */
	public MCash(Connection con, String id)
	{
		super(con, id);
	}
	/** Erzeugt und liest ein neues Exemplar
	 * @param rs ResultSet mit gelesenen Daten
	 * @throws Exception 
	 */
	public MCash(ResultSet rs) throws Exception		
	{
		super(rs);
	}
	
	/**
	 * Builds the SQL text with the id placed between quotes as given. For id 249 this yields
	 * SELECT * FROM CASH WHERE CASH_ID='249'.
	 */
	@Override
	public String getDbQuery(String id) {		
		return "SELECT * FROM CASH WHERE CASH_ID='"+id+"'";
	}
	
	/**
	 * Same lookup as getDbQuery, but the id is bound to the single ? placeholder, so the value is
	 * passed as a parameter rather than spliced into the SQL text.
	 */
	@Override
	public PreparedStorage getPreparedDbQuery( String id) {		
		return new PreparedStorage("SELECT * FROM CASH WHERE CASH_ID=?", new String[] {id});
	}
	
	@Override
	public void clear()
	{
		// Lets the base class reset its own state before the columns of this class are reset.
		super.clear();	
		cashAbrechnungsnr=""; 
		cashAbrechnungstyp=""; 
		cashAkz=""; 
		cashAufnahmenBis=""; 
		// Numeric columns start at 0, which write stores as a real 0 and not as SQL NULL.
		cashAufnahmenVon=0; 
		cashAufnahmendif=0; 
		cashJeaufnahme=""; 
		cashKey=""; 
		cashKommentar=""; 
		cashLocalisation=""; 
		cashMulti=0; 
		cashOrder=0; 
		cashParentcode=""; 
		cashPunkte=0; 
		cashRechtext="";  
		cashSk=0; 
		cashSkbez=""; 
		leistungsnrintern=0;		
	}
	
	public String getCashAbrechnungsnr() {
		return cashAbrechnungsnr;
	}
	public String getCashAbrechnungstyp() {
		return cashAbrechnungstyp;
	}
	public String getCashAkz() {
		return cashAkz;
	}
	public String getCashAufnahmenBis() {
		return cashAufnahmenBis;
	}
	public int getCashAufnahmenVon() {
		return cashAufnahmenVon;
	}
	public int getCashAufnahmendif() {
		return cashAufnahmendif;
	}
	public String getCashJeaufnahme() {
		return cashJeaufnahme;
	}
	public String getCashKey() {
		return cashKey;
	}
	public String getCashKommentar() {
		return cashKommentar;
	}
	public String getCashLocalisation() {
		return cashLocalisation;
	}
	public int getCashMulti() {
		return cashMulti;
	}
	public int getCashOrder() {
		return cashOrder;
	}
	public String getCashParentcode() {
		return cashParentcode;
	}
	public int getCashPunkte() {
		return cashPunkte;
	}
	public String getCashRechtext() {
		return cashRechtext;
	}
	public int getCashSk() {
		return cashSk;
	}
	public String getCashSkbez() {
		return cashSkbez;
	}
	public int getLeistungsnrintern() {
		return leistungsnrintern;
	}
	
	public void setCashAbrechnungsnr(String val) {
		cashAbrechnungsnr = val;
	}

	public void setCashAbrechnungstyp(String val) {
		cashAbrechnungstyp = val;
	}

	public void setCashAkz(String val) {
		cashAkz = val;
	}

	public void setCashAufnahmenBis(String val) {
		cashAufnahmenBis = val;
	}

	public void setCashAufnahmenVon(int val) {
		cashAufnahmenVon = val;
	}

	public void setCashAufnahmendif(int val) {
		cashAufnahmendif = val;
	}

	public void setCashJeaufnahme(String val) {
		cashJeaufnahme = val;
	}

	public void setCashKey(String val) {
		cashKey = val;
	}

	public void setCashKommentar(String val) {
		cashKommentar = val;
	}

	public void setCashLocalisation(String val) {
		cashLocalisation = val;
	}

	public void setCashMulti(int val) {
		cashMulti = val;
	}

	public void setCashOrder(int val) {
		cashOrder = val;
	}

	public void setCashParentcode(String val) {
		cashParentcode = val;
	}

	public void setCashPunkte(int val) {
		cashPunkte = val;
	}

	public void setCashRechtext(String val) {
		cashRechtext = val;
	}

	public void setCashSk(int val) {
		cashSk = val;
	}

	public void setCashSkbez(String val) {
		cashSkbez = val;
	}

	public void setLeistungsnrintern(int val) {
		leistungsnrintern = val;
	}

	@Override
	public boolean read( ResultSet rs)
	{
		try
		{
			// The key comes from CASH_ID, the same column that getDbQuery and getPreparedDbQuery
			// filter on.
			ID = iniVal(rs.getString("CASH_ID"));
			cashAbrechnungsnr = iniVal(rs.getString("CASH_Abrechnungsnr")); 
			cashAbrechnungstyp = iniVal(rs.getString("CASH_Abrechnungstyp")); 
			cashAkz = iniVal(rs.getString("CASH_AKZ")); 
			cashAufnahmenBis = iniVal(rs.getString("CASH_Aufnahmen_bis")); 
			// getInt yields 0 for an SQL NULL, so here an empty numeric column cannot be told
			// apart from a stored 0.
			cashAufnahmenVon = rs.getInt("CASH_Aufnahmen_von");
			cashAufnahmendif = rs.getInt("CASH_AufnahmenDif");
			cashJeaufnahme = iniVal(rs.getString("CASH_JeAufnahme")); 
			cashKey = iniVal(rs.getString("CASH_Key")); 
			cashKommentar = iniVal(rs.getString("CASH_Kommentar")); 
			cashLocalisation = iniVal(rs.getString("CASH_Localisation")); 
			cashMulti = rs.getInt("CASH_Multi");
			cashOrder = rs.getInt("CASH_Order");
			cashParentcode = iniVal(rs.getString("CASH_parentCode")); 
			cashPunkte = rs.getInt("CASH_Punkte");
			cashRechtext = iniVal(rs.getString("CASH_RechText")); 
			cashSk = rs.getInt("CASH_SK");
			cashSkbez = iniVal(rs.getString("CASH_SKBez")); 
			leistungsnrintern = rs.getInt("LeistungsNrIntern");
			// An exception on any column, such as an unknown column name, jumps to the catch and
			// returns false. Fields assigned before it keep their new values, and later fields
			// keep their old ones.
			return true;
		}
		catch (Exception e)
		{
            Logger.getLogger("de.ixderex.his").error( e);
			return false;
		}
	}

	@Override
	public boolean write( ResultSet rs)
	{
		try
		{
			// The key is written only when one is set. With an empty ID, the CASH_ID column of the
			// row being updated is left as it was.
			if (ID.length() > 0)
				rs.updateString("CASH_ID", ID);
			rs.updateString("CASH_Abrechnungsnr", cashAbrechnungsnr); 
			rs.updateString("CASH_Abrechnungstyp", cashAbrechnungstyp); 
			rs.updateString("CASH_AKZ", cashAkz); 
			rs.updateString("CASH_Aufnahmen_bis", cashAufnahmenBis); 
			// Numeric fields go through updateInt, so a 0 left by clear is stored as 0.
			rs.updateInt("CASH_Aufnahmen_von", cashAufnahmenVon);
			rs.updateInt("CASH_AufnahmenDif", cashAufnahmendif);
			rs.updateString("CASH_JeAufnahme", cashJeaufnahme); 
			rs.updateString("CASH_Key", cashKey); 
			rs.updateString("CASH_Kommentar", cashKommentar); 
			rs.updateString("CASH_Localisation", cashLocalisation); 
			rs.updateInt("CASH_Multi", cashMulti);
			rs.updateInt("CASH_Order", cashOrder);
			rs.updateString("CASH_parentCode", cashParentcode); 
			rs.updateInt("CASH_Punkte", cashPunkte);
			rs.updateString("CASH_RechText", cashRechtext); 
			rs.updateInt("CASH_SK", cashSk);
			rs.updateString("CASH_SKBez", cashSkbez); 
			rs.updateInt("LeistungsNrIntern", leistungsnrintern);
			// Only the row buffer of the ResultSet changes here. Pushing it to the database with
			// updateRow or insertRow is not done in this method.
			return true;
		}
		catch (Exception e)
		{
            Logger.getLogger("de.ixderex.his").error( e);
			return false;
		}
	}

	@Override
	public String toString() {
		// Each field is appended followed by a comma, and String fields show <null> instead of
		// null. The final replace turns the trailing comma into the closing bracket, e.g.
		// MCash[ID=249,cashAbrechnungsnr=,...,leistungsnrintern=0].
		StringBuffer buf = new StringBuffer();
		buf.append("MCash[");
		buf.append("ID=").append(ID).append(",");
		buf.append("cashAbrechnungsnr=").append(cashAbrechnungsnr==null?"<null>":cashAbrechnungsnr).append(","); 
		buf.append("cashAbrechnungstyp=").append(cashAbrechnungstyp==null?"<null>":cashAbrechnungstyp).append(","); 
		buf.append("cashAkz=").append(cashAkz==null?"<null>":cashAkz).append(","); 
		buf.append("cashAufnahmenBis=").append(cashAufnahmenBis==null?"<null>":cashAufnahmenBis).append(","); 
		buf.append("cashAufnahmenVon=").append(cashAufnahmenVon).append(",");
		buf.append("cashAufnahmendif=").append(cashAufnahmendif).append(",");
		buf.append("cashJeaufnahme=").append(cashJeaufnahme==null?"<null>":cashJeaufnahme).append(","); 
		buf.append("cashKey=").append(cashKey==null?"<null>":cashKey).append(","); 
		buf.append("cashKommentar=").append(cashKommentar==null?"<null>":cashKommentar).append(","); 
		buf.append("cashLocalisation=").append(cashLocalisation==null?"<null>":cashLocalisation).append(","); 
		buf.append("cashMulti=").append(cashMulti).append(",");
		buf.append("cashOrder=").append(cashOrder).append(",");
		buf.append("cashParentcode=").append(cashParentcode==null?"<null>":cashParentcode).append(","); 
		buf.append("cashPunkte=").append(cashPunkte).append(",");
		buf.append("cashRechtext=").append(cashRechtext==null?"<null>":cashRechtext).append(","); 
		buf.append("cashSk=").append(cashSk).append(",");
		buf.append("cashSkbez=").append(cashSkbez==null?"<null>":cashSkbez).append(","); 
		buf.append("leistungsnrintern=").append(leistungsnrintern).append(",");
		buf.replace(buf.length()-1, buf.length(), "]");
		return buf.toString();
	}

	public static void main( String[] args) throws Exception {
		// The property is set first so it is already in place when SQL.getDefaultConnection runs.
		// The row with CASH_ID 249 is then loaded through the two-argument constructor and printed
		// via toString to standard error.
		System.setProperty( "ixderex.server", "dbhost.example");
		MCash cash=new MCash(SQL.getDefaultConnection(), "249");
		System.err.println( cash);
	}
}
