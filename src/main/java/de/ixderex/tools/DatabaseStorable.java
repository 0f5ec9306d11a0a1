package de.ixderex.tools;

import java.sql.ResultSet;

/**
 * DatabaseStorable definiert Methoden um ein Objekt in einer
 * Datenbanktabelle ablegen zu können. Ziel ist es, Daten unabhängig von
 * einem speziellen Medium in der Datenbank ablegen zu können.
 */
public interface DatabaseStorable
{
	/**
	 * Löscht alle zu beschreibenden Objekte auf null bzw. setzt
	 * sie auf deren Defaultwert.
	 */
	public void clear();

	/**
	 * Liefert die SQL-Query (i.S.v. Select) die die Datenbankinformationen
	 * dieses Objektes liefert. Dabei darf der Test 'Where 1' nicht enthalten sein.
	 * Nach diesem Schlüsselwort folgt alles was im Paramter where übergeben wird.
	 * Wird where mit einem Leerstring '' übergeben so darf 'Where' natürlich
	 * nicht im returnWert gesetzt werden.
	 * @param where	Diese Parameter wird 1:1 an den Return-Value angehangen. Er
	 * 				darf deshalb nicht mit 'Where' beginnen. Es darf er auch keine
	 * 				Referenz auf die Keys dieses Objekts enthalten sonderen nur
	 * 				auf andere Objekte die das DB besitzt.
	 */
	public abstract String getDbQuery(String where);

	/**
	 * Laedt dieses Objekt anhand der ID aus der Datenbank. Die entsprechende
	 * Query wird in getDbQuery() definiert.
	 * 
	 * @param id Die eindeutige ID, die durch den Primaerschluessel in der
	 *        Datenbank definiert ist.
	 *        
	 * @return true bei Erfolg.
	 */
	public abstract boolean read (String id) throws Exception;
	
	/**
	 * Holt die PrimaerschluesselWerte des DatabaseStorables aus dem Resultset
	 * @param results	Das Resultset
	 * @return true bei Erfolg
	 */
	public abstract boolean read(ResultSet results);

	/**
	 * Speichert dieses Objekt ab.
	 *
	 * @return true bei Erfolg, false bei misserfolg.
	 */
	public abstract boolean write() throws Exception;
	
	/**
	 * Schreibt die Daten des aktuellen DatabaseStorables in das übergebene Resultset.
	 * @param writer	Das Resultset
	 * @return true bei Erfolg
	 */
	public abstract boolean write(ResultSet writer);

	/**
	 * Generiert die Instanzvariablen dieses Objekts neu.
	 *
	 * @return true bei Erfolg, false bei misserfolg.
	 */

	public abstract boolean refresh () throws Exception ;
}
