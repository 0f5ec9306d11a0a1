package de.ixderex.gpxps;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.xmlbeans.Filer;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * Makes the XMLBeans schema type system of the gpxps documents (the .xsb files under
 * src/main/resources/schemaorg_apache_xmlbeans) from src/main/resources/de/ixderex/gpxps/gpxps.xsd,
 * under the type system name that GPxPSDocument resolves. The schema compiler hashes four hex digits
 * into each type handle; the checked-in gpxps interfaces resolve handles with other digits, so each
 * compiled handle is renamed to the handle of the same name and kind that GPxPSDocument.java names
 * (same length, so the names are replaced in place in the string pools of the .xsb files).
 * Java sources are not written: the gpxps interfaces and impl classes are checked in.
 * <p>
 * Usage (from the project folder, with the build class path):
 * {@code java -cp target/test-classes:<class path> de.ixderex.gpxps.GPxPSTypeSystemGenerator}
 */
public class GPxPSTypeSystemGenerator
{
	/**
	 * This must equal the type system name that GPxPSDocument resolves.
	 */
	private static final String SYSTEM = "s66EDEF7D057C9303830BE41DBD28BBC5";

	/**
	 * @param args optional: project folder (default: the current folder)
	 * @throws Exception if the schema does not compile or a file cannot be written
	 */
	public static void main(String[] args) throws Exception
	{
		File root = new File(args.length > 0 ? args[0] : ".");
		File xsd = new File(root, "src/main/resources/de/ixderex/gpxps/gpxps.xsd");
		File out = new File(root, "src/main/resources");
		String source = new String(Files.readAllBytes(new File(root, "src/main/java/de/ixderex/gpxps/GPxPSDocument.java").toPath()), StandardCharsets.UTF_8);
		List<String> wanted = new ArrayList<String>();
		// This collects every handle the checked-in interfaces resolve, in source order.
		Matcher m = Pattern.compile("resolveHandle\\(\"([a-z0-9]+)\"\\)").matcher(source);
		while (m.find())
		{
			wanted.add(m.group(1));
		}
		final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		// Compiled files are kept in memory and written only after all handles are renamed. A
		// stream is stored when it is closed.
		Filer filer = new Filer()
		{
			public OutputStream createBinaryFile(final String name) throws IOException
			{
				return new ByteArrayOutputStream()
				{
					@Override
					public void close()
					{
						files.put(name, toByteArray());
					}
				};
			}

			// The Java sources are thrown away.
			public Writer createSourceFile(String name)
			{
				return new StringWriter();
			}
		};
		List<Object> errors = new ArrayList<Object>();
		XmlObject schema = XmlObject.Factory.parse(xsd, new XmlOptions().setLoadLineNumbers().setLoadMessageDigest());
		// Errors are collected into the list instead of stopping the compile.
		XmlBeans.compileXmlBeans(SYSTEM, null, new XmlObject[] { schema }, null, XmlBeans.getBuiltinTypeSystem(), filer, new XmlOptions().setErrorListener(errors));
		if (!errors.isEmpty())
		{
			throw new IllegalStateException("gpxps.xsd: " + errors);
		}
		String dir = "schemaorg_apache_xmlbeans/system/" + SYSTEM + "/";
		Map<String, String> rename = new LinkedHashMap<String, String>();
		for (String name : files.keySet())
		{
			if (!name.startsWith(dir) || !name.endsWith(".xsb"))
			{
				continue;
			}
			// The handle is the file name without the folder and ".xsb".
			String handle = name.substring(dir.length(), name.length() - 4);
			for (String w : wanted)
			{
				// Two handles match when they have the same length and the same suffix, and are
				// equal before the four hash digits. For example, name + 1234 + elemtype matches
				// name + abcd + elemtype.
				if (w.length() == handle.length() && w.substring(0, w.length() - 4 - suffix(w).length()).equals(handle.substring(0, handle.length() - 4 - suffix(w).length())) && handle.endsWith(suffix(w)))
				{
					rename.put(handle, w);
				}
			}
		}
		// Every wanted handle needs its own compiled match; otherwise nothing is written.
		if (rename.size() != wanted.size())
		{
			throw new IllegalStateException("handles not found: " + wanted + " in " + files.keySet());
		}
		for (Map.Entry<String, byte[]> e : files.entrySet())
		{
			String name = e.getKey();
			if (!name.endsWith(".xsb"))
			{
				continue;
			}
			// ISO-8859-1 maps each byte to one char and back, so the binary survives. Replacing
			// names of the same length keeps every offset in the string pools.
			String text = new String(e.getValue(), StandardCharsets.ISO_8859_1);
			for (Map.Entry<String, String> r : rename.entrySet())
			{
				text = text.replace(r.getKey(), r.getValue());
				// The .xsb files are looked up by handle name, so the file names are renamed too.
				name = name.replace(r.getKey(), r.getValue());
			}
			File f = new File(out, name);
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
			System.out.println(f);
		}
	}

	private static String suffix(String handle)
	{
		return handle.endsWith("doctype") ? "doctype" : "elemtype";
	}
}
