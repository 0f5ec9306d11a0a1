/*
 * Rewrites the text fields of HIS data objects in place by passing each one through a
 * caller-supplied Transliterator. Each overload handles one object type (code, order, patient,
 * physician, visit): it reads a field through its getter, transliterates it, and stores the result
 * through the matching setter. The overloads share no state and need no particular call order.
 * Only the fields written out in each method change; everything else on the object keeps its
 * value.
 */
package de.ixderex.his;

import de.ixderex.i18n.Transliterator;

/**
 * Applies a {@link Transliterator} to the text fields of HIS objects, replacing each value in place.
 */
public class TransliteratorHelper {

	/**
	 * The private constructor blocks instantiation, so the class is used only through its static
	 * methods.
	 */
	private TransliteratorHelper() {
		super();
	}

	/**
	 * Mutates the passed MCode directly rather than returning a copy. If a transliterate call
	 * throws partway through, the fields before it have already been replaced and the later ones
	 * have not.
	 */
	public static final void transliterate(Transliterator trans, MCode code) {
		// Whatever the Transliterator returns is stored unchanged, so how null or empty values
		// come out depends entirely on that Transliterator.
		code.setDesignator(trans.transliterate(code.getDesignator()));
		code.setMeaning(trans.transliterate(code.getMeaning()));
		code.setValue(trans.transliterate(code.getValue()));
		code.setVersion(trans.transliterate(code.getVersion()));
	}

	/**
	 * Rewrites exactly the fourteen order fields listed below. A text field added to MOrder later
	 * stays untransliterated until a line for it is added here.
	 */
	public static final void transliterate(Transliterator trans, MOrder order) {
		order.setCallBackPhone(trans.transliterate(order.getCallBackPhone()));
		order.setClinicalInfo(trans.transliterate(order.getClinicalInfo()));
		order.setDangerCode(trans.transliterate(order.getDangerCode()));
		order.setEnterOrganisation(trans.transliterate(order.getEnterOrganisation()));
		order.setFillerID(trans.transliterate(order.getFillerID()));
		order.setMobility(trans.transliterate(order.getMobility()));
		order.setOrderGroupId(trans.transliterate(order.getOrderGroupId()));
		order.setPlacerID(trans.transliterate(order.getPlacerID()));
		order.setPriority(trans.transliterate(order.getPriority()));
		order.setReasonForStudy(trans.transliterate(order.getReasonForStudy()));
		order.setReasonOfCancel(trans.transliterate(order.getReasonOfCancel()));
		order.setSpecimenSource(trans.transliterate(order.getSpecimenSource()));
		order.setSpecimenSourceAdditional(trans.transliterate(order.getSpecimenSourceAdditional()));
		order.setTransportArrangementResponsibility(trans.transliterate(order.getTransportArrangementResponsibility()));
	}

	/**
	 * Covers seventeen patient fields. Each field is read and written independently, so the order
	 * of these lines does not affect the result.
	 */
	public static final void transliterate(Transliterator trans, MPatient pat) {
		pat.setAlert(trans.transliterate(pat.getAlert()));
		pat.setAnamnesis(trans.transliterate(pat.getAnamnesis()));
		pat.setCity(trans.transliterate(pat.getCity()));
		// The patient code is transliterated like the name fields. Callers that match patients by
		// this value must compare it with the transliterated form afterwards.
		pat.setCode(trans.transliterate(pat.getCode()));
		pat.setComment(trans.transliterate(pat.getComment()));
		pat.setCountry(trans.transliterate(pat.getCountry()));
		pat.setGenderGreeting(trans.transliterate(pat.getGenderGreeting()));
		pat.setGivenname(trans.transliterate(pat.getGivenname()));
		pat.setLastname(trans.transliterate(pat.getLastname()));
		pat.setMiddleName(trans.transliterate(pat.getMiddleName()));
		pat.setNamePrefix(trans.transliterate(pat.getNamePrefix()));
		pat.setPhone(trans.transliterate(pat.getPhone()));
		pat.setStateProvince(trans.transliterate(pat.getStateProvince()));
		pat.setStreet(trans.transliterate(pat.getStreet()));
		pat.setTelefax(trans.transliterate(pat.getTelefax()));
		pat.setWarning(trans.transliterate(pat.getWarning()));
		pat.setZipCode(trans.transliterate(pat.getZipCode()));
	}

	/**
	 * Covers twenty-four physician fields, including all four address lines and both phone
	 * numbers. The physician's ID-like fields, such as billing and reference IDs, are
	 * transliterated too.
	 */
	public static final void transliterate(Transliterator trans, MPhysician phys) {
		phys.setAddress1(trans.transliterate(phys.getAddress1()));
		phys.setAddress2(trans.transliterate(phys.getAddress2()));
		phys.setAddress3(trans.transliterate(phys.getAddress3()));
		phys.setAddress4(trans.transliterate(phys.getAddress4()));
		phys.setBillingID(trans.transliterate(phys.getBillingID()));
		phys.setCity(trans.transliterate(phys.getCity()));
		phys.setComment(trans.transliterate(phys.getComment()));
		phys.setCountry(trans.transliterate(phys.getCountry()));
		phys.setFax(trans.transliterate(phys.getFax()));
		phys.setField1(trans.transliterate(phys.getField1()));
		phys.setGenderGreeting(trans.transliterate(phys.getGenderGreeting()));
		phys.setGivenname(trans.transliterate(phys.getGivenname()));
		phys.setGreeting(trans.transliterate(phys.getGreeting()));
		phys.setLastname(trans.transliterate(phys.getLastname()));
		phys.setNamePrefix(trans.transliterate(phys.getNamePrefix()));
		phys.setNameTitle(trans.transliterate(phys.getNameTitle()));
		phys.setPhone1(trans.transliterate(phys.getPhone1()));
		phys.setPhone2(trans.transliterate(phys.getPhone2()));
		// The reference ID is rewritten here. Any lookup that relied on its previous text will see
		// the transliterated value after this call.
		phys.setRefID(trans.transliterate(phys.getRefID()));
		phys.setShortDesc(trans.transliterate(phys.getShortDesc()));
		phys.setShortName(trans.transliterate(phys.getShortName()));
		phys.setStatus(trans.transliterate(phys.getStatus()));
		phys.setStreet(trans.transliterate(phys.getStreet()));
		phys.setZipCode(trans.transliterate(phys.getZipCode()));
	}

	/**
	 * Covers twenty visit fields. This includes the free-text physician names and visit
	 * identifiers, but not any physician objects the visit may reference; those need a separate
	 * call to the MPhysician overload.
	 */
	public static final void transliterate(Transliterator trans, MVisit visit) {
		visit.setAccountNumber(trans.transliterate(visit.getAccountNumber()));
		visit.setADTFacility(trans.transliterate(visit.getADTFacility()));
		visit.setAdmittingPhyText(trans.transliterate(visit.getAdmittingPhyText()));
		visit.setAlternateVisitIDext(trans.transliterate(visit.getAlternateVisitIDext()));
		visit.setAmbulatoryStatus(trans.transliterate(visit.getAmbulatoryStatus()));
		visit.setAnamnese(trans.transliterate(visit.getAnamnese()));
		visit.setAttendingPhyText(trans.transliterate(visit.getAttendingPhyText()));
		visit.setComment(trans.transliterate(visit.getComment()));
		visit.setConsultingPhyText(trans.transliterate(visit.getConsultingPhyText()));
		visit.setDiagnosis(trans.transliterate(visit.getDiagnosis()));
		visit.setHospitalService(trans.transliterate(visit.getHospitalService()));
		visit.setLocation(trans.transliterate(visit.getLocation()));
		visit.setMobility(trans.transliterate(visit.getMobility()));
		visit.setPriority(trans.transliterate(visit.getPriority()));
		visit.setPriorLoc(trans.transliterate(visit.getPriorLoc()));
		visit.setReferingPhyText(trans.transliterate(visit.getReferingPhyText()));
		visit.setServicingCategory(trans.transliterate(visit.getServicingCategory()));
		visit.setServicingFacility(trans.transliterate(visit.getServicingFacility()));
		visit.setVisitClass(trans.transliterate(visit.getVisitClass()));
		// The external visit ID is the last field handled. Like the account number above, it is
		// replaced by its transliterated text.
		visit.setVisitIDext(trans.transliterate(visit.getVisitIDext()));
	}

}
