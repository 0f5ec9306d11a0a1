/*
 * Text setting for domain System, label DigDikDrive, loaded on construction and returned unchanged
 * by getDictacionServer. It keeps the inherited clear, which also empties domain and label.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigDictacionServer extends MDbConfigEntry {

    public MDbConfigDictacionServer( final Connection c ) throws Exception {

        super( c );

        setDomain( "System" );
        setLabel( "DigDikDrive" );

        read( "" );
    }

    public String getDictacionServer() {
        return getData();
    }

    public void setDictacionServer( String dictacionServer ) {
        setData( dictacionServer );
    }
}
