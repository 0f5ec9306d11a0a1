/*
 * Exception type under IxderexException whose four constructors pass a code, a cause, both or
 * nothing to the superclass.
 */
package de.ixderex.tools;

public class CertificateException extends IxderexException
{



	public CertificateException()
	{
		super();
	}

	public CertificateException(String code)
	{
		super(code);
	}

	public CertificateException(String code, Throwable throwable)
	{
		super(code, throwable);
	}

	public CertificateException(Throwable throwable)
	{
		super(throwable);
	}

}
