package de.ixderex.tools.cache;

/**
 * generic class for cached objects
 */
public class CachedObject implements Cacheable {
	private long dateOfExpiration = -1;
	private Object identifier = null;
	public Object object = null;
	
	/**
	 * creates a new cached object
	 * @param obj the object to cache
	 * @param id the key to use for the cache object
	 * @param secondsToLive the number of seconds until the object should be removed
	 */
	public CachedObject(Object obj, Object id,int secondsToLive) {
		object = obj;
		identifier = id;
		// A positive lifetime becomes an absolute deadline, e.g. 60 seconds gives now plus 60000
		// ms; zero means already expired, and a negative value keeps -1, never expiring.
		if (secondsToLive > 0) {
			dateOfExpiration = System.currentTimeMillis()+secondsToLive*1000L;
		}
		else if (secondsToLive == 0) {
			dateOfExpiration = 0;
		}
	}
	
	@Override
	public boolean isExpired() {
		if (dateOfExpiration != -1) {
			return dateOfExpiration < System.currentTimeMillis();
		}
		else if (dateOfExpiration == 0) return true;
		
		return false;
	}

	@Override
	public Object getIdentifier() {
		return identifier;
	}

}
