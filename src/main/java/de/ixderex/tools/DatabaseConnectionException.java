package de.ixderex.tools;

/**
 * Dieses Exception wird immer dann geworfen, wenn bei der Verbindung zur oder
 * bei der Verwendung der Datenbank ein Problem auftaucht.
 */
public class DatabaseConnectionException extends FatalException
{
    /**
     * Konstruktor ohne Parameter.
     */
    public DatabaseConnectionException()
    {
        // Extends FatalException, so a catch of FatalException or IxderexException also catches
        // this type.
        super();
    }

    /**
     * Konstruktor mit Fehlercode.
     *
     * @param   code der Fehlercode
     */
    public DatabaseConnectionException(String code)
    {
        super(code);
    }

    /**
     * Konstruktor mit verursachender Exception.
     *
     * @param   throwable verursachende Exception
     */
    public DatabaseConnectionException(Throwable throwable)
    {
        super(throwable);
    }

    /**
     * Konstruktor mit Fehlercode und einem Extrainfo.
     *
     * @param   code der Fehlercode
     * @param   info0 Extrainfo 1
     */
    public DatabaseConnectionException(String code, Object info0)
    {
        // info0 is kept as a single extra info; a lone Object[] argument binds to the list
        // constructor instead.
        super(code, info0);
    }

    /**
     * Konstruktor mit Fehlercode, einem Extrainfo und verursachender Exception.
     *
     * @param   code der Fehlercode
     * @param   info0 Extrainfo 1
     * @param   throwable verursachende Exception
     */
    public DatabaseConnectionException(String code, Object info0,
        Throwable throwable)
    {
        super(code, info0, throwable);
    }

    /**
     * Konstruktor mit Fehlercode und Liste von Extrainfos.
     *
     * @param   code der Fehlercode
     * @param   info Liste von Extrainfos
     */
    public DatabaseConnectionException(String code, Object[] info)
    {
        // An Object[] argument resolves here rather than to the single-info constructor, because
        // this overload is the more specific one.
        super(code, info);
    }

    /**
     * Konstruktor mit Fehlercode und verursachender Exception.
     *
     * @param   code der Fehlercode
     * @param   throwable verursachende Exception
     */
    public DatabaseConnectionException(String code, Throwable throwable)
    {
        super(code, throwable);
    }

    /**
     * Konstruktor mit Fehlercode, Liste von Extrainfos und verursachender
     * Exception.
     *
     * @param   code der Fehlercode
     * @param   info Liste von Extrainfos
     * @param   throwable verursachende Exception
     */
    public DatabaseConnectionException(String code, Object[] info,
        Throwable throwable)
    {
        // Passes code, info list and cause unchanged to FatalException.
        super(code, info, throwable);
    }
}
