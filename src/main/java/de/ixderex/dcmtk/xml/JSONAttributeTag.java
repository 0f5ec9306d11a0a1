package de.ixderex.dcmtk.xml;

import de.ixderex.tools.json.JSONProperty;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One DICOM attribute for JSON output. val holds strings for plain attributes, and for sequences
 * it holds child JSONAttributeTag objects.
 */
public class JSONAttributeTag {
	@JSONProperty	protected String grp;
	@JSONProperty	protected String elm;
	@JSONProperty	protected String vr;
	@JSONProperty	protected ArrayList val;

	
	public JSONAttributeTag() {
		// Starts with an empty mutable list so addValue works at once.
		this("", "", "", new ArrayList());
	}

	public JSONAttributeTag(String grp, String elm, String vr) {
		// val stays null here, so addValue throws NullPointerException until setVal is called.
		this(grp, elm, vr,null);
	}

	public JSONAttributeTag(String grp, String elm, String vr, ArrayList val) {
		super();
		this.grp = grp;
		this.elm = elm;
		this.vr = vr;
		this.val = val;
	}
	/**
	 * @return Returns the elm.
	 */
	public String getElm() {
		return elm;
	}
	/**
	 * @param elm The elm to set.
	 */
	public void setElm(String elm) {
		this.elm = elm;
	}
	/**
	 * @return Returns the grp.
	 */
	public String getGrp() {
		return grp;
	}
	/**
	 * @param grp The grp to set.
	 */
	public void setGrp(String grp) {
		this.grp = grp;
	}
	public void addValue(Object o) {
		val.add(o);
	}
	/**
	 * @return Returns the val.
	 */
	public ArrayList getVal() {
		return val;
	}
	public void setVal(Object[] o) {
		// The array is copied into a new ArrayList because the fixed-size list from Arrays.asList
		// would reject later addValue calls.
		val = new ArrayList(Arrays.asList(o));
	}
	public void setVal(ArrayList al) {
		// Keeps the caller's list itself, so changes through either reference are shared.
		val = al;
	}	
	/**
	 * @return Returns the vr.
	 */
	public String getVr() {
		return vr;
	}
	/**
	 * @param vr The vr to set.
	 */
	public void setVr(String vr) {
		this.vr = vr;
	}	
}
