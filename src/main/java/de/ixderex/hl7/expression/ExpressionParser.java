/*
 * Splits an expression at every '+' into ExpressionItem terms, then concatenates their converted
 * values for a given message. The constructor and setExpression both reparse, and parsing clears
 * the previous items first.
 */
package de.ixderex.hl7.expression;

import de.ixderex.hl7.model.Message;

import java.util.Vector;

public class ExpressionParser
{

	public ExpressionParser(String expression)
	{
		exp=expression;
		parse();
	}

  public void setExpression(String expression)
	{
		exp=expression;
		parse();
	}	

	private String exp;

  private void parse()
	{
		itemList.clear();
		String item="";
		for(int i=0; i <exp.length() ; i++)
		{
			// A '+' always separates terms, even inside a quoted literal, so a literal cannot
			// contain one.
			if( exp.charAt(i) == '+' )
			{
				itemList.add(new ExpressionItem(item));
				item = "";
			}
			else
				item = item.concat(""+exp.charAt(i));
		}
		// A trailing '+' adds no extra term, but two consecutive ones add an empty one.
		if( item.length() != 0 )
		{
			itemList.add(new ExpressionItem(item));
		}
	}
  public String convert(Message msg) throws ExpressionException 
  {
    String result="";
		for(int i=0; i < itemList.size() ; i++)
    {
       result=result.concat( ((ExpressionItem) itemList.get(i)).convert(msg));
    }
		return result;
  }

	private Vector itemList = new Vector();

}
