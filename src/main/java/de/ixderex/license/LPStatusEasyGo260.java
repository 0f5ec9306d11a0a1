/*
 * Integer status codes for license checks, ranging from passed and demo mode through expiry, user,
 * file, key and tampering errors. The codes are plain distinct integers.
 */
package de.ixderex.license;

public interface LPStatusEasyGo260 {
	public static final int lpLicencePassed = 0;
	public static final int lpLicenceDemoMode = 1;
	public static final int lpLicFileNotRegistered = 2;
	/**
	 * From here many codes are powers of two (16 up to 16384), while others sit just beside them,
	 * such as 257, 4097, 8193 and 16383.
	 */
	public static final int lpLicenceExpired = 16;
	public static final int lpDemoLicenceExpired = 17;
	public static final int lpTooManyModuleUser = 32;
	public static final int lpUserIsDeactivated = 64;
	public static final int lpNoLicFileAccess = 128;
	public static final int lpModuleNotFound = 256;
	public static final int lpInvalidLicence = 512;
	public static final int lpInvalidInstCode = 1024;
	public static final int lpInvalidLicFile = 2048;
	public static final int lpNoUser = 4096;
	public static final int lpUnsupportedVersion = 8192;
	public static final int lpUnhandledError = 16384;
	public static final int lpKeyAlreadyUsed = 257;
	public static final int lpKeyNotReadable = 258;
	public static final int lpNoItem = 4097;
	public static final int lpLicTampered = 16383;
	public static final int lpUnknownLanguage = 8193;
	public static final int lpSysdateChanged = 16382;
	public static final int lpEntryNotFound = 4098;
	public static final int lpInvalidType = 4099;
	public static final int lpModuleExists = 4100;
	public static final int lpInvalidParameter = 4101;
	public static final int lpInsufficientLicence = 4102;
	/**
	 * Values such as 3, 4, 129, 3001 and 5000 sit outside the power-of-two sequence.
	 */
	public static final int lpUserCancel = 5000;
	public static final int lpWebserviceError = 3001;
	public static final int lpModuleIsNo = 3;
	public static final int lpNoRegistryAccess = 129;
	public static final int lpNotImplemented = 8194;
	public static final int lpDoNotContinue = 4;
}
