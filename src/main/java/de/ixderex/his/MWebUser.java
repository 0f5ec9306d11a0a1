/*
 * Holds one web user row from table WWWU, filled from a positioned ResultSet by read and copied
 * back into an updatable ResultSet by write, with the flags stored as "t"/"f". A user can be
 * loaded by row ID or by login name and password through loadFromLogIn. checkLogin, the
 * LoginChecker entry point, reports the outcome of a credential lookup as a numeric code. clear
 * resets every field to an empty value and replaces the PreparedStorage that getPreparedDbQuery
 * fills.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Web-Benutzer, entspricht "WWWU".
 */
public class MWebUser extends MHisObject implements LoginChecker
{
    /**
     * Stored as "t"/"f" in WWWU_Active; when false, checkLogin returns 3 and both toString
     * variants add the "* " marker.
     */
    private boolean active;
    /**
     * Read and written inside their own try blocks, so a table without WWWU_Anonymous does not
     * make read or write fail.
     */
    private boolean anonymous;             // TRUE wenn anonymisiertes Login
    private String createdBy;
    private String description;
    private String hashPwd;
    private String hashType;
    private boolean hisView;				// HIS-typische Sicht
    private String lastIP;                 // zuletzt benutzte IP
    /**
     * Only the language part is kept; it stays null when WWWU_Language is blank, and write then
     * stores null.
     */
    private Locale locale;
    private String login;
    private String modifiedBy;
    private String name;
    /**
     * Replaced by clear, so its SQL is set again by the first getPreparedDbQuery call after each
     * reset.
     */
    private PreparedStorage prepStore;
    private String pwd;
    private String schedObjID;
    private String startPage;
    private String styleSheet;
    private String emergencyAccess;
    private String examDays;

    /**
     * Konstruiert ein leeres Objekt.
     */
    public MWebUser()
    {
        // Runs clear so that all fields of an empty user start as "" or false rather than null.
        clear();
    }

    /**
     * Konstruiert ein leeres Objekt.
     * @param con Verbindung zum Datenbankserver
     */
    public MWebUser( Connection con )
    {
        super( con );
        clear();
    }

    /**
     * Liest ein Objekt mit einer bestimmten ID.
     * @param con Verbindung zum Datenbankserver
     * @param refID ID
     */
    public MWebUser( Connection con, String refID )
    {
        super( con, refID );
    }

    /**
     * Lesender Konstruktor.
     * @param rs Datensatz, von dem gelesen werden soll
     */
    public MWebUser( ResultSet rs )
        throws Exception
    {
        super( rs );
    }

    /**
     * Lesender Konstruktor nach Anmeldename und Kennwort.
     * @param con Datenbankverbindung
     * @param _login Anmeldename
     * @param _pwd Kennwort
     */
    public MWebUser( Connection con, String _login, String _pwd )
    {
        super( con );
        // With a blank password the lookup matches on the login name alone (see loadFromLogIn).
        loadFromLogIn( _login, _pwd );
    }

    /**
     * Liefert die Standard-Abfrage für ein Sql-Objekt.
     */
    public String getDbQuery( String UID )
    {
        return( "SELECT * FROM WWWU WHERE WWWU_ID = '" + UID + "'" );
    }

    /**
     * An Stelle einer SQL-Query werden ein SQL-Befehl und eine 
     * Liste von Parametern geliefert, sodaß der SQL-Befehl als
     * PreparedStatement ausgeführt werden kann.
     */
    public PreparedStorage getPreparedDbQuery( String id )
    {
        // The SQL is set only once per PreparedStorage; later calls just bind the new id.
        if ( !prepStore.hasQuery())
            prepStore.setSql( "SELECT * FROM wwwu WHERE wwwu_id=?" );

        return( prepStore.setPreparedData( new String[] { id }));
    }

    /**
     * Löscht alle Attribute.
     */
    public void clear()
    {
        // Resets the base attributes, such as ID, before the fields of this class.
        super.clear();

        active     = false;
        anonymous  = false;
        createdBy  = "";
        description= "";
        hashPwd    = "";
        hashType   = "";
        hisView    = false;
        lastIP     = "";
        // Null rather than a default locale, so getLanguage yields "" and write stores null.
        locale     = null;
        login      = "";
        modifiedBy = "";
        name       = "";
        // A fresh storage drops any SQL and parameters left from an earlier query.
        prepStore  = new PreparedStorage();
        pwd        = "";
        schedObjID = "";
        startPage  = "";
        styleSheet = "";
        emergencyAccess = "";
        examDays = "";
    }

    /**
     * Liefert wahr, wenn o ein {@link MWebUser} mit gleicher
     * ID ist.
     */
    public boolean equals( Object o )
    {
        if ( o instanceof MWebUser )
        {
            MWebUser user = (MWebUser) o;
            // Equality rests on the ID alone, so two unsaved users with empty IDs compare equal.
            return( user.ID.equals( ID ));
        }
        return( false );
    }

    // ---------------------------------------------------------------------
    // Properties
    // ---------------------------------------------------------------------

    public boolean getActive() { return( active ); }
    public boolean getAnonymous() { return( anonymous ); }
    public String getCreatedBy() { return( createdBy ); }
    public String getDescription() { return( description ); }
    public String getEmergencyAccess() { return( emergencyAccess ); }
    public String getHashPwd() { return( hashPwd ); }
    public String getHashType() { return( hashType ); }
    public boolean getHisView() { return( hisView ); }
    /**
     * For example, a user read with WWWU_Language "de" gets Locale("de", "") and returns "de"
     * here.
     */
    public String getLanguage() { return (locale==null ? "" : locale.getLanguage()); }
    public String getLastIP() { return( lastIP ); }
    public Locale getLocale() { return( locale ); }
    public String getLogin() { return( login ); }
    public String getModifiedBy() { return( modifiedBy ); }
    public String getName() { return( name ); }
    public String getPassword() { return( pwd ); }
    public String getScheduleObjectID() { return( schedObjID ); }
    public String getStartPage() { return( startPage ); }
    /**
     * The stored value is passed to StringFormat.getDefault with "ixderex.css" as the fallback;
     * write still stores the raw field.
     */
    public String getStyleSheet() { return( StringFormat.getDefault( styleSheet, "ixderex.css" )); }
    public String getExamDays() { return( examDays ); }

    public void setActive( boolean _activ ) { active = _activ; }
    public void setAnonymous( boolean anon ) { anonymous = anon; }
    public void setCreatedBy( String _angelegtVon ) { createdBy = _angelegtVon; }
    public void setDescription( String _description ) { description = _description; }
    public void setEmergencyAccess( String access ) { emergencyAccess = access; }
    public void setHashPwd( String _hashPwd ) { hashPwd = _hashPwd; }
    public void setHashType( String _hashType ) { hashType = _hashType; }
    public void setHisView( boolean view ) { hisView = view; }
    public void setLastIP( String _lastIP ) { lastIP = _lastIP; }
    public void setLocale( Locale loc ) { locale = loc; }
    public void setLogin( String _login ) { login = _login; }
    public void setModifiedBy( String modBy ) { modifiedBy = modBy; }
    public void setName( String _name ) { name = _name; }
    public void setPassword( String _pwd ) { pwd = _pwd; }
    public void setScheduleObjectID( String _terobjID ) { schedObjID = _terobjID; }
    public void setStartPage( String _startPage ) { startPage = _startPage; }
    public void setStyleSheet( String _styleSheet ) { styleSheet = _styleSheet; }
    public void setExamDays( String _examDays ) { examDays = _examDays; }

    /**
     * Liefert den Namen. Wenn der Benutzer nicht <code>active</code>
     * ist, wird "*&nbsp;" davor gesetzt.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        // Worked example: an inactive user with name "Op1" and description "Ost" gives "*
        // Op1,Ost".
        if ( !active )
            buf.append( "* " );

        buf.append( name );

        // A blank description leaves out the comma as well, so an active user "Op1" gives just
        // "Op1".
        if ( StringFormat.isNotBlank( description ))
            buf.append( "," ).append( description );

        return( buf.toString());
    }

    public String toString( Locale loc, ResourceBundle bundle )
    {
        // The pattern comes from the bundle key "webuser.short"; argument {0} is the name, {1} the
        // description and {2} the "* " marker for inactive users.
        MessageFormat msgf = new MessageFormat( bundle.getString( "webuser.short" ));
        String[] parm = { name, description, active ? "" : "* " } ;
        return( msgf.format( parm ));
    }

    // ---------------------------------------------------------------------
    // LoginChecker
    // ---------------------------------------------------------------------

    /**
     * Liefert 0 bei Erfolg, Fehlercode sonst.
     */
    public int checkLogin( String account, String password )
    {
        // Codes: 4 for a blank account or no matching row, 5 for a blank password, 3 for an
        // inactive user, 1 for an exception and 0 for success. The blank checks run before any
        // query.
        if ( StringFormat.isBlank( account ))
            return( 4 );

        if ( StringFormat.isBlank( password ))
            return( 5 );

        try
        {
            // Login and password are matched together, so an unknown login and a wrong password
            // both give 4.
            if ( !readFromQuery( "SELECT * FROM wwwu WHERE wwwu_login=? AND wwwu_pwd=?", new String[] { account, password } ))
                return( 4 );

            // 3: Benutzer gesperrt
            return( active ? 0 : 3 );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            // A database error gives its own code, 1, distinct from rejected credentials.
            return( 1 );
        }
    }

    /**
     * Liest einen Web-Benutzer auf Basis von Anmeldename und Kennwort.
     */
    public boolean loadFromLogIn( String logIn, String password )
    {
        try
        {
            // With a non-blank password both columns must match. With a blank one only the login
            // is matched, so for login "abc" and password "" any row with wwwu_login "abc" is
            // loaded.
            if ( StringFormat.isNotBlank( password ))
                return( readFromQuery( "SELECT * FROM wwwu WHERE wwwu_login=? AND wwwu_pwd=?", new String[] { logIn, password } ));

            return( readFromQuery( "SELECT * FROM wwwu WHERE wwwu_login=?", new String[] { logIn } ));
        }
        catch( Exception e )
        {
            e.printStackTrace();
            // Any exception is printed and reported as false, the same as no matching row.
            return( false );
        }
    }

    // ---------------------------------------------------------------------
    // Storage
    // ---------------------------------------------------------------------

    /**
     * Liest das Objekt. Der übergebene Cursor muß dabei auf
     * dem aktuellen Datensatz stehen.
     */
    public boolean read( ResultSet rs )
    {
        try
        {
            ID          = iniVal( rs.getString( "WWWU_ID" ));
            // Only the exact value "t" means true; "f", an empty value and any other text give
            // false.
            active      = iniVal( rs.getString( "WWWU_Active" )).equals( "t" );
            createdBy   = iniVal( rs.getString( "WWWU_AngelegtVon" ));
            // Stored dates are text and are converted with RisDate; write converts them back with
            // dateToRisDate.
            creationDate= RisDate.risToDate( rs.getString( "WWWU_Angelegt" ));
            description = iniVal( rs.getString( "WWWU_Description" ));
            hashPwd     = iniVal( rs.getString( "WWWU_HashPwd" ));
            hashType    = iniVal( rs.getString( "WWWU_HashType" ));
            lastIP      = iniVal( rs.getString( "WWWU_LastIP" ));
            login       = iniVal( rs.getString( "WWWU_Login" ));
            modifiedBy  = iniVal( rs.getString( "WWWU_GeaendertVon" ));
            modifiedDate= RisDate.risToDate( rs.getString( "WWWU_Geaendert" ));
            name        = iniVal( rs.getString( "WWWU_Name" ));
            pwd         = iniVal( rs.getString( "WWWU_Pwd" ));
            schedObjID  = iniVal( rs.getString( "WWWU_TEROBJ_ID" ));
            startPage   = iniVal( rs.getString( "WWWU_StartPage" ));
            styleSheet  = iniVal( rs.getString( "WWWU_StyleSheet" ));
            // Kept in a local variable and turned into a Locale only after all other columns have
            // been read.
            String loc  = iniVal( rs.getString( "WWWU_Language" ));
            emergencyAccess= iniVal( rs.getString( "WWWU_EmergencyAccess" ));
            examDays    = iniVal( rs.getString( "WWWU_ExamDay" ));
            hisView     = iniVal( rs.getString( "WWWU_HisView" )).equals( "t" );

            // A missing WWWU_Anonymous column is ignored; anonymous keeps its previous value and
            // read still returns true.
            try
            {
                anonymous   = iniVal( rs.getString( "WWWU_Anonymous" )).equals( "t" );
            }
            catch( Exception ignored ) {}

            // A blank language leaves locale unchanged, which is null after clear.
            if ( StringFormat.isNotBlank( loc ))
                locale = new Locale( loc, "" );

            return( true );
        }
        catch( Exception e )
        {
            // Returns false on the first column that fails; fields assigned before it keep their
            // new values.
            e.printStackTrace();
            return( false );
        }
    }

    /**
     * Schreibt das Objekt in die übergebene Zeile
     * einer Datenbank-Tabelle. Der Cursor muß dabei
     * auf der aktuellen Zeile stehen.
     */
    public boolean write( ResultSet rs )
    {
        try
        {
            // An empty ID leaves the row's WWWU_ID column as it is.
            if ( !ID.equals( "" ))
                rs.updateString( "WWWU_ID", ID );

            // Booleans are written as "t"/"f", the same encoding that read checks.
            rs.updateString( "WWWU_Active", active ? "t" : "f" );
            rs.updateString( "WWWU_AngelegtVon", createdBy );
            rs.updateString( "WWWU_Angelegt", RisDate.dateToRisDate( creationDate ));
            rs.updateString( "WWWU_Description", description );
            rs.updateString( "WWWU_HashPwd", hashPwd );
            rs.updateString( "WWWU_HashType", hashType );
            rs.updateString( "WWWU_LastIP", lastIP );
            // Only the language code is stored, so any country set on the locale is lost.
            rs.updateString( "WWWU_Language", locale == null ? null : locale.getLanguage() );
            rs.updateString( "WWWU_Login", login );
            rs.updateString( "WWWU_GeaendertVon", modifiedBy );
            rs.updateString( "WWWU_Geaendert", RisDate.dateToRisDate( modifiedDate ));
            rs.updateString( "WWWU_Name", name );
            rs.updateString( "WWWU_Pwd", pwd );
            rs.updateString( "WWWU_StyleSheet", styleSheet );
            rs.updateString( "WWWU_TEROBJ_ID", schedObjID );
            rs.updateString( "WWWU_StartPage", startPage );
            rs.updateString( "WWWU_EmergencyAccess", emergencyAccess );
            rs.updateString( "WWWU_ExamDay", examDays );
            rs.updateString( "WWWU_HisView", hisView ? "t" : "f" );

            // Same handling as in read: a missing WWWU_Anonymous column does not fail the write.
            try
            {
                rs.updateString( "WWWU_Anonymous", anonymous ? "t" : "f" );
            }
            catch( Exception ignored ) {}

            // Only the ResultSet row values are changed; under JDBC they reach the database when
            // the caller calls updateRow or insertRow.
            return( true );
        }
        catch( Exception e )
        {
            e.printStackTrace();
            return( false );
        }
    }
}
