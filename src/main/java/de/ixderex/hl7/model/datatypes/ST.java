package de.ixderex.hl7.model.datatypes;

/**
 * Marker contract extending DataType without adding any methods of its own.
 */
public interface ST extends DataType {
}
