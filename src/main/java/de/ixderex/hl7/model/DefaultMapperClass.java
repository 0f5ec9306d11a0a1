/*
 * Supplies the mapper whose get and put hooks receive a field id, component and content; this base
 * class returns the content unchanged, and getInstance may substitute another class named in a
 * system property.
 */
package de.ixderex.hl7.model;

import de.ixderex.hl7.model.segments.fields.FieldId;

import java.lang.reflect.Method;

public class DefaultMapperClass {

    public static DefaultMapperClass getInstance(){
        try {
            String defaultClass = "de.ixderex.hl7.model.DefaultMapperClass";
            String mappingClass = System.getProperties().getProperty(defaultClass, defaultClass);
            if (!defaultClass.equals(mappingClass)){
                // The property keyed by this class's own name picks the class, which needs a
                // public static no-argument getInstance; any load, lookup, call or cast failure
                // falls back to this base class.
                Class c = ClassLoader.getSystemClassLoader().loadClass(mappingClass);
                Method m = c.getMethod("getInstance", null);
                return (DefaultMapperClass)m.invoke(null, null);
            } else {
                return new DefaultMapperClass();
            }
        } catch (Exception e){
            e.printStackTrace();
            return new DefaultMapperClass();
        }
    }
    
    public synchronized String get(FieldId fieldId, String component, String content){
        return content;            
    }
    
    public synchronized String put(FieldId fieldId, String component, String content){
        return content;
        
    }
}
