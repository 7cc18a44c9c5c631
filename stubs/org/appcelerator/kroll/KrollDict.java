// Stand-in for the Titanium SDK (host, not served): the dictionary scripts hand to Java.
package org.appcelerator.kroll;

import java.util.HashMap;

public class KrollDict extends HashMap<String, Object> {
}
