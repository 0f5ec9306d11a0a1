package schemaorg_apache_xmlbeans.system.s66EDEF7D057C9303830BE41DBD28BBC5;

import org.apache.xmlbeans.SchemaTypeSystem;
import org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl;

/**
 * Holder of the XMLBeans schema type system of the gpxps documents (de.ixderex.gpxps) that
 * GPxPSDocument and its nested types resolve by this name. The type system is read from the .xsb
 * files beside this class (src/main/resources), made from src/main/resources/de/ixderex/gpxps/gpxps.xsd
 * by the test class de.ixderex.gpxps.GPxPSTypeSystemGenerator.
 */
public final class TypeSystemHolder
{
	/** the gpxps schema type system */
	public static final SchemaTypeSystem typeSystem = new SchemaTypeSystemImpl(TypeSystemHolder.class);

	private TypeSystemHolder()
	{
	}
}
