package de.ixderex.audit;

import de.ixderex.his.MList;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * List of rows from IHE_AUDITQ. Every row is read as a plain MTypeMessage, whatever its type.
 */
public class MTypeMessageList extends MList {

	/** Erzeugt eine neues <code>MTypeMessageList</code> Objekt.
	 * @param	con		Datenbank-Verbindung */
	public MTypeMessageList(Connection con) {
		super(con);
	}
	
	/** Erzeugt ein neues <code>MTypeMessageList</code> Objekt und liest sie aus der Datenbank
	 * @param	con		Datenbank-Verbindung 
	 * @param	ID		nur diesen eintrag lesen
	 * @exception Exception DB Fehler */
	public MTypeMessageList(Connection con, String ID) throws Exception {
		super(con);
		read(ID);
	}
	
	/** Eingeschraenkte Abfragen werden nicht unterstuetzt, es wird immer ein leerer String geliefert.
	 * @return leeres SQL Statement */
	public String getDbQueryRestrict(String ID, String restriction) {
		return("");
	}
	
	@Override
	/** Erzeugt ein SQL-Statement zum lesen der Daten aus der Datenbank
	 * @param	ID		der String wird als Primaerschluessel fuer die Selektion benutzt
	 * @return			Sql-String*/
	public String getDbQuery(String ID) {
		// With a null ID every row is returned, ordered by AUDITQ_ID ascending. Example: the ID
		// O'Neil becomes 'O''Neil' in the statement.
		if (ID!=null) {
			// Hochkommas verdoppeln, damit die ID das Statement nicht veraendern kann
			return ("SELECT * FROM IHE_AUDITQ WHERE AUDITQ_ID='"+ID.replace("'","''")+"'");
		}
		return ("SELECT * FROM IHE_AUDITQ ORDER BY AUDITQ_ID ASC");
	}
	
	/** Daten aus dem <code>Resultset</code> in die Liste laden
	 * @param 	rs		<code>ResultSet</code> in dem die Daten stehen
	 * @return			<code>true</code> korrekt eingelesen
	 * 					<code>false</code> fehler beim einlesen */
	public boolean read(ResultSet rs){
		// Earlier items are dropped, so each read replaces the whole list.
		clear();
		
		try {
			// The do-while reads the current row before calling next(), so rs must already be on
			// the first row.
			do {
				MTypeMessage auditType=new MTypeMessage(con);
				auditType.read(rs);
				addItem(auditType);
			} while (rs.next());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
