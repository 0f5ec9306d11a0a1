package de.ixderex.tools;

import java.util.Arrays;

/**
 * gets a comma separated list (String) and returns either the String
 * As comma-separated list or any particular element.
 */


public class TStack {
    /**
     * Slot 0 is never used: items live in fString[1..fStackCount], so the count is also the index
     * of the top item.
     */
    private int fStackCount = 0;
    private String[] fString = new String[99];

    /**
     *	Constructor
     */
    public TStack() {
    }

    /**
     * Constructor
     * @param Wert the comma-separated list as String
     */
    public TStack(String Wert) {
        // A null list is handled like an empty one.
        if (Wert == null) {
            Wert = "";
        } // null weg
        String d = "";
        for (int i = 0; i < Wert.length(); i++) {
            if (Wert.charAt(i) == ',') {
                this.push(d);
                d = "";
            } else {
                d += Wert.charAt(i);
            }
        }
        // The text after the last comma is always pushed, so "" yields one empty item and "a,,b"
        // yields three, the middle one empty.
        this.push(d);
    }

    /**
     *
     * @return returns the current Stack as comma-separated list
     */
    public String asString() {
        String s = "";
        // Items 1 to count-1 get a trailing comma; the top item is added last without one.
        for (int i = 1; i < fStackCount; i++) {
            s += fString[i] + ",";
        }
        if (fStackCount > 0) {
            s += fString[fStackCount];
        }

        return s;
    }

    /*
     * Stack Handling
     */

    /**
     * Method to push a new Element onto the stack
     *
     * @param Wert String containing the new Stack-Element
     */
    public void push(String Wert) {
        fStackCount++;
        // The count is raised before the size check, so 99 slots hold 98 items and the 99th push
        // doubles the array to 198.
        if (fStackCount >= fString.length) {
            fString = Arrays.copyOf(fString, fString.length * 2);
        }
        fString[fStackCount] = Wert;
    }

    /**
     * Method to push a new Element onto the stack
     *
     * @param Wert Integer containing the new Stack-Element
     */
    public void push(int Wert) {
        push(Integer.toString(Wert));
    }

    /**
     * Method to obtain the last element of the stack and remove it from the stack
     *
     * @return  String containing the last element
     */
    public String pop() {
        fStackCount--;
        return fString[fStackCount + 1];
    }

    /**
     *
     * @param Wert
     * @return Position in the Stack
     */
    public int PosinStack(int Wert) {
        return PosinStack(new Integer(Wert).toString());
    }

    /**
     * @param Wert
     * @return Position in the Stack
     */
    public int PosinStack(String Wert) {
        // Positions are 1-based and compared ignoring case; 0 means not found.
        for (int i = 1; i <= fStackCount; i++) {
            if (fString[i].equalsIgnoreCase(Wert)) {
                return i;
            }

        }
        return 0;
    }

    public int getItemCount() {
        return fStackCount;
    }

    public String getItem(int i) {
        return fString[i];
    }

    public int getItemInt(int i) {
        return Integer.parseInt(getItem(i));
    }

    public void setItem(int i, String Wert) {
        fString[i] = Wert;
    }

    /**
     * For Garbage Collection - clears the stack
     */
    public void clear() {
        for (int i = 1; i <= fStackCount; i++) {
            fString[i] = null;
        }
        fStackCount = 0;
    }
}
