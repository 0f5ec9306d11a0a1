package de.ixderex.dcmtk.net;

/**
 * DIMSE status codes (DICOM part 7, annex C) used in responses.
 */
public class ResponseStatus {
	/** 0x0000 success */
	public static final int Success = 0x0000;
	/** 0xFF00 pending: matches are continuing, optional keys supported */
	public static final int MatchesAreContinuingOptionalKeysSupported = 0xFF00;
	/** 0xFF01 pending: matches are continuing, optional keys not supported */
	public static final int MatchesAreContinuingOptionalKeysNotSupported = 0xFF01;
	/** 0xFE00 cancelled */
	public static final int Cancel = 0xFE00;
	/** 0xC000 unable to process */
	public static final int UnableToProcess = 0xC000;
}
