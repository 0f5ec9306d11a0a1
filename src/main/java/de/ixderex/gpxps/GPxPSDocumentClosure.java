/*
 * Holds Class references in static fields, null until assigned, plus a helper that loads a class
 * by its name.
 */
package de.ixderex.gpxps;

/**
 * Holds cached Class objects for the GPxPS document types.
 */
class GPxPSDocumentClosure {

	static Class documentClass;
	
	static Class gpxPSClass;
	
	static Class x00404021Class;
	
	static Class x00404021X00081115Class;
		
	static Class x00404004Class;
	
	static Class x00081111Class;
	
	static Class x00404026Class;
	
	static Class x00404027Class;
	
	static Class x00404025Class;

	static Class x00404018Class;
	
	static Class x00404034Class;
	
	static Class visitClass;
	
	static Class x0040A370Class;
	
    static Class x0040A370X00321064Class;

    static Class x0040A370X00081110Class;
	
	/**
	 * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, keeping
	 * only its message, so callers need no try block.
	 */
	static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
	}
	
}
