package de.ixderex.dicom.lib;

import de.ixderex.dcmtk.general.DicomObject;

import java.util.EventObject;

/**
 * Class for DicomObject listeners.
 */
public class DicomObjectEvent extends EventObject {

  /** Content of DicomObject has changed. */
  public static final int CONTENTS_CHANGED = 0;

  /** New element added to container DicomObject. */
  public static final int ITEM_ADDED = 1;

  /** Associated element removed from container DicomObject. */
  public static final int ITEM_REMOVED = 2;

  /**
   * type is stored as given. Nothing limits it to the three constants above.
   */
  private int type;
  private DicomObject dobj;

  /**
   * DicomObjectEvent constructor.
   * 
   * @param source
   *          reference to source
   * @param obj
   *          reference to DicomObject
   * @param type
   *          event type (see constants)
   */
  public DicomObjectEvent(final Object source, final DicomObject obj, final int type) {
    super(source);
    dobj = obj;
    this.type = type;
  }

  /**
   * Returns event type.
   */
  public int getType() {
    return type;
  }

  /**
   * Returns reference to associated DicomObject.
   */
  public DicomObject getObject() {
    return dobj;
  }

  /**
   * Returns string representation of event.
   */
  @Override
  public String toString() {
    // Shows only the numeric type, e.g. "...DicomObjectEvent[type=1]" for ITEM_ADDED, and not the
    // DicomObject.
    return getClass().getName() + "[type=" + type + "]";
  }

}
