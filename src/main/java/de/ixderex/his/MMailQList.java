package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/** Liste der MAILQ-Einträge */
public class MMailQList extends MList
{
  /**
   * Konstruktor.
   * @param connect offene verbindung zur Datenbank
   */
  public MMailQList(Connection connect)
  {
    super(connect);
  }

  public MMailQList(Connection connect, String ID)throws Exception
  {
    super(connect);
    read(ID);
  }

  public MMailQList(Connection connect, String ID, String restriction) throws Exception
  {
    super(connect);
    readRestrict(ID, restriction);
  }

  /**
   * fileExists chooses entries that have a file path (FILE not null) or entries that have none.
   * UID is bound as a parameter.
   */
  public MMailQList(Connection con, String UID, boolean fileExists)throws Exception
  {
  	super(con);
  	String query = "";
  	if(fileExists)
  	  query = "SELECT * FROM MAILQ WHERE POPU_ID=? AND FILE IS NOT NULL";
  	else
  	  query = "SELECT * FROM MAILQ WHERE POPU_ID=? AND FILE IS NULL";
  	readFromQuery(query, new String[] { UID });
  }
  /**
   * Generiert ein Statement zum Abfragen, der im TabellenObjekt enthaltenen Daten.
   * @param UID ID des TabellenObjekts
   * @return Query für dieses TabellenObjekt
   */
  public String getDbQuery(String UID){return("SELECT * FROM MAILQ WHERE POPU_ID='" + String.valueOf(UID).replace("'", "''") + "'");}

  /**
   * Generiert ein Statement zum Abfragen, der im TabellenObjekt enthaltenen Daten.
   * @param UID ID des TabellenObjekts
   * @return Query für dieses TabellenObjekt
   */
  public String getDbQueryRestrict(String UID, String restriction)
  {
  	return("");
  }

  /**
   * List eine Reihe von datensätzem ein.
   * @param rs Das ResultSet aus dem die Daten ausgelesen werden sollen
   * @return bool success
   */
  public boolean read(ResultSet rs)
  {
    // As in the other lists, rs must already be on its first row. The list is cleared before
    // reading.
    clear();
    try
    {
      do
      {
        MMailQ mail = new MMailQ(con);
        mail.read(rs);
        addItem(mail);
      }
      while(rs.next());
    }
    catch(Exception e){e.printStackTrace(); return(false);}
    return(true);
  }

  /**
   * liefert die Anzahl freischaltbarer Emails
   * @param muser Postfach
   * @return liefert -1 beim Fehler, ansonsten die Anzahl freischaltfähiger Mails
   */
  public int getMailCount(MMailUser muser)
  {
  	// Returns -1 on any exception and 0 when the count query returns no row.
  	int i = 0;
  	try
  	{
  		Statement state = con.createStatement();
  		String query = "SELECT COUNT(*) FROM MAILQ WHERE POPU_ID='" + muser.ID + "' AND FILE IS NOT NULL";
  		ResultSet rs = state.executeQuery(query);
  		if(rs.next())
  		  i = rs.getInt("COUNT(*)");
  		// Closing the statement also closes its result set, so the later rs.close() has no further
  		// effect.
  		state.close();
  		rs.close();
  		return(i);
  	}
  	catch(Exception e){e.printStackTrace(); return(-1);}
  }
}
