package de.ixderex.dicom.mwl;

import de.ixderex.dcmtk.query.QueryResponseGenerator;

import org.apache.log4j.Logger;

/**
 * Response generator of the modality worklist C-FIND SCP, made for each query
 * by {@link MWLQueryResponseGeneratorFactory}; it logs through the daemon's logger.
 */
public class MWLQueryResponseGenerator extends QueryResponseGenerator {

	private final Logger log;

	/**
	 * @param log the logger of the worklist daemon
	 */
	public MWLQueryResponseGenerator(Logger log) {
		this.log = log;
	}
}
