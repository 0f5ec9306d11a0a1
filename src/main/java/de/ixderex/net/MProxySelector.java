package de.ixderex.net;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** Bypasses proxies for socket connections and delegates all other URIs to the default selector. */
public class MProxySelector extends ProxySelector
{
	ProxySelector defaultSelector = null;

	/**
	 * @param def the selector that answers all URIs other than socket ones (may be <code>null</code>)
	 */
	public MProxySelector(ProxySelector def)
	{
		defaultSelector = def;
	}

	/** {@inheritDoc} */
	public List<Proxy> select(URI uri)
	{
		if (uri == null)
			throw new IllegalArgumentException("URI cannot be null.");

		if (!"socket".equals(uri.getScheme()) && (defaultSelector != null))
			return defaultSelector.select(uri);

		ArrayList<Proxy> list = new ArrayList<Proxy>();
		list.add(Proxy.NO_PROXY);

		return list;
	}

	/** {@inheritDoc} */
	public void connectFailed(URI uri, SocketAddress sa, IOException ioe)
	{
		if (defaultSelector != null)
			defaultSelector.connectFailed(uri, sa, ioe);
	}
}
