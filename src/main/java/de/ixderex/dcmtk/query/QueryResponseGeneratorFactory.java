package de.ixderex.dcmtk.query;

/**
 * Makes a new {@link QueryResponseGenerator} for each query an SCP receives.
 */
public interface QueryResponseGeneratorFactory {
	/** @return a new generator */
	QueryResponseGenerator newInstance();
}
