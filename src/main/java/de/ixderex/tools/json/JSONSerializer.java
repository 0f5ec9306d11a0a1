/*
 * Writes Java values as JSON text to a writer and parses JSON text back into Java values. Writing
 * recurses through writeValue, which chooses a JSON form from the runtime type: null, strings,
 * numbers, booleans, dates, arrays, lists, Hashtables and objects whose fields carry JSONProperty.
 * Reading starts at read(Reader), which peeks at the next value's kind with getNextType through
 * mark and reset, then hands off to a reader for that kind; arrays call read again for each
 * element. Any reader passed in must support mark and reset.
 */
package de.ixderex.tools.json;

import de.ixderex.tools.ReflectionTool;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

public class JSONSerializer {
	/**
	 * Kind of value found at the next non-space character; JT_Empty means a closing bracket was
	 * seen, as in an empty array.
	 */
	public static enum JSONType {
		JT_String,
		JT_Array,
		JT_Object,
		JT_NULL,
		JT_Number,
		JT_Boolean,
		JT_Empty
	};

	private Writer writer;
	/**
	 * Encodes output as UTF-8; the charset overload throws UnsupportedEncodingException for an
	 * unknown name.
	 */
	public JSONSerializer(OutputStream out) throws UnsupportedEncodingException {
		writer = new OutputStreamWriter(out,"utf-8");
	}
	
	public JSONSerializer(OutputStream out,String charsetName) throws UnsupportedEncodingException {
		writer = new OutputStreamWriter(out,charsetName);
	}
	
	public JSONSerializer(Writer writer) {
		this.writer = writer;
	}
	
	/**
	 * The writer is flushed by writeValue but never closed here.
	 */
	public final static void write(Object o,Writer writer) throws Exception {
		JSONSerializer serializer = new JSONSerializer(writer);
		serializer.writeValue(o, null);
	}
	
	/**
	 * No explicit flush is needed: writeValue flushes after every value, so the bytes reach the
	 * stream while it stays open.
	 */
	public final static void write(Object o,OutputStream out,String charsetName) throws Exception {
		OutputStreamWriter wout = new OutputStreamWriter(out,charsetName);
		write(o, wout);
	}
	
	public void write(Object valueObject) throws Exception {
		writeValue(valueObject, null);
	}
	
	/**
	 * Appends one value and returns the same writer; property is non-null only for annotated
	 * fields, where it supplies the date pattern.
	 */
	private Writer writeValue(Object valueObject, JSONProperty property) throws Exception {
		// Lists become arrays first so the Object[] branch below handles them too.
		if (valueObject instanceof Vector<?>)
			valueObject = ((Vector<?>)valueObject).toArray();
		else if (valueObject instanceof ArrayList<?>) {
			valueObject = ((ArrayList<?>)valueObject).toArray();
		}
		
		if (valueObject == null) {
			writer.append("null");
		}
		else if (valueObject instanceof String) {
			String s = encodeString(valueObject.toString());
			writer.append(s);
		}
		else if (valueObject instanceof Boolean) {
			writer.append(((Boolean)valueObject) ? "true":"false");
		}
		else if (valueObject instanceof Integer) {
			writer.append(((Integer)valueObject).toString());
		}
		else if (valueObject instanceof Long) {
			writer.append(((Long)valueObject).toString());
		}
		else if (valueObject instanceof Double || valueObject instanceof Float) {
			writer.append(valueObject.toString());
		}
		else if (valueObject instanceof Date) {
			// Dates are written as quoted strings; array elements and Hashtable values get no
			// property, so they use this default pattern.
			String dateformat = "yyyy.MM.dd HH:mm:ss";
			if (property != null) {
				dateformat = property.dateformat();
			}
			writer.append(encodeString(new SimpleDateFormat(dateformat).format((Date)valueObject)));
		}
		else if (valueObject instanceof Object[]) {
			Object[] array = (Object[])valueObject;
			writer.append("[");
			for(int q=0;q<array.length;q++) {
				if (q>0) {
					// Array items are separated by a comma and a space, object members below by a
					// comma only.
					writer.append(", ");
				}
				writeValue(array[q], null);
			}
			writer.append("]");
		}
		else if (valueObject instanceof Hashtable<?,?>) {
			Hashtable<String,Object> ht = (Hashtable<String,Object>)valueObject;
			// Keys come in Hashtable enumeration order, so member order need not match insertion
			// order.
			Enumeration<String> enu = ht.keys();
			writer.append("{");
			int itemsCount = 0;
			while (enu.hasMoreElements()) {
				if (itemsCount>0) {
					writer.append(",");
				}
				String propertyName = enu.nextElement();
				writer.append(encodeString(propertyName));
				writer.append(":");
				Object vo = ht.get(propertyName);
				writeValue(vo, null);
				itemsCount++;
			}
			writer.append("}");
		}
		else if (valueObject instanceof JSONSimpleObject) {
			// Writes a one-member object, e.g. name x and value 5 give {"x":5}.
			JSONSimpleObject so = (JSONSimpleObject)valueObject;
			writer.append("{");
			writer.append(encodeString(so.getName()));
			writer.append(":");
			writeValue(so.getValue(),null);
			writer.append("}");
		}
		else if (valueObject instanceof Object) {
			// Every other non-null object is written through its JSONProperty fields only; fields
			// without the annotation are left out.
			Hashtable<String,JSONProperty> props = getPropertyAnnotations(valueObject);
			Enumeration<String> enu = props.keys();
			writer.append("{");
			int itemsCount = 0;
			while (enu.hasMoreElements()) {
				if (itemsCount>0) {
					writer.append(",");
				}
				String propertyName = enu.nextElement();
				JSONProperty p = props.get(propertyName);
				// An empty annotation name falls back to the field name; e.g. field count
				// annotated with name n is written as "n":...
				writer.append(encodeString(("".equals(p.name()))?propertyName:p.name()));
				writer.append(":");
				Object vo = ReflectionTool.getValue(valueObject, propertyName);
				writeValue(vo,p);
				itemsCount++;
			}
			writer.append("}");
		}
		// Runs after every value, nested ones included.
		writer.flush();
		return writer;
	}
	
	/**
	 * Wraps text in double quotes and escapes the quote, the backslash and the control characters
	 * b, f, n, r and t; all other characters are copied unchanged.
	 */
	private final static String encodeString(String text) {
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("\"");
		for(int i=0;i<text.length();i++) {
			char c = text.charAt(i);
			switch(c) {
			case '"':sbuf.append("\\\"");break;
			case '\\':sbuf.append("\\\\");break;
			case '\b':sbuf.append("\\b");break;
			case '\f':sbuf.append("\\f");break;
			case '\n':sbuf.append("\\n");break;
			case '\r':sbuf.append("\\r");break;
			case '\t':sbuf.append("\\t");break;
			default: sbuf.append(c);
			}
		}
		sbuf.append("\"");
		return sbuf.toString();
	}
	
	/**
	 * Collects annotated fields of the class and each superclass up to Object; if a subclass and a
	 * superclass both annotate a field of the same name, the superclass entry wins because it is
	 * visited later.
	 */
	protected final static Hashtable<String,JSONProperty> getPropertyAnnotations(Object object) {
		Hashtable<String,JSONProperty> result = new Hashtable<String,JSONProperty>();
		// now look into every field of the object and check the annotations
		Class c = object.getClass();
		do {
			for(Field f:c.getDeclaredFields()) {
				for(Annotation a:f.getDeclaredAnnotations()) {
					if (a instanceof JSONProperty) {
						result.put(f.getName(),(JSONProperty)a);
					}
				}
			}
			c = c.getSuperclass();
		}while(c != null);
		return result;
	}
	
	public final static Object read(InputStream in) throws IOException {
		return read(in,"utf-8");
	}

	public final static Object read(InputStream in, String charsetName) throws IOException {
		BufferedInputStream bin = new BufferedInputStream(in);
		InputStreamReader isr = new InputStreamReader(bin,charsetName);
		
		// The BufferedReader supplies the mark and reset support the parser depends on.
		return read(new BufferedReader(isr));
	}
	
	/**
	 * Reads raw characters up to, but not including, the next comma, closing bracket or brace,
	 * leaving that delimiter unread via mark and reset; e.g. on 12,3 it returns 12 and the comma
	 * stays in the reader.
	 */
	private final static String readNextValue(Reader reader) throws IOException {
		StringBuffer sbuf = new StringBuffer();
		int b = -1;
		while ((b=reader.read())!=-1 && (b != ',' && b != ']' && b != '}')) {
			sbuf.append((char)b);
			reader.mark(1);
		}
		if (b!= -1) reader.reset();
		return sbuf.toString();
	}
	
	/**
	 * Consumes characters through the next comma, opening bracket or brace and returns it, or -1
	 * at end of stream.
	 */
	private final static int readNextStartDelimiter(Reader reader) throws IOException {
		int b=-1;
		while ((b=reader.read())!=-1 && (b != ',' && b != '[' && b != '{'));
		return b;
	}

	/**
	 * Consumes through the next comma, closing bracket or brace; readArray uses the returned
	 * character to decide whether more elements follow.
	 */
	private final static int readNextEndDelimiter(Reader reader) throws IOException {
		int b=-1;
		while ((b=reader.read())!=-1 && (b != ',' && b != ']' && b != '}'));
		return b;
	}
	
	/**
	 * Skips everything before the first double quote, then collects characters until the closing
	 * quote; returns null if the stream ends before an opening quote. E.g. "a\"b" yields a"b.
	 */
	private final static String readString(Reader reader) throws IOException {
		StringBuffer sbuf = new StringBuffer();
		Logger.getLogger(JSONSerializer.class).debug("Reading string");

		boolean enclosed = false;
		int b = -1;
		while ((b=reader.read())!=-1) {
			if (!enclosed) {
				enclosed = b == '"';
			}
			else {
				if (b == '\\') {
					int c = reader.read();
					switch(c) {
					case 'b':sbuf.append("\b");break;
					case 't':sbuf.append("\t");break;
					case 'n':sbuf.append("\n");break;
					case 'f':sbuf.append("\f");break;
					case 'r':sbuf.append("\r");break;
					case '\\':sbuf.append("\\");break;
					case '"':sbuf.append("\"");break;
					}
				}
				else {
					if (b == '"') break;
					sbuf.append(Character.toString((char)b));
				}
				
			}
		}
		Logger.getLogger(JSONSerializer.class).debug("String="+sbuf.toString());
		return enclosed?sbuf.toString():null;
	}

	/**
	 * Consumes the opening bracket, then alternates reading an element and its trailing delimiter
	 * until ] or end of stream. For [] the element read sees ] as JT_Empty and returns null, which
	 * is not added, and the delimiter read then consumes the ]; null elements are skipped the same
	 * way.
	 */
	private final static Vector readArray(Reader reader) throws IOException {
		Vector v = new Vector();

		// read the first start delimiter
		int b=readNextStartDelimiter(reader);
		do {
			// read the value
			Object value = read(reader);
			if (value != null) v.add(value);
			// read the end delimiter
			b = readNextEndDelimiter(reader);
		}while (b != ']' && b != -1);
		Logger.getLogger(JSONSerializer.class).debug("Array="+Arrays.toString(v.toArray()));
		
		return v;
	}
	
	/**
	 * Peeks inside a mark of ten characters: skips up to eight spaces, classifies the first other
	 * character, then resets so the caller starts from the same spot. Only the space character
	 * counts as whitespace; nine leading spaces or end of stream raise IOException.
	 */
	private final static JSONType getNextType(Reader reader) throws IOException {
		JSONType result = JSONType.JT_Empty;
		reader.mark(10);
		try {
			int i=0;
			int b=reader.read();
			while ((i<9) && (b != -1) && (b== (int)' ')) {
				b=reader.read();
				i++;
			}
			if ((i==9) || (b==-1)) {
				Logger.getLogger(JSONSerializer.class).debug("I="+Integer.toString(i));
				throw new IOException("No JSON string found");
			}
			
			switch(b) {
				case '{':result = JSONType.JT_Object;break;
				case '[':result = JSONType.JT_Array;break;
				case '}':result = JSONType.JT_Empty;break;
				case ']':result = JSONType.JT_Empty;break;
				case '"':result = JSONType.JT_String;break;
				case 'n':result = JSONType.JT_NULL;break;
				case 'f':result = JSONType.JT_Boolean;break;
				case 't':result = JSONType.JT_Boolean;break;
				// Anything else, such as a digit or minus sign, is treated as a number.
				default:result = JSONType.JT_Number;
			}
		}
		finally {
			reader.reset();
		}
		Logger.getLogger(JSONSerializer.class).debug("Found "+result.toString());
		return result;
	}

	private final static Hashtable<String,Object> readObject(Reader reader) {
		Hashtable<String,Object> h = new Hashtable<String,Object>();
		
		
		return h;
	}
	/**
	 * Returns null for JSON null, for a closing bracket (JT_Empty) and for a string with no
	 * opening quote.
	 */
	public final static Object read(Reader reader) throws IOException {
		Object o = null;
		JSONType jt = getNextType(reader);
		int b=-1;
		if (jt == JSONType.JT_NULL) {
			// Consumes the null literal up to the next delimiter.
			readNextValue(reader);
			o = null;
		}
		else if (jt == JSONType.JT_String) {
			o = readString(reader);
		}
		else if (jt == JSONType.JT_Number) {
			// Text that fits in an int becomes Integer; anything else, e.g. 3.5 or 3000000000,
			// falls back to Float, and text neither can parse ends in a NumberFormatException from
			// parseFloat.
			String value = readNextValue(reader).trim();
			try {
				o = new Integer(Integer.parseInt(value));
			}
			catch(Exception ex) {
				o = new Float(Float.parseFloat(value));
			}
		}
		else if (jt == JSONType.JT_Object) {
			o = readObject(reader);
		}
		else if (jt == JSONType.JT_Array) {
			o = readArray(reader);
		}
		else if (jt == JSONType.JT_Boolean) {
			String value = readNextValue(reader).trim();
			// Only text equal to true, ignoring case, gives true; any other text gives false.
			o = Boolean.parseBoolean(value);
		}
		return o;
	}
	
}
