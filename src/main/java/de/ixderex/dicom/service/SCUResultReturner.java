package de.ixderex.dicom.service;

/**
 * interface SCUResultReturner is used to transfer results from an SCU to an SCP service/connection.
 *
 */
public interface SCUResultReturner {
    /**
     * Registers the caller that should receive results for the given identifier.
     */
    void setSCUResultReturn(String ident, SCUResultCaller caller);
}
