package de.ixderex.license;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.ixderex.tools.ObfuscatedString;

import java.util.Locale;

/**
 * Backend class to work with the License Protector COM component
 */
public class LicenseProtector {
	/**
	 * The german language ID
	 */
	public static final String LANG_GERMAN = "1";
	/**
	 * The english language ID
	 */
	    public static final String LANG_ENGLISH = "2";
	/**
	 * The french language ID
	 */
    public static final String LANG_FRENCH = "3";
    /**
     * Language IDs are strings because setLanguage sends them as a string Variant. This list has
     * no ID 5.
     */
    public static final String LANG_ITALIAN  = "4";
    /**
     * The brazillian language ID
     */
    public static final String LANG_BRAZILIAN = "6";
    public static final String LANG_DUTCH  = "7";
    public static final String LANG_SWEDISH  = "8";
    /**
     * The spanish language ID
     */
    public static final String LANG_SPANISH = "9";
    public static final String LANG_NORWEGIAN  = "10";
    public static final String LANG_DANISH  = "11";
    public static final String LANG_SERBIAN  = "12";
    public static final String LANG_CZECH  = "13";
    public static final String LANG_POLISH  = "14";
    /**
     * The turkish language ID
     */
    public static final String LANG_TURKISH  = "15";

	/**
	 * The status of the license.
	 * <p>
	 * Everything is fine and alright, just go ahead.
	 */
    public static final int STATUS_LICENSE_PASSED = 0;
    /**
     * The status of the license.
     * <p>
     * We have only demo mode.
     */
    public static final int STATUS_LICENSE_DEMOMODE  = 1;
    /**
     * The status of the license.
     * <p>
     * The key is not registered
     */
    public static final int STATUS_FILE_NOT_REGISTERED  = 2;
    /**
     * The status of the license.
     * <p>
     * The module is not installed or does not exist
     */
    public static final int STATUS_MODULE_IS_NO  = 3;
    /**
     * The status of the license.
     * <p>
     * You're not allowed to continue with the module
     */
    public static final int STATUS_DO_NOT_CONTINUE  = 4;
    /**
     * The status of the license.
     * <p>
     * The license is expired.
     */
    public static final int STATUS_LICENSE_EXPIRED  = 16;
    /**
     * The status of the license.
     * <p>
     * The demo is expired.
     */
    public static final int STATUS_LICENSE_DEMO_EXPIRED  = 17;
    /**
     * The status of the license.
     * <p>
     * Too many user of the module
     */
    public static final int STATUS_TOO_MANY_MODULE_USER  = 32;
    /**
     * The status of the license.
     * <p>
     * The user is deactivated
     */
    public static final int STATUS_USER_IS_DEACTIVATED  = 64;
    /**
     * The status of the license.
     * <p>
     * No file access for license
     */
    public static final int STATUS_NO_LICENSE_FILE_ACCESS  = 128;
    /**
     * The status of the license.
     * <p>
     * No access to the registry
     */
    public static final int STATUS_NO_REGISTRY_ACCESS  = 129;
    /**
     * The status of the license.
     * <p>
     * The module was not found.
     */
    public static final int STATUS_MODULE_NOT_FOUND  = 256;
    /**
     * The status of the license.
     * <p>
     * The installation key is used already.
     */
    public static final int STATUS_KEY_ALREADY_USED  = 257;
    /**
     * The status of the license.
     * <p>
     * The key is not readable.
     */
    public static final int STATUS_KEY_NOT_READABLE  = 258;
    /**
     * The status of the license.
     * <p>
     * The license is invalid
     */
    public static final int STATUS_INVALID_LICENSE  = 512;
    /**
     * The status of the license.
     * <p>
     * Installation code is incorrect
     */
    public static final int STATUS_INVALID_INST_CODE  = 1024;
    /**
     * The status of the license.
     * <p>
     * Invalid license file
     */
    public static final int STATUS_INVALID_LICENSE_FILE  = 2048;
    /**
     * The status of the license.
     * <p>
     * Webservice error
     */
    public static final int STATUS_WEBSERVICE_ERROR  = 3001;
    /**
     * The status of the license.
     * <p>
     * No user available
     */
    public static final int STATUS_NO_USER  = 4096;
    /**
     * The status of the license.
     * <p>
     * There is no item in the list
     */
    public static final int STATUS_NO_ITEM  = 4097;
    /**
     * The status of the license.
     * <p>
     * The entry was not found
     */
    public static final int STATUS_ENTRY_NOT_FOUND  = 4098;
    /**
     * The status of the license.
     * <p>
     * Invalid type
     */
    public static final int STATUS_INVALID_TYPE  = 4099;
    /**
     * The status of the license.
     * <p>
     * Module exists yet
     */
    public static final int STATUS_MODULE_EXISTS  = 4100;
    /**
     * The status of the license.
     * <p>
     * Invalid parameters
     */
    public static final int STATUS_INVALID_PARAMETER  = 4101;
    /**
     * The status of the license.
     * <p>
     * Insufficient license
     */
    public static final int STATUS_INSUFFICIENT_LICENSE  = 4102;
    /**
     * The status of the license.
     * <p>
     * Application cancelled by user
     */
    public static final int STATUS_USER_CANCEL  = 5000;
    /**
     * The status of the license.
     * <p>
     * Function called is not supported by the current product
     */
    public static final int STATUS_UNSUPPORTED_VERSION  = 8192;
    /**
     * The status of the license.
     * <p>
     * unknown language
     */
    public static final int STATUS_UNKNOWN_LANGUAGE  = 8193;
    /**
     * The status of the license.
     * <p>
     * Function or feature not implemented
     */
    public static final int STATUS_NOT_IMPLEMENTED  = 8194;
    /**
     * The status of the license.
     * <p>
     * The system date has been changed
     */
    public static final int STATUS_SYSDATE_CHANGED  = 16382;
    /**
     * The status of the license.
     * <p>
     * The license is tampered with
     */
    public static final int STATUS_LICENSE_TAMPERED  = 16383;
    /**
     * The status of the license.
     * <p>
     * Unhandled error
     */
    public static final int STATUS_UNHANDLED_ERROR  = 16384;

    
    /**
     * licCOM and lic are set in the constructor and never reassigned. All calls on one instance
     * share the same COM object and its state.
     */
    private ActiveXComponent licCOM;
    private Dispatch lic;
    private String readKey;

    /**
     * Creates a new instance of protector.
     */
    public LicenseProtector() {
        // Creating the component needs COM on Windows, JACOB's native library and the registered
        // ProgID. If any of these is missing, the constructor fails and no instance exists.
        this.licCOM = new ActiveXComponent("LicProtectorEasyGo.LicProtectorEasyGo270");
        // Every member call below goes through this dispatch pointer; licCOM is kept only to hold
        // the component.
        this.lic = licCOM.getObject();
        // The key is computed once per instance. prepare uses it, and getReadKey hands out the
        // same string.
        this.readKey = new ObfuscatedString(new long[] {-760812247875613640L, 9159371549111480413L, -7780208808781302596L, 8541758286939655534L, -4945364258695228364L, 7666839396323612696L, 1814521522093803725L, 804766383488701431L, 977101892466457027L, 4504212314132998775L, 6890629303063226661L, -6697361926993833704L, 3564535776842191821L, -4219340492346907941L, 8677426650951086464L, -1033773426675906159L, 4779268984312818798L, -5021064072225281621L, -4260971434408758319L, 2549998725694778432L, 4538596863401975454L, 7463140615117771535L, -5881150952799754343L, -6556024183932593492L, -7237764681540913372L, -4081322512361369764L, -8183893746319843428L, 1922940909049803822L, -1259193809367645808L, 3364958987459943086L, -6071279630906452219L, 373721110810280276L, 587899344448771200L, 570857595075927369L, -5649386610279400634L, 2141901261057943956L, -5163830095912552439L, -4935619901745740460L}).toString();
    }

    /**
     * Returns the key information (readkey)
     * 
     * @return key information
     */
    public String getReadKey() {
    	// This is the same string prepare passes to the component when loading a license file.
    	return readKey;
    }
    
    /**
     * Applies an activation key for registration
     * 
     * @param sKey aquired activation key
     * @return Status code of activation
     */
    public int applyActivationKey(String sKey) {
        return Dispatch.call(lic, new ObfuscatedString(new long[] {8371588529150777174L, 6436148041454899371L, 7309452675635734536L, 3862090315006969608L}).toString(), sKey).changeType(Variant.VariantInt).getInt();
    }

    /**
     * Checks the given license ID
     * 
     * @param lLicId
     * 			license ID
     * @return status code
     */
    public int checkLicenceID(int lLicId) {
        // The int is wrapped in a Variant so the component receives a numeric argument, not a
        // string.
        return Dispatch.call(lic, new ObfuscatedString(new long[] {-3377238088261545573L, 6754932090002946871L, -4260689374189768020L}).toString(), new Variant(lLicId)).changeType(Variant.VariantInt).getInt();
    }

    /**
     * Returns the copy protection setting
     * 
     * @return copy protection setting
     */
    public int getCopyProtection() {
        return Dispatch.call(lic, new ObfuscatedString(new long[] {-1053114617714017273L, 6231335114082845748L, 666279982764875440L, -657747025217916289L}).toString()).changeType(Variant.VariantInt).getInt();
    }

    /**
     * Returns the CRC32 checksum of the given file
     * 
     * @param sFilename
     * 			file to check
     * @return CRC32 checksum
     */
    public String getCRC32(String sFilename){
    	// Variant.toString() converts whatever the component returns to text; the checksum is not
    	// parsed as a number here.
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {-6408061189547330208L, 3588474938905580323L}).toString(), sFilename).toString();
    }
    
    /**
     * Gets the users configuration setting
     * 
     * @param sConfigname
     * 			Name of the configuration
     * @return Retrieved configuration setting
     */
    public String getConfig(String sConfigname) {
        return Dispatch.call(lic,  new ObfuscatedString(new long[] {-1316854965433629571L, 5127220499962906539L, -6555667789609735450L}).toString(),  sConfigname).toString();
    }

    /**
     * Access to various license information
     * 
     * @return customer from license
     */
    public String getCustomer() {
        return Dispatch.call(lic, new ObfuscatedString(new long[] {-4249220826395862025L, -5061823627883650113L, -615693974705673083L}).toString()).toString();
    }

    /**
     * Maps error code to an error string.
     * 
     * @param lError
     * 			Errorcode to look up
     * @return error string from given errorcode
     */
    public String getErrorMessage(int lError){
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {-5627723770623646990L, 7408142100408673847L, 6824850467918261089L}).toString(), new Variant(lError)).toString();
    }

    /**
     * Checks if the given configuration exists
     * 
     * @param sConfigname
     *         configuration setting to check
     * @return true, if setting exits
     */
    public boolean existsConfig(String sConfigname){
    	// The result is coerced to a boolean variant before reading. A numeric return of 0 or
    	// non-zero also yields false or true.
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {1002248784671389728L, -3036886301119602909L, 7021468661946289838L}).toString(), sConfigname).changeType(Variant.VariantBoolean).getBoolean();
    }

    /**
     * Returns the last return code
     * 
     * @return information of the last executed action (statuscode)
     */
    public int getLastReturnCode(){
    	// Dispatch.get reads a COM property rather than calling a method. The value reflects the
    	// most recent action, so read it directly after the call whose code matters.
    	return Dispatch.get(lic, new ObfuscatedString(new long[] {8916523272568404446L, -8885502796013805315L, 7783918795482811313L}).toString()).changeType(Variant.VariantInt).getInt();
    }

    /**
     * Return the Licence Verification Code of the currently used SDK
     * 
     * @return licence verification code
     */
    public int getLicenceVerification(){
    	return Dispatch.get(lic, new ObfuscatedString(new long[] {-2854223860285681959L, -7280126481295929572L, 5170650437905468405L, 3204908640066927354L}).toString()).changeType(Variant.VariantInt).getInt();
    }

    /**
     * Return whether the used SDK is tampered or not
     * 
     * @return true if tampered
     */
    public boolean getLicenceTampered(){
    	return Dispatch.get(lic, new ObfuscatedString(new long[] {-4705801165092550490L, -4442818145176847339L, 1482897209410983930L}).toString()).changeType(Variant.VariantBoolean).getBoolean();
    }

    /**
     * access to various license information
     * 
     * @return manufacturer from license
     */
    public String getManufacturer(){
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {-8684750997756715870L, -3265670898225768596L, -2080371749261622223L}).toString()).toString();
    }

    /**
     * builds a Modulelist String for registration
     * 
     * @param bWithNames
     * 		With name
     * @param bWithTypes
     * 		with types
     * @return modulelist for registration
     */
    public String getModuleList(boolean bWithNames, boolean bWithTypes){
    	// Both flags are sent as boolean variants in the order names, then types.
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {6552902954822083450L, -9048325910036027853L, -4711403476993155935L}).toString(), new Variant(bWithNames), new Variant(bWithTypes)).toString();
    }

    /**
     * Returns whether the system date has been changed or not.
     * 
     * @return true if the system date has been changed,false if not
     */
    public boolean getSysdateChanged(){
    	return Dispatch.get(lic, new ObfuscatedString(new long[] {-5650186247878874529L, 7346907540465511442L, -5924838016631790551L}).toString()).changeType(Variant.VariantBoolean).getBoolean();
    }

    /**
     * gets information about web activation of a module
     * 
     * @param sModule
     * 			Modullist
     * @return information about web activation
     */
    public int getWebActivation(String sModule){
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {-5944549573365858853L, -5274829042808928990L, 8132112468735467250L}).toString(), sModule).changeType(Variant.VariantInt).getInt();
    }
    
    /**
     * Sets whether the system date rollback check is enabled or not
     * 
     * @param val
     * 		If set to true, the system date rollback check will be done
     */
    public void setCheckSysdate(boolean val){
    	// Dispatch.put writes a COM property. Nothing is returned, so the caller cannot tell from
    	// here whether the switch took effect.
    	Dispatch.put(lic, new ObfuscatedString(new long[] {-6151434643232510654L, 4542239158779250534L, 2567171102523134180L, 3373977987494917907L}).toString(), new Variant(val));
    }

    /**
     * Returns the value of the tag
     * 
     * @param sModule
     * 		Module list with tag
     * @return Value of tag
     */
    public String getTagValue(String sModule){
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {6153106838861816658L, -6351279718143696741L, -317400013416558383L}).toString(), sModule).toString();
    }

    /**
     * Returns the value of the requested token
     * 
     * @param sModule
     * 		Module name
     * @param sToken
     * 		Token
     * @return value of the token
     */
    public String getVal(String sModule, String sToken){
    	// Module first, token second; swapping them sends the arguments to the wrong positions.
    	return Dispatch.call(lic,  new ObfuscatedString(new long[] {-9100387149448204464L, 8235504198127206507L}).toString(), sModule, sToken).toString();
    }

    /**
     * Returns the version
     * 
     * @return version
     */
    public String getVersion(){
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {-1040800402877534705L, 5587980165103002430L, -632525599011197752L}).toString()).toString();
    }

    /**
     * Returns the number of days for a module
     * 
     * @param sModule
     * 		Modullist
     * @return number of days
     */
    public int noOfDays(String sModule){
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {-2525075847169119180L, 531727586105685915L}).toString(), sModule).changeType(Variant.VariantInt).getInt();
    }

    
    /**
     * Prepares the license component with standard settings and loads the given license file.
     * <p>
     * The message language depends on the default locale.
     * 
     * @param licenseFileName
     * 		license file to load
     * @param switchOn
     * 		copy protection switch on key
     * @return
     * 		status code
     */
    public int prepare(String licenseFileName, String switchOn) {
        // The setup runs in a fixed order: a numeric property set to 1, a language flag, the
        // positional settings from createParms, and only then the call that takes the license file
        // and readKey. prepareAndCheck repeats the first three steps under the same member names,
        // so keep the two methods in step when changing either.
        Dispatch.put(lic, new ObfuscatedString(new long[] {2426756396948767224L, 7036901421030535749L, -7531253745100682364L}).toString(), new Variant(1));
        // getLanguage() returns the lowercase language code of the JVM default locale at the
        // moment of this call. Changing the default locale later does not affect a component that
        // is already prepared.
        if (Locale.getDefault().getLanguage().equals(new ObfuscatedString(new long[] {-2309553893909106000L, 973436288703452640L}).toString())) {
            // The flag is sent as the string "1" or "0". prepareAndCheck sends an integer
            // Variant(0) to the same member, so the component receives different variant types
            // from the two paths.
            Dispatch.call(lic, new ObfuscatedString(new long[] {-5777694743432738942L, 6191166763349993340L, 712556203043440435L}).toString(), new Variant("1"));
        } else {
            Dispatch.call(lic, new ObfuscatedString(new long[] {-5777694743432738942L, 6191166763349993340L, 712556203043440435L}).toString(), new Variant("0"));
        }
        Dispatch.callN(lic, new ObfuscatedString(new long[] {529375746139855559L, -892256703353557447L, 300670456118758495L, -7222521137818747737L}).toString(), createParms(switchOn));
        // readKey is the value built once in the constructor. It is passed with the file name on
        // every prepare call.
        int res = Dispatch.call(lic, new ObfuscatedString(new long[] {5599615212211202183L, 8200283653851429037L}).toString(), licenseFileName, readKey).changeType(Variant.VariantInt).getInt();
        // The int returned by the load call is the only result; compare it with the STATUS_
        // constants.
        return res;
    }

    public int prepareAndCheck(String fileName, String pSK, String moduleID, String username, boolean useWindowsUser, boolean doQuit, String switchOn) {
        int result_of_PrepareAndCheck;
        // A by-reference string variant, initialised to "", lets the component write a module tag
        // into the last argument. Only the int status is returned here; that tag is not read back.
        Variant vnt_moduleTag = new Variant();

        vnt_moduleTag.putStringRef("");

        Dispatch.put(lic, new ObfuscatedString(new long[] {2426756396948767224L, 7036901421030535749L, -7531253745100682364L}).toString(), new Variant(1));
        // Unlike prepare, this path always sends 0, whatever the default locale.
        Dispatch.call(lic, new ObfuscatedString(new long[] {-5777694743432738942L, 6191166763349993340L, 712556203043440435L}).toString(), new Variant(0));
        Dispatch.callN(lic, new ObfuscatedString(new long[] {529375746139855559L, -892256703353557447L, 300670456118758495L, -7222521137818747737L}).toString(), createParms(switchOn));
        // Seven positional arguments. The two booleans are wrapped in Variant and the tag goes
        // last by reference; their order must match the COM member.
        result_of_PrepareAndCheck = Dispatch.call(lic, new ObfuscatedString(new long[] {-2875218902607273065L, 4276876439744745666L, 8306745968264643748L}).toString(), fileName, pSK, moduleID, username, new Variant(useWindowsUser), new Variant(doQuit), vnt_moduleTag).changeType(Variant.VariantInt).getInt();
        return result_of_PrepareAndCheck;
    }

    /**
     * Builds the positional argument list for the settings call made by prepare and
     * prepareAndCheck. The caller's bitString is the 18th of 19 entries (index 17). Inserting or
     * removing an entry shifts every later argument.
     */
    private Object[] createParms(String bitString){
    	// If the system property is unset, System.getProperty returns null. String concatenation
    	// then yields "null" followed by the fixed suffix, not an exception.
    	String logoName = System.getProperty(new ObfuscatedString(new long[] {-7772500795176067308L, 2357709818686105627L}).toString()) + new ObfuscatedString(new long[] {6001164232825653318L, 2338108974995730517L, -2623288400641402237L}).toString();
        // Booleans and the 1 stay plain Java objects here and are left to JACOB to convert.
        // setRegisterSettings, by contrast, wraps its flags in Variant itself. Entries 13, 14, 17
        // and 19 are empty strings.
        Object[] parm ={logoName, true, true, new ObfuscatedString(new long[] {832045049087861670L, 8096981075173352672L}).toString(), new ObfuscatedString(new long[] {8649878641084276747L, -3654314752413203712L, 9167461843099157942L, 8206124937706698930L}).toString(), false, true, new ObfuscatedString(new long[] {475768864375507259L, 4016578357931101132L, -6740508990890027296L, -6818691020729774328L, 5577756026871618360L}).toString(), new ObfuscatedString(new long[] {2813414023161200287L, 7139640040864596414L, 2955023472574696333L}).toString(), true, new ObfuscatedString(new long[] {1985252616610617398L, -1912007340570155839L, 306696993094247111L, 347430966243231852L}).toString(), false, "", "", 1, new ObfuscatedString(new long[] {-1587617784032800032L, 6327562061347919277L, -4493978055489184554L, -4176851367107579244L, 8415852163465630461L, -6091381281389239614L, -3365171263907205568L}).toString(), "", bitString, ""};
        return parm;
    }

    /**
     * Quits the license component
     * 
     * @return status code
     */
    public int quit(){
    	// Call after the other calls on this instance; the status code of shutting down the
    	// component is returned.
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {-7151205127161955594L, 4264065091783491504L}).toString()).changeType(Variant.VariantInt).getInt();
    }
    
    /**
     * gets number of days until the module expires
     * 
     * @param sModule
     * 		ModulList
     * @return number of days until expiration
     */
    public int remainingDays(String sModule){
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {7400137613425811973L, -3461130905947844912L, -8464997113976182512L}).toString(), sModule).changeType(Variant.VariantInt).getInt();
    }
    
    /**
     * The remainingLicences function returns the number of remaining licenses in sModuleList that are still available to be used.
     * 
     * @param sModule
     * 		Modulelist
     * @return number of remaining licenses
     */
    public int remainingLicences(String sModule){
    	return Dispatch.call(lic,  new ObfuscatedString(new long[] {905955663669810024L, -8797451562322248679L, -6320158869764649680L, -8493119398552560025L}).toString(), sModule).changeType(Variant.VariantInt).getInt();
    }
    
    /**
     * Saves a configuration setting
     * 
     * @param sConfigname
     * 			Name of the configuration
     * @param sValue
     * 			Config vaue
     * @param bIsVisible
     * 			visibility
     * @return statuscode of saving
     */
    public int setConfig(String sConfigname, String sValue, boolean bIsVisible){
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {-351071049204919767L, -2365405778342758296L, 6175748054665049419L}).toString(), sConfigname, sValue, new Variant(bIsVisible)).changeType(Variant.VariantInt).getInt();
    }

    /**
     * Set the calling program language to be used for success/error messages
     * 
     * @param iLanguage
     * 		Language
     * @return status code
     */
    public int setLanguage(String iLanguage){
    	// The ID goes out as a string variant; pass one of the LANG_ constants.
    	return Dispatch.call(lic,  new ObfuscatedString(new long[] {6887268176865788665L, -3648003140481646298L, -1890555797060511597L}).toString(), new Variant(iLanguage)).changeType(Variant.VariantInt).getInt();
    }

    /**
     * Determines whether a button on the License Viewer dialog is shown or not
     * 
     * @param iButton
     * 		Viewer button
     * @param iValue
     * 		Show button
     * @return status code
     */
    public int setLicViewerButton(int iButton, int iValue){
    	// Both values are sent as integer variants, button first and then the value.
    	return Dispatch.call(lic,  new ObfuscatedString(new long[] {3857595063966591554L, -4573676010393165897L, 6885129994900631015L, 8015011675109554226L}).toString(), new Variant(iButton), new Variant(iValue)).changeType(Variant.VariantInt).getInt();
    }
    
    /**
     * Turns logging on and off
     * 
     * @param bOn
     * 		Turns logging on (yes = true, no = false)
     * @param sPath
     * 		Path to the log file
     */
    public void setLogging(boolean bOn, String sPath){
    	// The component's result is discarded, so a failed switch of logging is not reported to
    	// the caller.
    	Dispatch.call(lic, new ObfuscatedString(new long[] {-9078383454241012771L, 5274222678193692719L, 5082187558674748416L}).toString() , new Variant(bOn), sPath);
    }
    
    /**
     * Sets the registration texts that appear when the licprotector messagebox is shown
     * 
     * @param sHelptextWelcome
     * 		Welcome notice
     * @param sHelptextExpired
     * 		When trial version is expired
     * @param sHelptextActivation1
     * 		By web activation
     * @param sHelptextActivation2
     * 		Activation by key
     * @param sHelptextEnterKey
     * 		entering the activation key
     * @param sHelptextDone
     * 		successful registration
     * @param sHelptextErrorMsg
     * 		error from activation key
     * @return status code
     */
    public int setRegisterHelp(String sHelptextWelcome, String sHelptextExpired, String sHelptextActivation1, String sHelptextActivation2, String sHelptextEnterKey, String sHelptextDone, String sHelptextErrorMsg ){
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {-1555576276076522575L, 924022452002438203L, -6099829877106679072L}).toString(), sHelptextWelcome, sHelptextExpired, sHelptextActivation1, sHelptextActivation2, sHelptextEnterKey, sHelptextDone, sHelptextErrorMsg ).changeType(Variant.VariantInt).getInt();
    }
    
    /**
     * Sets the languages in which the registration texts will be shown.
     * 
     * @return status code
     */
    public int SetRegisterLanguages(){
    	// The languages come from a fixed string passed as the only argument. Changing the shown
    	// languages means changing that string; callers cannot choose them.
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {-7281598063491468707L, 4745826242418109310L, -4661075210666968141L, 7730497883020641217L}).toString(), new ObfuscatedString(new long[] {-1179071222110981838L, -2356291563153009920L, 522887956556421851L, -6841078768245947395L, 4927288193246946303L, -683323581193970013L, 2083244388195658192L, 3723820408988239484L, -8599605914486253297L, 5224312027814530313L, -4848387512452661323L}).toString()).changeType(Variant.VariantInt).getInt();
    }

    /**
     * Configures the registration settings of the license component
     * 
     * @param sImageFile
     * 		Logo picture
     * @param bLicViewerAllowed
     * 		License viewer allowed yes/no
     * @param bSerialIsKey
     * 		Serial number is key
     * @param sManufacturer
     * 		Company
     * @param sProductname
     * 		Productname
     * @param bRegisterOnline
     * 		Online registration
     * @param bRegisterByEMail
     * 		registration via eMail
     * @param sEMailAddress
     * 		eMail address
     * @param bRegisterByFax
     * 		Registration via Fax
     * @param sFaxnumber
     * 		Faxnumber
     * @param bRegisterByPhone
     * 		registration via phone
     * @param sPhonenumber
     * 		Phone number
     * @param sEMailFaxText
     * 		eMail-Textfield
     * @param iDefaultMethod
     * 		Standard method
     * @param sBuyURL
     * 		url to buy
     * @param sHelpURL
     * 		help URL
     * @param sCopyProtectionSwitchOnKey
     *  	Keyin on position
     * @param sCopyProtectionSwitchOffKey
     * 		Keyin off position
     * @return status code
     */
    public int setRegisterSettings( String sImageFile, boolean bLicViewerAllowed, boolean bSerialIsKey, String sManufacturer, String sProductname, boolean bRegisterOnline, boolean bRegisterByEMail, String sEMailAddress, boolean bRegisterByFax, String sFaxnumber, boolean bRegisterByPhone,	String sPhonenumber, String sEMailFaxText, int  iDefaultMethod, String sBuyURL, String sHelpURL,	String sCopyProtectionSwitchOnKey, String sCopyProtectionSwitchOffKey){
        // Eighteen positional arguments in the order of the parameter list. Flags and
        // iDefaultMethod are wrapped in Variant, strings are passed as they are. Keep this order
        // identical to the COM member's signature.
        Object[] parm = {sImageFile, new Variant(bLicViewerAllowed), new Variant(bSerialIsKey), sManufacturer, sProductname, new Variant(bRegisterOnline), new Variant(bRegisterByEMail), sEMailAddress, new Variant(bRegisterByFax), sFaxnumber, new Variant(bRegisterByPhone), sPhonenumber, sEMailFaxText, new Variant(iDefaultMethod), sBuyURL, sHelpURL, sCopyProtectionSwitchOnKey, sCopyProtectionSwitchOffKey};
        // callN takes the whole array as the argument list. The returned variant is coerced to int
        // for the status code.
        return Dispatch.callN(lic, new ObfuscatedString(new long[] {3194261987782444197L, -2361559956079168915L, -7032411667511223507L, -3156778098888158530L}).toString(), parm).changeType(Variant.VariantInt).getInt();
    }
    
    /**
     * Sets the value of the requested token
     * 
     * @param sModule
     * 		ModuleList
     * @param sToken
     * 		Token
     * @param val
     * 		value
     * @return status code
     */
    public int setVal(String sModule, String sToken, String val){
    	// Module, token and value are passed positionally in that order, as plain strings.
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {-4185617824739121979L, 1243879742772113515L}).toString(), sModule, sToken, val).changeType(Variant.VariantInt).getInt();
    }
    
    /**
     * Shows the licviewer window
     */
    public void showLicViewer(){
    	// Any result of the viewer call is discarded; this only shows the window.
    	Dispatch.call(lic, new ObfuscatedString(new long[] {-4118297677057074656L, 5499280192375539735L, 5126063979817879106L}).toString());
    }
    
    /**
     * Shows a message dialog
     * 
     * @param sTitle
     * 		Titel
     * @param sHeader
     * 		Header
     * @param sText
     * 		Text
     * @param bShowLicViewer
     * 		Shows the licviewer
     * @return status code
     */
    public int showMessagePage(String sTitle, String sHeader, String sText, boolean bShowLicViewer){
    	// Three strings and a boolean variant, in the order title, header, text, viewer flag.
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {-5392603051735284471L, -1410676563904657634L, 2844522786563294875L}).toString(), sTitle, sHeader, sText, new Variant(bShowLicViewer)).changeType(Variant.VariantInt).getInt();
    }

    /**
     * Returns the total number of licenses owned by the license for module sModolList
     * 
     * @param sModule
     * 		Modullist
     * @return returns total number of licenses owned of module
     */
    public int totalLicences(String sModule){
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {3633191149101455858L, -1872644747366461557L, 4456525016817054623L}).toString(), sModule).changeType(Variant.VariantInt).getInt();
    }

    /**
     * Validates the license of a module for a user
     * 
     * @param sModule
     * 		Module to validate
     * @param sUser
     * 		User to validate
     * @param bUseWindowsUser
     * 		Use windows userlevel
     * @return statuscode of validation
     */
    public int validate(String sModule, String sUser, boolean bUseWindowsUser){
    	// The flag is sent as a boolean variant. When it is true the windows account is used as
    	// the user, as described for validateEx.
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {2052486392668606269L, -8017146412555276822L}).toString(), sModule, sUser, new Variant(bUseWindowsUser)).changeType(Variant.VariantInt).getInt();
    }
    
    /**
     * Checks the current license status.
     * 
     * @param sModule
     * 		module list to check
     * @param sUser
     * 		User list
     * @param bUseWindowsUser
     * 		If true, use the current windows accountname as user
     * @param sTag
     * 		On Call: optional, can be a tagname or empty
     * 		On Return: receive Tag String
     * @return status code
     */
    public int validateEx(String sModule, String sUser, boolean bUseWindowsUser, String []sTag){
        // The tag is an in/out argument. A null or empty array sends a missing optional parameter.
        // Otherwise the first element is sent by reference, so the component can overwrite it.
        Variant vnt_sTag = new Variant();
        if (sTag == null || sTag.length == 0) {
            vnt_sTag.putNoParam();
        } else {
            // Only sTag[0] is read or written; any further elements are ignored. A null sTag[0] is
            // passed to putStringRef as it is.
            vnt_sTag.putStringRef(sTag[0]);
        }
        int result_of_ValidateEx = Dispatch.call(lic, new ObfuscatedString(new long[] {-2309994483201676498L, -4991864906541658009L, -2920417855022770854L}).toString(), sModule, sUser, new Variant(bUseWindowsUser), vnt_sTag).changeType(Variant.VariantInt).getInt();
        // The same null/length test as above decides whether to copy back. The caller sees the
        // returned tag only when a non-empty array was supplied.
        if (sTag != null && sTag.length > 0) {
        	// The by-reference variant now holds what the component wrote; toString() turns it
        	// back into a Java string.
        	sTag[0] = vnt_sTag.toString();
        }
        return result_of_ValidateEx;
    }

    /**
     * Validates a given module.
     * 
     * @param sModuleID
     * 		moduleid to validate
     * @return status code
     */
    public int validatesYes(String sModuleID){
    	return Dispatch.call(lic, new ObfuscatedString(new long[] {3487847374349008781L, 2576994941626559918L, -1292339129878764778L}).toString(), sModuleID).changeType(Variant.VariantInt).getInt();
    }
    
    /**
     * Registers a module to a project via the web
     * 
     * @param projectName
     * 		the name of the project
     * @param sModuleID
     * 		the module ID
     * @param id
     * 		ID of application
     * @param email
     * 		e-mail address
     * @return status code
     */
    public int webRegister( String projectName, String sModuleID, String id, String email ) {
    	// Unlike the other members, this name is a plain literal. Dispatch resolves names at run
    	// time, so a spelling change only fails when this call runs.
    	return Dispatch.call(lic, "WebRegister", projectName, sModuleID, id, email ).changeType(Variant.VariantInt).getInt();
    }
}
