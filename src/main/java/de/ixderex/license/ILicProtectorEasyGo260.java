/*
 * Wraps a COM licensing component for Java through the JACOB bridge. Each instance holds one
 * IDispatch pointer, and every method forwards to a named COM method or property by late binding,
 * then converts the returned Variant into a Java int, boolean, String or Date. Methods named after
 * verbs go through Dispatch.call or Dispatch.callN, while reading a COM property goes through
 * Dispatch.get. Arguments are bound by position, so each Object array must follow the COM
 * signature's order; Java primitives are boxed into Variants explicitly, and Strings are placed in
 * the array as they are. Two methods pass one string by reference and copy the value written back
 * into the caller's array.
 */
package de.ixderex.license;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.ixderex.tools.RisDate;

import java.util.Date;

/**
 * Extends Dispatch, so the instance itself is the target passed as this to every Dispatch.call and
 * Dispatch.get; all its state is the inherited m_pDispatch pointer.
 */
public class ILicProtectorEasyGo260 extends Dispatch {
    /**
     * Programmatic identifier that the no-argument constructor hands to Dispatch's String
     * constructor; the COM class has to be registered under this name on the machine, otherwise
     * creating the object fails.
     */
    public static final String componentName = "LicenceProtector.ILicProtectorEasyGo264";

    /**
     * Language codes spaced 10000 apart, from 10000 for German up to 130000 for Czech. None is
     * referenced inside this class, and setLanguage accepts any int, so choosing a code is up to
     * the caller.
     */
    public static final int LANG_GERMAN = 10000;
    public static final int LANG_ENGLISH = 20000;
    public static final int LANG_FRENCH = 30000;
    public static final int LANG_ITALIAN = 40000;
    public static final int LANG_PORTUGUESE = 50000;
    public static final int LANG_BRAZILIAN = 60000;
    public static final int LANG_DUTCH = 70000;
    public static final int LANG_SWEDISH = 80000;
    public static final int LANG_SPANISH = 90000;
    public static final int LANG_NORWEGIAN = 100000;
    public static final int LANG_DANISH = 110000;
    public static final int LANG_SERBIAN = 120000;
    public static final int LANG_CZECH = 130000;

    /**
     * Adopts the COM pointer of an existing Dispatch, for example one returned by another COM
     * call. Afterwards d holds a zero pointer, so only this object refers to the interface and d
     * must not be used for further calls.
     */
    public ILicProtectorEasyGo260(Dispatch d) {
	this.m_pDispatch = d.m_pDispatch;
	// take the dispatch away from the other dispatch object
	d.m_pDispatch = 0;
    }

    /**
     * Creates a new COM object through Dispatch's ProgID constructor, using componentName.
     */
    public ILicProtectorEasyGo260() {
	super(componentName);
    }

    /**
     * Same as the default constructor, but binds whatever ProgID the caller supplies; the methods
     * below then assume that object answers to the same method and property names.
     */
    public ILicProtectorEasyGo260(String compName) {
	super(compName);
    }

    /**
     * The boolean goes through an explicit Variant so it arrives as a COM boolean, while both
     * strings are passed as they are. changeType coerces the reply to a 32-bit integer before
     * getInt, so a result that comes back as another numeric Variant type is still read as int.
     */
    public int validate(String sModule, String sUser, boolean bUseWindowsUser) {
	return Dispatch
		.call(this, "Validate",
			new Object[] { sModule, sUser,
				new Variant(bUseWindowsUser) }).changeType(
			Variant.VariantInt).getInt();
    };

    /**
     * Sends the file name and the key as two strings in that order; prepareForce, prepareSimple
     * and prepareAdvanced below use the same two-string shape.
     */
    public int prepare(String fileName, String pSecKey) {
	return Dispatch.call(this, "Prepare", new Object[] { fileName, pSecKey })
		.changeType(Variant.VariantInt).getInt();
    }

    public int quit() {
	return Dispatch.call(this, "Quit").changeType(Variant.VariantInt)
		.getInt();
    }

    public int showLicViewer() {
	return Dispatch.call(this, "ShowLicViewer")
		.changeType(Variant.VariantInt).getInt();
    }

    /**
     * The int argument is boxed into a Variant, and the reply is turned into text with
     * Variant.toString instead of changeType, so the string form of whatever Variant type comes
     * back is returned.
     */
    public String getInstCode(int copyProtectType) {
	return Dispatch.call(this, "GetInstCode",
		new Object[] { new Variant(copyProtectType) }).toString();
    }

    public String moduleName(String sModule) {
	return Dispatch.call(this, "ModuleName", new Object[] { sModule })
		.toString();
    }

    /**
     * LastReturnCode is read as a property through Dispatch.get rather than invoked, which is why
     * no argument array is passed.
     */
    public int getLastReturnCode() {
	return Dispatch.get(this, "LastReturnCode").changeType(Variant.VariantInt).getInt();
    }

    public int totalLicences(String sModule) {
	return Dispatch.call(this, "TotalLicences", new Object[] { sModule })
		.changeType(Variant.VariantInt).getInt();
    }

    public int remainingLicences(String sModule) {
	return Dispatch.call(this, "RemainingLicences", new Object[] { sModule })
		.changeType(Variant.VariantInt).getInt();
    }

    public int remainingDays(String sModule) {
	return Dispatch.call(this, "RemainingDays", new Object[] { sModule })
		.changeType(Variant.VariantInt).getInt();
    }

    public int noOfDays(String sModule) {
	return Dispatch.call(this, "NoOfDays", new Object[] { sModule })
		.changeType(Variant.VariantInt).getInt();
    }

    /**
     * The COM reply is read with getDate and then handed to RisDate.oleDateToDate to produce the
     * java.util.Date returned here; every Date-returning method in this class uses this same
     * two-step conversion.
     */
    public Date expiredOn(String sModule) {
	return RisDate.oleDateToDate(Dispatch.call(this, "ExpiredOn", new Object[] { sModule })
		.getDate());
    }

    /**
     * Boolean properties are coerced to VariantBoolean before getBoolean, so a reply of another
     * Variant type is converted first instead of being read as is.
     */
    public boolean getSysdateChanged() {
	return Dispatch.get(this, "SysdateChanged").changeType(Variant.VariantBoolean)
		.getBoolean();
    }

    public boolean getLicFileChanged() {
	return Dispatch.get(this, "LicFileChanged").changeType(Variant.VariantBoolean)
		.getBoolean();
    }

    /**
     * Boxes the code into an integer Variant and returns the reply in its string form.
     */
    public String getErrorMessage(int lError) {
	return Dispatch.call(this, "GetErrorMessage", new Object[] { new Variant(lError) })
		.toString();
    }

    public int checkLicenceID(int lLicId) {
	return Dispatch.call(this, "CheckLicenceID", new Object[] { new Variant(lLicId) })
		.changeType(Variant.VariantInt).getInt();
    }

    public int readActivationKey(String sKey) {
	return Dispatch.call(this, "ReadActivationKey", new Object[] { sKey })
		.changeType(Variant.VariantInt).getInt();
    }

    public int getCopyProtection() {
	return Dispatch.call(this, "GetCopyProtection")
		.changeType(Variant.VariantInt).getInt();
    }

    /**
     * The argument is wrapped as an integer Variant and is not checked against the LANG_
     * constants, so any int reaches the COM method.
     */
    public int setLanguage(int iLanguage) {
	return Dispatch.call(this, "SetLanguage", new Object[] { new Variant(iLanguage) })
		.changeType(Variant.VariantInt).getInt();
    }

    public String getTagValue(String sModule) {
	return Dispatch.call(this, "GetTagValue", new Object[] { sModule })
		.toString();
    }

    public int checkInterval(String sModule) {
	return Dispatch.call(this, "CheckInterval", new Object[] { sModule })
		.changeType(Variant.VariantInt).getInt();
    }

    public int diffPct(String sModule) {
	return Dispatch.call(this, "DiffPct", new Object[] { sModule })
		.changeType(Variant.VariantInt).getInt();
    }

    public int setDiffPct(String sModule, int pct) {
	return Dispatch.call(this, "SetDiffPct", new Object[] { sModule, new Variant(pct) })
		.changeType(Variant.VariantInt).getInt();
    }

    public int setCheckInterval(String sModule, int interval) {
	return Dispatch.call(this, "SetCheckInterval", new Object[] { sModule, new Variant(interval) })
		.changeType(Variant.VariantInt).getInt();
    }

    /**
     * The concurrent-user methods here and below share validate's argument pattern: module, user
     * name, and a boolean wrapped into a Variant, in that order.
     */
    public int getCUIsRunning(String sModule, String sUser, boolean bUseWindowsUser) {
	return Dispatch.call(this, "GetCUIsRunning",
		new Object[] { sModule, sUser, new Variant(bUseWindowsUser) })
		.changeType(Variant.VariantInt).getInt();
    }

    public int licfileVersion() {
	return Dispatch.call(this, "LicfileVersion")
		.changeType(Variant.VariantInt).getInt();
    }

    public int licfileKey() {
	return Dispatch.call(this, "LicfileKey").changeType(Variant.VariantInt)
		.getInt();
    }

    /**
     * Same three arguments as getCUIsRunning; the date reply goes through the oleDateToDate
     * conversion.
     */
    public Date getCULastValidate(String sModule, String sUser, boolean bUseWindowsUser) {
	return RisDate.oleDateToDate(Dispatch.call(this, "GetCULastValidate",
		new Object[] { sModule, sUser, new Variant(bUseWindowsUser) }).getDate());
    }

    public Date getCUNextValidate(String sModule, String sUser, boolean bUseWindowsUser) {
	return RisDate.oleDateToDate(Dispatch.call(this, "GetCUNextValidate",
		new Object[] { sModule, sUser, new Variant(bUseWindowsUser) }).getDate());
    }

    public int getCURunCounter(String sModule, String sUser, boolean bUseWindowsUser) {
	return Dispatch.call(this, "GetCURunCounter",
		new Object[] { sModule, sUser, new Variant(bUseWindowsUser) })
		.changeType(Variant.VariantInt).getInt();
    }

    public boolean getCheckSysdateChanged() {
	return Dispatch.get(this, "CheckSysdateChanged").changeType(Variant.VariantBoolean)
		.getBoolean();
    }

    /**
     * Same argument pattern as validate, with the reply coerced to int.
     */
    public int stopConcurrentUsage(String sModule, String sUser, boolean bUseWindowsUser) {
	return Dispatch.call(this, "StopConcurrentUsage",
		new Object[] { sModule, sUser, new Variant(bUseWindowsUser) })
		.changeType(Variant.VariantInt).getInt();
    }
    
    public String getManufacturer() {
	return Dispatch.call(this, "GetManufacturer").toString();
    }

    public String getCustomer() {
	return Dispatch.call(this, "GetCustomer").toString();
    }

    public int activateEntry(String sModule, String sEntry) {
	return Dispatch.call(this, "ActivateEntry", new Object[] { sModule, sEntry })
		.changeType(Variant.VariantInt).getInt();
    }

    public int deactivateEntry(String sModule, String sEntry) {
	return Dispatch.call(this, "DeactivateEntry", new Object[] { sModule, sEntry })
		.changeType(Variant.VariantInt).getInt();
    }

    /**
     * A method call rather than a property read, with the reply coerced to boolean so any
     * non-boolean Variant is converted first.
     */
    public boolean existsEntry(String sModule, String sEntry) {
	return Dispatch.call(this, "ExistsEntry", new Object[] { sModule, sEntry })
		.changeType(Variant.VariantBoolean).getBoolean();
    }

    public boolean isEntryActivated(String sModule, String sEntry) {
	return Dispatch.call(this, "IsEntryActivated", new Object[] { sModule, sEntry })
		.changeType(Variant.VariantBoolean).getBoolean();
    }

    /**
     * bActive is boxed as a boolean Variant and sSep is passed unchanged; the reply is returned as
     * one string, and this method does not split it by the separator.
     */
    public String getEntriesOfModule(String sModuleID, boolean bActive, String sSep) {
	return Dispatch.call(this, "GetEntriesOfModule", new Object[] { sModuleID, new Variant(bActive), sSep })
		.toString();
    }


    /**
     * Eleven arguments go through Dispatch.callN, which takes the whole Object array as the
     * argument list, so each element has to stay in the COM signature's order. tEndDate and
     * tExpiredOn share a Java type, as do the four int parameters, so swapping two of them would
     * compile silently and bind the wrong COM parameters.
     */
    public int addModule(String sModuleID, String sProjectname, int iModuleType, int iNoOfUsers,
	    boolean bIsDemoModule, Date tEndDate, int iNumberOfDaysValid, Date tExpiredOn,
	    String sModuleTag, boolean bAllowDeactivate, int iWebActivation) {
	return Dispatch.callN(
		this,
		"AddModule",
		new Object[] { sModuleID, sProjectname, new Variant(iModuleType),
			new Variant(iNoOfUsers), new Variant(bIsDemoModule), new Variant(tEndDate),
			new Variant(iNumberOfDaysValid), new Variant(tExpiredOn), sModuleTag,
			new Variant(bAllowDeactivate), new Variant(iWebActivation) }).changeType(
		Variant.VariantInt).getInt();
    }

    /**
     * Passes sTag[0] to ValidateEx by reference so the COM method can write a new value into it,
     * then copies that value back into the same array slot; only element 0 is used, and any
     * further elements are ignored.
     */
    public int validateEx(String sModule, String sUser, boolean bUseWindowsUser,
	    String sTag[]) {
	// komplizierter: Variantobjekt mit einem  String vorbereiten:
	Variant vnt_sTag = new Variant();
        // With a null or empty array, the fourth argument is marked as not supplied by putNoParam,
        // so the COM method sees an omitted optional parameter, and nothing is copied back
        // afterwards.
        if( sTag != null && sTag.length != 0 ){
          // putStringRef builds a by-reference string Variant; a plain String in the array would
          // be passed by value, and any change made on the COM side would be lost.
          vnt_sTag.putStringRef( sTag[0] );
        }else{
          vnt_sTag.putNoParam();
        }

	// Und die Übergabeparameter entsprechend vorbereiten:
	int result_of_ValidateEx = Dispatch.call(this, "ValidateEx",
		new Object[] { sModule, sUser, new Variant(bUseWindowsUser), 
		vnt_sTag }).changeType(
		Variant.VariantInt).getInt();

	// Fertig, jetzt muss noch die Variable gefüllt zurückgegeben werden:
	if( sTag != null && sTag.length > 0 ){
	    // Runs after the call, so the copy reflects what the COM method left in the reference.
	    // Example: with sTag = {"A"}, if "B" was written into it, sTag[0] becomes "B"; the int
	    // result is returned unchanged either way.
	    sTag[0] = vnt_sTag.toString();
	}

	return result_of_ValidateEx;
    }

    public int setLicViewerButton(int iButton, int iValue) {
	return Dispatch.call(this, "SetLicViewerButton", new Object[] { new Variant(iButton), new Variant(iValue) })
		.changeType(Variant.VariantInt).getInt();
    }

    /**
     * Module and token are passed as two strings, and the value comes back in its string form;
     * setVal below adds the new value as a third string.
     */
    public String getVal(String sModule, String sToken) {
	return Dispatch.call(this, "GetVal", new Object[] { sModule, sToken })
		.toString();
    }

    public int setVal(String sModule, String sToken, String sValue) {
	return Dispatch.call(this, "SetVal", new Object[] { sModule, sToken, sValue })
		.changeType(Variant.VariantInt).getInt();
    }

    /**
     * Takes no arguments; the date reply goes through the same oleDateToDate conversion as
     * expiredOn.
     */
    public Date getLicFileDate() {
	return RisDate.oleDateToDate(Dispatch.call(this, "GetLicFileDate").getDate());
    }

    public int deleteModule(String sModuleID) {
	return Dispatch.call(this, "DeleteModule", new Object[] { sModuleID })
		.changeType(Variant.VariantInt).getInt();
    }

    public int getLicFileID() {
	return Dispatch.call(this, "GetLicFileID").changeType(Variant.VariantInt)
		.getInt();
    }

    public int getLicFileVersion() {
	return Dispatch.call(this, "GetLicFileVersion")
		.changeType(Variant.VariantInt).getInt();
    }

    public int applyActivationKey(String sKey) {
	return Dispatch.call(this, "ApplyActivationKey", new Object[] { sKey })
		.changeType(Variant.VariantInt).getInt();
    }

    /**
     * Four strings are sent in the order project name, module, ID, e-mail address; since all four
     * are Strings, a reordering would compile but bind to the wrong COM parameters.
     */
    public int webRegister(String sProjectname, String sModule, String sID, String sEMail) {
	return Dispatch.call(this, "WebRegister", new Object[] { sProjectname, sModule, sID, sEMail })
		.changeType(Variant.VariantInt).getInt();
    }

    public int getWebActivation(String sModule) {
	return Dispatch.call(this, "GetWebActivation", new Object[] { sModule })
		.changeType(Variant.VariantInt).getInt();
    }


    /**
     * Read as a property through Dispatch.get and returned in string form.
     */
    public String getWebServiceURL() {
	return Dispatch.get(this, "WebServiceURL")
		.toString();
    }

    public void setWebServiceURL() {
	Dispatch.call(this, "WebServiceURL");
    }


    public String getLocalProxyServer() {
	return Dispatch.get(this, "LocalProxyServer")
		.toString();
    }

    public void setLocalProxyServer() {
	Dispatch.call(this, "LocalProxyServer");
    }

        
    /**
     * Property read whose reply is coerced to int before getInt.
     */
    public int getLocalProxyPort() {
	return Dispatch.get(this, "LocalProxyPort")
		.changeType(Variant.VariantInt).getInt();
    }

    public void setLocalProxyPort() {
	Dispatch.call(this, "LocalProxyPort");
    }


    public boolean getUseLocalIEProxy() {
	return Dispatch.get(this, "UseLocalIEProxy")
		.changeType(Variant.VariantBoolean).getBoolean();
    }

    public void setUseLocalIEProxy() {
	Dispatch.call(this, "UseLocalIEProxy");
    }

    public boolean getUseLocalProxy() {
	return Dispatch.get(this, "UseLocalProxy")
		.changeType(Variant.VariantBoolean).getBoolean();
    }

    public void setUseLocalProxy() {
	Dispatch.call(this, "UseLocalProxy");
    }

    public int removeDeactivated(String _sModuleID) {
	return Dispatch.call(this, "RemoveDeactivated", new Object[] { _sModuleID })
		.changeType(Variant.VariantInt).getInt();
    }

    public String getProjectname() {
	return Dispatch.get(this, "Projectname")
		.toString();
    }

    public void setProjectname() {
	Dispatch.call(this, "Projectname");
    }

    public int validatesYes(String _sModuleID) {
	return Dispatch.call(this, "ValidatesYes", new Object[] { _sModuleID })
		.changeType(Variant.VariantInt).getInt();
    }

    public boolean getShowWAStartPage() {
	return Dispatch.get(this, "ShowWAStartPage")
		.changeType(Variant.VariantBoolean).getBoolean();
    }

    public void setShowWAStartPage() {
	Dispatch.call(this, "ShowWAStartPage");
    }

    public boolean getShowWAResultPage() {
	return Dispatch.get(this, "ShowWAResultPage")
		.changeType(Variant.VariantBoolean).getBoolean();
    }

    public void setShowWAResultPage() {
	Dispatch.call(this, "ShowWAResultPage");
    }

    public boolean getShowWAProgressPage() {
	return Dispatch.get(this, "ShowWAProgressPage")
		.changeType(Variant.VariantBoolean).getBoolean();
    }

    public void setShowWAProgressPage() {
	Dispatch.call(this, "ShowWAProgressPage");
    }

    /**
     * Project name first, then key, both as strings, in the order the COM method binds them.
     */
    public int applyActivationKeyForProject(String _sProjectname, String _sKey) {
	return Dispatch.call(this, "ApplyActivationKeyForProject",
		new Object[] { _sProjectname, _sKey })
		.changeType(Variant.VariantInt).getInt();
    }


    public int prepareForce(String sFilename, String pSecKey) {
	return Dispatch.call(this, "PrepareForce", new Object[] { sFilename, pSecKey })
		.changeType(Variant.VariantInt).getInt();
    }

    /**
     * The boolean is wrapped and the path is passed as a string; the Variant returned by
     * Dispatch.call is ignored, so this method gives the caller no status value.
     */
    public void setLogging(boolean _bOn, String _sPath) {
	Dispatch.call(this, "SetLogging", new Object[] { new Variant(_bOn), _sPath });
    }
    
    /**
     * Three strings followed by one boxed boolean; _sModuleIDs is passed through as a single
     * string, so this method does no splitting or joining.
     */
    public int checkLicence(String _sProjectname, String _sVerificationID, String _sModuleIDs, boolean _bOnlyOnLicenceChange) {
	return Dispatch.call(this, "CheckLicence", new Object[] { _sProjectname, _sVerificationID, _sModuleIDs, new Variant(_bOnlyOnLicenceChange) })
		.changeType(Variant.VariantInt).getInt();
    }


    public int deactivateLicence(String _sProjectname, String _sVerificationID) {
	return Dispatch.call(this, "DeactivateLicence", new Object[] { _sProjectname, _sVerificationID })
		.changeType(Variant.VariantInt).getInt();
    }


    /**
     * Property read through Dispatch.get, with the reply coerced to int.
     */
    public int getLicenceVerification() {
	return Dispatch.get(this, "LicenceVerification")
		.changeType(Variant.VariantInt).getInt();
    }
    public void setLicenceVerification() {
	Dispatch.call(this, "LicenceVerification");
    }


    /**
     * Reads a property rather than calling a method, then converts the date reply with
     * oleDateToDate like the other date getters.
     */
    public Date getNextVerification() {
	return RisDate.oleDateToDate(Dispatch.get(this, "NextVerification").getDate());
    }
    public void setNextVerification() {
	Dispatch.call(this, "NextVerification");
    }


    /**
     * Both flags are boxed as boolean Variants in the order details, then remove-not-installed;
     * the list comes back as one string.
     */
    public String getModuleList(boolean _bShowDetails, boolean _bRemoveNotInstalled) {
	return Dispatch.call(this, "GetModuleList", new Object[] { new Variant(_bShowDetails), new Variant(_bRemoveNotInstalled) })
		.toString();
    }


    public int prepareSimple(String sFilename, String pSecKey) {
	return Dispatch.call(this, "PrepareSimple", new Object[] { sFilename, pSecKey })
		.changeType(Variant.VariantInt).getInt();
    }


    public int prepareAdvanced(String _sFilename, String _sReadKey) {
	return Dispatch.call(this, "PrepareAdvanced", new Object[] { _sFilename, _sReadKey })
		.changeType(Variant.VariantInt).getInt();
    }


    /**
     * The checksum is returned as the string form of the reply rather than coerced to int.
     */
    public String getCRC32(String _sFilename) {
	return Dispatch.call(this, "GetCRC32", new Object[] { _sFilename })
		.toString();
    }


    /**
     * The run number is boxed as an integer Variant; resetGlobalRunNo below adds a second integer
     * for the reset days.
     */
    public int resetLocalRunNo(int _iRunNo) {
	return Dispatch.call(this, "ResetLocalRunNo", new Object[] { new Variant(_iRunNo) })
		.changeType(Variant.VariantInt).getInt();
    }


    public int setVerificationID(String _sID) {
	return Dispatch.call(this, "SetVerificationID", new Object[] { _sID })
		.changeType(Variant.VariantInt).getInt();
    }


    /**
     * Property read through Dispatch.get, with the reply coerced to int.
     */
    public int getSecurityLevel() {
	return Dispatch.get(this, "SecurityLevel")
		.changeType(Variant.VariantInt).getInt();
    }
    public void setSecurityLevel() {
	Dispatch.call(this, "SecurityLevel");
    }
    
    
    /**
     * Method call with no arguments, returned in string form.
     */
    public String getVersion() {
	return Dispatch.call(this, "GetVersion").toString();
    }

    
    /**
     * Takes twenty-six arguments: nineteen strings, four newsletter flags, two more strings and an
     * int mask, all forwarded through callN in declaration order.
     */
    public int sendCustomerinfo ( 
	    String _sProjectname,
	    String _sVerificationID,
	    String _sCompanyName,
	    String _sFirstName,
	    String _sLastName,
	    String _sSalutation,
	    String _sAcademicTitle,
	    String _sJobTitle,
	    String _sStreetAddress1,
	    String _sStreetAddress2,
	    String _sZIP,
	    String _sCity,
	    String _sState,
	    String _sCountry,
	    String _sPhone1,
	    String _sPhone2,
	    String _sEMail,
	    String _sLanguage,
	    String _sWebAddress,
	    boolean _bNewsletters1,
	    boolean _bNewsletters2,
	    boolean _bNewsletters3,
	    boolean _bNewsletters4,
	    String _sCustomer1,
	    String _sCustomer2,
	    int _ShowConnMask
	){
	// The array repeats the parameter list slot for slot; with twenty-one String parameters, a
	// mismatch between a Java parameter and its array slot would compile silently, so any edit has
	// to keep both lists aligned.
	return Dispatch.callN( this, 
		    "SendCustomerinfo", new Object[] {
		    _sProjectname, _sVerificationID, _sCompanyName, _sFirstName, _sLastName, _sSalutation,
		    _sAcademicTitle, _sJobTitle, _sStreetAddress1, _sStreetAddress2, _sZIP, _sCity, _sState,
		    _sCountry, _sPhone1, _sPhone2, _sEMail, _sLanguage, _sWebAddress, new Variant(_bNewsletters1),
		    new Variant(_bNewsletters2), new Variant(_bNewsletters3), new Variant( _bNewsletters4), 
		    _sCustomer1, _sCustomer2, new Variant(_ShowConnMask) }).changeType(Variant.VariantInt).getInt();
	}

    
    /**
     * No arguments; the date reply goes through oleDateToDate like the other date getters.
     */
    public Date getLastRunNoDate() {
	return RisDate.oleDateToDate(Dispatch.call(this, "GetLastRunNoDate").getDate());
    }


    /**
     * Both ints are boxed as integer Variants, run number first and reset days second.
     */
    public int resetGlobalRunNo(int _iRunNo, int _iResetDays) {
	return Dispatch.call(this, "ResetGlobalRunNo", new Object[] { new Variant(_iRunNo), new Variant(_iResetDays) })
		.changeType(Variant.VariantInt).getInt();
    }


    public int removeLocalRunNo() {
	return Dispatch.call(this, "RemoveLocalRunNo").changeType(Variant.VariantInt).getInt();
    }


    public int setVerificationProduct(String _sProduct) {
	return Dispatch.call(this, "SetVerificationProduct", new Object[] { _sProduct })
		.changeType(Variant.VariantInt).getInt();
    }

    
    /**
     * Boolean property read through Dispatch.get and coerced before getBoolean.
     */
    public boolean getTamperDetection() {
	return Dispatch.get(this, "TamperDetection")
		.changeType(Variant.VariantBoolean).getBoolean();
    }

    
    public void setTamperDetection() {
	Dispatch.call(this, "TamperDetection");
    }

    
    /**
     * Boolean property read through Dispatch.get and coerced before getBoolean.
     */
    public boolean getLicenceTampered() {
	return Dispatch.get(this, "LicenceTampered")
		.changeType(Variant.VariantBoolean).getBoolean();
    }

    
    /**
     * Takes eighteen arguments, mixing strings, booleans and one int.
     */
    public int setRegisterSettings( 
	    String _sLogoFilename,
	    boolean _bAlowConnectionTest,
	    boolean _bSerialIsKey,
	    String _sRegisterEMail,
	    String _sRegisterFax,
	    boolean _bShowOnline,
	    boolean _bShowEMail,
	    String _sEMail,
	    boolean _bShowFax,
	    String _sFaxnumber,
	    boolean _bShowPhone,
	    String _sPhonenumber,
	    String _sSendText,
	    int _iDefaultRegisterMethod,
	    String _sURLbuy,
	    String _sURLhelp, 
	    String _sCopyProtectionSwitchOnKey,
	    String _sCopyProtectionSwitchOffKey) {
	
	// The array follows the parameter order exactly; only the booleans and _iDefaultRegisterMethod
	// are wrapped in Variants, and the strings go in as they are.
	return Dispatch.callN(
		this,
		"SetRegisterSettings",
		new Object[] { _sLogoFilename, new Variant(_bAlowConnectionTest),
			new Variant(_bSerialIsKey), _sRegisterEMail, _sRegisterFax, new Variant(_bShowOnline),
			new Variant(_bShowEMail), _sEMail, new Variant(_bShowFax), _sFaxnumber,
			new Variant(_bShowPhone), _sPhonenumber, _sSendText, new Variant(_iDefaultRegisterMethod),
			_sURLbuy, _sURLhelp, _sCopyProtectionSwitchOnKey, _sCopyProtectionSwitchOffKey	}).changeType(
		Variant.VariantInt).getInt();
    }

    
    /**
     * Takes seven help texts as strings.
     */
    public int setRegisterHelp( 
	    String _sHelptextWelcome, 
	    String _sHelptextExpired, 
	    String _sHelptextActivation1, 
	    String _sHelptextActivation2, 
	    String _sHelptextEnterKey,
	    String _sHelptextDone,
	    String _sHelptextErrorMsg ) {
	// Dispatch.call with the array passes the texts positionally, so they must stay in this order.
	return Dispatch.call(this, "SetRegisterHelp", new Object[] { _sHelptextWelcome,
	    _sHelptextExpired, _sHelptextActivation1, _sHelptextActivation2, _sHelptextEnterKey,
	    _sHelptextDone, _sHelptextErrorMsg }).changeType(
		Variant.VariantInt).getInt();
    }

    /**
     * Passes moduleTag by value, so anything the COM method writes to it is not visible to the
     * caller; the overload below takes a String[] to get it back. A bare null literal for
     * moduleTag matches both overloads and does not compile, so it has to be cast to String or
     * String[] to pick one.
     */
    public int prepareAndCheck(String fileName, String pSK, String moduleID, String username,
	    boolean useWindowsUser, boolean doQuit, String moduleTag) {
	return Dispatch.call(this, "PrepareAndCheck", new Object[] { fileName, pSK,
		moduleID, username, new Variant(useWindowsUser), new Variant(doQuit), moduleTag })
		.changeType(Variant.VariantInt).getInt();
    }

    /**
     * Uses the same by-reference round trip as validateEx, here on the seventh argument.
     * moduleTag[0] goes in through putStringRef, and the value found in the Variant after the call
     * is written back to moduleTag[0]; a null or empty array sends an omitted parameter and gets
     * nothing copied back.
     */
    public int prepareAndCheck(String fileName, String pSK, String moduleID, String username,
	    boolean useWindowsUser, boolean doQuit, String moduleTag[]) {

	// komplizierter: Variantobjekt mit einem  String vorbereiten:
	Variant vnt_moduleTag= new Variant();
        // A null or zero-length array takes the putNoParam branch; any other array uses only
        // element 0.
        if( moduleTag != null && moduleTag.length != 0 ){
          vnt_moduleTag.putStringRef( moduleTag[0] );
        }else{
          vnt_moduleTag.putNoParam();
        }

	// Und die Übergabeparameter entsprechend vorbereiten:
	int result_of_PrepareAndCheck = Dispatch.call(this, "PrepareAndCheck", new Object[] { fileName, pSK,
		moduleID, username, new Variant(useWindowsUser), new Variant(doQuit), vnt_moduleTag })
		.changeType(Variant.VariantInt).getInt();

	// Fertig, jetzt muss noch die Variable gefüllt zurückgegeben werden:
	if( moduleTag != null && moduleTag.length > 0 ){
	    // Copies the value out only after Dispatch.call has returned, so the slot holds what the
	    // COM method left in the reference.
	    moduleTag[0] = vnt_moduleTag.toString();
	}

	return result_of_PrepareAndCheck;
    }

    
    /**
     * The key is passed as a single string, and the reply is coerced to int.
     */
    public int applyInvisibleKey(String _sKey) {
	return Dispatch.call(this, "ApplyInvisibleKey", new Object[] { _sKey })
		.changeType(Variant.VariantInt).getInt();
    };

    
    /**
     * The error code is boxed as an integer Variant, and the COM method's reply is coerced to int.
     */
    public int showStartErrorPage(int _iErrorCode) {
	return Dispatch.call(this, "ShowStartErrorPage", new Object[] { new Variant(_iErrorCode) })
		.changeType(Variant.VariantInt).getInt();
    }
    

    /**
     * All languages travel in one string, which this method passes unchanged without splitting it.
     */
    public int setRegisterLanguages(String _sLanguages) {
	return Dispatch.call(this, "SetRegisterLanguages", new Object[] { _sLanguages })
		.changeType(Variant.VariantInt).getInt();
    }

    /**
     * Method call with no arguments whose reply is coerced to int.
     */
    public int refresh() {
	return Dispatch.call(this, "Refresh").changeType(Variant.VariantInt).getInt();
    }


    /**
     * Property read through Dispatch.get, with the reply coerced to int.
     */
    public int getConcurrentUserLevel() {
	return Dispatch.get(this, "ConcurrentUserLevel")
		.changeType(Variant.VariantInt).getInt();
    }

    public void setConcurrentUserLevel() {
	Dispatch.call(this, "ConcurrentUserLevel");
    }

    /**
     * Takes only the module name, unlike validate, and returns the reply coerced to int.
     */
    public int validateAndDecrease(String sModule) {
	return Dispatch.call(this, "ValidateAndDecrease", new Object[] { sModule })
		.changeType(Variant.VariantInt).getInt();
    }

    /**
     * Three strings followed by a boxed boolean, in the order title, head, text, button flag.
     */
    public int showMessagePage(String _sTitle, String _sHead, String _sText, boolean _bShowLicenseViewButton) {
	return Dispatch.call(this, "ShowMessagePage", new Object[] { _sTitle, _sHead, _sText, new Variant(_bShowLicenseViewButton) })
		.changeType(Variant.VariantInt).getInt();
    }

    /**
     * The configuration methods from here on all take the configuration name as their first string
     * argument.
     */
    public boolean existsConfig(String _configname) {
	return Dispatch.call(this, "ExistsConfig", new Object[] { _configname })
		.changeType(Variant.VariantBoolean).getBoolean();
    }

    public String getConfig(String _configname) {
	return Dispatch.call(this, "GetConfig", new Object[] { _configname })
		.toString();
    }

    /**
     * Name, value and a boxed visibility flag, in that order; the reply is coerced to int.
     */
    public int setConfig(String _configname, String _sValue, boolean _bShowInLicviewer) {
	return Dispatch.call(this, "SetConfig", new Object[] { _configname, _sValue, new Variant(_bShowInLicviewer) })
		.changeType(Variant.VariantInt).getInt();
    }

    /**
     * Method call whose reply is coerced to boolean.
     */
    public boolean isConfigVisible(String _configname) {
	return Dispatch.call(this, "IsConfigVisible", new Object[] { _configname })
		.changeType(Variant.VariantBoolean).getBoolean();
    }

    public int deleteConfig(String _configname) {
	return Dispatch.call(this, "DeleteConfig", new Object[] { _configname })
		.changeType(Variant.VariantInt).getInt();
    }

    /**
     * The module ID is passed as a single string, and the reply is coerced to int.
     */
    public int removeAllItems(String _sModuleID) {
	return Dispatch.call(this, "RemoveAllItems", new Object[] { _sModuleID })
		.changeType(Variant.VariantInt).getInt();
    }

    /**
     * Same as setRegisterHelp, with a language string placed before the seven texts, so all eight
     * strings shift by one position relative to that method.
     */
    public int setRegisterHelpL( 
	    String _sLanguage, 
	    String _sHelptextWelcome, 
	    String _sHelptextExpired, 
	    String _sHelptextActivation1, 
	    String _sHelptextActivation2, 
	    String _sHelptextEnterKey,
	    String _sHelptextDone,
	    String _sHelptextErrorMsg ) {
	return Dispatch.call(this, "SetRegisterHelpL", new Object[] { _sLanguage, _sHelptextWelcome,
	    _sHelptextExpired, _sHelptextActivation1, _sHelptextActivation2, _sHelptextEnterKey,
	    _sHelptextDone, _sHelptextErrorMsg }).changeType(
		Variant.VariantInt).getInt();
    }

}
