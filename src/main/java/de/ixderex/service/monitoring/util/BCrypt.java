package de.ixderex.service.monitoring.util;

/**
 * BCrypt password hashing of the repository authentication ({@code gensalt}, {@code hashpw},
 * {@code checkpw}): joined to jBCrypt (org.mindrot:jbcrypt), which has this API.
 */
public class BCrypt extends org.mindrot.jbcrypt.BCrypt {
}
