package de.ixderex.gui.prefs;

/**
 * Türlisten PrefManager.
 *
 * Verwaltet das prozedere der Übertragung Komponente <=> preference.<p>
 *
 */
public interface PrefManager {
    /**
     * Übertrage Wert aus dem GUI in den manager.
     *
     * Ist z.B. über Umwandlung (Text -> Int -> Text) prüfbar ob es clean ist.
     * (z.B. Text ist valide Zahl).<p>
     * Diese Methode sollte sich NICHT um die Übertragung Manager => pref kümmern.
     *
     * @return true, wenn alles sauber war.
     */
    public boolean prepare(Object comp);

    /**
     * Übertrage Wert aus dem Manager in die pref.
     *
     * @return true, wenn alles sauber war.
     */
    public boolean commit(Object comp);

    
    /**
     * Loads the stored value, or the default, into comp. The implementations shown queue this on
     * the event dispatch thread. A save is prepare followed by commit.
     */
    public void setValueIn(final Object comp);

}
