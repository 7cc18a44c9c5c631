/*
 * Empty TiStylesheet subclass; TevendoApplication.onCreate installs an instance of it as the app
 * stylesheet.
 */
package es.jalnelio.tvendo;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet {
}
