package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

/** Repräsentiert einen Postfach-User */
public class MMailUser extends MHisObject
{
  /** log-in */
  private String name;
  /** E-Mail adresse*/
  private String from;
  /** E-Mail adresse*/
  private String to;
  /** Paßwort */
  private String password;
  /** HTML-Frame */
  private String htmlFrame;
  /** Typ dieses Users */
  private String type;
  /** SMTPServer dieses Anwenders */
  private String smtpServer;
  /** Anmeldedatum */
  private Date startDate;
  /** Anhänge beim Empfangen */
  private String attachment;
  /** Zertifikat, welches zum Verschlüsseln der Nachrichten verwendet wird */
  private String cryptID;
  /** Zertifikat, welches zum Signieren der Nachrichten verwendet wird */
  private String signID;
  /** How many Mails are available */
  private int mailCount;

  /**
   * Filled from POPU_lang in read and written back in write.
   */
  private String language;

  /** Konstruktor*/
  public MMailUser()
  {}

  /**
   * Konstruktor
   * @param con verbindung zur datenbank
   */
  public MMailUser(Connection con)
  {
    // clear runs after super(con), so the string fields start as "" rather than null.
    super(con);
    clear();
  }

  /**
   * Unlike the Connection-only constructor, this one does not call clear itself.
   */
  public MMailUser(Connection con, String UID)
  {
    super(con, UID);
  }

  public MMailUser(ResultSet rs) throws Exception
  {
    super(rs);
  }

  /**
   * clear is not called here. If no row matches the login, the fields keep whatever state they had
   * before loadFromLogIn.
   */
  public MMailUser(Connection con, String UID, String password)
  {
    super(con);
    loadFromLogIn(UID, password);
  }

  public void setMailCount(int _mailCount){mailCount = _mailCount;}

  public void setName(String _name){name = _name;}

  public void setFrom(String _from) {from = _from;}

  public void setTo(String _to){to = _to;}

  public void setPassword(String _password){password = _password;}

  public void setHtmlFrame(String _frame){htmlFrame = _frame;}

  public void setType(String _type){type = _type;}

  public void setStartDate(Date _date){startDate = _date;}

  public void setAttachment(String _attachment){attachment = _attachment;}

  public void setCryptID(String _cryptID){cryptID = _cryptID;}

  public void setSignID(String _signID){signID = _signID;}

  public void setSmtpServer(String _smtpServer){smtpServer = _smtpServer;}

  public int getMailCount(){return(mailCount);}

  public String getName(){return(name);}

  public String getFrom() {return(from);}

  public String getTo(){return(to);}

  public String getPassword(){return(password);}

  public String getHtmlFrame(){return(htmlFrame);}

  public String getType(){return(type);}

  public Date getStartDate(){return(startDate);}

  public String getAttachment() {return(attachment);}

  public String getCryptID(){return(cryptID);}

  public String getSignID(){return(signID);}

  public String getSMTPServer(){return(smtpServer);}

  public String getFrameLongName()
  {
    return(htmlFrame);
  }

   /** löscht alle internen Daten */
  public void clear()
  {
    super.clear();
    mailCount = 0;
    name        = "";
    from        = "";
    to          = "";
    type        = "";
    password    = "";
    startDate   = null;
    htmlFrame   = "";
    attachment  = "";
    signID      = "";
    cryptID     = "";
    smtpServer  = "";
  }

  /** Stellt den User als Name und Typ dar */
  public String toString(){return(name + "(" + type+ ")");}

  /**
   * Generiert ein Statement zum Abfragen, der im TabellenObjekt enthaltenen Daten.
   * @param UID ID des TabellenObjekts
   * @return Query für dieses TabellenObjekt
   */
  public String getDbQuery(String UID)
  {
    // Rows whose POPU_uid is '--' are excluded. The ID passes through escapeSql before it is
    // quoted.
    return("SELECT * FROM POPU WHERE POPU_uid <> '--' AND POPU_ID='" + escapeSql(UID) + "'");
  }

  /**
   * Liest einen Datensatz in das Objekt ein
   * @param rs Das ResultSet aus dem die Daten ausgelesen werden sollen
   * @return bool success
   */
  public boolean read(ResultSet rs)
  {
    try
    {
      // A missing column throws and makes read return false, but fields assigned before it keep
      // their new values. mail_count must therefore be part of the result set as well.
      ID              = iniVal(rs.getString("POPU_ID"));
      name            = rs.getString("POPU_uid");name = iniVal(name);
      from            = rs.getString("POPU_From");from = iniVal(from);
      to              = rs.getString("POPU_To");to = iniVal(to);
      password        = rs.getString("POPU_pwd");password = iniVal(password);
      startDate       = RisDate.risToDate(rs.getString("POPU_StartDate"));
      htmlFrame       = rs.getString("POPU_htmlFrame");htmlFrame = iniVal(htmlFrame);
      attachment      = rs.getString("POPU_Attachment");attachment = iniVal(attachment);
      type            = rs.getString("POPU_type");type = iniVal(type);
      // getInt returns 0 for SQL NULL, so a missing certificate becomes "0", not "".
      signID          = iniVal(Integer.toString(rs.getInt("CERT_ID_sign")));
      cryptID         = iniVal(Integer.toString(rs.getInt("CERT_ID_crypt")));
      smtpServer      = rs.getString("POPU_smtpServer");smtpServer = iniVal(smtpServer);
      // getInt yields 0 when mail_count is NULL.
      mailCount       = rs.getInt("mail_count");
      language        = rs.getString("POPU_lang"); language = iniVal(language);
    }
    catch(Exception e){return(false);}
    return(true);
  }

  /**
   * Schreibt die internen Felder in ein ResultSet hinein.
   * @param rs Das ResultSet in das die Felder eingetragen werden sollen
   * @return bool success
   */
  public boolean write(ResultSet rs)
  {
    try
    {
      if(!ID.equals("")) rs.updateString("POPU_ID", ID);
      rs.updateString("POPU_uid",        name);
      rs.updateString("POPU_From",       from);
      rs.updateString("POPU_To",         to);
      rs.updateString("POPU_pwd",        password);
      rs.updateString("POPU_StartDate",  RisDate.dateToRisDate(startDate));
      rs.updateString("POPU_htmlFrame",  htmlFrame);
      rs.updateString("POPU_Attachment", attachment);
      rs.updateString("POPU_type",       type);
      rs.updateString("CERT_ID_sign",    signID);
      rs.updateString("CERT_ID_crypt",   cryptID);
      rs.updateString("POPU_SmtpServer", smtpServer);
      // JDBC matches column labels case-insensitively, so "Mail_Count" is the same column that
      // read gets as "mail_count".
      rs.updateInt("Mail_Count",         mailCount);
      rs.updateString("POPU_lang", 	 language);
    }
    catch(Exception e){return(false);}
    return(true);
  }

  /** Lädt diesen MMailUser auf Basis der übergebenen Parameter */
  public void loadFromLogIn(String logIn, String password)
  {
    try
    {
      String query = "";
      if(password != null)
        query = "SELECT * FROM POPU WHERE POPU_uid=? AND POPU_pwd=?";
      else
        query = "SELECT * FROM WWWU WHERE POPU_uid=?";
      PreparedStatement state = con.prepareStatement(query);
      state.setString(1, logIn);
      if(password != null)
        state.setString(2, password);
      ResultSet rs = state.executeQuery();
      // Only the first matching row is read. Errors are only printed, so the caller cannot tell a
      // failed lookup from a missing user.
      if(rs.next())
        read(rs);
      state.close();
      rs.close();
    }
    catch(Exception e){e.printStackTrace();}
  }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
