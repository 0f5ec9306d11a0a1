package de.ixderex.dicom.converter.scanner;

import de.ixderex.tools.IOUtils;
import de.ixderex.tools.ObfuscatedString;

import java.util.Locale;

/**
 * Utility to handle the external call to the frame grabber program.
 */
public class MGFramegrabberDialog {
	private static final String EXE
		= new ObfuscatedString(new long[]{8699852081427145014L,2997550219865363230L,-6420955683007646571L,2104660727067999265L}).toString();
	private static final String SPACE
		= new ObfuscatedString(new long[]{-23544837887786791L,-2143741392321286658L}).toString();

	private MGFramegrabberDialog() {
	}

	/**
	 * Call the frame grabber program and return its output.
	 *
	 * @param prefix  The prefix that shall be used for the saved image
	 * @param config  The configuration passed to the program
	 * @return  the output of the program, or an empty string on failure
	 */
	public static String showVideoGet(String prefix, String config) {
		Runtime runtime = Runtime.getRuntime();

		StringBuffer cmdline = new StringBuffer();

		String result = "";

		String loc = Locale.getDefault().getLanguage();

		if (loc.startsWith(new ObfuscatedString(new long[]{7308658049697912226L,1770578352824056338L}).toString())) {
			loc = new ObfuscatedString(new long[]{-7766952958950958321L,4735670064843406514L}).toString();
		}
		if (loc.startsWith(new ObfuscatedString(new long[]{-8058725698170170382L,7041676771578105408L}).toString())) {
			loc = new ObfuscatedString(new long[]{1890945943023014625L,-4290045527906956850L}).toString();
		}
		if (loc.startsWith(new ObfuscatedString(new long[]{5569441015235962389L,1875680020911992710L}).toString())) {
			loc = new ObfuscatedString(new long[]{-8047026673130695994L,7007577468505011897L}).toString();
		}

		cmdline.append(EXE).append(SPACE);

		cmdline.append(loc).append(SPACE);
		cmdline.append(new ObfuscatedString(new long[]{-2420187216782293915L,4453332028942105094L}).toString()).append(SPACE);

		cmdline.append(new ObfuscatedString(new long[]{6634680815471686990L,-8987014703242572320L}).toString());
		cmdline.append(prefix).append(new ObfuscatedString(new long[]{737352905981220761L,-3874712964992509689L}).toString()).append(SPACE);

		cmdline.append(new ObfuscatedString(new long[]{1072637305155241130L,4832898585849836414L}).toString()).append(config);
		cmdline.append(new ObfuscatedString(new long[]{8813003731945513501L,-3170570099177257529L}).toString()).append(SPACE);

		cmdline.append(new ObfuscatedString(new long[]{5873767656876976680L,1536619107728927474L,-3132201096821139427L}).toString());

		try {
			Process p = runtime.exec(cmdline.toString());

			result = IOUtils.toString(p.getInputStream());

			p.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
