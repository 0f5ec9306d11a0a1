package de.ixderex.tools;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Parameterverwaltung für Kommandozeilenparameter oder für Parameterdateien
 */
public class Parameter
{
	public boolean debug = false;

	public Parameter()
	{
		super();
		// Keys are stored upper-cased, so every lookup is case-insensitive. Values are kept as
		// given.
		p = new Hashtable<String, String>();
	}

	/**
	 * Prüft, ob ein Parameter in der Liste existiert
	 * 
	 * @param pName
	 *            Name des Parameters
	 * @return true wenn der Parameter in der Liste ist
	 */
	public boolean exists(String pName)
	{
		return p.containsKey(pName.toUpperCase());
	}

	/**
	 * Gibt den Wert eines Parameters zurück
	 * 
	 * @param pName
	 *            Parametername
	 * @return Parameterwert
	 */
	public String getValueS(String pName)
	{
		// The parameter must exist, so check it with exists() first. Only this getter and
		// getValueStack trim the value.
		return p.get(pName.toUpperCase()).trim();
	}

	/**
	 * Gibt den Wert eines Parameters zurück
	 * 
	 * @param pName
	 *            Parametername
	 * @return Parameterwert
	 */
	public Stack getValueStack(String pName)
	{
		return new Stack(p.get(pName.toUpperCase()).trim());
	}

	/**
	 * Gibt den Wert eines Parameters zurück
	 * 
	 * @param pName
	 *            Parametername
	 * @return Parameterwert
	 */
	public int getValueI(String pName)
	{
		// The value is passed to Validate.makeNum untrimmed.
		return Validate.makeNum(p.get(pName.toUpperCase()));
	}

	/**
	 * Gibt den Wert eines Parameters zurück
	 * 
	 * @param pName
	 *            Parametername
	 * @return Parameterwert
	 */
	public boolean getValueB(String pName)
	{
		return Validate.makeBoolean(p.get(pName.toUpperCase()));
	}

	/**
	 * Setzt einen Parameter und überschreibt alle bereits vorhandenen
	 * 
	 * @param key
	 *            Name des Parameters
	 * @param value
	 *            Wert des Parameters
	 */
	public void setParameter(String key, String value)
	{
		// A null key or value is silently ignored.
		if( (key != null) && (value != null) )
		{
			p.put(key.toUpperCase(), value);
		}
	}

	/**
	 * Setzt einen Parameter und überschreibt alle bereits vorhandenen
	 * 
	 * @param key
	 *            Name des Parameters
	 * @param value
	 *            Wert des Parameters
	 */
	public void setParameterS(String key, String value)
	{
		// "" + value turns null into the text "null", so this stores it where setParameter would
		// drop it.
		setParameter(key, "" + value);
	}

	/**
	 * Setzt einen Parameter und überschreibt alle bereits vorhandenen
	 * 
	 * @param key
	 *            Name des Parameters
	 * @param value
	 *            Wert des Parameters
	 */
	public void setParameterB(String key, boolean value)
	{
		setParameter(key, "" + value);
	}

	/**
	 * Setzt einen Parameter und überschreibt alle bereits vorhandenen
	 * 
	 * @param key
	 *            Name des Parameters
	 * @param value
	 *            Wert des Parameters
	 */
	public void setParameterI(String key, int value)
	{
		setParameter(key, "" + value);
	}

	/**
	 * Gibt die Anzahl an Parametern in dieser Liste zurück
	 * 
	 * @return Anzahl an Parametern
	 */
	public int size()
	{
		return p.size();
	}

	/**
	 * Gibt ein Array mit allen Parameternamen zurück
	 * 
	 * @return Parameterliste
	 */
	public String[] getParameters()
	{
		int len = size();
		String[] res = new String[len];
		// Hashtable key order is unspecified, and the array assumes the table does not change
		// between size() and enumeration.
		Enumeration e = p.keys();
		for( int i = 0; i < len; i++ )
		{
			res[i] = (String) e.nextElement();
		}
		return res;
	}

	/**
	 * Kopiert Parameter in de Liste der Paramter
	 * 
	 * @param args
	 *            Array mit Parametern
	 * @throws IOException
	 */
	public void setParameterFromArray(String[] args) throws IOException
	{
		String tmp;

		for( int i = 0; i < args.length; i++ )
		{
			tmp = args[i];
			// A later argument with the same name overrides an earlier one, and an argument
			// without '=' gets an empty value.
			p.put(getParameter(tmp).toUpperCase(), getValue(tmp));
		}
	}

	/**
	 * Lädt alle Parameter aus einer Datei
	 * 
	 * @param f
	 *            Datei, die ausgelesen werden soll
	 * @throws IOException
	 */
	public void setParameterFromFile(File f) throws IOException
	{
		if( f.exists() && f.canRead() )
		{
			FileReader fileReader = new FileReader(f);
			BufferedReader reader = new BufferedReader(fileReader);

			String line;
			try
			{
				do
				{
					line = reader.readLine();
					// Lines starting with % are comments and empty lines are skipped. Lines are
					// not trimmed.
					if( (line != null) && !line.startsWith("%") && (line.length() > 0) )
					{
						p.put(getParameter(line).toUpperCase(), getValue(line));
					}
				} while( line != null );
			}
			catch( EOFException _ex )
			{
			}

			reader.close();
			fileReader.close();
		}
	}

	/**
	 * Setzt die Parameter aus einem Kommandozeilenstring http://ort/pfad/datei?PARA1=WERT1&PARA2=WERT2
	 * 
	 * @param in
	 *            Kommandozeilenstring
	 */
	public void setParameterFromURL(String in)
	{
		String param;
		if( in.indexOf('?') > -1 )
		{
			// The part before '?' is stored under HTTPDATEI. A query parameter named httpdatei
			// overwrites it.
			p.put("HTTPDATEI", in.substring(0, in.indexOf('?')));
			in = in.substring(in.indexOf('?') + 1, in.length());
			Stack params = new Stack(in, '&');
			for( int i = 0; i < params.itemCount; i++ )
			{
				param = params.item(i);
				p.put(getParameter(param).toUpperCase(), getValue(param));
			}
		}
		else
		{
			p.put("HTTPDATEI", in);
		}
	}

	/**
	 * Gebe alle Parameter als String zurück
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		Enumeration e = p.keys();
		StringBuffer res = new StringBuffer("");
		while( e.hasMoreElements() )
		{
			String key = (String) e.nextElement();
			res.append(key);
			res.append("=");
			res.append(p.get(key));
			res.append("\n");
		}
		return res.toString();
	}

	/**
	 * Extrahiere den Namen des Parameters aus einem String
	 * 
	 * @param in
	 *            Parameterstring
	 * @return Name des Parameters
	 */
	private String getParameter(String in)
	{
		// The name is everything before the first '=', so "a=b=c" gives name "a".
		int i = in.indexOf('=');
		if( i < 0 )
		{
			return in;
		}
		else
		{
			return in.substring(0, i);
		}
	}

	/**
	 * Extrahiere den Wert des Parameters aus einem String
	 * 
	 * @param in
	 *            Parameterstring
	 * @return Wert des Parameters
	 */
	private String getValue(String in)
	{
		int i = in.indexOf('=');
		// Both "a" and "a=" give an empty value, and "a=b=c" gives "b=c".
		if( i < 0 || i == in.length() - 1 )
		{
			return "";
		}
		else
		{
			return in.substring(i + 1, in.length());
		}
	}

	/** Liste der Paramter */
	protected Hashtable<String, String> p;
}
