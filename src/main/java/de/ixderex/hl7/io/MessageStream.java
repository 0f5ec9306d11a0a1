/*
 * Sends and receives text over byte streams with the LLP framing from an LLPParameter: start
 * character, optional zero-padded length, text, then the stop characters. Receiving reads one
 * character at a time until the whole stop sequence has matched. It then strips the length prefix
 * and stop characters, and the getMessage variants parse the result into a Message. The terminate
 * flag set by abortReceive ends a pending receive with null. When the logger level is ALL, every
 * character sent or read is echoed to standard output.
 */
package de.ixderex.hl7.io;

import de.ixderex.hl7.model.Message;
import de.ixderex.tools.Stack;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.pause;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class MessageStream
{
	/**
	 * Default framing, replaced only when the constructor gets a non-null parameter object.
	 */
	private LLPParameter llp = new LLPParameter();
	private Logger log;
  /**
   * Reset to false at the start of each receive; abortReceive sets it so the read loops stop.
   */
  private boolean terminate;
	
  public MessageStream( LLPParameter _llp, Logger _log)
	{
		log = _log;
		if(_llp!=null) llp=_llp;
	}
  public void abortReceive()
  {
		terminate = true;
  }

  
  /**
   * Writes start character, optional length, text and stop characters in that order through a
   * Writer in the configured charset. The flush in finally pushes out whatever was written even if
   * a later write fails.
   */
  public void sendMessage(OutputStream out, String msgText) throws Exception
	{
		// send message over LLP
		Writer wout	=  new OutputStreamWriter(out, llp.getCharSet());
    try
    {
      int charOut=llp.getStartChar();
      wout.write(charOut);
      charToScreen(charOut);

      int  msgLenFrame = llp.getFrameBufferLength();  
      if(msgLenFrame!=0)
      {
        // The length counts Java characters of msgText, not encoded bytes, and is filled on the
        // left with '0' up to msgLenFrame.
        String lenString = Integer.toString(msgText.length());
        lenString = StringFormat.fillLeft(lenString, msgLenFrame,'0');
        writeString(wout, lenString);
      }
      
      writeString(wout,msgText);

      Stack stopChars = llp.getStopChars();
      for(int i=0; i < stopChars.itemCount; i++)
      {
        charOut = stopChars.getInt(i);
        wout.write(charOut);
        charToScreen(charOut);
      }
    }
    finally
    {
      wout.flush();
    } 
	}
	/**
	 * Writes one character at a time so that charToScreen can echo each one.
	 */
	private final void writeString(Writer writer, String string) throws Exception
	{
		for(int i=0; i < string.length(); i++)
		{
			int charOut = string.charAt(i);	
			writer.write(charOut);
			charToScreen(charOut);
		}
	}
  
	public void sendMessage(OutputStream sout, Message msg) throws Exception
  {
    // Segments are indexed from 1 to getCount inclusive.
    for(int y=1; y<=msg.getCount(); y++)
      log.debug("  >"+msg.getSegment(y).toString());

    sendMessage(sout,msg.toString());
  }
  public void sendMessage(OutputStream sout, Message msg, String charset) throws Exception
  {
    // Logs each segment after encoding and decoding it with the platform default charset, then
    // sends exactly as the two-argument overload does.
    Charset cs = Charset.defaultCharset();
    for(int y=1; y<=msg.getCount(); y++)
      log.debug("  >"+new String(cs.encode(msg.getSegment(y).toString()).array(),cs));

    sendMessage(sout,msg.toString());
  }
  
  /**
   * Returns the framed text without start character, length prefix or stop characters, or null if
   * abortReceive ended the read.
   */
  public String getText ( InputStream sin) throws Exception
  {
    int startFrame =llp.getStartChar();
    Stack stopFrames=llp.getStopChars();
    int stopLen = stopFrames.itemCount;
    int NO_BYTE_AVAILABLE = -1;
    int END_OF_MSG_REACHED = -2;
    terminate = false;
    Reader in = new InputStreamReader(sin, llp.getCharSet());

    int input = in.read();
    charToScreen(input);
    // The very first character must be the start character; anything else fails the receive,
    // including -1 from an already ended stream.
    if(input!= startFrame) throw new MessageStreamException("Invalid start frame in data stream!: Expect (char)"+startFrame +" != Actual (char)"+ input);
    int stopPos = 0;
    StringBuffer  txtBuf = new StringBuffer();
    while(input !=NO_BYTE_AVAILABLE && input != END_OF_MSG_REACHED && !terminate)
    {
      // Each character gets up to 60 read attempts with a 2-second pause after each -1, so about
      // 120 seconds before the timeout.
      int messageTimeOut = 60; // ca.  2 Minuten Bedenkzeit
      input = NO_BYTE_AVAILABLE;
      while(input == NO_BYTE_AVAILABLE && messageTimeOut!=0 && !terminate)
      {
        input = in.read();
        if(input == NO_BYTE_AVAILABLE)
        {
          pause.pause(2000);
        }
        messageTimeOut--;
      }
      if(messageTimeOut == 0)
        throw new MessageStreamException("Message timeOut. Cancel data stream!");
      charToScreen(input);
      txtBuf.append((char)input);
      // Stop characters must arrive one after another: each match advances stopPos, and any other
      // character resets it to 0. Once all stopLen have matched, input becomes -2, which ends the
      // loop.
      if(input == stopFrames.getInt(stopPos))
      {
        stopPos++;
        if (stopPos==stopLen) input=END_OF_MSG_REACHED;  // Stop Tags gefunden und Buffer Ende erreicht
      }
      else // Stop Tags noch nicht gefunden
        stopPos = 0;
    }
    // On abort the partly read buffer is discarded.
    if(terminate) return null;
    if(input!= END_OF_MSG_REACHED) throw new MessageStreamException("Cancel data stream. No HL7 message found!");
    String txtMsg = txtBuf.toString();
		// The buffer holds prefix, text and stop characters, because the start character was never
		// appended. Example: width 4, text ABC, stops 28,13 give 9 characters, and substring(4,7)
		// yields ABC.
		txtMsg = txtMsg.substring(llp.getFrameBufferLength(),txtMsg.length()-stopFrames.itemCount);
    return txtMsg;
  }

  /**
   * Parses the text from getText and logs each segment. A null from an aborted receive is passed
   * to the Message constructor as is.
   */
  public Message getMessage ( InputStream sin)  throws Exception
  {
    // get message over LLP
    Message msg = new Message(log,getText(sin));

    for(int y=1; y<=msg.getCount(); y++)
        log.debug("  >"+msg.getSegment(y).toString());
    return msg;
  }

  /**
   * Control characters below 32 print as hex, for example 13 as (0xd) followed by a line break;
   * all others print as the character itself.
   */
  private void charToScreen(int c)
  {
         if(log.getLevel()== Level.ALL)
         {
           if(c < 32)
             System.out.print("(0x"+Integer.toHexString(c)+")");
           else
           System.out.print((char)c);

           if(c==13)
            System.out.println("");
         }
  }

  /**
   * Repeats getText's framing and timeout loop inline, then parses and logs the text as the
   * one-argument getMessage does.
   */
  public Message getMessage ( InputStream sin,int socketTimeOut)  throws Exception
  {
    int startFrame =llp.getStartChar();
    Stack stopFrames=llp.getStopChars();
    int stopLen = stopFrames.itemCount;
    int NO_BYTE_AVAILABLE = -1;
    int END_OF_MSG_REACHED = -2;
    terminate = false;
		// Wichtig !!! charSet auslesen
    Reader in = new InputStreamReader(sin, llp.getCharSet());

    int input = in.read();
    charToScreen(input);
    if(input!= startFrame) throw new MessageStreamException("Invalid start frame in data stream!: Expect (char)"+startFrame +" != Actual (char)"+input);
    int stopPos = 0;
    StringBuffer  txtBuf = new StringBuffer();
    while(input !=NO_BYTE_AVAILABLE && input != END_OF_MSG_REACHED && !terminate)
    {
      int messageTimeOut = 60; // ca.  2 Minuten Bedenkzeit
      input = NO_BYTE_AVAILABLE;
      while(input == NO_BYTE_AVAILABLE && messageTimeOut!=0 && !terminate)
      {
        input = in.read();
        if(input == NO_BYTE_AVAILABLE)
        {
          pause.pause(2000);
        }
        messageTimeOut--;
      }
      if(messageTimeOut == 0)
        throw new MessageStreamException("Message timeOut. Cancel data stream!");
      charToScreen(input);
      txtBuf.append((char)input);
      if(input == stopFrames.getInt(stopPos))
      {
        stopPos++;
        if (stopPos==stopLen) input=END_OF_MSG_REACHED;  // Stop Tags gefunden und Buffer Ende erreicht
      }
      else // Stop Tags noch nicht gefunden
        stopPos = 0;
    }
    if(terminate) return null;
    if(input!= END_OF_MSG_REACHED) throw new MessageStreamException("Cancel data stream. No HL7 message found!");
    String txtMsg = txtBuf.toString();
		// Same stripping as in getText: leading prefix width and trailing stop characters are cut
		// off.
		txtMsg = txtMsg.substring(llp.getFrameBufferLength(),txtMsg.length()-stopFrames.itemCount);
    Message msg = new Message(log,txtMsg);
    for(int y=1; y<=msg.getCount(); y++)
        log.debug("  >"+msg.getSegment(y).toString());
    return msg;
  }
}
