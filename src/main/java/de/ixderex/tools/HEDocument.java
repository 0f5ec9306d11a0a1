package de.ixderex.tools;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Wrapper around the native MHEDocument library. Each object is known to the library only by its
 * instanceID, and every native call passes that ID.
 */
public class HEDocument {



	/*
	 * Joins various document formats into IxderexFormat allowing ixderex
	 * website to handle easier and more comfortable any input format user have.
	 */
	public static final int FILE_FORMAT_HE = 0;
	public static final int FILE_FORMAT_ANSI = 1;
	public static final int FILE_FORMAT_OEM = 2;
	public static final int FILE_FORMAT_RTF = 3;
	public static final int FILE_FORMAT_TX = 4;
	public static final int FILE_FORMAT_HTML = 5;
	public static final int FILE_FORMAT_PDF = 6;
	public static final int FILE_FORMAT_UTF16 = 7;
	public static final int FILE_FORMAT_TX_UNICODE = 8;
	public static final int FILE_FORMAT_WORD = 9;
	public static final int FILE_FORMAT_WORD_DOCX = 10;

	/**
	 * Load JNI DLL
	 */
	static {
		//
		// Load library
		//
		System.loadLibrary("MHEDocument");
	}

	public native String about();

	/**
	 * Makes a new HEDocument
	 * 
	 * @throws InternalDocConverterException
	 */
	public HEDocument() throws InternalDocConverterException {
		//
		// Initialize library
		//
		if (!init(instanceID)) {
			// instanceID is already set here, because field initializers run before the
			// constructor body. A failed native init aborts construction.
			throw new InternalDocConverterException("Init failed!");
		}
	}

	/**
	 * 
	 * @param in
	 * @throws Exception
	 */
	public HEDocument(InputStream in) throws Exception {
		this();
		// loadFromStream closes in when it is done, on success and on failure.
		loadFromStream(in);
	}

	/**
	 * 
	 * @param in
	 * @param sourceFormat
	 * @throws Exception
	 */
	public HEDocument(InputStream in, int sourceFormat) throws Exception {
		this();
		setSourceFormat(instanceID, sourceFormat);
		loadFromStream(in);
	}

	/**
	 * 
	 * @param byteArray
	 * @throws InternalDocConverterException
	 */
	public HEDocument(byte[] byteArray) throws InternalDocConverterException {
		this();
		setBytes(byteArray);
	}

	/**
	 * 
	 * @param file
	 * @throws Exception
	 */
	public HEDocument(File file) throws Exception {
		this();
		InputStream in = new FileInputStream(file);
		try {
			loadFromStream(in); // Load using streams
		} finally {
			// loadFromStream has already closed this stream; closing a FileInputStream a second
			// time has no effect.
			in.close(); // close the input stream
		}
	}

	/**
	 * Load document from stream, guess format. A ZIP stream is unpacked and
	 * its first entry is loaded. For formats that cannot be recognized use
	 * loadFromStream with supplied sourceFormat (see
	 * HEDocument.FILE_FORMAT...)!
	 * 
	 * @param in
	 * @throws Exception
	 */
	public void loadFromStream(InputStream in) throws Exception {
		BufferedInputStream bin = null;
		try {
			bin = new BufferedInputStream(in);
			// The mark lets the two-byte peek be undone, so the ZIP reader or the native loader
			// still sees the stream from its first byte. The limit of 3 covers the 2 bytes read.
			bin.mark(3);
			byte b[] = new byte[2];
			bin.read(b, 0, 2);
			bin.reset();
			// "PK" starts the ZIP signature. Only the first entry is unpacked and later entries
			// are ignored.
			if(b[0] == 'P' & b[1] == 'K'){
				//Its a ZIPfile
				ZipInputStream zin = null;
				try {
					zin = new ZipInputStream(bin);
					ZipEntry entry = zin.getNextEntry();
					if (entry == null) {
						throw new InternalDocConverterException("ZIP stream contains no entry");
					}
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte buf[] = new byte[8192];
					int bytes_read;
					while ((bytes_read = zin.read(buf, 0, buf.length)) != -1) {
						out.write(buf, 0, bytes_read);
					}
					byte f[] = out.toByteArray();
					if (!setBytes(f)) {
						throw new InternalDocConverterException(getLastError());
					}
				} finally {
					// Closing zin also closes bin. The outer finally then closes bin again.
					if (zin != null)
						zin.close();
				}
			}
			else{
				byte f[] = bin.readAllBytes();
				setBytes(f);
			}
		} finally {
			if (bin != null) {
				bin.close();
			}
		}
	}
	
	/**
	 * Load document from stream, with supplied sourceFormat (see
	 * HEDocument.FILE_FORMAT...).
	 * 
	 * @param in
	 * @param sourceFileFormat
	 * @throws Exception
	 */
	public void loadFromStream(InputStream in, int sourceFileFormat)
			throws Exception {
		// The format is stored on the native side before loading, and loadFromStream(in) does not
		// change it.
		if (!setSourceFormat(instanceID, sourceFileFormat)) {
			throw new InternalDocConverterException(getLastError());
		}
		loadFromStream(in);
	}

	public boolean setAnonymous(boolean anonymous) {
		return setAnonymous(instanceID, anonymous);
	}

	public boolean setBytes(byte[] byteA) {
		return setBytes(instanceID, byteA);
	}

	public boolean setBytes(byte[] byteA, int sourceFileFormat) {
		if (!setSourceFormat(instanceID, sourceFileFormat)) {
			return false;
		}
		return setBytes(instanceID, byteA);
	}

	/**
	 * A null from the native side is turned into an exception carrying the library's last error
	 * text.
	 */
	public byte[] getBytes(int FileFormat)
			throws InternalDocConverterException {
		byte[] result = getBytes(instanceID, FileFormat);
		if (result != null) {
			return result;
		}
		throw new InternalDocConverterException(getLastError());
	}

	public String getLastError() {
		return getLastError(instanceID);
	}

	/**
	 * Taken from a static counter starting at 0, so each object created in this class gets its own
	 * ID.
	 */
	private final long instanceID = NEXT_INSTANCE_ID++;

	private static long NEXT_INSTANCE_ID = 0;

	private native boolean init(long instance);

	private native boolean release(long instance);

	private native boolean setAnonymous(long instance, boolean anonymous);

	private native boolean setBytes(long instance, byte byteA[]);

	/**
	 * See HEDocument.FILE_FORMAT... for possible values
	 * 
	 * @param instance
	 * @param format
	 * @return
	 */
	private native boolean setSourceFormat(long instance, int format);

	private native byte[] getBytes(long instance, int fileFormat);

	private native String getLastError(long instance);

	/**
	 * automatically called by garbage collector
	 * 
	 * @see java.lang.Object#finalize()
	 */
	protected void finalize() throws Throwable {
		// Frees the native state held for this ID once the object is finalized.
		release(instanceID);
		super.finalize();
	}

}
