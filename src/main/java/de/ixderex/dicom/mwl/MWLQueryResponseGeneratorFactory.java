/*
 * Hands the query framework a new MWLQueryResponseGenerator on each newInstance call, and every
 * generator shares the logger given to the constructor.
 */
package de.ixderex.dicom.mwl;

import de.ixderex.dcmtk.query.QueryResponseGenerator;
import de.ixderex.dcmtk.query.QueryResponseGeneratorFactory;

import org.apache.log4j.Logger;

public class MWLQueryResponseGeneratorFactory implements QueryResponseGeneratorFactory {
	
	private Logger log;

	public MWLQueryResponseGeneratorFactory(Logger l) {
		log = l;
	}
	
	@Override
	public QueryResponseGenerator newInstance() {
		return new MWLQueryResponseGenerator(log);
	}

}
