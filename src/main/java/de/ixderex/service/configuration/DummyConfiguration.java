package de.ixderex.service.configuration;

/**
 * A DummyConfiguration without any default content.
 *
 */
public class DummyConfiguration extends Configuration
{
    
    public DummyConfiguration(String serviceName)
    {
        super(serviceName);
    }

    /**
     * Empty body, so no default sections or options are created.
     */
    protected void createDefaultConfiguration()
    {
    }
}
