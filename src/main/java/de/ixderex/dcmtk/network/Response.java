package de.ixderex.dcmtk.network;

/**
 * The answer to an association request: {@link Acknowledge}, {@link Reject} or {@link Abort}.
 */
public class Response {
}
