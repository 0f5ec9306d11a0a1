package de.ixderex.tools;

import java.util.Collections;
import java.util.Vector;

/**
 Simple API for storing data as Strings, ints, doubles, ...
 */
public class Stack
{
    /**
     * Must equal items.size(); it is public, and changing it from outside breaks item, set and
     * toString.
     */
    public int itemCount = 0;

    private Vector<String> items = new Vector<String>();
    private char sepChar = ',';

    /**
     * Create an empty Stack.
     */
    public Stack()
    {
    }

    /**
     * Create an stack and tries to parse the input stream 'txt'.
     * If 'txt' is null, constructor behaves like default constructor.
     */
    public Stack(String txt)
    {
        if (txt != null)
            parse(txt);
    }

    /**
     * Create an stack and parse 'txt' with separator set by 'sepChar_'
     * For example: stack = new Stack("one;two;three", ';');
     * Default seperator is ','.
     */
    public Stack(String txt, char sepChar_)
    {
        sepChar = sepChar_;
        // Unlike the one-argument constructor, a null txt throws NullPointerException here.
        parse(txt);
    }

    public byte getByte(int index)
    {
        // An out-of-range index yields "", so the getters throw NumberFormatException instead of
        // an index error.
        return Byte.parseByte(item(index));
    }

    public double getDouble(int index)
    {
        return Double.parseDouble(item(index));
    }

    public float getFloat(int index)
    {
        return Float.parseFloat(item(index));
    }

    public int getInt(int index)
    {
        return Integer.parseInt(item(index));
    }

    public void add(String item)
    {
        // Items are stored trimmed; a null item throws NullPointerException.
        items.addElement(item.trim());
        itemCount++;
    }
    
    public void add(int item)
    {
        add(Integer.toString(item));
    }
    
    public void add(double item)
    {
        add(Double.toString(item));
    }
    
    
    /**
     * Clear stack.
     */
    public void clear()
    {
        itemCount = 0;
        items.clear();
    }

    public void exchange(int ind1, int ind2)
    {
        // No range check here; an invalid index throws ArrayIndexOutOfBoundsException.
        String tmp1 = items.elementAt(ind1);
        items.setElementAt(items.elementAt(ind2), ind1);
        items.setElementAt(tmp1, ind2);
    }

    public void set(int index, String item)
    {
        // An out-of-range index is silently ignored; unlike add, the item is stored untrimmed.
        if ((index >= 0) && (index < itemCount))
            items.set(index, item);
    }

    public int indexOf(Object elem)
    {
        return items.indexOf(elem);
    }

    public int indexOf(Object elem, int index)
    {
        return items.indexOf(elem, index);
    }

    /**
     * Get item from specified index. If index is out of range, method returns ""!
     */
    public String item(int nr)
    {
        return (nr >= 0) && (nr < itemCount)? items.elementAt(nr): "";
    }

    public int lastIndexOf(Object elem)
    {
        return items.lastIndexOf(elem);
    }

    public int lastIndexOf(Object elem, int index)
    {
        return items.lastIndexOf(elem, index);
    }

    /** Sort the Stack in natural (case-sensitive) string order.
     */
    public void sort()
    {
        Collections.sort(items);
    }

    /** Gets the internal vector data representation.
     */
    public Vector vector()
    {
        // The live vector is returned; elements added or removed through it are not counted in
        // itemCount.
        return items;
    }
    
    /**
     * Format internal stream to String.
     */
    public String toString()
    {
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < itemCount; i++)
        {
                // Items "a" and "b" give "a,b,", and the trailing separator is removed below; an
                // item containing the separator will not parse back as one item.
                result.append(item(i)).append(sepChar);
        }

        if (result.length() != 0)
            result.deleteCharAt(result.length() - 1);

        return result.toString();
    }
    
    /**
     * Parse 'txt' and place result into stack.
     */
    private void parse(String txt)
    {
        StringBuffer item = new StringBuffer();

        // Every separator ends an item, empty ones included: "a,,b" gives "a", "", "b" and ",a"
        // gives "", "a".
        for (int i = 0; i < txt.length(); i++)
        {
            char ch = txt.charAt(i);

            if (ch == sepChar)
            {
                items.addElement(item.toString().trim());
                itemCount++;
                item = new StringBuffer();
            }
            else
            {
                item.append(ch);
            }
        }
        // The length check comes before trimming, so "a," gives only "a", while "a, " gives "a"
        // and "".
        if (item.length() > 0)
        {
            items.addElement(item.toString().trim());
            itemCount++;
        }
    }
}
