/*
 * Binds the COM component with the class id componentName, either by creating it or by wrapping an
 * existing Dispatch.
 */
package de.ixderex.license;

import com.jacob.com.Dispatch;

public class LicProtectorEasyGo260 extends ILicProtectorEasyGo260 {
	public static final String componentName = "clsid:{16936828-814D-410F-BCD5-D1C7B048E6B9}";

	public LicProtectorEasyGo260() {
		super(componentName);
	}

	public LicProtectorEasyGo260(Dispatch d) {
		super(d);
	}
}
