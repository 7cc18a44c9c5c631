// Stand-in for the Titanium SDK (host, not served): the application's stylesheet.
package org.appcelerator.titanium;

public class TiStylesheet {
}
