package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MMailList extends MList implements MListComparator
{
  /** true -> inbox -> MSG_IDEmpf, false -> outbox -> MSG_IDAbs */
  private boolean boxStatus = true;

  /**
   * Konstruktor.
   * @param connect offene verbindung zur Datenbank
   */
  public MMailList(Connection connect)
  {
    super(connect);
    sortAsc = false;
  }

  /**
   * Konstruktor. Liest alle Mails des übergebenen Empfängers aus.
   * @param connect offene verbindung zur Datenbank
   * @param msgID ID des Empfängers, dessen Nachrichten eingelesen werden sollen
   * @throws Exception
   */
  public MMailList(Connection connect, String msgID) throws Exception
  {
    super(connect);
    read(msgID);
    sortAsc = false;
  }

  /**
   * Konstruktor.
   * @param connect offene verbindung zur Datenbank
   * @param msgID ID des Empfängers, dessen Nachrichten eingelesen werden sollen
   * @param restriction Sortierung der Nachrichten
   * @throws Exception
   */
  public MMailList(Connection connect, String msgID, String restriction) throws Exception
  {
    super(connect);
    readRestrict(msgID, restriction);
    sortAsc = false;
  }

  /**
   * Konstruktor. Liest alle Mails des übergebenen Users aus.
   * @param con offene verbindung zur Datenbank
   * @param user Anwender für den Mails eingelesen werden sollen
   * @throws Exception
   */
  public MMailList(Connection con, MWebUser user) throws Exception
  {
    this(con);
    readFromQuery("SELECT * FROM MSG WHERE MSG_IDEmpf=" + user.ID
                                 + " AND MSG_TblEmpf='WWWU' AND MSG_DelEmpf='false'");
  }

  /**
   * Konstruktor. Liest alle Mails des übergebenen Users aus.
   * @param con offene verbindung zur Datenbank
   * @param user Anwender für den Mails eingelesen werden sollen
   * @param inbox true -> inbox -> MSG_IDEmpf, false -> outbox -> MSG_IDAbs
   * @throws Exception
   */
  public MMailList(Connection con, MWebUser user, boolean inbox) throws Exception
  {
    this(con);
    boxStatus = inbox;
    if (inbox)
      readFromQuery("SELECT * FROM MSG WHERE MSG_IDEmpf=" + user.ID
		    + " AND MSG_TblEmpf='WWWU' AND MSG_DelEmpf='false'");
    else
      readFromQuery("SELECT * FROM MSG WHERE MSG_IDAbs=" + user.ID
		    + " AND MSG_TblAbs='WWWU' AND MSG_DelAbs='false'");
  }

  /**
   * Generiert ein Statement zum Abfragen, der im TabellenObjekt enthaltenen Daten.
   * @param ID ID des TabellenObjekts
   * @return Query für dieses TabellenObjekt
   */
  public String getDbQuery(String ID)
  {
    if (ID.equals(""))
      return("SELECT * FROM MSG");
    return("SELECT * FROM MSG WHERE MSG_IDEmpf = '" + MHisObject.escapeSql(ID) + "'");
  }

  /**
   * Generiert ein Statement zum Abfragen, der im TabellenObjekt enthaltenen Daten.
   * @param ID ID des TabellenObjekts
   * @return Query für dieses TabellenObjekt
   */
  public String getDbQueryRestrict(String ID, String restriction)
  {
      return("SELECT * FROM MSG WHERE MSG_IDEmpf='" + MHisObject.escapeSql(ID)
             + "' AND MSG_TblEmpf='WWWU' AND MSG_DelEmpf='false' order by " + restriction);
  }

    /**
   * Liest nur ungelesene Nachrichten ein
   * @param user der Anwender für den die ungelesenen Nachrichten geholt werden sollen.
   * @return success bool
   * @throws Exception
   */
  public boolean readUnread(MWebUser user) throws Exception
  {
    boxStatus = true;
    return(readFromQuery("SELECT * FROM MSG WHERE MSG_IDEmpf=? AND MSG_TblEmpf='WWWU' AND MSG_DelEmpf='false' AND (MSG_DatumEmpf IS NULL) " +
                         "ORDER BY MSG_DatumEmpf DESC,MSG_DatumAbs DESC,MSG_ZeitAbs DESC", new String[] {user.ID}));
  }

  /**
   * Liest nur ungelesene Nachrichten ein
   * @param user der Anwender für den die ungelesenen Nachrichten geholt werden sollen.
   * @param inbox true -> inbox -> MSG_IDEmpf, false -> outbox -> MSG_IDAbs
   * @return success bool
   * @throws Exception
   */
  public boolean readUnread(MWebUser user, boolean inbox) throws Exception
  {
    boxStatus = inbox;
    if (inbox)
      return(readFromQuery("SELECT * FROM MSG WHERE MSG_IDEmpf=" + user.ID
			   + " AND MSG_TblEmpf='WWWU' AND MSG_DelEmpf='false'"));
    else
      return(readFromQuery("SELECT * FROM MSG WHERE MSG_IDAbs=" + user.ID
			   + " AND MSG_TblAbs='WWWU' AND MSG_DelAbs='false'"));
  }

  /**
   * List eine Reihe von datensätzem ein.
   * @param rs Das ResultSet aus dem die Daten ausgelesen werden sollen
   * @return bool success
   */
  public boolean read(ResultSet rs)
  {
    clear();
    try
    {
      do
      {
        MMail mail = new MMail(con);
        mail.read(rs);
        mail.setBoxStatus(boxStatus);
        addItem(mail);
      }
      while(rs.next());
    }
    catch(Exception e)
    {
      e.printStackTrace(); return(false);
    }
    return(true);
  }

  /**
   * Interne Methode, um die Sortierung der Mail-Liste zu erledigen
   */
   public int compare(Object o1, Object o2)
   {
     if (!(o1 instanceof MMail) || !(o2 instanceof MMail)) throw new ClassCastException();
     MMail m1 = (sortAsc) ? (MMail)o1 : (MMail)o2,
           m2 = (sortAsc) ? (MMail)o2 : (MMail)o1;
     switch(sortCol)
     {
       case 0:
         return m1.getSendDate().compareTo(m2.getSendDate());
       case 1:
         return (m1.getBoxStatus()) ? m1.getSendName().compareTo(m2.getSendName())
                                    : m1.getRecvName().compareTo(m2.getRecvName());
       case 2:
         return compareNullable(m1.getRecvDate(), m2.getRecvDate());
       case 3:
         return m1.getSubject().compareTo(m2.getSubject());
       default:
         sortCol = 0;
         sortAsc = false;
         return 0;
     }
   }

   private static int compareNullable(Comparable a, Comparable b)
   {
     if (a == null) return (b == null) ? 0 : -1;
     if (b == null) return 1;
     return a.compareTo(b);
   }
}
