package de.ixderex.dicom.mwl;

import de.ixderex.dcmtk.query.QueryResponseGenerator;

import org.apache.log4j.Logger;

/**
 * Response generator of one modality worklist query, made by {@link MWLQueryResponseGeneratorFactory};
 * it logs to the worklist daemon's log.
 */
public class MWLQueryResponseGenerator extends QueryResponseGenerator {

	private Logger log;

	/**
	 * Creates the generator.
	 * @param log log of the worklist daemon
	 */
	public MWLQueryResponseGenerator(Logger log) {
		this.log = log;
	}
}
