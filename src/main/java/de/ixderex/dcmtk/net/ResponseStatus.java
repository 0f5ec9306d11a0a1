package de.ixderex.dcmtk.net;

/**
 * DIMSE status codes (DICOM part 7, annex C) used in responses.
 */
public class ResponseStatus {
	/** 0x0000 success */
	public static final int Success = 0x0000;
	/** 0xFF00 pending: matches are continuing, optional keys supported */
	public static final int MatchesAreContinuingOptionalKeysSupported = 0xFF00;
}
