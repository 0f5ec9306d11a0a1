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
public static final int FIND_FAILED_UnableToProcess 				= 0xc000;
public static final int FIND_CANCEL_MatchingTerminatedDueToCancel 		= 0xFE00;
public static final int FIND_SUCCESS_MatchingIsComplete 				= 0x0000;

public static final int FIND_PENDING_MatchesAreContinuing 				= 0xff00;
public static final int FIND_PENDING_MatchesAreContinuingWithWarning 	= 0xff01;

//MOVE
public static final int MOVE_REFUSED_OutOfResources_UnableToCalculateNumberOfMatches = 0xa701;
public static final int MOVE_REFUSED_OutOfResources_UnableToPerformSubopertaions = 0xa702;
public static final int MOVE_REFUSED_MoveDestinationUnknown = 0xa801;
public static final int MOVE_FAILED_IdentifierDoesNotMatchSOPClass			= 0xa900;
public static final int MOVE_FAILED_UnableToProcess 								= 0xc000;
public static final int MOVE_CANCEL_SuboperationsTerminatedDueToCancelIndication = 0xfe00;
public static final int MOVE_WARNING_SuboperationsComplete_OneOrMoreFailures = 0xB000;
public static final int MOVE_SUCCESS_SuboperationsComplete_NoFailures = 0x0000;
public static final int MOVE_PENDING_SuboperationsAreContinuing 					= 0xff00;
public static final int MOVE_SUCCESS = MOVE_SUCCESS_SuboperationsComplete_NoFailures;

//Storage
public static final int STORE_REFUSED_OutOfResources		= 0xA700;			/* A7XX */
public static final int STORE_ERROR_DataSetDoesNotMatchSOPClass	= 0x9A00;			/* 9Axx */
public static final int STORE_ERROR_CannotUnderstand		= 0xC000;			/* Cxxx */

public static final int STORE_WARNING_CoercionOfDataElements	= 0xB000;			/* Bxxx */
public static final int STORE_WARNING_DataSetDoesNotMatchSOPClass	= 0xB007;			/* Bxxx */
public static final int STORE_WARNING_ElementsDiscarded		= 0xB006;			/* Bxxx */


//N-ACTION
public static final int NACTION_FAILED_ClassInstanceConflict 	= 0x0119;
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
public static final int NACTION_SUCCESS 						= 0x0000;
	
//N-SET
public static final int NSET_FAILED_ClassInstanceConflict 	= 0x0119;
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
public static final int NSET_SUCCESS 						= 0x0000;
	
//N-CREATE
public static final int NCREATE_FAILED_ClassInstanceConflict 	= 0x0119;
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
public static final int NCREATE_SUCCESS 						= 0x0000;


//Methodes
public static final boolean checkStatus(DicomObject dcm,int status) {
	return DicomUtils.getI(dcm, 16,-1) == status;
	}


/***
 * Le CMOVE a réussi ? Renvoie vrai
 * 0x0000		Suboperations Complete
 * 0xB000		Suboperations Complete - One or more failures
 */
public static boolean cMoveSuccess(int in) {

	switch(in) {
		case 0x0000:
		case 0xB000:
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
	if (serviceonbject == 32800) //(CFindRSP) FIND
	{
		switch (status)	  {
		case 0x0000: return "FIND_SUCCESS_MatchingIsComplete";
		case 0xa900: return "FIND_FAILED_IdentifierDoesNotMatchSOPClass";
		case 0xc000: return "FIND_FAILED_UnableToProcess";
		case 0xFE00: return "FIND_CANCEL_MatchingTerminatedDueToCancel";
		case 0xff00: return "FIND_PENDING_MatchesAreContinuing";
		case 0xff01: return "FIND_PENDING_MatchesAreContinuingWithWarning";
		}
	}

	if (serviceonbject == 32801) //(CMoveRSP) MOVE
	{
		switch (status) { 
		case 0xA701: return "MOVE_REFUSED_OutOfResources_UnableToCalculateNumberOfMatches";
		case 0xA702: return "MOVE_REFUSED_OutOfResources_UnableToPerformSubopertaions";
		case 0xA801: return "MOVE_REFUSED_MoveDestinationUnknown";
		case 0xA900: return "MOVE_FAILED_IdentifierDoesNotMatchSOPClass";
		case 0xC000: return "MOVE_FAILED_UnableToProcess";
		case 0xFE00: return "MOVE_CANCEL_SuboperationsTerminatedDueToCancelIndication";
		case 0xB000: return "MOVE_WARNING_SuboperationsComplete_OneOrMoreFailures";
		case 0x0000: return "MOVE_SUCCESS_SuboperationsComplete_NoFailures";
		case 0xFF00: return "MOVE_PENDING_SuboperationsAreContinuing"; 
		}
	}

	//DICOM Storage 
	if (serviceonbject==32769) { //(CStoreRSP)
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
	if (serviceonbject == 33072) {
		switch (status) { 
			case 0x0211 : return "NACTION_FAILED_UnrecognizedOperation";
			case 0x0210 : return "NACTION_FAILED_DuplicateInvocation";
			case 0x0118 : return "NACTION_FAILED_NoSuchSOPClass";
			case 0x0117 : return "NACTION_FAILED_InvalidObjectInstance";
			case 0x0119 : return "NACTION_FAILED_ClassInstanceConflict";
			case 0x0121 : return "NACTION_FAILED_MissingAttributeValue";
			case 0x0120 : return "NACTION_FAILED_MissingAttribute";
			case 0x0213 : return "NACTION_FAILED_ResourceLimitation";
			case 0x0212 : return "NACTION_FAILED_MistypedArgument";
			case 0x0112 : return "NACTION_FAILED_NoSuchObjectInstance";
			case 0x0111 : return "NACTION_FAILED_DuplicateSOPInstance";
			case 0x0110 : return "NACTION_FAILED_ProcessingFailure";
			case 0x0106 : return "NACTION_FAILED_InvalidAttributeValue";
			case 0x0105 : return "NACTION_FAILED_NoSuchAttribute";

			case 0x0000 : return "NACTION_SUCCESS";

			}
		}

	//N-Set
	if (serviceonbject == 33056) {
		switch (status) { 
			case 0x0211 : return "NSET_FAILED_UnrecognizedOperation";
			case 0x0210 : return "NSET_FAILED_DuplicateInvocation";
			case 0x0118 : return "NSET_FAILED_NoSuchSOPClass";
			case 0x0117 : return "NSET_FAILED_InvalidObjectInstance";
			case 0x0119 : return "NSET_FAILED_ClassInstanceConflict";
			case 0x0121 : return "NSET_FAILED_MissingAttributeValue";
			case 0x0213 : return "NSET_FAILED_ResourceLimitation";
			case 0x0212 : return "NSET_FAILED_MistypedArgument";
			case 0x0112 : return "NSET_FAILED_NoSuchObjectInstance";
			case 0x0110 : return "NSET_FAILED_ProcessingFailure";
			case 0x0106 : return "NSET_FAILED_InvalidAttributeValue";
			case 0x0105 : return "NSET_FAILED_NoSuchAttribute";

			case 0x0000 : return "NSET_SUCCESS";

			}
		}

	//N-Create
	if (serviceonbject==33088) {
		switch (status) { 
			case 0x0211 : return "NCREATE_FAILED_UnrecognizedOperation";
			case 0x0210 : return "NCREATE_FAILED_DuplicateInvocation";
			case 0x0118 : return "NCREATE_FAILED_NoSuchSOPClass";
			case 0x0117 : return "NCREATE_FAILED_InvalidObjectInstance";
			case 0x0119 : return "NCREATE_FAILED_ClassInstanceConflict";
			case 0x0121 : return "NCREATE_FAILED_MissingAttributeValue";
			case 0x0120 : return "NCREATE_FAILED_MissingAttribute";
			case 0x0213 : return "NCREATE_FAILED_ResourceLimitation";
			case 0x0212 : return "NCREATE_FAILED_MistypedArgument";
			case 0x0112 : return "NCREATE_FAILED_NoSuchObjectInstance";
			case 0x0111 : return "NCREATE_FAILED_DuplicateSOPInstance";
			case 0x0110 : return "NCREATE_FAILED_ProcessingFailure";
			case 0x0106 : return "NCREATE_FAILED_InvalidAttributeValue";
			case 0x0105 : return "NCREATE_FAILED_NoSuchAttribute";

			case 0x0000 : return "NCREATE_SUCCESS";

			}
		}
	//If we're here, we don't know
	return "["+Integer.toHexString(status)+"]";
    }


}
