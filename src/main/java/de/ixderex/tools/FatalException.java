/*
 * Fatal variant of IxderexException whose constructors pass a code, extra info values and a cause,
 * in any mix, straight to the superclass.
 */
package de.ixderex.tools;

public class FatalException extends IxderexException
{

	/**
	 * The info array holds extra values for the code, and the overloads with info0 take a single
	 * such value.
	 */
	public FatalException(String code, Object info[], Throwable throwable)
	{
		super(code, info, throwable);
	}

	public FatalException(String code, Throwable throwable)
	{
		super(code, throwable);
	}

	public FatalException(String code, Object info[])
	{
		super(code, info);
	}

	public FatalException(String code, Object info0, Throwable throwable)
	{
		super(code, info0, throwable);
	}

	public FatalException(String code, Object info0)
	{
		super(code, info0);
	}

	public FatalException(Throwable throwable)
	{
		super(throwable);
	}

	public FatalException(String code)
	{
		super(code);
	}

	public FatalException()
	{
		super();
	}

}
