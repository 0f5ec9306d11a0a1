/*
 * Gives getDictationServer and setDictationServer direct access to the System/DigDikDrive config
 * text; the entry is loaded once, in the constructor.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigDictationServer extends MDbConfigEntry {

    public MDbConfigDictationServer( final Connection c ) throws Exception {

        super( c );

        setDomain( "System" );
        setLabel( "DigDikDrive" );

        read( "" );
    }

    public String getDictationServer() {
        return getData();
    }

    public void setDictationServer( String dictationServer ) {
        setData( dictationServer );
    }
}
