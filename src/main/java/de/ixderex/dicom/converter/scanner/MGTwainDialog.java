/*
 * Starts an external scan program as a separate process, either to edit a profile or to scan with
 * one. Both methods build one command line string in a fixed order: EXE, an action constant, the
 * profile between fixed text pieces, a language code from the default locale and fixed trailing
 * arguments, all joined by SPACE. editProfile turns the program's output into a number and reports
 * success only for zero, while scan hands back the raw output. The class keeps no state beyond the
 * constants built at class load.
 */
package de.ixderex.dicom.converter.scanner;

import de.ixderex.tools.IOUtils;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.Validate;

import java.util.Locale;

/**
 * Utility to handle the external call to the TWAIN scan program.
 */
public class MGTwainDialog {
	/**
	 * Built once at class load; EXE starts every command line, CMD_EDIT or CMD_SCAN picks the
	 * action, and SPACE separates the arguments.
	 */
	private static final String EXE      = new ObfuscatedString(new long[]{6603910090851290264L,520078122576889242L,8695750669314027354L}).toString();
	private static final String CMD_EDIT = new ObfuscatedString(new long[]{-3936290669093545264L,1684008898360968423L}).toString();
	private static final String CMD_SCAN = new ObfuscatedString(new long[]{115731594560115432L,-2522689963977361414L}).toString();
	private static final String SPACE    = new ObfuscatedString(new long[]{3353013454644872690L,-3529744511730781596L}).toString();

	/**
	 * Only static methods are offered, so no instances are made.
	 */
	private MGTwainDialog() {
	}

	/**
	 * Call the scan program to edit a profile.
	 *
	 * @param profile  profile name
	 * @return  RC as boolean. True is success, False otherwise.
	 */
	public static boolean editProfile(String profile) {
		Runtime runtime = Runtime.getRuntime();

		StringBuffer cmdline = new StringBuffer();

		// Starts at -1, so an exception before parsing leaves a nonzero value and the method
		// returns false.
		int result = -1;

		// The three checks below may replace the language code with a fixed value; each later
		// check sees any earlier replacement, so their order matters, and a code matching none is
		// passed on unchanged.
		String loc = Locale.getDefault().getLanguage();

		if (loc.startsWith(new ObfuscatedString(new long[]{-3926112497632971400L,6385931770562092162L}).toString())) {
			loc = new ObfuscatedString(new long[]{8467582890482895684L,-2266628902840952762L}).toString();
		}
		if (loc.startsWith(new ObfuscatedString(new long[]{6930114654993036633L,334000598058011775L}).toString())) {
			loc = new ObfuscatedString(new long[]{9132941570461963657L,-8594850962412777907L}).toString();
		}
		if (loc.startsWith(new ObfuscatedString(new long[]{8133188786281402001L,2748732424925177877L}).toString())) {
			loc = new ObfuscatedString(new long[]{-7069597673215313099L,-7242845912020033955L}).toString();
		}

		// Arguments follow in this order: EXE, CMD_EDIT, profile, language code, then two fixed
		// arguments.
		cmdline.append(EXE).append(SPACE);

		cmdline.append(CMD_EDIT).append(SPACE).append(new ObfuscatedString(new long[]{-4604286488220505633L,-4730954722350344457L}).toString());
		cmdline.append(profile).append(new ObfuscatedString(new long[]{-4702516936454908429L,-9112331527481383559L}).toString()).append(SPACE);

		cmdline.append(loc).append(SPACE).append(new ObfuscatedString(new long[]{-508995914374322918L,8095839752629304584L}).toString());
		cmdline.append(SPACE).append(new ObfuscatedString(new long[]{-2943696278158137655L,-8561081131336806499L,-8759526173157013166L}).toString());

		try {
			// Runtime.exec(String) splits the command on whitespace, so a profile containing
			// spaces reaches the program as several arguments.
			Process p = runtime.exec(cmdline.toString());

			// The output is read only after the process has ended.
			p.waitFor();

			String res = IOUtils.toString(p.getInputStream());

			result = Validate.makeNum(res);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only a parsed value of exactly 0 counts as success; for example 0 gives true, while 1 or
		// the initial -1 gives false.
		return result == 0;
	}

	/**
	 * Call the scan program to scan images according to a profile.
	 * @param profile  profile name
	 * @param path     directory, where the scanned images will be stored
	 * @param prefix   a prefix for the files
	 * @return  the output of the program, or an empty string on failure
	 */
	public static String scan(String profile, String path, String prefix) {
		Runtime runtime = Runtime.getRuntime();

		StringBuffer cmdline = new StringBuffer();

		// Stays empty if starting the process or reading its output throws.
		String result = "";

		String loc = Locale.getDefault().getLanguage();

		if (loc.startsWith(new ObfuscatedString(new long[]{-1337934803693305920L,-6643299920414504073L}).toString())) {
			loc = new ObfuscatedString(new long[]{7853246706034415228L,-5607372234041754775L}).toString();
		}
		if (loc.startsWith(new ObfuscatedString(new long[]{-4383396895105574801L,-5984582015733126534L}).toString())) {
			loc = new ObfuscatedString(new long[]{6992368384856270625L,3737462839824078813L}).toString();
		}
		if (loc.startsWith(new ObfuscatedString(new long[]{8758939542142026823L,4476348961599274572L}).toString())) {
			loc = new ObfuscatedString(new long[]{-8782111699754880495L,2385392624834015631L}).toString();
		}

		// Arguments follow in this order: EXE, CMD_SCAN, profile, path, prefix, language code,
		// then two fixed arguments.
		cmdline.append(EXE).append(SPACE);
		cmdline.append(CMD_SCAN).append(SPACE);
		cmdline.append(new ObfuscatedString(new long[]{2105022977675390312L,867129128930267907L}).toString());
		cmdline.append(profile).append(new ObfuscatedString(new long[]{-2381849635614815385L,6850426192739162268L}).toString()).append(SPACE);

		cmdline.append(new ObfuscatedString(new long[]{-1377673686075271114L,-327979685457823733L}).toString());
		cmdline.append(path).append(new ObfuscatedString(new long[]{-5188301654491148519L,-1548019418290646162L}).toString()).append(SPACE);

		// Unlike profile and path, the prefix is appended with no surrounding text.
		cmdline.append(prefix).append(SPACE);
		cmdline.append(loc).append(SPACE).append(new ObfuscatedString(new long[]{-2366980214373480830L,-5845522377305441193L}).toString());
		cmdline.append(SPACE).append(new ObfuscatedString(new long[]{-2957903402682209726L,8810283131404362097L,3672259388629125153L}).toString());

		try {
			Process p = runtime.exec(cmdline.toString());

			// Reads all output before waiting, the reverse of editProfile.
			result = IOUtils.toString(p.getInputStream());

			// A separate try keeps a failure while waiting from affecting the output already read
			// into result.
			try {
				p.waitFor();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
