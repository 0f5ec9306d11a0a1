package de.ixderex.dcmtk.query;

/**
 * Base of the classes that produce the responses of a query SCP for one
 * query; the concrete generators (e.g. the worklist's) extend it.
 */
public class QueryResponseGenerator {
}
