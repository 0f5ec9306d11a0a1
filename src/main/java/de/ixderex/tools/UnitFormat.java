package de.ixderex.tools;

import java.text.AttributedCharacterIterator;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A format for displaying a value (a Number) along with the appropriate
 * unit of magnitude.
 *
 * <p>For example, <code>UnitFormat</code> can create format objects
 * such as
 *
 * <pre>
 * Number num1 = Long.valueOf( 632908 );
 *
 * UnitFormat  format1 = UnitFormat.fileSizes();
 * 
 * System.out.println( format1.format( num1 ) );
 *</pre>
 *
 * <p>The output from <code>format1.format( num1 )</code> would be
 *
 * <pre>
 *   618.1 KB
 * </pre>
 *
 */
public class UnitFormat extends Format {
    /**
     * Ordered by magnitude through UnitOfMagnitude.compareTo. A second unit with an equal
     * magnitude counts as a duplicate and is not added, so the first pattern stays.
     */
    private SortedSet units = new TreeSet();
    
    /**
     * Adds a magnitude to this formatter.
     *
     * @param    magnitude   Specifies the physical size of the unit.
     *                       For instance, if your smallest unit
     *                       is "bytes", your second unit is "kilobytes"
     *                       (1024 bytes), and your third unit is "megabytes"
     *                       (1024 kilobytes), then:
     *
     *                       <pre>
     *                         format.addUnitOfMagnitude(      1, ... );
     *                         format.addUnitOfMagnitude(   1024, ... );
     *                         format.addUnitOfMagnitude( 1048576, ... );
     *                       </pre>
     *
     * @param    decimalFormat    A pattern for a DecimalFormat object to use
     *                            for values at this magnitude. For instance, if
     *                            magnitude 1024 means "kilobytes", then you
     *                            might write:
     *
     *                            <pre>
     *                              format.addUnitOfMagnitude(   1024, "###.# KB" );
     *                            </pre>
     *
     * @throws NullPointerException If decimalFormat is <code>null</code>.
     */
    public void addUnitOfMagnitude(double magnitude, String decimalFormat) {
        addUnitOfMagnitude(magnitude, new DecimalFormat(decimalFormat));
    }
    
    /**
     * Adds a magnitude to this formatter.
     *
     * @param    magnitude   Specifies the physical size of the unit.
     *                       For instance, if your smallest unit
     *                       is "bytes", your second unit is "kilobytes"
     *                       (1024 bytes), and your third unit is "megabytes"
     *                       (1024 kilobytes), then:
     *
     *                       <pre>
     *                         format.addUnitOfMagnitude(      1, ... );
     *                         format.addUnitOfMagnitude(   1024, ... );
     *                         format.addUnitOfMagnitude( 1048576, ... );
     *                       </pre>
     *
     * @param    decimalFormat  A formatter to use for values at this magnitude.
     *                       For instance, if magnitude 1024
     *                       means "kilobytes", then you might create
     *                       and set up a DecimalFormat for that level:
     *
     *                       <pre>
     *                         DecimalFormat kbFormat = new DecimalFormat( "###.# KB" );
     *                         format.addUnitOfMagnitude(   1024, kbFormat );
     *                       </pre>
     */
    public void addUnitOfMagnitude(double magnitude, DecimalFormat decimalFormat)	{
        // The DecimalFormat is stored as given, so changing it later changes this formatter's
        // output.
        units.add(new UnitOfMagnitude( magnitude, decimalFormat ));
    }



    /**
     * Formats the given number, deciding which unit of magnitude to use.
     *
     * <p>This method tries to put the Number in an easy-to-read unit.
     * For instance, if your number is 16000 and you have pre-configured:
     *
     * <pre>
     *   format.addUnitOfMagnitude(    1, "###.# bytes" );
     *   format.addUnitOfMagnitude( 1024, "###.# K"     );
     * </pre>
     *
     * <p>then the Number value is better expressed like:
     *
     * <pre>
     *   15.6 K
     * </pre>
     *
     *
     * @param    object         The Number to format.
     *
     * @param    toAppendTo     An existing StringBuffer to append to.
     *
     * @param    pos            The desired FieldPostion object.
     *
     * @throws ClassCastException If object is not a <code>Number</code>.
     *
     * @throws NullPointerException If object is <code>null</code>.
     *
     * @throws IllegalStateException If there are no units/magnitudes
     *                               configured for this <code>UnitFormat</code>.
     */
    public StringBuffer format(Object object,
                               StringBuffer toAppendTo,
                               FieldPosition pos)	{
        // A null passes the cast and is then rejected with a NullPointerException in
        // bestUnitForObject.
        Number number = (Number) object;
        
        // Example: 632908 with fileSizes() picks the 1024 unit, and 632908 / 1024 = 618.07 prints
        // as "618.1 KB".
        UnitOfMagnitude bestUnit       = bestUnitForObject(number);
        Number          numberAdjusted = bestUnit.adjust(number);
        
        return bestUnit.getFormat().format(numberAdjusted, toAppendTo, pos);
    }
    

    /**
     * Creates a <code>CharacterIterator</code> over the <code>Number</code>,
     * decorated with the best unit of magnitude.
     * 
     * <p>See {@link #format(Object, StringBuffer, FieldPosition)} for
     * details on how the best unit of magnitude is determined, given
     * the <code>Number</code>.
     *
     * @param object    The object to format.
     *
     * @throws ClassCastException If object is not a <code>Number</code>.
     *
     * @throws NullPointerException If object is <code>null</code>.
     *
     * @throws IllegalStateException If there are no units/magnitudes
     *                               configured for this <code>UnitFormat</code>.
     */
    public AttributedCharacterIterator formatToCharacterIterator(Object object) {
        Number number = (Number) object;
        
        UnitOfMagnitude bestUnit       = bestUnitForObject(number);
        Number          numberAdjusted = bestUnit.adjust(number);
        
        return bestUnit.getFormat().formatToCharacterIterator(numberAdjusted);
    }


    /**
     * Parsing is not supported.
     *
     * @throws UnsupportedOperationException Always throws this exception.
     */
    public Object parseObject(String source, ParsePosition pos) {
        throw new UnsupportedOperationException();
    }
    

    //
    // private method
    // 
    private UnitOfMagnitude bestUnitForObject(Number number) {
        if (number == null)
        { throw new NullPointerException(); }
        else if (units.isEmpty())
        { throw new IllegalStateException(); }
        else
        {
            double       asDouble    = number.doubleValue();
            // Starts from the smallest unit, so values below every magnitude, including zero and
            // negatives, use it: -5000 with fileSizes() prints "-5000 Bytes".
            UnitOfMagnitude bestUnit = (UnitOfMagnitude) units.first();
            Iterator     i           = units.iterator();
            
            while (i.hasNext()) {
                UnitOfMagnitude currentUnit = (UnitOfMagnitude) i.next();
                // Units come in ascending order, so the last one not above the value wins and the
                // loop can stop at the first larger magnitude.
                if (asDouble >= currentUnit.getMagnitude()) {
                    bestUnit = currentUnit;
                } else {
                    break;
                } 
            } 
            
            return bestUnit;
        }
    }
    
    
    //
    // A few handy predefined instances of this class
    //

    /**
     * Returns a UnitFormat preconfigured to handle file sizes.
     */
    public static UnitFormat fileSizes() {
        UnitFormat fileSizes = new UnitFormat();
        
        fileSizes.addUnitOfMagnitude( (double) 1,
                "###0 Bytes");
        fileSizes.addUnitOfMagnitude( (double) 1024,
                "###0.# KB");
        fileSizes.addUnitOfMagnitude( (double) (1024 * 1024),
                "###0.# MB");
        // 1024^3 = 1073741824 still fits in an int before the cast; one more factor of 1024 would
        // overflow.
        fileSizes.addUnitOfMagnitude( (double) ((1024 * 1024) * 1024),
                "###0.# GB");
        
        return fileSizes;
    }

    /**
     * Returns a UnitFormat preconfigured to handle distances.
     */
    public static UnitFormat metricLength() {
        UnitFormat metricLength = new UnitFormat();
        
        metricLength.addUnitOfMagnitude( 1E-6,  "###0.# \u00b5m");
        metricLength.addUnitOfMagnitude( 1E-3,  "###0.# mm"); 
        // cm sits between mm and m, so 0.5 prints as "50 cm" and 1.5 as "1.5 m".
        metricLength.addUnitOfMagnitude( 1E-2,  "###0.# cm");
        metricLength.addUnitOfMagnitude( 1E0 ,  "###0.# m");               
        metricLength.addUnitOfMagnitude( 1E3 ,  "###0.# km");
        
        return metricLength;
    }


    /**
     * Returns a UnitFormat preconfigured to handle times
     * (in milliseconds).
     */
    public static UnitFormat times() {
        UnitFormat time = new UnitFormat();
        
        time.addUnitOfMagnitude( (double)           1, "###0 ms");
        time.addUnitOfMagnitude( (double)        1000, "#0.# s");
        // DecimalFormat rounds half-even by default: 90000 ms is 1.5 min and prints "2 min", and
        // 150000 ms is 2.5 min and also prints "2 min".
        time.addUnitOfMagnitude( (double)       60000, "#0 min");
        time.addUnitOfMagnitude( (double)      3600000, "#0 h");
        time.addUnitOfMagnitude( (double)     86400000, "#0 d");
        // 604800000 ms is 7 days.
        time.addUnitOfMagnitude( (double)    604800000, "#0 w");
        // Exceeds the int range, so it is written as a double literal; a year counts as 365 days.
        time.addUnitOfMagnitude( 31536000000d, "###0 y");
        
        return time;
    }


    /**
     * Private class to hold a pattern and a magnitude level.
     *
     * <p><code>SortedSets</code> of <code>UnitOfMagnitudes</code> can
     * be kept in order, making easy the process of looking
     * for the appropriate unit.
     *
     * @see #format(Object, StringBuffer, FieldPosition)
     */
    private static class UnitOfMagnitude implements Comparable {
        private DecimalFormat format;
        private double        magnitude;
    
        public UnitOfMagnitude(double magnitude, DecimalFormat format) {
            this.format    = format;
            this.magnitude = magnitude;
        }

        public double getMagnitude() {
            return magnitude;
        }

        public DecimalFormat getFormat() {
            return format;
        }

        public Number adjust(Number number) {
            // A magnitude of 0 would yield Infinity or NaN here rather than an exception.
            return new Double((number.doubleValue() / magnitude)); 
        }

        public int compareTo(Object other) {
            UnitOfMagnitude otherUnit = (UnitOfMagnitude) other;
            if (magnitude < otherUnit.magnitude) {
                return -1;
            } else if (magnitude == otherUnit.magnitude) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
