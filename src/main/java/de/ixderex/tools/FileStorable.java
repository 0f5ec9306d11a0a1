package de.ixderex.tools;

import java.io.File;

/**
 * Contract for objects kept in a directory tree below the root given to setStoreRoot. For level 0
 * or more, getStorePath must end in storePathSep; for a negative level, the whole path comes back
 * without a trailing separator.
 */
public interface FileStorable
{
	/**
	 * Interface fields are implicitly public static final, so this is read once, when the
	 * interface is initialised, and holds the separator of the running JVM.
	 */
	public String storePathSep = System.getProperty("file.separator");

	/**
	 * @return	Die maximal gültige Anzahl von Leveln zum Baumaufbau
	 */
	public int getStoreMaxLevel();

	/**
	 * Liefert den Pfad incl. verzeichnistrenner des aktuellen DicomObjekts.
	 * Der Pfad muss die angegebene Anzahl an Verzeichnissen erzeugen.
	 * Am Ende des Pfadstrings muss immer ein Trennzeichen eingefuegt werden.
	 * Ist level kleiner 0 so wird der gesamte String zurückgegeben, wobei dann
	 * allerdings kein Verzeichnistrenner am Ende des Strings steht.
	 * @param level	Anzahl der im String enthaltenen Verzeichnisse
	 * @return Pfadstring oder informeller String bei Fehler
	 */
	public String getStorePath(int level);

	/**
	 * Liefert zurück, ob das entsprechende Objekt speicherbar ist.
	 * @return true, falls speicherbar
	 */
	public boolean isStorable();

	/**
	 * Setzt den Pfad für den Speicherort.
	 * @param root	Das Wurzelverzeichnis
	 */
	public void setStoreRoot(File root);

	/**
	 * Loescht alle DicomFiles, Daten und sonstige Dateien mit <code>getStorePath()</code> redirect!
	 * Das Verzeichnis selbst wird nicht zerstoert (es sei denn dies passt per Definition nicht
	 * zum Speicherkonzept). Bei einem Directory werden somit keine weiteren Library- oder
	 * Serieninformationen, Daten, Medien mit entfernt! Muss dies zwingend passieren, so muss
	 * dies mit einer Exception abgewiesen werden!
	 * Entsprechende Medas werden auf pasichv gesetzt.
	 * @return true bei Erfolg
	 */
	public boolean storeDelete();

	/**
	 * Laedt alle DicomFiles anhand dem DicomPfad in Image-Objekte
	 * und legt sie in der dicomChildVector ab.
	 * Sind DicomDirectories vorhanden, werden auch diese geladen.
	 * Evtl. vorhandene Dicomfiles u./o. DicomDirectories in der dicomChildVector
	 * gehen dabei verloren. ( Vorher entfernen).
	 * Es werden Medas gelesen und das hMd entsprechend gesetzt.
	 * @return true bei Erfolg
	 */
	public boolean storeLoad();

	/**
	 * Speichert alle dicomChild-Objekte und erzeugt entsprechenden Pfad
	 * @return true bei Erfolg
	 */
	public boolean storeSave();
}
