package es.jalnelio.tvendo;

/**
 * Fixed build metadata. Every getter returns a constant, and the constructor ignores the
 * application.
 */
public final class TevendoAppInfo implements org.appcelerator.titanium.ITiAppInfo {
	private static final String LCAT = "AppInfo";
	public TevendoAppInfo(org.appcelerator.titanium.TiApplication app) {
	}

	/* (non-Javadoc)
	 * @see org.appcelerator.titanium.ITiAppInfo#getDeployType()
	 */
	public String getDeployType() {
		return "production";
	}
	
	/* (non-Javadoc)
	 * @see org.appcelerator.titanium.ITiAppInfo#getId()
	 */
	public String getId() {
		// Must stay equal to the package prefix used in the Manifest permission names.
		return "es.jalnelio.tvendo";
	}
	
	/* (non-Javadoc)
	 * @see org.appcelerator.titanium.ITiAppInfo#getName()
	 */
	public String getName() {
		return "TeVendo";
	}

	/* (non-Javadoc)
	 * @see org.appcelerator.titanium.ITiAppInfo#getVersion()
	 */
	public String getVersion() {
		return "1.3.0";
	}

	/* (non-Javadoc)
	 * @see org.appcelerator.titanium.ITiAppInfo#getPublisher()
	 */
	public String getPublisher() {
		return "Example Ltd.";
	}

	/* (non-Javadoc)
	 * @see org.appcelerator.titanium.ITiAppInfo#getUrl()
	 */
	public String getUrl() {
		return "http://www.publisher.example";
	}

	/* (non-Javadoc)
	 * @see org.appcelerator.titanium.ITiAppInfo#getCopyright()
	 */
	public String getCopyright() {
		return "2014 by Example Ltd.";
	}

	/* (non-Javadoc)
	 * @see org.appcelerator.titanium.ITiAppInfo#getDescription()
	 */
	public String getDescription() {
		return "not specified";
	}

	/* (non-Javadoc)
	 * @see org.appcelerator.titanium.ITiAppInfo#getIcon()
	 */
	public String getIcon() {
		return "appicon.png";
	}

	/* (non-Javadoc)
	 * @see org.appcelerator.titanium.ITiAppInfo#isAnalyticsEnabled()
	 */
	public boolean isAnalyticsEnabled() {
		// False keeps the runtime's own analytics off. The analytics modules are registered
		// separately in TevendoApplication.
		return false;
	}

	/* (non-Javadoc)
	 * @see org.appcelerator.titanium.ITiAppInfo#getGUID()
	 */
	public String getGUID() {
		return "YOUR_APP_GUID";
	}

	/* (non-Javadoc)
	 * @see org.appcelerator.titanium.ITiAppInfo#isFullscreen()
	 */
	public boolean isFullscreen() {
		return true;
	}

	/* (non-Javadoc)
	 * @see org.appcelerator.titanium.ITiAppInfo#getBuildType()
	 */
	public String getBuildType() {
		// Callers get an empty string here, never null.
		return "";
	}
}
