/*
 * Defines a fixed, ordered set of workflow statuses as a type-safe enumeration. The private
 * constructor allows only the constants below, and each constant carries a four-character code
 * that toString returns. Because equals isn't overridden, comparison is by identity.
 */
package de.ixderex.his;

public class Status implements Comparable {

	private final String name;
    private Status(String name) { this.name = name; }
    public String toString() { return name; }

    // impl. compareable
    private final int ordinal = nextOrdinal++;
    /**
     * Static fields initialize in textual order, so this runs before the constants below are
     * created, and ordinals start at 0 with APPOINTMENT.
     */
    private static int nextOrdinal = 0;
    /**
     * Orders by declaration position, so WAITING (1) compared with EXAM_DONE (3) gives -2.
     * Inserting a constant shifts every later ordinal, and a non-Status argument throws
     * ClassCastException.
     */
    public int compareTo(Object o) {
    	return (ordinal - ((Status)o).ordinal);
    }
    
    /** Instanzen **/
    public static final Status APPOINTMENT =       new Status("....");
    public static final Status WAITING =           new Status("Wa..");
    public static final Status EXAM_RUNNING =      new Status("U...");
    public static final Status EXAM_DONE =         new Status("B...");
    public static final Status REPORT_WAITING =    new Status("WiB.");
    public static final Status DICTATED_EXPRESS =  new Status("Dex.");
    public static final Status DICTATED_EXTERNAL = new Status("Dext"); 
    public static final Status DICTATED =          new Status("Di..");
    public static final Status DICTATED_DIRECT =   new Status("DiDi");
    public static final Status TYPIST_EXTERNAL =   new Status("DOut");
    public static final Status TYPIST_EXPRESS =    new Status("WiDe");
    public static final Status TYPIST =            new Status("WiDi");    
    public static final Status SIGNED_1ST_EXPRESS =    new Status("Un!1");
    public static final Status SIGNED_1ST =        new Status("Un.1");
    public static final Status SIGNED_BACK_FROM_2ND = new Status("WiOA");     
    public static final Status SIGNED_2ND_BACK =   new Status("WiUn");     
    public static final Status SIGNED_2ND_EXPRESS = new Status("Un!2");
    public static final Status SIGNED_2ND =        new Status("Un.2");
    public static final Status SIGNED_BACK_FROM_3RD = new Status("WiCA");     
    public static final Status SIGNED_3RD_EXPRESS = new Status("Un!3");
    public static final Status SIGNED_3RD =        new Status("Un.3");
    public static final Status REPORT_PRELIMINARY = new Status("Pr..");    
    public static final Status COMPLETE =          new Status("OK..");
    public static final Status COMPLETE_BARCODE =  new Status("OK||");
    public static final Status COMPLETE_BDT =      new Status("BDT.");
    public static final Status COMPLETE_OLD =      new Status("OLD.");
        
}
