/*
 * Holds the LLP framing settings: character set, start character, width of an optional length
 * prefix, and the sequence of stop characters. The no-argument constructor keeps the defaults
 * below, and each setter replaces one of them.
 */
package de.ixderex.hl7.io;

import de.ixderex.tools.Stack;

public class LLPParameter
{
	public LLPParameter()
	{
	}																						
	public LLPParameter(String _charSet, int _startChar, Stack _stopChars, int _frameBufferLength)
	{
		charSet			= _charSet;	
		startChar 		= _startChar;
		frameBufferLength= _frameBufferLength;
		stopChars		= _stopChars;
	}
	//Required Setmethoden 
	public void setCharSet(String value)						{ charSet=value; 					}
	public void setStartChar(int value) 						{ startChar=value; 					}
	public void setFrameBufferLength(int value)					{ frameBufferLength=value; 			}
	public void setStopChars(Stack value)						{ stopChars=value; 					}

	// Required Getmethoden
	public String 	getCharSet()			{ 	return charSet; 			}
	public int 		getStartChar()			{ 	return startChar; 			}
	public int 		getFrameBufferLength()	{ 	return frameBufferLength;	}
	public Stack 	getStopChars()			{ 	return stopChars; 			}

	private String 	charSet			 = "ISO-8859-1";
	/**
	 * Start character, written before each message and required as the first character on receive.
	 */
	private int 	startChar 		 = 0x0B;
	/**
	 * Zero means no length prefix. A positive value is the fixed width of the zero-padded length
	 * written after the start character and skipped on receive.
	 */
	private int 	frameBufferLength= 0;
	/**
	 * Stop sequence of codes 28 then 13, written after the text in this order and matched in this
	 * order when receiving.
	 */
	private Stack 	stopChars		 = new Stack("28,13",',');					
}
