/*
 * Defines DICOM response status codes as integer constants grouped by service (C-FIND, C-MOVE,
 * C-STORE, N-ACTION, N-SET, N-CREATE), plus helpers that test or name a status. Several groups
 * reuse the same numeric values, so a bare status number cannot be named without knowing which
 * response carried it. getName takes that response type, taken from DicomCommands, and picks the
 * matching group's names. checkStatus compares a status read from a DicomObject through
 * DicomUtils, and cMoveSuccess decides whether a C-MOVE ended with its sub-operations complete.
 * Everything is static and holds no state, so the methods can be called in any order.
 */
package de.ixderex.dicom.lib;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.tool.DicomUtils;

/**
 * DicomStatus - Constans, méthodes liées aux différents statuts DICOM
  */
public class DicomStatus
{
//Dicom Status

//FIND
public static final int FIND_FAILED_IdentifierDoesNotMatchSOPClass 		= 0xa900;
/**
 * 0xc000 also serves as MOVE_FAILED_UnableToProcess and STORE_ERROR_CannotUnderstand, so getName
 * needs the response type to tell them apart.
 */
public static final int FIND_FAILED_UnableToProcess 				= 0xc000;
/**
 * Same value as MOVE_CANCEL_SuboperationsTerminatedDueToCancelIndication; only the hex letter case
 * differs.
 */
public static final int FIND_CANCEL_MatchingTerminatedDueToCancel 		= 0xFE00;
/**
 * Zero is the success value for every group in this class, including the N-service ones.
 */
public static final int FIND_SUCCESS_MatchingIsComplete 				= 0x0000;

/**
 * 0xff00 is shared with MOVE_PENDING_SuboperationsAreContinuing.
 */
public static final int FIND_PENDING_MatchesAreContinuing 				= 0xff00;
/**
 * Differs from the plain pending value only in its lowest bit.
 */
public static final int FIND_PENDING_MatchesAreContinuingWithWarning 	= 0xff01;

//MOVE
public static final int MOVE_REFUSED_OutOfResources_UnableToCalculateNumberOfMatches = 0xa701;
/**
 * The spelling "Subopertaions" is part of the constant's name and of the string getName returns,
 * so renaming it changes the output text.
 */
public static final int MOVE_REFUSED_OutOfResources_UnableToPerformSubopertaions = 0xa702;
/**
 * Both REFUSED codes above share the 0xa7 high byte, while this one uses 0xa8.
 */
public static final int MOVE_REFUSED_MoveDestinationUnknown = 0xa801;
/**
 * Equal to FIND_FAILED_IdentifierDoesNotMatchSOPClass (0xa900).
 */
public static final int MOVE_FAILED_IdentifierDoesNotMatchSOPClass			= 0xa900;
/**
 * Equal to FIND_FAILED_UnableToProcess and STORE_ERROR_CannotUnderstand (0xc000).
 */
public static final int MOVE_FAILED_UnableToProcess 								= 0xc000;
/**
 * Equal to FIND_CANCEL_MatchingTerminatedDueToCancel (0xFE00).
 */
public static final int MOVE_CANCEL_SuboperationsTerminatedDueToCancelIndication = 0xfe00;
/**
 * Shares 0xB000 with STORE_WARNING_CoercionOfDataElements, and cMoveSuccess counts it as success.
 */
public static final int MOVE_WARNING_SuboperationsComplete_OneOrMoreFailures = 0xB000;
/**
 * One of the two values for which cMoveSuccess returns true.
 */
public static final int MOVE_SUCCESS_SuboperationsComplete_NoFailures = 0x0000;
/**
 * cMoveSuccess returns false for this value, because the move is still running rather than
 * finished.
 */
public static final int MOVE_PENDING_SuboperationsAreContinuing 					= 0xff00;
/**
 * Alias with the same value as the constant above, so both names can be used in comparisons.
 */
public static final int MOVE_SUCCESS = MOVE_SUCCESS_SuboperationsComplete_NoFailures;

//Storage
public static final int STORE_REFUSED_OutOfResources		= 0xA700;			/* A7XX */
/**
 * The trailing comments give ranges, but getName matches only this exact value; 0x9A01 under
 * C_SEND_RSP yields "[9a01]".
 */
public static final int STORE_ERROR_DataSetDoesNotMatchSOPClass	= 0x9A00;			/* 9Axx */
/**
 * Shares 0xC000 with the FIND and MOVE UnableToProcess codes.
 */
public static final int STORE_ERROR_CannotUnderstand		= 0xC000;			/* Cxxx */

/**
 * Shares 0xB000 with MOVE_WARNING_SuboperationsComplete_OneOrMoreFailures.
 */
public static final int STORE_WARNING_CoercionOfDataElements	= 0xB000;			/* Bxxx */
/**
 * Declared after ElementsDiscarded's value in numeric order, but the declaration order has no
 * effect on lookups.
 */
public static final int STORE_WARNING_DataSetDoesNotMatchSOPClass	= 0xB007;			/* Bxxx */
/**
 * 0xB006, one below DataSetDoesNotMatchSOPClass.
 */
public static final int STORE_WARNING_ElementsDiscarded		= 0xB006;			/* Bxxx */


//N-ACTION
public static final int NACTION_FAILED_ClassInstanceConflict 	= 0x0119;
/**
 * N-ACTION, N-SET and N-CREATE use the same values for matching names, so each name maps to one
 * number across all three groups.
 */
public static final int NACTION_FAILED_DuplicateInvocation 	= 0x0210;
public static final int NACTION_FAILED_DuplicateSOPInstance 	= 0x0111;
public static final int NACTION_FAILED_InvalidAttributeValue 	= 0x0106;
public static final int NACTION_FAILED_InvalidObjectInstance 	= 0x0117;
public static final int NACTION_FAILED_MissingAttribute 		= 0x0120;
public static final int NACTION_FAILED_MissingAttributeValue 	= 0x0121;
public static final int NACTION_FAILED_MistypedArgument 		= 0x0212;
public static final int NACTION_FAILED_NoSuchAttribute 		= 0x0105;
public static final int NACTION_FAILED_NoSuchSOPClass 		= 0x0118;
public static final int NACTION_FAILED_NoSuchObjectInstance 	= 0x0112;
public static final int NACTION_FAILED_ProcessingFailure 		= 0x0110;
public static final int NACTION_FAILED_ResourceLimitation 	= 0x0213;
public static final int NACTION_FAILED_UnrecognizedOperation 	= 0x0211;	
/**
 * Zero, as in every other group.
 */
public static final int NACTION_SUCCESS 						= 0x0000;
	
//N-SET
public static final int NSET_FAILED_ClassInstanceConflict 	= 0x0119;
/**
 * N-SET has no DuplicateSOPInstance or MissingAttribute constants, so 0x0111 and 0x0120 are not
 * named for N_SET_RSP.
 */
public static final int NSET_FAILED_DuplicateInvocation 	= 0x0210;
public static final int NSET_FAILED_InvalidAttributeValue 	= 0x0106;
public static final int NSET_FAILED_MistypedArgument 		= 0x0212;
public static final int NSET_FAILED_InvalidObjectInstance 	= 0x0117;
public static final int NSET_FAILED_MissingAttributeValue 	= 0x0121;
public static final int NSET_FAILED_NoSuchAttribute 		= 0x0105;
public static final int NSET_FAILED_NoSuchSOPClass 		= 0x0118;
public static final int NSET_FAILED_NoSuchObjectInstance 	= 0x0112;
public static final int NSET_FAILED_ProcessingFailure 		= 0x0110;
public static final int NSET_FAILED_ResourceLimitation 	= 0x0213;
public static final int NSET_FAILED_UnrecognizedOperation 	= 0x0211;
/**
 * Zero, as in every other group.
 */
public static final int NSET_SUCCESS 						= 0x0000;
	
//N-CREATE
public static final int NCREATE_FAILED_ClassInstanceConflict 	= 0x0119;
/**
 * Same set and values as the N-ACTION group.
 */
public static final int NCREATE_FAILED_DuplicateInvocation 	= 0x0210;
public static final int NCREATE_FAILED_DuplicateSOPInstance 	= 0x0111;
public static final int NCREATE_FAILED_InvalidAttributeValue 	= 0x0106;
public static final int NCREATE_FAILED_InvalidObjectInstance 	= 0x0117;
public static final int NCREATE_FAILED_MissingAttribute 		= 0x0120;
public static final int NCREATE_FAILED_MissingAttributeValue 	= 0x0121;
public static final int NCREATE_FAILED_MistypedArgument 		= 0x0212;
public static final int NCREATE_FAILED_NoSuchAttribute 		= 0x0105;
public static final int NCREATE_FAILED_NoSuchSOPClass 		= 0x0118;
public static final int NCREATE_FAILED_NoSuchObjectInstance 	= 0x0112;
public static final int NCREATE_FAILED_ProcessingFailure 		= 0x0110;
public static final int NCREATE_FAILED_ResourceLimitation 	= 0x0213;
public static final int NCREATE_FAILED_UnrecognizedOperation 	= 0x0211;
/**
 * Zero, as in every other group.
 */
public static final int NCREATE_SUCCESS 						= 0x0000;


//Methodes
public static final boolean checkStatus(DicomObject dcm,int status) {
	// Reads an int from dcm through DicomUtils.getI with the arguments 16 and -1 and compares it
	// with status. Every constant here is zero or positive, so a result of -1 never equals any of
	// them.
	return DicomUtils.getI(dcm, 16,-1) == status;
	}


/***
 * Le CMOVE a réussi ? Renvoie vrai
 * 0x0000		Suboperations Complete
 * 0xB000		Suboperations Complete - One or more failures
 */
public static boolean cMoveSuccess(int in) {

	// Only the two completion codes count as success, 0x0000 and 0xB000. Pending (0xff00), cancel,
	// refused and failed codes all return false, as does any unknown value.
	switch(in) {
		case MOVE_SUCCESS_SuboperationsComplete_NoFailures:
		case MOVE_WARNING_SuboperationsComplete_OneOrMoreFailures:
			return true;
		default:
			return false;
		}
	}



/**
 * Renvoie le nom du statut pour le type de réponse donné,
 * ou sa valeur hexadécimale entre crochets s'il est inconnu.
 */
public static String getName(int serviceonbject,int status) 
    {
	// Each response type has its own block and switch, because the values overlap between groups.
	// A status that matches no case in its block falls out of the switch, the later blocks are
	// still tested against the same serviceonbject, and the method ends at the hex fallback. For
	// example, C_MOVE_RSP with 0xB000 returns
	// "MOVE_WARNING_SuboperationsComplete_OneOrMoreFailures".
	if (serviceonbject == DicomCommands.C_FIND_RSP) //(CFindRSP) FIND
	{
		// Inside one switch the case values must be distinct, which holds for the FIND values
		// 0x0000, 0xa900, 0xc000, 0xFE00, 0xff00 and 0xff01.
		switch (status)	  {
		case FIND_SUCCESS_MatchingIsComplete: return "FIND_SUCCESS_MatchingIsComplete";
		case FIND_FAILED_IdentifierDoesNotMatchSOPClass: return "FIND_FAILED_IdentifierDoesNotMatchSOPClass";
		case FIND_FAILED_UnableToProcess: return "FIND_FAILED_UnableToProcess";
		case FIND_CANCEL_MatchingTerminatedDueToCancel: return "FIND_CANCEL_MatchingTerminatedDueToCancel";
		case FIND_PENDING_MatchesAreContinuing: return "FIND_PENDING_MatchesAreContinuing";
		case FIND_PENDING_MatchesAreContinuingWithWarning: return "FIND_PENDING_MatchesAreContinuingWithWarning";
		}
	}

	if (serviceonbject == DicomCommands.C_MOVE_RSP) //(CMoveRSP) MOVE
	{
		// Nine cases cover every MOVE constant except the MOVE_SUCCESS alias, which would repeat
		// the value 0x0000.
		switch (status) { 
		case MOVE_REFUSED_OutOfResources_UnableToCalculateNumberOfMatches: return "MOVE_REFUSED_OutOfResources_UnableToCalculateNumberOfMatches";
		case MOVE_REFUSED_OutOfResources_UnableToPerformSubopertaions: return "MOVE_REFUSED_OutOfResources_UnableToPerformSubopertaions";
		case MOVE_REFUSED_MoveDestinationUnknown: return "MOVE_REFUSED_MoveDestinationUnknown";
		case MOVE_FAILED_IdentifierDoesNotMatchSOPClass: return "MOVE_FAILED_IdentifierDoesNotMatchSOPClass";
		case MOVE_FAILED_UnableToProcess: return "MOVE_FAILED_UnableToProcess";
		case MOVE_CANCEL_SuboperationsTerminatedDueToCancelIndication: return "MOVE_CANCEL_SuboperationsTerminatedDueToCancelIndication";
		case MOVE_WARNING_SuboperationsComplete_OneOrMoreFailures: return "MOVE_WARNING_SuboperationsComplete_OneOrMoreFailures";
		case MOVE_SUCCESS_SuboperationsComplete_NoFailures: return "MOVE_SUCCESS_SuboperationsComplete_NoFailures";
		case MOVE_PENDING_SuboperationsAreContinuing: return "MOVE_PENDING_SuboperationsAreContinuing"; 
		}
	}

	//DICOM Storage 
	if (serviceonbject==DicomCommands.C_SEND_RSP) { //(CStoreRSP)
		// Only the six STORE constants are matched, and each needs its exact value.
		switch (status) { 
		case STORE_REFUSED_OutOfResources					: return "STORE_REFUSED_OutOfResources";		
		case STORE_ERROR_DataSetDoesNotMatchSOPClass		: return "STORE_ERROR_DataSetDoesNotMatchSOPClass";
		case STORE_ERROR_CannotUnderstand					: return "STORE_ERROR_CannotUnderstand";
		case STORE_WARNING_CoercionOfDataElements			: return "STORE_WARNING_CoercionOfDataElements";
		case STORE_WARNING_DataSetDoesNotMatchSOPClass		: return "STORE_WARNING_DataSetDoesNotMatchSOPClass";
		case STORE_WARNING_ElementsDiscarded				: return "STORE_WARNING_ElementsDiscarded";
		}
	}



	//N-Action
	if (serviceonbject == DicomCommands.N_ACTION_RSP) {
		// The same number can return a different prefix in each block. For example, 0x0110 gives
		// "NACTION_FAILED_ProcessingFailure" here, "NSET_FAILED_ProcessingFailure" under N_SET_RSP
		// and "NCREATE_FAILED_ProcessingFailure" under N_CREATE_RSP.
		switch (status) { 
			case NACTION_FAILED_UnrecognizedOperation : return "NACTION_FAILED_UnrecognizedOperation";
			case NACTION_FAILED_DuplicateInvocation : return "NACTION_FAILED_DuplicateInvocation";
			case NACTION_FAILED_NoSuchSOPClass : return "NACTION_FAILED_NoSuchSOPClass";
			case NACTION_FAILED_InvalidObjectInstance : return "NACTION_FAILED_InvalidObjectInstance";
			case NACTION_FAILED_ClassInstanceConflict : return "NACTION_FAILED_ClassInstanceConflict";
			case NACTION_FAILED_MissingAttributeValue : return "NACTION_FAILED_MissingAttributeValue";
			case NACTION_FAILED_MissingAttribute : return "NACTION_FAILED_MissingAttribute";
			case NACTION_FAILED_ResourceLimitation : return "NACTION_FAILED_ResourceLimitation";
			case NACTION_FAILED_MistypedArgument : return "NACTION_FAILED_MistypedArgument";
			case NACTION_FAILED_NoSuchObjectInstance : return "NACTION_FAILED_NoSuchObjectInstance";
			case NACTION_FAILED_DuplicateSOPInstance : return "NACTION_FAILED_DuplicateSOPInstance";
			case NACTION_FAILED_ProcessingFailure : return "NACTION_FAILED_ProcessingFailure";
			case NACTION_FAILED_InvalidAttributeValue : return "NACTION_FAILED_InvalidAttributeValue";
			case NACTION_FAILED_NoSuchAttribute : return "NACTION_FAILED_NoSuchAttribute";

			case NACTION_SUCCESS : return "NACTION_SUCCESS";

			}
		}

	//N-Set
	if (serviceonbject == DicomCommands.N_SET_RSP) {
		// Thirteen cases, matching the thirteen N-SET constants.
		switch (status) { 
			case NSET_FAILED_UnrecognizedOperation : return "NSET_FAILED_UnrecognizedOperation";
			case NSET_FAILED_DuplicateInvocation : return "NSET_FAILED_DuplicateInvocation";
			case NSET_FAILED_NoSuchSOPClass : return "NSET_FAILED_NoSuchSOPClass";
			case NSET_FAILED_InvalidObjectInstance : return "NSET_FAILED_InvalidObjectInstance";
			case NSET_FAILED_ClassInstanceConflict : return "NSET_FAILED_ClassInstanceConflict";
			case NSET_FAILED_MissingAttributeValue : return "NSET_FAILED_MissingAttributeValue";
			case NSET_FAILED_ResourceLimitation : return "NSET_FAILED_ResourceLimitation";
			case NSET_FAILED_MistypedArgument : return "NSET_FAILED_MistypedArgument";
			case NSET_FAILED_NoSuchObjectInstance : return "NSET_FAILED_NoSuchObjectInstance";
			case NSET_FAILED_ProcessingFailure : return "NSET_FAILED_ProcessingFailure";
			case NSET_FAILED_InvalidAttributeValue : return "NSET_FAILED_InvalidAttributeValue";
			case NSET_FAILED_NoSuchAttribute : return "NSET_FAILED_NoSuchAttribute";

			case NSET_SUCCESS : return "NSET_SUCCESS";

			}
		}

	//N-Create
	if (serviceonbject==DicomCommands.N_CREATE_RSP) {
		// Fifteen cases, matching the fifteen N-CREATE constants.
		switch (status) { 
			case NCREATE_FAILED_UnrecognizedOperation : return "NCREATE_FAILED_UnrecognizedOperation";
			case NCREATE_FAILED_DuplicateInvocation : return "NCREATE_FAILED_DuplicateInvocation";
			case NCREATE_FAILED_NoSuchSOPClass : return "NCREATE_FAILED_NoSuchSOPClass";
			case NCREATE_FAILED_InvalidObjectInstance : return "NCREATE_FAILED_InvalidObjectInstance";
			case NCREATE_FAILED_ClassInstanceConflict : return "NCREATE_FAILED_ClassInstanceConflict";
			case NCREATE_FAILED_MissingAttributeValue : return "NCREATE_FAILED_MissingAttributeValue";
			case NCREATE_FAILED_MissingAttribute : return "NCREATE_FAILED_MissingAttribute";
			case NCREATE_FAILED_ResourceLimitation : return "NCREATE_FAILED_ResourceLimitation";
			case NCREATE_FAILED_MistypedArgument : return "NCREATE_FAILED_MistypedArgument";
			case NCREATE_FAILED_NoSuchObjectInstance : return "NCREATE_FAILED_NoSuchObjectInstance";
			case NCREATE_FAILED_DuplicateSOPInstance : return "NCREATE_FAILED_DuplicateSOPInstance";
			case NCREATE_FAILED_ProcessingFailure : return "NCREATE_FAILED_ProcessingFailure";
			case NCREATE_FAILED_InvalidAttributeValue : return "NCREATE_FAILED_InvalidAttributeValue";
			case NCREATE_FAILED_NoSuchAttribute : return "NCREATE_FAILED_NoSuchAttribute";

			// After this block, any unmatched pair reaches the return below.
			case NCREATE_SUCCESS : return "NCREATE_SUCCESS";

			}
		}
	//If we're here, we don't know
	return "["+Integer.toHexString(status)+"]";
    }


}
