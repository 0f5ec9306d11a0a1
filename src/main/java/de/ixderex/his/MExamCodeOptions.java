/*
 * Looks up the options of a RIS exam code and turns an option's text into position codes.
 * getOptionGroup takes one group from the code's option string and splits it into and-options
 * marked with '#' and or-options marked with '['. The two index methods search groups 0 to 2
 * through it.
 */
package de.ixderex.his;

import de.ixderex.tools.Stack;

import java.util.Vector;

public class MExamCodeOptions
{
    private MExamCodeRis code;

    public MExamCodeOptions(MExamCodeRis examCode)
    {
        code = examCode;
    }

    /**
     * Returns "" if the option appears in no group; an option found in several groups yields one
     * code per group.
     */
    public String indexOfAndOption(String andOption)
    {
        String reqOption = "";
        for (int x = 0; x < 3; x++)
        {
            Vector o = this.getAndOptionGroup(x);
            if (o.indexOf(andOption) != -1)
            {
                // The group number and the position are both 1-based; for example, the second
                // option of group index 0 gives "{12}".
                reqOption = reqOption.concat("{" + Integer.toString(x + 1) + Integer.toString(o.indexOf(andOption) + 1) + "}");
            }
        }
        return reqOption;
    }

    /**
     * Same search as indexOfAndOption, but over or-options, with codes in square brackets, such as
     * "[21]".
     */
    public String indexOfOrOption(String orOption)
    {
        String reqOption = "";
        for (int x = 0; x < 3; x++)
        {
            Vector o = this.getOrOptionGroup(x);
            if (o.indexOf(orOption) != -1)
            {
                reqOption = reqOption.concat("[" + Integer.toString(x + 1) + Integer.toString(o.indexOf(orOption) + 1) + "]");
            }
        }
        return reqOption;
    }

    public Vector getOrOptionGroup(int index)
    {
        return getOptionGroup(true, index);
    }

    public Vector getAndOptionGroup(int index)
    {
        return getOptionGroup(false, index);
    }

    /**
     * splits the option group at index into and-options (prefixed with '#') and or-options (prefixed with '[')
     * and returns one of them
     */
    private Vector getOptionGroup(boolean orGroup, int index)
    {
        // The Stack is rebuilt from code.getOptions() on every call.
        Stack os = new Stack(code.getOptions());
        String item = os.item(index);

        // A missing or empty group gives an empty list instead of an error.
        if (item.length() == 0) { return new Vector(); }

        StringBuffer sb = new StringBuffer(item);
        // Drops the closing marker of the last option, so that each later replacement leaves only
        // the opening marker on every option.
        sb = sb.deleteCharAt(sb.length() - 1);

        // Worked example: "#a##b#[c]" becomes "#a##b#[c" after the trim, then "#a,#b,[c".
        while (sb.indexOf("##") != -1)
        {
            sb = sb.replace(sb.indexOf("##"), sb.indexOf("##") + 2, ",#");
        }
        while (sb.indexOf("#[") != -1)
        {
            sb = sb.replace(sb.indexOf("#["), sb.indexOf("#[") + 2, ",[");
        }
        while (sb.indexOf("]#") != -1)
        {
            sb = sb.replace(sb.indexOf("]#"), sb.indexOf("]#") + 2, ",#");
        }
        while (sb.indexOf("][") != -1)
        {
            sb = sb.replace(sb.indexOf("]["), sb.indexOf("][") + 2, ",[");
        }

        Vector orStack = new Vector();
        Vector andStack = new Vector();

        Stack stack = new Stack(sb.toString());

        for (int i = 0; i < stack.itemCount; i++)
        {
            if (stack.item(i).charAt(0) == '#')
            {
                // substring(1) strips the '#' marker.
                andStack.add(stack.item(i).substring(1));
            }
            else
            {
                orStack.add(stack.item(i).substring(1));
            }
        }

        if (orGroup)
            return orStack;

        return andStack;
    }
}
